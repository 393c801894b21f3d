/*
 * Accepts a physical device whose device type equals the given type, once any chained filter
 * accepts it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceTypeFilter implements PhysicalDeviceFilterIntf
{
	/**
	 * Overwritten by both constructors, so the -1 initializer never takes effect.
	 */
	private int filterType = -1;
	private PhysicalDeviceFilterIntf nextFilter = null;

	public PhysicalDeviceTypeFilter(int filterType)
	{
		this.filterType = filterType;
		nextFilter = null;
	}

	public PhysicalDeviceTypeFilter(int filterType, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterType = filterType;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		if (phyDev.getDeviceType() == filterType)
			return true;

		return false;
	}
}
