/*
 * Adds full and partial read hit counters to the inherited read, write and error counts.
 */
package com.ibm.sysmgt.storage.api;

public class VirtualDeviceStatistics extends StorageStatistics  implements Cloneable
{
   public long lFullReadHits;
   public long lPartialReadHits;

}//eof
