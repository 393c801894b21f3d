/*
 * Applies the migration chosen in the wizard on a low-priority worker thread. For migration types
 * 1, 2 and 3, it either hands a MigrationJob to the agent's schedule manager for the chosen date,
 * or calls the data processor directly. The direct calls grow the array, grow the virtual device
 * sizes, or change the RAID level. The resulting return code decides whether an error alert or a
 * success alert is raised. Input to the launch window is blocked at the start and released before
 * the wizard's navigator is terminated.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.agent.scheduler.MigrationJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MigrationApplyAction
    implements WizardAction, Runnable, Constants
{
	/**
	 * Supplies the adapter, the migrated array, the migration type and option, the schedule date
	 * and the data processor that run() reads.
	 */
	private MigrationWizard wizard;
	/**
	 * Set only by doAction, so getThread returns null until doAction has been called.
	 */
	private Thread t;

	public MigrationApplyAction(MigrationWizard aWizard)
	{
		wizard = aWizard;
	}

	/**
	 * Returns true at once, before the migration has finished; a caller that must wait can join
	 * the thread from getThread.
	 */
	public boolean doAction(WizardPanel panel)
	{
		t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		return true;
	}

	/**
	 * Returns the worker thread started by doAction.
	 *
	 * @return Thread
	 */
	public Thread getThread()
	{
		return t;
	}

	public void run()
	{
		// Blocks input so the wizard cannot be changed while the array is being modified or the
		// job is being scheduled.
		wizard.getLaunch().blockInput(true);
		// When a job is only scheduled, ret is never reassigned, so the alerts below test this
		// freshly constructed value.
		StorRet ret = new StorRet();
		Adapter adapter = wizard.getAdapter();
		Array migratedBasicArray = wizard.getMigratedBasicArray();
		LogicalDrive logDrive = wizard.getMigratedBasicArray().getFirstLogicalDrive();
		ScheduleManagerIntf smIntf =
			wizard.getDP().getGUIManagementAgent().getScheduleManager();
		// Type 1 uses increaseArraySize and type 2 uses increaseVirtDevSizes; both pass the first
		// logical drive and the drive IDs added in the wizard.
		if (wizard.getMigrationType() == 1)
		{
			if (wizard.isScheduled())
			{
				MigrationJob mj = new MigrationJob(0,
					wizard.getDate(), 1,
					adapter, logDrive,
					wizard.getMigratedBasicArray().getAddedDriveIDs());
				try
				{
					// On a RemoteException, the failure is logged and shown, but run continues to
					// the alerts and terminates the wizard, unlike the date-expired case.
					smIntf.addNewJob(mj);
				}
				catch (RemoteException r)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(r));
					OpFailedDialog dlg = new OpFailedDialog(wizard.getLaunch().getFrame(),
						"opFailedRemoteAgent", null);
					dlg.show();
				}
				catch (DateExpiredException dee)
				{
					// Formats the rejected date with the Date's default toString; the type 3
					// branch formats it with a localized pattern instead.
					Object[] args = { dee.getCurrentDate().toString() };
					JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
						JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args),
						JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
					// Input must be unblocked here because this early return skips the final
					// unblock and leaves the wizard open for a new date.
					wizard.getLaunch().blockInput(false);
					return;
				}
			}
			else
				ret = wizard.getDP().increaseArraySize(adapter.getID(),
					(short) logDrive.getID(), wizard.getMigratedBasicArray().getAddedDriveIDs());
      }
		else if (wizard.getMigrationType() == 2)
		{
			if (wizard.isScheduled())
			{
				MigrationJob mj = new MigrationJob(0,
					wizard.getDate(), 2,
					adapter, logDrive,
					wizard.getMigratedBasicArray().getAddedDriveIDs());
				try
				{
					smIntf.addNewJob(mj);
				}
				catch (RemoteException r)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(r));
					OpFailedDialog dlg = new OpFailedDialog(wizard.getLaunch().getFrame(),
						"opFailedRemoteAgent", null);
					dlg.show();
				}
				catch (DateExpiredException dee)
				{
					Object[] args = { dee.getCurrentDate().toString() };
					JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
						JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args),
						JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
					wizard.getLaunch().blockInput(false);
					return;
				}
			}
			else
				ret = wizard.getDP().increaseVirtDevSizes(adapter.getID(), (short) logDrive.getID(),
					wizard.getMigratedBasicArray().getAddedDriveIDs());
		}
		else if (wizard.getMigrationType() == 3)
		{
			short raidLevel = 0;
			Vector driveSet = null;
			// Maps the option to a target: options 3 and 5 give RAID 5 with the added drives, 4
			// gives RAID 0 with the removed drives, and 7 gives RAID 5 with an empty drive set.
			switch(wizard.getMigrationOption())
			{
				case 3:
				case 5:
					raidLevel = 5;
					driveSet = wizard.getMigratedBasicArray().getAddedDriveIDs();
					break;
				case 4:
					raidLevel = 0;
					driveSet = wizard.getMigratedBasicArray().getRemovedDriveIDs();
					break;
				case 7:
					raidLevel = 5;
					driveSet = new Vector();
					break;
				default:
					// unknown migration option
					return;
			}
			if (wizard.isScheduled())
			{
				int migJobType = 3;
				MigrationJob mj = new MigrationJob(0,
					wizard.getDate(), migJobType,
					wizard.getMigrationOption(),
					adapter, migratedBasicArray, raidLevel, driveSet);
				try
				{
					smIntf.addNewJob(mj);
				}
				catch (RemoteException r)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(r));
					OpFailedDialog dlg = new OpFailedDialog(wizard.getLaunch().getFrame(),
						"opFailedRemoteAgent", null);
					dlg.show();
				}
				catch (DateExpiredException dee)
				{
                            SimpleDateFormat dateFmt =
                               new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatLong"));
                            StringBuffer sb = new StringBuffer(dateFmt.format(dee.getCurrentDate()));
                            Object[] args = { sb.toString() };
					JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
						JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args),
						JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
					wizard.getLaunch().blockInput(false);
					return;
				}
			}
			else
				ret = wizard.getDP().modifyArrayRaidLevel(adapter.getID(),
					migratedBasicArray.getID(), raidLevel, driveSet);
		}

		// A nonzero code raises a severity 4 event carrying the adapter's event ID and the return
		// code's text; zero raises a severity 1 success event.
		if (ret.iReturnCode != 0)
		{
			Object[] args =
			{
				wizard.getAdapter().getEventID(),
				ret.getReturnCodeString()
			};

			wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(wizard.getDP().getServerName(), 4,
					"guiEventErrLDM", args, null,
					wizard.getAdapter().getID()));
		}
		else
		{
			Object[] args =
			{
				wizard.getAdapter().getDisplayID()
			};

			wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(wizard.getDP().getServerName(), 1,
					"reviewTableSuccess", args, null,
					wizard.getAdapter().getID(), false));

		}

		// report the migration as detected and then, after a short pause, as complete
		if ((ret.iReturnCode == 0) &&
				(wizard.getMigrationType() == 3) &&
				(wizard.getMigrationOption() == 7))
		{
			Object[] args =
			{
				wizard.getMigratedBasicArray().getFirstLogicalDrive().getDisplayID(),
				wizard.getAdapter().getDisplayID(),
				(new StringBuffer()).append("(").append(
					JCRMUtil.getNLSString("actionChangeRaidLevel5E5")).append(")").toString()

			};

			// The follow-up alerts for option 7 go through the managed system that owns this data
			// processor, not the launch-wide alert path used above.
			ManagedSystem ms =
				wizard.getLaunch().getManagedSystems().findManagedSystemForDataProc(
					wizard.getDP());
			ms.clientGeneratedAlert(
				new ClientRaidEvent(wizard.getDP().getServerName(),
					1,
					"migrationDetectedDetail", args, null,
					wizard.getAdapter().getAdjustedID()));
			try
			{
				// A 3000 ms pause separates the "detected" alert from the "complete" alert; an
				// interrupt only shortens the pause.
				Thread.sleep(3000);
			}
			catch (InterruptedException ie1)
			{}
			ms.clientGeneratedAlert(new ClientRaidEvent(
				wizard.getDP().getServerName(),
				1,
				"eventMigrationCompleteDetail", args, null,
				wizard.getAdapter().getAdjustedID()));
		}
		// Input is released before the navigator is terminated, so the window is usable again once
		// the wizard closes.
		wizard.getLaunch().blockInput(false);
		wizard.getNavigator().terminate();
	}
}
