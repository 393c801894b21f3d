/*
 * Panel for the cluster validation dialog that reports fixed insets of 10 pixels at the top and
 * zero on the other three sides.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.Insets;

import javax.swing.JPanel;

class ClusterValidationDialogClosure11 extends JPanel {
	@SuppressWarnings("unused")
	private final ClusterValidationDialog clusterValidationDialog;

	ClusterValidationDialogClosure11(ClusterValidationDialog dialog) {
		super();
		this.clusterValidationDialog = dialog;
	}

	public Insets getInsets() {
		return new Insets(10, 0, 0, 0);
	}
}
