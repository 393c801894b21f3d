/*
 * A menu action that flips whether the management agent sends SMTP messages. The label and
 * mnemonic offer the opposite of the state passed to the constructor or to setSMTPMessagesEnabled.
 * When run, it reads the current state from the GUI and asks the GUI's SMTP manager to set the
 * inverse. It then reloads the SMTP panel's recipient list. A RemoteException shows the remote
 * error dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class EnableSMTPMessagesAction
	extends AbstractRaidAction
{
	private ManagementAgentGUI gui;
	
	public EnableSMTPMessagesAction(ManagementAgentGUI gui, boolean smtpMessagesEnabled)
	{
		super();
		this.setAsynchronous(true);
				
		this.gui = gui;

		if ( smtpMessagesEnabled )
		{
			putValue("Name",JCRMUtil.getNLSString("smtpActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("smtpActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionEnableShortcut").charAt(0)));
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
	}

	public void setSMTPMessagesEnabled(boolean b)
	{
		if ( b )
		{
			putValue("Name",JCRMUtil.getNLSString("smtpActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("smtpActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionEnableShortcut").charAt(0)));
		}
	}

	protected void actionPerformedImpl(ActionEvent e)
	{			
		try
		{
			boolean oldSmtpMessagesEnabled = gui.getSMTPMessagesEnabled();
			gui.getSMTPManager().setSMTPMessagesEnabled(!oldSmtpMessagesEnabled);
			
			// The list is reloaded only after the manager call returns; when a RemoteException is
			// thrown, the refresh is skipped.
			gui.getSMTPPanel().refreshSMTPHostList();
		}
		catch ( java.rmi.RemoteException ee )
		{
			gui.showRemoteErrorDialog();
		}
	}
}
