/*
 * Collects an email recipient's name, address and notification level and passes each entry to an
 * SMTP manager. The constructor lays out three label/field rows and a row of Add, Cancel and Help
 * buttons in one GridBagLayout. Pressing Enter in either text field or clicking Add runs
 * addEmailRecipient and then returns focus to the name field, so several recipients can be entered
 * in one visit. addEmailRecipient checks the inputs, builds an EmailRecipient and reports
 * duplicates or remote failures through message dialogs. Cancel hides and disposes the dialog, and
 * setVisible packs it before showing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class AddSMTPHostDialog extends CenteredDialog {

	private JButton addButton;
	private JPanel CenteredDialogContentPane;
	private JCRMTextField recipientNameField;
	private JCRMMultiLineLabel recipientNameLabel;
	private JLabel eventTypeLabel;
	/**
	 * The selected index, 0 to 2, is stored as the recipient's event type.
	 */
	private JComboBox eventTypeField;
	private JCRMTextField emailAddressField;
	private JLabel emailAddressLabel;
	private JButton cancelButton;
	private JLabel notficationLevelLabel;

	/**
	 * Owner of the dialog, and the source of the agent GUI used to report remote errors.
	 */
	private SMTPPanel smtpPanel;

	/**
	 * Receives each recipient that passes the input check.
	 */
	private SMTPManagerIntf SMTPManager;

	/**
	 * Public callers always get a modal dialog.
	 */
	public AddSMTPHostDialog(SMTPPanel smtpPanel, SMTPManagerIntf smtpManager) {
		this(smtpPanel, smtpManager, true);
	}

	private AddSMTPHostDialog(SMTPPanel smtpPanel, SMTPManagerIntf smtpManager, boolean modal) {
		super(smtpPanel, JCRMUtil.getNLSString("smtpAddSMTPHostTitle"), modal);

		this.smtpPanel = smtpPanel;
		this.SMTPManager = smtpManager;

		// Gives the form a fixed 5-pixel margin on every side.
		JPanel mainPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5,5,5,5);
			}
		};

		GridBagLayout theLayout = new GridBagLayout();

		GridBagConstraints gbc = new GridBagConstraints();

		mainPanel.setLayout(theLayout);

		// One constraints object is reused for every component; GridBagLayout stores a copy on
		// setConstraints, so later changes do not alter components already placed.
		gbc.ipadx = 10;
		gbc.ipady = 5;
		gbc.insets = new Insets(2,2,2,2);
		gbc.weighty = 1.0f;
		gbc.anchor = GridBagConstraints.WEST;

		// recipientNameLabel		
		recipientNameLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("smtpRecipientName"), 0, 0, 0);		
		// RELATIVE makes the label the next-to-last cell, and the field's REMAINDER then ends the
		// row. Weight 0 keeps labels at their natural width while fields absorb extra space.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0f;

		theLayout.setConstraints(recipientNameLabel, gbc);
		recipientNameLabel.setForeground(UIManager.getColor("controlText"));
		recipientNameLabel.setFont(getFont());

		mainPanel.add(recipientNameLabel);

		// recipientNameField
		recipientNameField = new JCRMTextField();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0f;

		theLayout.setConstraints(recipientNameField, gbc);
		// Enter in the name field adds the recipient, just as the Add button does.
		recipientNameField.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent e) {
				addEmailRecipient();
				recipientNameField.requestFocus();
				recipientNameField.selectAll();
			}
		});

		mainPanel.add(recipientNameField);

		recipientNameField.getAccessibleContext().setAccessibleName(recipientNameLabel.getText());

		// emailAddressLabel	
		emailAddressLabel = new JLabel(JCRMUtil.getNLSString("smtpRecipientEmailAddress"), JLabel.LEFT);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0f;

		theLayout.setConstraints(emailAddressLabel, gbc);
		emailAddressLabel.setForeground(getForeground());
		emailAddressLabel.setFont(getFont());

		mainPanel.add(emailAddressLabel);

		// emailAddressField
		emailAddressField = new JCRMTextField();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0f;

		theLayout.setConstraints(emailAddressField, gbc);
		// Enter in the address field also adds, then sends focus back to the name field for the
		// next entry.
		emailAddressField.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent e) {
				addEmailRecipient();
				recipientNameField.requestFocus();
				recipientNameField.selectAll();
			}
		});

		mainPanel.add(emailAddressField);

		emailAddressField.getAccessibleContext().setAccessibleName(emailAddressLabel.getText());


		// eventTypeLabel	
		eventTypeLabel = new JLabel(JCRMUtil.getNLSString("smtpEventTypes"), JLabel.LEFT);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0f;

		eventTypeLabel.setForeground(UIManager.getColor("controlText"));
		eventTypeLabel.setFont(getFont());

		theLayout.setConstraints(eventTypeLabel, gbc);
		mainPanel.add(eventTypeLabel);


		// eventTypeField
		String values[] = {
			JCRMUtil.getNLSString("smtpFatalEvent"),
			JCRMUtil.getNLSString("smtpFatalWarning"),
			JCRMUtil.getNLSString("smtpFatalWarningInformational")
		};

		eventTypeField = new JComboBox(values);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0f;

		theLayout.setConstraints(eventTypeField, gbc);
		mainPanel.add(eventTypeField);
 
		eventTypeLabel.setLabelFor(eventTypeField);

		eventTypeField.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		Container buttonPanel = new JPanel();
		// One row of three equal-size cells with 10-pixel gaps holds the Add, Cancel and Help
		// buttons.
		buttonPanel.setLayout(new GridLayout(1,3,10,10));

		addButton = new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
		addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
		// The mnemonic is the first character of the localized shortcut string.
		addButton.setMnemonic(JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));

		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				addEmailRecipient();
				recipientNameField.requestFocus();
				recipientNameField.selectAll();
			}
		});

		buttonPanel.add(addButton);

		// The owning frame is looked up once here so the Cancel handler can give focus back to it.
		final Frame frame = JOptionPane.getFrameForComponent(this);

		cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
		cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
		cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));

		// Hides the dialog, moves focus off it, releases it, then returns focus to the owning
		// frame.
		cancelButton.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				setVisible(false);
				transferFocus();
				dispose();
				frame.requestFocus();
			}
		});

		buttonPanel.add(cancelButton);

		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpAddSMTPHost");
		buttonPanel.add(helpButton);

		// The button panel takes a full row of its own, right-aligned; EAST is the last anchor
		// change, so only this row uses it.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;

		theLayout.setConstraints(buttonPanel,gbc);

		mainPanel.add(buttonPanel);

		mainPanel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

		Container content = getContentPane();
		content.add(mainPanel,BorderLayout.CENTER);

		// Whenever the dialog gains focus, focus goes to the name field.
		addFocusListener(new java.awt.event.FocusListener() {

			public void focusGained(java.awt.event.FocusEvent evt) {
				recipientNameField.requestFocus();
			}

			public void focusLost(java.awt.event.FocusEvent evt){
			}}
		);
	}

	/**
	 * Shows a wait cursor around the whole add. Both fields must be non-blank after trimming, but
	 * the untrimmed text is what gets stored, so " Bob " keeps its spaces.
	 */
	private void addEmailRecipient() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


		if (recipientNameField.getText().trim().length() != 0 &&
			emailAddressField.getText().trim().length() != 0) {

			String recipientName = recipientNameField.getText();
			String emailAddress = emailAddressField.getText();
			// Event type is the combo's selected index, not its displayed text.
			int eventType = eventTypeField.getSelectedIndex();


			if (emailAddress != null) {
				EmailRecipient emailRecipient = new EmailRecipient(recipientName, emailAddress, eventType);
				try {
					SMTPManager.addEmailRecipient(emailRecipient);
				} catch (AlreadyInListException e) {
					JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("smtpModHostExists"),
						JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
				}	catch (RemoteException r) {
					// Remote failures are reported through the panel's agent GUI rather than a
					// local dialog.
					smtpPanel.getAgentGUI().showRemoteErrorDialog();
				}

				// After any handled outcome of the manager call, the form resets to empty fields
				// and the first event level.
				recipientNameField.setText("");
				emailAddressField.setText("");
				eventTypeField.setSelectedIndex(0);		
			} else {
				new OpFailedDialog((JFrame)frame, "smtpAddEmailAddressNotFound", null).show();
			}
		} else {
			// If either field is blank, the user gets an error and the typed values are kept for
			// correction.
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("smtpAddHostInvalidHost"),
				JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			recipientNameField.requestFocus();
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Packs before showing so the layout fits the current content.
	 */
	public void setVisible(boolean vis) {
		if (vis) {
			pack();
		}

		// If the dialog is modal, super.setVisible(true) blocks until the dialog is hidden, so the
		// focus and clearing steps below run only after that.
		super.setVisible(vis);

		if (vis) {
			recipientNameField.requestFocus();
			recipientNameField.setText("");
		}
	}
}
