/*
 * Starts a RAID subagent in a child JVM inside a fresh temporary directory, then talks to its data
 * service over IPC through one proxy that all tests share. Setup points user.dir at that directory
 * before the subagent starts, and the event log is later read from it. Teardown closes the proxy,
 * stops the child and restores user.dir. The tests cover the configuration read back after
 * SubagentHost.configure, client events written to the log, refusal of unknown methods and raw
 * commands, and a DP child JVM that must report that it found no adapter.
 */
package com.ibm.sysmgt.raidmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.twg.AgentTester;
import com.ibm.sysmgt.raidmgr.twg.SubagentHost;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.libs.ChildJvm;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: the RAID data service (DP in the RAID subagent) answers over IPC. */
public class DataServiceTest {
    /**
     * Temporary directory shared by every test and passed to each child JVM this class starts.
     */
    private static File dir;
    private static ChildJvm agent;
    private static IPCDataProcProxy dataService;
    /**
     * Value of user.dir before setup changed it, put back in teardown so later test classes in the
     * same JVM see the original.
     */
    private static String savedDir;

    @BeforeClass
    public static void startDataService() throws Exception {
        dir = Files.createTempDirectory("dataservice").toFile();
        savedDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        SubagentHost.useLocalServiceNodes();
        agent = SubagentHost.start(dir);
        // Proxy addressed to the data service's node name, shared by all tests and closed in
        // teardown.
        dataService = new IPCDataProcProxy(DP.RAID_SVCNODE_NAME, false, null);
    }

    @AfterClass
    public static void stopDataService() throws Exception {
        // The proxy is closed before the agent stops, and user.dir is restored last.
        dataService.close();
        agent.stop();
        System.setProperty("user.dir", savedDir);
    }

    @Test
    public void configurationAndOperationsComeBackOverIpc() throws Exception {
        // configure returns the adapter id that getAdapter is asked for next; the counts checked
        // below are one adapter, one logical drive and two drives in the first array.
        int id = SubagentHost.configure(dataService);
        RaidSystem config = (RaidSystem) dataService.invokeMethod("getConfigAll", null);
        assertEquals(1, config.getAdapterCount());
        Adapter adapter = config.getAdapter(id);
        assertEquals(1, adapter.getLogicalDriveCount());
        assertEquals(2, adapter.getArray(0).getHardDriveCount());

        // AgentTester runs in its own JVM in the same directory and must print the single
        // controller within 60000 ms; finally stops it even when the wait fails.
        ChildJvm tester = new ChildJvm(dir, null, AgentTester.class.getName());
        try {
            assertTrue(tester.output(), tester.waitFor("Controller count = 1", 60000));
        } finally {
            tester.stop();
        }
    }

    @Test
    public void clientEventsGoIntoTheAgentsEventLog() throws Exception {
        // the first request for events (143) opens the client's event list
        assertNull(dataService.getEvents());
        // The log is read straight after addEvent returns, so the line must already be written; it
        // must join the host, the number 1 and the key with single spaces.
        dataService.addEvent(new RaidEvent("host", 1, "eventConfigChanged", null, "changed", 0));
        String log = new String(Files.readAllBytes(new File(dir, "RaidEvtA.log").toPath()));
        assertTrue(log, log.contains("host 1 eventConfigChanged"));
        // the sender does not get its own event back
        assertFalse(keys(dataService.getEvents()).contains("eventConfigChanged"));
    }

    /**
     * Collects the key of each RaidEvent; a null list gives an empty Vector, so the contains check
     * works when no events are pending.
     */
    private static Vector keys(Vector events) {
        Vector keys = new Vector();
        for (int i = 0; events != null && i < events.size(); i++) {
            keys.addElement(((RaidEvent) events.elementAt(i)).getEventKey());
        }
        return keys;
    }

    @Test
    public void unknownMethodsAndCommandsAreRefused() throws Exception {
        // supportsMethod must reject the name first, then invokeMethod of the same name must throw
        // DataProcException.
        assertTrue(dataService.supportsMethod("getConfigAll", null));
        assertFalse(dataService.supportsMethod("formatAllDrives", null));
        try {
            dataService.invokeMethod("formatAllDrives", null);
            fail("an unknown method was invoked");
        } catch (DataProcException e) {
            // expected
        }
        // Raw command with code 999 sent outside the proxy; the data service must set
        // DP.RC_BAD_METHOD as its return code.
        ServiceNode client = new ServiceNode();
        Command cmd = new Command(999);
        cmd.SetDestinationAddress(DP.RAID_SVCNODE_NAME);
        client.SendCommand(cmd);
        assertEquals(DP.RC_BAD_METHOD, cmd.ReturnCode());
        client.Close();
    }

    @Test
    public void dataServiceStopsWhenItFindsNoAdapter() throws Exception {
        // A child JVM running the DP class in the same directory must print the no-adapter exit
        // message within 60000 ms; finally stops it.
        ChildJvm dp = new ChildJvm(dir, null, DP.class.getName());
        try {
            assertTrue(dp.output(), dp.waitFor("No Adapters Found, ServeRAID Manager exiting ....", 60000));
        } finally {
            dp.stop();
        }
    }
}
