/*
 * Action that opens a dialog for adding a user account, owned by the agent GUI reached through the
 * security panel and backed by that panel's security manager.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
  * Class that represents the action of adding a user 
 */
public class AddUserAction extends AbstractRaidAction {
	//private fields
  private SecurityPanel secPanel;  

  public AddUserAction(SecurityPanel panel)
  {
	super("secActionAddUser","addusr_s.gif","addusr_l.gif");
	putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("secActionAddUserShortcut").charAt(0)));	

    //store panel
    secPanel=panel;  	  	
  }
  
  
   
  protected void actionPerformedImpl(ActionEvent evt) {
  	//open AddUserDialog dialog
	  AddUserDialog addUserDialog = new AddUserDialog(secPanel.getAgentGUI(), secPanel.getSecurityManager());
      // Titles the dialog with the same localized string key the action uses for its own name.
      addUserDialog.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
      addUserDialog.setVisible(true);
      // Focus goes to the username field rather than the dialog as a whole, so typing starts
      // there.
      addUserDialog.getUserNameField().requestFocus();     		
  }
}
