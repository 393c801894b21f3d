/*
 * Action that opens a listener record dialog so a new notification entry can be added, passing the
 * notification panel given at construction and the notification manager fetched from it at run
 * time.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ListenerRecordDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddNotificationEntryAction extends AbstractRaidAction
{
	//private fields
	private NotificationPanel notifyPanel=null;

	public AddNotificationEntryAction(NotificationPanel panel)
	{
		// Uses the same resource keys and icon file names as the SNMP add-host action.
		super("notActionAddHost", "addhst_s.gif", "addhst_l.gif");
		putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionAddHostShortcut").charAt(0)));

        //store panel
        notifyPanel = panel;
	}



	protected void actionPerformedImpl(ActionEvent evt)
	{
        //open add entry dialog
        ListenerRecordDialog addEntryDialog = new ListenerRecordDialog(notifyPanel, notifyPanel.getNotificationManager());
        addEntryDialog.setVisible(true);
        addEntryDialog.requestFocus();
    }
}
