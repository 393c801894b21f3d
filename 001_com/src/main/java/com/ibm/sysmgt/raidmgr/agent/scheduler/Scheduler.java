/*
 * Holds the agent's jobs in four vectors by state (scheduled, running, complete and rogue) and
 * runs as a thread that checks them every five seconds. Jobs come in through addNewJob, which
 * gives them a fresh ID, or through addJob, which files a job under its current state. Each pass
 * of run moves finished jobs to complete, or requeues a new copy of a recurring one. It also
 * starts scheduled jobs that are due and sends a missed-job event for ones that are too late. The
 * add, modify and successful remove paths rewrite RaidJob.ser through saveJobList, and every
 * change to the lists happens while holding the scheduler's lock.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.agent.NotificationManagerBase;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class is the central scheduling unit
*
* It keeps a queue of scheduled jobs
*
*/

public class Scheduler extends Thread implements Serializable
{
    static final long serialVersionUID = -5657739663344967271L;

	/**
	 * Constant representing 30 minutes
	 */
	public static final int THIRTY_MINUTES = 1000 * 60 * 30; // One minute * 30 minutes
	
	/**
	 * 1000 * 60 * 5 = 300000 ms, the same grace value modifyJob writes as a literal, so the two
	 * checks agree.
	 */
	public static final int FIVE_MINUTES = 1000 * 60 * 5; // One minute * 5 minutes
	
	/**
	 * Constant for how long the scheduler sleeps between passes
	 */
	public static final int SLEEP_TIME = 5 * 1000; //five seconds

	
	/**
	 * Reference to the data proc
	 */
	private DataProcIntf dataProc;

	/**
	 * Reference to the notification manager
	 */
	private NotificationManagerBase notificationManager;

	/**
	 * Vector containing all of the jobScheduled entries
	 */
	private Vector scheduled = new Vector();

	/**
	 * Vector containing all of the running jobs
	 */
	private Vector running = new Vector();
	
	/**
	 * Vector containing all of the completed jobs
	 */
	private Vector complete = new Vector();
	
	/**
	 * Vector containing all of the rogue jobs
	 */
	private Vector rogue = new Vector();
	
	private ThreadGroup threadGroup;
	/**
	 * run loops only while this is true; it is set true in the constructor.
	 */
	private boolean shouldRun;
	/**
	 * Toggled by setEnabled; while false, run keeps waking every SLEEP_TIME but moves and starts
	 * no jobs.
	 */
	private boolean shouldSchedule;
	
	/**
	 * Highest job ID known to the scheduler; addNewJob pre-increments it, addJob raises it for
	 * loaded jobs, and updateIdCounter recomputes it after a removal.
	 */
	private int idCounter;

    /** Amount of time for a job to be at rogue time */
    public static long ROGUE_TIME = THIRTY_MINUTES;

	/**
	 * Used by main; leaves both the data proc and the notification manager null.
	 */
	public Scheduler()
	{
		this( null, null, null );
	}

	public Scheduler( ThreadGroup tg, DataProcIntf dataProc, NotificationManagerBase notificationManager )
	{
		shouldRun = true;
		shouldSchedule = true;
		idCounter = 0;

		// With a parent group named "Agent" the new group is "Agent:Scheduler"; with no parent it
		// is a top-level group named "Scheduler".
		if( tg != null )
		{
			threadGroup = new ThreadGroup( tg, tg.getName() + ":" + "Scheduler" );
		}
		else
			threadGroup = new ThreadGroup("Scheduler");

		this.dataProc = dataProc;
		this.notificationManager = notificationManager;
	}

	public synchronized boolean addNewJob( Job job ) throws DateExpiredException
	{
		Date currentTime = new Date();

		// A start time up to five minutes in the past is still accepted: 4 minutes ago gives
		// -240000, which passes, while 6 minutes ago gives -360000 < -300000 and throws.
		if( job.getScheduledStartTime().getTime() - currentTime.getTime() < -(FIVE_MINUTES) )
			throw new DateExpiredException( currentTime );

		// Pre-incrementing means the first ID is 1, and 0 is never handed out, which getJob treats
		// as "no job". Since idCounter is at least every stored ID, the new ID is unused, so
		// addJob cannot throw AlreadyInListException here.
		job.setID( ++idCounter );

		try
		{
			return addJob( job );
		}
		catch( AlreadyInListException a )
		{
			throw new Error("Assertion failure");
		}
	}

