/*
 * Runs one shared UDP socket and one receive thread for all SNMP sessions, and matches incoming
 * responses to outstanding requests. getSocket lazily builds and starts the singleton, then
 * registers a per-host table of PendingResponse entries. The tables are keyed by the host's
 * textual address, and their entries by request or message id. Each send method encodes a PDU or
 * re-stamps an encoded one, then registers an entry and a timer before transmitting. run decodes
 * each datagram and claims the matching entry under the instance lock, while wakeUp, driven by
 * TimerService, resends with a doubled timeout or completes the request with an error PDU. Send
 * failures, closed sessions and timeouts reach the caller as error PDUs through handleResponse,
 * not as exceptions.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.utils.Queue;
import com.syrerio.snmp.utils.Timer;
import com.syrerio.snmp.utils.TimerService;
import com.syrerio.snmp.utils.Wakeable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A socket class that can be used for any SnmpSession. 
 * <P>
 * <B>Note:</B> Client applications should never have to use this class 
 *              directly.
 *
 */

class SnmpSocket extends Thread implements Wakeable 
{
    static private final String COPYRIGHT =
            "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";
    /**
     * Shared by the whole class: the constructor replaces it, run receives on it, and both send
     * methods and wakeUp transmit through it.
     */
    private static DatagramSocket sock;
    /**
     * Per instance; run sets it only once it has a usable socket, and isReady reads it.
     */
    private boolean started=false;
    /**
     * Static loop flag for run; encodeThePDU and both send methods refuse to transmit while it is
     * false.
     */
    private static boolean running=false;
    /**
     * The singleton handed out by getSocket; closeSocket clears it so the next getSocket builds a
     * fresh socket and thread.
     */
    private static SnmpSocket socket=null;
    /**
     * Maps a host's textual IP address to a Hashtable of PendingResponse entries keyed by Integer
     * id; entries are added and removed under this instance's lock.
     */
    private static Hashtable hosts = new Hashtable();

    protected int useCount = 0;


    /**
     * Make a SnmpSocket.
     * <P>
     * The SnmpSocket constructor creates a datagram socket with an
     * effectively unlimited receive timeout.
     */
    protected SnmpSocket(InetAddress ipAddress)
    throws SnmpSocketException
    {
        // The address argument is not used: one socket, bound to any free local port, serves every
        // host, and running stays false until run starts.
        running=false;
        try
        {
            sock = new DatagramSocket();
            // Integer.MAX_VALUE milliseconds is about 24.8 days, so the receive in run in practice
            // blocks until a datagram arrives or the socket is closed.
            sock.setSoTimeout(Integer.MAX_VALUE);
        }
        catch( Exception e )
        {
            // On failure sock is left null; run then returns at once, started stays false and
            // isReady reports false.
            sock = null;
            started=false;
            e.printStackTrace();
        }

    }

    public synchronized void addUser()
    {
        return;
    }


    protected static void closeSocket()
    {
        // Clearing running before the close ends the receive loop: the close makes the blocked
        // receive throw, the IOException path sleeps 20 ms, and the loop test then fails.
        running=false;
        sock.close();
        socket=null;
    }

    protected void closedSession(SnmpSession sess)
    {
        // Fails every outstanding request of this session at its host. Each matching entry is
        // removed under the lock and then completed outside it with a synthetic PDU. That PDU has
        // error status 102 and operation 2, and carries the request's id and correlator, so the
        // caller's handler sees a completion.
        Hashtable pendingRsps = (Hashtable)hosts.get(sess.getIpAddress());
        Enumeration e;
        Integer key;
        PendingResponse p;
        // One pass over the table; other sessions' entries for the host are left in place.
        if(pendingRsps.size()>0)
        {
            e = pendingRsps.keys();
            while(e.hasMoreElements())
            {
                key = (Integer)e.nextElement();
                // Locking per entry lets run and the senders interleave with this pass; an entry
                // already taken by run or wakeUp reads as null and is skipped.
                synchronized(this)
                {
                    p = (PendingResponse)pendingRsps.get(key);
                    if(p!=null && p.session == sess)
                    {
                        pendingRsps.remove(key);
                    }
                    else
                    {
                        p=null;
                    }
                }
                // handleResponse runs outside the lock so handler work does not hold up run, send
                // or wakeUp.
                if(p!=null)
                {
                    SnmpPDU pdu = p.session.makePDU();
                    pdu.errorStatus = 102;
                    pdu.requestId = p.reqID;
                    pdu.operation = 2;
                    pdu.correlator = p.correlator;
                    p.handleResponse(pdu);
                }
            }
        }
    }

