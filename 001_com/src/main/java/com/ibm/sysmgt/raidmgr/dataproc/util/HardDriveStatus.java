package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the ServeRAID data proc remembers about each hard drive between scans, keyed by
 * DeviceID: its serial number, whether it supports self-tests and write cache enable, the last
 * self-test result and the progress of a running self-test.
 */
public class HardDriveStatus implements Serializable
{
	static final long serialVersionUID = -1688353245093715276L;

	private Hashtable serialNumbers = new Hashtable();
	private Hashtable supportsSelfTests = new Hashtable();
	private Hashtable supportsWriteCacheEnable = new Hashtable();
	private Hashtable selfTestResults = new Hashtable();
	private Hashtable selfTestProgress = new Hashtable();

	/**
	 * True if no drive was seen at this address before or the drive there now has another
	 * serial number; the serial number is remembered for the next scan. The cached data of a
	 * replaced drive is dropped.
	 */
	public synchronized boolean isDriveNewOrReplaced(DeviceID deviceID, String serialNumber)
	{
		// put returns the old serial number, or null the first time, so this one call both records
		// the serial number and reports the previous one. A null serialNumber throws
		// NullPointerException here.
		Object previous = serialNumbers.put(deviceID, serialNumber);
		// equals is called on the new serial number, so a null previous value compares unequal and
		// counts as a new drive.
		if (serialNumber.equals(previous))
			return false;
		// A replaced drive must not inherit the old drive's self-test and write cache data. These
		// four removals must match the tables kept above.
		supportsSelfTests.remove(deviceID);
		supportsWriteCacheEnable.remove(deviceID);
		selfTestResults.remove(deviceID);
		selfTestProgress.remove(deviceID);
		return true;
	}

	public synchronized boolean getDriveSupportsSelfTests(DeviceID deviceID)
	{
		// A drive with nothing stored reads as false.
		return Boolean.TRUE.equals(supportsSelfTests.get(deviceID));
	}

	public synchronized void setDriveSupportsSelfTests(DeviceID deviceID, boolean supported)
	{
		supportsSelfTests.put(deviceID, Boolean.valueOf(supported));
	}

	public synchronized boolean getDriveSupportsWriteCacheEnable(DeviceID deviceID)
	{
		return Boolean.TRUE.equals(supportsWriteCacheEnable.get(deviceID));
	}

	public synchronized void setDriveSupportsWriteCacheEnable(DeviceID deviceID, boolean supported)
	{
		supportsWriteCacheEnable.put(deviceID, Boolean.valueOf(supported));
	}

	/**
	 * Returns the last self-test result stored for the drive; 8 (unknown) when none is known.
	 */
	public synchronized int getLastDriveSelfTestResult(DeviceID deviceID)
	{
		Integer result = (Integer) selfTestResults.get(deviceID);
		return (result == null) ? 8 : result.intValue();
	}

	public synchronized void setDriveSelfTestResult(DeviceID deviceID, int result)
	{
		selfTestResults.put(deviceID, new Integer(result));
	}

	/**
	 * True if the last progress stored for the drive is that of a running self-test.
	 */
	public synchronized boolean getSelfTestInProgress(DeviceID deviceID)
	{
		HardDriveSelfTestProgress progress = (HardDriveSelfTestProgress) selfTestProgress.get(deviceID);
		// No stored progress means no running self-test.
		return progress != null && progress.getSelfTestState() == 48;
	}

	public synchronized void setDriveSelfTestProgress(DeviceID deviceID, HardDriveSelfTestProgress progress)
	{
		selfTestProgress.put(deviceID, progress);
	}
}
