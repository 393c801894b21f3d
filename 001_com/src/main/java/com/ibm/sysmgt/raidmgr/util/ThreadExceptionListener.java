package com.ibm.sysmgt.raidmgr.util;

/**
 * Told of an exception that ended a thread, or a task run on a thread.
 */
public interface ThreadExceptionListener
{
    /**
     * The first form also names the task that was running on the thread.
     */
    public void exceptionOccurred(Runnable r, Thread thr, Throwable exc);

    public void exceptionOccurred(Thread thr, Throwable exc);
}
