/*
 * Deletes the alert listener entries selected in a notification panel's table, after the user
 * confirms. Selected rows are mapped to AlertListenerRecord objects through the panel's table
 * model. Each one is removed from the panel's notification manager by its IP address and port
 * number, not by passing the record itself. A remote failure shows the GUI's remote error dialog,
 * and an unknown host reloads the notification list without a message. Either way, the remaining
 * entries are still tried.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class DeleteNotificationEntryAction
	extends AbstractRaidAction
{
	private NotificationPanel notifyPanel;
	
	public DeleteNotificationEntryAction(NotificationPanel notifyPanel)
	{
		super("notActionDelHost","delhst_s.gif","delhst_l.gif");
		this.setAsynchronous(true);
		putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("notActionDelHostShortcut").charAt(0)));
		
		this.notifyPanel = notifyPanel;
	}
	
	protected void actionPerformedImpl(ActionEvent e)
	{
		int sel = JCRMDialog.showConfirmDialog(notifyPanel,JCRMUtil.getNLSString("confirmDeleteNotifcationEntry"),
							JCRMUtil.getNLSString("confirm"),
							0);
							
		if ( sel != 0 )
		{
			return;
		}
		
		// store the selected items, so when we go to delete them, we're not remapping the indices
		int rows[] = notifyPanel.getNotificationTable().getSelectedRows();
		Vector v = new Vector();
		// With an empty selection the vector stays empty, so the confirm dialog was shown but
		// nothing is removed.
		for (int i = 0 ; i < rows.length ; i++ )
		{
			v.addElement(notifyPanel.getTableModel().getRow(rows[i]));
		}
		Enumeration en = v.elements();
		
		while ( en.hasMoreElements() )
		{
			AlertListenerRecord alert = (AlertListenerRecord)en.nextElement();
			try
			{
				notifyPanel.getNotificationManager().removeAlertListener(alert.getIpAddress(),alert.getPortNo());
			}
			catch ( java.rmi.RemoteException ee )
			{
				notifyPanel.getAgentGUI().showRemoteErrorDialog();
			}
			catch ( java.net.UnknownHostException ee )
			{
				notifyPanel.refreshNotificationList();
			}
		}
	}
}
