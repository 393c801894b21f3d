/*
 * Accepts a physical device whose DeviceID equals the given one, after the optional chained filter
 * accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDevice_DeviceIDFilter implements PhysicalDeviceFilterIntf
{
	private DeviceID filterID = null;
	private PhysicalDeviceFilterIntf nextFilter = null;

	public PhysicalDevice_DeviceIDFilter(DeviceID filterID)
	{
		this.filterID = filterID;
		nextFilter = null;
	}

	public PhysicalDevice_DeviceIDFilter(DeviceID filterID, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterID = filterID;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		// Builds a DeviceID from the device on each call and compares it with equals, so the match
		// follows DeviceID's own equality rule.
		if (phyDev.toDeviceID().equals(filterID))
			return true;

		return false;
	}
}
