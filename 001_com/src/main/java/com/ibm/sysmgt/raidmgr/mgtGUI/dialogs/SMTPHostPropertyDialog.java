/*
 * Modal dialog for editing one email recipient's name, address and event-severity level. The
 * caller fills the fields through setRecipientName, setEmailAddress and setEventType before
 * showing it. setEmailAddress also records the address that modifyEmailRecipient later uses to
 * find the original record in the panel's table model. OK, or Enter in either text field, runs
 * modifyEmailRecipient, which rejects blank input and addresses already held by another record,
 * then passes the old and new recipients to the SMTP manager. The dialog hides and disposes itself
 * only when that method returns true; Cancel hides and disposes it at once.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.SMTPTableModel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * Dialog that allows the user to modify an email recipient.
 */
public class SMTPHostPropertyDialog extends CenteredDialog
{
 // Variables declaration - do not modify
    private JPanel CenteredDialogContentPane;
    private JCRMTextField recipientNameField;
    private JLabel recipientNameLabel;
    private JCRMTextField emailAddressField;
    private JLabel emailAddressLabel;
    private JLabel eventTypeLabel;
    private JComboBox  eventTypeField;
    JButton okButton;
    private JButton cancelButton;
 // End of variables declaration
    private SMTPPanel smtpPanel;
    private SMTPManagerIntf smtpMgr;
    /**
     * Lookup key for the record being edited; set only by setEmailAddress, so that setter must run
     * before OK is pressed.
     */
    private String oldEmailAddress;
    /**
     * Holds the event index passed to setEventType.
     */
    private int oldPortNo;
   
    /**
     * Public entry point; the dialog is always modal.
     */
    public SMTPHostPropertyDialog(SMTPPanel smtpPanel,SMTPManagerIntf smtpMgr)
    {
        this(smtpPanel,smtpMgr,true);
    }//constructor

