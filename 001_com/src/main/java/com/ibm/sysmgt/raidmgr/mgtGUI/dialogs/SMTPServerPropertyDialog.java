/*
 * Modal dialog for editing the SMTP server address and the reply-to address. The caller fills the
 * fields through setSMTPServerName and setReplyToAddress; setFromAddress accepts a value and
 * discards it. OK, or Enter in either field, runs modifySMTPServerInfo. That method fetches the
 * current settings from the manager so it can restore them, rejects empty fields, and sends a new
 * SMTPServerInfo whose from address is fixed. After a send attempt it refreshes the panel's list
 * and closes. Unlike the recipient dialog, hiding does not dispose it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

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
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * Dialog that allows the user to modify the SMTP server settings
 */
public class SMTPServerPropertyDialog extends CenteredDialog
{
 // Variables declaration - do not modify
    private JPanel CenteredDialogContentPane;
    private JCRMTextField smtpServerNameField;

    private JLabel smtpServerNameLabel;

    private JLabel replyToLabel;

    private JCRMTextField replyToField;

    JButton okButton;

    private JButton cancelButton;
 // End of variables declaration
    private SMTPPanel smtpPanel;
    private SMTPManagerIntf smtpMgr;

    /**
     * Constructor
     */
    public SMTPServerPropertyDialog(SMTPPanel smtpPanel,SMTPManagerIntf smtpMgr)
    {
        // Public entry point; the dialog is always modal.
        this(smtpPanel,smtpMgr,true);
    }//constructor

