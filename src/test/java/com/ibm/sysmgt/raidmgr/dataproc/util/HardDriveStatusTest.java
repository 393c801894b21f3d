/*
 * Checks how HardDriveStatus keeps per-slot drive facts between scans: an unchanged serial number
 * keeps the self-test support flag and progress, a new serial wipes them, and only certain
 * progress values count as a running test. Lookups are keyed by slot value, not by the DeviceID
 * instance.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the ServeRAID data proc remembers of a drive between scans, and when it forgets. */
public class HardDriveStatusTest {
    @Test
    public void aReplacedDriveIsProbedAgain() {
        HardDriveStatus status = new HardDriveStatus();
        DeviceID slot = new DeviceID(0, 1, 2);
        // A slot never seen before counts as new.
        assertTrue(status.isDriveNewOrReplaced(slot, "SN1"));
        status.setDriveSupportsSelfTests(slot, true);
        status.setDriveSelfTestProgress(slot, new HardDriveSelfTestProgress(40));

        // the next scan builds a new DeviceID for the same slot
        assertFalse(status.isDriveNewOrReplaced(new DeviceID(0, 1, 2), "SN1"));
        assertTrue(status.getDriveSupportsSelfTests(new DeviceID(0, 1, 2)));
        assertTrue(status.getSelfTestInProgress(slot));

        // A different serial in the same slot counts as a replacement and clears what was stored
        // for that slot.
        assertTrue(status.isDriveNewOrReplaced(slot, "SN2"));
        assertFalse(status.getDriveSupportsSelfTests(slot));
        assertFalse(status.getSelfTestInProgress(slot));
    }

    @Test
    public void onlyAReadProgressBelowAHundredIsARunningTest() {
        HardDriveStatus status = new HardDriveStatus();
        DeviceID slot = new DeviceID(0, 0, 0);
        // 100 means finished and −1 means not read, so neither counts as in progress.
        status.setDriveSelfTestProgress(slot, new HardDriveSelfTestProgress(100));
        assertFalse(status.getSelfTestInProgress(slot));
        status.setDriveSelfTestProgress(slot, new HardDriveSelfTestProgress(-1));
        assertFalse(status.getSelfTestInProgress(slot));
    }
}
