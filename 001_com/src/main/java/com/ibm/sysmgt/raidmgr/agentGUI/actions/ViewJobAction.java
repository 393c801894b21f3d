/*
 * Shows the properties of the job selected in the schedule panel in a job property dialog. The
 * dialog gets the panel's own Job object, not a clone, together with the panel and a true flag.
 * Unlike the modify action, nothing is sent to the schedule manager here.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class ViewJobAction extends AbstractRaidAction
{
    private SchedulePanel schedulePanel;

    public ViewJobAction(SchedulePanel schedulePanel)
    {
        super("scheduleActionViewJob", "viewjob_s.gif", "viewjob_l.gif");
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("scheduleActionViewJobShortcut").charAt(0)));
        this.schedulePanel = schedulePanel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        JTable table = schedulePanel.getScheduleTable();
        int row = table.getSelectedRow();
        // Precondition: a row is selected, because the index goes to the model without any check.
        Job originalJob = schedulePanel.getTableModel().getRow(row);
        Object [] tempArgs = { new Integer(originalJob.getID())};
        JobPropertyDialog propertyDlg = new JobPropertyDialog(originalJob, schedulePanel, true);

        propertyDlg.setVisible(true);
    }
}
