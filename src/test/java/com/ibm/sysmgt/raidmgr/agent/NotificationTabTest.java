package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Job 3: the Notification tab's listener consoles get the agent's events. */
public class NotificationTabTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    @Test
    public void listenerConsolesGetEventsAndSurviveRestart() throws Exception {
        // a second console on this machine, reached as 127.0.0.2 through its own registry
        int consolePort = AgentProcess.freePorts();
        // The registry must exist on consolePort before the agent is told to notify that port.
        Registry registry = LocateRegistry.createRegistry(consolePort);
        AgentProcess.Listener console = new AgentProcess.Listener(consolePort);
        // The console is bound under this exact name in its own registry.
        registry.rebind("IBM ServRAID AlertListener", console);

        agent = new AgentProcess().start();
        NotificationManagerIntf notify = (NotificationManagerIntf) agent.login(new AgentProcess.Listener()).getNotificationManager();
        notify.addAlertListener("127.0.0.2", consolePort);
        notify.modifyAlertListener("127.0.0.2", consolePort, new AlertListenerRecord("127.0.0.2", "127.0.0.2", consolePort, 3));
        notify.addAlertListener("127.0.0.3", consolePort);
        notify.removeAlertListener("127.0.0.3", consolePort);

        RaidEvent test = new RaidEvent("vm", 1, "notEventTestEvent", null, "test event", -1);
        notify.sendEvent(new AlertListenerRecord("127.0.0.2", "127.0.0.2", consolePort), test);
        console.await("notEventTestEvent");

        // A new login follows the restart, and the list read after it must come from what the
        // agent kept.
        agent.restart();
        notify = (NotificationManagerIntf) agent.login(new AgentProcess.Listener()).getNotificationManager();
        Vector list = notify.getNotificationList();
        // The probe record has an empty second field, so finding it relies on equality ignoring
        // that field; a miss gives index -1 and elementAt throws.
        AlertListenerRecord kept = (AlertListenerRecord) list.elementAt(list.indexOf(new AlertListenerRecord("127.0.0.2", "", consolePort)));
        assertEquals(3, kept.getNotifyLevel());
        assertFalse(list.contains(new AlertListenerRecord("127.0.0.3", "", consolePort)));
    }
}
