package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

import java.util.Enumeration;

/**
 * <code>CreateLogDriveInArrayActions</code> is a group of actions that,
 * post-construction, will contain a <code>CreateLogDriveAction</code>
 * for each array on the given <code>Adapter</code>.
 * @see <code>CreateLogDriveAction</code>
 */
public class CreateLogDriveInArrayActions extends CompositeRaidAction {

    private Adapter adapter;

/**
 * The constructor. The specified <code>Adapter</code> is stored locally.
 * If the adapter has arrays and a free logical drive slot, a
 * sub-action is added for each array; the group is enabled when
 * any of its sub-actions is enabled.
 * @param adapter the extended <code>Adapter</code>
 */
    public CreateLogDriveInArrayActions(Adapter adapter) {
	// The group starts disabled and becomes enabled only if some sub-action is enabled.
	super("actionCreateLDInArrayToSubMenu", "blank.gif");
	setEnabled(false);

	this.adapter  = adapter;

	int maxLogicalDrivesPerArray = this.adapter.getMaxLogicalDrivesPerArray();

	// Same hide rule as CreateLogDriveAction, so the submenu and its items agree.
	if (maxLogicalDrivesPerArray == 1){
	    setValidInContext(false);
	    return;
	}

	int numberLogicalDrivesOnAdapter = this.adapter.getArrayCount();
	// The adapter needs at least one array and a free normal or H slot before any sub-action is
	// built.
	if (numberLogicalDrivesOnAdapter == 0 || (!this.adapter.hasLogicalDriveSlotAvailable() && !this.adapter.hasHLogicalDriveSlotAvailable())) {
	    setEnabled(false);
	    return;
        }
	/*
	 * One sub-action per array on the adapter.
	 */
	Enumeration arrayIter = this.adapter.getArrayCollection(null).elements();

	while (arrayIter.hasMoreElements()) {
	    addSubAction(new CreateLogDriveAction(this.adapter, (Array)arrayIter.nextElement(),true));
	}

	// Enablement is recomputed from the sub-actions, so one enabled array enables the whole
	// submenu.
	setEnabled(false);
	AbstractRaidAction[] allActions = getSubActions();
	for (int i=0; i<allActions.length;i++) {
	    if (allActions[i].isEnabled()) {
		setEnabled(true);
	    }
	}
    }
}
