/*
 * Opens the user properties dialog for the security panel, gives it the panel's security manager,
 * and disposes it once setVisible returns. It reads no table selection, so the dialog decides
 * which user to show.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.UserPropertiesDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ModifyUserAction extends AbstractRaidAction
{
	private SecurityPanel securityPanel;

	public ModifyUserAction(SecurityPanel panel)
	{

		// The label, icons and mnemonic all come from the secActionModUser resource keys.
		super("secActionModUser", "modusr_s.gif", "modusr_l.gif");
		putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("secActionModUserShortcut").charAt(0)));
        securityPanel = panel;
	}

    protected void actionPerformedImpl(ActionEvent e)
    {
        UserPropertiesDialog dlg = new UserPropertiesDialog(securityPanel, securityPanel.getSecurityManager());
        dlg.setVisible(true);
        dlg.dispose();
    }
}
