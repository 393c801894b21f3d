/*
 * Tests trap delivery end to end over loopback. Each test picks a free UDP port, starts the
 * library and a TrapReceiver on its own thread, and subscribes listeners with or without filters.
 * It then sends BER-encoded traps to the port and stops the receiver and library before asserting
 * what the listeners collected. The first test mixes a hand-encoded v2c trap with v1 traps sent
 * through an SnmpTrapSession. The second moves one v2 listener between filters while traps arrive.
 * Results are kept in Vectors and read only after waits or sleeps have given the receiver time.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertEquals;

import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import org.junit.Test;

/**
 * Job: a v1 trap sent through an SnmpTrapSession reaches a TrapReceiver listener through its filter,
 * and a v2c trap (version field 1 on the wire) reaches a V2TrapListener.
 */
public class TrapReceiverTest {

    /**
     * Binds an ephemeral port and releases it at once, only to learn a port number the receiver
     * can then bind.
     */
    private static int freePort() throws Exception {
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        return port;
    }

    /** Starts the SNMP library and a trap receiver on the port. */
    private static TrapReceiver startReceiver(int port) throws Exception {
        // Each test pairs this start with one SnmpV1API.terminate at its end.
        SnmpV1API.initialize("", 0, true);
        TrapReceiver receiver = new TrapReceiver(port);
        // The receiver runs on its own thread so the test can go on sending; terminate stops it
        // later.
        new Thread(receiver).start();
        return receiver;
    }

    @Test
    public void trapPassingTheFilterReachesTheListener() throws Exception {
        int port = freePort();
        TrapReceiver receiver = startReceiver(port);
        // Shared by the listener and the waiting test; the listener notifies on it after adding,
        // which wakes the wait below at the first accepted trap.
        final Vector got = new Vector();
        // Only v1 traps with enterprise 1.3.6.1.4.1.2.6.167, the enterprise-specific generic type
        // and specific trap 3 should pass this filter; its first argument is left null.
        receiver.subscribe(new TrapListener() {
            public void handle(SnmpTrap trap) {
                synchronized (got) {
                    got.addElement(trap);
                    got.notifyAll();
                }
            }
        }, new BasicTrapFilter(null, "1.3.6.1.4.1.2.6.167", SnmpTrap.ENTERPRISESPECIFIC, 3));
        final Vector gotV2 = new Vector();
        // A null filter lets this listener receive every v2 trap.
        receiver.subscribe(new V2TrapListener() {
            public void handle(SnmpV2PDU trap) {
                gotV2.addElement(trap);
            }
        }, null);
        SnmpV2PDU v2 = new SnmpV2PDU();
        v2.operation = SnmpPDU.V2_TRAP;
        // The first varbind is snmpTrapOID.0 carrying the linkDown trap OID, which is asserted at
        // the end.
        v2.addVarBind("1.3.6.1.6.3.1.1.4.1.0", new OID("1.3.6.1.6.3.1.1.5.3"));
        // Encoded straight from community strings, without a session, and sent from a throwaway
        // socket.
        byte[] ber = SnmpAsn1.encodeV2PDU(v2, new SessionInfoCommString("public", "public"));
        DatagramSocket sender = new DatagramSocket();
        sender.send(new DatagramPacket(ber, ber.length, InetAddress.getLoopbackAddress(), port));   // handled before the v1 traps
        sender.close();

        SnmpTrapSession session = SnmpTrapSession.open("127.0.0.1", port);
        SnmpTrap trap = new SnmpTrap();
        trap.enterprise = new OID("1.3.6.1.4.1.2.6.167");
        trap.communityString = new OctetString("public", true);
        trap.agentAddr = new IPAddress("127.0.0.1");
        trap.genericTrap = SnmpTrap.ENTERPRISESPECIFIC;
        trap.timeStamp = new TimeTicks(45L);
        trap.addVarBind("1.3.6.1.4.1.2.6.167.2.1.0", new OctetString("array rebuilt", true));
        // The same trap object is sent twice: first with specific trap 4, which the filter
        // rejects, then with 3, so exactly one v1 trap should be delivered.
        trap.specificTrap = 4;   // filtered out
        session.send(trap);
        trap.specificTrap = 3;
        session.send(trap);

        // Checking isEmpty under the lock skips the wait if the trap came in before the lock was
        // taken; otherwise it waits at most five seconds.
        synchronized (got) {
            if (got.isEmpty())
                got.wait(5000);
        }
        // Leaves time for any further delivery, so the count of one below means the rejected trap
        // really stayed out.
        Thread.sleep(200);
        session.close();
        receiver.terminate();
        SnmpV1API.terminate();

        assertEquals(1, got.size());
        SnmpTrap in = (SnmpTrap) got.firstElement();
        assertEquals(3, in.specificTrap);
        assertEquals("1.3.6.1.4.1.2.6.167", in.enterprise.toString());
        assertEquals("127.0.0.1", in.senderAddr.toString());
        assertEquals("array rebuilt", ((OctetString) in.varBindAt(0).getVar()).toDisplayString());
        assertEquals(1, gotV2.size());
        assertEquals("1.3.6.1.6.3.1.1.5.3", ((SnmpV2PDU) gotV2.firstElement()).varBindAt(0).getVar().toString());
    }

    @Test
    public void aV2ListenerKeepsGettingTrapsAfterItsFilterChanges() throws Exception {
        int port = freePort();
        TrapReceiver receiver = startReceiver(port);
        final Vector got = new Vector();
        V2TrapListener listener = new V2TrapListener() {
            public void handle(SnmpV2PDU trap) {
                got.addElement(trap.varBindAt(0).getVar().toString());
            }
        };
        V2TrapFilter none = new V2TrapFilter() {
            public boolean filter(SnmpV2PDU trap) { return false; }
        };
        V2TrapFilter linkDown = new V2TrapFilter() {
            public boolean filter(SnmpV2PDU trap) { return trap.varBindAt(0).getVar().toString().endsWith(".3"); }
        };
        receiver.subscribe(listener, none);
        // Takes the listener, its current filter and the new one.
        receiver.changeFilter(listener, none, linkDown);
        DatagramSocket sender = new DatagramSocket();
        // Trace: with linkDown as the filter, trap 5.2 is dropped and 5.3 passes; before 5.4 the
        // filter is set to null, so 5.4 passes too, giving the two entries asserted below.
        for (int i = 2; i <= 4; i++) {
            if (i == 4)   // no filter: every trap
                receiver.changeFilter(listener, linkDown, null);
            SnmpV2PDU v2 = new SnmpV2PDU();
            v2.operation = SnmpPDU.V2_TRAP;
            v2.addVarBind("1.3.6.1.6.3.1.1.4.1.0", new OID("1.3.6.1.6.3.1.1.5." + i));
            byte[] ber = SnmpAsn1.encodeV2PDU(v2, new SessionInfoCommString("public", "public"));
            sender.send(new DatagramPacket(ber, ber.length, InetAddress.getLoopbackAddress(), port));
            // The pause lets each trap be handled under the filter in force when it was sent.
            Thread.sleep(200);
        }
        sender.close();
        receiver.terminate();
        SnmpV1API.terminate();
        assertEquals("[1.3.6.1.6.3.1.1.5.3, 1.3.6.1.6.3.1.1.5.4]", got.toString());
    }
}
