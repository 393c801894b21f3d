/*
 * Lets the user edit one alert-listener entry of the notification list, made of a hostname, an IP
 * address and a port. The caller fills the fields through setHostname, setIPAddress and setPortNo,
 * and the last two also remember the key of the record being edited. Pressing OK, or Enter in any
 * field, runs modifyListener. It validates the input, rejects a clash with a different entry and
 * asks the NotificationManager to replace the old record. The dialog is hidden only if
 * modifyListener returns true.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DataTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class HostPropertyDialog
    extends CenteredDialog
{
    private JPanel CenteredDialogContentPane;
    private JCRMTextField hostnameField;
    private JLabel hostnameLabel;
    private JCRMTextField ipAddressField;
    private JLabel ipAddressLabel;
	private JLabel portNoLabel;
    private DataTextField portNoField;
	/**
	 * Package-private so that OkButtonFocusAdapter can hand focus to this button.
	 */
	JButton okButton;
    private JButton cancelButton;
    private NotificationPanel notifyPanel;
    private NotificationManager listMgr;
    /**
     * Together with oldPortNo, this is the key of the record being edited, set by setIPAddress and
     * setPortNo; modifyListener uses it to find and replace that record, so both setters must run
     * before OK is pressed, otherwise the key is null and 0.
     */
    private String oldIpAddress;
    private int oldPortNo;

/**
 * The public constructor always builds a modal dialog.
 */
public HostPropertyDialog(NotificationPanel notPanel, NotificationManager listmgr) {
    this(notPanel, listmgr, true);
}

private HostPropertyDialog(NotificationPanel notPanel, NotificationManager listmgr, boolean modal)
{
    super(notPanel, JCRMUtil.getNLSString("notModHostTitle"), modal);
    this.notifyPanel = notPanel;
    this.listMgr = listmgr;
    
    // One listener serves the OK button and Enter in all three fields; a failed check returns
    // false, so the dialog stays open with the user's text intact.
    ActionListener okActionListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent ev)
        {
			if (modifyListener())
			{
                HostPropertyDialog.this.setVisible(false);
			}
		}
    };
    PaddedPanel paddedPanel = new PaddedPanel(this);
	GridBagLayout gbl = new GridBagLayout(); 
	GridBagConstraints gbc = new GridBagConstraints(); 
	paddedPanel.setLayout(gbl); 
	gbc.ipadx = 10; 
	gbc.ipady = 5; 
	gbc.insets = new Insets(2, 2, 2, 2);
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	hostnameLabel = new JLabel(JCRMUtil.getNLSString("notHostname"), SwingConstants.LEFT);
	// RELATIVE makes the label the next-to-last cell and REMAINDER on the field ends the row, so
	// each label and field pair forms one row; only fields get weightx 1, so only they stretch.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	gbl.setConstraints(hostnameLabel, gbc);
	hostnameLabel.setForeground(getForeground());
	hostnameLabel.setFont(getFont());
	paddedPanel.add(hostnameLabel);

	hostnameField = new JCRMTextField();
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	gbl.setConstraints(hostnameField, gbc);
    hostnameField.addActionListener(okActionListener);
	paddedPanel.add(hostnameField);

	hostnameLabel.setLabelFor(hostnameField);

	ipAddressLabel = new JLabel(JCRMUtil.getNLSString("notIPAddress"), SwingConstants.LEFT);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	gbl.setConstraints(ipAddressLabel, gbc);
	ipAddressLabel.setForeground(getForeground());
	ipAddressLabel.setFont(getFont());
	paddedPanel.add(ipAddressLabel);

	ipAddressField = new JCRMTextField('*');
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	gbl.setConstraints(ipAddressField, gbc);
    ipAddressField.addActionListener(okActionListener);
	paddedPanel.add(ipAddressField);

	ipAddressLabel.setLabelFor(ipAddressField);

	portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"), SwingConstants.LEFT);
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	portNoLabel.setForeground(getForeground());
	portNoLabel.setFont(getFont());
	gbl.setConstraints(portNoLabel, gbc);
	paddedPanel.add(portNoLabel);

	portNoField = new DataTextField(65536);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	// The field starts at 34571 and keeps it unless setPortNo overwrites it.
	portNoField.setText(String.valueOf(34571));
    portNoField.addActionListener(okActionListener);
	gbl.setConstraints(portNoField, gbc);
	paddedPanel.add(portNoField);

	portNoLabel.setLabelFor(portNoField);
    JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));
	okButton = new JButton(JCRMUtil.getNLSString("notModHostOKButton"));
	okButton.setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
	okButton.setMnemonic(JCRMUtil.getNLSString("notModHostOKShortcut").charAt(0));
    okButton.addActionListener(okActionListener);
    buttonPanel.add(okButton);
	cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
	cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
	cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
	cancelButton.addActionListener(
	    new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e)
		    {
                HostPropertyDialog.this.setVisible(false);
		    }
	    }
	);
	buttonPanel.add(cancelButton);
	JCRMHelpButton helpButton = getHelpButton();
	helpButton.setHelpTopicID("helpModifySystem");
    buttonPanel.add(helpButton);
	// The button panel takes a row of its own and is anchored east, so the buttons sit
	// right-aligned under the fields.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(buttonPanel, gbc);
	paddedPanel.add(buttonPanel);

	paddedPanel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	this.getContentPane().add(paddedPanel, BorderLayout.CENTER);
	// Sends any focus the dialog itself gains on to the OK button.
	this.addFocusListener(
	    new OkButtonFocusAdapter(this)
    );
}

