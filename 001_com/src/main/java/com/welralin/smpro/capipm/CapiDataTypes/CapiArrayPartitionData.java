/*
 * Describes one partition of an array: its start and size, identifiers, owner and access fields,
 * plus the statistics and cache settings attached to it. The full constructor derives the array
 * and partition serial strings from their raw byte arrays through CapiPmVar.hexDigit. The
 * no-argument constructor leaves every field at its default for setters to fill. Nested objects
 * and arrays are held by reference, and clone is shallow.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import com.welralin.smpro.capipm.CapiPmVar;

import java.io.Serializable;

public class CapiArrayPartitionData implements Cloneable, Serializable
{
   /**
    * startLba and sizeLba are stored independently. Nothing here checks their sum, so callers
    * computing an end position, e.g. start 2048 plus size 4096 giving 6144, must guard against
    * overflow themselves.
    */
   public long startLba;
   public long sizeLba;
   public long unitNum;
   public String name;
   public byte[] arraySerialNumberBytes;
   public byte[] partitionSerialNumberBytes;
   public String arraySerialNumber;
   public String partitionSerialNumber;
   public CapiArrayStatsData stats;
   public CapiCacheParamsData cacheParams;
   public int targetId;
   public int preferredOwner;
   public int arrayIndex;
   public int zoneAccess;

   public CapiArrayPartitionData()
   {
      super();
   }

   public CapiArrayPartitionData(long startLba, long sizeLba, long unitNum,
         String name,  byte[] arraySerialNumberBytes, 
         byte[] partitionSerialNumberBytes,
         CapiArrayStatsData stats, CapiCacheParamsData cacheParams, 
         int targetId, int preferredOwner, int arrayIndex, int zoneAccess)
   {
      super();
      this.startLba = startLba;
      this.sizeLba = sizeLba;
      this.unitNum = unitNum;
      this.name = name;
      this.arraySerialNumberBytes = arraySerialNumberBytes;
      // This reads the field assigned on the line above, so the two lines must stay in this order.
      this.arraySerialNumber = CapiPmVar.hexDigit(this.arraySerialNumberBytes);
      this.partitionSerialNumberBytes = partitionSerialNumberBytes;
      // The partition serial follows the same pattern. Both strings are fixed at construction and
      // are not refreshed by later byte setters.
      this.partitionSerialNumber = CapiPmVar.hexDigit(this.partitionSerialNumberBytes);
      this.stats = stats;
      this.cacheParams = cacheParams;
      this.targetId = targetId; 
      this.preferredOwner = preferredOwner;
      this.arrayIndex = arrayIndex;
      this.zoneAccess = zoneAccess;
   }

   public Object clone()
   {
      try
      {
         // Shallow copy: the result shares both serial byte arrays, stats and cacheParams with the
         // source, while primitives and String references are copied.
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setStartLba(long startLba)
   {
      this.startLba = startLba;
   }

   public long getStartLba()
   {
      return startLba;
   }

   public void setSizeLba(long sizeLba)
   {
      this.sizeLba = sizeLba;
   }

   public long getSizeLba()
   {
      return sizeLba;
   }

   public void setUnitNum(long unitNum)
   {
      this.unitNum = unitNum;
   }

   public long getUnitNum()
   {
      return unitNum;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   /**
    * Changing the bytes leaves arraySerialNumber as it was; set the string too to keep the two in
    * step.
    */
   public void setArraySerialNumberBytes(byte[] arraySerialNumberBytes)
   {
      this.arraySerialNumberBytes = arraySerialNumberBytes;
   }

   public byte[] getArraySerialNumberBytes()
   {
      return arraySerialNumberBytes;
   }

   /**
    * Likewise, partitionSerialNumber is not recomputed from the new bytes.
    */
   public void setPartitionSerialNumberBytes(byte[] partitionSerialNumberBytes)
   {
      this.partitionSerialNumberBytes = partitionSerialNumberBytes;
   }

   public byte[] getPartitionSerialNumberBytes()
   {
      return partitionSerialNumberBytes;
   }
   
   public void setArraySerialNumber(String arraySerialNumber) 
   {
      this.arraySerialNumber = arraySerialNumber;
   }

   public String getArraySerialNumber() 
   {
      return arraySerialNumber;
   }

   public void setPartitionSerialNumber(String partitionSerialNumber) 
   {
      this.partitionSerialNumber = partitionSerialNumber;
   }

   public String getPartitionSerialNumber() 
   {
      return partitionSerialNumber;
   }
   
   public void setStats(CapiArrayStatsData stats)
   {
      this.stats = stats;
   }

   public CapiArrayStatsData getStats()
   {
      return stats;
   }

   public void setCacheParams(CapiCacheParamsData cacheParams)
   {
      this.cacheParams = cacheParams;
   }

   public CapiCacheParamsData getCacheParams()
   {
      return cacheParams;
   }
   
   /**
    * @param targetId The targetId to set.
    */
   public void setTargetId(int targetId)
   {
      this.targetId = targetId;
   }

   /**
    * @return Returns the targetId.
    */
   public int getTargetId()
   {
      return targetId;
   }

   /**
    * @param preferredOwner The preferredOwner to set.
    */
   public void setPreferredOwner(int preferredOwner)
   {
      this.preferredOwner = preferredOwner;
   }

   /**
    * @return Returns the preferredOwner.
    */
   public int getPreferredOwner()
   {
      return preferredOwner;
   }

   /**
    * @param arrayIndex The arrayIndex to set.
    */
   public void setArrayIndex(int arrayIndex)
   {
      this.arrayIndex = arrayIndex;
   }

   /**
    * @return Returns the arrayIndex.
    */
   public int getArrayIndex()
   {
      return arrayIndex;
   }

   /**
    * @param zoneAccess The zoneAccess to set.
    */
   public void setZoneAccess(int zoneAccess)
   {
      // Stored as given, with no range check.
      this.zoneAccess = zoneAccess;
   }

   /**
    * @return Returns the zoneAccess.
    */
   public int getZoneAccess()
   {
      return zoneAccess;
   }
}
