/*
 * Sends a test event to the alert listener selected in the notification panel and reports the
 * outcome in a message dialog. The action runs asynchronously: input to the agent GUI is blocked
 * at the start of actionPerformedImpl and unblocked in finallyImpl. Each failure type gets its own
 * message. A connection failure names the listener's host and port, a not-found failure shows a
 * generic not-sent error, and a remote failure uses the agent GUI's remote error dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.net.ConnectException;
import java.rmi.RemoteException;

public class SendTestEventAction extends AbstractRaidAction
{
    private NotificationPanel notifyPanel;

    public SendTestEventAction(NotificationPanel notifyPanel)
    {
            super("notActionSendTestEvent", "blank.gif");
            // The action runs asynchronously, and the agent GUI blocks input until finallyImpl
            // releases it.
            setAsynchronous(true);
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionSendTestEventS").charAt(0)));
            this.notifyPanel = notifyPanel;
    }

    protected void actionPerformedImpl(ActionEvent e)
    {
        notifyPanel.getAgentGUI().blockInput(true);

        int row = notifyPanel.getNotificationTable().getSelectedRow();
        AlertListenerRecord rec = notifyPanel.getTableModel().getRow(row);

        // A null record means there is nothing to send. This early return does not unblock input;
        // finallyImpl does that.
        if(rec == null)
            return;

        String hostname = notifyPanel.getAgentGUI().getHostname();
        // The test event carries this agent's hostname, the notEventTestEvent key with its
        // localized text, and controller -1.
        RaidEvent evt = new RaidEvent(
            hostname, /* host */
            1,
            "notEventTestEvent",
            null,
            JCRMUtil.getNLSString("notEventTestEvent"), /* Event */
            -1 /* controller */
        );
        try {
            notifyPanel.getNotificationManager().sendEvent(rec, evt);
            JCRMDialog.showMessageDialog(
                    notifyPanel,
                    JCRMUtil.getNLSString("notEventSent"),
                    JCRMUtil.getNLSString("info"),
                    1
            );
        } catch(ConnectException e2) {
                // For example, host "alpha" on port 5000 fills the two placeholders of
                // eventFailedToConnect.
                Object[] objs = {rec.getHostname(), new Integer(rec.getPortNo())};
                JCRMDialog.showMessageDialog(
                    notifyPanel,
                    JCRMUtil.makeNLSString("eventFailedToConnect", objs),
                    JCRMUtil.getNLSString("error"),
                    0
                );
        } catch(NotFoundException e3) {
                JCRMDialog.showMessageDialog(
                    notifyPanel,
                    JCRMUtil.getNLSString("eventEventNotSent"),
                    JCRMUtil.getNLSString("error"),
                    0
                );
        } catch(RemoteException e1) {
            notifyPanel.getAgentGUI().showRemoteErrorDialog();
        }
    }

    /**
     * This undoes the blockInput(true) call made at the start of actionPerformedImpl.
     */
    protected void finallyImpl()
    {
    	notifyPanel.getAgentGUI().blockInput(false);
    }
}
