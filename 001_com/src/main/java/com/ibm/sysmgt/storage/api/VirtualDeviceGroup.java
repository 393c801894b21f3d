package com.ibm.sysmgt.storage.api;

/**
 * One chunk, given by its channel and physical device id.
 */
public class VirtualDeviceGroup extends StorageData implements Cloneable
{
   public short             sChannelID;  //Channel for (Chunk)
   public short             sPhysDevID;  //Address for (Chunk)

}//eof
