/*
 * Builds a LocalDataProc holding one simulated ServeRAID adapter before each test and drives it
 * only through invokeMethod, reading results back through getConfig. createLogicalDrive always
 * mirrors onto drives 0:0 and 0:1, so the first call creates array 0 and later calls add drives to
 * it. setState returns only the operation's return code. The tests check array counts, free space
 * and drive states after accepted calls, and after refused calls, which come back as negative
 * codes with the configuration left unchanged. The class-level hooks point the user.dir property
 * at a new temporary directory and restore it afterwards.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.StorRet;

import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: operations on a simulated ServeRAID adapter along the agent's path, invokeMethod. */
public class SimulatedOperationsTest {
    /**
     * Holds the original user.dir across the class so restoreDir can put it back.
     */
    private static String savedDir;
    private LocalDataProc dp;
    private int adapterID;

    @BeforeClass
    public static void logsToTempDir() throws Exception {
        savedDir = System.getProperty("user.dir");
        // Every test in the class then sees user.dir as a new, empty temporary directory.
        System.setProperty("user.dir", Files.createTempDirectory("dataproc").toString());
    }

    @AfterClass
    public static void restoreDir() {
        System.setProperty("user.dir", savedDir);
    }

    @Before
    public void simulatedAdapter() throws Exception {
        dp = new LocalDataProc();
        // The drive strings match the DeviceIDs and sizes the tests rely on: 0:0 and 0:1 of 1000
        // MB, and 1:3 of 2000 MB.
        dp.invokeMethod("addServeRaidAdapter", new Object[] {SimulatedAdaptersTest.adapterTable(12,
            new AdapterFeatures(12), new int[] {0, 1}, new String[] {"0:0:1000", "0:1:1000", "1:3:2000"})});
        // Kept because every DeviceID and operation below names the adapter by this ID.
        adapterID = adapter().getID();
    }

    private Adapter adapter() throws Exception {
        // The configuration is read again on each call, so callers see the state after the last
        // operation; only the first adapter is returned.
        return (Adapter) ((RaidSystem) dp.invokeMethod("getConfig", null)).enumerateAdapters().nextElement();
    }

    private StorRet createLogicalDrive(int logicalDriveID, int dataMB) throws Exception {
        Vector members = new Vector();
        members.addElement(new DeviceID(adapterID, 0, 0));
        members.addElement(new DeviceID(adapterID, 0, 1));
        return (StorRet) dp.invokeMethod("createLogDrv", new Object[] {new Integer(adapterID), new Integer(0),
            members, new Integer(logicalDriveID), new Integer(dataMB), new Integer(1), new Integer(0)});
    }

    private int setState(int channel, int device, int state) throws Exception {
        // The state is sent as a Short and only the return code comes back, so callers read the
        // drive's state through adapter().
        return ((StorRet) dp.invokeMethod("setPhysDevState",
            new Object[] {new DeviceID(adapterID, channel, device), new Short((short) state)})).iReturnCode;
    }

    @Test
    public void operationsChangeTheConfiguration() throws Exception {
        // The first drive creates array 0 on the two members, and the second fits into the same
        // array.
        assertEquals(0, createLogicalDrive(0, 300).iReturnCode);
        assertEquals(0, createLogicalDrive(1, 200).iReturnCode);
        Array array = adapter().getArray(0);
        assertEquals("A", array.getDisplayID());
        assertEquals(2, array.getHardDriveCount());
        assertEquals(2, array.getLogicalDriveCount());
        // two RAID-1 drives of 300 and 200 MB on two 1000 MB members
        assertEquals(1000, array.getFreeSpace());
        // All the free space is one block after the two drives.
        assertEquals(1, array.getFreeSlotCount());

        assertEquals(0, setState(1, 3, 133));
        HardDrive spare = (HardDrive) adapter().getChannel(1).getDriveWithDeviceID(3);
        assertEquals(133, spare.getState());
        // The spare also shows up in the adapter's hot-spare container, not only as a state.
        assertEquals(1, adapter().getHotSpareDrivesContainer().getChildCount());

        assertEquals(0, ((StorRet) dp.invokeMethod("deleteLogDrv",
            new Object[] {new Integer(adapterID), new Integer(0)})).iReturnCode);
        array = adapter().getArray(0);
        assertEquals(1, array.getLogicalDriveCount());
        // the space of the deleted first drive and the space after the second are apart
        assertEquals(2, array.getFreeSlotCount());

        assertEquals(0, ((StorRet) dp.invokeMethod("deleteArray",
            new Object[] {new Integer(adapterID), new Integer(0)})).iReturnCode);
        // The array is deleted even though logical drive 1 is still on it, and getArray(0) then
        // returns null.
        assertNull(adapter().getArray(0));
    }

