/*
 * Extends StorageStatistics with two public long error counters and adds no behavior.
 */
package com.ibm.sysmgt.storage.api;

public class PhysicalDeviceStatistics extends StorageStatistics implements Cloneable
{

	public long lErrors;
	public long lSmartErrors;

}
