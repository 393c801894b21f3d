package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of clearing SMTP events 
  * for the SMTPViewer
 */
public class ClearSmtpEventsAction extends AbstractRaidAction {
  //private fields
  private ManagementAgentGUI gui;

  public ClearSmtpEventsAction(ManagementAgentGUI g)
  {
	  // The starting icon shows the SMTP state at construction; setSMTPMessagesEnabled updates it
	  // later.
	  super("smtpTitleAbbrev",(g.getSMTPMessagesEnabled())?"smtpman.gif":"smtpoff.gif");
  	  setAsynchronous(true);
      putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("smtpTitleShortcut").charAt(0)));

      //ok now stash gui
      gui=g;
  }

  /**
   * Updates the icon to show whether SMTP messages are enabled.
   */

  public void setSMTPMessagesEnabled(boolean enabled){
	putValue(SMALL_ICON, (enabled)?ManagementAgentGUI.smtpOnIcon:ManagementAgentGUI.smtpOffIcon);
  }



  public void actionPerformedImpl(ActionEvent evt) {
	if ( JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmSMTPEventClear"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
	  try {
		// The clear is called by method name, so a rename on the agent side would break it.
		gui.getGUIManager().invokeMethod("clearSMTPEvents", null);
	  }
 	  catch (RemoteException e) {
	    gui.showRemoteErrorDialog();
 	  }
 	}
  }
}
