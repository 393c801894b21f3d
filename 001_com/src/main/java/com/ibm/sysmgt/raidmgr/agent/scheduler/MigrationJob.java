package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

/**
* This class extends the abstract class <CODE>Job</CODE>.
* It contains all of the implementation specific to an
* Logical Drive Migration job (Increase Size or Online Change Raid Level).
*/

public class MigrationJob extends Job
{
    static final long serialVersionUID = 689904749330636896L;

	/** The migration type this job performs. */
	private int migrationType;

	/** The migration option (if not ILD) this job performs. */
	private int migrationOption;

	/** Adapter ID. */
	private int adapterID;

	/** First Logical Drive ID (may be the only Logical Drive). */
	private short firstLogicalDriveID;

	/** Other Logical Drives to be added if IFS/ILDS. */
	private Vector addedDriveIDs;

	/** Array ID for Online Change Raid Level. */
	private int arrayID;

	/** New Raid Level for Online Change Raid Level. */
	private short newRaidLevel;

	/** Differences/Parameters array for this migration. */
	private Vector differences;

	private String adapterDisplayID;
	private String firstLogicalDriveDisplayID;
	private String arrayDisplayID;

	/**
	* Copy constructor. Create a copy of the parameter <CODE>Job</CODE>.
	*
	* @param job <CODE>Job</CODE> to be copied.
	*/

	public MigrationJob( MigrationJob job )
	{
		super(job);
		this.migrationType = job.migrationType;
		this.migrationOption = job.migrationOption;
		this.adapterID = job.adapterID;
		this.firstLogicalDriveID = job.firstLogicalDriveID;
		// Each vector is cloned when present. The IFS/ILDS constructor never sets differences,
		// and the raid-level constructor never sets addedDriveIDs, so a missing vector stays null.
		this.addedDriveIDs = job.addedDriveIDs == null ? null : (Vector)job.addedDriveIDs.clone();
		this.adapterDisplayID = job.adapterDisplayID;
		this.firstLogicalDriveDisplayID = job.firstLogicalDriveDisplayID;
        this.arrayID = job.arrayID;
		this.arrayDisplayID = job.arrayDisplayID;
        this.newRaidLevel = job.newRaidLevel;
		this.differences = job.differences == null ? null : (Vector)job.differences.clone();
	}

	/**
	* Constructor for IFS/ILDS migration.
	*/

	public MigrationJob( int ID, Date scheduledStartTime, int migrationType, Adapter adapter,
	                   LogicalDrive firstLogicalDrive, Vector addedDriveIDs )
	{
		super( ID, scheduledStartTime );

		this.migrationType = migrationType;
		this.adapterID = adapter.getID();
		this.firstLogicalDriveID = (short)firstLogicalDrive.getID();

        this.adapterDisplayID = adapter.getDisplayID();
		this.firstLogicalDriveDisplayID = firstLogicalDrive.getDisplayID();
		// The caller's vector is stored without copying, so later changes the caller makes to it
		// are seen by this job. migrationOption, arrayID, newRaidLevel and differences keep their
		// default values on this path.
		this.addedDriveIDs = addedDriveIDs;

		initDescription();
	}

	/**
	 * Constructor for Online Change Raid Level migration.
	 */

	public MigrationJob( int ID, Date scheduledStartTime, int migrationType, int migrationOption,
	                   Adapter adapter, Array array, short newRaidLevel, Vector differences )
	{
		super( ID, scheduledStartTime );

		this.migrationType = migrationType;
		this.migrationOption = migrationOption;
		this.adapterID = adapter.getID();

		this.adapterDisplayID = adapter.getDisplayID();
		// firstLogicalDriveID is never set on this path; the display ID of the array's first
		// logical drive names it in the events run() posts when the change succeeds with option 7.
		this.firstLogicalDriveDisplayID = array.getFirstLogicalDrive().getDisplayID();
		this.arrayID = array.getID();
		this.arrayDisplayID = array.getDisplayID();
        this.newRaidLevel = newRaidLevel;
		this.differences = differences;

		initDescription();
	}

	/**
	 * Get the percent complete for this Job.
	 *
	 * @return The percent complete of this Job.
	 */

	public int getPercentComplete()
	{
        // This always reports 0, so progress for a migration is never tracked through this method.
        return 0;
	}

	/**
	 * Attempt to stop this Job.
	 *
	 * @return <CODE>true</CODE> if the Jobs stops successfully,
	 * <CODE>false</CODE> we could not stop the job cleanly.
	 */

