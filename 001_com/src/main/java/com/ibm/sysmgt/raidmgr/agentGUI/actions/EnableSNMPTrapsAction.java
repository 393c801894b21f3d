/*
 * A menu action that flips whether the management agent sends SNMP traps. The label and mnemonic
 * offer the opposite of the state given to the constructor or to setSNMPTrapsEnabled: true shows
 * the disable text and key. When run, it reads the current setting from the GUI and asks the GUI's
 * SNMP manager for the inverse. A RemoteException shows the remote error dialog.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class EnableSNMPTrapsAction
	extends AbstractRaidAction
{
	private ManagementAgentGUI gui;
	
	public EnableSNMPTrapsAction(ManagementAgentGUI gui, boolean snmpTrapsEnabled)
	{
		super();
		this.setAsynchronous(true);
				
		this.gui = gui;

		if ( snmpTrapsEnabled )
		{
			putValue("Name",JCRMUtil.getNLSString("snmpActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("snmpActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("snmpActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("snmpActionEnableShortcut").charAt(0)));
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
	}

	public void setSNMPTrapsEnabled(boolean b)
	{
		if ( b )
		{
			putValue("Name",JCRMUtil.getNLSString("snmpActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("snmpActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("snmpActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("snmpActionEnableShortcut").charAt(0)));
		}
	}

	protected void actionPerformedImpl(ActionEvent e)
	{
		try
		{		
			// The toggle depends on the GUI's value at click time, not on the label, and running
			// it does not update the label.
			boolean oldSnmpTrapsEnabled = gui.getSNMPTrapsEnabled();
			gui.getSNMPManager().setSNMPTrapsEnabled(!oldSnmpTrapsEnabled);
		}
		catch ( java.rmi.RemoteException ee )
		{
			gui.showRemoteErrorDialog();
		}
	}
}
