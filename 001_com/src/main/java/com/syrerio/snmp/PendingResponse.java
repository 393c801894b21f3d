/*
 * Carries one outstanding request: its session, request id, retry count, timeout, sent packet,
 * correlator, send time and the place its reply goes. handleResponse reports the reply to the
 * session first, then either queues it or passes it to the callback object.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.utils.Queue;
import com.syrerio.snmp.utils.Timer;

import java.net.DatagramPacket;

/**
 * Class to hold information about pending responses including the question PDU,
 * the time the request was sent, the timeout parameters etc.
 */
 class PendingResponse {
   
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

  /**
   * Accessible variables for quick access.
   */
  protected int retries;
  protected int timeout;
  protected SnmpSession session;
  protected int reqID;
  protected DatagramPacket pack;
  protected Timer timer;
  protected int correlator;
  protected long sendTime;
  protected Queue rspQ;
  protected Object callback;
  protected Object user_data;

  /**
   * Constructor.
   */
  protected PendingResponse(SnmpSession snmpSession, int requestId, int numRetries, int msecTimeout,
          DatagramPacket packet, int msgCorrelator, Queue responseQueue, Object callback,
          Object user_data) {
      session = snmpSession;
      reqID = requestId;
      retries = numRetries;
      timeout = msecTimeout;
      pack = packet;
      correlator = msgCorrelator;
      // Records the wall-clock milliseconds at construction.
      sendTime = System.currentTimeMillis();
      rspQ = responseQueue;
      this.callback = callback;
      this.user_data = user_data;
  }

  /**
   * Place the given response in a queue waiting for its processing or call the provided
   * callback.
   */
  protected void handleResponse(SnmpPDU pdu) {
      // An error status of 100 is counted by the session as a timeout and any other value as
      // received data; this counting also happens for PDUs that go to the queue.
      if (pdu.errorStatus == 100) {
          session.timeoutReceived();
      } 
      else session.dataReceived();
      // A non-null queue takes precedence, and the callback is then not called.
      if (rspQ != null)
      {
            rspQ.enqueue(pdu);
      }
      else
      {
              try
              {
           // An Snmp_callback also gets a leading 0 and the session. Any other object is cast to
           // SimpleCallback, and anything thrown here, a failed cast included, is printed and not
           // passed on.
           if (callback instanceof Snmp_callback )
          {
            ((Snmp_callback)callback).handle_response(0, pdu,session,user_data);
          }
            else
          {
            ((SimpleCallback)callback).handle_response(pdu,user_data);
             }
          
              }
              catch (Exception e)
              {
            System.out.println("PendingReponse:Exception in callback:"+e.toString());
            e.printStackTrace();
            }
      }
  }

}
