package com.syrerio.snmp;

/**
 * Decides whether the values of an SnmpPoller go on to its action.
 */
public interface PollingFilter
{
    /**
     * Returning false keeps these values from reaching the poller's PollingAction.
     */
    public boolean evaluate(Object userData, Object[] newVals, Object[] oldVals, long currentTimeMillis);
}