	public synchronized boolean addJob( Job job ) throws AlreadyInListException
	{
		// The duplicate check covers all four lists by ID, so a loaded job cannot appear twice
		// under different states.
		if( getJob( job.getID() ) != null )
			throw new AlreadyInListException();

		// State 0 goes to scheduled, 1 to running, 2 to complete and 3 to rogue; any other state
		// is put in no list but is still given the scheduler, counted for IDs and saved.
		switch(job.getState_2())
		{
			case 0:
				scheduled.addElement( job );
				break;

			case 1:
				running.addElement( job );
				break;

			case 2:
				complete.addElement( job );
				break;

			case 3:
				rogue.addElement( job );
				break;

		}

		// Jobs reach the data proc and notification manager through this reference, as
		// MigrationJob.run does.
		job.setScheduler(this);

		// Keeps addNewJob from reusing an ID when jobs with existing IDs are added, such as
		// restored ones.
		if( job.getID() > idCounter )
			idCounter = job.getID();

		saveJobList();
		return true;
	}

	public synchronized boolean removeJob( Job job ) throws NotFoundException
	{
		// A running job is never removed; the caller gets false instead of an exception.
		Enumeration e = running.elements();

		while(e.hasMoreElements())
		{
			if( job.equals( e.nextElement() ) )
				return false;
		}

		e = scheduled.elements();

		while(e.hasMoreElements())
		{
			if( job.equals( e.nextElement() ) )
			{
				scheduled.removeElement( job );
				// If the removed job held the highest ID the counter drops, so its ID can be given
				// out again: with IDs 1, 2, 3, removing 3 sets the counter to 2 and the next
				// addNewJob gets 3.
				updateIdCounter();
				saveJobList();
				return true;
			}
		}

		e = complete.elements();

		while(e.hasMoreElements())
		{
			if( job.equals( e.nextElement() ) )
			{
				complete.removeElement( job );
				updateIdCounter();
				saveJobList();
				return true;
			}
		}

		e = rogue.elements();

		while(e.hasMoreElements())
		{
			if( job.equals( e.nextElement() ) )
			{
				rogue.removeElement( job );
				updateIdCounter();
				saveJobList();
				return true;
			}
		}

		throw new NotFoundException();
	}

	/**
	 * If we remove the job we may be able to reset to the proper ID counter.
	 */

	private void updateIdCounter()
	{
		// Not synchronized itself; it is only called from the synchronized removeJob. It ends at 0
		// when no jobs remain.
		idCounter = 0;

		Enumeration e1 = getJobList().elements();

		while(e1.hasMoreElements())
		{
			Job job = (Job)e1.nextElement();

			if( job.getID() > idCounter)
				idCounter = job.getID();
		}
	}

	public synchronized boolean modifyJob( Job origJob, Job newJob )
		throws NotFoundException, DateExpiredException
	{
		Date currentTime = new Date();

		/*
		 * Since there are 5 minutes of grace period to leave
		 * a task that should of ran, check the rescheduled task
		 * and make sure we are not already 5 minutes over it
		 */

		if( newJob.getScheduledStartTime().getTime() - currentTime.getTime() < -(300000) )
			throw new DateExpiredException( currentTime );

		// The stored job is updated in place from newJob, so it keeps its list place, its ID and
		// its scheduler reference.
		Job thisJob = getJob( origJob.getID() );

		if( thisJob == null )
			throw new NotFoundException();
		else
		{
			int oldState = thisJob.getState_2();
			thisJob.modifyJob( newJob );
			int newState = thisJob.getState_2();

			// Only the rogue-to-scheduled change moves the job between lists; any other state
			// change leaves it in its current vector.
			if(oldState == 3 && newState == 0 )
			{
				rogue.removeElement( thisJob );
				scheduled.addElement( thisJob );
			}
		}


		saveJobList();
		return true;
	}

	/**
	 * Not synchronized; it searches running, scheduled, complete and rogue in that order and
	 * returns the first job with a matching ID.
	 */
	public Job getJob( int ID )
	{
		if(ID == 0)
			return null;

		Enumeration e = running.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();
			if( job.getID() == ID )
				return job;
		}

		e = scheduled.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();

