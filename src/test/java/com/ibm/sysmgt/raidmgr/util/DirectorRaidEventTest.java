/*
 * Checks how DirectorRaidEvent turns a console event into management-server qualifiers, and how an
 * event type gives an alert severity. user.dir points at a temp folder while the class runs and is
 * restored afterwards.
 */
package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;

import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules by which RAID events become management-server events. */
public class DirectorRaidEventTest {
    private static String savedDir;

    @BeforeClass
    public static void logsToTempDir() throws Exception {
        savedDir = System.getProperty("user.dir");
        System.setProperty("user.dir", Files.createTempDirectory("event").toString());
    }

    @AfterClass
    public static void restoreDir() {
        System.setProperty("user.dir", savedDir);
    }

    @Test
    public void consoleEventsGetTheirQualifiersOrBecomeAConfigurationChange() {
        // The same array is checked on the mapped event, so its arguments must come through
        // unchanged.
        Object[] args = {"A"};
        DirectorRaidEvent mapped = DirectorRaidEvent.mapGUIEvent(
            new ClientRaidEvent("host", 1, "guiEventInfDeleteArray", args, null, 0));
        assertArrayEquals(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY, mapped.getQualifiers());
        assertEquals("guiEventInfDeleteArray", mapped.getEventKey());
        assertArrayEquals(args, mapped.getEventKeyArgs());

        // A key without its own mapping falls back to the generic configuration change, with key
        // eventConfigChanged and no arguments.
        DirectorRaidEvent unmapped = DirectorRaidEvent.mapGUIEvent(
            new ClientRaidEvent("host", 1, "guiEventInfCopyBackStarted", args, null, 0));
        assertArrayEquals(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE, unmapped.getQualifiers());
        assertEquals("eventConfigChanged", unmapped.getEventKey());
        assertNull(unmapped.getEventKeyArgs());
    }

    @Test
    public void eventTypesGiveTheAlertSeverities() {
        // information, warning, fatal, progress, anything else
        int[][] typeSeverity = {{1, 4}, {2, 3}, {4, 0}, {8, 4}, {16, 5}};
        // Each row pairs a type with its expected severity; for example, type 4 gives 0 and type
        // 16 gives 5.
        for (int i = 0; i < typeSeverity.length; i++) {
            DirectorRaidEvent event = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID, "host",
                typeSeverity[i][0], "eventConfigChanged", null, "changed", 0);
            assertEquals(typeSeverity[i][1], event.getSeverity());
        }
    }
}
