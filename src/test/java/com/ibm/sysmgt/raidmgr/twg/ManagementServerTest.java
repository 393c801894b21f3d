/*
 * Starts, once for the class, an alert-manager node that records each command's first input object
 * in a shared vector. It then starts a child JVM hosting the RAID data service, configured with a
 * simulated adapter and logical drive. After that it runs the RAID extension through its start-up
 * calls and the RAID task server on a thread of its own, with two RAIDSubtask activations for one
 * managed object. The tests poll the recorded alerts for published event types and forwarded
 * events, and reach the data service through the task server as a console task would. Teardown
 * deactivates in reverse order, stops the agent and restores user.dir in a finally block.
 */
package com.ibm.sysmgt.raidmgr.twg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentIPC;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.alertmgr.SendEvent;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.engine.TWGLocalManagedObject;
import com.syrerio.twg.engine.TWGMoidList;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskClients;
import com.syrerio.twg.libs.ChildJvm;
import com.syrerio.twg.libs.ServiceNode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 and 3: the RAID extension and task server in the engine stand-in, with the RAID data
 * service of the managed system (this machine) in a JVM of its own, and the console task's agent.
 */
public class ManagementServerTest {
    /**
     * The one managed object, used both by the activations' clients and by each console's object
     * list.
     */
    private static final long MOID = 1001;
    /**
     * Each value serves as both the activation's ID and its last constructor argument.
     */
    private static final long[] ACTIVATIONS = {2001, 2002};

    private static File dir;
    private static String savedDir;
    /**
     * Vector is synchronized: the listener adds from the node's thread while the tests read it.
     */
    private static Vector alerts = new Vector();
    private static ServiceNode alertManager;
    private static ChildJvm agent;
    private static RAIDExtension extension;
    private static RAIDServer server;
    private static boolean serverActive;
    private static Thread serverThread;
    /**
     * Filled in order during setup; teardown stops at the first null, so a setup that failed
     * part-way is still undone.
     */
    private static TWGTaskActivation[] activations = new TWGTaskActivation[ACTIVATIONS.length];

    @BeforeClass
    public static void startServerAndAgent() throws Exception {
        dir = Files.createTempDirectory("twg").toFile();
        savedDir = System.getProperty("user.dir");
        // user.dir is pointed at the temp folder before any component starts and is restored in
        // the teardown's finally block.
        System.setProperty("user.dir", dir.getPath());
        // The factory must be in place before the first ServiceNode is constructed.
        SubagentHost.useLocalServiceNodes();
        alertManager = new ServiceNode(SendEvent.ALERT_MANAGER);
        // Every command is recorded and acknowledged; one whose object cannot be read is recorded
        // as the exception, which matches no alert type.
        alertManager.RegisterDefaultCommandListener((node, cmd) -> {
            try {
                alerts.addElement(cmd.GetObjectFromInputParm(0));
            } catch (Exception e) {
                alerts.addElement(e);
            }
            return true;
        });
        agent = SubagentHost.start(dir);
        // Uses no console agent; the adapter added by configure is the one the console test
        // counts.
        IPCDataProcProxy dataService = new IPCDataProcProxy(RAIDConstants.serviceNodeName, false, null);
        SubagentHost.configure(dataService);
        dataService.close();

        extension = new RAIDExtension();
        // The extension's start-up calls run in this order: registration, instances, completion.
        extension.InitClassRegistration();
        extension.InitClassInstances();
        extension.InitCompletion();
        server = new RAIDServer();
        // RAIDServer does not read the task it is activated with
        serverActive = server.serverActivate(null);
        serverThread = new Thread(server);
        serverThread.start();
        // One client: the managed object at this machine's loopback address.
        TWGObject[] clients = {new TWGLocalManagedObject(MOID, "TCPIP::127.0.0.1".getBytes("UTF-8"))};
        for (int i = 0; i < ACTIVATIONS.length; i++) {
            activations[i] = new TWGTaskActivation(ACTIVATIONS[i], new TWGTask("RAIDSubtask"), new TWGTaskClients(clients),
                ACTIVATIONS[i]);
            // 0 means the activation was accepted; the first test expects 1 for a subtask the
            // server does not serve.
            assertEquals(0, server.subtaskActivate(activations[i]));
        }
    }

