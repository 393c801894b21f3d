package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;

/**
 * The instructions that can be submitted to the <code>Scheduler</code> for
 * processing at a specified time.  Job states are either SCHEDULED, RUNNING
 * or COMPLETE.  A job normally goes through only the SCHEDULED to COMPLETE
 * states.  However, if a job of a process to run it was lost, the job
 * may become ROGUE.
 *
 * @see Scheduler
 */
public abstract class Job extends Thread implements Serializable, Cloneable, Comparable {
	/**
	 * Jobs are serialized, so changing fields affects whether saved job lists can still be read
	 * back.
	 */
	static final long serialVersionUID = -8326811409163546987L;

	// Job States:
	/** Indicates that the job is scheduled to run at a later time */
	public static final int SCHEDULED = 0;
	/** Indicates that the job is currently running */
	public static final int RUNNING = 1;
	/** Indicates that the job has finished running */
	public static final int COMPLETE = 2;
	/** Indicates that the job was scheduled to run, but couldn't be executed */
	public static final int ROGUE = 3;
	
    /** Constant to define how often this job should be run.  For no recurring. */
	public static final int NEVER = 0;
	
	/** Constant to define how often this job should be run.  For daily. */
	public static final int DAILY = 1;
	
	/** Constant to define how often this job should be run.  For weekly. */
	public static final int WEEKLY = 2;
	
	/** Constant to define how often this job should be run.  For monthly. */
	public static final int MONTHLY = 3;
	
	/** Constant to define how often this job should be run.  For debugging. */
	public static final int DEBUG = 4;

    /** Normal code severity */
    public static final int NORMAL = 0;

	/** Warning code severity */
    public static final int WARNING = 1;
    
    /** Fatal code severity  */
    public static final int FATAL = 2;

	/** Use this when creating a new job which has not been assigned
	    an ID by the scheduler */
    public static final int NEW_JOB_ID = 0;
	
	// Member Variables
	transient Scheduler		scheduler;
	/**
	 * Jobs are compared and ordered by this ID alone; see equals and compareTo.
	 */
	int						jobID;
	int						state;
    String                  description="";
	int						recurringInterval=0;	// weekly, monthly
	int						recurringCount=0;		// recurrence counter
	Date					timeSubmitted;
	Date					scheduledStartTime;
	Date					actualStartTime;
	Date					finishTime;
	int						errorCode = 0;
	int						errorSeverity = NORMAL; // normal condition
    String                  errorDescription = "";

	// this is the variable that the run method should check
	// to determine if it should continue
	boolean					run = true;
	
	/**
	 * Transient like scheduler, so both are null after deserialization until they are set again;
	 * onStateChange can cope with a null guiManager.
	 */
	transient AgentGUIIntf     guiManager;
	
  /**
   * Constructor.  Initializes members of created object.
   *
   * @param id the ID of this Job
   */

	public Job(int id) {
		// With no start time given, the job is scheduled for the moment it is created and does not
		// recur.
		this(id, new Date(), 0);
	}
		
	/**
	 * Copy constructor
	 */
	public Job(Job job) {
		// A shallow copy that shares the Date objects and references with the source job. The
		// current thread state is not copied, so the new object can be started as a new thread.
		this.scheduler = job.scheduler;
		this.jobID = job.jobID;
		this.state = job.state;
		this.description = job.description;
		this.timeSubmitted = job.timeSubmitted;
		this.scheduledStartTime = job.scheduledStartTime;
		this.actualStartTime = job.actualStartTime;
		this.finishTime = job.finishTime;
		this.errorCode = job.errorCode;
		this.errorSeverity = job.errorSeverity;
		this.run = job.run;
        this.guiManager = job.guiManager;
		this.recurringInterval = job.recurringInterval;
		this.recurringCount = job.recurringCount;
	}

	/**
	 * Constructor.  Initializes variables.
	 * @param	id	A unique job id.
	 * @param	scheduledStartTime	A <code>Date</code> object specifying 
	 *							    the time when the process should be run.
	 */
	public Job(int id, Date scheduledStartTime) {
		this(id, scheduledStartTime, 0);
	}
	
	
	
  /**
   * Constructor.  Initializes members of created object.
   *
   * @param	jobID		A unique job id
   * @param	scheduledStartTime	A <code>Date</code> object specifying 
   *									the time when the process should be run
   * @param	recurringInterval	Constant specifying how often to run
   *								this job
   */
	public Job(
		int jobID,
		Date scheduledStartTime,
		int recurringInterval)
	{
		this.jobID = jobID;
		this.scheduledStartTime = scheduledStartTime;
		// The submit time is always the construction time and is never taken from the caller.
		this.timeSubmitted = new Date();
		this.state = SCHEDULED;
		this.recurringInterval = recurringInterval;
	}


	/**
	 * this method will be called by the <code>Scheduler</code> thread at
	 * the scheduled time for this job.   Do not call this method directly, 
	 * call <code>start</code> to initiate the created thread
	 *
	 */
	public abstract void run();

	/**
	 * Returns the percent complete of the total job.
	 *
	 * @return the percentage complete of the job
	 */
	public abstract int getPercentComplete();
	
