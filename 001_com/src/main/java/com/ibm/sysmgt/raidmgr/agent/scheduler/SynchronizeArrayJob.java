package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * This class defines the synchronization array job and its available
 * operations.
 * It extends the job object and implements the various job class methods.
 * You use this object by creating the specific type of job that you need,
 * and then using the job scheduler interface to add it to the schedule.
 * <p>
 *
 */
//------------------------------------------------------------------------------
public class SynchronizeArrayJob extends Job
{
    //--------------------------------------------------------------------------
    //--- instance data ----------------------------------------------------------
    //--------------------------------------------------------------------------
    /** The ID of the array adapter     */
    int adapterID;
    /** The ID of the array to be synchronized     */
    int arrayID;
    
    /**
     * Display IDs are kept for the description and for the failure event text built in run().
     */
    String arrayDisplayID;
    String adapterDisplayID;

    //--------------------------------------------------------------------------
    //--- constants --------------------------------------------------------------
    //--------------------------------------------------------------------------
    static final long serialVersionUID = -2433813365068675829L;

    //==========================================================================
    //--- constructor methods ----------------------------------------------------
    //==========================================================================
    //--------------------------------------------------------------------------
    /**
     * Constructs an instance of SynchronizeArrayJob.
     * <p>
     *
     * @param id Unique identifier of the job.
     * @param startTime The time to start the job.
     * @param adapter The array adapter object the array resides on.
     * @param array The array to be synchronized.
     */
    public SynchronizeArrayJob(int id, Date startTime, int interval, Adapter adapter, Array array)
    {
    	// The base class takes the job id, first start time and recurrence interval before the
    	// array target is set.
    	super( id, startTime, interval );

        // Only the numeric IDs are stored; run() builds ArrayParms from them each time it runs.
        this.adapterID = adapter.getID();
        this.arrayID = array.getID();
        
        adapterDisplayID = adapter.getDisplayID();
        arrayDisplayID = array.getDisplayID();

        // The adapter and array display IDs fill "eventArgControllerArray", which is nested inside
        // the job description.
        Object[] arg0 = {adapterDisplayID, arrayDisplayID};
        this.description = JCRMUtil.makeNLSString("scheduleSyncArrayDescription", new Object[]{new NLSString("eventArgControllerArray", arg0)});
    }


    //--------------------------------------------------------------------------
    /**
     * Constructs an instance of SynchronizeArrayJob from an existing instance.
     * <p>
     *
     * @param original The original job object to be copied.
     */
    public SynchronizeArrayJob(SynchronizeArrayJob original)
    {
        // Copies the base job fields first; the adapter and array IDs and display IDs are copied below.
        super(original);

        this.adapterID = original.adapterID;
        this.arrayID = original.arrayID;
        this.adapterDisplayID = original.adapterDisplayID;
        this.arrayDisplayID = original.arrayDisplayID;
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
     * @return int Percent complete (0-100).
     */
    public int getPercentComplete()
    {
        // run() sets state 2 as its final step, so progress is either 0 or 100.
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
        // Array synchronization cannot be cancelled from here, so kill requests are always
        // refused.
        return (false);
    }

    //-------------------------------------------------------------------
    /**
    * Determines whether or not this job will be able to recur.
    * This is used to determine if the recurrance fields
    * should be editable, Note: this does NOT refer to the presence
    * a recurrance pattern (daily, weekly) etc. but refers to the
    * capability only.
    */
    public boolean isAbleToRecurr()
    {
        // Always true, so recurrence can be edited for this job type.
        return( true );
    }

    //--------------------------------------------------------------------------
    /**
     * Modify the job.
     *
     * @param original The original job to be copied.
     * @return true, the job is always modified.
     */
    public boolean modifyJob(SynchronizeArrayJob original)
    {
    	// Base fields are updated first, then the adapter and array targets are taken from the
    	// given job.
    	super.modifyJob(original);

    	this.adapterID = original.adapterID;
    	this.arrayID = original.arrayID;
    	this.adapterDisplayID = original.adapterDisplayID;
    	this.arrayDisplayID = original.arrayDisplayID;
    	return(true);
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
        // The cast throws ClassCastException if the given job is not a SynchronizeArrayJob.
        return( new SynchronizeArrayJob((SynchronizeArrayJob)original) );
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
        // The start time is taken after entering the running state and before the busy check.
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
        	RaidEvent event = new RaidEvent(scheduler.getDataProc().getServerName(),
        			4,
        			"agentEventErrJobScheduler",
        			arg1,
        			JCRMUtil.makeNLSString("agentEventErrJobScheduler", arg1),
        			adapterID);
        	// Same event code as the synchronization-failed path below.
        	event.setEventCode(212);
        	
        	try
        	{
        		// A failed event delivery is only logged; the job result is not changed by it.
        		scheduler.getNotificationManager().addEvent(event);
        	} catch (RemoteException e)
        	{
        		JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        	}
        	
        	// A busy adapter fails the job with severity 2, and synchronizeArray is not called.
        	errorCode = adapterBusy.iReturnCode;
        	errorSeverity = 2;
        	errorDescription = JCRMUtil.makeNLSString("schedulerJobFailed", arg0);
        	// State 2 is still set before returning, so the job does not stay in the running
        	// state.
        	onStateChange(2);
        	return;                        
        }

        try
        {
            // invoke the method
            Object[] args0 = {new Integer(adapterID), new Integer(arrayID)};
            // synchronizeArray takes a single ArrayParms argument built from the adapter and array
            // IDs.
            ArrayParms arrayParms = new ArrayParms(adapterID, arrayID);
            Object[] args1 = {arrayParms};
            
            // Only args1 is passed to the data processor.
            ret = (StorRet)scheduler.getDataProc().invokeMethod("synchronizeArray", args1);
        }
        catch (RemoteException e)
        {
            // A remote failure becomes return code -5 and goes through the normal failure
            // reporting below.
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
            Object[] arg0 = {adapterDisplayID, arrayDisplayID};
            // The return code string is included so the event log records the actual cause of the
            // failure.
            Object[] arg1 = {new NLSString("eventArgControllerArray", arg0), ret.getReturnCodeString()};
            Object[] arg2 = {new NLSString("guiEventErrSyncArray", arg1)};

            RaidEvent event = new RaidEvent (scheduler.getDataProc().getServerName(),
                                             4,
                                             "agentEventErrJobScheduler",
                                              arg2,
                                              JCRMUtil.makeNLSString("agentEventErrJobScheduler", arg2),
                                              adapterID
                                            );
            event.setEventCode( 212 );
            
            try
            {
                scheduler.getNotificationManager().addEvent( event );
            }
            catch (RemoteException remote)
            {
            	JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(remote));
            }

            // The raw return code is kept on the job for status display.
            errorCode = ret.iReturnCode;
            errorSeverity = 2;
            errorDescription = JCRMUtil.makeNLSString("guiEventErrSyncArray", arg1);
        }
        else
        {
            // Success clears error fields that may remain from an earlier recurrence.
            errorCode = 0;
            errorSeverity = 0;
            errorDescription = "";
        }

        // Reached on both the success and the failure path after the call, so the job always
        // finishes in state 2.
        onStateChange(2);
    }

}
