/*
 * Runs a synchronization of a fault-tolerant array at once or schedules it for later.
 * actionPerformedImpl blocks input and shows a ScheduleConfirmDialog. OK with scheduling chosen
 * adds a SynchronizeArrayJob to the management agent's schedule manager; plain OK calls
 * synchronizeArray right away. The dialog reopens only when the chosen date has already expired,
 * so every other outcome ends after one pass. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizeArrayJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ScheduleConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/*****************************************************************************
 * Action to perform array synchronization.
 *****************************************************************************/
public class SyncArrayAction
extends AbstractRaidAction implements Constants {
    private Launch launch;
    private Array array;
    private Adapter adapter;
    private GUIDataProc dp;
//-----------------------------------------------------------------------
    public SyncArrayAction(Array array) {
        super("actionSyncArray", "blank.gif");
        this.array = array;
        adapter = array.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        // The action is hidden unless the array has fault tolerance and the adapter supports(52).
        // When it is shown, it is disabled if the overall status is not 1 or the array blocks all
        // actions.
        if (array.hasFaultTolerance() && adapter.supports(52)) {
            if ((array.getOverallStatus() != 1) || array.shouldBlockAllActions())
                setEnabled(false);
        }
        else {
            setValidInContext(false);
        }
    }
//-----------------------------------------------------------------------
    protected void actionPerformedImpl(ActionEvent ae) {
        launch.blockInput(true);
        Object[] oa = new Object[] { array.getEventID() };
        // The last dialog argument is true only when a schedule manager exists. The scheduling
        // branch below relies on sched only when isScheduled() is true.
        ScheduleManagerIntf sched = dp.getGUIManagementAgent().getScheduleManager();
        ScheduleConfirmDialog scd = new ScheduleConfirmDialog(
                launch.getFrame(),
                JCRMUtil.makeNLSString("confirmSyncArray", oa),
                JCRMUtil.getNLSString("confirm"),
                JCRMUtil.getNLSString("synchronization"),
                (sched != null) ? true : false);
        // notDone is reset at the top of each pass, so only the expired-date catch sets it back to
        // true and reopens the same dialog.
        boolean notDone = true;
        while (notDone) {
        	int result = scd.showDialog();
        	notDone = false;
        	// 1 = OK pressed in the schedule confirm dialog
        	if (result == 1 && scd.isScheduled()) {
                try {
                    // The job is built with ID 0, the start time from getDate().getTime(), the
                    // recurring interval, and the adapter and array it acts on.
                    sched.addNewJob(new SynchronizeArrayJob(0, scd.getDate().getTime(),
                                                            scd.getRecurringInterval(), adapter, array));
                } catch (RemoteException e) {
                    // A remote failure is logged and reported, and the loop ends without retrying.
                    JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                    new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null).show();
                } catch (DateExpiredException e) {
            		// The current date carried by the exception is formatted with the localized
            		// long pattern and shown in the error. The dialog then opens again so the user
            		// can pick a later date.
            		String str = new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatLong")).format(e.getCurrentDate());
            		Object[] args = {str};	
            		JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            		notDone = true;
                }
        	}
        	else if (result == 1) {
		        ArrayParms aParm = new ArrayParms(adapter.getID(), array.getID());
		        StorRet rc = dp.synchronizeArray(aParm);
		        // oa is rebuilt with the return code string as a second argument for the error
		        // message.
		        oa = new Object[] { array.getEventID(), rc.getReturnCodeString() };
		        // Only failures are reported here. A success raises no alert and no refresh.
		        if (!OpFailedDialog.checkRC(rc, launch,
		                "guiEventErrSyncArray", null, "guiEventErrSyncArray", oa, dp, adapter.getAdjustedID())) {
		        }
        	}
        }
    }
    protected void finallyImpl() {
        launch.blockInput(false);
    }
    public String getHelpContext() {
        return "helpSyncArrayAction";
    }
}
