/*
 * Logs in to a freshly started agent and, for each of five configuration tabs, reads its event
 * list through a method name built from the tab name, checks the newest entry where one is
 * expected, clears the list and checks that the single entry left is that tab's clear event. The
 * agent is destroyed after the test.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Job 9: each tab of the configuration window shows its event log, and clearing it leaves one entry. */
public class EventLogTabsTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    @Test
    public void eachTabLogStartsWithItsManagerAndIsCleared() throws Exception {
        agent = new AgentProcess().start();
        AgentGUIManagerIntf gui = agent.login(new AgentProcess.Listener()).getAgentGUIManager();
        // Each row holds the name used to build get<Name>Events and clear<Name>Events, the key
        // expected last before clearing (null skips that check, as for Schedule), and the key of
        // the one event left after clearing.
        String[][] tabs = {
            {"Notification", "eventNotifyStarted", "eventEventViewerClearN"},
            {"Security", "eventSecurityStarted", "eventEventViewerClearS"},
            {"SNMP", "eventSNMPStarted", "eventEventViewerClearSnmp"},
            {"SMTP", "eventSMTPStarted", "eventEventViewerClearSmtp"},
            {"Schedule", null, "eventEventViewerClearSchedule"}};
        for (String[] tab : tabs) {
            Vector events = (Vector) gui.invokeMethod("get" + tab[0] + "Events", null);
            if (tab[1] != null) {
                assertEquals(tab[1], ((RaidEvent) events.lastElement()).getEventKey());
            }
            gui.invokeMethod("clear" + tab[0] + "Events", null);
            events = (Vector) gui.invokeMethod("get" + tab[0] + "Events", null);
            assertEquals(1, events.size());
            assertEquals(tab[2], ((RaidEvent) events.elementAt(0)).getEventKey());
        }
        // The direct getSecurityEvents call must agree with the cleared Security list read through
        // invokeMethod.
        assertTrue(gui.getSecurityEvents().size() == 1);
    }
}
