/*
 * Accepts a physical device whose DeviceID is in the given vector, after the optional chained
 * filter accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

import java.util.Vector;

public class PhysicalDevice_DeviceIDsFilter implements PhysicalDeviceFilterIntf
{
	private Vector filterIDs = null;
	private PhysicalDeviceFilterIntf nextFilter = null;

	public PhysicalDevice_DeviceIDsFilter(Vector filterIDs)
	{
		this.filterIDs = filterIDs;
		nextFilter = null;
	}

	public PhysicalDevice_DeviceIDsFilter(Vector filterIDs, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterIDs = filterIDs;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		// Vector.contains tests each element with equals, so the vector must hold DeviceID values
		// and must not be null; an empty vector rejects every device.
		if (filterIDs.contains(phyDev.toDeviceID()))
			return true;

		return false;
	}
}
