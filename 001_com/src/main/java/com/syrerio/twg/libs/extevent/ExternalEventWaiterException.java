package com.syrerio.twg.libs.extevent;

/**
 * Thrown when external events cannot be waited for.
 */
public class ExternalEventWaiterException extends Exception
{
    /**
     * Base type of the waiter failures, so callers can catch all of them with this one type.
     */
    public ExternalEventWaiterException(String msg)
    {
        super(msg);
    }
}
