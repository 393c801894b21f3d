package com.syrerio.snmp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * This program is used to turn the SnmpAPI trace on or off.  It sends
 * its first argument ("start" or "stop") to the trace port of the
 * local host.
 */

public class snmptrace {
    private final static String COPYRIGHT =
        "\nLicensed Materials - Property of IBM\n" + "\n" +
        "5698-TKS\n" + "\n" +
        "Copyright IBM Corp. 1999, 2001 All Rights Reserved\n" + "\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * Sends the trace command to the local trace port.
     */
    public static void main(String[] args) {
        // Accepts the command alone, or the command followed by a port.
        if ((args.length == 1) || (args.length == 2)) { // check arg count
            try {
                byte[] msg = args[0].getBytes();
                int portNumber = 7777; // default trace port number

                // if a second argument exists, it will assume its the port
                // number passed in
                if (args.length == 2) {
                    // A non-numeric port throws NumberFormatException, which is reported by the
                    // catch below.
                    portNumber = Integer.parseInt(args[1]);
                }

                // if args.length == 1 then the program will use the default
                // port number defined
                DatagramPacket msgPack = new DatagramPacket(msg, args[0].length(), InetAddress.getLocalHost(), portNumber);
                // An unbound socket sends from an ephemeral port; the listener must be reachable
                // at the getLocalHost address.
                DatagramSocket msgSock = new DatagramSocket();
                msgSock.send(msgPack);
            } catch (Exception e) {
                System.err.println("Error occurred: " + e.toString());
            }
        } else { // usage message
            System.out.println("Usage: snmptrace [start | stop] [port number]\n");
            System.out.println("port number is optional\n");
            System.out.println("Specify [port number] when the SnmpAPI was started with a port other ");
            System.out.println("than the default (7777).");
        }
    }
}
