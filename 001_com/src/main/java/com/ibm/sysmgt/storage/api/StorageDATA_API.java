package com.ibm.sysmgt.storage.api;

/**
 * StorageDATA_API
 * Empty interface of the storage data API.
 */
public interface StorageDATA_API {

} // End of StorageDATA_API
