/*
 * Starts a trap receiver on a free UDP port in a daemon thread, registers loopback at that port as
 * an SNMP host with community raidtest, and has the agent send one test event as a trap. The trap
 * must arrive within 30 seconds with specific trap 601, taken from the event's code. The host list
 * must then hold exactly the one host added.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.TrapListener;
import com.syrerio.snmp.TrapReceiver;
import com.syrerio.snmp.data.OctetString;

import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** Job 4: the SNMP tab's trap destinations get the agent's traps. */
public class SnmpTabTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    @Test
    public void testTrapReachesTheReceiverOnLoopback() throws Exception {
        int trapPort;
        // Port 0 yields a free port number; the socket is closed so the receiver can bind it.
        try (DatagramSocket s = new DatagramSocket(0)) {
            trapPort = s.getLocalPort();
        }
        // The listener runs on the receiver thread and passes traps to the test thread through
        // this queue.
        final LinkedBlockingQueue<SnmpTrap> traps = new LinkedBlockingQueue<SnmpTrap>();
        TrapReceiver receiver = new TrapReceiver(trapPort);
        receiver.subscribe(new TrapListener() {
            public void handle(SnmpTrap trap) {
                traps.add(trap);
            }
        }, null);
        Thread t = new Thread(receiver);
        t.setDaemon(true);
        t.start();

        agent = new AgentProcess().start();
        SNMPManagerIntf snmp = agent.login(new AgentProcess.Listener()).getSNMPManager();
        SNMPHost host = new SNMPHost("localhost", "127.0.0.1", trapPort, "raidtest");
        snmp.addSNMPHost(host);
        RaidEvent test = new RaidEvent("vm", 1, "notEventTestEvent", null, "test event", 255);
        // 601 is the value the trap's specificTrap field is compared against below.
        test.setEventCode(601);
        snmp.sendEventTrap(host, test);

        SnmpTrap trap = traps.poll(30, TimeUnit.SECONDS);
        assertNotNull(trap);
        assertEquals(601, trap.specificTrap);
        // The community must be the host's raidtest string, compared as an OctetString.
        assertEquals(new OctetString("raidtest", true), trap.communityString);
        assertEquals(1, snmp.getSNMPHostList().size());
    }
}
