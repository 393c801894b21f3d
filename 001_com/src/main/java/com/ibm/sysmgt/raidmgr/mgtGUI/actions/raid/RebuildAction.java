/*
 * Starts a rebuild of a hard drive by asking the adapter to set the drive to state code 0x8B,
 * after the user confirms. The constructor resolves the adapter, launch window and data-processing
 * object through the drive. It marks the action invalid in context unless the drive and its array
 * pass the checks below. After a successful request it posts a client-side informational alert and
 * refreshes every view; OpFailedDialog.checkRC reports failures. Input is blocked in
 * actionPerformedImpl and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class RebuildAction extends AbstractRaidAction implements Constants
{
    private Launch 		launch;
    private HardDrive   drive;
    private Adapter		adapter;
    private GUIDataProc	dp;

    public RebuildAction(HardDrive drive)
    {
        super("actionRebuild", "blank.gif"); //NLS,2

        setAsynchronous(true);
        this.drive   = drive;
        this.adapter = this.drive.getAdapter();
        launch       = (Launch) adapter.getRaidSystem().getGUIfield("launch"); //NLS,1
        dp       	 = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"); //NLS,1

        BasicArray array = this.drive.getArray();

        // Valid only when the drive's state is 8, it belongs to an array, and that array holds at
        // least one logical drive matching state filter 4; otherwise it is flagged invalid, and
        // the constructor never sets it valid itself.
        if(this.drive.getState() != 8 || array == null)
            setValidInContext(false);
        else if(array.getLogicalDriveCollection(new LogicalDriveStateFilter(4)).isEmpty()) //no logical drives in state 4
            setValidInContext(false);
    }

    protected void actionPerformedImpl(ActionEvent ae)
    {
        launch.blockInput(true);

        Object [] evtParms = new Object[] {drive.getEventID()};
        // Unlike the alert and error messages, the confirmation text takes no parameters.
        String msg = JCRMUtil.getNLSString("confirmRebuild");
        int answer = JCRMDialog.showConfirmDialog(launch, msg,
							JCRMUtil.getNLSString("confirm"), //NLS,1
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE);

	    if(answer == JOptionPane.YES_OPTION)
        {
            // The success branch runs only when checkRC returns false; the adapter's adjusted ID
            // is passed here, not an ID of the drive.
            if(!OpFailedDialog.checkRC(dp.setPhysDevState(drive.toDeviceID(),(short) 0x8B),
                    launch,
                        "guiEventErrRebuild",
                        null,
                        "guiEventErrRebuild",
                        evtParms,
                        dp, adapter.getAdjustedID()))
            {
	            dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
	                dp.getServerName(),
	                1,
	                "guiEventInfRebuild", //NLS,2
	                evtParms,
	                JCRMUtil.makeNLSString("guiEventInfRebuild", evtParms),
	                adapter.getID()));

                // The refresh happens only on success, after the alert has been posted.
                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpRebuildAction"; }
}
