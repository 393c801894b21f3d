package com.ibm.sysmgt.raidmgr.wizard.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LDMActionIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LogicalDriveMigrationActions;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5 of the console: logical-drive migration on a simulated ServeRAID adapter. The array's
 * migration actions offer what its drives allow; the wizard's migrated array, built from the
 * drives the user puts in the array, names the drives added and the new RAID level; and the apply
 * action's data-processor call changes the array so.
 */
public class MigrationTest {
    private static GUIDataProc dp;
    /**
     * This is set inside the test, and adapter() reads it, so adapter() is only usable after the
     * adapter is added.
     */
    private static int id;

    @BeforeClass
    public static void localConsole() throws Exception {
        ConsoleSupport.workDir();
        dp = ConsoleSupport.localSystem().getGUIDataProc();
    }

    @AfterClass
    public static void stop() {
        ConsoleSupport.done();
    }

    private static Adapter adapter() {
        // The adapter is fetched by ID on every call rather than kept, so reads after a
        // data-processor change go through the current configuration.
        return dp.getConfig().getAdapter(id);
    }

    /** The migrations the array's Actions menu offers, as type:option. */
    private static String offered(BasicArray array) {
        StringBuffer offered = new StringBuffer();
        AbstractRaidAction[] actions = new LogicalDriveMigrationActions(array).getSubActions();
        for (int i = 0; i < actions.length; i++) {
            // Every sub-action is cast, so one that is not an LDMActionIntf throws
            // ClassCastException.
            LDMActionIntf ldm = (LDMActionIntf) actions[i];
            offered.append(ldm.getMigrationType()).append(':').append(ldm.getMigrationOption()).append(' ');
        }
        // trim drops the last separator. For example, "3:3 1:0 2:0".
        return offered.toString().trim();
    }

    /** The wizard's migrated array: the array with one more drive, as the array panel leaves it. */
    private static MigratedBasicArray migrate(int device, int type, int option) {
        // This always works on array 0 and adds a drive from channel 0.
        BasicArray array = adapter().getBasicArray(0);
        Vector drives = array.getPhysicalDeviceCollection(null);
        drives.addElement(adapter().getChannel(0).getDriveWithDeviceID(device));
        return new MigratedBasicArray(adapter(), array, drives, type, option);
    }

    @Test
    public void raidLevelChangeThenExpansion() throws Exception {
        // Each drive is channel:device:size in MB, here four drives of 4096 MB on channel 0.
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0},
                "0:0:4096", "0:1:4096", "0:2:4096", "0:3:4096"));
        id = ((Adapter) dp.getConfig().enumerateAdapters().nextElement()).getID();
        Vector members = new Vector();
        members.addElement(new DeviceID(id, 0, 0));
        members.addElement(new DeviceID(id, 0, 1));
        // array A: one RAID 0 logical drive of 2000 MB on two drives
        assertEquals(0, dp.createLogDrv(id, 0, members, 0, 2000, 0, 1).iReturnCode);
        // change to RAID 5 (3:3), add free space (1:0), grow the logical drives (2:0)
        assertEquals("3:3 1:0 2:0", offered(adapter().getBasicArray(0)));

        // Drive 0:2 joins the two-drive array with type 3 and option 3, the RAID 5 change offered
        // above.
        MigratedBasicArray toRaid5 = migrate(2, 3, 3);
        assertEquals("[" + new DeviceID(id, 0, 2) + "]", toRaid5.getAddedDriveIDs().toString());
        assertEquals(5, toRaid5.getFirstLogicalDrive().getRaidLevel());
        // MigrationApplyAction, not scheduled
        assertEquals(0, dp.modifyArrayRaidLevel(id, toRaid5.getID(), (short) 5, toRaid5.getAddedDriveIDs()).iReturnCode);
        BasicArray array = adapter().getBasicArray(0);
        assertEquals(3, array.getHardDriveCount());
        assertEquals(5, array.getFirstLogicalDrive().getRaidLevel());
        // Free space is taken before the expansion, so the growth can be checked against it.
        int freeSpace = array.getFreeSpace();

        // Drive 0:3 is added with type 1 and option 0, the free-space migration. It keeps RAID 5.
        MigratedBasicArray expanded = migrate(3, 1, 0);
        assertEquals(5, expanded.getFirstLogicalDrive().getRaidLevel());
        assertEquals(0, dp.increaseArraySize(id, (short) expanded.getFirstLogicalDrive().getID(),
                expanded.getAddedDriveIDs()).iReturnCode);
        array = adapter().getBasicArray(0);
        assertEquals(4, array.getHardDriveCount());
        assertTrue(array.getFreeSpace() > freeSpace);
        assertEquals(137, ((HardDrive) adapter().getChannel(0).getDriveWithDeviceID(3)).getState());
    }
}
