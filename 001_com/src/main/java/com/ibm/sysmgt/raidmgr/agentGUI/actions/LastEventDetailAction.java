/*
 * Opens a detail dialog for the event row selected in a notification table. Nothing happens when
 * no row is selected or when the model has no record for that row.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class LastEventDetailAction extends AbstractRaidAction
{
    private JTable table;

    public LastEventDetailAction(JTable table, String label)
    {
        super(label, "blank.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString(label).charAt(0)));
        this.table = table;
    }

 	/**
 	 * This works like the two-argument constructor, except that the mnemonic comes from the first
 	 * character of the nlsString resource instead of the label.
 	 */
 	public LastEventDetailAction(JTable table, String label, String nlsString)
	{
	   super(label, "blank.gif");
	   putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString(nlsString).charAt(0)));
	   this.table = table;
	}
	
    protected void actionPerformedImpl(ActionEvent e)
    {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected.
        if(row == -1)
            return;

        NotificationTableModel model = (NotificationTableModel)table.getModel();

        if(model.getRow(row) == null)
            return;

        // The dialog is handed the table itself, not the row, and it is disposed as soon as
        // setVisible returns.
        LastEventDlg led = new LastEventDlg(table);
        led.setVisible(true);
        led.dispose();
    }
}
