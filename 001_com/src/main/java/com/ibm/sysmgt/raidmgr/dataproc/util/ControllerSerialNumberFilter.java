package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;

/**
 * Keeps only the controllers whose product serial number equals the given one (the key of the
 * enclosure event logs).
 */
public class ControllerSerialNumberFilter implements StorageControllerFilterIntf
{
	private String serialNumber;

	public ControllerSerialNumberFilter(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public boolean accept(StorageController storageController)
	{
		// A null serial number given to the constructor throws NullPointerException here. A
		// controller whose serial number is null is rejected.
		return serialNumber.equals(storageController.getProductInfo().getSerialNumber());
	}
}
