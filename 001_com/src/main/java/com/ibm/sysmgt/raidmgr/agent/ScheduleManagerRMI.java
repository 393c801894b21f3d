package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Scheduler;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Gives the clients the agent's job scheduler: the jobs saved by the scheduler are
 * loaded when the agent starts.
 */
public class ScheduleManagerRMI implements ScheduleManagerIntf {

	/**
	 * Resolved once when the class loads, so every instance reads and shares the same saved job
	 * list file.
	 */
	private static File jobFile = new File(JCRMUtil.getSavePath(), Constants.JobListFile);

	private Scheduler scheduler;
	private AgentGUIManagerRMI guiManager;
	private MethodLocator locator;

	/** Initialize the handlers and load the saved jobs into the scheduler */
	public ScheduleManagerRMI(ManagementAgent agent) {

		// Both references are set before initJobList, which gives them to each loaded job and to
		// the scheduler.
		scheduler = agent.getScheduler();
		guiManager = agent.getAgentGUIManager();
		// Looks up methods of this class, so any of its public methods can be reached by name
		// through invokeMethod.
		locator = new MethodLocator(this.getClass());

		initJobList();
	}

	/** Invokes the method with the indicated name and parameters */
	public synchronized Object invokeMethod(String methodName, Object[] params) throws RemoteException {
		// Synchronized, so calls made through here run one at a time on this object; direct calls
		// to the methods below are not held by this lock.
		try {
			Method method = locator.findMethod(methodName,params);
			return method.invoke(this,params);
		} catch (InvocationTargetException ie) {
			// Passes on the invoked method's own exception as the cause, not the reflection
			// wrapper around it.
			throw new RemoteException("ScheduleManagerRMI.invokeMethod(" + methodName + ")",ie.getTargetException());
		} catch (Exception ex) {
			throw new RemoteException("ScheduleManagerRMI.invokeMethod(" + methodName + ")",ex);
		}
	}

	/** Returns true if the given method is supported, false otherwise */
	public boolean supportsMethod(String methodName, Object[] params) throws RemoteException {
		try {
			// Any failure to find a match, whatever its exception, reports the method as
			// unsupported.
			locator.findMethod(methodName,params);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** Hands the jobs saved in the job list file to the scheduler */
	private void initJobList() {
		ObjectInputStream oin = null;
		try {
			oin = new ObjectInputStream(new BufferedInputStream(new FileInputStream(jobFile)));
			// Any failure from here on ends loading: a missing file, unreadable data or an element
			// that is not a Job. Jobs added before the failure stay in the scheduler.
			Enumeration e = ((Vector)oin.readObject()).elements();
			while (e.hasMoreElements()) {
				Job job = (Job)e.nextElement();
				// The job gets the GUI manager before the scheduler holds it.
				job.setGUIManager(guiManager);
				try {
					// A job already in the scheduler is skipped, and loading goes on with the next
					// one.
					scheduler.addJob(job);
				} catch (AlreadyInListException ignore) {}
			}
		} catch (Exception ex) {
			// no saved jobs
		} finally {
			try {
				oin.close();
			} catch (Exception e) {}
		}
	}

	/** Add a job that already has its ID */
	public void addJob(Job job) throws RemoteException, AlreadyInListException {
		job.setGUIManager(guiManager);
		// The GUI is told only after the scheduler accepts the job; a rejected job throws before
		// this line.
		scheduler.addJob(job);
		guiManager.jobAdded(job);
	}

	/** Add a new job; the scheduler gives it its ID */
	public void addNewJob(Job job) throws RemoteException, DateExpiredException {
		job.setGUIManager(guiManager);
		scheduler.addNewJob(job);
		guiManager.jobAdded(job);
	}

	/** Returns the list of jobs */
	public Vector getJobList() throws RemoteException {
		return scheduler.getJobList();
	}

	/** Modify an existing job */
	public boolean modifyJob(Job oldJob, Job newJob)
		throws RemoteException, DateExpiredException, NotFoundException {
		boolean modified = scheduler.modifyJob(oldJob, newJob);
		// The GUI gets the job the scheduler now holds under the old ID, not the newJob argument,
		// and is told even when modified is false.
		guiManager.jobModified(oldJob, scheduler.getJob(oldJob.getID()));
		return modified;
	}

	/** Remove a job that is not running */
	public void removeJob(Job job) throws RemoteException, NotFoundException {
		// The GUI hears of the removal only when the scheduler reports that the job was removed.
		if (scheduler.removeJob(job)) {
			guiManager.jobRemoved(job);
		}
	}

	/** Set whether or not the scheduler runs jobs */
	public void setSchedulerEnabled(boolean enabled) throws RemoteException {
		// The setting goes into the agent parameters as well as into the running scheduler, and
		// only then is the GUI told.
		JCRMUtil.getAgentParameters().setEnableScheduler(enabled);
		scheduler.setEnabled(enabled);
		guiManager.setSchedulerEnabled(enabled);
	}

	/** Returns true if the scheduler runs jobs */
	public boolean isSchedulerEnabled() throws RemoteException {
		return scheduler.isEnabled();
	}
}
