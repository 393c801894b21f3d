/*
 * Supplies the LSI-specific behaviour of an adapter's array container: a lazily built, cached menu
 * of GUI actions, a fixed help context, and equality and hashing that add nothing to the
 * superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * The LSIArrays class represents the container object which
 * holds all the arrays owned by an LSI adapter. 
 */
public class LSIArrays extends Arrays 
{
	static final long serialVersionUID = -2471181636193941704L;
	public LSIArrays(Adapter adapter)
	{
		super(adapter);
	}

	/**
	 * The action list is built only on the first call, when the superclass holds none, and is
	 * saved with setActions. Later calls return that same stored Vector. The NullAction entries
	 * sit between the groups of real actions.
	 */
	public  Vector getActions()
	{
		if (super.getActions() == null)
		{
			Vector actionsVector=new Vector();
			actionsVector.addElement(new HelpNowAction(this));
			actionsVector.addElement(new NullAction());
			actionsVector.addElement(new ConfigAdapterAction(this.getAdapter()));
			actionsVector.addElement(new DeleteArraysAction(this.getAdapter()));
			actionsVector.addElement(new NullAction());
			actionsVector.addElement(new IdentifyDriveAction(this.getAdapter(), 12));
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
		return("helpLSI1030Arrays");
	}
	
	/**
	 * Adds no fields of its own to the comparison, so whatever the superclass treats as equal is
	 * equal here too.
	 */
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
		LSIArrays other = (LSIArrays) obj;
		return true;
	}

	/**
	 * XOR with 0 leaves the superclass hash unchanged, which keeps hashing consistent with the
	 * superclass-based equals.
	 */
	public int hashCode()
	{
		int hash = 0;
		hash ^= super.hashCode();
		return hash;
	}
	
}
