package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Toolkit;
import java.util.Date;

/*
 * EventContinuousAlarmThread is a class that, when instantiated,
 * creates a thread that, when it runs, checks once per
 * second whether an alarm is due and if it is, beeps
 * the PC speaker n times.
 */

class EventContinuousAlarmThread implements Runnable
{

    /**
     * Guards soundAlarm and newAlarm, which are changed from GUI calls and read by the alarm
     * thread.
     */
    private Object theSoundAlarmMonitor = new Object();
    private Launch launch;
    private boolean soundAlarm;
    private boolean newAlarm;
    private Thread theThread;
    private boolean theThreadShouldRun = true;
    // The number of milliseconds to wait to sound a new alarm (5 min).
    private long theSnoozeTime = 300000;    
    // The amount of time the alarm thread pauses between iterations (1 sec).
    private long theSleepTime = 1000;
    private EventSilenceAlarmAction silenceAlarmAction;
    // Status used when no managed systems are known.
    private static final int UNDEFINED_STATUS = -1;
    // The previous status of the events in the Event Viewer.
    private int previousOverallStatus = UNDEFINED_STATUS;
    // The minimum amount of time (in milliseconds) between alarms.
    private long theInterAlarmInterval = 10000;
    // The duration of a sounded alarm
    private int theAlarmDuration = 3;
    // The time of the last alarm
    private Date lastAlarmTime = new Date(0);

    /**
     * Alarm thread constructor.  Takes in two parameters.
     *  @param theLaunch is the launching console.
     *  @param theSilenceAlarmAction is the action that controls if the alarm
     *      should be enabled or not.
     */
    public EventContinuousAlarmThread(Launch theLaunch,
                               EventSilenceAlarmAction theSilenceAlarmAction)
    {
        launch = theLaunch;
        soundAlarm = true;
        newAlarm = false;
        silenceAlarmAction = theSilenceAlarmAction;
        // The thread starts inside the constructor; callers get a running alarm and must call
        // endThread to stop it.
        theThread = new Thread(launch.getThreadGroup(), this,
                    "RaidMan:Console:EventAlarm");
        theThread.start();
    }


    public void endThread()
    {
        try{
            theThreadShouldRun = false;
            theThread.interrupt();
            // The flag is cleared before interrupt so the run loop sees it and breaks out of its
            // sleep; the join waits at most 5 s.
            theThread.join(5000);
        } catch (InterruptedException ie) {}
    }

    public void soundNewAlarm()
    {
        synchronized(theSoundAlarmMonitor) {
            soundAlarm = true;
            newAlarm = true;
            // Interrupt wakes the one-second sleep so a new alarm sounds without waiting for the
            // next tick.
            theThread.interrupt();
        }
    }


    /**
     * Silences the current alarm.  The alarm stays silent until
     * a new alarm is sounded.
     *
     */
    public void silenceCurrentAlarm()
    {
        synchronized(theSoundAlarmMonitor) {
            // Only soundAlarm is cleared; a later soundNewAlarm sets it again.
            silenceAlarmAction.setEnabled(false); //alarm is silenced - actions are grayed
            soundAlarm = false;
        }
    }


    public void setRepeatingAlarmInterval(long alarmInterval)
    {
        // Set the snooze time to the alarm interval.
        theSnoozeTime = alarmInterval*1000;
    }
    
    
    public void setMinimumAlarmInterval(long alarmInterval)
    {
        // Set the alarm interval to the input parameter
        theInterAlarmInterval = alarmInterval*1000;
    }
    
    
    public void setAlarmDuration(int alarmDuration)
    {
        // Set the new alarm duration time
        theAlarmDuration = alarmDuration;
    }
    
    
    public void run()
    {
        while (theThreadShouldRun)
        {
            //  make this thread wait for some input, then every 1
            //  second, check the status of managedSystem.  if the
            //  status is equal to error, sound the beep
            try{
                // An interrupt from soundNewAlarm ends the sleep early; the loop only exits if
                // endThread cleared the flag.
                Thread.sleep(theSleepTime);
            } catch (InterruptedException ie) {
                if (!theThreadShouldRun) {
                    break;
                }
            }

            // Status 1: there aren't any critical events.  Disable the alarm.
            if (getCurrentOverallStatus() == 1) {
                silenceAlarmAction.setEnabled(false);
            }

            doSoundAlarm();
        }
    }

    /**
     * This method sounds either the first alarm of a series of alarms, or a new
     * alarm.
     */
    private void doSoundAlarm()
    {
        // Whether the alarm needs to be sounded
        boolean doAlarm = false;

        // Lock the sound alarm monitor
        synchronized(theSoundAlarmMonitor) {
            // Record the overall status for next pass
            previousOverallStatus = getCurrentOverallStatus();

            // If there aren't any critical events and
            //  (this is a first time alarm (new event occurred) OR
            //  (there is an alarm going on and the snooze time since the last alarm
            //      has elapsed))
            if ((getCurrentOverallStatus() != 1) &&
                (newAlarm || 
                 (soundAlarm && isAlarmIntervalExpired(theSnoozeTime)))) {

                // The alarm should be sounded.
                doAlarm = true;
                // Enable the silence action.  Makes sure the actions are
                // available if the alarm was silenced previously.
                silenceAlarmAction.setEnabled(true);                
                // Mark any new events being handled as handled.
                newAlarm = false;
            }
        }

        if (doAlarm) {
            // Beeping happens outside the lock so GUI calls to silence or raise alarms are not
            // blocked during the beeps.
            doAlarm();
        }
    }

    /**
     * Beeps the configured number of times, unless the minimum time
     * between alarms has not yet passed.
     */
    private void doAlarm()
    {
        // Even a new alarm is skipped if one sounded less than the minimum interval ago; newAlarm
        // is already cleared, so it is not retried.
        if (isAlarmIntervalExpired(theInterAlarmInterval)) {
            for (int i=0; i<theAlarmDuration; i++) {
                Toolkit.getDefaultToolkit().beep();
                try {
                    // A 250 ms gap keeps the beeps separate; the default of 3 beeps takes about
                    // 750 ms.
                    Thread.sleep(250);
                } catch (InterruptedException ie) {}
            }
            setLastAlarmTime();
        }
    }


    /**
     * Get the current overall status.
     *
     * return the overall status
     */
    private int getCurrentOverallStatus()
    {
        // Returns -1 when there are no managed systems, which does not equal 1 and so does not
        // count as "no critical events".
        int overallStatus = UNDEFINED_STATUS;

        if (null != launch.getManagedSystems()) {
            overallStatus = launch.getManagedSystems().getStatus();
        }
        
        return overallStatus;
    }


    /**
     * Checks to see if the last sounded alarm was longer ago than
     *  the specified interval
     *
     * @param lengthOfInterval    snooze time in milliseconds
     *
     * @return whether the snooze time has expired
     */
    private boolean isAlarmIntervalExpired(long lengthOfInterval)
    {
        Date currentTime = new Date();
        boolean isDone = true;
        // Equality counts as not expired, so the interval must be strictly exceeded.
        if ((getLastAlarmTime().getTime() + lengthOfInterval) >=
            currentTime.getTime()) {

            isDone = false;
        }

        return isDone;
    }


    /** Sets the last alarm time to now. */
    private void setLastAlarmTime()
    {
        lastAlarmTime = new Date();
    }


    /** Gets the last alarm time, for determining if an alarm is necessary. */
    private Date getLastAlarmTime()
    {
        return lastAlarmTime;
    }
}
