/*
 * Holds LSI logical drives, with a menu and help topic that depend on what the container is
 * attached to. Under a BasicArray the actions are tied to that array; otherwise they act across
 * the whole adapter. The action list is built once, stored with setActions and returned from the
 * superclass on later calls, while equality and hashing defer to the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * The LSILogicalDrives class represents the container object which
 * holds the logical drives for LSI cards. 
 */
public class LSILogicalDrives extends LogicalDrives 
{
	static final long serialVersionUID = -8143672455601474559L;

	public LSILogicalDrives(Adapter adapter)
	{
		super(adapter);
	}
	
	public Vector getActions()
    {
    	 // The parent is read before the cache check but used only when the list is first built. A
    	 // parent that changes after the first call therefore does not alter the cached actions.
    	 RaidObject parent = getParent();

         if (super.getActions() == null)
         {
            Vector actionsVector = new Vector();
                                    
            actionsVector.addElement(new HelpNowAction(this));
            actionsVector.addElement(new NullAction());
            
            // Under a BasicArray, create, delete and identify all target that array, with identify
            // using code 10 and the array ID. Otherwise the adapter-wide variants are used,
            // identify uses code 9, and an extra NullAction precedes it.
            if (parent instanceof BasicArray)
            {
                 actionsVector.addElement(new CreateLogDriveAction(this.getAdapter(), (Array)this.getParent(), false));
                 actionsVector.addElement(new DeleteLogDriveActions((Array)this.getParent()));
                 actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 10, ((BasicArray)parent).getID()));
            }
            else
            {
                //only create logical drive in array support
                 actionsVector.addElement(new CreateLogDriveInArrayActions(this.getAdapter()));
                 actionsVector.addElement(new DeleteLogDriveActions(this.getAdapter()));
                 actionsVector.addElement(new NullAction());
                 actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 9));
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
		// The same BasicArray test picks between two help topics. Unlike getActions, it runs on
		// every call, so the help follows the current parent.
		if (getParent() instanceof BasicArray)
		{
			return("helpLSI1030LogicalDrivesInBasicArray");
		}
		else
		{
			return("helpLSI1030LogicalDrives");	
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
		LSILogicalDrives other = (LSILogicalDrives) obj;
		return true;
	}

	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
}
