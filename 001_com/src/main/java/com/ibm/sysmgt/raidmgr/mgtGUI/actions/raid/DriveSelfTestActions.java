package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.SelfTestFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This class holds all of the action options for starting Self Tests on drives.
 */
public class DriveSelfTestActions
    extends CompositeRaidAction
    implements Constants
{
    /** the GUI's launch object */
    private Launch launch;
    /** the GUI's dataproc object */
    private GUIDataProc dp;
    /** request option used by DD APIs */
    public static final short DD_START = 0;
    /** request option used by DD APIs */
    public static final short DD_STOP = 1;
    /** request option used by DD APIs */
    public static final short DD_RESTART = 2;
    /** standard self test is performed */
    public static final short STANDARD_DIAG = 0;
    /** short self test is performed */
    public static final short SHORT_DIAG = 1;
    /** extended self test is performed */
    public static final short EXTENDED_DIAG = 2;
    /** start the self test in the background */
    public static final short BACKGROUND_MODE = 0;
    /** start the self test in the foreground */
    public static final short FOREGROUND_MODE = 1;

    /**
     * This ctor creates all of the actions for Physical Device collections.
     * @param toReference   the collection to create the actions for. Note: only
     *                      the collection is used to create the actions.
     */
    public DriveSelfTestActions(PhysicalDeviceCollectionIntf toReference)
    {
        super("actionDriveSelfDiag", "blank.gif");

        Vector selfTestCollection =
            toReference.getPhysicalDeviceCollection(new SelfTestFilter());

        // dp and launch come from the first drive that passes the filter, so every drive is
        // assumed to share the same raid system's GUI fields.
        if (selfTestCollection.size() > 0)
        {
            HardDrive hd = (HardDrive) selfTestCollection.firstElement();
            dp = (GUIDataProc) hd.getAdapter().getRaidSystem().getGUIfield("dp");
            launch = (Launch) hd.getAdapter().getRaidSystem().getGUIfield("launch");
            // For a collection, stop, short test and extended test are all offered, since drive
            // states may be mixed; -1 is passed as the type because a stop has no test type.
            addSubAction(new DriveSelfTestAction(
                this, DD_STOP, (short)-1, toReference));
            addSubAction(new DriveSelfTestAction(
                this, DD_START, SHORT_DIAG, toReference));
            addSubAction(new DriveSelfTestAction(
                this, DD_START, EXTENDED_DIAG, toReference));
        }
        else
        {
            // With no drives able to self-test, dp and launch stay null, so the menu is hidden
            // rather than left with actions that would dereference them.
            setValidInContext(false);
        }
    }

    /**
     * This ctor creates only the actions that are relevent for the given HardDrive
     * object.
     * @param driveToReference the drive to target for the actions
     * @param selfTestProgress the object denoting the drive's self test state
     */
    public DriveSelfTestActions(HardDrive driveToReference, HardDriveSelfTestProgress selfTestProgress)
    {
        super("actionDriveSelfDiag", "blank.gif");
        // Returning early here leaves dp and launch unset; that is harmless only because no
        // sub-actions are added.
        if (!driveToReference.supportsSelfTests())
        {
            setValidInContext(false);
            return;
        }
        dp = (GUIDataProc) driveToReference.getAdapter().getRaidSystem().getGUIfield("dp");
        launch = (Launch) driveToReference.getAdapter().getRaidSystem().getGUIfield("launch");
        // state 48: a self test is running
        if (selfTestProgress.getSelfTestState() == 48)
        {
            // A drive that is running a test gets only the stop action; any other state gets the
            // two start actions.
            addSubAction(new DriveSelfTestAction(
                this, DD_STOP, (short)-1, driveToReference));
        }
        else
        {
            addSubAction(new DriveSelfTestAction(
                this, DD_START, SHORT_DIAG, driveToReference));
            addSubAction(new DriveSelfTestAction(
                this, DD_START, EXTENDED_DIAG, driveToReference));
        }
    }

    /**
     * This inner class actually is an implementation for the different Drive Self Test
     * actions. This class will be called upon to perform the DD API start/stop calls.
     */
    private static class DriveSelfTestAction
        extends AbstractRaidAction
    {
        private short control;
        private short type;
        private Vector driveIDs;
        /** the DriveSelfTestActions container object */
        private final DriveSelfTestActions actions;

        /**
         * Constructs a new DriveSelfTestAction for the collection
         * @param toReference the collection to perform the action against
         */
        public DriveSelfTestAction(DriveSelfTestActions actions, short control, 
            short type, PhysicalDeviceCollectionIntf toReference)
        {
            this.actions = actions;
            this.control = control;
            this.type = type;
            // IDs are captured at construction time, so drives that change afterwards are not
            // picked up until the action is rebuilt.
            driveIDs = toReference.getPhysicalDeviceIDCollection(
                new SelfTestFilter());
            setupName();
            putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
            putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
            // The menu item is hidden when no drive in the collection supports self-tests.
            setValidInContext(!driveIDs.isEmpty());
        }

        /**
         * Sets up the name of the action based on the passed option to the ctor
         */
        private void setupName()
        {
            switch (control)
            {
                case DD_START:
                    // Any start type other than SHORT_DIAG is labelled as extended.
                    if (type == SHORT_DIAG)
                    {
                        putValue(NAME, JCRMUtil.getNLSString("actionStartSDriveDiag"));
                    }
                    else
                    {
                        putValue(NAME, JCRMUtil.getNLSString("actionStartEDriveDiag"));
                    }
                    break;
                case DD_STOP:
                case DD_RESTART:
                // RESTART and any unknown control share the stop label.
                default:
                    putValue(NAME, JCRMUtil.getNLSString("actionStopDriveDiag"));
                    break;
            }
        }

        /**
         * Performs the intended action.
         */
        protected void actionPerformedImpl(ActionEvent e)
        {
            // Input is blocked before the empty check, so finallyImpl must always unblock it even
            // when no call is made.
            actions.launch.blockInput(true);
            if (driveIDs.size() > 0)
            {
                StorRet ret = actions.dp.driveSelfTest(
                    driveIDs, control, type, BACKGROUND_MODE);
                if (ret.iReturnCode != 0)
                {
                    Object[] params = {};
                    // No enclosure ID is available for a collection, so 0 is passed as the
                    // adjusted ID.
                    OpFailedDialog.checkRC(ret, actions.launch,
                        "eventFailedSelfTestStart", null,
                        "eventFailedSelfTestStart",
                        params, actions.dp, 0);
                }
            }
        }

        /**
         * Does any final cleanup necessary when after the action completes.
         */
        protected void finallyImpl()
        {
            actions.launch.blockInput(false);
        }

        /**
         * The help context will be the helpDriveSelfTestAction constant.
         */
        public String getHelpContext()
        {
            return "helpDriveSelfTestAction";
        }
    }
}
