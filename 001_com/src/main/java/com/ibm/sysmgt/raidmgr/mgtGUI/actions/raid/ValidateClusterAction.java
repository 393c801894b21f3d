package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ClusterValidationDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.awt.event.ActionEvent;

/**
 * 
 * The class of action for validating cluster configuration.
 * 
*/
public class ValidateClusterAction extends AbstractRaidAction {
	
	/**
	 * Reference to the launch for this window
	 */
	private Launch launch;		


	/**
	 * ValidateClusterAction constructor
	 * 
	 * Create a new validate cluster action.
	 */
	public ValidateClusterAction(RaidSystem ibmServeRaid) {
		super("actionValidateClustering", "clster_s.gif", "clster_l.gif");
		launch = (Launch)ibmServeRaid.getGUIfield("launch");
		
		setEnabled(launch.getManagedSystems().isNetworkEnabled());
		// Only valid on OS type 1
		if(JCRMOS.getOS()!='\u0001')
			setValidInContext(false);
	}

	/**
	 * Called when the action is performed
	 * 
	 * @param evt is the <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		ClusterValidationDialog dialog = new ClusterValidationDialog(launch, "ServeRaid Cluster Validation");
		dialog.setVisible(true);
	}

	/**
	 * Returns the context sensitive help key for this action
	 *
	 * @return the help context key
	 *
	 */
	public String getHelpContext() {
		return "helpValidateClusterAction";
	}
}
