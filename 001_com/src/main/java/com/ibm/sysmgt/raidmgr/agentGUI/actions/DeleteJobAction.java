/*
 * Deletes the jobs selected in a schedule panel's table, after the user confirms. The selected
 * rows are first turned into Job objects through the panel's table model. Each job is then passed
 * in turn to the panel's schedule manager for removal. A remote failure shows the GUI's remote
 * error dialog. A job the manager cannot find shows an operation-failed dialog and reloads the job
 * list. In both cases the loop goes on to the next job.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class DeleteJobAction
	extends AbstractRaidAction
{
	private SchedulePanel schedulePanel;
	
	public DeleteJobAction(SchedulePanel schedulePanel)
	{
		super("scheduleActionDelJob","deljob_s.gif","deljob_l.gif");
		this.setAsynchronous(true);
		// The mnemonic is the first character of the localized shortcut string, so that string
		// must not be empty.
		putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("scheduleActionDelJobShortcut").charAt(0)));
		
		this.schedulePanel = schedulePanel;
	}
	
	protected void actionPerformedImpl(ActionEvent e)
	{			
		int sel = JCRMDialog.showConfirmDialog(schedulePanel,JCRMUtil.getNLSString("confirmDeleteJobEntry"),
							JCRMUtil.getNLSString("confirm"),
							0);
							
		// Any answer other than 0 returns before the selection is read, so nothing is removed.
		if ( sel != 0 )
		{
			return;
		}
		
		// store the selected items, so when we go to delete them, we're not remapping the indices
		int rows[] = schedulePanel.getScheduleTable().getSelectedRows();
		Vector v = new Vector();
		for (int i = 0 ; i < rows.length ; i++ )
		{
			v.addElement(schedulePanel.getTableModel().getRow(rows[i]));
		}
		Enumeration en = v.elements();
		
		while ( en.hasMoreElements() )
		{
			Job job = (Job)en.nextElement();
			try
			{
				schedulePanel.getScheduleManager().removeJob(job);
			}
			catch ( java.rmi.RemoteException ee )
			{
				schedulePanel.getAgentGUI().showRemoteErrorDialog();
			}
			catch ( NotFoundException ee )
			{
				OpFailedDialog opFailed = new OpFailedDialog(schedulePanel,"opFailed",null);
				opFailed.show();
				schedulePanel.refreshJobList();
			}
		}
	}
}
