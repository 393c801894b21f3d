package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of clearing schedule events 
  * for the schedule event viewer
 */
public class ClearSchedulerEventsAction extends AbstractRaidAction {
  //private fields
  private ManagementAgentGUI gui;

  public ClearSchedulerEventsAction(ManagementAgentGUI g)
  {
	  // The starting icon shows the scheduler state at construction; setSchedulerEnabled updates
	  // it later.
	  super("scheduleTitleAbbrev",(g.getSchedulerEnabled())?"schedman.gif":"schedoff.gif");
  	  setAsynchronous(true);
      putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("scheduleTitleShortcut").charAt(0)));

      //ok now stash gui
      gui=g;
  }

  /**
   * Updates the icon to show whether the scheduler is enabled.
   */

  public void setSchedulerEnabled(boolean enabled){
	putValue(SMALL_ICON, (enabled)?ManagementAgentGUI.schedulerOnIcon:ManagementAgentGUI.schedulerOffIcon);
  }



  public void actionPerformedImpl(ActionEvent evt) {
	// Only Yes clears; No or closing the dialog does nothing.
	if ( JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmSchedulerEventClear"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
	  try{
        // The clear is called by method name, so a rename on the agent side would break it.
        gui.getGUIManager().invokeMethod("clearScheduleEvents",null);
	  }
 	  catch (RemoteException e) {
	    gui.showRemoteErrorDialog();
 	  }
 	 }
  }
}
