package com.syrerio.snmp;

import java.util.Vector;

/**
 * Decides whether the rows of a TablePoller go on to its action.
 */
public interface TablePollingFilter
{
    /**
     * Returning false keeps these rows from reaching the poller's TablePollingAction.
     */
    public boolean evaluate(Object userData, Vector rowCookies, Vector newVals, Vector oldVals, long currentTimeMillis);
}
