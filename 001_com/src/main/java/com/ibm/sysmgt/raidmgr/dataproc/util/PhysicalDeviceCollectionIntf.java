/*
 * Source of physical devices, or of their IDs, narrowed by a device filter.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

public interface PhysicalDeviceCollectionIntf
{
	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter);
	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter);
}
