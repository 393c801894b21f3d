package com.syrerio.twg.libs.extevent;

/**
 * Thrown when no ExternalEventWaiter implementation exists for the operating system.
 */
public class BadExternalEventWaiterImplException extends ExternalEventWaiterException
{
    /**
     * msg names the waiter class and the event type that has no waiter.
     */
    public BadExternalEventWaiterImplException(String msg)
    {
        super(msg);
    }
}
