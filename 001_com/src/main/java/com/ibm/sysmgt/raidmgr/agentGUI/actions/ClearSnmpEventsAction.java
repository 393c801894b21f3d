package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of clearing SNMP events 
  * for the SNMPViewer
    */
public class ClearSnmpEventsAction extends AbstractRaidAction {
  //private fields
  private ManagementAgentGUI gui;

  public ClearSnmpEventsAction(ManagementAgentGUI g)
  {
	  // The starting icon shows the SNMP trap state at construction; setSNMPTrapsEnabled updates
	  // it later.
	  super("snmpTitleAbbrev",(g.getSNMPTrapsEnabled())?"snmpman.gif":"snmpoff.gif");
  	  setAsynchronous(true);
      putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("snmpTitleShortcut").charAt(0)));

      //ok now stash gui
      gui=g;
  }

  /**
   * Updates the icon to show whether SNMP traps are enabled.
   */

  public void setSNMPTrapsEnabled(boolean enabled){
	putValue(SMALL_ICON, (enabled)?ManagementAgentGUI.snmpOnIcon:ManagementAgentGUI.snmpOffIcon);
  }



  public void actionPerformedImpl(ActionEvent evt) {
	// Only Yes clears; a remote failure shows an error dialog and the events stay.
	if ( JCRMDialog.showConfirmDialog(gui,JCRMUtil.getNLSString("confirmSNMPEventClear"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
	  try {
        gui.getGUIManager().clearSNMPEvents();
	  }
 	  catch (RemoteException e) {
	    gui.showRemoteErrorDialog();
 	  }
 	}
  }
}
