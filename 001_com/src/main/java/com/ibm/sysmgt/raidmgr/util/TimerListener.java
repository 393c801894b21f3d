package com.ibm.sysmgt.raidmgr.util;

/**
 * This is the interface definition for a TimerListener, a class which 
 * implements the TimerListener interface can
 * receive events when a timer goes off.
 *
 */
public interface TimerListener
{
    /** 
     * Tells the TimerListener that the timer has gone off.
     */
    public void alarmFired();
} // End of interface TimerListener
