package com.ibm.sysmgt.storage.api;

/**
 *  This class stores info about a particular channel.  
 **/

public class ChannelInfo extends StorageData implements Cloneable
{
    /**
     *  Number of the channel.
     **/
    public int iChanNum;

    /**
     *  The initiator ID assigned to this channel.
     **/
    public int iChanInitID;

    /** 
     *  The type of channel.
     **/ 
    public int iChanType; 

    /**
     *  The bus width.
     **/
    public int iChanWidth;

    /**
     *  The bus speed.
     **/
    public int iChanSpeed;

    /**
     *  Number of devices on this channel.
     **/
    public int iChanDevCount; 

    /**
     *  Total number of physical disks on this channel.  
     **/
    public int iChanDiskCount;

    /**
     *  Total number of DDD devices on this channel.
     **/
    public int iChanDDDCount; 

    /**
     *   The total number of SAF-TE devices on this channel.
     **/
    public int iChanSafteCount;

    /**
     *  Reserved.
     **/
    public int iResv;

};
