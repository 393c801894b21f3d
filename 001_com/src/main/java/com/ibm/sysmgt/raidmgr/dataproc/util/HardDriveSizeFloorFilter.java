package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

/**
 * Keeps only hard drives whose size is at least minSize (MB).
 */
public class HardDriveSizeFloorFilter implements PhysicalDeviceFilterIntf
{
	private int minSize = 0;

	public HardDriveSizeFloorFilter(int minSize)
	{
		this.minSize = minSize;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		// Devices that are not hard drives are always rejected. The bound is inclusive, so a drive
		// of exactly minSize is kept.
		if (phyDev instanceof HardDrive &&
			((HardDrive) phyDev).getSize() >= minSize)
			return true;

		return false;
	}
}
