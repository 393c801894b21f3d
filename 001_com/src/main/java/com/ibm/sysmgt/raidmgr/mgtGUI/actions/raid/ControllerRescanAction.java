package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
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

/**
 * <code>ControllerRescan</code> is an action to rescan the given
 * <code>StorageEnclosure</code>. If the user OKs the rescan in a confirmation
 * dialog then the controller will be rescanned through the data processor.
 */
public class ControllerRescanAction extends AbstractRaidAction implements Constants {

    private Launch               launch;
    private StorageEnclosure     enclosure;
    private GUIDataProc          dp;

/**
 * The constructor. The <code>StorageEnclosure</code> is stored locally
 * and the data processor and launch are retrieved from the system.
 * @param enclosure the <code>StorageEnclosure</code> to rescan.
 */
    public ControllerRescanAction(StorageEnclosure enclosure) {
	super("actionControllerRescan", "blank.gif");
	// The rescan runs asynchronously, so input is blocked while it runs and unblocked in
	// finallyImpl.
	setAsynchronous(true);

	this.enclosure = enclosure;

	// The enclosure is dereferenced here, so the null check in setEnabled cannot guard a null
	// enclosure.
	RaidSystem system = enclosure.getRaidSystem();
	dp            = (GUIDataProc)this.enclosure.getRaidSystem().getGUIfield("dp");
	launch        = (Launch)system.getGUIfield("launch");

	setEnabled(enclosure!= null && launch != null);
    }

/**
 * Begins the controller rescan process by creating a confirmation dialog and
 * initiating the operation if the user OKs the confirmation in the dialog.
 * @param ae the <code>ActionEvent</code>.
 */
    protected void actionPerformedImpl(ActionEvent ae) {
        // Input stays blocked until finallyImpl, including when the user answers No.
        launch.blockInput(true);

	Object[] objArray = {enclosure.getEventID()};
	String msg = JCRMUtil.makeNLSString("confirmControllerRescan",objArray);

	// A result of 0 is the Yes button of the YES_NO dialog.
	if (JCRMDialog.showConfirmDialog(launch,msg, JCRMUtil.getNLSString("confirm"),
                                      JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) == 0){
	    StorageControllerParms st = new StorageControllerParms(enclosure.getID(),0);
	    com.ibm.sysmgt.storage.api.StorRet retCode = dp.controllerRescan(st);
	    // checkRC returns false on success; only then is the info event raised and the views
	    // refreshed.
	    if (!OpFailedDialog.checkRC(retCode,
					launch,
					"guiEventErrControllerRescan",
					null,
					"guiEventErrControllerRescan",
					objArray,
					dp,
					enclosure.getAdjustedID())) {

		msg = JCRMUtil.makeNLSString("guiEventInfControllerRescan",objArray);
		// The event is reported to the managed system so it appears alongside agent-generated
		// events.
		ClientRaidEvent re = new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfControllerRescan", objArray,msg,enclosure.getID());
		dp.getManagedSystem().clientGeneratedAlert(re);
		launch.refreshAllViews(false);
	    }
	}
    }
/**
 * Utility method used to perform UI clean-up.
 */
    protected void finallyImpl() {
	launch.blockInput(false);
    }

	public String getHelpContext() {
	  return "helpControllerRescanAction";
	}
}
