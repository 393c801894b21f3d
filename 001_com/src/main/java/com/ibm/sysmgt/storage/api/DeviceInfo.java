package com.ibm.sysmgt.storage.api;

/**
 * Describes info for a device.
 **/
public class DeviceInfo extends StorageData implements Cloneable
{
    
    /**
     * Device Type.
     **/
    public short sDevType;

    /**
     * Device bus width
     **/
    public short sDevWidth;

    /**
     * Device bus speed
     **/
    public short sDevSpeed;

    /**
     * Device state
     **/
    public short sDevState;
   

    /**
     * Size of the serial number, if one was available.
     **/
    public short sSerialNumSize;

    /**
     * Reserved.
     **/
    public short sResv;


    /**
     * Device parameters packed.
     **/
    public long lDevParms;


    /**
     * Firmware size in bytes.
     **/
    public long lDevFirmSize;

    /**
     * Version of firmware.
     **/
    public Version oDevFirmVers;

    /**
     * Address info for the device.
     **/
    public StorAddr oDevAddr;

    /**
     * Size info for the device.
     **/
    public DeviceSize oDevSize;

    /**
     * Inquiry data.
     **/
    public ScsiInquiryData oDevInq;

    /**
     * Inquiry data valid true/false.
     **/
    public boolean blInqDataValid;



};