	public boolean killJob()
	{
		// Returning false tells callers that a migration, once started, cannot be stopped through
		// this job.
		return false;
	}

	/**
	 * Returns whether the Job is able to be recurring.
	 *
	 * @return <CODE>true</CODE> if able to be recurring, <CODE>false</CODE> if not.
	 */

	public boolean isAbleToRecurr()
	{
	    // Migration jobs are one-shot, which matters to the scheduler. Because isRecurring() and
	    // this return path stay false, a missed migration is moved to the rogue list instead of
	    // being rescheduled.
	    return false;
	}

	/**
	 * Create a new instance of a Job from the parameter.
	 * Note: child classes must override this method.
	 *
	 * @param job Job with which to create a new instance of.
	 * @return New Job instance.
	 */

	public Job newInstance( Job job )
	{
		// The cast throws ClassCastException if any other Job subtype is passed in.
		return new MigrationJob( (MigrationJob)job );
	}

	/**
	 * Initialize the description of this task.
	 */

	private void initDescription()
	{
		// Both argument arrays are built up front. Only the one matching the branch taken is used:
		// params1 for size increases and params2 for raid-level changes.
		Object params1[] = { adapterDisplayID , firstLogicalDriveDisplayID };
		Object params2[] = { adapterDisplayID , arrayDisplayID };

		// Any migrationType other than 1 or 2 is described as a raid-level change. run() only
		// invokes an operation for type 3, so any other type would run nothing.
		if(migrationType == 1) //increase Array Size
		{
			description = JCRMUtil.makeNLSString("scheduleMigrationDescriptionIFS",
					new Object[] { new NLSString("eventArgControllerLogicalDrive", params1)} );
		}
		else if(migrationType == 2) //increase Drive Size
		{
			description = JCRMUtil.makeNLSString("scheduleMigrationDescriptionILDS",
					new Object[] { new NLSString("eventArgControllerLogicalDrive", params1)} );
        }
		else //change Raid Level
		{
			// Options that have no case here, such as 0, 1, 2 or 6, fall back to the generic
			// description, which has no controller or array arguments.
			switch( migrationOption )
			{
				case 3:
					description = JCRMUtil.makeNLSString("scheduleMigrationDescription05",
							new Object[] { new NLSString("eventArgControllerArray", params2) } );
					break;
				case 4:
					description = JCRMUtil.makeNLSString("scheduleMigrationDescription50",
							new Object[] { new NLSString("eventArgControllerArray", params2) } );
					break;
				case 5:
					description = JCRMUtil.makeNLSString("scheduleMigrationDescription15",
							new Object[] { new NLSString("eventArgControllerArray", params2) } );
					break;
				case 7:
					description = JCRMUtil.makeNLSString("scheduleMigrationDescription5E5",
							new Object[] { new NLSString("eventArgControllerArray", params2) } );
					break;
				default:
					description = JCRMUtil.getNLSString("scheduleMigrationDescription");
					break;
			}//end switch
		}//end else change Raid Level
	}

	public void run()
	{
		Object params1[] = null;
		Object params2[] = null;
		// The default StorRet is what gets returned when migrationType matches none of the
		// branches below. The busy-adapter path also reads its return code as the job's errorCode.
		StorRet ret = new StorRet();

		// The state must move to 1 before the busy check, so that a refused job still goes through
		// 1 and then 2. The scheduler's run loop only moves jobs in state 2 out of the running
		// list.
		onStateChange(1);
		actualStartTime = new Date();

		// Only one adapter-level operation may be active at a time. If it is busy, the job fails
		// immediately rather than waiting, and it is never retried.
		if( this.scheduler.adapterIsBusy( adapterID ) )
		{
			Object params[] = {new Integer(getID()), JCRMUtil.getNLSString("schedulerAdapterIsBusy")};

			Object params2b[] = { JCRMUtil.makeNLSString("schedulerJobFailed", params) };

			RaidEvent errorEvent =
				new RaidEvent( this.scheduler.getDataProc().getServerName(),
							   4, "agentEventErrJobScheduler", params2b,
							   JCRMUtil.makeNLSString("agentEventErrJobScheduler", params2b), adapterID );

			errorEvent.setEventCode( 212 );

			try {
				this.scheduler.getNotificationManager().addEvent( errorEvent );
			} catch (RemoteException e) {
				JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(e) );
			}

			// errorCode comes from the fresh default StorRet, not from a real controller call.
			// errorSeverity 2 is what makes the scheduler move this job to the complete list
			// instead of rescheduling it.
			this.errorCode = ret.iReturnCode;
			this.errorSeverity = 2;
			this.errorDescription = JCRMUtil.makeNLSString("schedulerJobFailed", params);

			onStateChange(2);

			return;
		}

