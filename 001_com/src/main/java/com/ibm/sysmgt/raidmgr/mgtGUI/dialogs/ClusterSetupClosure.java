package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles key presses while the user is typing in the host and partner ids
 */
class ClusterSetupClosure extends KeyAdapter {
	/**
	 * Reference to the containing ClusterSetup
	 */
	private final ClusterSetup clusterSetup;


	/**
	 * Creates a new ClusterSetupClosure
	 * @param setup the containing dialog
	 */
	ClusterSetupClosure(ClusterSetup setup) {
		super();
		clusterSetup = setup;
	}

	/**
	 * clusterEnabled records whether the merge groups are on. The first letter or digit typed in
	 * the partner field turns them on, and they turn off once that field trims to empty.
	 */
	public void keyTyped(KeyEvent ke) {
		//
		//  If in the partner id textfield, enable the merge groups
		//  checkbox once any character is entered in the textfield.
		//  Disable when the textfield is cleared out.
		//
		if (ke.getSource() == clusterSetup.partnerIdTextField) {
			if (Character.isLetterOrDigit(ke.getKeyChar())) {
				if (clusterSetup.clusterEnabled) {
					return;
				} else {
					clusterSetup.enableMergeGroups();
					clusterSetup.clusterEnabled = true;
				}
			} else if ((clusterSetup.partnerIdTextField.getText()).trim().length() == 0) {
				if (!clusterSetup.clusterEnabled) {
					return;
				} else {
					clusterSetup.disableMergeGroups();
					clusterSetup.clusterEnabled = false;
				} //end else clustering enabled
			} //end partner textfield empty
		} //end if partner textfield source
	} //end public void keyTyped

	/**
	 * Cuts both ids to at most 12 characters, then trims them. For example, "  ab " becomes "ab".
	 * A field is rewritten only when its value actually changed.
	 */
	public void keyReleased(KeyEvent ke) {
		String hostID = clusterSetup.hostIdTextField.getText();
		if (hostID.length() > 12) {
			hostID = hostID.substring(0,12);
		}
		hostID = hostID.trim();
		if (!hostID.equals(clusterSetup.hostIdTextField.getText()))
			clusterSetup.hostIdTextField.setText(hostID);
		
		String partnerID = clusterSetup.partnerIdTextField.getText();
		if (partnerID.length() > 12)
			partnerID = partnerID.substring(0,12);
		partnerID = partnerID.trim();
		if (!partnerID.equals(clusterSetup.partnerIdTextField.getText()))
			clusterSetup.partnerIdTextField.setText(partnerID);
		
		// Equal ids, including two empty ones, disable OK and the merge groups. Different ids
		// restore the merge groups only if clustering is on.
		if (hostID.equals(partnerID)) {
			clusterSetup.disableMergeGroups();
			clusterSetup.buttonOk.setEnabled(false);
		} else {
			clusterSetup.buttonOk.setEnabled(true);
			if (clusterSetup.clusterEnabled) {
				clusterSetup.enableMergeGroups();
			}
		}
	}
 

}
