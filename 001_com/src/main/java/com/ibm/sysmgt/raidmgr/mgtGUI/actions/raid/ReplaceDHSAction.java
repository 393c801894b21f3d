/*
 * Replaces a drive that is in state 4 by asking the adapter to set it to state code 0x85, after an
 * OK/Cancel confirmation. The constructor resolves the adapter, launch window and data-processing
 * object from the drive and marks the action invalid in context for any other state. A successful
 * request posts a client-side informational alert and refreshes all views, while checkRC handles
 * failures. Input blocked at the start of actionPerformedImpl is released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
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

public class ReplaceDHSAction extends AbstractRaidAction implements Constants
{
    private Launch 		launch;
    private GUIDataProc	dp;
    private HardDrive	drive;
    private Adapter		adapter;

    public ReplaceDHSAction(HardDrive drive)
    {
        super("actionReplaceDefunct", "blank.gif"); //NLS,2

        setAsynchronous(true);

        this.drive   = drive;
        adapter      = drive.getAdapter();
        launch       = (Launch) adapter.getRaidSystem().getGUIfield("launch"); //NLS,1
        dp           = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"); //NLS,1


        if(this.drive.getState() != 4)
            setValidInContext(false);
    }

    protected void actionPerformedImpl(ActionEvent ae)
    {
        launch.blockInput(true);
        Object [] evtParms = new Object[] {drive.getEventID()};

        String msg = JCRMUtil.makeNLSString("confirmReplaceDefunct", evtParms); //NLS,2
        int answer = JCRMDialog.showConfirmDialog(launch, msg,
							JCRMUtil.getNLSString("confirm"), //NLS,1
							JOptionPane.OK_CANCEL_OPTION);

	    // JOptionPane defines OK_OPTION and YES_OPTION as the same value, so pressing OK passes
	    // this test, while Cancel or closing the dialog does not.
	    if(answer == JOptionPane.YES_OPTION)
	    {
            // As in the rebuild action, only a false result from checkRC leads to the alert and
            // the refresh.
            if(!OpFailedDialog.checkRC(dp.setPhysDevState(drive.toDeviceID(),(short) 0x85),
                    launch,
                        "guiEventErrReplaceDHS",
                        null,
                        "guiEventErrReplaceDHS",
                        evtParms,
                        dp, adapter.getAdjustedID()))
            {
	            dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
	                dp.getServerName(),
	                1,
	                "guiEventInfReplaceDHS", //NLS,2
	                evtParms,
	                JCRMUtil.makeNLSString("guiEventInfReplaceDHS", evtParms),
	                adapter.getID()));

                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpReplaceDHSAction"; }
}
