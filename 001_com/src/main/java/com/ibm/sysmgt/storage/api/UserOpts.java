package com.ibm.sysmgt.storage.api;

/**
 * Each option is one byte, except the update count, which is a short.
 */
public class UserOpts  extends StorageData implements Cloneable
{
   public byte    bStartupDelay;              //Start up delay time (long sign)
   public byte    bConcurDriveStartCount;     //Drives to start in each load cycle
   public byte    bCopyBackEnabled;           //Enable copyback if affected drive is replaced.
   public byte    bDataScrubDisable;          //When enabled, drives will not be scrubbed before rebuild
   /**
    * Counts updates, so it is a short rather than a single byte.
    */
   public short   sCfgDriveUpdateCount;       //Save config to a drive after this many updates.
   public byte    bHotSwapRebuild;            //When enabled, swapped drives are rebuilt automatically
   public byte    bStage;                   	//Shows if rebuild/expantion/migration is in stage
   public byte    bCluster;                 	//Tell adapter is going to be used for clustering
   public byte    bBiosCompat;               //Enable bios compatibility
   public byte    bUnused;
   public byte    bAutoRearrange;              //When enabled, the virtual devices will be created first.

}//eof
