/*
 * Remote interface a console uses to list, add, change and remove scheduled jobs and to turn job
 * execution on or off.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's scheduler: jobs (synchronizations, migrations) that run at a set time.
 */
public interface ScheduleManagerIntf extends Remote {

    /**
     * ScheduleManagerRMI keeps the job's own ID here, lets a duplicate's AlreadyInListException
     * reach the caller, then tells the GUI manager.
     */
    public void addJob(Job job) throws AlreadyInListException, RemoteException;

    /**
     * Here the scheduler assigns the ID instead of using the job's.
     */
    public void addNewJob(Job job) throws DateExpiredException, RemoteException;

    public Vector getJobList() throws RemoteException;

    public boolean isSchedulerEnabled() throws RemoteException;

    public void setSchedulerEnabled(boolean enabled) throws RemoteException;

    public boolean modifyJob(Job oldJob, Job newJob)
        throws DateExpiredException, NotFoundException, RemoteException;

    public void removeJob(Job job) throws NotFoundException, RemoteException;

    public Object invokeMethod(String methodName, Object[] args) throws RemoteException;

    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException;
}
