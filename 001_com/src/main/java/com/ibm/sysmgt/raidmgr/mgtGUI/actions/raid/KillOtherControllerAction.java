/*
 * After confirmation, sends the killOtherController request through dp for one controller of a
 * storage enclosure. On success it raises a client alert and refreshes all views. Input is blocked
 * at the start of actionPerformedImpl and cleared only in finallyImpl.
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
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class KillOtherControllerAction extends AbstractRaidAction
                            implements Constants
{
	private Launch launch;
	private StorageController controller;
	private StorageEnclosure enclosure;
	private GUIDataProc dp;

	public KillOtherControllerAction(StorageEnclosure enc, StorageController cont)
	{
		super("actionControllerKillOther", "blank.gif"); 
		setAsynchronous(true);

		controller = cont;
		enclosure = enc;
		dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
		launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
		
		// Enabled only when the controller and launch exist, the controller is not stand-alone,
		// and the enclosure has exactly two working controllers; with one or three working
		// controllers it is disabled.
		setEnabled((controller != null && launch != null && !(controller.isStandAlone()) && enclosure.getWorkingControllers().size() == 2));
	}
	protected void actionPerformedImpl(ActionEvent evt)
	{
		launch.blockInput(true);
		StorageControllerParms parms;
		StorRet rc;
		ClientRaidEvent event;
		String shortMsg,longMsg;

		Object[] args = new Object[]{controller.getEventID()};

		longMsg = JCRMUtil.makeNLSString("confirmKillOtherController",args);
		shortMsg = JCRMUtil.getNLSString("confirm");
		int ret = JCRMDialog.showConfirmDialog(launch,longMsg,shortMsg,0,1);
		if (ret==0) {
			// The parms carry the enclosure ID and this controller's ID. checkRC reports failure
			// using the controller's adjusted ID, and a false return is the success path.
			parms = new StorageControllerParms(enclosure.getID(), controller.getID());
			rc = dp.killOtherController(parms);
			if(!OpFailedDialog.checkRC(rc,launch,"guiEventErrKillOtherController",null,"guiEventErrKillOtherController",args,dp,controller.getAdjustedID())) {
				longMsg = JCRMUtil.makeNLSString("guiEventInfKillOtherController",args);
				event = new ClientRaidEvent(dp.getServerName(),1,"guiEventInfKillOtherController",args,longMsg,controller.getID());
				dp.getManagedSystem().clientGeneratedAlert(event);
				launch.refreshAllViews(false);
			}
		}
	}
	
	/**
	 * Clears the input block set at the start of actionPerformedImpl; no other code in this class
	 * clears it.
	 */
	protected void finallyImpl()
	{
		launch.blockInput(false);
	} 
	
	public String getHelpContext()
	{
		return "helpKillOtherControllerAction";
	}
}
