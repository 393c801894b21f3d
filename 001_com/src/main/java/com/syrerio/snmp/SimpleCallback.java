package com.syrerio.snmp;

/**
 * Receives the response to a request sent with SnmpSession.send(pdu, callback, userData).
 */
public interface SimpleCallback
{
    /**
     * user_data is the userData given to send with this request.
     */
    public void handle_response(SnmpPDU pdu, Object user_data);
}
