package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 
 * This action unblocks an blocked logical drive.
 * 
*/
public class UnblockLogDriveAction extends AbstractRaidAction implements
		Constants {
	/**
	 * The launch from which the results pane display is hooked.
	 */
	private Launch launch;

	/**
	 * The LogicalDrive on which this action operates
	 */
	private LogicalDrive ld;

	/**
	 * The <code>Adapter</code> which the <code>LogicalDrive</code> is on
	 */
	private Adapter adapter;

	/**
	 * The dp that will be called to process this action
	 */
	private GUIDataProc dp;

	/**
	 * UnblockLogDriveAction constructor
	 * 
	 * Create a new unblock logical drive action. It is only valid in 
	 * the context of a blocked logical drive.
	 * 
	 * @param ld
	 *            the <code>LogicalDrive</code> to unblock
	 */
	public UnblockLogDriveAction(LogicalDrive ld) {
		super("actionUnblockLogDrive", "blank.gif");

		this.ld = ld;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

		// Valid for only a blocked logical drive
		if (!this.ld.isBlocked())
			setValidInContext(false);

	}

	/**
	 * Called when the action is performed
	 * 
	 * @param evt
	 *            is the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		// Input is blocked before the confirm dialog, and finallyImpl unblocks it whether the user
		// answers No, the unblock fails or it succeeds.
		launch.blockInput(true);
		// The same drive name array feeds both the confirm text and the failure event, so both
		// name the same drive.
		Object[] ldName = { ld.getEventID() };
		String confirmMessage = JCRMUtil.makeNLSString(
				"confirmUnblockLogDrive", ldName);
		String confirmTitle = JCRMUtil.getNLSString("confirm");

		int continueit = JCRMDialog.showConfirmDialog(
				launch, confirmMessage, confirmTitle,
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

		if (continueit == JOptionPane.YES_OPTION) {
			// On failure checkRC reports the error and the method returns without refreshing. Only
			// success refreshes the views. Unlike the toggle actions, no info alert is raised
			// here.
			if (OpFailedDialog.checkRC(dp.unblockVirtDev(adapter.getID(),ld.getID()), launch, "guiEventErrUnblock", null, "guiEventErrUnblock", ldName,dp, adapter.getAdjustedID()))
				return;	
			else
				launch.refreshAllViews(false);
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
		return "helpUnblockLogDriveAction";
	}
}
