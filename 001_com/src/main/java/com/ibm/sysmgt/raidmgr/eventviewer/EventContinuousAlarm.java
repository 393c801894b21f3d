package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * the alarm is installed with this class where
 * Acount for different alarting possibilities,
 *  1) Silence Alarm Now
 *  2) Set Alarm Interval in Seconds
 *  3) Enable/Disable Alarm
 */
public class EventContinuousAlarm implements RaidManGUIExitingListener
{

    // The Alarm is now its own thread, which checks once
    // per second at the moment.  The thread needs to be started
    // and terminated based on the enabled/disabled status.
    private Launch launch;
    private EventContinuousAlarmThread eventContinuousAlarmThread;

    // Silence alarm action.  Passed into EventContinuousAlarmThread
    private EventSilenceAlarmAction eventSilenceAlarmAction;

    // boolean indicating that alarms should be in place
    private boolean alarmsEnabled = true;
    // The time between repeating alarms
    private long theAlarmInterval = 300;
    // The shortest allowable time between alarms.
    private long theMinimumAlarmInterval = 10;
    // The duration of a sounded alarm
    private int theAlarmDuration  = 3;
    
    /**
     * Alarms are enabled by default, so a worker thread is started as soon as this object is
     * built.
     */
    public EventContinuousAlarm(Launch parentEventViewer) {
        this(parentEventViewer, true);
    }

    
    /**
     * With enabled false no thread is created; setRepeatingAlarm(true) can start one later.
     */
    public EventContinuousAlarm(Launch parentEventViewer, boolean enabled)
    {
        launch = parentEventViewer;
        // The action must exist before setRepeatingAlarm, because the thread is handed this action
        // when it is created.
        eventSilenceAlarmAction = new EventSilenceAlarmAction(this);
        // The alarm is not currently active.
        eventSilenceAlarmAction.setEnabled(false);
        alarmsEnabled = enabled;
        // Registering for GUI exit last means the thread is ended through setRepeatingAlarm(false)
        // when the console closes.
        setRepeatingAlarm(enabled);
        launch.addRaidManGUIExitingListener(this);
    }


    public void silenceCurrentAlarm()
    {
        if (null != eventContinuousAlarmThread) {
            eventContinuousAlarmThread.silenceCurrentAlarm();
        }
    }
    
    public void setRepeatingAlarm(boolean enable)
    {
        if (enable) {
            //  if disabled at startup, then it is OK to reset it, since
            //  the thread was never started
            if (null == eventContinuousAlarmThread) {
                // A fresh thread starts with its own defaults, so the stored interval, minimum
                // interval and duration are pushed into it right away.
                eventContinuousAlarmThread =
                        new EventContinuousAlarmThread(launch, eventSilenceAlarmAction);
                setRepeatingAlarmInterval(theAlarmInterval);
                setMinimumAlarmInterval(theMinimumAlarmInterval);
                setAlarmDuration(theAlarmDuration);
            }
        } else {
            // really no need to bother shutting down an already non-functioning
            // alarm thread, but there may be a case where this needs to be 
            // called again and again 
            if (null != eventContinuousAlarmThread) {
                // endThread waits at most five seconds; the reference is dropped either way, so a
                // later enable always builds a new thread.
                eventContinuousAlarmThread.endThread();
                eventContinuousAlarmThread = null;
            }
        }
    }


    /**
     * The alarm counts as on exactly while a worker thread exists.
     */
    public boolean getRepeatingAlarm() {
        return (null == eventContinuousAlarmThread) ? false : true;
    }
    
    
    /**
     * Values are in seconds and are kept even with no thread, so they apply when a thread is
     * created later.
     */
    public void setRepeatingAlarmInterval(long alarmInterval)
    {
        theAlarmInterval = alarmInterval;
        if (null != eventContinuousAlarmThread) {
            eventContinuousAlarmThread.setRepeatingAlarmInterval(theAlarmInterval);            
        }
    }


    public void setMinimumAlarmInterval(long alarmInterval)
    {
        theMinimumAlarmInterval = alarmInterval;
        if (null != eventContinuousAlarmThread) {
            eventContinuousAlarmThread.setMinimumAlarmInterval(theMinimumAlarmInterval);            
        }

    }


    public void setAlarmDuration(int alarmDuration)
    {
        theAlarmDuration = alarmDuration;
        if (null != eventContinuousAlarmThread) {
            eventContinuousAlarmThread.setAlarmDuration(theAlarmDuration);            
        }

    }


    public void soundNewAlarm()
    {
        if (null != eventContinuousAlarmThread) {
            eventContinuousAlarmThread.soundNewAlarm();
        }
    }


    public AbstractRaidAction getSilenceEventAlarmAction()
    {
        return eventSilenceAlarmAction;
    }


    /**
     * Stopping the thread on exit keeps the GUI from beeping after it closes.
     */
    public void raidManGUIExiting()
    {
        setRepeatingAlarm(false);
    }   
}