    @AfterClass
    public static void stopServerAndAgent() throws Exception {
        try {
            if (server != null) {
                for (int i = 0; i < activations.length && activations[i] != null; i++) {
                    server.subtaskDeactivate(activations[i]);
                }
                server.serverDeactivate();
                // Waits at most 10 seconds for the server thread, then continues with the
                // extension's shutdown.
                serverThread.join(10000);
                extension.TermBegin();
                extension.TermComplete();
            }
        } finally {
            agent.stop();
            alertManager.Close();
            System.setProperty("user.dir", savedDir);
        }
    }

    /** The console task's agent, as the task window makes it for its activation. */
    private static GUIManagementAgentIPC console(long activationID) {
        // The activator lists the single managed object; the anonymous subclass hands this
        // environment to the agent in place of its own.
        final TaskEnvironmentTWG task = new TaskEnvironmentTWG(new TWGTaskActivator(activationID,
            new TWGMoidList(new long[] {MOID}), "host: RAID"), activationID);
        return new GUIManagementAgentIPC(null, null) {
            public TaskEnvironmentTWG getTaskEnvironment() {
                return task;
            }
        };
    }

    /** The alerts received so far that are of the class and show the qualifiers. */
    private static int alerts(Class type, String[] qualifiers) throws InterruptedException {
        // Polls every 100 ms for up to about 10 seconds and stops after the first pass with a
        // match; matching uses the list form of the qualifiers, so {"a", "b"} is looked for as
        // "[a, b]".
        int count = 0;
        for (int wait = 0; wait < 100 && count == 0; wait++) {
            Thread.sleep(100);
            Object[] received = alerts.toArray();
            for (int i = 0; i < received.length; i++) {
                if (type.isInstance(received[i]) && received[i].toString().contains(Arrays.asList(qualifiers).toString())) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Vector keys(Vector events) {
        Vector keys = new Vector();
        // Tolerates a null result from getEvents.
        for (int i = 0; events != null && i < events.size(); i++) {
            keys.addElement(((RaidEvent) events.elementAt(i)).getEventKey());
        }
        return keys;
    }

    @Test
    public void extensionAndTaskServerRunInTheEngine() throws Exception {
        assertTrue(TWGTask.isTaskID("Netfinity_RAID"));
        assertTrue(serverActive);
        // the event types are published with their details
        assertEquals(1, alerts(TWGPublishEventType.class, RAIDBaseEventConstants.EVENT_SERVERAID_STATE_WORKING));
        assertEquals(1, alerts(TWGPublishDetail.class, RAIDBaseEventConstants.EVENT_SERVERAID_LD));
        int types = 0;
        for (int i = 0; i < alerts.size(); i++) {
            types += (alerts.elementAt(i) instanceof TWGPublishEventType) ? 1 : 0;
        }
        // Counts every published event type received, so the exact total is checked.
        assertEquals(100, types);
        // the agent's own event at start-up went out as a management-server event
        assertTrue(alerts(TWGBaseEvent.class, RAIDBaseEventConstants.EVENT_SERVERAID_STATE_NOTFOUND) > 0);
        // only the RAID subtask is served
        assertEquals(1, server.subtaskActivate(new TWGTaskActivation(2009, new TWGTask("OtherSubtask"),
            activations[0].getClients(), 2009)));
    }

    @Test
    public void consoleTaskReachesTheDataServiceThroughTheTaskServer() throws Exception {
        GUIManagementAgentIPC console = console(ACTIVATIONS[0]);
        GUIManagementAgentIPC other = console(ACTIVATIONS[1]);
        IPCDataProcProxy proxy = new IPCDataProcProxy(RAIDServer.RAID_SVCNODE_NAME, false, console);
        try {
            // Goes through the task server, with the console agent supplying the activation.
            RaidSystem config = (RaidSystem) proxy.invokeMethod("getConfig", null);
            assertEquals(1, config.getAdapterCount());
            assertTrue(proxy.supportsMethod("getConfigAll", null));
            assertFalse(proxy.supportsMethod("formatAllDrives", null));

            // a console's event goes to the other consoles and out as a management-server event
            console.getGUIDataProc().getEvents(false);
            other.getGUIDataProc().getEvents(false);
            console.sendAlertToNotificationAgent(new ClientRaidEvent("host", 1, "guiEventInfDeleteArray",
                new Object[] {"A"}, null, 0));
            assertTrue(keys(other.getGUIDataProc().getEvents(false)).contains("guiEventInfDeleteArray"));
            // The sending console does not get its own event back.
            assertFalse(keys(console.getGUIDataProc().getEvents(false)).contains("guiEventInfDeleteArray"));
            assertTrue(alerts(TWGBaseEvent.class,
                RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY) > 0);
        } finally {
            proxy.close();
        }
    }
}