/**
 * Only the three inputs are toggled; the OK button stays active, so it still validates whatever
 * the fields hold.
 */
public void enableFields(boolean yesOrNo)
{
    ipAddressField.setEnabled(yesOrNo);
    hostnameField.setEnabled(yesOrNo);
	portNoField.setEnabled(yesOrNo);
}

/**
 * Returns true when the dialog may close; checks run in order (hostname resolves, IP valid, port
 * numeric and within 0 to 65535, no other entry with the same IP and port), and the first failure
 * shows a message, moves focus and returns false.
 */
private boolean modifyListener()
{
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String hostname = hostnameField.getText();
	try
    {
        // The typed text is replaced by the name the resolver returns, and that name is what the
        // record stores; an unknown host shows OpFailedDialog instead.
        hostname = InetAddress.getByName(hostname).getHostName();
    }
    catch (UnknownHostException e)
    {
        new OpFailedDialog((JFrame)frame, "opFailedHostUnknown",
            new Object[] {hostname}, "opFailedHostUnknown2").show();
        return false;
    }

	String IpAddress = ipAddressField.getText();

	if (!JCRMNet.isValidIpAddress(IpAddress))
	{
		JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notAddHostHostNotFound"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
		requestFocus();
		ipAddressField.requestFocus();
		return false;
	}
	// This initial value is never used: either the parse overwrites it or the method returns.
	int portNumber = 34571;
	try
	{
		portNumber = Integer.parseInt(portNoField.getText());
	}
	catch (NumberFormatException nfe)
	{
		JCRMDialog.showMessageDialog(this,
			JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] {new Integer(0),
				new Integer(65535)}));
		requestFocus();
		portNoField.requestFocus();
		return false;
	}
	// parseInt accepts any int, so range is checked here; for example "70000" parses but is
	// rejected, as is "-1".
	if (portNumber < 0
		|| portNumber > 65535)
	{
		JCRMDialog.showMessageDialog(this,
			JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] {new Integer(0),
			new Integer(65535)}));
		hostnameField.transferFocus();
		portNoField.requestFocus();
		return false;
	}
	
	AlertListenerRecord rec = new AlertListenerRecord(IpAddress, hostname, portNumber);
	NotificationTableModel model = notifyPanel.getTableModel();
	// Duplicate test by identity: keeping the same IP and port finds oldRecord itself and passes,
	// while choosing an IP and port already held by another entry finds a different object and is
	// refused.
	AlertListenerRecord oldRecord = model.getRecord(this.oldIpAddress, this.oldPortNo);
	AlertListenerRecord tempRecord = model.getRecord(rec.getIpAddress(),
			 		  					             rec.getPortNo());
	if (tempRecord != null && tempRecord != oldRecord)
	{
		JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notModHostExists"));
		hostnameField.transferFocus();
		portNoField.requestFocus();
		return false;
	}
	// A remote failure shows the agent's error dialog, and NotFoundException or
	// AlreadyInListException refresh the panel's list; in every case execution falls through to
	// return true, so the dialog closes.
	try
	{
		listMgr.modifyAlertListener(this.oldIpAddress, this.oldPortNo, rec);
	} catch (RemoteException re)
	{
		notifyPanel.getAgentGUI().showRemoteErrorDialog();
    } catch (NotFoundException e)
	{
		notifyPanel.refreshNotificationList();
    } catch (AlreadyInListException e)
	{
		notifyPanel.refreshNotificationList();
	}
	return true;
}

public void setHostname(String hostname)
{
	hostnameField.setText(hostname);
}

public void setIPAddress(String IPAddress)
{
	ipAddressField.setText(IPAddress);
	// Besides filling the field, records the current address as part of the key for
	// modifyListener.
	this.oldIpAddress = IPAddress;
}

public void setPortNo(String portNumber)
{
	portNoField.setText(portNumber);
	// new Integer(String) throws NumberFormatException on non-numeric text, so callers must pass
	// decimal digits.
	Integer oldNo = new Integer(portNumber);
	oldPortNo = oldNo.intValue();
}

/**
 * Packs before showing so the size fits the current field contents.
 */
public void setVisible(boolean visibility)
{
	if (visibility)
		pack();
	super.setVisible(visibility);
}

}
