package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
  * Class that represents the action of deleting a host
  * for the SNMP Panel
  *
  */
public class DeleteHostAction extends AbstractRaidAction {
  //private fields
  private SNMPPanel snmpPanel;

  public DeleteHostAction(SNMPPanel panel)
  {
	super("notActionDelHost","delhst_s.gif","delhst_l.gif");
	setAsynchronous(true);
	putValue("JCRMMnemonicKey",new Character( JCRMUtil.getNLSString("notActionDelHostShortcut").charAt(0)));

    //store panel
    snmpPanel=panel;


  }



  protected void actionPerformedImpl(ActionEvent evt) {
    //determine which hosts are selected to be removed
    if ( JCRMDialog.showConfirmDialog(snmpPanel,JCRMUtil.getNLSString("confirmDeleteSnmpEntry"),JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION ){
      // The selected hosts are read only after confirmation, so the list matches what is selected
      // when Yes is chosen.
      int[] selectedRows=snmpPanel.getSNMPTable().getSelectedRows();
      Vector rowsToRemove=new Vector();

      //create list of hosts
      for ( int count=0;count<selectedRows.length;count++ ) {
	    // All hosts are gathered before any removal, since each removal can shift row indexes.
	    rowsToRemove.addElement(snmpPanel.getTableModel().getRow(selectedRows[count]));
      }

      //remove hosts in list
      Enumeration rowsToRemoveEnum=rowsToRemove.elements();
	  // A failure on one host does not stop the others; a host that is already gone triggers a
	  // refresh of the table.
	  while(rowsToRemoveEnum.hasMoreElements()) {
	  	SNMPHostIntf snmpHostName=(SNMPHostIntf)rowsToRemoveEnum.nextElement();
	  	try {
	          snmpPanel.getSNMPManager().removeSNMPHost(snmpHostName);
	  	}
 	  	catch(RemoteException e) {
		    snmpPanel.getAgentGUI().showRemoteErrorDialog();
	  	}
	  	catch(NotFoundException e) {
	  		//Be sure our list of hosts matches what is in the SNMP table!
              snmpPanel.refreshSNMPHostList();
	  	}
	  }
    }
  }
}
