/*
 * Accepts a physical device whose device ID equals the given number, once any chained filter has
 * accepted it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceIDFilter implements PhysicalDeviceFilterIntf
{
	private int filterID = -1;
	private PhysicalDeviceFilterIntf nextFilter = null;

	public PhysicalDeviceIDFilter(int filterID)
	{
		this.filterID = filterID;
		nextFilter = null;
	}

	public PhysicalDeviceIDFilter(int filterID, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterID = filterID;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		// Compares getDeviceID, not getDeviceIndex; matching by index is done by
		// PhysicalDeviceIndexFilter instead.
		if (phyDev.getDeviceID() == filterID)
			return true;

		return false;
	}
}
