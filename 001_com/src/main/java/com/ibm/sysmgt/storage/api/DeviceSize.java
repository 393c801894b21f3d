package com.ibm.sysmgt.storage.api;

/**
 * Describes the size of a device.
 **/

public class DeviceSize extends Size implements Cloneable
{

    /**
     * Number of sectors in device.
     **/
    public long lSectorCount;

    /**
     * The sector size.
     **/
    public long lSectorSize;

    /**
     * Size multiplier.
     **/

    public long lMultiplier;

};
