package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;

/**
 * A storage enclosure filter interface for DataManager getStorageEnclosures method
 *
 */
public interface StorageEnclosureFilterIntf {

	/**
	 * Return true to keep the enclosure in the result.
	 */
	public boolean accept(StorageEnclosure storageEnclosure);
}
