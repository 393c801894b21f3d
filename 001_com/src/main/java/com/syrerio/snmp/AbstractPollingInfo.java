/*
 * Pairs a poller with an opaque user-data object, both held as protected fields for subclasses.
 */
package com.syrerio.snmp;

class AbstractPollingInfo
{
    protected AbstractSnmpPoller poller;
    protected Object cookie;

    public AbstractPollingInfo(AbstractSnmpPoller snmpPoller,
                               Object userData)
    {
        poller = snmpPoller;
        cookie = userData;
    }
}