    private SMTPServerPropertyDialog(SMTPPanel smtpPanel, SMTPManagerIntf smtpMgr, boolean modal)
    {
        super(smtpPanel,JCRMUtil.getNLSString("smtpModSMTPServerHostTitle"),modal);
        this.smtpPanel = smtpPanel;
        this.smtpMgr = smtpMgr;
        // Shared by the OK button and both text fields; the dialog closes only when
        // modifySMTPServerInfo returns true.
        ActionListener addHostOKListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                if(modifySMTPServerInfo())
                    setVisible(false);
            }//actionPerformed
        };
        // Fixed 5-pixel margin on every side of the content panel.
        JPanel dialpanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(5,5,5,5);
            }
        };
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        dialpanel.setLayout(gbl);
        // The constraints object is reused: RELATIVE for a label and REMAINDER for its field put
        // each pair on its own row, so every setting is reassigned before each setConstraints
        // call.
        gbc.ipadx = 10;
        gbc.ipady = 5;
        gbc.insets = new Insets(2,2,2,2);
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;

        smtpServerNameLabel = new JLabel(JCRMUtil.getNLSString("smtpSMTPServerName"),SwingConstants.LEFT);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        gbl.setConstraints(smtpServerNameLabel,gbc);
        smtpServerNameLabel.setForeground(getForeground());
        smtpServerNameLabel.setFont(getFont());
        dialpanel.add(smtpServerNameLabel);

        smtpServerNameField = new JCRMTextField();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbl.setConstraints(smtpServerNameField,gbc);
        smtpServerNameField.addActionListener(addHostOKListener);
        dialpanel.add(smtpServerNameField);
        smtpServerNameLabel.setLabelFor(smtpServerNameField);

        replyToLabel = new JLabel(JCRMUtil.getNLSString("smtpReplytoAddress"),SwingConstants.LEFT);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        gbl.setConstraints(replyToLabel,gbc);
        replyToLabel.setForeground(getForeground());
        replyToLabel.setFont(getFont());
        dialpanel.add(replyToLabel);

        replyToField = new JCRMTextField();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbl.setConstraints(replyToField,gbc);
        replyToField.addActionListener(addHostOKListener);
        dialpanel.add(replyToField);
        replyToLabel.setLabelFor(replyToField);
        // Adding OK, Cancel buttons
        JPanel buttonPanel = new JPanel();
        // One row of three equal cells, for OK, Cancel and Help.
        buttonPanel.setLayout(new GridLayout(1,3,10,10));

        okButton = new JButton(JCRMUtil.getNLSString("notModHostOKButton"));
        okButton.setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
        // Takes the first character of the localized shortcut, which therefore must be non-empty.
        okButton.setMnemonic(JCRMUtil.getNLSString("notModHostOKShortcut").charAt(0));
        okButton.addActionListener(addHostOKListener);
        buttonPanel.add(okButton);

        cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
        cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
        cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });
        buttonPanel.add(cancelButton);
                JCRMHelpButton h = this.getHelpButton();
        h.setHelpTopicID("helpModifySMTPServer");
        buttonPanel.add(h);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         gbc.fill = GridBagConstraints.NONE;
         // The button row is not stretched and sits at the bottom-right of its cell.
         gbc.anchor = GridBagConstraints.SOUTHEAST;
         gbl.setConstraints(buttonPanel,gbc);
         dialpanel.add(buttonPanel);
        dialpanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        // Placed in the BorderLayout centre region of the content pane.
        getContentPane().add(dialpanel,"Center");
        //Add a listener so that whenever the whole dialog is focused, the focus is put on
        //the OK button
        this.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e){
                okButton.requestFocus();
            }
            public void focusLost(FocusEvent e){}
        });
    }//constructor

    /**
     * This method enables/disables the various inputs on the dialog
     */
        public void enableFields(boolean somethingSelected)
    {
                // Both inputs are toggled together; the buttons are left unchanged.
                smtpServerNameField.setEnabled(somethingSelected);
                replyToField.setEnabled(somethingSelected);

    }//enableFields

    /**
     * Modify smtp server info
     */
        private boolean modifySMTPServerInfo()
    {
        // The current settings are fetched before validation so the blank-input branch has values
        // to restore. On a remote failure a default SMTPServerInfo is used instead, and the fields
        // are restored to whatever its no-argument constructor holds.
        SMTPServerInfoIntf oldSMTPInfo=null;
        try {
           oldSMTPInfo = smtpMgr.getSMTPServerInfo();
           } catch (RemoteException e) {
           oldSMTPInfo = new SMTPServerInfo();
           }
        SMTPServerInfoIntf modSMTPInfo;
        String servername = smtpServerNameField.getText();
        // The dialog has no from-address field, so every update sends this literal string as the
        // from address.
        String fromaddress = new String("blank");
        String replyToAddress= replyToField.getText();
                //Checking for blank server name or address
        if((servername.compareTo("") == 0)|| (replyToAddress.compareTo("") == 0))
        {
        // Failed to set the SMTP Server information.
        JCRMDialog.showMessageDialog(this,
                        JCRMUtil.makeNLSString("smtpSetSMTPServerInfoFailed",null));
                // Restore the old SMTP information.
        smtpServerNameField.setText(oldSMTPInfo.getSmtpServerAddress());
        replyToField.setText(oldSMTPInfo.getReplyToAddress());
                // Focus moves off the server field and onto the reply-to field.
                smtpServerNameField.transferFocus();
                replyToField.requestFocus();
                return false;
        }       
        smtpPanel.getTableModel();
        modSMTPInfo = new SMTPServerInfo(servername, fromaddress, replyToAddress);
        //setSMTPServerInfo
            try{
                // A remote failure only shows the agent's error dialog; execution continues to the
                // refresh and returns true, so the dialog still closes.
                smtpMgr.setSMTPServerInfo(modSMTPInfo);
            }
            catch(java.rmi.RemoteException e)
        {
            smtpPanel.getAgentGUI().showRemoteErrorDialog();
            }

           // Runs whether or not the update reached the manager.
           smtpPanel.refreshSMTPHostList();

        return true;
    }//modifySMTPServerInfo


    /**
     * Sets the SMTP server name
     */
        public void setSMTPServerName(String name){
        // No old value is kept here; restoring after blank input reads the settings from the
        // manager instead.
        smtpServerNameField.setText(name);
    }//setSMTPServerName

    /**
     * The From address is not shown in this dialog; the value is ignored.
     */
        public void setFromAddress(String id){
    }//setFromAddress

    /**
     * Sets the Reply to address
     */
        public void setReplyToAddress(String id){
        // Fills the reply-to field only; nothing else records the value.
        replyToField.setText(id);
    }//setReplyToAddress

    /**
     * Shows or hides the dialog
     *
     * @param visible boolean indicating whether or not the dialog is displayed
     */
    public void setVisible(boolean visible)
    {
        // Only hides the window; the instance and its field values remain for a later
        // setVisible(true).
        super.setVisible(visible);
    }//setVisible
}//SMTPServerPropertyDialog
