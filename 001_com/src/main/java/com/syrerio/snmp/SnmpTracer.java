/*
 * Runs a single background thread that listens on a loopback UDP port. The thread turns API
 * tracing on when it receives the text start and off when it receives stop. The static sock,
 * started and running fields are shared between that thread and the static initialize and
 * terminate methods. terminate ends the loop by sending a datagram whose first byte is zero to the
 * same port, and the thread then closes the socket.
 */
package com.syrerio.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Class SnmpTracer provides a special tracing mechanism designed to be 
 * used with the SnmpAPI for debugging.
 *
 * The tracer listens for messages on the designated port.
 * 
 *       "start" - starts tracing
 *       "stop"  - stops tracing  
 */
class SnmpTracer extends Thread {

  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Acme Vendor\n\n" +
    "5698-TKS\n\n" +
    "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

  private SnmpTracer() {} 
  /** 
  * Sets up tracing on the designated port.
  *
  * @param tracePortNumber port to accept the trace requests on. 
  */
  public static synchronized void initialize(int tracePortNumber)
    throws SocketException {
    // started is set by the thread itself in run, so once the thread has begun, a second call
    // returns without binding another socket.
    if (started)
      return;
    sock = new DatagramSocket(tracePortNumber, InetAddress.getLoopbackAddress());
    inst = new SnmpTracer();
    inst.start();
    // Gives the new thread a chance to run and set started before the caller goes on, though yield
    // does not force this.
    Thread.yield();
  }
  protected static boolean isReady() {
    return started;
  }
  public void run() {
    if (sock == null)
      return;
    setName("SnmpTracer");
    // The receive cuts any command longer than ten bytes to this size, which still leaves room for
    // start and stop.
    byte[] pdu = new byte[10];
    
    started = true;
    running = true;
    
    synchronized (getClass()) {
      System.out.println("SNMP tracer service is ready.");
    }
    
    while (running) {
      DatagramPacket recvPdu = new DatagramPacket(pdu, pdu.length);
      try {
        sock.receive(recvPdu);
        byte[] rspPdu = recvPdu.getData();
        // A zero first byte is the stop datagram sent by terminate.
        if (rspPdu[0] == 0) {
          synchronized (this) {
            running = false;
            sock.close();
          }
        } else {
          // Copies only the received length because the reused buffer may still hold bytes from a
          // longer earlier datagram. For example, stop after start leaves stopt in the buffer with
          // length 4, and this copy reads stop.
          byte[] realMsg = new byte[recvPdu.getLength()];
          for (int i = 0; i < realMsg.length; i++)
            realMsg[i] = rspPdu[i];
          String msg = new String(realMsg, 0, realMsg.length);
          if (msg.equals("start"))
            SnmpV1API.startTrace(System.out);
          else if (msg.equals("stop"))
            SnmpV1API.stopTrace();
          else
            System.err.println("Do what? - <" + msg + ">, length = " + msg.length());
        }
      } catch (IOException e) {
        System.err.println("SnmpTracer::run - error on receive - " + e.toString());
      }
    }
  }
  protected static void terminate() {
    byte[] stopMsg = new byte[1];
    stopMsg[0] = 0;
    
    if (sock == null)
      return;
    
    try {
      DatagramPacket stopPacket =
        new DatagramPacket(stopMsg,
          stopMsg.length,
          InetAddress.getLoopbackAddress(),
          sock.getLocalPort());
      DatagramSocket stopSocket = new DatagramSocket();
      stopSocket.send(stopPacket);
    } catch (Exception e) {
      System.err.println("Error trying to stop tracing: " + e.toString());
     }
    
    // The flags are cleared at once, without waiting for the thread to read the stop datagram.
    started = false;
    running = false;
  }

  private static DatagramSocket sock = null;
  private static boolean started = false;
  private static boolean running = false;
  private static SnmpTracer inst = null;

}
