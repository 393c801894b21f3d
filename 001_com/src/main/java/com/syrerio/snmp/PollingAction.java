package com.syrerio.snmp;

/**
 * Receives the values of an SnmpPoller that passed its filter.
 */
public interface PollingAction
{
    /**
     * Takes the same arguments as PollingFilter.evaluate and PollingPreFilter.preHandle.
     */
    public void handle(Object userData, Object[] newVals, Object[] oldVals, long currentTimeMillis);
}
