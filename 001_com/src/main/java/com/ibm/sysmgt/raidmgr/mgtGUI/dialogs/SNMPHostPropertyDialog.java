/*
 * Lets the user edit one SNMP trap destination: a hostname, an IP address, a port and a community
 * name. The caller fills the fields through the setters before showing the modal dialog.
 * setIPAddress and setPortNo also record the old address and port, which are the key of the record
 * being replaced. Pressing OK, or Enter in any text field, runs modifyHost. It validates the
 * input, rejects a key that another table record already uses, and sends the old and new hosts to
 * the SNMP manager. The dialog hides only when modifyHost returns true.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.SNMPTableModel;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * This class presents a dialog to modify an SNMP host in the list of servers
 * to which traps are sent.
 */
public class SNMPHostPropertyDialog extends CenteredDialog {
	private JPanel CenteredDialogContentPane;

	private JCRMTextField hostnameField;

	private JLabel hostnameLabel;

	private JCRMTextField ipAddressField;

	private JLabel ipAddressLabel;

	private JLabel portNoLabel;

	private DataTextField portNoField;

	private JLabel communityLabel;

	private JCRMTextField communityField;

	JButton okButton;

	private JButton cancelButton;

	private SNMPPanel snmpPanel;

	private SNMPManagerIntf snmpMgr;

	/**
	 * Together with oldPortNo, this is the key used to find the edited record in the table model;
	 * it stays null until setIPAddress is called.
	 */
	private String oldIpAddress;

	private int oldPortNo;

    /**
     * This constructor builds the dialog.
     * @param original the owning SNMP panel
     * @param snmpMgr the SNMP manager that receives the change
     */
	public SNMPHostPropertyDialog(SNMPPanel original, SNMPManagerIntf snmpMgr) {
		this(original, snmpMgr, true);
	}
	
