/*
 * Declares the operations a remote session object offers through Java RMI: opening and closing
 * sessions, and get, get-next and set requests that pass vectors. Each method after makeSession
 * names its session by a string id. Every method declares RemoteException, as java.rmi.Remote
 * requires of remote methods.
 */
package com.syrerio.snmp;

import java.util.Hashtable;
import java.util.Vector;

/**
* The interface which remote session objects must implement.
**/

public interface SnmpInterface extends java.rmi.Remote
{
   // The name to register the remote object under in the host's
   //                                                   registry
   public static final String SERVICE_NAME = "SnmpService";

   public String makeSession( String host )
      throws java.rmi.RemoteException, 
         com.syrerio.snmp.SnmpSocketException,
         SnmpUnknownHostException,
         Exception;

   /**
    * Besides the host, this form takes a socket type, a community string and a further agent
    * string.
    */
   public String makeSession( String host, int sock_type,
                              String comm_string,
                              String agent_agent )
      throws java.rmi.RemoteException,
         com.syrerio.snmp.SnmpSocketException,
         SnmpUnknownHostException,
         Exception;

   public void closeSession( String id )
      throws java.rmi.RemoteException;

   public Vector get( String id, Vector oids )
      throws java.rmi.RemoteException;

   public Vector getNext( String id, Vector oids )
      throws java.rmi.RemoteException;

   public Vector set( String id, Vector vars )
      throws java.rmi.RemoteException;

   public Hashtable getConfigInfo( String id )
      throws java.rmi.RemoteException;
}
