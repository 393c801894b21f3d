package com.syrerio.snmp;

import java.util.Vector;

/**
 * Receives the rows of a TablePoller that passed its filter.
 */
public interface TablePollingAction
{
    /**
     * Takes the same arguments as TablePollingFilter.evaluate and TablePollingPreFilter.preHandle.
     */
    public void handle(Object userData, Vector rowCookies, Vector newVals, Vector oldVals, long currentTimeMillis);
}
