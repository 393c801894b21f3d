/*
 * Mouse handler for the cluster validation dialog's problem list. A double-click opens a
 * ClusterErrorInfoDialog on that list, which blocks here until closed since that dialog is modal;
 * a right-button release enables the popup's detail item only when a row is selected and shows the
 * popup at the pointer.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClusterValidationDialogClosure5 extends MouseAdapter {
	private final ClusterValidationDialog clusterValidationDialog;

	ClusterValidationDialogClosure5(ClusterValidationDialog dialog) {
		super();
		this.clusterValidationDialog = dialog;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			(new ClusterErrorInfoDialog(clusterValidationDialog.problemList))
				.setVisible(true);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			clusterValidationDialog.detailItem
				.setEnabled(clusterValidationDialog.problemList.getSelectedIndex() != -1);
			clusterValidationDialog.popup
				.show(clusterValidationDialog.problemList, e.getX(), e.getY());
		}
	}
}
