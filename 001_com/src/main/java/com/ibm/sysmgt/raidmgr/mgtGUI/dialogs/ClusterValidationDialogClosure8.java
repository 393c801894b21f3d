/*
 * Panel for the cluster validation dialog that reports fixed insets of 10 pixels on every side, so
 * its contents keep that margin.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.Insets;

import javax.swing.JPanel;

class ClusterValidationDialogClosure8 extends JPanel {
	@SuppressWarnings("unused")
	private final ClusterValidationDialog clusterValidationDialog;

	ClusterValidationDialogClosure8(ClusterValidationDialog dialog) {
		super();
		this.clusterValidationDialog = dialog;
	}

	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}
}
