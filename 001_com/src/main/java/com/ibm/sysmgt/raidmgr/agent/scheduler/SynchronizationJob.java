package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * This class defines the synchronization job and its available operations.
 * It extends the job object and implements the various job class methods.
 * You use this object by creating the specific type of job that you need,
 * and then using the job scheduler interface to add it to the schedule.
 * <p>
 */
//------------------------------------------------------------------------------
public class SynchronizationJob extends Job
{
    //--------------------------------------------------------------------------
    //--- instance data ----------------------------------------------------------
    //--------------------------------------------------------------------------
    /** The ID of the array adapter     */
    int adapterID;
    /** The ID of the logical drive to be synchronized     */
    int logicalDriveID;
    /** Synchronization option flag     */
    short option;

    /**
     * Display IDs are kept next to the numeric IDs so the description and event text show the
     * names the user sees rather than the internal IDs.
     */
    String logicalDriveDisplayID;
    String adapterDisplayID;

    //--------------------------------------------------------------------------
    //--- constants --------------------------------------------------------------
    //--------------------------------------------------------------------------
    static final long serialVersionUID = 3117789083084724020L;

    //==========================================================================
    //--- constructor methods ----------------------------------------------------
    //==========================================================================
    //--------------------------------------------------------------------------
    /**
     * Constructs an instance of SynchronizationJob.
     * <p>
     *
     * @param id Unique identifier of the job.
     * @param startTime The time to start the job.
     * @param adapter The array adapter object the logical drive resides on.
     * @param logicalDrive The logical drive to be synchronized.
     * @param option The synchronization option.
     */
    public SynchronizationJob(int id, Date startTime, int interval, Adapter adapter, LogicalDrive logicalDrive, short option)
    {
    	// The base class takes the job id, first start time and recurrence interval; the adapter
    	// and drive data are set only after it.
    	super( id, startTime, interval );

        // Only the numeric IDs are stored, not the Adapter and LogicalDrive objects, so run()
        // passes plain integers to the data processor.
        this.adapterID = adapter.getID();
        this.logicalDriveID = logicalDrive.getID();
        this.option = option;

        // These display IDs are used again in run() to build the failure event text, so they must
        // be set here.
        adapterDisplayID = adapter.getDisplayID();
        logicalDriveDisplayID = logicalDrive.getDisplayID();

        // The pair fills the nested "eventArgControllerLogicalDrive" message, which is then
        // wrapped as the single argument of the job description.
        Object[] args = {adapterDisplayID, logicalDriveDisplayID};

        // The description is built once at construction time, so it keeps the display IDs as they
        // were when the job was created.
        this.description = JCRMUtil.makeNLSString("scheduleSyncDescription", new Object[]{new NLSString("eventArgControllerLogicalDrive", args)});
    }


    //--------------------------------------------------------------------------
    /**
     * Constructs an instance of SynchronizationJob from an existing instance.
     * <p>
     *
     * @param original The original job object to be copied.
     */
    public SynchronizationJob(SynchronizationJob original)
    {
        // Copies the base job fields first; the adapter ID, drive ID, option and display IDs are
        // copied below.
        super(original);

        this.adapterID = original.adapterID;
        this.logicalDriveID = original.logicalDriveID;
        this.option = original.option;
        this.adapterDisplayID = original.adapterDisplayID;
        this.logicalDriveDisplayID = original.logicalDriveDisplayID;
    }

    //==========================================================================
    //--- Job class methods ------------------------------------------------------
    //==========================================================================
    //--------------------------------------------------------------------------
    /**
     * Get the job percent complete.
     * <p>
     * This can be displayed in the job status indicator.
     *
     * @return Integer Percent complete (0-100).
     */
    public int getPercentComplete()
    {
        // run() sets state 2 as its final step, so progress jumps from 0 straight to 100 with no
        // values in between.
        return( (state == 2) ? 100: 0 );
    }

    //--------------------------------------------------------------------------
    /**
     * Kill the job immediately.<p>
     *
     * @return boolean False, the request is ignored.
     */
    public boolean killJob()
    {
        // A synchronization started through the data processor cannot be stopped from here, so
        // kill requests are always refused.
        return( false );
    }

    //--------------------------------------------------------------------------
    /**
     * Returns the possibility of this instance recurring.
     * <p>
     *
     * @return true if can recur; otherwise false.
     */
    public boolean isAbleToRecurr()
    {
        // Always true, so the recurrence fields stay editable for this job type.
        return( true );
    }

    //--------------------------------------------------------------------------
    /**
     * Modify the job.
     *
     * @param original The original job to be copied.
     * @return true, the job is always modified.
     */
    public boolean modifyJob(SynchronizationJob original)
    {
    	// Base fields are updated first, then the target adapter, drive and option are replaced
    	// with those of the given job.
    	super.modifyJob(original);

    	this.adapterID = original.adapterID;
    	this.logicalDriveID = original.logicalDriveID;
    	this.option = original.option;
    	this.adapterDisplayID = original.adapterDisplayID;
    	this.logicalDriveDisplayID = original.logicalDriveDisplayID;
    	return( true );
    }

