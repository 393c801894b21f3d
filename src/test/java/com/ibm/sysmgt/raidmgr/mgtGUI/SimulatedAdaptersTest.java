/*
 * Checks the console's data processor on the local system against simulated adapters. One
 * processor, held in a static field, is set up once for the class and shared by every test. Each
 * test adds its own ServeRAID or LSI adapter. It then reads the configuration tree back to check
 * channels, drives, drive-state changes and whether logical-drive creation is offered. Adapters
 * from earlier tests stay in the configuration, so each test finds its own adapter through the
 * helper that picks the highest adapter ID of a type.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 and 4 of the console: the debug menu's simulated adapters reach the tree, and the drive
 * actions' data-processor calls change them (through the console's GUIDataProc, as the actions do).
 */
public class SimulatedAdaptersTest {
    /**
     * Shared by all tests; adapters added by one test are still present in the next, since nothing
     * removes them.
     */
    private static GUIDataProc dp;

    @BeforeClass
    public static void localConsole() throws Exception {
        // The work folder is set up first, then the local system whose data processor every test
        // uses.
        ConsoleSupport.workDir();
        dp = ConsoleSupport.localSystem().getGUIDataProc();
    }

    @AfterClass
    public static void stop() {
        ConsoleSupport.done();
    }

    /** The last added adapter of a type. */
    private static Adapter adapter(Class type) {
        // Stays null when no child of the configuration is of the given type.
        Adapter found = null;
        for (Enumeration e = dp.getConfig().enumerateChildren(); e.hasMoreElements();) {
            Object o = e.nextElement();
            // Keeps the highest ID seen; for example, with ServeRAID adapters 1 and 3 present it
            // returns 3, the one a test has just added.
            if (type.isInstance(o) && (found == null || ((Adapter) o).getID() > found.getID())) {
                found = (Adapter) o;
            }
        }
        return found;
    }

    @Test
    public void simulatedAdaptersShowTheirChannelsAndDrives() throws Exception {
        // Each drive string starts with channel and device, matching the DeviceID(id, 0, 3) used
        // later for "0:3:4096"; here two drives sit on channel 0 and one on channel 1.
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0, 1}, "0:0:4096", "0:1:4096", "1:2:8192"));
        dp.addLSIAdapter(ConsoleSupport.adapterInfo(257, new Integer[] {0}, "0:0:2048", "0:1:2048"));

        RaidSystem system = dp.getConfig();
        Adapter serveRaid = adapter(ServeRaidAdapter.class);
        assertEquals(2, serveRaid.getChannelCount());
        // The state filter has to match all three simulated drives across both channels.
        assertEquals(3, serveRaid.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129)).size());
        Adapter lsi = adapter(LSIAdapter.class);
        assertEquals(1, lsi.getChannelCount());
        // A null filter is expected to return every drive of the adapter.
        assertEquals(2, lsi.getPhysicalDeviceCollection(null).size());
        assertTrue(system.getServerName().length() > 0);
    }

    @Test
    public void driveActionsChangeTheDriveStateOrReportWhyNot() throws Exception {
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:3:4096", "0:4:4096"));
        int id = adapter(ServeRaidAdapter.class).getID();
        // "Create hot-spare drive" sets a ready drive to hot spare (133)
        StorRet ret = dp.setPhysDevState(new DeviceID(id, 0, 3), (short) 133);
        // A return code of 0 means the state change was accepted; any other value is the error the
        // action would show.
        assertEquals(0, ret.iReturnCode);
        // The adapter is looked up again after the call, so the drive list reflects the new state.
        HardDrive spare = (HardDrive) adapter(ServeRaidAdapter.class).getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133)).firstElement();
        // The device number is the second field of "0:3:4096".
        assertEquals(3, spare.getDeviceID());

        // a ready drive belongs to no array, so it cannot be set online (137): the action shows the error
        ret = dp.setPhysDevState(new DeviceID(id, 0, 4), (short) 137);
        assertTrue(ret.iReturnCode != 0);
    }

    @Test
    public void createLogicalDriveOffersTheSpaceOfADeletedDrive() throws Exception {
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:5:1000", "0:6:1000"));
        int id = adapter(ServeRaidAdapter.class).getID();
        Vector members = new Vector();
        members.addElement(new DeviceID(id, 0, 5));
        members.addElement(new DeviceID(id, 0, 6));
        // Both creations must succeed; otherwise the free-space layout the action is checked
        // against does not exist.
        assertEquals(0, dp.createLogDrv(id, 0, members, 0, 300, 1, 0).iReturnCode);
        assertEquals(0, dp.createLogDrv(id, 0, members, 1, 200, 1, 0).iReturnCode);
        // the first drive's space and the space after the second are two free slots
        assertEquals(0, dp.deleteLogDrv(id, 0).iReturnCode);
        Adapter serveRaid = adapter(ServeRaidAdapter.class);
        // The action is built for array 0 of the re-read adapter; isEnabled reports whether it
        // found space to offer.
        assertTrue(new CreateLogDriveAction(serveRaid, serveRaid.getArray(0), false).isEnabled());
    }
}
