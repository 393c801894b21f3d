package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of clearing security events 
  * for the security event viewer
 */
public class ClearSecEventsAction extends AbstractRaidAction {
  //private fields
  private ManagementAgentGUI gui;

  public ClearSecEventsAction(ManagementAgentGUI g)
  {
	  // The starting icon shows the security state at construction; setSecurityEnabled updates it
	  // later.
	  super("secTitleAbbrev",(g.getSecurityEnabled())?"secman.gif":"smanoff.gif");
  	  setAsynchronous(true);
      putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("secTitleShortcut").charAt(0)));

      //ok now stash gui
      gui=g;
  }

  /**
   * Updates the icon to show whether security is enabled.
   */

  public void setSecurityEnabled(boolean enabled){
	putValue(SMALL_ICON, (enabled)?ManagementAgentGUI.securityOnIcon:ManagementAgentGUI.securityOffIcon);
  }



  public void actionPerformedImpl(ActionEvent evt) {
	// Only Yes clears; a remote failure shows an error dialog and the events stay.
	if ( JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmSCEventClear"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
	  try {
        gui.getGUIManager().clearSecurityEvents();
	  }
 	  catch (RemoteException e) {
	    gui.showRemoteErrorDialog();
 	  }
 	}
  }
}
