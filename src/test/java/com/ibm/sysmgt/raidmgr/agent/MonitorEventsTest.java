/*
 * Traces a drive state change on a simulated adapter to each place events go. A trap receiver on a
 * daemon thread queues traps; after login the test adds its port as an SNMP host, adds a simulated
 * adapter through ScheduleTest's helper and waits until the console sees it added. Setting a
 * drive's state must then yield the defunct-drive event at the console, in RaidEvtA.log and as a
 * trap. The agent is destroyed afterwards if it was started.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.ServeRaidDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.TrapListener;
import com.syrerio.snmp.TrapReceiver;

import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** Job 8: the agent's monitors turn a change on a simulated adapter into events for its log, consoles and traps. */
public class MonitorEventsTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        // agent stays null when the library check fails before start, so teardown must skip
        // destroy.
        if (agent != null) {
            agent.destroy();
        }
    }

    @Test
    public void defunctDriveIsLoggedAndSentOn() throws Exception {
        // the ServeRAID monitor keeps one status per controller the device library allows
        assertTrue("no ServeRAID device library or stand-in", ServeRaidDataProc.getAdapterLimits().iMaxControllers > 0);
        int trapPort;
        // Binding port 0 yields a free UDP port number; the socket is closed so TrapReceiver can
        // bind the same number.
        try (DatagramSocket s = new DatagramSocket(0)) {
            trapPort = s.getLocalPort();
        }
        final LinkedBlockingQueue<SnmpTrap> traps = new LinkedBlockingQueue<SnmpTrap>();
        TrapReceiver receiver = new TrapReceiver(trapPort);
        receiver.subscribe(new TrapListener() {
            public void handle(SnmpTrap trap) {
                traps.add(trap);
            }
        }, null);
        // Daemon thread, so the receiver, which is never stopped, does not keep the JVM alive.
        Thread t = new Thread(receiver);
        t.setDaemon(true);
        t.start();

        agent = new AgentProcess().start();
        AgentProcess.Listener console = new AgentProcess.Listener();
        ReferencesHolder refs = agent.login(console);
        // Trap destination is loopback at the receiver's port with community public.
        refs.getSNMPManager().addSNMPHost(new SNMPHost("localhost", "127.0.0.1", trapPort, "public"));
        DataProcIntf dp = refs.getDataProcessor();
        int adapter = ScheduleTest.addSimulatedAdapter(dp).getID();
        // The drive change is made only after the console has seen the adapter added.
        console.await("agentEventInfControllerAdded");

        // State 8 on DeviceID(adapter, 0, 1) is the change this test expects the monitors to
        // report as a defunct drive.
        dp.invokeMethod("setPhysDevState", new Object[] {new DeviceID(adapter, 0, 1), (short) 8});
        RaidEvent defunct = console.await("agentEventErrDefunctDriveFRU");
        assertEquals(4, defunct.getEventType());
        // ISO-8859-1 maps each byte to one char, so the key is found whatever other bytes the log
        // holds.
        String log = new String(Files.readAllBytes(agent.file("RaidEvtA.log").toPath()), "ISO-8859-1");
        assertTrue(log, log.contains("agentEventErrDefunctDriveFRU"));
        // Traps with other codes are skipped; the test fails only once 30 seconds pass with no
        // trap at all.
        for (SnmpTrap trap; (trap = traps.poll(30, TimeUnit.SECONDS)) != null; ) {
            // a defunct drive's trap: 401, or 404 when the drive has a FRU number
            if (trap.specificTrap == 401 || trap.specificTrap == 404) {
                return;
            }
        }
        throw new AssertionError("no trap for the defunct drive");
    }
}
