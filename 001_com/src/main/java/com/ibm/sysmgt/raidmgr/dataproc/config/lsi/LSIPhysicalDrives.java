/*
 * Holds LSI physical drives, with a cached action menu and help topic that depend on whether the
 * parent is a BasicArray. Equality and hashing defer to the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * The LSIPhysicalDrives class represents the container object which
 * holds physical drives for LSI controllers.
 */
public class LSIPhysicalDrives extends PhysicalDrives 
{
	static final long serialVersionUID = -443369650593640078L;

	public LSIPhysicalDrives(Adapter adapter)
	{
		super(adapter);
	}
	public Vector getActions()
	{
		 RaidObject parent = getParent();

		 // Built once and stored with setActions. Because the parent test happens only here, the
		 // cached list keeps the identify scope chosen on the first call.
		 if (super.getActions() == null)
		 {
			Vector actionsVector = new Vector();
			
			actionsVector.addElement(new HelpNowAction(this));
			actionsVector.addElement(new NullAction());

			// Inside an array, identify uses code 3 with that array's ID; elsewhere it uses code 2
			// with the adapter alone.
			if (parent instanceof BasicArray)
			{
				 actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 3, 
				 												((BasicArray)parent).getID()));
			}
			else
			{
				 actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 2));				
			}
			
			actionsVector.addElement(new PropertiesAction(this));

			setActions(actionsVector);
		}

		return super.getActions();
    }
	 
	/**
	 * Returns the help context ID for this object.
	 * 
	 * @return the help context ID
	 */
	public  String getHelpContext()
	{
		// The help topic is chosen on every call from the current parent, unlike the cached
		// actions.
		if (getParent() instanceof BasicArray)
		{
			return("helpPhysicalDrivesInArray");
		}
		else
		{
			return("helpPhysicalDrives");	
		}
	}

	
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		PhysicalDrives other = (PhysicalDrives) obj;
		return true;
	}

	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
}
