package com.ibm.sysmgt.raidmgr.eventviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * Job 6 of the console: the agent reports what an action did to a simulated adapter, the event
 * viewer lists it and Clear empties it; an error event sounds the console's alarm until it is
 * silenced.
 */
public class EventViewerTest {

    @After
    public void stop() {
        // Runs after every test, failed or not, so the local agent stops polling and user.dir is
        // restored.
        ConsoleSupport.done();
    }

    /**
     * 300 tries of 100 ms give 30 seconds, two of the agent's 15-second polls.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // the agent polls the adapters every 15 seconds
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void defunctDriveIsListedAndSoundsTheAlarmUntilSilenced() throws Exception {
        // The scratch folder is set before the local system starts the agent.
        ConsoleSupport.workDir();
        ManagedSystem local = ConsoleSupport.localSystem();
        EventViewer viewer = ConsoleSupport.eventViewer();
        GUIDataProc dp = local.getGUIDataProc();
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:0:4096", "0:1:4096"));
        Adapter adapter = (Adapter) dp.getConfig().enumerateAdapters().nextElement();
        // "Create hot-spare drive", then "Set drive state to defunct" on it
        DeviceID drive = new DeviceID(adapter.getID(), 0, 1);
        assertEquals(0, dp.setPhysDevState(drive, (short) 133).iReturnCode);
        assertEquals(0, dp.setPhysDevState(drive, (short) 4).iReturnCode);

        EventTableModel model = viewer.getTableModel();
        // Waits for the defunct-drive event itself in row 0, not just for a first row.
        waitFor(() -> model.getRowCount() > 0 && "agentEventErrDefunctDriveFRU".equals(model.getEventList()[0].getEventKey()));
        RaidEvent defunct = model.getEventList()[0];
        // 4 is the level that AlertRoutingTest's FATAL_ONLY interest lets through.
        assertEquals(4, defunct.getEventType());
        assertEquals(dp.getServerName(), model.getValueAt(0, EventTableModel.NAME));

        // the alarm sounds: the system turns critical and Silence alarm is offered, until pressed
        AbstractRaidAction silence = ConsoleSupport.launch().getContinuousAlarm().getSilenceEventAlarmAction();
        // The alarm is raised only when the event reaches the console's listener, so this waits as
        // well.
        waitFor(silence::isEnabled);
        assertEquals(2, local.getSystemStatus());
        silence.actionPerformed(new ActionEvent(silence, ActionEvent.ACTION_PERFORMED, null));
        // Pressing Silence alarm disables the action at once.
        assertFalse(silence.isEnabled());

        viewer.clearEvents();
        assertEquals(0, model.getRowCount());
    }
}
