package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;

/**
 * A storage controller filter interface for DataManager getStorageControllers method
 *
 */
public interface StorageControllerFilterIntf {

	/**
	 * Return true to keep the controller in the result.
	 */
	public boolean accept(StorageController storageController);
}
