/*
 * Lets the user change how many months old a controller's battery is recorded as being. The change
 * is pushed to the controller only if the dialog altered the stored value. The constructor wires
 * the controller, its enclosure adapter, the data processor and the launcher only when the adapter
 * supports feature 64. Otherwise the action is marked invalid in context and those fields stay
 * null. On success, a client event carrying the new month count is raised and all views are
 * refreshed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SetBatteryAgeDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * This one opens a dialog to change the number of months old the battery 
 * is stated to be.  
 */
public class SetBatteryAgeAction extends AbstractRaidAction implements Constants
{
	private Launch launch;

	private DuraStorController controller;

	private GUIDataProc dp;
	private Adapter adapter;
	
	public SetBatteryAgeAction(DuraStorController c)
	{
		super("actionBatteryAge", "blank.gif");
		if( c.getAdapter().supports(64)){
			controller = c;
			// The adapter used for IDs, the GUI fields and error reporting is the controller's
			// enclosure, not c.getAdapter().
			adapter = controller.getEnclosure();
			dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
			launch  = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			setValidInContext(true);
			setEnabled(true);
		}
		else{ // This means the contoller does not supports battery aging. 
			setValidInContext(false);
		}
	}

	protected void actionPerformedImpl(ActionEvent ae)
	{
		// The dialog writes its result into the controller, so comparing before and after the
		// popup shows whether an update is needed.
		long oldMonths = controller.getBatteryMonthsOld();  // so we know whether to update the Enc 
		
		SetBatteryAgeDialog popup = new SetBatteryAgeDialog(launch, controller);
		popup.setVisible(true);
		
		if (oldMonths != controller.getBatteryMonthsOld())
		{
			// The block is only reached when the age changed; input stays unblocked when the value
			// was left unchanged.
			launch.blockInput(true);

			// The request is addressed by the enclosure ID plus the controller ID.
			StorageControllerParms scp = new StorageControllerParms(controller.getEnclosure().getID(), controller.getID());
			StorRet storRet = dp.setBatteryAge(scp, controller.getBatteryMonthsOld());
			Object[] args = {new Integer(controller.getBatteryMonthsOld()), controller.getEventID()};
			// A false return means success. For example, an age changed from 12 to 18 sends 18 and
			// reports 18 with the controller's event ID.
			if (!OpFailedDialog.checkRC( storRet, launch,
				"guiEventErrSetBatteryAge", null,
				"guiEventErrSetBatteryAge", args, dp, adapter.getAdjustedID()))
			{
				Object[] eventArgs = {new Integer(controller.getBatteryMonthsOld()), controller.getEventID()};
				String event = JCRMUtil.makeNLSString("guiEventInfSetBatteryAge", args);
				dp.getManagedSystem().clientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
							1, "guiEventInfSetBatteryAge", eventArgs, event,
							adapter.getID()));
				launch.refreshAllViews(false);
			}
		}
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	
	public String getHelpContext()
	{
		return "helpLunAssignmentAction";
	}
}
