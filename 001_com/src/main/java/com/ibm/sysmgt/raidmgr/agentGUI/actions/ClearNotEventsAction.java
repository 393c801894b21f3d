package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of clearing notification events 
  * for the notification evet viewer
 */
public class ClearNotEventsAction extends AbstractRaidAction {
  //private fields
  private ManagementAgentGUI gui;

  public ClearNotEventsAction(ManagementAgentGUI g)
  {
	  // The starting icon reflects whether notifications were enabled when the action was built;
	  // later changes come through setNotificationsEnabled.
	  super("notTitleAbbrev",(g.getNotificationsEnabled())?"nmanicon.gif":"nmanoff.gif");
  	  // Runs off the event thread because the clear is a remote call.
  	  setAsynchronous(true);
      putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("notTitleShortcut").charAt(0)));

      //ok now stash gui
      gui=g;
  }

  /**
   * Updates the icon to show whether notifications are enabled.
   */

  public void setNotificationsEnabled(boolean enabled){
	putValue(SMALL_ICON, (enabled)?ManagementAgentGUI.notifyOnIcon:ManagementAgentGUI.notifyOffIcon);
  }





  public void actionPerformedImpl(ActionEvent evt) {
	// OK_OPTION and YES_OPTION share one value, so choosing Yes passes this test.
	if ( JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmNFEventClear"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
	  try {
        gui.getGUIManager().clearNotificationEvents();
	  }
 	  catch (RemoteException e) {
	    gui.showRemoteErrorDialog();
 	  }
 	 }
  }
}
