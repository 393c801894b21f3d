package com.syrerio.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class is used within the SnmpV1API to send traps.
 * It centralizes the state used to send traps.
 * Its use count is set at construction time and decremented
 * when close() is issued.
 */
public class SnmpTarget
{
    static private final String COPYRIGHT =
            "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * Send traps to this Ip address
     */
    protected InetAddress destination;
    protected int port;

    protected boolean canReplayMessages;

    /**
     * Keeps track of number of users of this Target.
     */
    int useCount=0;

    /**
     * This constructor is used when no address information is available.
     */
    protected SnmpTarget()
    {
    }

    /**
     * This constructor is used when a destination address and port
     * are known.
     */
    protected SnmpTarget( String address, int port )
    throws SnmpUnknownHostException
    {
        try
        {
            destination = InetAddress.getByName(address);
        }
        catch(UnknownHostException e)
        {
            // The cause is not kept; callers see only an unknown host.
            throw new SnmpUnknownHostException();
        }
        this.port=port;
        useCount=1;
    }

    /**
     * Decrements the use count of this <I>SnmpTarget</i> and
     * terminates trap support in the SnmpV1API.
     */
    public void close()
    {
        useCount--;
        // close() ends trap support across the API, not just for this target.
        SnmpV1API.terminateTraps();
    }

    /**
     * Sends a trap to the previously specified destination Snmp Agent.
     * The destination is specified to the constructor.
     *
     * @param trap the trap PDU
     */
    public void send( SnmpTrap trap )
    throws IOException
    {
        if (SnmpV1API.isTracing())
            SnmpV1API.trace("==> Sending Trap \n" + trap.toString());
        if (SnmpV1API.trapSocket!=null)
        {
            // Encode and send it
            byte[] buffer;
            buffer=SnmpAsn1.encode(trap,null);
            DatagramPacket packet=new DatagramPacket(buffer,buffer.length,
                                                      destination,port);
            SnmpV1API.trapSocket.send(packet);
        }
        else
            throw new SnmpSocketException("SnmpAPI traps not available");
    }

    /**
     * Sends a trap to the specified destination Snmp Agent on default port.
     */

    public static void send(SnmpTrap trap,String destination) 
                      throws SnmpUnknownHostException,IOException
    {
        // 162 is the standard SNMP trap port.
        send(trap,destination,162);
    }

    /**
     * Sends a trap to the specified destination Snmp Agent on the specified port.
     */
    public static void send(SnmpTrap trap,String destination, int port)
                      throws SnmpUnknownHostException,IOException
    {
        InetAddress temp;
        if (SnmpV1API.isTracing())
            SnmpV1API.trace("==> Sending Trap \n" + trap.toString());
        if (SnmpV1API.trapSocket!=null)
        {
            try
            {
                temp=InetAddress.getByName(destination);
            }
            catch (Exception e)
            {
                throw new SnmpUnknownHostException();
            }
            // Encode and send it
            byte[] buffer;
            buffer=SnmpAsn1.encode(trap,null);
            DatagramPacket packet=new DatagramPacket(buffer,buffer.length,
                                                      temp,port);
            SnmpV1API.trapSocket.send(packet);
        }
        else
            throw new SnmpSocketException("SnmpAPI traps not available");
    }
}
