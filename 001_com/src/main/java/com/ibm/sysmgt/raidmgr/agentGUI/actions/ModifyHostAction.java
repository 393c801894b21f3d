/*
 * Opens an SNMP host property dialog prefilled with the hostname, address, port and community of
 * the host in the selected row of the SNMP panel's table. The panel supplies the table, its model
 * and the SNMP manager, and the manager is passed on to the dialog. The action itself only fills
 * in and shows the dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SNMPHostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class ModifyHostAction extends AbstractRaidAction
{
    private SNMPPanel snmpPanel;

    public ModifyHostAction(SNMPPanel snmpPanel)
    {
        super("notActionModHost", "modhst_s.gif", "modhst_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionModHostShortcut").charAt(0)));
        this.snmpPanel = snmpPanel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        JTable table = snmpPanel.getSNMPTable();
        int row = table.getSelectedRow();	   
        // Precondition: a row is selected, because the index goes to the model without any check.
        SNMPHostIntf snmpHost = snmpPanel.getTableModel().getRow(row);

        SNMPHostPropertyDialog propertyDlg = new SNMPHostPropertyDialog(snmpPanel, snmpPanel.getSNMPManager());
        propertyDlg.setHostname(snmpHost.getHostname());
        propertyDlg.setIPAddress(snmpHost.getAddress());
        // The numeric port is turned into text for the field, so 1234 becomes "1234".
        propertyDlg.setPortNo(String.valueOf(snmpHost.getPort()));
        propertyDlg.setCommunity(snmpHost.getCommunity());
        // The fields are made editable before the dialog appears.
        propertyDlg.enableFields(true);

        propertyDlg.setVisible(true);
        propertyDlg.dispose();
    }
}
