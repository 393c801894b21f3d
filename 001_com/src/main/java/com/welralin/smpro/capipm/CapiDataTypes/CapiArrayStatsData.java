/*
 * Carries read and write counters, totals of sectors read and written, two arrays of bucket counts
 * and an array of CapiArrayStatsHostData, as a mutable serializable record. The full constructor
 * stores each argument directly, including the three arrays by reference. Clone copies only the
 * outer object, so a clone and its source share readBuckets, writeBuckets and hostStat.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiArrayStatsData implements Cloneable, Serializable
{
   public long numReads;
   public long numWrites;
   public long totalSectorsRead;
   public long totalSectorsWritten;
   /**
    * No length is fixed here for readBuckets or writeBuckets; their size is whatever the supplier
    * built, including possibly null.
    */
   public long[] readBuckets;
   public long[] writeBuckets;
   public CapiArrayStatsHostData[] hostStat;
   
   public CapiArrayStatsData()
   {
      super();
   }

   public CapiArrayStatsData(long numReads, long numWrites, 
         long totalSectorsRead, long totalSectorsWritten, long[] readBuckets, 
         long[] writeBuckets, CapiArrayStatsHostData[] hostStat)
   {
      super();
      this.numReads = numReads;
      this.numWrites = numWrites;
      this.totalSectorsRead = totalSectorsRead;
      this.totalSectorsWritten = totalSectorsWritten;
      this.readBuckets = readBuckets;
      this.writeBuckets = writeBuckets;
      this.hostStat = hostStat;
   }

   public Object clone()
   {
      try
      {
         // For independent buckets or host entries, callers must copy those arrays themselves
         // after calling this.
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setNumReads(long numReads)
   {
      this.numReads = numReads;
   }

   public long getNumReads()
   {
      return numReads;
   }

   public void setNumWrites(long numWrites)
   {
      this.numWrites = numWrites;
   }

   public long getNumWrites()
   {
      return numWrites;
   }

   public void setTotalSectorsRead(long totalSectorsRead)
   {
      this.totalSectorsRead = totalSectorsRead;
   }

   public long getTotalSectorsRead()
   {
      return totalSectorsRead;
   }

   public void setTotalSectorsWritten(long totalSectorsWritten)
   {
      this.totalSectorsWritten = totalSectorsWritten;
   }

   public long getTotalSectorsWritten()
   {
      return totalSectorsWritten;
   }

   public void setReadBuckets(long[] readBuckets)
   {
      this.readBuckets = readBuckets;
   }

   public long[] getReadBuckets()
   {
      // Returns the live array, so incrementing an element through it changes this record.
      return readBuckets;
   }

   public void setWriteBuckets(long[] writeBuckets)
   {
      this.writeBuckets = writeBuckets;
   }

   public long[] getWriteBuckets()
   {
      return writeBuckets;
   }

   public void setHostStat(CapiArrayStatsHostData[] hostStat)
   {
      this.hostStat = hostStat;
   }

   public CapiArrayStatsHostData[] getHostStat()
   {
      return hostStat;
   }
}
