package com.syrerio.snmp;

/**
 * Sees the values of an SnmpPoller before its filter.
 */
public interface PollingPreFilter
{
    /**
     * Returns nothing, so it cannot stop the values; PollingFilter decides that.
     */
    public void preHandle(Object userData, Object[] newVals, Object[] oldVals, long currentTimeMillis);
}
