/*
 * Opens a dialog for the agent's SMTP server settings, prefilled with the server address and
 * reply-to address that the agent GUI currently reports, with the fields editable. Unlike the
 * recipient actions, it needs no table selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPServerPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ModifySMTPServerAction extends AbstractRaidAction
{
    private SMTPPanel smtpPanel;

    public ModifySMTPServerAction(SMTPPanel panel)
    {
        super("smtpActionSetSMTPServer", "blank.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionSetSMTPServerShortcut").charAt(0)));
        smtpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent e)
    {
        // The values come from the agent GUI rather than from a table row, so the action works
        // even when nothing is selected.
        SMTPServerInfoIntf smtpServer = smtpPanel.getAgentGUI().getSMTPServerInfo();
        SMTPServerPropertyDialog propertyDlg = new SMTPServerPropertyDialog(smtpPanel, smtpPanel.getSMTPManager());
        propertyDlg.setSMTPServerName(smtpServer.getSmtpServerAddress());
        propertyDlg.setReplyToAddress(smtpServer.getReplyToAddress());
        propertyDlg.enableFields(true);

        propertyDlg.setVisible(true);
        propertyDlg.dispose();
    }
}
