package com.syrerio.snmp;

/**
 * Called by a PseudoPoller when a polling interval has completed.
 */
public interface PollingIntervalAction
{
    /**
     * Gets no values, only the user data and the time the interval completed.
     */
    public void intervalCompleted(Object userData, long currentTimeMillis);
}
