package com.syrerio.snmp;

/**
 * Receives the response to a request, with the session it came through.
 */
public interface Snmp_callback
{
    /**
     * Unlike SimpleCallback, it also gets a reason code and the session.
     */
    public void handle_response(int reason, SnmpMetaPDU pdu, SnmpSession session, Object user_data);
}
