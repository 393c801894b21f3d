/*
 * Restarts a storage controller in an external enclosure after the user confirms, then reports the
 * outcome. The constructor takes the data-processing object and launch window from the enclosure's
 * RAID system and enables the action only for a present controller with status 0. On a yes answer,
 * actionPerformedImpl sends the reboot request and lets OpFailedDialog.checkRC handle any error.
 * On success it raises a client-side informational alert and refreshes the views. Input is blocked
 * at the start of actionPerformedImpl and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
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

public class RebootControllerAction extends AbstractRaidAction implements Constants
{
    private Launch 			launch;
    private StorageController  controller;
    private StorageEnclosure  enclosure;
    private GUIDataProc 	dp;

    public RebootControllerAction(StorageEnclosure enclosure, StorageController controller)
    {
        super("actionControllerRestart", "blank.gif"); //NLS,5

        setAsynchronous(true);

        this.controller = controller;
        this.enclosure  = enclosure;
        this.dp 		= (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp"); //NLS,1
        this.launch     = (Launch) enclosure.getRaidSystem().getGUIfield("launch"); //NLS,1

        setEnabled(this.controller != null &&
        	launch != null &&
        	this.controller.getStatus() == 0);
    }

    protected void actionPerformedImpl(ActionEvent ae)
    {
        launch.blockInput(true);

        // One parameter array, holding the controller's event ID, feeds the confirmation text, the
        // error dialog and the success alert alike.
        Object [] evtParms = new Object[] {controller.getEventID()};

        String msg = JCRMUtil.makeNLSString("confirmControllerRestart", evtParms); //NLS,2
        int answer = JCRMDialog.showConfirmDialog(launch, msg,
							JCRMUtil.getNLSString("confirm"), //NLS,1
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE);

	    if(answer == JOptionPane.YES_OPTION)
		{
            StorageControllerParms gp =
                    new StorageControllerParms(enclosure.getID(),controller.getID());
            // checkRC gets the reboot result together with the error message keys, the shared
            // parameters and the controller's adjusted ID; the success branch runs only when it
            // returns false.
            if(!OpFailedDialog.checkRC(dp.rebootController(gp),
                                   launch,
                                      "guiEventErrControllerRestart",
                                      null,
                                      "guiEventErrControllerRestart",
                                      evtParms,
                                      dp,
                                      controller.getAdjustedID()))
            {
                String stdMsg = JCRMUtil.makeNLSString("guiEventInfControllerRestart", evtParms); //NLS,2
                // The alert is built from the server name, the value 1, the message key with its
                // parameters, the already formatted message and the controller's plain ID.
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
        	        dp.getServerName(),
        	        1,
        	        "guiEventInfControllerRestart", //NLS,2
        	        evtParms,
        	        stdMsg,
        	        controller.getID()));

                // Views refresh only after a successful restart; a failed one leaves them as they
                // are.
                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpRebootControllerAction"; }
}
