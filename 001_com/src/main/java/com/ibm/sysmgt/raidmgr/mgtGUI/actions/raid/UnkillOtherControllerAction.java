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

/**
 * 
 * This action allows the disabled controller to be brought back in to the configuration.
 * It is only enabled if the controller on which this action is referenced is the only
 * working controller of the enclosure.
 * 
*/
public class UnkillOtherControllerAction extends AbstractRaidAction implements Constants {
	
	/**
	 * The launch from which the results pane display is hooked.
	 */
	private Launch launch;
	
	/**
	 * The controller to which this action applies
	 */
	private StorageController controller;
	
	/**
	 * The enclosure
	 */
	private StorageEnclosure enclosure;
	
	/**
	 * The dp that will be called to process this action
	 */
	private GUIDataProc dp;
	
	/**
	 * Constructor
	 */
	public UnkillOtherControllerAction(StorageEnclosure enclosure, StorageController controller) {
		super("actionControllerUnkillOther","blank.gif");
		setAsynchronous(true);
		this.controller=controller;
		this.enclosure = enclosure;
		this.dp = (GUIDataProc)this.enclosure.getRaidSystem().getGUIfield("dp");
		this.launch = (Launch)this.enclosure.getRaidSystem().getGUIfield("launch");

		// The action is enabled only when a launch and a controller exist, the controller is part
		// of a pair and exactly one controller in the enclosure still works. With zero or two
		// working controllers there is nothing to bring back.
		setEnabled(
			(this.controller!=null) &&
			(launch!=null) &&
			(!this.controller.isStandAlone()) && //Not for stand alone controllers
			(this.enclosure.getWorkingControllers().size()==1)); //Only one controller is still working
	}
		
	/**
	 * Called when the action is performed
	 * 
	 * @param evt the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		// finallyImpl unblocks input, so declining the confirm dialog still releases the GUI.
		launch.blockInput(true);
		Object[] message = {controller.getEventID()};
		String confirmMessage = JCRMUtil.makeNLSString("confirmUnkillOtherController", message);
		String title = JCRMUtil.getNLSString("confirm");
		int confirm = JCRMDialog.showConfirmDialog(launch,confirmMessage, title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if (confirm==JOptionPane.YES_OPTION) {
		    // The request names the enclosure and the controller this action was built for. The
		    // other controller is found by the data proc from that pair.
		    StorageControllerParms parms = new StorageControllerParms(enclosure.getID(),controller.getID());
			// checkRC returns true on failure. The success branch logs an info event carrying the
			// formatted text and then refreshes.
			if (!OpFailedDialog.checkRC(dp.unkillOtherController(parms),launch,"guiEventErrUnkillOtherController", null, "guiEventErrUnkillOtherController", message, dp, controller.getAdjustedID())) {
				String errMessage = JCRMUtil.makeNLSString("guiEventInfUnkillOtherController", message);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfUnkillOtherController", message, errMessage, controller.getID()));

				launch.refreshAllViews(false);
			}	
		}
	}

	/**
	 * Finish off any task
	 */
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	
	/**
	 * Returns the context sensitive help key for this action
	 *
	 * @return the help context key
	 *
	 */
	public String getHelpContext() {
		return "helpUnkillOtherControllerAction";
	}


}
