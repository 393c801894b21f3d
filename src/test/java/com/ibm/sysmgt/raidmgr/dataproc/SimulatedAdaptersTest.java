/*
 * Adds two simulated adapters through the same invokeMethod entry point the agent uses, then reads
 * the configuration back with getConfig and checks the channels, drives and sizes each adapter
 * shows. adapterTable builds the Hashtable the add calls take, and adapterOfType finds an adapter
 * by class. As in the other data proc tests, user.dir points at a temporary folder for the whole
 * class.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: the debug menu's simulated adapters, added through the data proc the agent uses. */
public class SimulatedAdaptersTest {
    /**
     * The original user.dir, restored after all tests.
     */
    private static String savedDir;

    @BeforeClass
    public static void logsToTempDir() throws Exception {
        savedDir = System.getProperty("user.dir");
        System.setProperty("user.dir", Files.createTempDirectory("dataproc").toString());
    }

    @AfterClass
    public static void restoreDir() {
        System.setProperty("user.dir", savedDir);
    }

    /** The table AddServeRaidAdapterDialog or AddLSIAdapterDialog builds. */
    static Hashtable adapterTable(int type, AdapterFeatures features, int[] channels, String[] drives) {
        // Keys are "type" (Integer), "features" (only when given), "channels" (Vector of Integer)
        // and "drives" (Vector of "channel:id:size" strings).
        Hashtable table = new Hashtable();
        table.put("type", new Integer(type));
        // The LSI call passes null, so its table has no "features" entry at all rather than a null
        // value.
        if (features != null) {
            table.put("features", features);
        }
        Vector channelIDs = new Vector();
        for (int i = 0; i < channels.length; i++) {
            channelIDs.addElement(new Integer(channels[i]));
        }
        table.put("channels", channelIDs);
        Vector driveList = new Vector();
        for (int i = 0; i < drives.length; i++) {
            driveList.addElement(drives[i]);
        }
        table.put("drives", driveList);
        return table;
    }

    /**
     * Returns the first adapter that is an instance of the class. If none matches, it fails with
     * the system's nested dump in the message, so the failure shows what was actually built.
     */
    static Adapter adapterOfType(RaidSystem system, Class type) {
        for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();) {
            Adapter adapter = (Adapter) e.nextElement();
            if (type.isInstance(adapter)) {
                return adapter;
            }
        }
        throw new AssertionError("no " + type.getName() + " in " + system.toNestedString(0));
    }

    @Test
    public void addedAdaptersShowTheirChannelsAndDrives() throws Exception {
        LocalDataProc dp = new LocalDataProc();
        // Type 12 with channels 0 and 1 and four drive entries, the last of which has size 0.
        dp.invokeMethod("addServeRaidAdapter", new Object[] {adapterTable(12, new AdapterFeatures(12),
            new int[] {0, 1}, new String[] {"0:0:1000", "0:1:2000", "1:2:3000", "1:3:0"})});
        // Type 257 with one channel and two drives of 4000 each.
        dp.invokeMethod("addLSIAdapter", new Object[] {adapterTable(257, null,
            new int[] {0}, new String[] {"0:0:4000", "0:1:4000"})});

        RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);
        assertEquals(2, system.getAdapterCount());

        Adapter serveRaid = adapterOfType(system, ServeRaidAdapter.class);
        // One child per listed channel: {0, 1} gives 2.
        assertEquals(2, serveRaid.getPhysicalDrivesContainer().getChildCount());
        // a size of 0 is an empty slot
        Vector drives = serveRaid.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        // Of the four entries, "1:3:0" has size 0, so 4 − 1 = 3 drives remain.
        assertEquals(3, drives.size());
        // Channel 1, device 2 is the "1:2:3000" entry, hence size 3000.
        HardDrive drive = (HardDrive) serveRaid.getChannel(1).getDriveWithDeviceID(2);
        assertEquals(3000, drive.getSize());
        assertEquals(129, drive.getState());

        // Takes the other adapter, which relies on the two IDs being 0 and 1. If the ServeRAID
        // adapter is at 1, this picks 0, and the reverse.
        Adapter lsi = system.getAdapter(1 - serveRaid.getID());
        assertEquals(2, lsi.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).size());
    }
}