    @Test
    public void growingTheArrayGrowsTheMirrorWithTheData() throws Exception {
        assertEquals(0, createLogicalDrive(0, 300).iReturnCode);
        Vector added = new Vector();
        added.addElement(new DeviceID(adapterID, 1, 3));
        // Drive 1:3 joins the array as a third member.
        assertEquals(0, ((StorRet) dp.invokeMethod("increaseVirtDevSizes",
            new Object[] {new Integer(adapterID), new Short((short) 0), added})).iReturnCode);
        // 300 MB on two drives grown to three: 450 MB, mirrored
        assertEquals(450, adapter().getLogicalDrive(0).getParitySpace());
    }

    @Test
    public void refusedOperationsComeBackAsErrorReturns() throws Exception {
        assertEquals(0, createLogicalDrive(0, 300).iReturnCode);
        // more than the array holds
        assertEquals(-2, createLogicalDrive(1, 5000).iReturnCode);
        assertEquals(1, adapter().getArray(0).getLogicalDriveCount());
        // a free drive added to the array, and 2 x 1300 MB where 3000 - 600 MB are free
        Vector members = new Vector();
        members.addElement(new DeviceID(adapterID, 0, 0));
        members.addElement(new DeviceID(adapterID, 1, 3));
        // Worked example: 2400 MB are free against the 2600 MB asked for, so the call returns -2.
        assertEquals(-2, ((StorRet) dp.invokeMethod("createLogDrv", new Object[] {new Integer(adapterID),
            new Integer(0), members, new Integer(1), new Integer(1300), new Integer(1), new Integer(0)})).iReturnCode);
        // After the refusal, drive 1:3 stays at state 129 and the array keeps its two members, so
        // nothing of the attempt remains.
        assertEquals(129, adapter().getChannel(1).getDriveWithDeviceID(3).getState());
        assertEquals(2, adapter().getArray(0).getHardDriveCount());
        // an array member cannot become a hot spare
        assertEquals(-5, setState(0, 0, 133));
        // The refused member keeps its state of 137.
        assertEquals(137, adapter().getChannel(0).getDriveWithDeviceID(0).getState());
        // no such logical drive
        assertEquals(-2, ((StorRet) dp.invokeMethod("deleteLogDrv",
            new Object[] {new Integer(adapterID), new Integer(7)})).iReturnCode);
    }

    @Test
    public void refusedLsiLogicalDriveLeavesTheAddedDriveFree() throws Exception {
        // A second adapter is added, so the configuration now holds two.
        dp.invokeMethod("addLSIAdapter", new Object[] {SimulatedAdaptersTest.adapterTable(257, null,
            new int[] {0}, new String[] {"0:0:1000", "0:1:1000", "0:2:1000"})});
        // With two adapters, 1 - adapterID picks the one that is not the ServeRAID adapter; this
        // works when their IDs are 0 and 1.
        Adapter lsi = ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(1 - adapterID);
        Vector members = new Vector();
        members.addElement(new DeviceID(lsi.getID(), 0, 0));
        members.addElement(new DeviceID(lsi.getID(), 0, 1));
        assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", new Object[] {new Integer(lsi.getID()),
            new Integer(0), members, new Integer(0), new Integer(300), new Integer(1), new Integer(0)})).iReturnCode);
        // a third, free drive and 2 x 1300 MB where 3000 - 600 MB are free
        members.addElement(new DeviceID(lsi.getID(), 0, 2));
        // Refused as in the ServeRAID case: 2600 MB are asked for where 2400 MB are free.
        assertEquals(-2, ((StorRet) dp.invokeMethod("createLogDrv", new Object[] {new Integer(lsi.getID()),
            new Integer(0), members, new Integer(1), new Integer(1300), new Integer(1), new Integer(0)})).iReturnCode);
        // Read again after the call, because the earlier lsi object was taken before it.
        lsi = ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(lsi.getID());
        assertEquals(129, lsi.getChannel(0).getDriveWithDeviceID(2).getState());
        assertEquals(2, lsi.getArray(0).getHardDriveCount());
        // Worked example: 2000 MB on the two members minus 2 x 300 MB leaves 1400 MB, so the
        // refused attempt took no space.
        assertEquals(1400, lsi.getArray(0).getFreeSpace());
        // a second logical drive that fits
        members.removeElementAt(2);
        // Back on the two original members, 2 x 200 MB fits in the 1400 MB free, so the array
        // still accepts drives after the refusal.
        assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", new Object[] {new Integer(lsi.getID()),
            new Integer(0), members, new Integer(1), new Integer(200), new Integer(1), new Integer(0)})).iReturnCode);
    }
}
