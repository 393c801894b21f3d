/*
 * Predicate deciding whether a physical device passes a filter chain.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public interface PhysicalDeviceFilterIntf
{
	public boolean accept(PhysicalDevice phyDev);
}
