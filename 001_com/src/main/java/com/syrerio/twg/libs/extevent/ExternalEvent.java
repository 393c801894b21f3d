package com.syrerio.twg.libs.extevent;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * An event signalled to this process from outside the JVM, such as a RAS parameter update: its
 * source (the event type) and a data block. The events come through the waiter class that
 * TWGEnvironment names for the operating system.
 */
public class ExternalEvent
{
    private String source;
    private byte[] data;

    /**
     * Adds a listener for the events of the given type.
     *
     * @exception ExternalEventWaiterException if this system has no waiter to receive them
     */
    public static void addListener(String type, ExternalEventListener listener)
        throws ExternalEventWaiterException
    {
        // The waiter is the class TWGEnvironment names for this system (it throws where there is
        // none). No such class is part of this product, so no external events can come.
        String waiter = TWGEnvironment.getExternalEventWaiterClassName();
        // addListener always ends here, after asking TWGEnvironment for the name; the listener is
        // never stored or called.
        throw new BadExternalEventWaiterImplException("ExternalEventWaiter " + waiter + " for " + type
                                                      + " events is not available");
    }

    public String getSource()
    {
        return source;
    }

    /**
     * Returns the array itself, so changes made through it are seen by every holder.
     */
    public byte[] getData()
    {
        return data;
    }
}
