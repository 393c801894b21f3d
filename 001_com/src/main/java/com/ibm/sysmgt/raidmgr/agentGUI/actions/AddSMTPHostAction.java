/*
 * Action that opens the dialog for adding an SMTP recipient, built over the SMTP panel stored at
 * construction and that panel's SMTP manager, then shows it and asks for focus.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddSMTPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddSMTPHostAction extends AbstractRaidAction {
	//private fields
  private SMTPPanel smtpPanel;  

  public AddSMTPHostAction(SMTPPanel panel)
  {
	super("smtpActionAddRecipient","addusr_s.gif","addusr_l.gif");
	putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("smtpActionAddRecipientShortcut").charAt(0)));	

    //store panel
    smtpPanel=panel;  	  	
  }
  
  
   
  protected void actionPerformedImpl(ActionEvent evt) {
  	//open add recipient dialog
    AddSMTPHostDialog addSNMPHostDialog = new AddSMTPHostDialog(smtpPanel, smtpPanel.getSMTPManager());
    addSNMPHostDialog.setVisible(true);
    addSNMPHostDialog.requestFocus();     		
  }
}
