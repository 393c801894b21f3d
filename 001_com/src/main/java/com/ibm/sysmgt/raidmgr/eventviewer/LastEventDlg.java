/*
 * Shows a modal dialog with the details of the last event sent to one notification target: the
 * selected row of a table whose model is a NotificationTableModel, SNMPTableModel or
 * SMTPTableModel. The constructor records the selected row, registers the dialog as a listener on
 * the table's model and calls initialize. initialize builds the components through their lazy
 * getters, wires the listeners, fills the fields with displayEvent and sets the navigation button
 * states with enableButtons. The previous and next actions move the table's own selection and then
 * redisplay that row, so the table and the dialog stay in step. Closing through the OK button
 * hides the dialog and unregisters it from the model.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.agentGUI.SMTPTableModel;
import com.ibm.sysmgt.raidmgr.agentGUI.SNMPTableModel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class LastEventDlg extends CenteredDialog 
						  implements ActionListener, 
						  			 FocusListener,
						  			 TableModelListener 
{
	/**
	 * Each ivj-prefixed component field starts null and is created and configured on first call to
	 * its matching getter, which then returns the same instance on every later call.
	 */
	private javax.swing.JPanel ivjbuttonPanel = null;
	private javax.swing.JButton ivjcloseButton = null;
	private JCRMTextField ivjdateField = null;
	private javax.swing.JLabel ivjdateLabel = null;
	private javax.swing.JTextArea ivjdescriptionArea = null;
	private javax.swing.JPanel ivjinfoPanel = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JButton ivjnextButton = null;
	private javax.swing.JButton ivjprevButton = null;
	private JCRMTextField ivjsourceField = null;
	private javax.swing.JLabel ivjsourceLabel = null;
	private JCRMTextField ivjtimeField = null;
	private javax.swing.JLabel ivjtimeLabel = null;
	private JCRMTextField ivjtypeField = null;
	private javax.swing.JLabel ivjtypeLabel = null;
	private javax.swing.JLabel ivjdescriptionLabel = null;
	/**
	 * The caller's table; the dialog reads its model, selection and row count directly rather than
	 * keeping a copy of the rows.
	 */
	private javax.swing.JTable table;
	/**
	 * Selection captured when the dialog is built; only initialize uses it, for the first display,
	 * while navigation reads the table's live selection.
	 */
	private int selRow;
	private BorderLayout ivjJDialogContentPaneBorderLayout = null;
	private JPanel ivjJPanel1 = null;
	private BorderLayout ivjJPanel1BorderLayout = null;
	private JPanel ivjdummyPanel = null;
	private JLabel ivjdummyJLabel1 = null;
	private GridLayout ivjbuttonPanelGridLayout = null;
	private BorderLayout ivjdummyPanelBorderLayout = null;
	private JLabel ivjdummyLabel = null;
	/**
	 * The status and target components have no getters; getinfoPanel creates them, so they stay
	 * null until the info panel is built, and clearFields and displayEvent depend on that having
	 * happened first.
	 */
	private JLabel statusLabel;
	private JCRMTextField statusField;
	private JLabel targetLabel;
	private JCRMTextField targetField;
	
	static private JCRMImageIcon infoIcon = JCRMImageIcon.getIcon("s_info.gif");
	static private JCRMImageIcon alertIcon = JCRMImageIcon.getIcon("s_alert.gif");
	static private JCRMImageIcon errorIcon = JCRMImageIcon.getIcon("s_error.gif");
	static private JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("s_blank.gif");
	/**
	 * Static formatters shared by every instance; displayEvent formats the same event date once
	 * with each to split it into a date part and a time part.
	 */
	static private SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString());
	static private SimpleDateFormat tf = new SimpleDateFormat(JCRMUtil.getTimeFormatString());

/**
 * Requires a non-null table, since both the owner frame lookup and the model listener registration
 * dereference it; the title starts empty and displayEvent sets it from the model type.
 */
public LastEventDlg(final JTable t) 
{
	super(JCRMDialog.getFrameForComponent(t), "");
	table = t;
	// Read before initialize runs, because initialize passes this index to displayEvent.
	selRow = table.getSelectedRow();
		
	setModal(true);
	addWindowListener(new LastEventDlgClosure(this, t));

	// Lets tableChanged refresh the dialog when rows are inserted; closeAction removes this
	// registration.
	t.getModel().addTableModelListener(this);

	// Must come after table and selRow are assigned, because initialize displays the selected row
	// straight away.
	initialize();
}
/** 
 * Dispatches button presses to the matching action.
 *
 * @param e  an ActionEvent object
 */
