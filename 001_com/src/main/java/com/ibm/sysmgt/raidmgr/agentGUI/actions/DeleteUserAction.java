/*
 * Deletes the user accounts selected in a security panel's table, after confirmation. Each
 * selected row is read from the panel's table model as a UserAccount. The account is then deleted
 * from the panel's security manager by its login name. A RemoteException shows the GUI's remote
 * error dialog, and an UnknownUserException reloads the account list. The loop continues past
 * either one.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class DeleteUserAction
	extends AbstractRaidAction
{
	private SecurityPanel securityPanel;
	
	public DeleteUserAction(SecurityPanel securityPanel)
	{
		super("secActionDelUser","delusr_s.gif","delusr_l.gif");
		this.setAsynchronous(true);
		putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("secActionDelUserShortcut").charAt(0)));
		
		this.securityPanel = securityPanel;
	}
	
	protected void actionPerformedImpl(ActionEvent e)
	{			
		int sel = JCRMDialog.showConfirmDialog(securityPanel,JCRMUtil.getNLSString("confirmDeleteSecurityUser"),
							JCRMUtil.getNLSString("confirm"),
							0);
							
		if ( sel != 0 )
		{
			return;
		}
		
		// store the selected items, so when we go to delete them, we're not remapping the indices
		int rows[] = securityPanel.getSecurityTable().getSelectedRows();
		Vector v = new Vector();
		for (int i = 0 ; i < rows.length ; i++ )
		{
			v.addElement(securityPanel.getTableModel().getRow(rows[i]));
		}
		Enumeration en = v.elements();
		
		while ( en.hasMoreElements() )
		{
			UserAccount user = (UserAccount)en.nextElement();
			try
			{
				// Only the login name reaches the manager, so the other UserAccount fields play no
				// part in the deletion.
				securityPanel.getSecurityManager().deleteUser(user.getLoginName());
			}
			catch ( java.rmi.RemoteException ee )
			{
				securityPanel.getAgentGUI().showRemoteErrorDialog();
			}
			catch ( UnknownUserException ee )
			{
				securityPanel.refreshUserAccountList();
			}
		}
	}
}
