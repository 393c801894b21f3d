/*
 * A menu action that flips the notification setting of the management agent. Its label and
 * mnemonic offer the opposite of the state given to the constructor or to setNotificationsEnabled,
 * so when notifications are on it reads as the disable entry. Performing it reads the current
 * state from the GUI, not from this label, and asks the GUI's notification manager for the
 * inverse. A RemoteException shows the remote error dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class EnableNotificationsAction
	extends AbstractRaidAction
{
	private ManagementAgentGUI gui;
	
	public EnableNotificationsAction(ManagementAgentGUI gui, boolean notificationsEnabled)
	{
		super();
		this.setAsynchronous(true);
				
		this.gui = gui;

		if ( notificationsEnabled )
		{
			putValue("Name",JCRMUtil.getNLSString("notActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("notActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("notActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("notActionEnableShortcut").charAt(0)));
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
	}

	public void setNotificationsEnabled(boolean b)
	{
		if ( b )
		{
			putValue("Name",JCRMUtil.getNLSString("notActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("notActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("notActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("notActionEnableShortcut").charAt(0)));
		}
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		try
		{
			// Performing the action does not relabel it. The label changes only when
			// setNotificationsEnabled is called.
			boolean oldNotificationsEnabled = gui.getNotificationsEnabled();
			gui.getNotificationManager().setNotificationsEnabled(!oldNotificationsEnabled);
		}
		catch ( java.rmi.RemoteException ee )
		{
			gui.showRemoteErrorDialog();
		}
	}
}
