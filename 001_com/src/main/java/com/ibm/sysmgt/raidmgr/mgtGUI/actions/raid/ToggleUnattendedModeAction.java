package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * 
 * The class of action for toggling the attendance mode for the adapter
 * 
*/
public class ToggleUnattendedModeAction extends AbstractRaidAction implements Constants {

	/**
	 * The launch from which the results pane display is hooked.
	 */
	private Launch launch;	
	
	/**
	 * The data proc that will be called to process this action
	 */
	private GUIDataProc dp;

	/**
	 * The adapter which this action controls
	 */
	private Adapter adapter;
	
	/**
	 * Whether this action will enable or disable the unattended mode
	 */
	private boolean enable;

	/** 
	 *  ToggleUnattendedModeAction constructor
	 * 
	 * Create a new toggle unattended action.
	 * 
	 * @param adapter is the adapter which is the target of this action
	 * 
	 */
	public ToggleUnattendedModeAction(Adapter adapter) {

		setAsynchronous(true);

		this.adapter = adapter;
		launch = (Launch)this.adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)this.adapter.getRaidSystem().getGUIfield("dp");
		// As with the other toggle actions, the direction is taken from whether feature 103 is
		// currently enabled and is fixed for the life of this action.
		enable = !this.adapter.hasEnabled(103);
		
		putValue(Action.NAME, enable ? JCRMUtil.getNLSString("actionEnUnattendedMode") : JCRMUtil.getNLSString("actionDisUnattendedMode"));
		putValue(Action.SMALL_ICON,JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon",JCRMImageIcon.getIcon("blank.gif"));
		
		// The action is hidden unless the adapter supports feature 103, and it is greyed out
		// outside pre-OS mode.
		setValidInContext(this.adapter.supports(103));
		setEnabled(Launch.isInPreOSMode());
		
	}

	/**
	 * Called when the action is performed
	 * 
	 * @param evt is the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		// blockInput(true) is paired with blockInput(false) in finallyImpl, so no return path
		// leaves the GUI blocked.
		launch.blockInput(true);
		StorRet rc = dp.setAttendanceMode(adapter.getID(),enable);
		String eventCodeAct, eventCodeErr;
		if (enable) {
			eventCodeAct = "guiEventInfEnUnattendedMode";
			eventCodeErr = "guiEventErrEnUnattendedMode";
		}
		else {
			eventCodeAct = "guiEventInfDisUnattendedMode";
			eventCodeErr = "guiEventErrDisUnattendedMode";	
		}
		Object[] message = {adapter.getEventID()};
		// A true result from checkRC means failure and the dialog has already been shown. Only
		// success raises the info alert and reloads the configuration.
		if (!OpFailedDialog.checkRC(rc,launch,eventCodeErr, null, eventCodeErr, message, dp, adapter.getAdjustedID())) {
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventCodeAct, message,null, adapter.getID()));
			dp.getConfig();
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
		return "helpToggleUnattendedModeAction";
	}

}