	/**
	 * The public constructor always passes true, so every dialog built through it is modal.
	 */
	private SNMPHostPropertyDialog(SNMPPanel original, SNMPManagerIntf snmpMgr, boolean modal) {
		super(original, JCRMUtil.getNLSString("notModHostTitle"), modal);
		snmpPanel = original;
		this.snmpMgr = snmpMgr;
		// One listener is shared by the OK button and the Enter key of each text field, so every
		// route to acceptance runs the same validation.
		ActionListener okListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (modifyHost())
					setVisible(false);
			}
		};
		// The anonymous panel overrides getInsets to keep a fixed 5-pixel margin on all sides.
		JPanel mainPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		mainPanel.setLayout(gridBag);
		// One GridBagConstraints object is reused for every row, so each label and field below
		// resets gridwidth, fill and weightx before its own setConstraints call.
		gbc.ipadx = 10;
		gbc.ipady = 5;
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		hostnameLabel = new JLabel(JCRMUtil.getNLSString("notHostname"), SwingConstants.LEFT);
		// RELATIVE makes the label the next-to-last cell in the row, and the field that follows
		// with REMAINDER ends the row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gridBag.setConstraints(hostnameLabel, gbc);
		hostnameLabel.setForeground(getForeground());
		hostnameLabel.setFont(getFont());
		mainPanel.add(hostnameLabel);
		hostnameField = new JCRMTextField();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gridBag.setConstraints(hostnameField, gbc);
		hostnameField.addActionListener(okListener);
		mainPanel.add(hostnameField);
		hostnameLabel.setLabelFor(hostnameField);
		ipAddressLabel = new JLabel(JCRMUtil.getNLSString("notIPAddress"), SwingConstants.LEFT);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gridBag.setConstraints(ipAddressLabel, gbc);
		ipAddressLabel.setForeground(getForeground());
		ipAddressLabel.setFont(getFont());
		mainPanel.add(ipAddressLabel);
		ipAddressField = new JCRMTextField('*');
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gridBag.setConstraints(ipAddressField, gbc);
		ipAddressField.addActionListener(okListener);
		mainPanel.add(ipAddressField);
		ipAddressLabel.setLabelFor(ipAddressField);
		portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"), SwingConstants.LEFT);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		portNoLabel.setForeground(getForeground());
		portNoLabel.setFont(getFont());
		gridBag.setConstraints(portNoLabel, gbc);
		mainPanel.add(portNoLabel);
		portNoField = new DataTextField(65536);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		// The default port shown here is replaced whenever setPortNo is called.
		portNoField.setText(String.valueOf(34571));
		portNoField.addActionListener(okListener);
		gridBag.setConstraints(portNoField, gbc);
		mainPanel.add(portNoField);
		portNoLabel.setLabelFor(portNoField);
		communityLabel = new JLabel(JCRMUtil.getNLSString("snmpCommunity"), SwingConstants.LEFT);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		communityLabel.setForeground(getForeground());
		communityLabel.setFont(getFont());
		gridBag.setConstraints(communityLabel, gbc);
		mainPanel.add(communityLabel);
		communityField = new JCRMTextField(JCRMUtil.getNLSString("snmpPublic"));
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		communityField.setForeground(getForeground());
		communityField.setFont(getFont());
		communityField.addActionListener(okListener);
		gridBag.setConstraints(communityField, gbc);
		mainPanel.add(communityField);
		communityLabel.setLabelFor(communityField);
				
		// BUTTONS
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));
		okButton = new JButton(JCRMUtil.getNLSString("notModHostOKButton"));
		okButton.setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
		okButton.setMnemonic(JCRMUtil.getNLSString("notModHostOKShortcut").charAt(0));
		okButton.addActionListener(okListener);
		buttonPanel.add(okButton);

		cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
		cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
		cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		buttonPanel.add(cancelButton);
		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpModifySNMPSystem");
		buttonPanel.add(helpButton);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gridBag.setConstraints(buttonPanel, gbc);
		mainPanel.add(buttonPanel);
		mainPanel.setBorder(new SoftBevelBorder(1));
		getContentPane().add(mainPanel, "Center");
		// Whenever the dialog itself gains focus, focus moves to the OK button.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				okButton.requestFocus();
			}
			public void focusLost(FocusEvent e) {}
		});
	}
	
	/**
	 * Only the address, hostname and port fields are switched; the community field stays editable
	 * either way.
	 */
	public void enableFields(boolean b) {
	    ipAddressField.setEnabled(b);	    
	    hostnameField.setEnabled(b);
	    portNoField.setEnabled(b);
	}

	/**
	 * Returns false and refocuses the faulty field on the first failed check. It returns true once
	 * the change has been sent, including when the manager call fails, because those failures are
	 * handled here.
	 */
	private boolean modifyHost() {
		String hName, hAddress;
		int hPort;
		String hCommunity;

		hName = hostnameField.getText();
		hAddress = ipAddressField.getText();
		// An address that fails JCRMNet.isValidIpAddress is rejected before any other field is
		// examined.
		if (!JCRMNet.isValidIpAddress(hAddress)) {
			JCRMDialog.showMessageDialog(this,JCRMUtil.getNLSString("notAddHostHostNotFound"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			requestFocus();
			ipAddressField.requestFocus();
			return false;
		}

		// Port Number
		try {
			// Non-numeric or empty text, such as "abc" or "", throws NumberFormatException and is
			// reported as an invalid port.
			hPort = Integer.parseInt(portNoField.getText());
		} catch (NumberFormatException ve) {
			JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] { new Integer(0), new Integer(
					65535)}));
			requestFocus();
			portNoField.requestFocus();
			return false;
		}

		// The accepted range is 0 to 65535 inclusive; for example, 70000 parses but is rejected
		// here.
		if (hPort < 0 || hPort > 65535) {
			JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] { new Integer(0),
					new Integer(65535)}));
			hostnameField.transferFocus();
			portNoField.requestFocus();
			return false;
		}

		// Community name
		hCommunity = communityField.getText();

		SNMPTableModel model = snmpPanel.getTableModel();
		SNMPHost newHost = new SNMPHost(hName, hAddress, hPort, hCommunity);
		// The lookup relies on oldIpAddress and oldPortNo, so setIPAddress and setPortNo must have
		// run before OK is pressed.
		SNMPHostIntf oldHost = model.getRecord(oldIpAddress, oldPortNo);
		SNMPHostIntf duplicate = model.getRecord(newHost.getAddress(), newHost.getPort());
		// The comparison is by reference: a match is rejected only when it is a different record
		// from the one being edited. Keeping the same address and port therefore passes when both
		// lookups yield the same object.
		if (duplicate != null && duplicate != oldHost) {
			JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("snmpModHostExists"));
			hostnameField.transferFocus();
			portNoField.requestFocus();
			return false;
		}

		//		Now, pass the change to the SNMP Manager
		try {
			// A RemoteException brings up the remote error dialog, and a NotFoundException reloads
			// the host list. Neither one stops the dialog from closing.
			snmpMgr.modifySNMPHost(oldHost, newHost);
		} catch (RemoteException rex) {
			snmpPanel.getAgentGUI().showRemoteErrorDialog();
		} catch (NotFoundException nex) {
			snmpPanel.refreshSNMPHostList();
		}
		return true;
	}
	
	public void setCommunity(String s) {
	    communityField.setText(s);
	}
	
	public void setHostname(String s) {
	    hostnameField.setText(s);
	}
	
	public void setIPAddress(String s) {
	    ipAddressField.setText(s);
	    oldIpAddress = s;
	}
	
	public void setPortNo(String s) {
	    portNoField.setText(s);
	    // The old port is parsed from the same text, so a non-numeric s throws
	    // NumberFormatException here after the field has already been set.
	    oldPortNo = Integer.valueOf(s).intValue();
	}
	
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
	}

}
