/*
 * Sends one encoded SNMPv2 trap to a V2TrapReceiver running on its own thread, with System.out
 * captured. The test waits until the trap's text has been printed, then stops the receiver and
 * checks the printed lines.
 */
package com.syrerio.snmp;

import static org.junit.Assert.assertTrue;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** Job: V2TrapReceiver prints the SNMPv2 traps sent to its port. */
public class V2TrapReceiverTest {

    @Test
    public void printsAReceivedV2Trap() throws Exception {
        DatagramSocket sender = new DatagramSocket();
        // The probe socket only finds a free port and is closed so the receiver can bind it.
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();

        PrintStream saved = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The receiver prints to System.out, so the stream is swapped before it starts and
        // restored in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            V2TrapReceiver receiver = new V2TrapReceiver(port);
            Thread t = new Thread(receiver);
            t.start();

            SnmpV2PDU trap = new SnmpV2PDU();
            trap.operation = SnmpPDU.V2_TRAP;
            trap.requestId = 77;
            trap.addVarBind("1.3.6.1.2.1.1.3.0", new TimeTicks(1234));
            trap.addVarBind("1.3.6.1.6.3.1.1.4.1.0", new OID("1.3.6.1.6.3.1.1.5.3"));
            trap.addVarBind("1.3.6.1.2.1.1.5.0", new OctetString("hello host", true));
            // The trap is encoded with a community-string session, as a client would send it.
            byte[] ber = SnmpAsn1.encodeV2PDU(trap, new SessionInfoCommString("public", "public"));
            sender.send(new DatagramPacket(ber, ber.length, InetAddress.getLoopbackAddress(), port));

            // Polls up to about five seconds for the last varbind's value, bounding the race
            // between the send and the receiver's printing.
            for (int i = 0; i < 50 && printed.toString().indexOf("hello host") < 0; i++)
                Thread.sleep(100);
            // The join is limited to five seconds so a receiver that does not stop cannot hang the
            // test.
            receiver.terminate();
            t.join(5000);
        } finally {
            System.setOut(saved);
            sender.close();
        }
        String out = printed.toString();
        assertTrue(out, out.indexOf("Received V2 PDU") >= 0);
        // Each varbind is expected as OID:value on the output.
        assertTrue(out, out.indexOf("1.3.6.1.6.3.1.1.4.1.0:1.3.6.1.6.3.1.1.5.3") >= 0);
        assertTrue(out, out.indexOf("1.3.6.1.2.1.1.5.0:hello host") >= 0);
    }
}
