/*
 * Sample Job that sleeps for sleepTime milliseconds, then marks itself complete, printing a line
 * at start and finish. It reports 0 percent until COMPLETE and then 100, cannot be killed, and
 * allows recurrence, with newInstance copying through the copy constructor.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import java.util.Date;

public class ExampleJob extends Job {
    static final long serialVersionUID = -7493386090308725403L;
    /**
     * Sleep length in milliseconds, handed to Thread.sleep in run.
     */
    private int sleepTime;

    public ExampleJob(int sleepTime, int id, Date scheduledStartTime) {
        super(id, scheduledStartTime);
        this.sleepTime = sleepTime;
    }
    
    public ExampleJob(ExampleJob eJob) {
        super(eJob);
        this.sleepTime = eJob.sleepTime;
    }

    public int getPercentComplete() {
        if (state == COMPLETE) {
            return 100;
        }
        return 0;
    }
    
    public boolean killJob() {
        // default actions:
        return false;
    }
    
    public boolean isAbleToRecurr() {
        return true;
    }
    
    public Job newInstance(Job job) {
        return(new ExampleJob((ExampleJob)job));
    }
    
    
    public void run() {
        System.out.println("(ExampleJob) " + new Date() + " Job " + getID() + " starting....");
        // Assigned directly rather than through onStateChange, so no GUI notification or job list
        // save happens here.
        state = RUNNING;
        actualStartTime = new Date();
        try {
            // An interrupt only ends the sleep early; the job still finishes with errorCode 0 and
            // COMPLETE.
            Thread.sleep(sleepTime);
        } catch (InterruptedException ie) {}
        finishTime = new Date();
        errorCode = 0;
        state = COMPLETE;
        System.out.println("(ExampleJob) " + new Date() + " Job " + getID() + " finished.");
    }
}