		try
		{
			if( migrationType == 1 ) //increase Array Size
			{
				// The parameter order and boxed types must match the signature of the named
				// dataproc method. The drive ID is boxed as a Short because firstLogicalDriveID is
				// a short.
				Object params[] = { new Integer(adapterID), new Short(firstLogicalDriveID), addedDriveIDs };

				ret = (StorRet) this.scheduler.getDataProc().invokeMethod("increaseArraySize",params);
			}
			else if( migrationType == 2 ) //increase Drive Size
			{
				Object params[] = { new Integer(adapterID), new Short(firstLogicalDriveID), addedDriveIDs };

				ret = (StorRet) this.scheduler.getDataProc().invokeMethod("increaseVirtDevSizes",params);
			}
			else if( migrationType == 3 ) //Change Raid Level
			{
                Object params[] =
                    { new Integer(adapterID), new Integer(arrayID), new Short(newRaidLevel), differences };

				ret = (StorRet) this.scheduler.getDataProc().invokeMethod("modifyArrayRaidLevel",params);
			}
		}
		catch( RemoteException r )
		{ ret = new StorRet( -5 ); }

		// Only a successful change with option 7 posts the two extra information events. All other
		// results go straight to the error check.
		if( ret.iReturnCode == 0 && migrationType == 3 && migrationOption == 7 )
		{
			 // Integer(String) throws NumberFormatException if a display ID is not numeric.
			 Object infoLDParams[] = { new Integer(adapterDisplayID), new Integer(firstLogicalDriveDisplayID) };
			 Object infoParams[] = { new NLSString("eventArgControllerLogicalDrive", infoLDParams) };

             RaidEvent infoEvent =
             	 new RaidEvent( this.scheduler.getDataProc().getServerName(),
             	                1, "agentEventInfMigrationDetected5E5",
             	                infoParams, JCRMUtil.makeNLSString("agentEventInfMigrationDetected5E5",
             	                infoParams), adapterID );
             infoEvent.setEventCode( 310 );

             try
             {
             	 this.scheduler.getNotificationManager().addEvent( infoEvent );
             }
             catch( RemoteException r )
             {
                JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(r) );
             }

             //short time pause between completion events
             try { Thread.sleep(3000); } catch (InterruptedException i) {}

			 RaidEvent infoEvent2 =
			     new RaidEvent( this.scheduler.getDataProc().getServerName(), 1,
			                    "agentEventInfMigrationComplete5E5", infoParams,
			                    JCRMUtil.makeNLSString("agentEventInfMigrationComplete5E5", infoParams),
			                    adapterID );

            infoEvent2.setEventCode(310);

             try
             {
             	 this.scheduler.getNotificationManager().addEvent( infoEvent2 );
             }
             catch( RemoteException r )
             {
                JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(r) );
             }
        }

		if( ret.iReturnCode != 0 )
		{
			//error
			String params2String = migrationType == 3 ? arrayDisplayID : firstLogicalDriveDisplayID ;
			String params1String = migrationType == 3 ? "eventArgControllerArray" : "eventArgControllerLogicalDrive";

			params1 = new Object[] { adapterDisplayID, params2String };

			params2 = new Object[]
				{ new NLSString( params1String, params1 ), ret.getReturnCodeString() };

			Object params3[] = {new NLSString("guiEventErrLDM",params2)};

			RaidEvent errorEvent =
				new RaidEvent( this.scheduler.getDataProc().getServerName(),
							   4, "agentEventErrJobScheduler", params3,
							   JCRMUtil.makeNLSString("agentEventErrJobScheduler", params3), adapterID );

        	errorEvent.setEventCode( 212 );
            try {
            	this.scheduler.getNotificationManager().addEvent( errorEvent );
            } catch (RemoteException e) {
                JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(e) );
            }

			errorCode = ret.iReturnCode;
			errorSeverity = 2;
			errorDescription = JCRMUtil.makeNLSString("guiEventErrLDM", params2);
		}
		else
		{
			// A successful run clears any error left over from an earlier run of this job, because
			// copies made for recurrence keep the base Job state.
			errorCode = 0;
			errorSeverity = 0;
			errorDescription = "";
		}

		// State 2 is the only signal the scheduler's loop uses to take the job out of the running
		// list.
		onStateChange(2);
	}

}
