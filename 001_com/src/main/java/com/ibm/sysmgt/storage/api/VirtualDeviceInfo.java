package com.ibm.sysmgt.storage.api;

/**
 * Holds the counts, the state and the sizes, plus a list of chunks.
 */
public class VirtualDeviceInfo extends StorageData implements Cloneable
{

   public int                    iVirtDevCount;       //Count of LD's that make up Virt Device
   public short                    sVirtDevState;       //State of Virt Device (OPTL, etc)
   public short                    sRaidLevel;          //Raid Level 0, 3, 4, 5 etc.
   /**
    * Unused chunk entries should be -1 (0xFFFF).
    */
   public short                    sChunkUnitCount;     //Chunk Units Not Used (-1)...
   //Should Be Filled With  Blanks (0xFFFF)..

   public long             lVirtDevParms;   //Internal Virtual Drive Parameter (adapter)
   public long             lStripeSize;     //Stripe Size Units (Blocks 0 thru N) etc.
   public long             lMegaByteSize;   //MegaByte Size Of This Virtual Device (Abolute)

   /**
    * These three fields have package access, so code outside the package cannot reach them.
    */
   StorAddr               oVirtDevAddr;        //OUTPUT= The address of this Virtual Device
   DeviceSize             oVirtDevSize;        //Size of this Logical Device
   VirtualDeviceGroup[]   oChunks;             //Array (chunk list) Physical Devs in Group
                                               //(Note: Max 16 Chunk devices or Internal (256K))

 
   public VirtualDeviceInfo() 
   {
     // Makes 16 slots, all null; the chunk objects themselves are not created here.
     oChunks = new VirtualDeviceGroup[16];
     return ;
   }

}//eof