    //--------------------------------------------------------------------------
    /**
     * Create a new instance of the job during add.
     * <p>
     *
     * @return Job The new instance of the job.
     */
    public Job newInstance(Job original)
    {
        // The cast throws ClassCastException if the given job is not a SynchronizationJob.
        return( new SynchronizationJob((SynchronizationJob)original) );
    }

    //--------------------------------------------------------------------------
    //--- runnable class methods -------------------------------------------------
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    /**
     * Run the synchronization job.
     * <p>
     * Translates any RMI exceptions to be -5.
     */
    public void run()
    {
        // Set job's state to running & set the actual start time
        onStateChange(1);
        // The actual start time is recorded after the state change, so it includes the busy check
        // and the synchronization call.
        actualStartTime = new Date();

        StorRet ret = null;
        // A default StorRet is used only to supply the error code when the adapter is busy.
        StorRet adapterBusy = new StorRet();

        //-------------------------------------------------
        // Raise an event if the adapter is busy            
        //-------------------------------------------------
        if (scheduler.adapterIsBusy(adapterID))
        {
        	// The job id and the localized busy text fill the "schedulerJobFailed" message, which
        	// is reused below as errorDescription.
        	Object[] arg0 = {new Integer(getID()), JCRMUtil.getNLSString("schedulerAdapterIsBusy")};
        	Object[] arg1 = {JCRMUtil.makeNLSString("schedulerJobFailed", arg0)};
        	// The event is tied to adapterID so it is reported against the adapter the job
        	// targets.
        	RaidEvent event = new RaidEvent(scheduler.getDataProc().getServerName(),
        			4,
        			"agentEventErrJobScheduler",
        			arg1,
        			JCRMUtil.makeNLSString("agentEventErrJobScheduler", arg1),
        			adapterID);
        	event.setEventCode(212);
        	
        	try
        	{
        		// If the event cannot be delivered over RMI, the failure is only logged and the
        		// job still ends with the busy error.
        		scheduler.getNotificationManager().addEvent(event);
        	} catch (RemoteException e)
        	{
        		JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        	}
        	// A busy adapter ends the job at once with severity 2, and synchronizeVirtDev is never
        	// called.
        	errorCode = adapterBusy.iReturnCode;
        	errorSeverity = 2;
        	errorDescription = JCRMUtil.makeNLSString("schedulerJobFailed", arg0);
        	// The job must still reach state 2 on this early return, or it would stay in the
        	// running state.
        	onStateChange(2);
        	return;                        
        }
        
        try
        {
            // invoke the method
            Object[] args = {new Integer(adapterID), new Integer(logicalDriveID), new Short(option)};
            // The data processor expects exactly Integer adapter, Integer drive, Short option, in
            // that order.
            ret = (StorRet)scheduler.getDataProc().invokeMethod("synchronizeVirtDev", args);
        }
        catch (RemoteException e)
        {
            // A remote failure becomes return code -5, so it is reported through the same non-zero
            // path as a failed synchronization.
            ret = new StorRet( -5 );
        }

        //---------------------------------------------------------------
        // If the return code is not zero, then we need to log it here
        //
        //  Since the return code is dropped in the GUI when the event is
        //  kicked off, we record the SRC string in the Event Log so the
        //  user knows the result of the error, not just the fact that
        //  something happened
        //---------------------------------------------------------------
        if (ret.iReturnCode != 0)
        {
            Object[] arg0 = {adapterDisplayID, logicalDriveDisplayID};
            // The return code string is passed into the message so the event log shows the actual
            // result, not only the fact of a failure.
            Object[] arg1 = {new NLSString("eventArgControllerLogicalDrive", arg0), ret.getReturnCodeString()};
            Object[] arg2 = {new NLSString("guiEventErrSyncLogDrive", arg1)};

            RaidEvent event = new RaidEvent (scheduler.getDataProc().getServerName(),
                                             4,
                                             "agentEventErrJobScheduler",
                                              arg2,
                                              JCRMUtil.makeNLSString("agentEventErrJobScheduler", arg2),
                                              adapterID
                                            );
            // Uses the same event code as the busy path, so both kinds of scheduler failure are
            // reported alike.
            event.setEventCode( 212 );

            try
            {
                scheduler.getNotificationManager().addEvent( event );
            }
            catch (RemoteException remote)
            {
            	JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(remote));
            }

            // The raw return code is kept on the job, so -5 here means the RMI call itself failed.
            errorCode = ret.iReturnCode;
            errorSeverity = 2;
            errorDescription = JCRMUtil.makeNLSString("guiEventErrSyncLogDrive", arg1);
        }
        else
        {
            // Success clears any error left over from an earlier run of a recurring job.
            errorCode = 0;
            errorSeverity = 0;
            errorDescription = "";
        }

        // This is reached on both the success and the failure path, so every run that gets past
        // the busy check ends in state 2.
        onStateChange(2);
    }

}