    /**
     * Returns null when the receive loop is not running or encoding throws; both send methods
     * treat a null packet as error status 102, and the community string has been set either way.
     */
    protected DatagramPacket encodeThePDU( SnmpSession session, SnmpPDU pdu,                                           boolean isPoller )
    {
        DatagramPacket packet = null;                                       

        if( session.securityInfo instanceof SessionInfoCommString )
        {
            // Operation 3 takes the session's set community name; every other operation takes the
            // get community name.
            if( pdu.operation != 3 )
                pdu.communityString = 
                                ((SessionInfoCommString)session.securityInfo).getCommunityNameOctet;
            else
                pdu.communityString = 
                                ((SessionInfoCommString)session.securityInfo).setCommunityNameOctet;
        }

        if(running)
        {

            // Set the requestId now, temporarily, just for encoding.
            // Important that this is done before encode()
            if( isPoller )
            {
                // Poll ids and request ids come from separate RequestId generators; the value
                // written here is the one the encoder places in the message.
                pdu.requestId = RequestId.newPollId();
            }
            else
            {
                pdu.requestId = RequestId.newRequestId();
            }

            try
            {
                byte pduBER[];
                // The encoder is chosen by the class of the PDU: v3, v2 or v1.
                if( pdu instanceof SnmpV3PDU )
                    pduBER = SnmpAsn1.encode((SnmpV3PDU)pdu, session.securityInfo);
                else if( pdu instanceof SnmpV2PDU )
                    pduBER = SnmpAsn1.encodeV2PDU((SnmpV2PDU)pdu, session.securityInfo);
                else
                    pduBER = SnmpAsn1.encode(pdu, session.securityInfo);
                // The datagram is addressed to the session's resolved address and remote port;
                // nothing is transmitted until a send method passes it to sock.
                packet=new DatagramPacket(pduBER, pduBER.length, 
                                session.getInetAddress(), session.remotePort);

            }
            catch (SnmpEncodeException e)
            {
                e.printStackTrace();

            }
        }
        return packet;
    }

    protected InetAddress getIpAddress()
    {
        return null;
    }

    /**
     * Reports 0 when the constructor could not create the socket.
     */
    protected int getLocalPort()
    {
        int retval = 0;
        if (sock != null)
            retval= sock.getLocalPort();
        return retval;
    }

