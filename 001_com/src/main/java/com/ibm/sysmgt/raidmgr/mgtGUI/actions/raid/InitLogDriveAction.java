/*
 * Initializes a logical drive through dp after the user confirms and raises a client information
 * alert when checkRC reports no failure; views are not refreshed. Input is blocked at the start of
 * actionPerformedImpl, before the dialog, and only finallyImpl clears it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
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

public class InitLogDriveAction extends AbstractRaidAction
                            implements Constants
{
	private Launch launch;
	private LogicalDrive ld;
	private Adapter adapter;
	private GUIDataProc dp;
	
	public InitLogDriveAction(LogicalDrive logicalDrive)
	{
		super("actionInitLogDrive", "blank.gif"); 

		ld = logicalDrive;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// The action is enabled unless the drive is blocked or in state 2. Validity follows the
		// adapter's support for 49, set separately from enabled.
		setEnabled(!(ld.isBlocked()) && ld.getState() != 2);
		setValidInContext(adapter.supports(49));
	}
	protected void actionPerformedImpl(ActionEvent evt)
	{
		launch.blockInput(true);
		StorRet rc;
		ClientRaidEvent event;
		String shortMsg,longMsg;

		Object[] args = new Object[]{ld.getEventID()};

		longMsg = JCRMUtil.makeNLSString("confirmInitLogDrive",args);
		shortMsg = JCRMUtil.getNLSString("confirm");
		int ret = JCRMDialog.showConfirmDialog(launch,longMsg,shortMsg,0,1);
		// Only a dialog result of 0 sends the request; otherwise nothing else happens before
		// finallyImpl unblocks input.
		if (ret==0) {
			rc = dp.initializeVirtDev(adapter.getID(),ld.getID());
			if (!OpFailedDialog.checkRC(rc,launch,"guiEventErrInitLogDrive",null,"guiEventErrInitLogDrive",args,dp,adapter.getAdjustedID())) {
				longMsg = JCRMUtil.makeNLSString("guiEventInfInitLogDrive",args);
				event = new ClientRaidEvent(dp.getServerName(),1,"guiEventInfInitLogDrive",args,longMsg,adapter.getID());
				dp.getManagedSystem().clientGeneratedAlert(event);
			}
		}
	}
	
	protected void finallyImpl()
	{
		launch.blockInput(false);
	} 
	
	public String getHelpContext()
	{
		return "helpInitLogDriveAction";
	}
}
