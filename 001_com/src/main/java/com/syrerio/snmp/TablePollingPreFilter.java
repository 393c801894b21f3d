package com.syrerio.snmp;

import java.util.Vector;

/**
 * Sees the rows of a TablePoller before its filter.
 */
public interface TablePollingPreFilter
{
    /**
     * Returns nothing, so it cannot stop the rows; TablePollingFilter decides that.
     */
    public void preHandle(Object userData, Vector rowCookies, Vector newVals, Vector oldVals, long currentTimeMillis);
}
