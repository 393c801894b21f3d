/*
 * Accepts a physical device whose state equals the given state, after the optional chained filter
 * accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceStateFilter implements PhysicalDeviceFilterIntf
{
	private int filterState = -1;
	private PhysicalDeviceFilterIntf nextFilter = null;

	public PhysicalDeviceStateFilter(int filterState)
	{
		this.filterState = filterState;
		nextFilter = null;
	}

	public PhysicalDeviceStateFilter(int filterState, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterState = filterState;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		// Running the next filter first means a whole chain acts as a logical AND of its tests.
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		if (phyDev.getState() == filterState)
			return true;

		return false;
	}
}
