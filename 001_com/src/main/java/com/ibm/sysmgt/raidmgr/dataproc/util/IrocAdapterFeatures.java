package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * Feature flags for one adapter, each an int where 0 means not supported and any other value means
 * supported. Fields are public and unchecked, so callers may store any int.
 */
public class IrocAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable {

    static final long serialVersionUID = 1431526506816438649L;
    /** if raid level 0 is allowed, 0 = not supported, else supported  */
    public int raid0;

    /** if raid level 1 is allowed, 0 = not supported, else supported  */
    public int raid1;

    /** if raid level 10 is allowed, 0 = not supported, else supported  */
    public int raid10;

    /** if this device supports ultra160 drives, 0=not supported, else supported */
    public int ultra160scsi;

    /** if this device suppors Ultra320 (U320) drives, 0 = not supported, else supported */
    public int ultra320scsi;

    /**
     * Constructor.
     *
     * @param raid0
     * @param raid1
     * @param raid10
     * @param ultra160scsi
     * @param ultra320scsi
     */
    public IrocAdapterFeatures(int raid0, int raid1, int raid10, int ultra160scsi, int ultra320scsi) {
        this.raid0 = raid0;
        this.raid1 = raid1;
        this.raid10 = raid10;
        this.ultra160scsi = ultra160scsi;
        this.ultra320scsi = ultra320scsi;
    }

    /**
     * Constructor that builds an IrocAdapterFeatures structure appropriate for a given
     * adapter type.
     *
     * @param adapterType	adapter type.
     */
    public IrocAdapterFeatures(int adapterType) {
        // Only adapter type 512 is recognised here; every flag is set to 1 for it.
        switch (adapterType) {
        case 512:
        	raid0 = 1;
            raid1 = 1;
            raid10 = 1;
            ultra160scsi = 1;
            ultra320scsi = 1;
            return;

        default:
            // Any other type fails at construction, so no object exists with flags left at their
            // default of 0 by this constructor.
            throw new IllegalArgumentException("Invalid adapter type passed to IrocAdapterFeatures: "+adapterType);
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buf = new StringBuffer();
        String LN = System.getProperty( "line.separator" );
        buf.append("IrocAdapterFeatures").append(LN);
        buf.append("Raid 0 :  ").append(raid0).append(LN);
        buf.append("Raid 1 :  ").append(raid1).append(LN);
        buf.append("Raid 10:  ").append(raid10).append(LN);
        buf.append("Ultra160: ").append(ultra160scsi).append(LN);
        buf.append("Ultra320: ").append(ultra320scsi).append(LN);

        // trim() drops the final line separator, so the text does not end in a newline.
        return buf.toString().trim();
    }
}
