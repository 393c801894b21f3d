package com.ibm.sysmgt.storage.api;

/**
 * StorageBASE_API
 * Empty interface of the storage base API.
 */
public interface StorageBASE_API {

} // End of StorageBASE_API
