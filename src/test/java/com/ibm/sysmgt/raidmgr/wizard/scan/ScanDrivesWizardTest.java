package com.ibm.sysmgt.raidmgr.wizard.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5 of the console: scan for new drives on a ServeRAID adapter. A drive put back in a slot
 * that was emptied is found and made ready; a drive that stayed is left as it was.
 */
public class ScanDrivesWizardTest {
    private static GUIDataProc dp;

    @BeforeClass
    public static void localConsole() throws Exception {
        ConsoleSupport.workDir();
        ManagedSystem local = ConsoleSupport.localSystem();
        ConsoleSupport.select(local);
        dp = local.getGUIDataProc();
    }

    @AfterClass
    public static void stop() {
        ConsoleSupport.done();
    }

    private static int state(Adapter adapter, int device) {
        return dp.getConfig().getAdapter(adapter.getID()).getChannel(0).getDriveWithDeviceID(device).getState();
    }

    @Test
    public void scanMakesAReplacedDriveReady() throws Exception {
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:0:4096", "0:1:4096"));
        Adapter adapter = (Adapter) dp.getConfig().enumerateAdapters().nextElement();
        // the hot spare on 0:1 fails and the defunct drive is removed ("Remove defunct drive")
        DeviceID slot = new DeviceID(adapter.getID(), 0, 1);
        // The states are set in this order, and each change must return 0 before the next one.
        for (short state : new short[] {133, 4, 0}) {
            assertEquals(0, dp.setPhysDevState(slot, state).iReturnCode);
        }

        // Actions > Scan for new drives on the adapter: Launch runs the wizard's scan on a thread
        ScanDrivesWizard scan = new ScanDrivesWizard(ConsoleSupport.launch(), adapter, null);
        // run() is called on the test thread, so the scan has finished when it returns.
        scan.run();

        assertEquals(129, state(adapter, 1));
        // Drive 0:0 was never changed, and it ends in the same state as the drive found again.
        assertEquals(129, state(adapter, 0));
        assertTrue(scan.doneButton.isEnabled());
    }
}