	/**
	 * this method is called to terminate this <code>Job</code>.
	 * @return	<code>true</code> if the job will be terminated, 
	 *			<code>false</code> if the job is not susceptible to
	 *			premature termination.
	 */
	public abstract boolean killJob();


	/**
	 * this method is called by the scheduler to determine if the 
	 * <code>Job</code> should be automatically rescheduled.
	 * @return	<code>true</code> if this job can be rescheduled.
	 */
	public abstract boolean isAbleToRecurr();

	/**
	 * this method is called by the <code>Scheduler</code> to make new instances
	 * of this <code>Job</code>.   This is generally called for schedule
	 * recurring jobs so that the same instance is not used more than
	 * once.
	 * @return	a new instance copied from the given <code>Job</code>.
	 */
	public abstract Job newInstance(Job job);
	
		
	/**
	 * @return the ID of this Job
	 */	
	public int getID() { return jobID; }

    /**
     * Sets the jobID value of this Job.
     *
     * @param jobID the new ID for the Job.
     */
    public void setID(int jobID) {
        this.jobID = jobID;
    }

    /**
     * Sets the description of this Job.
     *
     * @param description the new description for the Job.
     */
    public void setDescription(String description) {
        this.description = description;
    }

	/**
	 * Sets the Scheduler of this Job.
	 *
	 * @param scheduler the new manager for the Job.
	 */
	public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
	}
	
	
	/**
	 * Sets the AgentGUIIntf of this Job.
	 *
	 * @param guiManager the new manager for the Job.
	 */
	public void setGUIManager(AgentGUIIntf guiManager) {
        this.guiManager = guiManager;
	}

	/**
	 * @return the State of this Job
	 */	
	public int getState_2() { return state; }
    
    /**
     * @return the time when this Job was submitted.
     */
    public Date getTimeSubmitted() { return timeSubmitted; }

    /**
     * @return the time when this Job was scheduled to start running at.
     */
    public Date getScheduledStartTime() { return scheduledStartTime; }
	
	/**
	 * This method can be used for rescheduling.
	 *
	 * @param scheduledStartTime when to run the Job.
	 */
	public void setScheduledStartTime(Date scheduledStartTime) {
	    this.scheduledStartTime = scheduledStartTime;
	}
    
    /**
     * @return the time when the job started running
     */
    public Date getActualStartTime() { return actualStartTime; }

    /**
     * @return the amount of time elapsed ( in milliseconds ) that this job has
     * been running.
     */
    public long getElapsedTime() { return ((new Date()).getTime() - actualStartTime.getTime()); }

    /**
     * @return the time when the job finished running.
     */
    public Date getFinishTime() { return finishTime; }

    /**
     * @return the errorCode of this Job
     */
    public int getErrorCode() { return errorCode; }

	/**
	 * @return the errorSeverity of this Job
	 */
	public int getErrorSeverity() { return errorSeverity; }

    /**
     * @return the errorDescription of this Job
     */
    public String getErrorDescription() { return errorDescription; }
	
	/**
     * @return the description of this Job
     */
    public String getDescription() { return description; }

	/**
		* Modifies the attributes of this <code>Job</code> to be equal to
		* the values of the corresponding attributes of the <code>Job</code> in the
		* argument.
		* 
		* @param job	The <code>Job</code> that this one will be copying attributes from.
		*
		* @return	<code>true</code> if the modify was successfull.
		*/
	public boolean modifyJob(Job job)
	{
		// Unlike the copy constructor, this leaves scheduler, guiManager, run and recurringCount
		// unchanged.
		this.jobID = job.getID();
		this.state = job.getState_2();
		this.description = job.getDescription();
		this.timeSubmitted = job.getTimeSubmitted();
		this.scheduledStartTime = job.getScheduledStartTime();
		this.actualStartTime = job.getActualStartTime();
		this.finishTime = job.getFinishTime();
		this.errorCode = job.getErrorCode();
		this.errorSeverity = job.getErrorSeverity();
		this.recurringInterval = job.getRecurringInterval();
		return true;
	}

    /**
     * Checks to see if this Job has failed to run for a given time interval.
     * @param milliseconds how long to wait before determining if a Job is rogue
     * @returns true if this job is rogue.
     */
	public boolean isRogue(long milliseconds) {
		// For example, a start time 90000 ms in the past with a limit of 60000 returns true. A
		// start time in the future gives a negative difference and always returns false.
		if ((new Date().getTime() - getScheduledStartTime().getTime()) > milliseconds) {
			return true;
		}
		return false;
	}
	

	public boolean isRogue() {
        return (state == Job.ROGUE);
    }

	
	public void setRogue(boolean rogue) {
		if (rogue) {
			errorSeverity = Job.WARNING;
            // The message carries the job ID as its only argument.
            errorDescription = JCRMUtil.makeNLSString("eventSchedulerMissedJob",
                                        new Object[] { Integer.toString(getID()) });
			state = Job.ROGUE;
			onStateChange(state);
		} else {
			errorSeverity = Job.NORMAL;
            errorDescription = "";
			state = Job.SCHEDULED;
			onStateChange(state);
		}
	}
	
	
	public boolean isRecurring() {
		if ( recurringInterval == NEVER ) {
			return false;
		} else {
			return true;
		}
	}
	
	
	public int getRecurringInterval() {
		return recurringInterval;
	}
	

	public int getRecurringCount() {
		return recurringCount;
	}
	

	public void incrementRecurringCount() {
		recurringCount++;
	}	
	
	
	public void setRecurringInterval(int recurringInterval) {
		this.recurringInterval = recurringInterval;
	}
	

	/**
	 * Records the finish time on COMPLETE, tells the GUI and then saves the job list. A GUI that
	 * is missing or unreachable is ignored, so saving still happens.
	 */
	protected  void onStateChange(int state) {
		if ( state == COMPLETE ) {
			finishTime = new Date();
		}
        this.state = state;

        // notify the GUI of the change of state.
		try {
			Object[] args = {this};
			// A null guiManager throws NullPointerException here, which is caught below.
			guiManager.invokeMethod("jobStateChange", args);
		} catch ( RemoteException re ) {}
		  catch ( NullPointerException npe ) {}
		
		// make sure changes get saved.
		if (scheduler != null) {
			scheduler.saveJobList();
		}
	}
	
	
	/**
	 * Reschedules this Job depending on the recurring interval.
	 */
	public void reschedule(Calendar calendar){
		// update the calendar to reflect the next start time.
		switch(getRecurringInterval()){
            case Job.DEBUG:
				calendar.add(Calendar.MINUTE, 1);
				break;
			case Job.DAILY:
				// Adding one to DAY_OF_WEEK moves the date forward by one day, the same as adding
				// to DAY_OF_MONTH.
				calendar.add(Calendar.DAY_OF_WEEK, 1);
				break;
			case Job.WEEKLY:
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				break;
			case Job.MONTHLY:
				calendar.add(Calendar.MONTH, 1);
				break;
			// NEVER and unknown intervals leave the calendar unchanged, so the start time stays
			// the same.
			default:
				break;
		}

		setScheduledStartTime(calendar.getTime());
		// The new time is checked against the rogue limit, and the job is moved forward by whole
		// intervals until it is in time. With NEVER the calendar never changes, so a time that is
		// already late would keep recursing.
		if (isRogue(Scheduler.ROGUE_TIME)) {
			// update the calendar to be one time interval ahead.
			reschedule(calendar);
		}
		// Setting SCHEDULED clears a ROGUE state and saves the list through onStateChange, but
		// leaves errorSeverity and errorDescription as they were.
		onStateChange(Job.SCHEDULED);
	}
	



    /**
     * Compares this object with another.  Jobs are equal in both objects have
     * the same ID value.
     *
     * @param obj the obj to compare to.
     *
     * @return true if the objects are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
	        return true;
        }
        
        if ( obj == null ) {
            return false;
        }

        // Only jobs of the same concrete class can be equal, so two different job types with the
        // same ID are not equal. hashCode is not overridden to match.
        if ( obj.getClass() != this.getClass() ) {
            return false;
        }

        if ( ((Job)obj).getID() == this.getID() ) {
	        return true;
        }

        return false;

    }


    /**
     * Clones this Job.
     *
     * @return a clone of this Job
    */
    public Object clone() {
        // A Thread refuses to be cloned, so the copy comes from the job's own copy constructor.
        return newInstance(this);
    }
            
    
    
    /**
     * Compares this object with another based on ID.
     *
     * @param obj the obj to compare to.
     *
     * @return an integer < 0 if this Job is less then the specified Job, 0 if
     * they are equal and > 0 if mine is > theirs.
     */
    public int compareTo(Object o) {
        Job j = (Job)o;
        // Subtracting the IDs orders them correctly only while the difference fits in an int; for
        // example, MAX_VALUE against -1 overflows and gives the wrong sign.
        return (this.jobID-j.jobID);
    }
    
    
	/**
	 * Displays information about the <code>Job</code> as a <code>String</code>.
	 *
	 * @return	The <code>String</code> describing this <code>Job</code>
	 */
	public String toString() {
		String s = "";
		// For any other state value the result is an empty string.
		switch (state) {
			case SCHEDULED: 
				s = new String("Job " + jobID + ": SCHEDULED - Scheduled Start Time: " 
																		+ getScheduledStartTime());
				break;
			case RUNNING:
				// For RUNNING, actualStartTime must already be set or getElapsedTime throws.
				s = new String("Job " + jobID + ": RUNNING   - Elapsed Time: "
																		+ getElapsedTime());
				break;
			case COMPLETE:
				s = new String("Job " + jobID + ": COMPLETE  - Error Code: " 
						+ getErrorCode() + " Start Time: "
						+ getActualStartTime() + " Finish Time: "
						+ getFinishTime());
				break;
			case ROGUE:
				s = new String("Job " + jobID + ": ROGUE     - Scheduled Start Time: " 
																		+ getScheduledStartTime());
				break;
		}
		return s;
	}

}
