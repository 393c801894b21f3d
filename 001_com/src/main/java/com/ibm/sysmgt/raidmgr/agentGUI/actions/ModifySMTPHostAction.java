/*
 * Opens an SMTP recipient property dialog for the email recipient selected in the SMTP panel's
 * table. It is prefilled with the recipient's name, email address and event type, and its fields
 * are editable. The panel's SMTP manager is handed to the dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPHostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class ModifySMTPHostAction extends AbstractRaidAction
{
    private SMTPPanel smtpPanel;

    public ModifySMTPHostAction(SMTPPanel smtpPanel)
    {
        super("smtpActionModRecipient", "modusr_s.gif", "modusr_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionModRecipientShortcut").charAt(0)));
        this.smtpPanel = smtpPanel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        JTable table = smtpPanel.getSMTPTable();
        int row = table.getSelectedRow();	   
        // Precondition: a row is selected, because the index goes to the model without any check.
        EmailRecipientIntf emailHost = smtpPanel.getTableModel().getRow(row);

        SMTPHostPropertyDialog propertyDlg = new SMTPHostPropertyDialog(smtpPanel, smtpPanel.getSMTPManager());
        propertyDlg.setRecipientName(emailHost.getRecipientName());
        propertyDlg.setEmailAddress(emailHost.getEmailAddress());
        // The event type reaches the dialog in its String.valueOf form, so 3 becomes "3".
        propertyDlg.setEventType(String.valueOf(emailHost.getEventType()));
        propertyDlg.enableFields(true);

        // The dialog is disposed once setVisible returns.
        propertyDlg.setVisible(true);
        propertyDlg.dispose();
    }
}
