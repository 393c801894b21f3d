package com.syrerio.twg.libs.extevent;

/**
 * Receives the external events of the type it was added for.
 */
public interface ExternalEventListener
{
    /**
     * Called with each event of the type the listener was added for.
     */
    public void receiveExternalEvent(ExternalEvent event);
}
