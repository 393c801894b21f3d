/*
 * Sends a test email, built from a test RaidEvent, to the recipient selected in the SMTP panel
 * through the panel's SMTP manager. The action runs asynchronously: input to the agent GUI is
 * blocked at the start and released in finallyImpl. Only a remote failure is reported, through the
 * agent GUI's remote error dialog. Other exceptions are caught and ignored, and success shows no
 * message.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class SendTestMessageAction extends AbstractRaidAction
{
    private SMTPPanel smtpPanel;

    public SendTestMessageAction(SMTPPanel smtpPanel)
    {
        super("smtpActionSendTestMessage", "blank.gif");
        setAsynchronous(true);
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionSendTestMessageShortcut").charAt(0)));
        this.smtpPanel = smtpPanel;
    }

    protected void actionPerformedImpl(ActionEvent e)
    {
        smtpPanel.getAgentGUI().blockInput(true);

        int row = smtpPanel.getSMTPTable().getSelectedRow();
        EmailRecipientIntf rec = smtpPanel.getTableModel().getRow(row);

        // With no recipient for the selected row, nothing is sent, and finallyImpl is left to
        // clear the input block.
        if(rec == null)
            return;

        // The event is built the same way as in the SNMP test-trap action, with controller 255 and
        // event code 601.
        RaidEvent evt = new RaidEvent(
            smtpPanel.getAgentGUI().getHostname(), 
            1,
            "notEventTestEvent",
            null,
            JCRMUtil.getNLSString("notEventTestEvent"), /* Event */
            255 /* controller */
        );

        evt.setEventCode(601);

        try 
        {
            smtpPanel.getSMTPManager().sendEventMessage(rec, evt);
        } 
        catch (RemoteException e1) 
        {
            smtpPanel.getAgentGUI().showRemoteErrorDialog();
        }
        catch (Exception e2)
        {
            //blow it off if there is some other failure
            //we don't have a relevant UI to deal with this as things stand
        }
    }

    protected void finallyImpl()
    {
    	smtpPanel.getAgentGUI().blockInput(false);
    }
}
