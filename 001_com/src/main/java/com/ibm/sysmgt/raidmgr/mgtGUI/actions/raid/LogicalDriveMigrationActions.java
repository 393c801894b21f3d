/*
 * Builds the migration menu for one array: a composite action whose sub-actions are the logical
 * drive migrations the array's adapter allows at the moment. setTarget resolves the target to an
 * array and runs init for a ServeRaidAdapter. init first applies adapter-wide checks. It then adds
 * raid level change, free space and size increase sub-actions, based on the first logical drive's
 * raid level, the drive count and the hard drives available to add. The action ends up enabled
 * only when at least one sub-action was added, and actionPerformedImpl passes those sub-actions to
 * the migration wizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class LogicalDriveMigrationActions extends CompositeRaidAction implements Constants {
    /**
     * Set together with array and launch by setTarget; all three are null when the target is not
     * an array.
     */
    private Adapter adapter;
    private BasicArray array;
    private Launch launch;

    /**
     * Sets the icons and asynchronous mode but no target, so the action has no array until
     * setTarget is called.
     */
    public LogicalDriveMigrationActions() {
        putValue(SMALL_ICON, JCRMImageIcon.getIcon("ibis/modify.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("ibis/modify.gif"));
        setAsynchronous(true);
    }

    /**
     * Unlike the no-argument form, this sets the name and icon through super and configures itself
     * at once from the array.
     */
    public LogicalDriveMigrationActions(BasicArray array) {
        super("actionLDM", "blank.gif");
        setTarget(array);
    }

    private void init() {
        // Clears the sub-actions of a previous target, so repeated setTarget calls do not pile up
        // duplicates.
        removeAllSubActions();
        ServeRaidAdapter srAdapter = (ServeRaidAdapter) adapter;
        int slots;
        // Without an SLD table, the number of existing logical drives is used as the used slot
        // count.
        if (srAdapter.getSLDTable() == null) {
            slots = srAdapter.getLogicalDriveCount();
        } else {
            slots = srAdapter.getSLDTable().getUsedSlotCount();
        }
        //if any HardDrive in the Array has status that
        //does not allow changing its size
        //or if the array has disk based background sync
        //then action is not enabled
        if (!(srAdapter.supports(6) && !srAdapter.shouldBlockAllActions() &&
                slots < adapter.getLimit(1) &&
                srAdapter.getLogicalDriveCount() != srAdapter.getLimit(1) &&
                array.hasNoDeadDrives() &&
                !srAdapter.getProgress().isBackgroundSync())) {
            // When the adapter supports(6), the action stays in the context but is greyed out;
            // otherwise it is also marked invalid in the context.
            if (adapter.supports(6)) {
                setEnabled(false);
                setValidInContext(true);
            } else {
                setEnabled(false);
                setValidInContext(false);
            }
            return;
        }

        // The level checks below look only at the first logical drive, so level changes are
        // offered only when every logical drive in the array shares one raid level.
        boolean bFlag = array.hasUniformRaidLevels();
        if (bFlag) {
            LogicalDrive LD = array.getFirstLogicalDrive();
            //offer a raid level change where supported
            if (LD.getRaidLevel() == 5) {
                addSubAction(new ChangeRaidLevelAction(array, 4));
            }
            if (LD.getRaidLevel() == 94) {
                addSubAction(new ChangeRaidLevelAction(array, 7));
            }
        }

        //if hard-drive collection shows any physical device on this adapter,
        //such that physical device's size is not smaller than this array's
        //smallest disk.
        int smallestSize = array.getSmallestDrive().getSize();
        // Candidates are devices on this adapter that pass both the state filter for 129 and the
        // size floor of smallestSize.
        Vector hardDriveCollection = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                129, new HardDriveSizeFloorFilter(smallestSize)));

        // Adding a drive requires the array to be below the adapter's maximum number of drives per
        // array.
        boolean bFlag2 = array.getHardDriveCount() < adapter.getMaxPhysicalDrivesPerArray();
        if (hardDriveCollection.size() > 0 && bFlag2) {

            // simple RAID level changes that are possible when adding drives to the array
            int raid = array.getFirstLogicalDrive().getRaidLevel();
            // A uniform level 0 array of two or more drives is offered a change to level 3.
            if (bFlag && raid == 0 && array.getHardDriveCount() > 1) {
                addSubAction(new ChangeRaidLevelAction(array, 3));
            }
            // A uniform level 1 array of exactly two drives is offered a change to level 5.
            if (bFlag && raid == 1 && array.getHardDriveCount() == 2) {
                addSubAction(new ChangeRaidLevelAction(array, 5));
            }
            // An array whose first logical drive has level 94 or 52 gets no free space increase;
            // canGrowAllLogicalDrives rejects the same two levels for the size increase.
            if (raid != 94 && raid != 52) {
                addSubAction(new IncreaseFreeSpaceAction(array));
            }
            AbstractRaidAction incLd = new IncreaseLDSizeAction(array);
            // The size increase is added only when it reports itself valid and every logical drive
            // would still fit the adapter limit after one more drive.
            if (incLd.isValidInContext()) {
                if (canGrowAllLogicalDrives()) {
                    addSubAction(incLd);
                }
            }
        }
        setEnabled(getSubActionCount() > 0);
        setValidInContext(true);
    }

    /**
     * A logical drive is replaced by its array first, so selecting a drive or its array sets up
     * the same menu. For an adapter that is not a ServeRaidAdapter, the fields are still set but
     * init is skipped and the action is marked invalid in the context.
     */
    public void setTarget(RaidObject target) {
        if (target instanceof LogicalDrive) {
            target = ((LogicalDrive) target).getArray();
        }
        if (!(target instanceof BasicArray)) {
            array = null;
            adapter = null;
            launch = null;
            setEnabled(false);
            setValidInContext(false);
        } else {
            array = (BasicArray) target;
            adapter = array.getAdapter();
            launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
            if (adapter instanceof ServeRaidAdapter) {
                init();
            } else {
                setValidInContext(false);
            }
        }
    }

    /**
     * we are checking if all the logical drives fit into the next size of the hard drive
     * that could be increased to.
     */
    boolean canGrowAllLogicalDrives() {
        // Every logical drive must pass. The first drive with level 52 or 94, or the first whose
        // projected size exceeds getLimit(11), ends the loop with false, and an array with no
        // logical drives yields true.
        for (Enumeration ldEnum = array.getLogicalDriveCollection(null).elements(); ldEnum.hasMoreElements();) {
            LogicalDrive temp = (LogicalDrive) ldEnum.nextElement();
            long newSize = 0;
            long hardDriveCount = array.getHardDriveCount();
            // test the size with one more hard drive
            long nextHardDriveCount = hardDriveCount + 1;
            switch (temp.getRaidLevel()) {
                case 52:
                    return false;
                case 94:
                    return false;
                case 5:
                    // For level 5, one drive's worth of space is left out of both counts: with 3
                    // drives and 300 of data space, 300 * 3 / 2 = 450.
                    newSize = (temp.getDataSpace() * (nextHardDriveCount - 1)) / (hardDriveCount - 1);
                    break;
                default:
                    // Otherwise the space scales with the drive count, giving 300 * 4 / 3 = 400
                    // for the same array.
                    newSize = (temp.getDataSpace() * nextHardDriveCount) / hardDriveCount;
            }
            if (newSize > array.getAdapter().getLimit(11))
                return false;
        }
        return true;

    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // A null launch or array means setTarget found no usable target, so the click does
        // nothing.
        if (launch == null || array == null) {
            return;
        }
        AbstractRaidAction[] actions = getSubActions();
        LDMActionIntf[] ldmActions = new LDMActionIntf[actions.length];
        for (int i = 0; i < actions.length; i++) {
            // Each sub-action must implement LDMActionIntf; any other type makes this cast throw
            // ClassCastException.
            ldmActions[i] = (LDMActionIntf) actions[i];
        }
        // The wizard's last argument is true exactly when the adapter does not support(6).
        if (adapter.supports(6)) {
            launch.launchMigrationWizard(array, ldmActions, false);
        } else {
            launch.launchMigrationWizard(array, ldmActions, true);
        }
    }


}
