/*
 * Lets the user edit the scheduled job selected in the schedule panel and then submits the change
 * to the schedule manager. The dialog works on a clone, so the original job stays untouched and is
 * passed to modifyJob alongside the modified copy. The dialog is shown again each time the manager
 * rejects the date as expired. Any other outcome, success or failure, ends the loop.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ModifyJobDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

public class ModifyJobAction extends AbstractRaidAction
{
    private SchedulePanel schedulePanel;

    public ModifyJobAction(SchedulePanel schedulePanel)
    {
        super("scheduleActionModJob", "modjob_s.gif", "modjob_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("scheduleActionModJobShortcut").charAt(0)));
        this.schedulePanel = schedulePanel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        JTable table = schedulePanel.getScheduleTable();
        int row = table.getSelectedRow();
        Job originalJob = schedulePanel.getTableModel().getRow(row);
        // The job ID fills the placeholder in the dialog's detailed title, so ID 7 puts 7 into
        // that text.
        Object [] tempArgs = { new Integer(originalJob.getID())};
        ModifyJobDialog propertyDlg = new ModifyJobDialog((Job)originalJob.clone(), schedulePanel, JCRMUtil.makeNLSString("scheduleActionModJobDetailed",tempArgs), true);
        boolean tryAgain = true;
    
        // keep showing the dialog while the entered date has already expired
        while (propertyDlg.showDialog() == 1)
        {
          try
          {
               schedulePanel.getScheduleManager().modifyJob(originalJob, propertyDlg.getModifiedJob());
               break;
          }
          catch (RemoteException e)
          {
               schedulePanel.getAgentGUI().showRemoteErrorDialog();
               break;
          }
          catch (NotFoundException e)
          {
               // The manager could not find the job, so after the failure dialog the panel's job
               // list is refreshed.
               OpFailedDialog opd = new OpFailedDialog(schedulePanel, "opFailed", null);
               opd.show();
               schedulePanel.refreshJobList();
               break;
          }
          catch (DateExpiredException dee)
          {
               // The message shows the manager's current date, formatted with the localized long
               // date pattern, so the user can pick a later date.
               Object[] dateArgs = { new SimpleDateFormat( JCRMUtil.getNLSString( "scheduleJobDateDateFormatLong" ) ).format( dee.getCurrentDate() ) };
               JCRMDialog.showMessageDialog(schedulePanel, JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dateArgs),
                         JCRMUtil.getNLSString("error"), 0);
               // Because tryAgain stays true, the loop goes on and shows the same dialog object
               // again.
               tryAgain = true;
          }
          if( ! tryAgain )
               break;
        }
    }
}
