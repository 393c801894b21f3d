/*
 * Sends encoded SNMP traps over UDP through one datagram socket shared by all trap sessions and
 * held in SnmpV1API. open requires the API to be initialized and then registers the session, which
 * creates the socket on first use and counts the session. close removes one count, and the socket
 * is closed when the count reaches zero. Instances send to the destination and port kept by the
 * parent target, while the static send methods resolve a host name on each call. Both paths fail
 * with SnmpSocketException while no trap socket is open.
 */
package com.syrerio.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * trap<br>
 * Methods for sending traps<br>
 */
public class SnmpTrapSession extends SnmpTarget {

  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Acme Vendor\n\n" +
    "5698-TKS\n\n" +
    "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

  protected SnmpTrapSession(String address, int port)
    throws SnmpUnknownHostException {
    super(address, port);
  }

  /**
   * Later sends from this session go to the new port, and the destination host stays the same.
   */
  public void changeRemotePort(int port) {
    this.port = port;
  }

  public void close() {
    // Call this once per open, because every call lowers the shared session count by one.
    SnmpV1API.terminateTraps();
  }

  public static SnmpTrapSession open(String destination)
    throws SnmpUnknownHostException, SnmpSocketException {
    return open(destination, 162);    // Default port is 162.
  }

  public static SnmpTrapSession open(String destination, int port)
    throws SnmpUnknownHostException, SnmpSocketException {
    if (!SnmpV1API.initialized) {
      throw new SnmpSocketException("SnmpAPI not available");
    }

    try {
      SnmpV1API.initializeTraps();
    } catch (Exception e) {
      throw new SnmpSocketException(e.getMessage());
    }

    // Reached only after the trap socket exists and this session has been counted.
    return new SnmpTrapSession(destination, port);
  }

  /**
   * Send trap using an explicitly defined instance.
   *
   * @param trap  trap to send to this session's destination
   * @exception IOException on errors sending
   */
  public void send(SnmpTrap trap) throws IOException {
    if (SnmpV1API.isTracing())
      SnmpV1API.trace("==> Sending Trap at " + "\n" + trap.toString());

    if (SnmpV1API.trapSocket != null) {
      byte[] buffer = SnmpAsn1.encode(trap, null);
      DatagramPacket packet =
        new DatagramPacket(buffer, buffer.length, destination, port);

      SnmpV1API.trapSocket.send(packet);
    } else {
      throw new SnmpSocketException("SnmpAPI traps not available");
    }
  }

  /**
   * Send trap using an expicitly defined trap.
   *
   * @param destination  DNS hostname or IP address of the trap receiver 
   * @exception IOException on errors sending
   */
  public static void send(SnmpTrap trap, String destination)
    throws SnmpUnknownHostException, IOException {
    send(trap, destination, 162);
  }

  public static void send(SnmpTrap trap, String destination, int port)
    throws SnmpUnknownHostException, IOException {

    InetAddress address;
    if (SnmpV1API.isTracing())
      SnmpV1API.trace("==> Sending Trap \n" + trap.toString());
    if (SnmpV1API.trapSocket != null) {
      try {
        // Any lookup failure, not only an unknown host, is reported as SnmpUnknownHostException
        // without the original message.
        address = InetAddress.getByName(destination);
      } catch (Exception e) {
        throw new SnmpUnknownHostException();
      }

      byte[] buffer = SnmpAsn1.encode(trap, null);
      DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, port);

      SnmpV1API.trapSocket.send(packet);
    } else {
      throw new SnmpSocketException("SnmpAPI traps not available");
    }
  }
}
