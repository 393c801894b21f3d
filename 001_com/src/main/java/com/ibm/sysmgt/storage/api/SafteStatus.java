package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

/* ************************************************************
 *
 * Note: !!!!! java class EXACTLY maps to store the structure
 * defined in 'storodi.h', which is original C header file to
 * store the same structure.
 * Carefully review & confirm the java storage structure when
 * it requires any modification at 'storodi.h'.
 */

public class SafteStatus extends StorageData  implements Cloneable, Serializable {
    // make serializable
    static final long serialVersionUID = 4609036145205040119L;


    /**
     * Field sizes and order mirror the native status structure, so array lengths must not change
     * without the matching native change.
     */
    public SafteStatus() {
        super();
    }


    /**
     * Slot scsi ID list
     */
    public byte[] bSlotScsiId = new byte[16];

    //Fan status
    // 0 = not installed
    // 1 = working
    // 2 = failed
    public byte[] bFanStatus = new byte[4];

    // Power supply status
    // 0 = not installed
    // 1 = working
    // 2 = failed
    public byte[] bPowerSupplyStatus = new byte[4];

    // Door lock
    // 0 = cannot determine
    // 1 = locked
    // 2 = unlocked
    /** not support */
    public byte bDoorLockStatus;

    // Speaker
    // 0 = on
    // 1 = off
    /** not support */
    public byte bSpeakerStatus;

    // Temperature sensor status
    // bit 0 = cannot determine
    // bit 1 = over temp
    // bit 2 = under temp
    // bit 3 = not installed
    // bit 4 = not available
    // bit 5 = out of range (use bTempOutOfRangeFlag1)
    public byte[] bTempSensorStatus = new byte[4];

    // Flags indicating which sensors are out of range (1 byte per sensor -
    // group status only)
    // 0 = in range
    // 1 = out of range
    /** not support */
    public byte bTempOutOfRangeFlag1;

    // Flags indicating which sensors are out of range (2 bytes - group status
    // only - for up to 8 fans)
    // 0 = in range
    // 1 = out of range
    /** not support */
    public byte bTempOutOfRangeFlag2;

    // Number of bytes held in vendor-unique bytes entry
    // (will be at the end of the Group Status only - Device Status
    // will not have this byte or any bytes afterward)
    public byte bVendorUniqueByteCount;

    // Vendor-unique bytes
    /** not support */
    public byte[] bVendorUniqueBytes = new byte[1];
} // End of SafteStatus
