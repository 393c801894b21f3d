/*
 * Lets the user reassign the LUN of one logical drive through a dialog and sends the change to the
 * controller. The constructor checks that the adapter supports(62) and that the controller still
 * has a free LUN. actionPerformedImpl shows the dialog and compares the LUN before and after it.
 * Only on a change does it block input, call the data processor and report the result as a client
 * event, and finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LunAssignmentDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class LunAssignmentAction extends AbstractRaidAction implements Constants {
    private Launch launch;
    private StorageLogicalDriveIntf logicalDrive;
    private GUIDataProc dp;
    private Adapter adapter;

    /**
     * Without supports(62), only the context flag is set, and launch, dp, adapter and the logical
     * drive stay null.
     */
    public LunAssignmentAction(LogicalDrive logicalDrive) {
        super("actionLunAssignment", "blank.gif");
        if (logicalDrive.getAdapter().supports(62)) {
            this.logicalDrive = (StorageLogicalDriveIntf) logicalDrive;
            adapter = logicalDrive.getAdapter();
            dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
            launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
            setValidInContext(true);
            // A next free LUN of 255 disables the action while keeping it valid in the context.
            if (((StorageLogicalDriveIntf) logicalDrive).getController().getNextFreeLUN() != 255) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else {
            setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The dialog is given this same logical drive, and a LUN that differs after setVisible
        // returns is what counts as a change.
        long oldLun = logicalDrive.getLUN();
        LunAssignmentDialog dialog = new LunAssignmentDialog(launch, logicalDrive);
        dialog.setVisible(true);
        // check if the lun has been changed
        if (oldLun != logicalDrive.getLUN()) {
            // Input stays blocked until finallyImpl runs.
            launch.blockInput(true);
            // create logical drive parms from logical drive
            LogicalDriveParms parms = new LogicalDriveParms(logicalDrive.getAdapter().getID(), logicalDrive.getArray().
                    getID(), logicalDrive.getID());
            parms.setLUN(logicalDrive.getLUN());
            // call the change LUN allocation procedure
            StorRet ret = dp.changeLogicalDriveLUN(parms);
            // Holds the requested LUN and the drive's event id; used for the failure check and for
            // the success message text.
            Object[] criticalArguments = { new Long(parms.getLUN()),
                    logicalDrive.getEventID() };
            // Only a false result from checkRC leads to the success path below.
            if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeLogicalLun", null,
                    "guiEventErrChangeLogicalLun", criticalArguments, dp, adapter.getAdjustedID())) {
                // get the logical drive from the current configuration
                LogicalDrive newLogicalDrive = dp.getManagedSystem().getRaidSystemForTree().getAdapter(adapter.getID()).
                        getLogicalDrive(logicalDrive.getID());
                // The event arguments take the LUN from the drive as reloaded from the tree
                // configuration, while the message text uses the requested LUN.
                Object[] normalArguments = { new Long(newLogicalDrive.getLUN()),
                        logicalDrive.getEventID() };
                String message = JCRMUtil.makeNLSString("guiEventInfChangeLogicalLun", criticalArguments);
                ClientRaidEvent clientEvent = new ClientRaidEvent(dp.getServerName(), 1,
                        "guiEventInfChangeLogicalLun", normalArguments, message, adapter.getID());
                dp.getManagedSystem().clientGeneratedAlert(clientEvent);
                launch.refreshAllViews(false);
            }
        }
    }

    /**
     * Unblocks input even when actionPerformedImpl found no LUN change and never blocked it.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    public String getHelpContext() {
        return "helpLunAssignmentAction";
    }
}
