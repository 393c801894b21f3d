/*
 * Removes the email recipients selected in an SMTP panel's table once the user confirms. The
 * selected rows become EmailRecipientIntf objects through the panel's table model. Each object is
 * handed to the panel's SMTP manager for removal. A RemoteException shows the GUI's remote error
 * dialog, and a NotFoundException silently reloads the recipient list. Neither stops the loop, so
 * the other recipients are still attempted.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class DeleteSMTPHostAction
	extends AbstractRaidAction
{
	private SMTPPanel smtpPanel;
	
	public DeleteSMTPHostAction(SMTPPanel smtpPanel)
	{
		super("smtpActionDelRecipient","delusr_s.gif","delusr_l.gif");
		this.setAsynchronous(true);
		putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionDelRecipientShortcut").charAt(0)));
		
		this.smtpPanel = smtpPanel;
	}
	
	protected void actionPerformedImpl(ActionEvent e)
	{			
		int sel = JCRMDialog.showConfirmDialog(smtpPanel,JCRMUtil.getNLSString("confirmDeleteSmtpEntry"),
							JCRMUtil.getNLSString("confirm"),
							0);
							
		if ( sel != 0 )
		{
			return;
		}
		
		// store the selected items, so when we go to delete them, we're not remapping the indices
		int rows[] = smtpPanel.getSMTPTable().getSelectedRows();
		Vector v = new Vector();
		for (int i = 0 ; i < rows.length ; i++ )
		{
			v.addElement(smtpPanel.getTableModel().getRow(rows[i]));
		}
		Enumeration en = v.elements();
		
		while ( en.hasMoreElements() )
		{
			EmailRecipientIntf recipient = (EmailRecipientIntf)en.nextElement();
			try
			{
				// The whole recipient object is passed here, while the user and notification
				// deletions pass only key values.
				smtpPanel.getSMTPManager().removeEmailRecipient(recipient);
			}
			catch ( java.rmi.RemoteException ee )
			{
				smtpPanel.getAgentGUI().showRemoteErrorDialog();
			}
			catch ( NotFoundException ee )
			{
				smtpPanel.refreshSMTPHostList();
			}
		}
	}
}
