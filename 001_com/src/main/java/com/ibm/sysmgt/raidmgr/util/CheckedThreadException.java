package com.ibm.sysmgt.raidmgr.util;

/**
 * Wraps an exception caught in a thread together with the thread it
 * was caught in.
 */
public class CheckedThreadException extends RuntimeException
{
    /**
     * The thread's name is read in the constructor, so sourceThread must not be null.
     */
    private Thread sourceThread;
    private Throwable threadException;

    public CheckedThreadException(Thread sourceThread, Throwable threadException)
    {
        super("Exception caught in thread [" + sourceThread.getName() + "]");
        this.sourceThread = sourceThread;
        this.threadException = threadException;
    }

    public Thread getSourceThread()
    {
        return this.sourceThread;
    }

    public Throwable getThreadException()
    {
        return this.threadException;
    }
} // ~CheckedThreadException
