package com.syrerio.snmp;

import java.io.IOException;
import java.net.SocketException;
import java.util.Map;
import java.util.Vector;

/**
 * This interface allows remote clients to use the same API that is
 * used by local clients. This allows the client to interact with the
 * SnmpService object and use it much the same way as if it were a
 * local object instance.
 */
public interface ISnmpService
{
    /**
     * The name of the service.
     */
    public static final String SERVICE_NAME = "SnmpService";

    /** 
     * Replace a trap filter of a subscription with another one.
     */
    public void changeFilter(TrapListener listener,
                             TrapFilter filterToDelete,
                             TrapFilter replacementFilter);

    /**
     * Close a session which was obtained via one of the makeSession routines.
     * Does not terminate the snmp trap receiver.
     */
    public void closeSession(String sessionIdentifer);

    /**
     * Close a session which was obtained via one of the makeTrapSession
     * routines.
     */
    public void closeTrapSession(String sessionIdentifier);

    /**
     * Performs the SNMP GetRequest Operation. Given a vector of SnmpVbl's,
     * a GetRequest is constructed and sent to the SNMP Agent.
     */
    public Vector get(String sessionIdentifier, 
                      Vector vbls);

    /**
     * This routine returns the configuration information for the given
     * identifier.
     */
    public Map getConfigInfo(String userId);

    /**
     * Performs the SNMP GetNextRequest Operation. Given a vector of SnmpVbl's,
     * a GetNextRequest is constructed and sent to the SNMP Agent.
     */
    public Vector getNext(String sessionIdentifier, 
                          Vector vbls);

    /**
     * Given a new session identifier, return a new PDU that can be used
     * with the send method.
     */
    public SnmpPDU makePDU(String sessionIdentifier);

    /**
     * Create a snmp session for sending messages to an agent. The
     * return value is a sessionIdentifier key that is used to reference the
     * snmp session. The identifier can be used with all get/set routines and
     * ultimately closed with the closeSession method. 
     */
    public String makeSession(String hostname) throws SnmpSocketException, 
                                                      SnmpUnknownHostException, 
                                                      Exception;

    /**
     * Create a snmp session for sending messages to an agent. The
     * return value is a sessionIdentifier key that is used to reference the
     * snmp session. The identifier can be used with all get/set routines and
     * ultimately closed with the closeSession method. 
     * <P>
     * The logon and password are used to reference a v3 user.
     */
    public String makeSession(String hostname, 
                              int port, 
                              String logonValue, 
                              String passwdValue) throws SnmpSocketException, 
                                                         SnmpUnknownHostException, 
                                                         Exception;

    /**
     * Create a snmp session for sending messages to a version 1 agent. The
     * return value is a sessionIdentifier key that is used to reference the
     * snmp session. The identifier can be used with all get/set routines and
     * ultimately closed with the closeSession method. 
     * <P>
     * The readCommunity is used with Get and GetNext PDU's.
     */
    public String makeSession(String hostname, 
                              String readCommunity) throws SnmpSocketException, 
                                                           SnmpUnknownHostException, 
                                                           Exception;

    /**
     * Create a snmp session for sending messages to a version 1 agent. The
     * return value is a sessionIdentifier key that is used to reference the
     * snmp session. The identifier can be used with all get/set routines and
     * ultimately closed with the closeSession method. 
     * <P>
     * The readCommunity is used with Get and GetNext PDU's. The set community
     * is used with set requests. 
     */
    public String makeSession(String hostname, 
                              String readCommunity, 
                              String setCommunity) throws SnmpSocketException, 
                                                          SnmpUnknownHostException, 
                                                          Exception;

    /**
     * Create a session to send traps to the given host. The return value is
     * a session identifier for future reference.
     */
    public String makeTrapSession(String hostname) throws SnmpUnknownHostException, 
                                                          SnmpSocketException;

    /**
     * Create a session to send traps to an snmp agent on the given port.
     * The return value is a string containing a session identifier for
     * future reference.
     */
    public String makeTrapSession(String hostname, 
                                  int port) throws SnmpUnknownHostException, 
                                                   SnmpSocketException;

    /**
     * Send a filled PDU over the session and return the response.
     */
    public SnmpPDU send(String sessionIdentifier, 
                        SnmpPDU pd);

    /**
     * Send a trap to the default trap receiver port.
     */
    public void sendTrap(SnmpTrap trap,
                         String sessionIdentifier) throws SnmpUnknownHostException, 
                                                          IOException;

    /**
     * Send a trap to the indicated trap receiver port.
     */
    public void sendTrap(SnmpTrap trap,
                         String sessionIdentifier,
                         int port) throws SnmpUnknownHostException, 
                                          IOException;

    /**
     * This entry is responsible for sending traps to host reference by
     * the address.
     */
    public void sendTrap(String address,
                         SnmpTrap trap) throws SnmpUnknownHostException, 
                                               IOException;

    /**
     * Given a vector of SnmpVbl objects, construct and send the SetRequest
     * to the Snmp Agent.
     */
    public Vector set(String sessionIdentifier, 
                      Vector vbls);

    /**
     * This routine starts the trap receiver on the default trap port.
     */
    public void startTrapReceiver() throws SocketException;

    /**
     * This routine starts the trap receiver on the indicated port.
     */
    public void startTrapReceiver(int port) throws SocketException;

    /**
     * Define a trap subscription. The trap listener will receive all traps
     * as described by the filter.
     */
    public void subscribe(TrapListener trapListener,
                          TrapFilter filter);

    /**
     * This routine explicitly causes the trap listener thread to be destroyed.
     */
    public void terminateTrapReceiver();

    /**
     * Perform the given trace operation and return the result.
     */
    public String trace(String op);

    /**
     * Remove a trap filter.
     */
    public void unsubscribe(TrapListener objectToQuitNotifying,
                            TrapFilter filter);
}
