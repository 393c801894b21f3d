/*
 * A menu action that flips whether the agent's job scheduler is enabled. The label and mnemonic
 * offer the opposite of the state given to the constructor or to setSchedulerEnabled. When run, it
 * reads the current state from the GUI and asks the GUI's schedule manager for the inverse. It
 * then reloads the schedule panel's job list. A RemoteException shows the remote error dialog
 * instead.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class EnableSchedulerAction
	extends AbstractRaidAction
{
	private ManagementAgentGUI gui;
	
	public EnableSchedulerAction(ManagementAgentGUI gui, boolean schedulerEnabled)
	{
		super();
		this.setAsynchronous(true);
				
		this.gui = gui;

		if ( schedulerEnabled )
		{
			putValue("Name",JCRMUtil.getNLSString("scheduleActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("scheduleActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionEnableShortcut").charAt(0)));
		}

		putValue("SmallIcon",JCRMImageIcon.getIcon("blank.gif"));
	}

	public void setSchedulerEnabled(boolean b)
	{
		if ( b )
		{
			putValue("Name",JCRMUtil.getNLSString("scheduleActionDisable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionDisableShortcut").charAt(0)));
		}
		else
		{
			putValue("Name",JCRMUtil.getNLSString("scheduleActionEnable"));
			putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionEnableShortcut").charAt(0)));
		}
	}

	protected void actionPerformedImpl(ActionEvent e)
	{			
		try
		{
			boolean oldSchedulerEnabled = gui.getSchedulerEnabled();
			gui.getScheduleManager().setSchedulerEnabled(!oldSchedulerEnabled);
			
			// The job list is reloaded only after the manager accepted the change; a
			// RemoteException skips this refresh.
			gui.getSchedulePanel().refreshJobList();
		}
		catch ( java.rmi.RemoteException ee )
		{
			gui.showRemoteErrorDialog();
		}
	}
}
