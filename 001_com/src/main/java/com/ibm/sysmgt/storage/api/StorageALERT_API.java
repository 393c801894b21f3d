package com.ibm.sysmgt.storage.api;

/**
 * StorageALERT_API
 * Empty interface of the storage alert API.
 */
public interface StorageALERT_API {

} // End of StorageALERT_API
