/*
 * Listens on a UDP port for SNMPv2 trap datagrams and prints each decoded PDU from a thread
 * running run(). Every datagram goes into the same 1500-byte buffer, and only its reported length
 * is passed to SnmpAsn1.decodeV2PDU. To stop, terminate() sends a one-byte datagram through the
 * receiver's own socket to its own port. run() closes the socket and returns when isFromSelf
 * accepts that packet.
 */
package com.syrerio.snmp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

public class V2TrapReceiver implements Runnable {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private DatagramSocket sock;
    private byte[] buffer = new byte[1500];  // hope this is enough
    private DatagramPacket packet;
    private SnmpV2PDU trap;
    private Vector listeners = new java.util.Vector();

    /**
     * Listens on 162, the standard SNMP trap port. The 2099 passed along has no effect, because
     * initialize ignores registryPort.
     */
    public V2TrapReceiver() throws java.net.SocketException,
                                 java.rmi.RemoteException {
        initialize(162, 2099);
    }

    public V2TrapReceiver(int port) throws java.net.SocketException,
                                 java.rmi.RemoteException {
        initialize(port, 2099);
    }

    /**
     * Creates a receiver listening for traps on trapPort.  The
     * registryPort argument is accepted but not used.
     */
    public V2TrapReceiver(int trapPort, int registryPort) throws java.net.SocketException,
                                 java.rmi.RemoteException {
        initialize(trapPort, registryPort);
    }

    private void initialize(int trapPort, int registryPort) throws
    java.net.SocketException {
        sock = new DatagramSocket(trapPort);
    }

    public static void main(String[] args) {

        if ( args.length == 1 ) {
           try {
               V2TrapReceiver r = new com.syrerio.snmp.V2TrapReceiver (Integer.parseInt(args[0]), -1);
               Thread t = new Thread(r);
               t.start();
           } catch (Exception e) {
               System.out.println(e.toString());
           }
        }
        else {
           System.out.println("usage : java V2TrapReceiver <port number>");
        }
    }

    public void run() {

        Thread.currentThread().setName("V2TrapReceiver");

        while (true)  {  // only on local send()
            // A fresh packet on each pass resets the receive length to the full buffer; receive()
            // would otherwise leave it at the previous datagram's size.
            packet = new DatagramPacket(buffer, buffer.length);
            try {
                sock.receive(packet);
            } catch (java.io.IOException e) {
                System.out.println("Receive failed - error : " + e.toString());
                // Once the socket is closed every receive fails, so the loop ends here instead of
                // spinning. Other errors are logged and skipped.
                if (sock.isClosed()) {
                    return;
                }
                continue;
            }

            // A one-byte datagram is the stop signal only when isFromSelf accepts it. One from
            // anywhere else is dropped without being decoded.
            if (packet.getLength() == 1) {
               if (!isFromSelf(packet)) {
                   continue;
               }
               // this is the signal to stop; close the socket
               // and end the receiver thread
               sock.close();
               return;
            }

            byte[] buf = packet.getData();

            trap = SnmpAsn1.decodeV2PDU(buf, packet.getLength());
            System.out.println ("Received V2 PDU : " + trap.toString());

        }
    }

    private boolean isFromSelf(DatagramPacket p) {
        try {
            // Accepts a packet whose source port equals this socket's port and whose source
            // address is loopback or belongs to a local network interface. This matches what
            // terminate() produces by sending from sock itself.
            return p.getPort() == sock.getLocalPort()
                && (p.getAddress().isLoopbackAddress()
                    || java.net.NetworkInterface.getByInetAddress(p.getAddress()) != null);
        } catch (java.net.SocketException e) {
            // A lookup failure counts as not from self, so the packet is ignored and the receiver
            // keeps running.
            return false;
        }
    }

    /**
     * Stop the receiver thread.
     */
    public void terminate() {
       // send a 1 byte datagram packet to 'ourself'; this
       // should cause the receive above to abort, close the
       // socket, and thus cause the thread to stop.

       byte[] terminateData = new byte[1];

       try {
           // Addressed to the local host at sock's own port and sent through sock, so the source
           // port passes the check in isFromSelf.
           DatagramPacket d = new DatagramPacket(terminateData,
                   terminateData.length,
                   InetAddress.getLocalHost(),
                   sock.getLocalPort());
           sock.send(d);
       } catch (Exception e) {
           System.out.println("V2TrapReceiver: not terminated:" + e.toString());
       }
    }

}