    protected static SnmpSocket getSocket(String hostNameOrIpAddress)
    throws SnmpUnknownHostException, SnmpSocketException
    {
        // Lazily creates the singleton. start and wait run while this thread holds the instance's
        // monitor, so run's notifyAll cannot fire before the wait begins. The wait is capped at
        // one second, and the socket is returned even if run never signalled.
        if( socket == null )
        {
            socket=new SnmpSocket(null);
            try
            {
                synchronized( socket )
                {
                    socket.start();
                    socket.wait(1000);
                }
            }
            catch( InterruptedException e ) { }
        }
        else
        {
            // Later callers wait up to one second, and only while running is still false, for
            // instance while the first call's thread is starting.
            synchronized(socket)
            {
                if(!running)
                {
                    try {socket.wait(1000); } catch(InterruptedException e) { }
                }
            }
        }
        try
        {
            // The key is the numeric text form of the address, the same form run takes from each
            // sender. send and wakeUp look tables up by session.getIpAddress(), which must give
            // this form too. A resolution failure is printed, no table is added, and the socket is
            // still returned.
            String key = InetAddress.getByName(hostNameOrIpAddress).getHostAddress();
            // An existing table is kept, so sessions to one host share it and their entries are
            // told apart by key and by session.
            if( hosts.get(key) == null )
            {
                hosts.put( key, new Hashtable( ) );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        return socket;
    }

    public synchronized boolean inUse()
    {
        return true;
    }

    /**
     * True once run has found a usable socket; stays false if construction failed.
     */
    protected boolean isReady()
    {
        return started;
    }

    public synchronized void removeUser()
    {
        return;
    }

    /**
     * Wait for response PDUs and find their corresponding PendingResponse.
     */
    public void run()
    {
        DatagramPacket recvPdu;
        Hashtable pendingRsps=null;
        PendingResponse pend;
        Object hostKey;
        Integer key;
        SnmpPDU rsp;
        byte b[];
        // One 32768-byte buffer is reused for every datagram. getData returns this same array, so
        // bytes past getLength are left over from earlier datagrams, and every decoder is given
        // the length explicitly.
        byte pdu[ ] = new byte[ 32768 ];
        int elapsedTime;
        byte[] rspPdu;
        byte version;

        setName("SnmpReceive");

        // Without a socket the thread ends at once, leaving started and running false.
        if( sock == null
        ) 
            return;

        started = true;
        running = true;
        // Wakes the caller in getSocket, which waits on this instance for at most one second.
        synchronized( this )
        {
            notifyAll( );
        }


        while( running )
        {
            // A new packet on each pass restores the full buffer length, since receive shrinks a
            // packet's length to that of the datagram it got.
            recvPdu = new DatagramPacket( pdu, pdu.length );
            try
            {
                sock.receive(recvPdu);
                rspPdu=recvPdu.getData();

                // A datagram from a loopback address whose first byte is zero stops the receiver
                // and closes the socket; other zero-led datagrams are ignored, and anything else
                // is treated as a BER message.
                if( rspPdu[0] != 0 )
                {
                    // Find the pending responses for the sending host
                    hostKey = recvPdu.getAddress().getHostAddress();

                    // Datagrams are matched only against hosts that getSocket registered; a sender
                    // with no table is logged with a dump of its bytes and dropped.
                    pendingRsps = (Hashtable)hosts.get(hostKey);

                    if( pendingRsps == null )
                    {
                        try
                        {
                            if (hostKey != null)
                                System.out.println("No pending queue for host " + hostKey.toString());
                            else
                                System.out.println("Packet received - returned null for getHostAddress()");
                            if( rspPdu != null)
                            {
                                b=new byte [recvPdu.getLength()];
                                System.arraycopy(rspPdu,0,b,0,b.length);
                                OctetString o=new OctetString(b);
                                System.err.println("packet was: "+o);
                            }
                        }
                        catch (Throwable e)
                        {
                            // report the failure and skip this packet
                            e.printStackTrace();
                        }

                        continue;
                    }

                    rsp = null;
                    version = 0;
                    key = null;
                    try
                    {
                        // The version byte is taken at 1 + SnmpBERlength.size(rspPdu, 1) + 2; when
                        // that call returns 1, the index is 1+1+2 = 4. Any exception from here on,
                        // including an unknown version, sends the datagram to the bad-response
                        // dump.
                        version=rspPdu[1+SnmpBERlength.size(rspPdu, 1)+2];

                        // Value 0 goes to decodePDU, 1 to decodeV2PDU and 3 to the matched
                        // session's own decodeMessage; any other value is thrown as bad.
                        if(version==0)
                        {
                            rsp = SnmpAsn1.decodePDU(rspPdu, recvPdu.getLength());
                        }
                        else if (version==1)
                        {
                            rsp = SnmpAsn1.decodeV2PDU(rspPdu, recvPdu.getLength());
                        }
                        else if(version==3)
                        {
                            // For value 3 the key is the message id rather than the request id,
                            // and the entry is only looked up here; it is removed below like any
                            // other.
                            key = new Integer(SnmpAsn1.getMessageId(rspPdu));
                            pend=null;
                            synchronized( this )
                            {
                                pend = (PendingResponse)pendingRsps.get( key );
                            }
                            if( pend != null )
                            {
                                try
                                {
                                    rsp = pend.session.decodeMessage(rspPdu, recvPdu.getLength());
                                }
                                catch(Exception e)
                                {
                                    // An exception while decoding a matched v3 message still completes
                                    // the request, with error status 103. A message that does not
                                    // decode or authenticate gives null and is dropped; the request
                                    // waits for its answer or times out.
                                    rsp = pend.session.makePDU();
                                    rsp.errorStatus = 103;
                                }
                            }
                        }
                        else
                        {
                            throw new Exception();
                        }
                    }
                    catch (Exception e)
                    {
                        try
                        {
                            System.out.println("Received some kind of bad response.");
                            System.out.println("Length of response is:"+recvPdu.getLength());
                            b=new byte [recvPdu.getLength()];
                            System.arraycopy(rspPdu,0,b,0,b.length);
                            OctetString o=new OctetString(b);
                            System.err.println("Unable to decode the following PDU: "+o);
                        }
                        catch (Exception e1)
                        {
                            System.out.println("Received some kind of bad response " +
                                               "which could not not be dumped.");
                            e1.printStackTrace();
                        }
                        continue;
                    }

                    // Removing under the lock is what claims the request: once it is gone,
                    // wakeUp's containsKey check fails, so no further retry or timeout is raised
                    // for it. For values 0 and 1 the key is the decoded request id, which matches
                    // only if it equals the correlator value the entry was stored under.
                    pend = null;
                    if( rsp != null )
                    {
                        if ( version != 3)
                            key = new Integer(rsp.requestId);
                        synchronized( this )
                        {
                            pend = (PendingResponse)pendingRsps.remove( key );
                        }
                    }

                    if(pend!=null)
                    {
                        // The timer is cancelled before handling so it does not resend or time out
                        // a request that has been answered.
                        TimerService.cancelWakeUp(pend.timer);

                        if( rsp.errorStatus == 1 )
                        {
                            if (SnmpV1API.isTracing())
                                SnmpV1API.trace("SnmpSocket:Too Big handler invoked: "+rsp.toString());

                            // Error status 1 is handed to a toobighandler on its own thread; the
                            // receive statistics and the correlator copy below are skipped on this
                            // path.
                            new toobighandler(pend).start();
                        }
                        else
                        {
                            // The response is handled on this receive thread.

                            elapsedTime = (int)(System.currentTimeMillis() - pend.sendTime);
                            // elapsedTime is the millisecond difference from the entry's sendTime,
                            // cast to int, and feeds both the session's and the global statistics.
                            pend.session.stats.incrReceives(elapsedTime,rsp.varBindListSize());
                            SnmpV1API.getSnmpStats().incrReceives(elapsedTime, rsp.varBindListSize());

                            // The response carries the caller's correlator in place of the wire
                            // id, so the caller can match it to its own request.
                            rsp.correlator = pend.correlator;

                            // packetTrace
                            if( SnmpV1API.isTracing() )
                            {
                                SnmpV1API.trace("<== Response from " + pend.session.currentHostname +
                                                " received by " + Thread.currentThread() + "\n" + rsp );
                            }

                            // A slow handler here delays every later datagram, since this same
                            // thread does the receiving.
                            pend.handleResponse(rsp);
                        }
                    }
                }
                else if (rspPdu[0] == 0 && recvPdu.getAddress().isLoopbackAddress())
                {
                    // The loop ends at its next test; the socket is closed, but unlike closeSocket
                    // this does not clear the singleton.
                    synchronized( this )
                    {
                        running = false;
                        sock.close();
                    }
                }
            }
            catch( InterruptedIOException ioe )
            {
                // this is okay when timeouts != 0 
            }
            catch( IOException ioe )
            {
                try
                {
                    Thread.sleep(20);
                }
                catch(Throwable t)
                {
                }// Socket error (e.g. after close): pause briefly before checking running again
            }
            recvPdu = null;
        }
    }

    /**
     * Send an Snmp Get or a Set.
     * <P>
     */
    protected boolean send(SnmpSession session, SnmpPDU pdu, Queue responseQueue, 
                                    Object callback, Object user_data, boolean switcher)
    {
        Hashtable pendingRsps=null;
        // The entry starts from the session's retries and timeout; wakeUp counts retries down and
        // doubles the timeout on each resend.
        PendingResponse p = new PendingResponse( session,
                                                 0,
                                                 session.retries,
                                                 session.timeout,
                                                 null,
                                                 pdu.correlator,
                                                 responseQueue,
                                                 callback,
                                                 user_data );

        DatagramPacket packet=null;

        Timer timer=null;
        boolean sentOK = true;
        SnmpPDU errPDU = null;

        // With transmit_state 1, or while the session is switching and the caller is not the
        // switcher, nothing is encoded or sent: the caller gets an error PDU with status 100, and
        // sentOK stays true.
        if( session.transmit_state == 1 )
        {
            errPDU = p.session.makePDU();
            errPDU.errorStatus = 100;
        }
        else if( session.isSwitching() && !switcher )
        {
            errPDU = p.session.makePDU();
            errPDU.errorStatus = 100;
        }
        else
        {


            // encodeThePDU stamps a fresh request id into pdu before encoding, so the error PDU
            // below carries that id.
            packet = encodeThePDU( session, pdu, false );

            // A null packet, a stopped receive loop or a closed session each give error status 102
            // and a false return.
            if( packet == null ||
                !running ||
                session.closed )
            {
                sentOK = false;
                errPDU = p.session.makePDU();
                errPDU.errorStatus = 102;
            }
            else
            {
                // Register the PendingResponse before the send, so that a
                // fast response can already be matched to it.
                p.pack = packet;
                // p.reqID doubles as the table key, and wakeUp rebuilds the key from p.reqID, so
                // the two stay equal to the correlator value.
                p.reqID = pdu.getCorrelatorValue();
                Integer key = new Integer(p.reqID);
                synchronized(this)
                {
                    // The timer is scheduled in the same locked step as the table insert, so run
                    // cannot claim the entry before p.timer is set for it to cancel.
                    pendingRsps = (Hashtable)hosts.get(session.getIpAddress());
                    pendingRsps.put( key, p );

                    timer = TimerService.scheduleWakeUp( session.timeout,
                                                         this,
                                                         p );
                    p.timer=timer;
                }
                try
                {
                    // The send happens outside the lock so network I/O does not block run's
                    // matching.
                    sock.send(packet);

                    p.session.stats.incrSends(pdu.varBindListSize());
                    p.session.stats.setLastUsed(p.sendTime);
                    SnmpV1API.getSnmpStats().incrSends(pdu.varBindListSize());
                }
                catch(Exception ioe)
                {
                    // A failed send undoes the registration and the timer, and the caller gets
                    // error status 101 and a false return.
                    synchronized(this)
                    {
                        pendingRsps.remove(key);
                        TimerService.cancelWakeUp(timer);
                    }
                    sentOK = false;
                    errPDU = p.session.makePDU();
                    errPDU.errorStatus = 101;
                }
            }
        }

        if(errPDU == null )
        {
            // packetTrace
            if (SnmpV1API.isTracing())
            {
                SnmpV1API.trace("==> Sent request to " + session.currentHostname + " by " +
                                Thread.currentThread() + "\n" + pdu );
            }
        }
        else
        {
            // The error PDU reuses the request's id and correlator with operation 2, so it reaches
            // handleResponse like a normal reply.
            errPDU.requestId = pdu.requestId;
            errPDU.operation = 2;
            errPDU.correlator = pdu.correlator;

            // packetTrace
            if (SnmpV1API.isTracing())
            {
                // The trace reason is picked by status and state; status 100 from a switching
                // session is reported as a send error.
                String reason = "send error";
                if( errPDU.errorStatus == 102 )
                {
                    reason = "closed session";
                }
                else if (session.transmit_state==1 )
                {
                    reason = "timeoout without transmit to clear messages" ;
                }

                SnmpV1API.trace( "Send failed to " + session.currentHostname + " by " +
                                 Thread.currentThread() + " due to " + reason + "\n" + pdu );
            }

            // The caller learns of a failure only through this handler and the return value; no
            // exception leaves this method.
            p.handleResponse(errPDU);
        }
        return sentOK;
    }


    /**
     * Send an Snmp Get or a Set.
     * <P>
     */
    protected boolean send(SnmpSession session, SnmpPDU pdu, DatagramPacket packet, Queue responseQueue,
                                    Object callback, Object user_data)
    {
        Hashtable pendingRsps=null;
        // Resends an already encoded packet under a new poll id without encoding it again.
        PendingResponse p = new PendingResponse( session,
                                                 0,
                                                 session.retries,
                                                 session.timeout,
                                                 null,
                                                 pdu.correlator,
                                                 responseQueue,
                                                 callback,
                                                 user_data );

        Timer timer=null;
        boolean sentOK = true;
        SnmpPDU errPDU = null;

        // A fresh poll id is drawn even when the request is refused, and the error PDU carries it.
        int requestId = RequestId.newPollId();
        if( session.transmit_state == 1 )
        {
            errPDU = p.session.makePDU();
            errPDU.errorStatus = 100;
        }
        else if( session.isSwitching()  )
        {
            errPDU = p.session.makePDU();
            errPDU.errorStatus = 100;
        }
        else
        {

            // Register the PendingResponse before the send, so that a
            // fast response can already be matched to it.
            p.pack = packet;
            p.reqID = requestId;
            // Replace the earlier requestId in the pdu and the message before sending the packet
            pdu.requestId = requestId;
            // As in the other send, a null packet, a stopped loop or a closed session give status
            // 102 and a false return.
            if( packet == null ||
                !running ||
                session.closed )
            {
                sentOK = false;
                errPDU = p.session.makePDU();
                errPDU.errorStatus = 102;
            }
            else
            {
                // Patch the new request id into the already encoded message in place.
                byte b[] = packet.getData();
                     // The four bytes at pdu.requestIdPos are overwritten big-endian; for example,
                     // id 258 writes 00 00 01 02. The encoded id must already take exactly four
                     // bytes there, because no length byte around it is changed.
                     int loc = pdu.requestIdPos;
                     b[loc] =  (byte)((requestId >> 24) & 0xff);
                     b[loc + 1] =  (byte)((requestId >> 16) & 0xff);
                     b[loc + 2] =  (byte)((requestId >> 8) & 0xff);
                     b[loc + 3] =  (byte)(requestId & 0xff);

                Integer key = new Integer(pdu.getCorrelatorValue());
                // The timer is scheduled in the same locked step as the insert, so run cannot
                // claim the entry before p.timer is set.
                synchronized(this)
                {
                    pendingRsps = (Hashtable)hosts.get(session.getIpAddress());
                    pendingRsps.put( key, p );

                    timer = TimerService.scheduleWakeUp( session.timeout,
                                                         this,
                                                         p );
                    p.timer=timer;
                }
                try
                {
                    sock.send(packet);

                    p.session.stats.incrSends(pdu.varBindListSize());
                    SnmpV1API.getSnmpStats().incrSends(pdu.varBindListSize());
                }
                catch(IOException ioe)
                {
                    // Only an IOException from the send is handled here: the entry and timer are
                    // undone, and the caller gets status 101.
                    synchronized(this)
                    {
                        pendingRsps.remove(key);
                        TimerService.cancelWakeUp(timer);
                    }
                    sentOK = false;
                    errPDU = p.session.makePDU();
                    errPDU.errorStatus = 101;
                }
            }
        }

        if(errPDU == null )
        {
            // packetTrace
            if (SnmpV1API.isTracing())
            {
                SnmpV1API.trace("==> Sent request to " + session.currentHostname + " by " +
                                Thread.currentThread() + "\n" + pdu );
            }
        }
        else
        {
            // The error PDU carries the new poll id, not any earlier id held by pdu.
            errPDU.requestId = requestId;
            errPDU.operation = 2;
            errPDU.correlator = pdu.correlator;

            // packetTrace
            if (SnmpV1API.isTracing())
            {
                String reason = "send error";
                if( errPDU.errorStatus == 102 )
                {
                    reason = "closed session";
                }
                else if (session.transmit_state==1 )
                {
                    reason = "timeoout without transmit to clear messages" ;
                }

                SnmpV1API.trace( "Send failed to " + session.currentHostname + " by " +
                                 Thread.currentThread() + " due to " + reason + "\n" + pdu );
            }

            p.handleResponse(errPDU);
        }
        return sentOK;
    }


    /**
     * Timer callback from TimerService, with the PendingResponse as userData. The lock joins the
     * containsKey check, the retry decrement and the reschedule into one step against run's
     * removal, so a request already claimed by run is left alone.
     */
    public void wakeUp(Object userData)
    {
        Hashtable pendingRsps=null;
        PendingResponse p = (PendingResponse)userData;

        Timer timer=null;

        boolean wasPending=false;
        boolean resend=false;
        Integer key = new Integer(p.reqID);

        // Continuation needs to be thread safe, since we read and decrement it here,
        // in the TimerService.
        synchronized( this )
        {
            pendingRsps = (Hashtable)hosts.get(p.session.getIpAddress());
            if( pendingRsps.containsKey(key) )
            {
                // This is the one
                wasPending=true;
                // If an entry starts with retries 2 and timeout 1000, wake-ups come after 1000,
                // 2000 and 4000 ms. The first two resend and reschedule; the third drops retries
                // to -1, removes the entry and reports a timeout, about 7000 ms after the first
                // send.
                p.retries--;

                if( p.retries < 0 )
                  // Throw it away
                  pendingRsps.remove(key);
                else
                {
                    resend=true;
                    p.timeout+=p.timeout;
                    timer=TimerService.scheduleWakeUp(p.timeout, this,p);
                    p.timer=timer;
                }
            }
        }

        if(resend)
        {
            try
            {
                // The resend happens outside the lock and reuses the stored packet unchanged, so
                // it carries the same request id.
                sock.send(p.pack);

                p.session.stats.incrRetries();
                SnmpV1API.getSnmpStats().incrRetries();
            }
            catch(IOException ioe)
            {
                // A failed resend removes the entry and cancels the timer just scheduled; retries
                // set to -1 then route it into the timeout report below.
                synchronized(this)
                {
                    pendingRsps.remove(key);
                    TimerService.cancelWakeUp(timer);
                }
                // It's not just a fail - I need to trigger the wakeup
                p.retries = -1;
            }

        }

        if(wasPending)
        {
            // The caller gets error status 100 with operation 2 and the request's correlator, and
            // both statistics count the wait as a receive of zero variable bindings.
            if( p.retries < 0 )
            {
                byte version;
                byte[] packetData=p.pack.getData();
                version=packetData[1+SnmpBERlength.size(packetData, 1)+2];

                SnmpPDU p2 = p.session.makePDU();
                p2.errorStatus = 100;
                p2.operation = 2;
                p2.requestId = p.reqID;
                p2.correlator = p.correlator;

                int elapsedTime = (int)(System.currentTimeMillis() - p.sendTime);
                p.session.stats.incrTimeouts();
                p.session.stats.incrReceives(elapsedTime,0);
                SnmpV1API.getSnmpStats().incrTimeouts();
                SnmpV1API.getSnmpStats().incrReceives(elapsedTime, 0);

                // packetTrace
                if( SnmpV1API.isTracing() )
                {
                    SnmpV1API.trace(  "<== Response " + p.reqID +
                                      " from " + p.session.currentHostname +
                                      " timed out by " + Thread.currentThread() );
                }

                p.handleResponse( p2 );

            }
            else
            {
                // packetTrace
                if( SnmpV1API.isTracing() )
                {
                    // p.timeout has just been doubled, so half of it is the interval that has just
                    // expired.
                    SnmpV1API.trace(  "<== Response " + p.reqID +
                                      " from " + p.session.currentHostname +
                                      " remaining retries = " + p.retries +
                                      " out of " + p.session.retries  +
                                      ", timeout = " + (p.timeout/2) +
                                      ", by " + Thread.currentThread() );
                }
            }
        }
    }
}