			if( job.getID() == ID )
				return job;
		}

		e = complete.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();
			if( job.getID() == ID )
				return job;
		}

		e = rogue.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();
			if( job.getID() == ID )
				return job;
		}

		return null;
	}

	public Vector getJobList()
	{
		Vector list = new Vector();

		Enumeration e = running.elements();

		while(e.hasMoreElements())
			list.addElement(e.nextElement());

		e = scheduled.elements();

		while(e.hasMoreElements())
			list.addElement(e.nextElement());

		e = complete.elements();

		while(e.hasMoreElements())
			list.addElement(e.nextElement());

		e = rogue.elements();

		while(e.hasMoreElements())
			list.addElement(e.nextElement());

		Vector list2 = (Vector)list.clone();

		// Collections.sort needs the jobs to be mutually Comparable, so the returned order comes
		// from Job's own comparison, not from state.
		Collections.sort( list2 );

		return list2;
	}

	public synchronized void setEnabled(boolean flag)
	{
		shouldSchedule = flag;
	}

	public synchronized boolean isEnabled()
	{
		return shouldSchedule;
	}

	public DataProcIntf getDataProc()
	{
		return dataProc;
	}

	public NotificationManagerBase getNotificationManager()
	{
		return notificationManager;
	}
	
	/**
	 * Writes the job list to RaidJob.ser in the save path.
	 */
	
	public synchronized void saveJobList()
	{
		// The file in the save path is overwritten in full on each call.
		File jobListFile = new File(com.ibm.sysmgt.raidmgr.util.JCRMUtil.getSavePath(), "RaidJob.ser");
		
		ObjectOutputStream objFileOut = null;
		try
		{
			objFileOut = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(jobListFile)));
			// ObjectOutputStream needs every job in the vector to be serializable; any failure is
			// only logged and not passed to the caller.
			objFileOut.writeObject((Vector)getJobList().clone());
		}
		catch(Exception ex)
		{
			JCRMUtil.AgentErrorLog("Failed to save the Job list " + ex);
		}
		finally
		{
			try
			{
				// If opening the stream failed, objFileOut is still null, and the exception from
				// close is swallowed by the empty catch.
				objFileOut.close();
			}
			catch(Exception ex)
			{
			}
		}
	}

	public void run()
	{
		while( shouldRun )
		{
			if( shouldSchedule )
			{
				// The whole pass holds the scheduler lock, so addJob, removeJob and modifyJob
				// cannot change the lists in the middle of a pass.
				synchronized( this )
				{
				//make a copy because the loop below moves jobs out of the
				//scheduled list while we iterate through
				Vector tempList = (Vector)scheduled.clone();

				// Running is iterated through a clone because finished jobs are removed from it
				// inside the loop.
				Enumeration e = ((Vector)running.clone()).elements();

				while( e.hasMoreElements() )
				{
					Job job = (Job)e.nextElement();

					if( job.getState_2() == 2 )
					{
						// A non-recurring job, or a job that failed with any nonzero severity, is
						// kept in complete. A recurring job that succeeded is dropped and replaced
						// by a new instance.
						if( job.getRecurringInterval() == 0 ||
							job.getErrorSeverity() != 0 )
						{
							running.removeElement( job );
							complete.addElement( job );
						}
						else
						{
							// The new instance is rescheduled from the old job's start time, not
							// from now, after its recurring count is raised.
							Job newJob = job.newInstance( job );
							running.removeElement( job );
							scheduled.addElement( newJob );

							Calendar cal = Calendar.getInstance();
							cal.setTime( job.getScheduledStartTime() );
							newJob.incrementRecurringCount();
							newJob.reschedule( cal );
						}
					}
				}

				e = tempList.elements();

				while( e.hasMoreElements() )
				{
					Job job = (Job)e.nextElement();

					Date currentTime = new Date();

					// The rogue test is checked before the due test. A late non-recurring job goes
					// to the rogue list, while a late recurring job stays scheduled and is moved
					// to its next time, each with a missed-job event.
					if( job.isRogue(ROGUE_TIME) && job.isRecurring() == false )
					{
						//set it to be rogue
						sendMissedJobEvent( job );
						job.setRogue(true);
						rogue.addElement(job);
						scheduled.removeElement(job);

					}
					else if( job.isRogue(ROGUE_TIME) && job.isRecurring() == true )
					{
						sendMissedJobEvent( job );
						Calendar cal = Calendar.getInstance();
						cal.setTime( job.getScheduledStartTime() );
						job.reschedule( cal );
					}
					else if( job.getScheduledStartTime().getTime() < currentTime.getTime() )
					{
						//the task should be started

						running.addElement( job );
						scheduled.removeElement( job );

						job.start();
					}
				}

				}
			}//end if( shouldSchedule )

			// Sleeping outside the synchronized block lets the other methods take the lock between
			// passes.
			try { sleep( SLEEP_TIME ); }
			catch ( InterruptedException i ) {}
		}
		
	}

	/**
	 * Not synchronized; sections print in scheduled, running, complete, rogue order, unlike
	 * getJobList's sorted order.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("SCHEDULED\n");
		Enumeration e = scheduled.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job) e.nextElement();

			sb.append("  ");
			sb.append( job.toString() );
			sb.append("\n");
		}

		sb.append("RUNNING\n");

		e = running.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job) e.nextElement();

			sb.append("  ");
			sb.append( job.toString() );
			sb.append("\n");
		}

		sb.append("COMPLETE\n");

		e = complete.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job) e.nextElement();

			sb.append("  ");
			sb.append( job.toString() );
			sb.append("\n");
		}

		sb.append("ROGUE\n");

		e = rogue.elements();

		while(e.hasMoreElements())
		{
			Job job = (Job) e.nextElement();

			sb.append("  ");
			sb.append( job.toString() );
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Send a RaidEvent that a Job has expired
	 *
	 * @param job com.ibm.sysmgt.raidmgr.agent.scheduler.Job, job that has expired
	 */
	private void sendMissedJobEvent( Job job)
	{
		// The event is a warning (type 2) with code 212 and adapter 0, carrying only the job ID; a
		// notification failure is logged and otherwise ignored.
		Object params[] = { new Integer(job.getID())};

		Object params1[] = { new NLSString( "eventSchedulerMissedJob",params) };


		//create RaidEvent for the missed job
		RaidEvent jobEvent = new RaidEvent(getDataProc().getServerName(),
											2,
											"agentEventWrnJobScheduler",
											params1,
											JCRMUtil.makeNLSString("agentEventWrnJobScheduler",
											params1),
											0);
		jobEvent.setEventCode(212);
		try
		{
			getNotificationManager().addEvent(jobEvent);
		}
		catch(java.rmi.RemoteException remE)
		{
			JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(remE) );
		}
	}

	public Vector getInitialEvents()
	{
		Vector list = new Vector();

		Enumeration e = getJobList().elements();

		while(e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();

			if( job.getErrorSeverity() != 0 )
			{
				String key = null;
				int type = 2;

				// Severity 2 gives an error event of type 4, and any other nonzero severity, such
				// as 1, gives a warning of type 2. Jobs with severity 0 produce no event.
				if(job.getErrorSeverity() == 2 )
				{
					key = "agentEventErrJobScheduler";
					type = 4;
				}
				else
					key = "agentEventWrnJobScheduler";

				Object arg[] = { job.getErrorDescription() };

				RaidEvent event = new RaidEvent( getDataProc().getServerName(),
												type,
												key,
												arg,
												JCRMUtil.makeNLSString(key, arg),
												0 );
				event.setEventCode(212);
				list.addElement( event );
			}
		}

		return list;
	}
	
	/**
	 * Checks whether the passed in adapter already is running a task
	 *
	 * @param adapterID int, adapter to check
	 * @return boolean, true is the adapter is busy, false otherwise
	 */
	
	public boolean adapterIsBusy( int adapterID )
	{
		try
		{
			// The configuration is fetched from the data proc on each call. Only a
			// ServeRaidAdapter with active progress counts as busy; other adapter types, an
			// unknown ID or a RemoteException give false.
			RaidSystem raidSystem = (RaidSystem) dataProc.invokeMethod("getConfig", new Object[0]);
			Adapter adapter = raidSystem.getAdapter( adapterID );

			if( adapter instanceof ServeRaidAdapter )
			{
				ServeRaidAdapter sadapter = (ServeRaidAdapter)adapter;

				Progress progress = sadapter.getProgress();

				if( progress != null && progress.getActive() )
					return true;
				else
					return false;
			}
		}
		catch( RemoteException r ) {}

		return false;
	}

//begin testing code

	public static void main( String args[] )
	{
		// Test driver: adds three example jobs due in 5, 5 and 10 minutes, starts the thread and
		// blocks in join while it runs.
		Scheduler scheduler = new Scheduler();

		Date currentTime = new Date();

		System.out.println( "(Scheduler) " + currentTime + " Scheduler started.");

		int oneMinute = 60000;

		try
		{
			scheduler.addNewJob( new ExampleJob(oneMinute,
												0,
												new Date(currentTime.getTime() + oneMinute * 5)) );//in 5 minutes

			scheduler.addNewJob( new ExampleJob(oneMinute * 5,
												0,
												new Date(currentTime.getTime() + oneMinute * 5)) );//in 5 minutes

			scheduler.addNewJob( new ExampleJob(oneMinute * 3,
												0,
												new Date(currentTime.getTime() + oneMinute * 10)) );//in 10 minutes
		}
		catch( DateExpiredException d ){}

		scheduler.start();

		try
		{
			scheduler.join();
		}
		catch( InterruptedException i ){}
	}
}
