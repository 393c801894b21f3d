package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.Enumeration;

/**
 * Actions to set a hard drive to assigned hot spare. Shows a submenu with the
 * arrays the hot spare can be assigned to. These are enabled based on the rules
 * of the particular controller.
 */
public class SetToAssignedHotSpareActions extends CompositeRaidAction implements Constants
{
	public SetToAssignedHotSpareActions(HardDrive hardDrive)
	{
		super("actionSetToAssignedHotSpare", "blank.gif");
		
		// if controller does not support assigned hot spare
		// or this drive is not in the required state
		if (!hardDrive.getAdapter().supports(111) ||
			hardDrive.getState() != 129)
		{
			// don't display the action
			setValidInContext(false);
			return;
		}

		// The group starts disabled and is enabled below only if at least one array entry is
		// enabled.
		setEnabled(false);
		Adapter adapter = hardDrive.getAdapter();
		Enumeration arrayE = adapter.getArrayCollection(null).elements();
		// for each array in the adapter
		while (arrayE.hasMoreElements())
		{
			Array array = (Array) arrayE.nextElement();
			// if the maximum number of hot spares hasn't been reached
			// and this array has a fault tolerant redundancy type
			if (array.getAssignedSpareCount() < adapter.getLimit(12) &&
				array.hasFaultTolerance())
				addSubAction(new SetToAssignedHotSpareAction(hardDrive, array));
		}
	
		// enable the group if any of the subactions are enabled
		AbstractRaidAction[] actions = getSubActions();
		// With no qualifying arrays the submenu shows but stays disabled.
		for (int i=0;i<actions.length;i++)
		{
			if (actions[i].isEnabled())
				setEnabled(true);
		}
	}
}
