/*
 * Lets the user pause a storage controller in an external enclosure after a yes/no confirmation,
 * then sends an unpause request once the follow-up dialog is closed. The constructor pulls the
 * data-processing object and the launch window from the enclosure's RAID system, and enables the
 * action only for a usable controller. actionPerformedImpl blocks GUI input for its whole run and
 * finallyImpl releases it, so the two must stay paired.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class PauseControllerAction extends AbstractRaidAction implements Constants
{
    private Launch 			launch;
    private StorageController controller;
    private StorageEnclosure  enclosure;
    private GUIDataProc 	dp;

    public PauseControllerAction(StorageEnclosure enclosure, StorageController controller)
    {
        super("actionPauseController", "blank.gif"); //NLS,5

        setAsynchronous(true);

        this.controller = controller;
        this.enclosure  = enclosure;
        this.dp 		= (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp"); //NLS,1
        this.launch     = (Launch) enclosure.getRaidSystem().getGUIfield("launch"); //NLS,1

        // Enabled only when the controller and launch window exist and the controller's status is
        // 0; the null check comes first, so getStatus is never called on a null controller.
        setEnabled(this.controller != null &&
        	launch != null &&
        	this.controller.getStatus() == 0);
    }

    protected void actionPerformedImpl(ActionEvent ae)
    {
        // Input stays blocked until finallyImpl runs, covering both the dialogs and the controller
        // calls.
        launch.blockInput(true);

        String msg = JCRMUtil.makeNLSString("confirmPauseController", new Object[]{controller.getEventID()}); //NLS,2
        int answer = JCRMDialog.showConfirmDialog(launch, msg,
							JCRMUtil.getNLSString("confirm"), //NLS,1
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE);

	    if(answer == JOptionPane.YES_OPTION)
		{
            StorageControllerParms gp =
                    new StorageControllerParms(enclosure.getID(),controller.getID());
            // A return code of 0 counts as success; any other code shows the failure dialog
            // instead.
            if(dp.pauseController(gp).iReturnCode == 0)
            {
                JCRMDialog.showMessageDialog(launch,
                    JCRMUtil.getNLSString("confirmUnpauseController"), //NLS,1
                    JCRMUtil.getNLSString("info"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            else //<=opFailedDialog/>
                new OpFailedDialog(launch,"opFailedPauseController",null).show(); //NLS,1

            // This runs after either branch, so the unpause request is sent whether or not the
            // pause succeeded, and only after the modal dialog above is closed; a fresh parms
            // object is built for it.
            StorageControllerParms gp2 =
                    new StorageControllerParms(enclosure.getID(),controller.getID());
            dp.unpauseController(gp2);
            launch.refreshAllViews(false);
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpPauseControllerAction"; }
}
