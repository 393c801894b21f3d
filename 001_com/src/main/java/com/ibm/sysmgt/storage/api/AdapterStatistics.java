package com.ibm.sysmgt.storage.api;

/**
 * This class contains various statistics collected from the adapter hardware
 */
public class AdapterStatistics extends StorageStatistics
    implements java.lang.Cloneable
{
    /* No additional members in this object!
     */
}
