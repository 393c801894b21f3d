/*
 * Action that opens a dialog for adding an SNMP host, handing it the SNMP panel stored at
 * construction and that panel's SNMP manager, which is looked up anew on every run.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddSNMPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddHostAction extends AbstractRaidAction {
	//private fields
  private SNMPPanel snmpPanel;  

  public AddHostAction(SNMPPanel panel)
  {
	super("notActionAddHost","addhst_s.gif","addhst_l.gif");
	// The mnemonic is the first character of the localized shortcut string, so that string must
	// not be empty.
	putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("notActionAddHostShortcut").charAt(0)));	

    //store panel
    snmpPanel=panel;  	  	
  }
  
  
   
  protected void actionPerformedImpl(ActionEvent evt) {
  	//open add host dialog
    AddSNMPHostDialog addSNMPHostDialog = new AddSNMPHostDialog(snmpPanel, snmpPanel.getSNMPManager());
    addSNMPHostDialog.setVisible(true);
    addSNMPHostDialog.requestFocus();     		
  }
}
