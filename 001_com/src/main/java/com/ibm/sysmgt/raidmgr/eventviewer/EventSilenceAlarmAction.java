package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class EventSilenceAlarmAction extends AbstractRaidAction
{
    /** The continuous alarm to be silenced with this action. */
    private EventContinuousAlarm continuousAlarm = null;

    /**
     * Constructor for the Silence Alarm Action.
     *
     * @param theContinuousAlarm    the alarm to be silenced
     *
     */
    public EventSilenceAlarmAction(EventContinuousAlarm theContinuousAlarm)
    {
        // The action is created with no alarm thread attached; EventContinuousAlarm disables it
        // until an alarm sounds.
        super("actionSilenceAlarm", "alarm_s.gif", "alarm_l.gif");

        // Save a refererence to the actual alarm that the action
        // will be operating on.
        continuousAlarm = theContinuousAlarm;
    }


    /**
     * Silences the current alarm.
     *
     * @param e    the ActionEvent
     *
     */
    protected void actionPerformedImpl(ActionEvent e)
    {
        // Silencing lasts only until the next new alarm.
        continuousAlarm.silenceCurrentAlarm();
    }

}
