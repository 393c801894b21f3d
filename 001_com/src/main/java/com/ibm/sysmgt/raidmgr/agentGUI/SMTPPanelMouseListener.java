/*
 * Mouse handling for the email recipient table and its scroll pane. A double-click opens a dialog
 * for the clicked recipient, a right-button release shows the panel's popup menu, and a single
 * release outside any row clears the selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPHostPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SMTPPanelMouseListener extends MouseAdapter {
	SMTPPanel tablePanel;

	public SMTPPanelMouseListener(SMTPPanel tp) {
		tablePanel = tp;
	}

	/**
	 * The view column is converted to a model index, so column 3 still means the last-event column
	 * after the columns are reordered. A click below the last row, or on a row with no record,
	 * does nothing.
	 */
	public void mouseClicked(MouseEvent e) {
		int row = tablePanel.getSMTPTable().rowAtPoint(e.getPoint());

		int col = tablePanel.getSMTPTable().getColumnModel().getColumnIndexAtX(e.getX());
		col = tablePanel.getSMTPTable().convertColumnIndexToModel(col);

		if (e.getClickCount() >= 2) {
			if (row == -1) {
				return;
			}
			final com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf rec = tablePanel.getTableModel().getRow(row);
			if (rec == null) return;

			// column 3 holds the last event sent
			if (col == 3) {
				com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg leDlg = new com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg(tablePanel.getSMTPTable());
				leDlg.setVisible(true);
				leDlg.dispose();
				return;
			}

			final SMTPHostPropertyDialog theDialog = new SMTPHostPropertyDialog(tablePanel, tablePanel.getSMTPManager());
			theDialog.setRecipientName(rec.getRecipientName());
			theDialog.setEmailAddress(rec.getEmailAddress());
			theDialog.setEventType(String.valueOf(rec.getEventType()));

			theDialog.enableFields(true);
			theDialog.setVisible(true);
			theDialog.dispose();
		}
	}

	/**
	 * A right-button release shows the popup at the pointer and consumes the event. A release that
	 * ends a double-click is ignored, and a single release outside any row clears the selection.
	 */
	public void mouseReleased(MouseEvent e) {
		int row = tablePanel.getSMTPTable().rowAtPoint(e.getPoint());

		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			tablePanel.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			e.consume();
			return;
		}
		if (e.getClickCount() == 2) {
			return;
		} else {
			if (row == -1) {
				tablePanel.getSMTPTable().clearSelection();
			}
			return;
		}
	}
}
