/*
 * Swing panel for email recipients that shows the recipient table above an event viewer in a
 * vertical split. The constructor builds the table, the split, the mouse listener and every action
 * once. After that, changes in table selection enable or disable the actions according to how many
 * rows are selected. Server state comes from the main frame's SMTP manager on each query, and a
 * failed query counts as false. The same action objects are placed in the popup, the actions menu
 * and the toolbar.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddSMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteSMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSMTPMessagesAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPServerAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestMessageAction;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SMTPEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Graphics;
import java.rmi.RemoteException;

import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SMTPPanel extends javax.swing.JPanel implements ListSelectionListener {
	private ManagementAgentGUI mainFrame;
	private SMTPTableModel tableModel;
	private JTable smtpTable = null;
	private javax.swing.JScrollPane smtpTablePane;
	private JCRMPopupMenu theSmtpPopup;

	private EnableSMTPMessagesAction enableSMTPMessagesAction;

	private DeleteSMTPHostAction theDelAction;
	private AddSMTPHostAction theAddAction;
	private ModifySMTPHostAction theModifyAction;
	private ModifySMTPServerAction theModifyServerAction;
	private SendTestMessageAction theSendTestAction;
	private HelpCurrentTopicAction theHelpAction;
	private LastEventDetailAction theLastEventDetailAction;

	EventViewer eventViewer;
	private SMTPEventTableModel eventTableModel;

	public SMTPPanel(SMTPTableModel aTableModel, EventViewer aEventViewer, SMTPEventTableModel aEventTableModel, ManagementAgentGUI agent) {
		tableModel = aTableModel;
		eventViewer = aEventViewer;
		eventTableModel = aEventTableModel;

		mainFrame = agent;
		setLayout(new java.awt.BorderLayout());
		smtpTable = new SMTPTable(tableModel);
		smtpTablePane = new javax.swing.JScrollPane(smtpTable);
		smtpTablePane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		smtpTablePane.getViewport().setBackground(javax.swing.UIManager.getColor("window"));
		smtpTablePane.setMinimumSize(new java.awt.Dimension(1, 1));
		smtpTablePane.setPreferredSize(new java.awt.Dimension(600, 200));

		setBackground(javax.swing.UIManager.getColor("window"));
		smtpTablePane.setBackground(javax.swing.UIManager.getColor("window"));

		// On its first paint the split pane sets a proportional divider and asks for a repaint
		// instead of painting. By then the pane has a size, so 0.5 resolves to half its height.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, smtpTablePane, eventViewer) {
			boolean firstPaint = true;

			public void paint(Graphics g) {
				if (firstPaint) {
					setDividerLocation(0.5);
					firstPaint = false;
					repaint();
				} else {
					super.paint(g);
				}
			}
		};
		add(splitPane, "Center");
		smtpTable.getSelectionModel().addListSelectionListener(this);

		// One listener serves both the scroll pane and the table, so clicks on empty space below
		// the last row also reach it.
		SMTPPanelMouseListener ml = new SMTPPanelMouseListener(this);
		smtpTablePane.addMouseListener(ml);
		smtpTable.addMouseListener(ml);

		buildMenuAndToolBar();

		eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("smtpEventViewerDesc"));
	}


	/**
	 * The enabled flag is read once here, and any exception leaves it false. Delete, send test,
	 * last-event detail and modify start disabled until valueChanged sees a selection, while add
	 * and modify-server start usable.
	 */
	private void buildMenuAndToolBar() {
		boolean smtpEnabled = false;
		try {
			smtpEnabled = mainFrame.getSMTPManager().isSMTPMessagesEnabled();
		} catch (Exception e) {
		}

		theDelAction = new DeleteSMTPHostAction(this); //initially disabled
		theDelAction.setEnabled(false);
		theAddAction = new AddSMTPHostAction(this);
		theSendTestAction = new SendTestMessageAction(this);
		theSendTestAction.setEnabled(false);
		theLastEventDetailAction = new LastEventDetailAction(smtpTable, "eventViewerLastEvent");
		theLastEventDetailAction.setEnabled(false);

		theModifyAction = new ModifySMTPHostAction(this);
		theModifyAction.setEnabled(false);
		theHelpAction = new HelpCurrentTopicAction(mainFrame);
		theModifyServerAction = new ModifySMTPServerAction(this);

		theModifyServerAction.setEnabled(true);

		theSmtpPopup = new JCRMPopupMenu();
		theAddAction.addTo(theSmtpPopup);
		theDelAction.addTo(theSmtpPopup);
		theModifyAction.addTo(theSmtpPopup);
		theSmtpPopup.addSeparator();
		theSendTestAction.addTo(theSmtpPopup);

		// The enable action starts from the flag read above.
		enableSMTPMessagesAction = new EnableSMTPMessagesAction(mainFrame, smtpEnabled);
	}

	EnableSMTPMessagesAction getEnableSMTPMessagesAction() {
		return enableSMTPMessagesAction;
	}

	/**
	 * On a RemoteException the table keeps its old rows. Clearing any selection fires
	 * valueChanged, which resets the row-dependent actions.
	 */
	public void refreshSMTPHostList() {
		try {
			tableModel.refreshSMTPHostList(getSMTPManager().getEmailRecipientList());
			smtpTable.clearSelection();
		} catch (RemoteException e) {
		}
	}

	public SMTPManagerIntf getSMTPManager() {
		return mainFrame.getSMTPManager();
	}

	public EventTableModel getEventTableModel() {
		return eventTableModel;
	}

	public com.ibm.sysmgt.raidmgr.eventviewer.EventViewer getEventViewer() {
		return eventViewer;
	}

	public JCRMPopupMenu getPopupMenu() {
		return theSmtpPopup;
	}

	public JTable getSMTPTable() {
		return smtpTable;
	}

	public javax.swing.JScrollPane getSMTPTablePane() {
		return smtpTablePane;
	}

	public ManagementAgentGUI getAgentGUI() {
		return mainFrame;
	}

	public SMTPTableModel getTableModel() {
		return tableModel;
	}

	public void hideMenuPopups() {
		if (theSmtpPopup.isVisible()) {
			theSmtpPopup.setVisible(false);
		}

		getEventViewer().getPopupMenu().setVisible(false);
	}

	/**
	 * Grows the scroll pane by the given number of pixels, starting from its current size.
	 */
	public void increaseTableHeight(int heightIncrease) {
		final java.awt.Dimension d = smtpTablePane.getSize();
		d.height += heightIncrease;
		smtpTablePane.setSize(d);
	}

	/**
	 * The menu is emptied before filling, so repeated calls do not duplicate its entries.
	 */
	public void setActionsMenuItems(com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu actionsMenu) {
		if (actionsMenu.getMenuComponentCount() > 0) {
			actionsMenu.removeAll();
		}

		theAddAction.addTo(actionsMenu);
		theDelAction.addTo(actionsMenu);
		theModifyAction.addTo(actionsMenu);
		actionsMenu.addSeparator();
		theSendTestAction.addTo(actionsMenu);
		theModifyServerAction.addTo(actionsMenu);
		actionsMenu.addSeparator();
		enableSMTPMessagesAction.addTo(actionsMenu);
	}

	/**
	 * The toolbar carries only add, delete, modify and help. invalidate, validate and repaint make
	 * the new contents lay out and redraw at once.
	 */
	public void setToolBarItems(JCRMToolBar tb) {
		tb.removeAll();

		theAddAction.addTo(tb);
		theDelAction.addTo(tb);
		theModifyAction.addTo(tb);
		tb.addSeparator();
		theHelpAction.addTo(tb);

		tb.invalidate();
		tb.validate();
		tb.repaint();
	}

	/**
	 * Sets the actions for three cases: no rows, one row or several rows selected. The server
	 * counts as valid when its trimmed address is non-empty, and a remote error makes both server
	 * checks false.
	 */
	public void valueChanged(ListSelectionEvent e) {

		int r = smtpTable.getSelectedRows().length;
		boolean validServer = false;
		try {
			validServer = !mainFrame.getSMTPManager().getSMTPServerInfo().getSmtpServerAddress().trim().equals("");
		} catch (java.rmi.RemoteException re) {
		}
		boolean smtpEnabled = false;
		try {
			smtpEnabled = mainFrame.getSMTPManager().isSMTPMessagesEnabled();
		} catch (Exception ex) {
		}
		// With nothing selected, only add and modify-server stay usable.
		if (r == 0) {
			theLastEventDetailAction.setEnabled(false);
			theDelAction.setEnabled(false);
			if (theModifyAction.isEnabled()) {
				theModifyAction.setEnabled(false);
			}
			if (theModifyServerAction.isEnabled()) {
				theModifyServerAction.setEnabled(true);
			}
			if (theSendTestAction.isEnabled()) {
				theSendTestAction.setEnabled(false);
			}

			if (!theAddAction.isEnabled()) {
				theAddAction.setEnabled(true);
			}
		} else if (r == 1) {
			theLastEventDetailAction.setEnabled(true);
			if (!theDelAction.isEnabled()) {
				theDelAction.setEnabled(true);
			}
			if (!theModifyAction.isEnabled()) {
				theModifyAction.setEnabled(true);
			}
			if (!theModifyServerAction.isEnabled()) {
				theModifyServerAction.setEnabled(true);
			}
			if (!theSendTestAction.isEnabled() && validServer && smtpEnabled) {
				theSendTestAction.setEnabled(true);
			}

			if (!theAddAction.isEnabled()) {
				theAddAction.setEnabled(true);
			}
		} else {
			theLastEventDetailAction.setEnabled(false);
			if (!theDelAction.isEnabled()) {
				theDelAction.setEnabled(true);
			}
			if (theModifyAction.isEnabled()) {
				theModifyAction.setEnabled(false);
			}

			if (theModifyServerAction.isEnabled()) {
				theModifyServerAction.setEnabled(true);
			}

			if (theSendTestAction.isEnabled()) {
				theSendTestAction.setEnabled(false);
			}

			if (theAddAction.isEnabled()) {
				theAddAction.setEnabled(false);
			}
		}
	}
}