public void actionPerformed(ActionEvent e) 
{
	if (e.getSource() == getcloseButton()) closeAction(e); 
	if (e.getSource() == getcloseButton()) {
	} 
	if (e.getSource() == getprevButton()) previousAction(e); 
	if (e.getSource() == getnextButton()) nextAction(e); 
	if (e.getSource() == gethelpButton()) helpAction(e); 
}
/**
 * Resets all six fields to the localized unknown text and picks the description by model type:
 * SNMP and SMTP models get the snmpTrapNeverSent text, and every other model gets
 * notEventNeverSent.
 */
private void clearFields() 
{
	getdateField().setText(JCRMUtil.getNLSString("unknown"));
	gettimeField().setText(JCRMUtil.getNLSString("unknown"));
	getsourceField().setText(JCRMUtil.getNLSString("unknown"));
	gettypeField().setText(JCRMUtil.getNLSString("unknown"));
	// This also overwrites any sent or not-sent status that displayEvent wrote just before finding
	// no event.
	statusField.setText(JCRMUtil.getNLSString("unknown"));
	targetField.setText(JCRMUtil.getNLSString("unknown"));
	if (table.getModel() instanceof SNMPTableModel || table.getModel() instanceof SMTPTableModel) {
		getdescriptionArea().setText(JCRMUtil.getNLSString("snmpTrapNeverSent"));
	} else {
		getdescriptionArea().setText(JCRMUtil.getNLSString("notEventNeverSent"));
	}
}
/**
 * Hides the dialog instead of disposing it, and stops listening to the model so later inserts no
 * longer call tableChanged on the hidden dialog.
 */
