/*
 * Panel for the cluster validation dialog that reports fixed insets: none on top, 5 pixels left
 * and right, 10 at the bottom.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.Insets;

import javax.swing.JPanel;

class ClusterValidationDialogClosure9 extends JPanel {
	@SuppressWarnings("unused")
	private final ClusterValidationDialog clusterValidationDialog;

	ClusterValidationDialogClosure9(ClusterValidationDialog dialog) {
		super();
		this.clusterValidationDialog = dialog;
	}

	public Insets getInsets() {
		return new Insets(0, 5, 10, 5);
	}
}
