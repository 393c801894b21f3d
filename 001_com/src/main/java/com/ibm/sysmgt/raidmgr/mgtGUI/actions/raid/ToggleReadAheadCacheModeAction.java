package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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
 * The class of action for toggling the read ahead cache mode
 * 
*/
public class ToggleReadAheadCacheModeAction extends AbstractRaidAction implements Constants {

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
	private ServeRaidAdapter adapter;
	
	/**
	 * Whether this action will enable or disable the read ahead Cache 
	 */
	private boolean enable;

	/**
	 * ToggleReadAheadCacheModeAction constructor
	 * 
	 * Create a new toggle read ahead cache mode action.
	 * 
	 * @param adapter is the adapter which is the target of this action
	 * 
	 */
	public ToggleReadAheadCacheModeAction(ServeRaidAdapter adapter) {

		setAsynchronous(true);

		this.adapter = adapter;
		launch = (Launch)this.adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)this.adapter.getRaidSystem().getGUIfield("dp");
		// The direction is fixed here from the adapter's current state of feature 104, so a drive
		// that shows enabled gets a disable action. It is not re-read later, so the label and the
		// call in actionPerformedImpl stay in step only until the next rebuild of this action.
		enable = !this.adapter.hasEnabled(104);
		
		// The menu text is chosen from the same enable flag, so it always names the operation that
		// actionPerformedImpl will request.
		putValue(Action.NAME, enable ? JCRMUtil.getNLSString("actionEnReadAheadCache") : JCRMUtil.getNLSString("actionDisReadAheadCache"));
		putValue(Action.SMALL_ICON,JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon",JCRMImageIcon.getIcon("blank.gif"));
		
		// Only in pre-OS mode, and not while feature 7 is supported and enabled
		setEnabled(Launch.isInPreOSMode() && !(this.adapter.supports(7) && this.adapter.hasEnabled(7)));
	}

	/**
	 * Called when the action is performed
	 * 
	 * @param evt is the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		// Input stays blocked until finallyImpl releases it, which also covers the paths where
		// checkRC reports a failure.
		launch.blockInput(true);
		StorRet rc = dp.setReadAheadMode(adapter.getID(),enable);
		String eventCodeAct, eventCodeErr;
		if (enable) {
			eventCodeAct = "guiEventInfEnReadAheadCache";
			eventCodeErr = "guiEventErrEnReadAheadCache";
		}
		else {
			eventCodeAct = "guiEventInfDisReadAheadCache";
			eventCodeErr = "guiEventErrDisReadAheadCache";	
		}
		Object[] message = {adapter.getEventID()};
		// checkRC returns true on failure, so the alert, config reload and view refresh run only
		// after a successful set.
		if (!OpFailedDialog.checkRC(rc,launch,eventCodeErr, null, eventCodeErr, message, dp, adapter.getAdjustedID())) {
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventCodeAct, message,null, adapter.getID()));
			// The configuration is reloaded before the views are refreshed, so the views show the
			// new cache mode and not stale data.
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
		return "helpToggleReadAheadCacheModeAction";
	}

}
