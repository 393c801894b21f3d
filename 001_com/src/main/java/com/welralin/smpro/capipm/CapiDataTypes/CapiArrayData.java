/*
 * Holds the configuration, state and statistics of one array as a mutable record with public
 * fields and matching getters and setters. The full constructor copies each argument in, and
 * derives the hex serial string and its length from the raw serial bytes through
 * CapiPmVar.hexDigit. The no-argument constructor leaves every field at its Java default (zero,
 * false or null), ready to be filled through setters. Nested cache, statistics and member-drive
 * objects are held by reference, and clone copies only this object, so a clone shares them with
 * its source.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import com.welralin.smpro.capipm.CapiPmVar;

import java.io.Serializable;

public class CapiArrayData implements Cloneable, Serializable
{
   public long blockCapacity;
   public long unitNum;
   public long numDrives;
   public long numSpares;
   public long dataChunkSize;
   public long minDriveSize;
   public long creationTimeStamp;
   /**
    * Held by reference: neither the constructor nor the setter copies it, so later changes made by
    * whoever supplied it show up here.
    */
   public CapiCacheParamsData cacheParams;
   public CapiArrayStatsData arrayStats;
   /**
    * Nothing in this class checks the array length against numDrives.
    */
   public CapiMemberDriveData[] memberDrive;
   public String name;
   /**
    * The full constructor is the only place that keeps serialNumberBytes, serialNumber and
    * serialNumberLength in step; each setter changes just its own field.
    */
   public byte[] serialNumberBytes;
   public String serialNumber;
   public int serialNumberLength;
   public int health;
   public int utilityRunning;
   public int raidLevel;
   public int targetId;
   public int preferredOwner;
   public int containerNumber;
   public int numArrayPartitions;
   public long configSequenceNumber;
   public long largestFreePartitionSpace;
   public int numDrivesPerLowLevelArray;
   
   public CapiArrayData()
   {
      super();
   }

   // The serialNumberLength argument is ignored; the length is taken from the hex serial number.
   public CapiArrayData(long blockCapacity, long unitNum, long numDrives, long numSpares, 
         long dataChunkSize, long minDriveSize, long creationTimeStamp, 
         CapiCacheParamsData cacheParams, CapiArrayStatsData arrayStats, 
         CapiMemberDriveData[] memberDrive, String name, byte[] serialNumberBytes, 
         int serialNumberLength, int health, int utilityRunning, 
         int raidLevel, int targetId, int preferredOwner, 
         int containerNumber, int numArrayPartitions, 
         long configSequenceNumber, long largestFreePartitionSpace, 
         int numDrivesPerLowLevelArray)
   {
      super();
      this.blockCapacity = blockCapacity;
      this.unitNum = unitNum;
      this.numDrives = numDrives;
      this.numSpares = numSpares;
      this.dataChunkSize = dataChunkSize;
      this.minDriveSize = minDriveSize;
      this.creationTimeStamp = creationTimeStamp;
      this.cacheParams = cacheParams;
      this.arrayStats = arrayStats;
      this.memberDrive = memberDrive;
      this.name = name;
      this.serialNumberBytes = serialNumberBytes;
      // This must run after serialNumberBytes is assigned, because it reads the field rather than
      // the argument. Swapping the two lines would pass the still-null field instead of the
      // caller's bytes.
      this.serialNumber = CapiPmVar.hexDigit(this.serialNumberBytes);
      // This depends on the line above having set serialNumber. For example, a 12-character hex
      // string stores 12, whatever the caller passed in.
      this.serialNumberLength = serialNumber.length();
      this.health = health;
      this.utilityRunning = utilityRunning;
      this.raidLevel = raidLevel;
      this.targetId = targetId;
      this.preferredOwner = preferredOwner;
      this.containerNumber = containerNumber;
      this.numArrayPartitions = numArrayPartitions;
      this.configSequenceNumber = configSequenceNumber;
      this.largestFreePartitionSpace = largestFreePartitionSpace;
      this.numDrivesPerLowLevelArray = numDrivesPerLowLevelArray;
   }

   public Object clone()
   {
      try
      {
         // Object.clone makes a shallow copy. Primitives and String references are copied, but
         // memberDrive, serialNumberBytes, cacheParams and arrayStats are the same objects in both
         // copies, so mutating one of them through either copy shows in the other. The catch
         // cannot fire because the class implements Cloneable.
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setBlockCapacity(long blockCapacity)
   {
      this.blockCapacity = blockCapacity;
   }

   public long getBlockCapacity()
   {
      return blockCapacity;
   }

   public void setUnitNum(long unitNum)
   {
      this.unitNum = unitNum;
   }

   public long getUnitNum()
   {
      return unitNum;
   }

   public void setNumDrives(long numDrives)
   {
      this.numDrives = numDrives;
   }

   public long getNumDrives()
   {
      return numDrives;
   }

   public void setNumSpares(long numSpares)
   {
      this.numSpares = numSpares;
   }

   public long getNumSpares()
   {
      return numSpares;
   }

   public void setDataChunkSize(long dataChunkSize)
   {
      this.dataChunkSize = dataChunkSize;
   }

   public long getDataChunkSize()
   {
      return dataChunkSize;
   }

   public void setMinDriveSize(long minDriveSize)
   {
      this.minDriveSize = minDriveSize;
   }

   public long getMinDriveSize()
   {
      return minDriveSize;
   }

   public void setCreationTimeStamp(long creationTimeStamp)
   {
      this.creationTimeStamp = creationTimeStamp;
   }

   public long getCreationTimeStamp()
   {
      return creationTimeStamp;
   }

   public void setCacheParams(CapiCacheParamsData cacheParams)
   {
      this.cacheParams = cacheParams;
   }

   public CapiCacheParamsData getCacheParams()
   {
      // Returns the shared object, so changing its fields changes this array's cache settings too.
      return cacheParams;
   }

   public void setArrayStats(CapiArrayStatsData arrayStats)
   {
      this.arrayStats = arrayStats;
   }

   public CapiArrayStatsData getArrayStats()
   {
      return arrayStats;
   }

   public void setMemberDrive(CapiMemberDriveData[] memberDrive)
   {
      this.memberDrive = memberDrive;
   }

   /**
    * Returns the stored array itself, not a copy, so writing to its elements changes this record.
    */
   public CapiMemberDriveData[] getMemberDrive()
   {
      return memberDrive;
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
    * Sets only the string: serialNumberBytes and serialNumberLength keep their old values, so
    * update them as well wherever they must match.
    */
   public void setSerialNumber(String serialNumber) 
   {
      this.serialNumber = serialNumber;
   }

   /**
    * Does not re-derive serialNumber or serialNumberLength. Call their setters too, or build a new
    * object through the full constructor.
    */
   public void setSerialNumberBytes(byte[] serialNumberBytes) 
   {
      this.serialNumberBytes = serialNumberBytes;
   }

   public String getSerialNumber() 
   {
      return serialNumber;
   }

   /**
    * Returns the live array, so byte changes made through it reach this record.
    */
   public byte[] getSerialNumberBytes()
   {
      return serialNumberBytes;
   }
   
   public int getSerialNumberLength() 
   {
      return serialNumberLength;
   }

   /**
    * Stored as given, with no check against serialNumber.length().
    */
   public void setSerialNumberLength(int serialNumberLength) 
   {
      this.serialNumberLength = serialNumberLength;
   }

   /**
    * @param health The health to set.
    */
   public void setHealth(int health)
   {
      this.health = health;
   }

   /**
    * @return Returns the health.
    */
   public int getHealth()
   {
      return health;
   }

   /**
    * @param utilityRunning The utilityRunning to set.
    */
   public void setUtilityRunning(int utilityRunning)
   {
      this.utilityRunning = utilityRunning;
   }

   /**
    * @return Returns the utilityRunning.
    */
   public int getUtilityRunning()
   {
      return utilityRunning;
   }

   /**
    * @param raidLevel The raidLevel to set.
    */
   public void setRaidLevel(int raidLevel)
   {
      this.raidLevel = raidLevel;
   }

   /**
    * @return Returns the raidLevel.
    */
   public int getRaidLevel()
   {
      return raidLevel;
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
    * @param containerNumber The containerNumber to set.
    */
   public void setContainerNumber(int containerNumber)
   {
      this.containerNumber = containerNumber;
   }

   /**
    * @return Returns the containerNumber.
    */
   public int getContainerNumber()
   {
      return containerNumber;
   }

   /**
    * @param numArrayPartitions The numArrayPartitions to set.
    */
   public void setNumArrayPartitions(int numArrayPartitions)
   {
      this.numArrayPartitions = numArrayPartitions;
   }

   /**
    * @return Returns the numArrayPartitions.
    */
   public int getNumArrayPartitions()
   {
      return numArrayPartitions;
   }

   /**
    * @param configSequenceNumber The configSequenceNumber to set.
    */
   public void setConfigSequenceNumber(long configSequenceNumber)
   {
      // A plain store with no ordering check, so a smaller sequence number than the current one is
      // accepted.
      this.configSequenceNumber = configSequenceNumber;
   }

   /**
    * @return Returns the configSequenceNumber.
    */
   public long getConfigSequenceNumber()
   {
      return configSequenceNumber;
   }

   /**
    * @param largestFreePartitionSpace The largestFreePartitionSpace to set.
    */
   public void setLargestFreePartitionSpace(long largestFreePartitionSpace)
   {
      this.largestFreePartitionSpace = largestFreePartitionSpace;
   }

   /**
    * @return Returns the largestFreePartitionSpace.
    */
   public long getLargestFreePartitionSpace()
   {
      return largestFreePartitionSpace;
   }

   /**
    * @param numDrivesPerLowLevelArray The numDrivesPerLowLevelArray to set.
    */
   public void setNumDrivesPerLowLevelArray(int numDrivesPerLowLevelArray)
   {
      this.numDrivesPerLowLevelArray = numDrivesPerLowLevelArray;
   }

   /**
    * @return Returns the numDrivesPerLowLevelArray.
    */
   public int getNumDrivesPerLowLevelArray()
   {
      return numDrivesPerLowLevelArray;
   }
}
