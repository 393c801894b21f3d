package com.ibm.sysmgt.storage.api;

/* ************************************************************
 *
 * Note: !!!!! java class EXACTLY maps to store the structure
 * defined in 'storodi.h', which is original C header file to
 * store the same structure.
 * Carefully review & confirm the java storage structure when
 * it requires any modification at 'storodi.h'.
 */

public class ScsiInquiryData extends StorageData  implements Cloneable {

    /**
     * All fields start at zero; values are filled in after construction, one byte per decoded
     * inquiry field rather than packed bits.
     */
    public ScsiInquiryData() {
        super();
    }

    // SCSI Inquiry data
    public byte bDeviceType;       // Peripheral device type field
    /**
     * Bytes run in native structure order, so new fields must go where the native layout puts
     * them.
     */
    public byte bDeviceTypeQual;   // Peripheral qualifier field
    public byte bDeviceTypeMod;    // Device type modifier
    public byte bRemovableMedia;   // 'Media is removable'

    public byte bANSIVersion;      // ANSI SCSI version
    public byte bECMAVersion;      // ECMA version
    public byte bISOVersion;       // ISO version

    public byte bRespDataFor;      // Response data format
    public byte bReserved1;
    public byte bTermIoProc;       // If true, terminate I/O process if
                                   // error has occurred
    public byte bAsynEvntNot;      // If true asynchronous event
                                   // notification is supported
    public byte bAddSenseLength;   // Length of additional sense buffer
                                   // (bytes after the sense data)

    public byte bReserved2;

    public byte bReserved3;
    /**
     * Holds the enclosure services flag as its own byte, not the raw inquiry byte with bit 6 set.
     */
    public byte bEncSer;           // Enclosure services (bit 6); If true,
                                   // contains embedded enclosure services
    public byte bReserved4;

    public byte bSoftReset;        // If true, RAID controller responds to
                                   // soft reset option
    public byte bCmndQueue;        // If true, supports command queueing
    public byte bReserved5;
    public byte bLinkedCmnds;      // If true, supports linked commands
    public byte bSynchronous;      // If true, supports synchronous data
                                   // transfere requests
    public byte bWide16Bit;        // If true, supports 16-bit bus
    public byte bWide32Bit;        // If true, supports 32-bit bus
    public byte bRelativeAddr;     // If true, supports relative address

    /**
     * SCSI Inquiry vendor ID
     */
    public byte[] bVendorId = new byte[8];
    /**
     * SCSI Inquiry product ID
     */
    public byte[] bProductId = new byte[16];
    /**
     * SCSI Inquiry product revision
     */
    public byte[] bProductRevLevel = new byte[4];
    /**
     * SCSI Inquiry VPD - not support
     */
    public byte[] bVendorSpecific = new byte[20];

    /**
     * SCSI Inquiry data fields - not support
     */
    public byte[] bReservedFuture = new byte[40];

    /**
     * SCSI Inquiry data buffer
     */
    public byte[] bVendorData = new byte[160];


}  // End of ScsiInquiryData
