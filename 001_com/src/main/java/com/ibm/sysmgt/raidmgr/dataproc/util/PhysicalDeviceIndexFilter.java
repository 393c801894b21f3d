package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorHardDrive;

/*
 * This filter is used when retrieving PhysicalDevice Objects by index on
 * any controller.  This allows more than one Device of type X that are
 * Channel and Slot specific to be retrieved properly based on a given
 * device.
 *
 * Only the deviceIndex of DuraStorHardDrives is treated as controller
 * specific.
 */
public class PhysicalDeviceIndexFilter implements PhysicalDeviceFilterIntf
{
	private int filterID = -1;
	private PhysicalDeviceFilterIntf nextFilter = null;
	private StorageController controller = null;

	public PhysicalDeviceIndexFilter(int filterID)
	{
		this.filterID = filterID;
		nextFilter = null;
	}

	public PhysicalDeviceIndexFilter(int filterID, PhysicalDeviceFilterIntf nextFilter)
	{
		this.filterID = filterID;
		this.nextFilter = nextFilter;
	}

	/**
	 * With a controller given, the index of a DuraStor drive is looked up relative to that
	 * controller.
	 */
	public PhysicalDeviceIndexFilter(StorageController controller, int filterID, PhysicalDeviceFilterIntf nextFilter)
	{
		this.controller = controller;
		this.filterID = filterID;
		this.nextFilter = nextFilter;
	}

	public boolean accept(PhysicalDevice phyDev)
	{
		if (nextFilter != null &&
			nextFilter.accept(phyDev) == false)
			return false;

		// Every other device, or any device when no controller was given, is compared by its plain
		// device index.
		if (this.controller != null && phyDev instanceof DuraStorHardDrive)
		{
			if (((DuraStorHardDrive)phyDev).getDeviceIndex(this.controller) == filterID)
				return true;
		}
		else if (phyDev.getDeviceIndex() == filterID)
				return true;

		return false;
	}
}
