package com.ibm.sysmgt.raidmgr.util;

/**
 * A timer thread that tells its TimerListener each time the interval has passed. It does not keep
 * the program alive.
 */
public class JCRMTimer extends Thread
{
    private TimerListener listener;
    private long interval;

    public JCRMTimer(TimerListener listener, long interval)
    {
        super("JCRMTimer");
        this.listener = listener;
        this.interval = interval;
        // Daemon, so the program can exit while the timer sleeps.
        setDaemon(true);
    }

    public void run()
    {
        while (true) {
            try {
                sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt ends the thread; one that comes during alarmFired is seen at the
                // next sleep.
                return;
            }
            // Called on this timer thread, not the event thread; an exception thrown here ends the
            // timer.
            listener.alarmFired();
        }
    }
}
