package com.ibm.sysmgt.storage.api;

/**
 * Sizes are longs, and the BIOS and firmware versions are held as Version objects.
 */
public class SubSystemInfo extends StorageData implements Cloneable
{
   public short         sSubSysNum;           //Subsystem Number 
   public short         sSubSysType;          //Type of Subsystem...(1...n)
   public short         sSubSysVers;          //Subsystem Version   
   public short         sSubSysLocTyp;        //1 = internal 2 = External    
   public short         sSubSysLocNum;        //Location Number of Subsystem 
   public short         sSubSysLoopCount;     //Number of Loops In Subsystem    
   public short         sSubSysDevCount;      //Number of Devices in Subsystem
   public short         sReserved;            //Not Used

   public long        lSubSysBIOSSize;      //Size of Bios Code
   public long        lSubSysFirmSize;		 //Size of device firmware in bytes

   public Version       sSubSysBIOSVers;         //Version of Sub System BIOS
   public Version       sSubSysFirmVers;		 //Version of Sub Systemfirmware

   /**
    * The parent address goes here; no constructor sets it, so it starts null.
    */
   public StorAddr      sSubSysAddr;          //Add Parent Addr here...(blank)

}//eof
