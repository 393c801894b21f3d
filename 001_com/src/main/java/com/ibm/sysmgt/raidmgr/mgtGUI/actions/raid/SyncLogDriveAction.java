/*
 * Runs or schedules a synchronization of a logical drive. It uses the same schedule-confirm loop
 * as the array variant, but with a SynchronizationJob or a direct synchronizeVirtDev call, each
 * passed the short value 1. The constructor hides the action for RAID levels 0 and 100 and for
 * adapters that support(52). Otherwise it disables the action while the drive's state is not 3, or
 * while a ServeRAID adapter reports active progress. finallyImpl releases the input block taken in
 * actionPerformedImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizationJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ScheduleConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/*****************************************************************************
 * Action to perform logical drive synchronization.
 *****************************************************************************/
public class SyncLogDriveAction
extends AbstractRaidAction implements Constants {
    private Launch launch;
    private LogicalDrive ld;
    private Adapter adapter;
    private GUIDataProc dp;
//-----------------------------------------------------------------------
    public SyncLogDriveAction(LogicalDrive ld) {
        super("actionSyncLogDrive", "blank.gif");
        this.ld = ld;
        adapter = this.ld.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().
                           getGUIfield("dp");
        launch = (Launch)adapter.getRaidSystem().
                           getGUIfield("launch");
        if ((this.ld.getRaidLevel() != 0) &&
            (this.ld.getRaidLevel() != 100)) {
        	if(!adapter.supports(52)) {
            // When the state is not 3, the action stays visible but is disabled.
            if (this.ld.getState() != 3) {
                setEnabled(false);
            }
            // For a ServeRaidAdapter, a null progress object hides the action and active progress
            // disables it. Other adapter types skip this check.
            if(adapter instanceof ServeRaidAdapter) {            	
            	Progress sacProg = ((ServeRaidAdapter)adapter).getProgress();
            	if(sacProg == null)
            		setValidInContext(false);
	           	else if (sacProg.getActive())
	           		setEnabled(false);
            }
        	}else
        		setValidInContext(false);
        }
        else {
            setValidInContext(false);
        }
    }
//-----------------------------------------------------------------------
    protected void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
        Object[] oa = new Object[] { ld.getEventID() };
        // Whether a schedule manager exists decides the last dialog argument, true or false.
        ScheduleManagerIntf sched = dp.getGUIManagementAgent().getScheduleManager();
        ScheduleConfirmDialog scd = new ScheduleConfirmDialog(launch.getFrame(), JCRMUtil.makeNLSString("confirmSyncLogDrive", oa),
                JCRMUtil.getNLSString("confirm"), JCRMUtil.getNLSString("synchronization"),  (sched != null) ? true : false);
        boolean notDone = true;
        while (notDone) {
        	// Clearing the flag first means that only the expired-date catch below can reopen the
        	// dialog.
        	notDone = false;
        int rc = scd.showDialog();
        // 1 = OK pressed in the schedule confirm dialog
        if(rc == 1 && scd.isScheduled()) {
        	try {
        		// The job gets ID 0, the chosen start time and interval, the adapter, the drive,
        		// and the same (short) 1 the direct call below uses.
        		sched.addNewJob(new SynchronizationJob(0, scd.getDate().getTime(), scd.getRecurringInterval(), adapter, ld, (short) 1));
        	} catch (RemoteException e) {
        		// A remote failure is logged, a failure dialog is shown, and the loop ends.
        		JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
        		new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null).show();
        	} catch (DateExpiredException e) {
        		// The current date from the exception is formatted with the localized long pattern
        		// and shown. notDone then reopens the dialog.
        		String str = new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatLong")).format(e.getCurrentDate());
        		Object[] args = {str};	
        		JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
        		notDone = true;
        	}
        } else if(rc == 1) {
	        // The call takes the adapter ID, the drive ID and (short) 1. A success raises no alert
	        // and no refresh.
	        if(!OpFailedDialog.checkRC(dp.synchronizeVirtDev(adapter.getID(),
	            ld.getID(), (short) 1),
	            launch, "guiEventErrSyncLogDrive", null, "guiEventErrSyncLogDrive", oa, dp, adapter.getAdjustedID())) {
	        }
        }
        }
    }
    protected void finallyImpl() {
        launch.blockInput(false);
    }
    public String getHelpContext() {
        return "helpSyncLogDriveAction";
    }
}