    private SMTPHostPropertyDialog(SMTPPanel smtpPanel, SMTPManagerIntf smtpMgr, boolean modal)
    {
        super(smtpPanel,JCRMUtil.getNLSString("smtpModSMTPHostTitle"),modal);
        this.smtpPanel = smtpPanel;
        this.smtpMgr = smtpMgr;
        // Shared by the OK button and both text fields, so pressing Enter in a field behaves like
        // OK; the dialog stays open while modifyEmailRecipient returns false.
        ActionListener addHostOKListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                if(modifyEmailRecipient())
                    setVisible(false);
            }//actionPerformed
        };

       // Overriding getInsets gives the panel a fixed 5-pixel margin on every side.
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
        // One constraints object is reused for every component, so each of its settings is
        // reassigned before each setConstraints call. A label uses RELATIVE and its field uses
        // REMAINDER, which puts each label-and-field pair on its own row.
        gbc.ipadx = 10;
        gbc.ipady = 5;
        gbc.insets = new Insets(2,2,2,2);
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;

        recipientNameLabel = new JLabel(JCRMUtil.getNLSString("smtpRecipientName"),SwingConstants.LEFT);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        gbl.setConstraints(recipientNameLabel,gbc);
        recipientNameLabel.setForeground(getForeground());
        recipientNameLabel.setFont(getFont());
        dialpanel.add(recipientNameLabel);

        recipientNameField = new JCRMTextField();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbl.setConstraints(recipientNameField,gbc);
        recipientNameField.addActionListener(addHostOKListener);
        dialpanel.add(recipientNameField);
        recipientNameLabel.setLabelFor(recipientNameField);

        emailAddressLabel = new JLabel(JCRMUtil.getNLSString("smtpRecipientEmailAddress"),SwingConstants.LEFT);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        gbl.setConstraints(emailAddressLabel,gbc);
        emailAddressLabel.setForeground(getForeground());
        emailAddressLabel.setFont(getFont());
        dialpanel.add(emailAddressLabel);

        emailAddressField = new JCRMTextField();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbl.setConstraints(emailAddressField,gbc);
        emailAddressField.addActionListener(addHostOKListener);
        dialpanel.add(emailAddressField);
        emailAddressLabel.setLabelFor(emailAddressField);

        eventTypeLabel = new JLabel(JCRMUtil.getNLSString("smtpEventTypes"),SwingConstants.LEFT);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        eventTypeLabel.setForeground(getForeground());
        eventTypeLabel.setFont(getFont());
        gbl.setConstraints(eventTypeLabel,gbc);
        dialpanel.add(eventTypeLabel);

        // The order of these strings fixes the indices 0, 1 and 2 that become the recipient's
        // event number and that setEventType selects.
        String severity[]={JCRMUtil.getNLSString("smtpFatalEvent"),JCRMUtil.getNLSString("smtpFatalWarning"),
            JCRMUtil.getNLSString("smtpFatalWarningInformational")};
        eventTypeField = new JComboBox(severity);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        // Index 0 stays selected unless setEventType chooses another.
        eventTypeField.setSelectedIndex(0);
        gbl.setConstraints(eventTypeField,gbc);
        dialpanel.add(eventTypeField);
        eventTypeLabel.setLabelFor(eventTypeField);

        //Adding OK, Cancel buttons
        JPanel buttonPanel = new JPanel();
        // One row of three equal cells, for OK, Cancel and Help.
        buttonPanel.setLayout(new GridLayout(1,3,10,10));

        okButton = new JButton(JCRMUtil.getNLSString("notModHostOKButton"));
        okButton.setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
        // The mnemonic is the first character of the localized shortcut string, so that string
        // must not be empty.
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
        // The help button comes from the inherited getHelpButton and is pointed at this dialog's
        // help topic.
        JCRMHelpButton h = this.getHelpButton();
        h.setHelpTopicID("helpModifySMTPHost");
        buttonPanel.add(h);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         gbc.fill = GridBagConstraints.NONE;
         // The button row is not stretched and sits at the bottom-right of its cell.
         gbc.anchor = GridBagConstraints.SOUTHEAST;
         gbl.setConstraints(buttonPanel,gbc);
         dialpanel.add(buttonPanel);
        dialpanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        // "Center" is the BorderLayout region name used by the dialog's content pane.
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
        emailAddressField.setEnabled(somethingSelected);
        recipientNameField.setEnabled(somethingSelected);
        eventTypeField.setEnabled(somethingSelected);
        
    }//enableFields

   /**
    * Calls the method in the SMTP manager to modify an email recipient. Returns true if
    * the dialog may be closed.
    */
    private boolean modifyEmailRecipient()
    {
        String recipientname = recipientNameField.getText();
        String emailid= emailAddressField.getText();
        int eventNo = eventTypeField.getSelectedIndex();
        SMTPTableModel model = smtpPanel.getTableModel();
        EmailRecipient newrecipient = new EmailRecipient(recipientname,emailid,eventNo);
        // The record found under the address given to setEmailAddress; the blank-input branch
        // reads its name and address to restore the fields.
        EmailRecipientIntf oldrecipient = model.getRecord(oldEmailAddress);
        // Looks up any record that already holds the newly typed address. For example, changing
        // a@x to b@x while another row holds b@x finds that other row, and the edit is rejected
        // below.
        EmailRecipientIntf oldEmailRecipient = model.getRecord(newrecipient.getEmailAddress());
        //Checking for blank recipient names or address
        if((recipientname.trim().length() == 0)|| (emailid.trim().length() == 0))
        {
            JCRMDialog.showMessageDialog(this,JCRMUtil.getNLSString("smtpAddHostInvalidHost"),
                JCRMUtil.getNLSString("error"),JOptionPane.ERROR_MESSAGE);
            //Restore the old recipient name and email address
                recipientNameField.setText(oldrecipient.getRecipientName().toString());
                emailAddressField.setText(oldrecipient.getEmailAddress().toString());
                recipientNameField.requestFocus();
                return false;
        }       
        // The check uses reference comparison: if both lookups return the same record, as when the
        // address is unchanged, the edit goes ahead.
        if((oldEmailRecipient != null) && (oldEmailRecipient != oldrecipient))
        {
            JCRMDialog.showMessageDialog(this,JCRMUtil.getNLSString("smtpModHostExists"));
            // Focus moves on to the event-type box.
            recipientNameField.transferFocus();
            eventTypeField.requestFocus();
            return false;
        }
        try
        {
            // Both exception branches fall through to return true, so the dialog closes even when
            // the manager call fails. A remote failure shows the agent's error dialog, and
            // NotFoundException reloads the panel's list.
            smtpMgr.modifyEmailRecipient(oldrecipient,newrecipient);
        }
        catch(java.rmi.RemoteException e)
        {
            smtpPanel.getAgentGUI().showRemoteErrorDialog();
        }
        catch(NotFoundException e)
        {
            //old recipient not there, so have to update the GUI
            smtpPanel.refreshSMTPHostList();
        }
        return true;
    }//modifyEmailRecipient

   /**
    * Sets the name of the recipient to be modified.
    */
    public void setRecipientName(String name){
        recipientNameField.setText(name);
    }//setRecipientName

   /**
    * Sets the email address the recipient to be modified.
    */
    public void setEmailAddress(String id){
        // Besides filling the field, this records the key that modifyEmailRecipient uses to find
        // the original record.
        emailAddressField.setText(id);
        oldEmailAddress = id;
    }//setEmailAddress

   /**
    * Sets the event type initially.
    */
        public void setEventType(String id){
        // The string is parsed as a decimal index; non-numeric text throws NumberFormatException,
        // and an index outside 0 to 2 makes JComboBox throw IllegalArgumentException.
        eventTypeField.setSelectedIndex(new Integer(id).intValue());
        oldPortNo = (new Integer(id)).intValue();
    }//setEventType
   

   /**
    * Shows the dialog
    *
    * @param visible boolean indicating whether or not the dialog is displayed
    */
    public void setVisible(boolean visible){
        // Hiding always disposes the window too; OK and Cancel both close the dialog through this
        // method.
        super.setVisible(visible);
        if (!visible)
         dispose();
    }//setVisible

}//SMTPHostPropertyDialog
