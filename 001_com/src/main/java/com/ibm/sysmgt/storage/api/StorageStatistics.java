/*
 * Shared read, write and error counters, which VirtualDeviceStatistics extends with cache hit
 * counts.
 */
package com.ibm.sysmgt.storage.api;

public class StorageStatistics extends StorageData implements Cloneable
{
   public long lReads;
   public long lReadSectors;
   public long lWrites;
   public long lWriteSectors;
   public long lErrors;

}//eof