private void closeAction(java.awt.event.ActionEvent e) 
{
	try {
		setVisible(false);
        table.getModel().removeTableModelListener(this);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Moves the focus to the close button when the dialog gains focus.
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM1(java.awt.event.FocusEvent arg1) 
{
	try {
		getcloseButton().requestFocus();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Fills every field from the row at index. An index outside 0 to rowCount - 1 returns with the
 * fields unchanged; with 3 rows, both -1 (no selection) and 3 return early. A model that is none
 * of the three known types leaves currentEvent null, so clearFields runs.
 */
private void displayEvent(final int index) 
{
	RaidEvent currentEvent = null;
	String targetText = null;
	String eventText;
	TableModel tm;
			
	if(index < 0 || index > table.getRowCount() - 1)
		return;
			
	int newIndex = 0;
	tm = table.getModel();

	// Each model branch sets the title, reads its row, takes the target text and writes a status;
	// a null row clears the fields but keeps the title already set.
	if(tm instanceof NotificationTableModel) {
		setTitle(JCRMUtil.getNLSString("eventViewerLastEvent"));
		AlertListenerRecord alertListener = 
			((NotificationTableModel)table.getModel()).getRow(index);

		if(alertListener == null) {
			clearFields();
			return;
		}
		currentEvent = alertListener.getLastEvent();
		targetText = alertListener.getHostname();
		boolean lastEventWentThrough = alertListener.isLastEventSent();
		// The sent wording differs by branch: this branch uses eventViewerSent, the SNMP branch
		// eventViewerSentUDP and the SMTP branch eventViewerSentTCP, while all three share
		// eventViewerNotSent.
		statusField.setText( lastEventWentThrough?
				JCRMUtil.getNLSString("eventViewerSent"):
				JCRMUtil.getNLSString("eventViewerNotSent"));
	} else if(tm instanceof SNMPTableModel) {
		setTitle(JCRMUtil.getNLSString("eventViewerLastTrap"));
		SNMPHostIntf  snmpHost = 
				((SNMPTableModel)table.getModel()).getRow(index);
		if(snmpHost == null) {
			clearFields();
			return;
		}
		currentEvent = snmpHost.getLastEvent();
		targetText = snmpHost.getHostname();
		boolean lastTrapWentThrough = snmpHost.isLastTrapSent();
		statusField.setText( lastTrapWentThrough ?
				JCRMUtil.getNLSString("eventViewerSentUDP"):
				JCRMUtil.getNLSString("eventViewerNotSent"));
	} else if(tm instanceof SMTPTableModel) {
		setTitle(JCRMUtil.getNLSString("eventViewerLastMessage"));
		EmailRecipientIntf emailRecipient =
			((SMTPTableModel)table.getModel()).getRow(index);
		if(emailRecipient == null) {
			clearFields();
			return;
		}
		currentEvent = emailRecipient.getLastEvent();
		// For e-mail recipients the target is the e-mail address; the other two branches use a
		// host name.
		targetText = emailRecipient.getEmailAddress();
		boolean lastEmailWentThrough = emailRecipient.isLastEmailSent();
		statusField.setText(lastEmailWentThrough?
				JCRMUtil.getNLSString("eventViewerSentTCP"):
				JCRMUtil.getNLSString("eventViewerNotSent"));
	}
	// A target with no recorded last event clears every field, including the status written just
	// above.
	if(currentEvent == null) {
		clearFields();
		return;
	}

	getdateField().setText(df.format(currentEvent.getEventDate()));
	gettimeField().setText(tf.format(currentEvent.getEventDate()));
	getsourceField().setText(currentEvent.getServerName());
	targetField.setText(targetText);
	// Event type codes map to message keys in this chain; for example, type 4 shows the
	// eventViewerError text, and any code not listed, such as 3, shows unknown.
	if(currentEvent.getEventType() == 1) {
		eventText = JCRMUtil.getNLSString("eventViewerInfo");
	} else if( currentEvent.getEventType() == 9) {
		eventText = JCRMUtil.getNLSString("eventViewerInternal");
	} else if( currentEvent.getEventType() == 8) {
		eventText = JCRMUtil.getNLSString("eventViewerProgress");
	} else if( currentEvent.getEventType() == 2) {
		eventText = JCRMUtil.getNLSString("eventViewerWarning");
	} else if( currentEvent.getEventType() == 4) {
		eventText = JCRMUtil.getNLSString("eventViewerError");
	} else {
		eventText = JCRMUtil.getNLSString("unknown");
	}
	gettypeField().setText(eventText);
	// Type 9 events get a fixed description; all others are built from the event key and its
	// arguments. If building that text throws a NullPointerException, the event's own string is
	// shown instead.
	try {
		if( currentEvent.getEventType() == 9) {
			getdescriptionArea().setText(JCRMUtil.getNLSString("eventViewerInternalEvent"));
		} else {
			getdescriptionArea().setText(JCRMUtil.makeNLSString(currentEvent.getEventKey(), currentEvent.getEventKeyArgs()));
		}
	} catch (NullPointerException npe) {
		getdescriptionArea().setText(currentEvent.getEventString());
	}
}
/**
 * Wraps dispose so that any Throwable goes to handleException instead of propagating.
 */
private void dispose(java.awt.event.ActionEvent e) 
{
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Enables previous and next from the table's live selection, and does nothing when there is no
 * table or no selection. Examples: 1 row disables both; with 5 rows, row 0 enables only next, row
 * 4 only previous, and row 2 both.
 */
private void enableButtons() 
{

	if(table == null)
		return;
			
	int selRow = table.getSelectedRow();

	if(selRow == -1)
		return;

	// The single-row case must be tested first, since row 0 would otherwise match the next branch
	// and enable next.
	if(selRow == table.getRowCount() - 1 && selRow == 0) {
		getnextButton().setEnabled(false);
		getprevButton().setEnabled(false);
	} else if (selRow == 0) {
		getnextButton().setEnabled(true);
		getprevButton().setEnabled(false);
	} else if (selRow == table.getRowCount() - 1) {
		getnextButton().setEnabled(false);
		getprevButton().setEnabled(true);
	} else {
		getnextButton().setEnabled(true);
		getprevButton().setEnabled(true);
	}
}
/**
 * Events from other components are ignored, so focus is redirected only when the dialog window
 * itself gains focus.
 */
public void focusGained(java.awt.event.FocusEvent e) {
	if (e.getSource() == this) connEtoM1(e);
}
public void focusLost(java.awt.event.FocusEvent e) {
}
/**
 * Return the buttonPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getbuttonPanel() 
{
	if (ivjbuttonPanel == null) 
	{
		try 
		{
			ivjbuttonPanel = new LastEventDlgClosure2(this);
			ivjbuttonPanel.setName("buttonPanel");
			ivjbuttonPanel.setLayout(getbuttonPanelGridLayout());
			// The recursive getter call returns the field assigned above and does not rebuild the
			// panel.
			getbuttonPanel().add(getcloseButton(), getcloseButton().getName());
		} 
		catch (java.lang.Throwable ivjExc) 
		{ 
			handleException(ivjExc);
		}
	}
	
	return ivjbuttonPanel;
}
/**
 * Return the buttonPanelGridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout getbuttonPanelGridLayout() 
{
	GridLayout ivjbuttonPanelGridLayout = null;

	try 
	{
		ivjbuttonPanelGridLayout = new java.awt.GridLayout();
		ivjbuttonPanelGridLayout.setVgap(0);
		ivjbuttonPanelGridLayout.setHgap(7);
	}
   
	catch (java.lang.Throwable ivjExc) 
	{ 
		handleException(ivjExc);
	}

	return ivjbuttonPanelGridLayout;
}
/**
 * Return the closeButton property value.
 * @return javax.swing.JButton
 */
final javax.swing.JButton getcloseButton() 
{
	if (ivjcloseButton == null) 
	{
		try 
		{
			ivjcloseButton = new javax.swing.JButton();
			ivjcloseButton.setName("closeButton");
			ivjcloseButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerOKTooltip", null));
			ivjcloseButton.setMnemonic(JCRMUtil.makeNLSString("ok", null).charAt(0));
			ivjcloseButton.setText(JCRMUtil.makeNLSString("ok", null));
			// Fixes the preferred size at 80 by 35 pixels, whatever the length of the label.
			ivjcloseButton.setPreferredSize(new Dimension(80, 35));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcloseButton;
}
/**
 * Return the dateField property value.
 * @return JCRMTextField
 */
private JCRMTextField getdateField() 
{
	if (ivjdateField == null) 
	{
		try 
		{
			ivjdateField = new JCRMTextField();
			ivjdateField.setName("dateField");
			ivjdateField.setBackground(getbuttonPanel().getBackground());
			ivjdateField.setColumns(11);
			ivjdateField.setEditable(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdateField;
}
/**
 * Return the dateLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getdateLabel() 
{
	if (ivjdateLabel == null) 
	{
		try 
		{
			ivjdateLabel = new javax.swing.JLabel();
			ivjdateLabel.setName("dateLabel");
			ivjdateLabel.setText(JCRMUtil.makeNLSString("eventViewerDate", null));
			ivjdateLabel.setForeground(javax.swing.UIManager.getColor("controlText"));
			ivjdateLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdateLabel;
}
/**
 * Return the descriptionArea property value.
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getdescriptionArea() 
{
	if (ivjdescriptionArea == null) 
	{
		try 
		{
			ivjdescriptionArea = new javax.swing.JTextArea();
			ivjdescriptionArea.setName("descriptionArea");
			ivjdescriptionArea.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			ivjdescriptionArea.setBackground(getbuttonPanel().getBackground());
			ivjdescriptionArea.setEditable(false);
			ivjdescriptionArea.setLineWrap(true);
			ivjdescriptionArea.setWrapStyleWord(true);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdescriptionArea;
}
/**
 * Return the descriptionLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getdescriptionLabel() 
{
	if (ivjdescriptionLabel == null) 
	{
		try 
		{
			ivjdescriptionLabel = new javax.swing.JLabel();
			ivjdescriptionLabel.setName("descriptionLabel");
			ivjdescriptionLabel.setIconTextGap(0);
			ivjdescriptionLabel.setText(JCRMUtil.makeNLSString("eventViewerDescription", null));
			ivjdescriptionLabel.setForeground(javax.swing.UIManager.getColor("controlText"));
			ivjdescriptionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdescriptionLabel;
}
/**
 * Return the dummyJLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getdummyJLabel1() 
{
	if (ivjdummyJLabel1 == null) 
	{
		try 
		{
			ivjdummyJLabel1 = new javax.swing.JLabel();
			ivjdummyJLabel1.setName("dummyJLabel1");
			ivjdummyJLabel1.setText("          ");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdummyJLabel1;
}
/**
 * Return the dummyLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getdummyLabel() 
{
	if (ivjdummyLabel == null) 
	{
		try 
		{
			ivjdummyLabel = new javax.swing.JLabel();
			ivjdummyLabel.setName("dummyLabel");
			ivjdummyLabel.setText("   ");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdummyLabel;
}
/**
 * Return the dummyPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getdummyPanel() 
{
	if (ivjdummyPanel == null) 
	{
		try 
		{
			ivjdummyPanel = new LastEventDlgClosure3(this);
			ivjdummyPanel.setName("dummyPanel");
			ivjdummyPanel.setLayout(new javax.swing.BoxLayout(ivjdummyPanel, javax.swing.BoxLayout.X_AXIS));
			ivjdummyPanel.add(Box.createGlue());
			// AWT removes a component from its previous parent when it is added elsewhere, so this
			// takes the OK button out of the button panel, where getbuttonPanel had placed it.
			ivjdummyPanel.add(getcloseButton());
			ivjdummyPanel.add(Box.createHorizontalStrut(20));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdummyPanel;
}
/**
 * Return the dummyPanelBorderLayout property value.
 * @return java.awt.BorderLayout
 */
private java.awt.BorderLayout getdummyPanelBorderLayout() 
{
	java.awt.BorderLayout ivjdummyPanelBorderLayout = null;

	try 
	{
		ivjdummyPanelBorderLayout = new java.awt.BorderLayout();
		ivjdummyPanelBorderLayout.setVgap(0);
	}
	catch (java.lang.Throwable ivjExc) 
	{ 
		handleException(ivjExc);
	}

	return ivjdummyPanelBorderLayout;
}

/**
 * Return the helpButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton gethelpButton() {
 		return null;
}
/**
 * Return the infoPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getinfoPanel() 
{
		GridBagConstraints gbc;
		GridBagConstraints gbc1;
		GridBagConstraints gbc2;
		GridBagConstraints gbc3;
		GridBagConstraints gbc4;
		GridBagConstraints gbc5;
		GridBagConstraints gbc6;
		GridBagConstraints gbc7;
		gbc = new GridBagConstraints();
		gbc1 = new GridBagConstraints();
		gbc2 = new GridBagConstraints();
		gbc3 = new GridBagConstraints();
		gbc4 = new GridBagConstraints();
		gbc5 = new GridBagConstraints();
		gbc6 = new GridBagConstraints();
		// These constraint objects are created on every call, but they are used only when the
		// panel is first built.
		gbc7 = new GridBagConstraints();
		
	if (ivjinfoPanel == null) 
	{
		try 
		{
			ivjinfoPanel = new LastEventDlgClosure4(this);
			ivjinfoPanel.setName("infoPanel");
			ivjinfoPanel.setBorder(new EtchedBorder());
			ivjinfoPanel.setLayout(new java.awt.GridBagLayout());
			
			// gbc7 is reused for several cells; GridBagLayout copies the constraints when a
			// component is added, so each later reassignment affects only the next cell.
			gbc7.gridx = 0; gbc7.gridy = 0;
			gbc7.gridwidth = 1; gbc7.gridheight = 1;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.weightx = 0.0;
			gbc7.weighty = 0.0;
			gbc7.insets = new Insets( 5, 0, 0, 0);
			// The recursive getter returns the panel being built, since the field was assigned
			// above.
			getinfoPanel().add(gettypeLabel(), gbc7);

			gbc7.gridx = 1; gbc7.gridy = 0;
			gbc7.gridwidth = 1; gbc7.gridheight = 1;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.weightx = 0.0;
			gbc7.weighty = 0.0;
			gbc7.insets = new Insets( 5, 5, 0, 0);
			getinfoPanel().add(gettypeField(), gbc7);
			gettypeLabel().setLabelFor(gettypeField());


			gbc7.gridx = 2; gbc7.gridy = 0;
			gbc7.gridwidth = 1; gbc7.gridheight = 1;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.weightx = 0.0;
			gbc7.weighty = 0.0;
			gbc7.insets = new Insets( 5, 20, 0, 0);
			statusLabel = new JLabel(JCRMUtil.getNLSString("eventViewerStatus"));
			getinfoPanel().add(statusLabel, gbc7);

			// Shows N/A until displayEvent or clearFields replaces it, which also happens when
			// initialize runs with no selected row.
			statusField = new JCRMTextField("N/A");
			statusField.setColumns(11);
			statusField.setEditable(false);
			statusField.setBackground(getBackground());

			gbc7.gridx = 3; gbc7.gridy = 0;
			gbc7.gridwidth = 1; gbc7.gridheight = 1;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.weightx = 0.0;
			gbc7.weighty = 0.0;
			gbc7.insets = new Insets( 5, 5, 0, 0);
			getinfoPanel().add(statusField, gbc7);
			statusLabel.setLabelFor(statusField);


			// dateLabel
			gbc.gridx = 0; gbc.gridy = 1;
			gbc.gridwidth = 1; gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets( 5, 0, 0, 0);
			getinfoPanel().add(getdateLabel(), gbc);
			// dateField
			gbc1.gridx = 1; gbc1.gridy = 1;
			gbc1.gridwidth = 1; gbc1.gridheight = 1;
			gbc1.fill = GridBagConstraints.HORIZONTAL;
			gbc1.anchor = GridBagConstraints.CENTER;
			gbc1.weightx = 0.0;
			gbc1.weighty = 0.0;
			gbc1.insets = new Insets( 5, 5, 0, 0);
			getinfoPanel().add(getdateField(), gbc1);
			getdateLabel().setLabelFor(getdateField());

			// timeLabel
			gbc2.gridx = 2; gbc2.gridy = 1;
			gbc2.gridwidth = 1; gbc2.gridheight = 1;
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.weightx = 0.0;
			gbc2.weighty = 0.0;
			gbc2.insets = new Insets( 5, 20, 0, 0);
			getinfoPanel().add(gettimeLabel(), gbc2);
			// timeField
			gbc3.gridx = 3; gbc3.gridy = 1;
			gbc3.gridwidth = 1; gbc3.gridheight = 1;
			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.anchor = GridBagConstraints.WEST;
			// The only nonzero x weight, so column 3 takes all extra width when the dialog is
			// widened.
			gbc3.weightx = 1.0;
			gbc3.weighty = 0.0;
			gbc3.insets = new Insets( 5, 5, 0, 0);
			getinfoPanel().add(gettimeField(), gbc3);
			gettimeLabel().setLabelFor(gettimeField());

			// sourceLabel
			gbc6.gridx = 0; gbc6.gridy = 2;
			gbc6.gridwidth = 1; gbc6.gridheight = 1;
			gbc6.anchor = GridBagConstraints.WEST;
			gbc6.weightx = 0.0;
			gbc6.weighty = 0.0;
			// A 7-pixel bottom inset on the last row keeps space above the panel's etched border.
			gbc6.insets = new Insets( 5, 0, 7, 0);
			getinfoPanel().add(getsourceLabel(), gbc6);
			// sourceField
			gbc7.gridx = 1; gbc7.gridy = 2;
			gbc7.gridwidth = 1; gbc7.gridheight = 1;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.weightx = 0.0;
			gbc7.weighty = 0.0;
			gbc7.insets = new Insets( 5, 5, 7, 0);
			getinfoPanel().add(getsourceField(), gbc7);
			getsourceLabel().setLabelFor(getsourceField());

			gbc4.gridx = 2; gbc4.gridy = 2;
			gbc4.gridwidth = 1; gbc4.gridheight = 1;
			gbc4.anchor = GridBagConstraints.WEST;
			gbc4.weightx = 0.0;
			gbc4.weighty = 0.0;
			gbc4.insets = new Insets( 5, 20, 7, 0);
			targetLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerTarget", null));
			getinfoPanel().add(targetLabel, gbc4);

			gbc5.gridx = 3; gbc5.gridy = 2;
			gbc5.gridwidth = 1; gbc5.gridheight = 1;
			gbc5.anchor = GridBagConstraints.CENTER;
			gbc5.fill = GridBagConstraints.HORIZONTAL;
			gbc5.weightx = 0.0;
			gbc5.weighty = 0.0;
			gbc5.insets = new Insets( 5, 5, 7, 0);
			targetField = new JCRMTextField();
			targetField.setColumns(11);
			// Uses the info panel's background, read from the field directly because it is already
			// assigned at this point.
			targetField.setBackground(ivjinfoPanel.getBackground());
			targetField.setEditable(false);
			getinfoPanel().add(targetField, gbc5);	
			targetLabel.setLabelFor(targetField);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjinfoPanel;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() 
{
	if (ivjJDialogContentPane == null) 
	{
		try 
		{
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(getJDialogContentPaneBorderLayout());
			// Building the description area first also builds the button panel through its
			// background lookup, before the dummy panel later takes the OK button from it.
			getJDialogContentPane().add(new JScrollPane(getdescriptionArea()), java.awt.BorderLayout.CENTER);
			getJDialogContentPane().add(getJPanel1(), java.awt.BorderLayout.NORTH);
			getJDialogContentPane().add(getdummyPanel(), java.awt.BorderLayout.SOUTH);
		} 
		catch (java.lang.Throwable ivjExc) 
		{ 
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JDialogContentPaneBorderLayout property value.
 * @return java.awt.BorderLayout
 */
private java.awt.BorderLayout getJDialogContentPaneBorderLayout() 
{
	java.awt.BorderLayout ivjJDialogContentPaneBorderLayout = null;

	try 
	{
		ivjJDialogContentPaneBorderLayout = new java.awt.BorderLayout();
		ivjJDialogContentPaneBorderLayout.setVgap(7);
	} 
	catch (java.lang.Throwable ivjExc) 
	{ 
		handleException(ivjExc);
	}
	
	return ivjJDialogContentPaneBorderLayout;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() 
{
	if (ivjJPanel1 == null) 
	{
		try 
		{
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1BorderLayout());
			getJPanel1().add(getdescriptionLabel(), java.awt.BorderLayout.SOUTH);
			getJPanel1().add(getinfoPanel(), java.awt.BorderLayout.CENTER);
		} 
		catch (java.lang.Throwable ivjExc) 
		{ 
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel1BorderLayout property value.
 * @return java.awt.BorderLayout
 */
private java.awt.BorderLayout getJPanel1BorderLayout() 
{
	java.awt.BorderLayout ivjJPanel1BorderLayout = null;

	try 
	{
		ivjJPanel1BorderLayout = new java.awt.BorderLayout();
		ivjJPanel1BorderLayout.setVgap(5);
	} 
	catch (java.lang.Throwable ivjExc) 
	{ 
		handleException(ivjExc);
	}

	return ivjJPanel1BorderLayout;
}
/**
 * Return the nextButton property value.
 * @return javax.swing.JButton
 */
final javax.swing.JButton getnextButton() 
{
	if (ivjnextButton == null) 
	{
		try 
		{
			ivjnextButton = new javax.swing.JButton();
			ivjnextButton.setName("nextButton");
			ivjnextButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerNextTooltip", null));
			ivjnextButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerNextButtonS", null).charAt(0));
			ivjnextButton.setText(JCRMUtil.makeNLSString("eventViewerNextButton", null));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjnextButton;
}
/**
 * Returns a fixed 404 by 285 size regardless of the content or the font.
 */
public java.awt.Dimension getPreferredSize() {
	return new java.awt.Dimension(404, 285);
	
}
/**
 * Return the prevButton property value.
 * @return javax.swing.JButton
 */
final javax.swing.JButton getprevButton() 
{
	if (ivjprevButton == null) 
	{
		try 
		{
			ivjprevButton = new javax.swing.JButton();
			ivjprevButton.setName("prevButton");
			ivjprevButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerPrevTooltip", null));
			ivjprevButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerPrevButtonS", null).charAt(0));
			ivjprevButton.setText(JCRMUtil.makeNLSString("eventViewerPrevButton", null));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjprevButton;
}
/**
 * Return the sourceField property value.
 * @return JCRMTextField
 */
private JCRMTextField getsourceField() 
{
	if (ivjsourceField == null) 
	{
		try 
		{
			ivjsourceField = new JCRMTextField();
			ivjsourceField.setName("sourceField");
			ivjsourceField.setEditable(false);
			ivjsourceField.setColumns(11);
			ivjsourceField.setBackground(getbuttonPanel().getBackground());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjsourceField;
}
/**
 * Return the sourceLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getsourceLabel() 
{
	if (ivjsourceLabel == null) 
	{
		try 
		{
			ivjsourceLabel = new javax.swing.JLabel(JCRMUtil.getNLSString("eventViewerSource"));
			ivjsourceLabel.setName("sourceLabel");
			ivjsourceLabel.setForeground(javax.swing.UIManager.getColor("controlText"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjsourceLabel;
}
/**
 * Return the timeField property value.
 * @return JCRMTextField
 */
private JCRMTextField gettimeField() 
{
	if (ivjtimeField == null) 
	{
		try 
		{
			ivjtimeField = new JCRMTextField();
			ivjtimeField.setName("timeField");
			ivjtimeField.setEditable(false);
			ivjtimeField.setColumns(11);
			ivjtimeField.setBackground(getbuttonPanel().getBackground());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtimeField;
}
/**
 * Return the timeLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel gettimeLabel() 
{
	if (ivjtimeLabel == null) 
	{
		try 
		{
			ivjtimeLabel = new javax.swing.JLabel();
			ivjtimeLabel.setName("timeLabel");
			ivjtimeLabel.setText(JCRMUtil.makeNLSString("eventViewerTime", null));
			ivjtimeLabel.setForeground(javax.swing.UIManager.getColor("controlText"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtimeLabel;
}
/**
 * Return the typeField property value.
 * @return JCRMTextField
 */
private JCRMTextField gettypeField() 
{
	if (ivjtypeField == null) 
	{
		try 
		{
			ivjtypeField = new JCRMTextField();
			ivjtypeField.setBackground(getbuttonPanel().getBackground());
			ivjtypeField.setName("typeField");
			ivjtypeField.setEditable(false);
			ivjtypeField.setColumns(11);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtypeField;
}
/**
 * Return the typeLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel gettypeLabel() 
{
	if (ivjtypeLabel == null) 
	{
		try 
		{
			ivjtypeLabel = new javax.swing.JLabel();
			ivjtypeLabel.setName("typeLabel");
			ivjtypeLabel.setText(JCRMUtil.makeNLSString("eventViewerType", null));
			ivjtypeLabel.setForeground(javax.swing.UIManager.getColor("controlText"));
			ivjtypeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtypeLabel;
}
/**
 * Has an empty body, so any Throwable routed here is dropped; a getter whose setup throws then
 * returns its component partly configured, or null if the constructor itself failed.
 */
private void handleException(java.lang.Throwable exception) {
}
private void helpAction(java.awt.event.ActionEvent e) 
{
	try 
	{
		helpEvent(e);
			
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
public void helpEvent(java.awt.event.ActionEvent e) { /* Note:  This method will never be called since the
help button is not visable. */ }
/**
 * Registers the dialog as the action listener for all three buttons and as its own focus listener;
 * it runs once from initialize, and calling it again would register each listener a second time
 * and fire every action twice.
 */
private void initConnections() 
{
	getcloseButton().addActionListener(this);
	getprevButton().addActionListener(this);
	getnextButton().addActionListener(this);
	addFocusListener(this);
}
/**
 * The content pane must be set before displayEvent, because building it creates the status and
 * target fields that displayEvent and clearFields write to.
 */
private void initialize() 
{
	setName("EventViewerDlg");
	// Closing from the window frame disposes the dialog directly and does not pass through
	// closeAction.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setContentPane(getJDialogContentPane());
	initConnections();
	// With no selection at construction selRow is -1, so displayEvent returns and the fields keep
	// their initial text.
	if(table != null )
		displayEvent(selRow);

	enableButtons();
}
private void nextAction(java.awt.event.ActionEvent e ) 
{

	try 
	{
		nextEvent();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * Moves the table selection down one row unless it is already on the last row, then redisplays,
 * scrolls the table to the selected row and refreshes the buttons. With 5 rows and row 4 selected,
 * the selection stays and row 4 is shown again; with nothing selected and at least 2 rows, -1
 * becomes row 0.
 */
private void nextEvent() {

	int selRow = table.getSelectedRow();
			
	if(table == null)
		return;
		
	if(selRow < table.getRowCount() - 1)
		table.setRowSelectionInterval(selRow + 1, selRow + 1);

	displayEvent(table.getSelectedRow());
	// Scrolls the table itself so that the row shown in the dialog is visible behind it.
	table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
	enableButtons();
}
private void previousAction(java.awt.event.ActionEvent e ) 
{

	try 
	{
		previousEvent();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
			
}

/**
 * Moves the selection up one row only when it is above row 0; at row 0, or with no selection, it
 * stays where it is and that row is redisplayed.
 */
private void previousEvent() {
			
	int selRow  = table.getSelectedRow();
			
	if(table == null)
		return;
			
	if(selRow > 0)
		table.setRowSelectionInterval(selRow - 1, selRow - 1);

			displayEvent(table.getSelectedRow());
	
	table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
	enableButtons();
}
/**
 * Only insert events refresh the dialog, redisplaying whatever row is now selected; updates and
 * deletions leave the shown values as they were.
 */
public void tableChanged(TableModelEvent e) {
	if(e.getType() == TableModelEvent.INSERT) {
		displayEvent(table.getSelectedRow());
		enableButtons();
	}
}
} // end - class LastEventDlg
