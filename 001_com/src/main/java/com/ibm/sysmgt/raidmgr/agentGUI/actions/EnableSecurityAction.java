/*
 * Toggles security on the management agent's security manager, with a different path for each
 * direction. Disabling always asks for confirmation first. Enabling first asks the manager how
 * many user accounts exist. With none, it opens an AddUserDialog filled with a localized default
 * user and turns security on only if the dialog's enableSecurity returns true. With at least one,
 * it asks for confirmation, as the disable path does. A RemoteException at any step shows the
 * remote error dialog. The label follows the other toggle actions, offering the opposite of the
 * given state.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class EnableSecurityAction
	extends AbstractRaidAction
{
	private ManagementAgentGUI gui;
	
	public EnableSecurityAction(ManagementAgentGUI gui, boolean securityEnabled)
	{
		super();
		this.setAsynchronous(true);
				
		this.gui = gui;

		if ( securityEnabled )
		{
			putValue("Name",JCRMUtil.getNLSString("secActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("secActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("secActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("secActionEnableShortcut").charAt(0)));
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
	}

	public void setSecurityEnabled(boolean b)
	{
		if ( b )
		{
			putValue("Name",JCRMUtil.getNLSString("secActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("secActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("secActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("secActionEnableShortcut").charAt(0)));
		}
	}

	protected void actionPerformedImpl(ActionEvent e)
	{			
		try
		{
			boolean oldSecurityEnabled = gui.getSecurityEnabled();
			if ( oldSecurityEnabled )
			{
				int sel = JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmDisableSecurity"),
								JCRMUtil.getNLSString("confirm"),
								0);
								
				// Any answer other than 0 returns here and leaves security enabled.
				if ( sel != 0 )
				{
					return;
				}				
				
				gui.getSecurityManager().setSecurityEnabled(false);
			}
			else
			{
				// check for some users already in the database
				int count = gui.getSecurityManager().getUserCount();
				// Only a count of exactly 0 goes through the default-user dialog; any other count
				// takes the confirmation path.
				if ( count == 0 )
				{
					// no users yet: ask for a password for the default user first
					AddUserDialog add = new AddUserDialog(gui,gui.getSecurityManager());
					add.addIntroText(JCRMUtil.makeNLSString("secDefaultEnterPassword",
							new Object[]
							{
								new String(JCRMUtil.getNLSString("secDefaultUsername"))
							}));
					add.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
					// The account is built from localized default name, full name and description
					// with an empty last argument, and displayUser fills the dialog with these
					// values.
					UserAccount user = new UserAccount(JCRMUtil.getNLSString("secDefaultUsername"),
													JCRMUtil.getNLSString("secDefaultFullname"),
													JCRMUtil.getNLSString("secDefaultDescription"),
													"");
														
					add.displayUser(user);
								
					add.setVisible(true);
					add.getPasswordField().requestFocus();
					
					// If enableSecurity does not return true, security stays off and no further
					// message is shown.
					if ( add.enableSecurity() )
					{
						gui.getSecurityManager().setSecurityEnabled(true);
					}
				}
				else
				{
					int sel = JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmEnableSecurity"),
								JCRMUtil.getNLSString("confirm"),
								0);
								
					// Any answer other than 0 returns, leaving security disabled.
					if ( sel != 0 )
					{
						return;
					}				
	
					gui.getSecurityManager().setSecurityEnabled(true);
				}
			}						
		}
		catch ( java.rmi.RemoteException ee )
		{
			gui.showRemoteErrorDialog();
		}
	}
}
