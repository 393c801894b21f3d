/*
 * Sends a test SNMP trap for the host selected in the SNMP panel through the panel's SNMP manager.
 * The action runs asynchronously: input to the agent GUI is blocked at the start and released in
 * finallyImpl. Only a remote failure is handled, with the agent GUI's remote error dialog, and
 * success shows no message.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class SendTestTrapAction extends AbstractRaidAction
{
    private SNMPPanel snmpPanel;

    public SendTestTrapAction(SNMPPanel snmpPanel)
    {
            super("snmpActionSendTestTrap", "blank.gif");
            setAsynchronous(true);
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("snmpActionSendTestTrapS").charAt(0)));
            this.snmpPanel = snmpPanel;
    }

    protected void actionPerformedImpl(ActionEvent e)
    {
        snmpPanel.getAgentGUI().blockInput(true);

        int row = snmpPanel.getSNMPTable().getSelectedRow();
        SNMPHostIntf rec = snmpPanel.getTableModel().getRow(row);

        // With no host for the selected row, no trap is sent, and finallyImpl is left to clear the
        // input block.
        if(rec == null)
            return;

        // The event matches the one used for the SMTP test message: the test-event key and text,
        // controller 255 and event code 601.
        RaidEvent evt = new RaidEvent(
            snmpPanel.getAgentGUI().getHostname(), 
            1,
            "notEventTestEvent",
            null,
            JCRMUtil.getNLSString("notEventTestEvent"), /* Event */
            255 /* controller */
        );

        evt.setEventCode(601);

        try 
        {
            snmpPanel.getSNMPManager().sendEventTrap(rec, evt);
        } 
        catch (RemoteException e1) 
        {
            snmpPanel.getAgentGUI().showRemoteErrorDialog();
        }
    }

    protected void finallyImpl()
    {
    	snmpPanel.getAgentGUI().blockInput(false);
    }
}
