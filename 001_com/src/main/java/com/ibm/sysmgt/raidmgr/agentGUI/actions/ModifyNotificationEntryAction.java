/*
 * Opens a host property dialog for the notification listener record selected in the notification
 * panel. The dialog is prefilled with the record's hostname, IP address and port, and it is given
 * the panel's notification manager.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class ModifyNotificationEntryAction extends AbstractRaidAction
{
    private NotificationPanel notifyPanel;
    private AlertListenerRecord rec;

    public ModifyNotificationEntryAction(NotificationPanel notifyPanel)
    {
        super("notActionModHost", "modhst_s.gif", "modhst_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionModHostShortcut").charAt(0)));
        this.notifyPanel = notifyPanel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        JTable table = notifyPanel.getNotificationTable();
        int row = table.getSelectedRow();	   
        // Precondition: a row is selected, because the selected index goes to the model without
        // any check.
        AlertListenerRecord rec = notifyPanel.getTableModel().getRow(row);

        HostPropertyDialog propertyDlg = new HostPropertyDialog(notifyPanel, notifyPanel.getNotificationManager());
        propertyDlg.setHostname(rec.getHostname());
        propertyDlg.setIPAddress(rec.getIpAddress());
        // The numeric port is converted to text for the dialog field.
        propertyDlg.setPortNo(String.valueOf(rec.getPortNo()));

        // The dialog is disposed as soon as setVisible returns.
        propertyDlg.setVisible(true);
        propertyDlg.dispose();
    }
}
