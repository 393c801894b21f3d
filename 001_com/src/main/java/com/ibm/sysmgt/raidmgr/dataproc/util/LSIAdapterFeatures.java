package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * Feature flags for one adapter, each an int where 0 means not supported and any other value means
 * supported.
 */
public class LSIAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable {

    static final long serialVersionUID = 5851139993416992782L;
    /** if raid level 0 is allowed, 0 = not supported, else supported  */
    public int raid0;

    /** if raid level 1 is allowed, 0 = not supported, else supported  */
    public int raid1;

    /** if raid level 1E is allowed, 0 = not supported, else supported - stripe + mirror */
    public int raid1E;

    /**
     * Constructor.
     *
     * @param raid0
     * @param raid1
     * @param raid1E
     */
    public LSIAdapterFeatures(int raid0, int raid1, int raid1E) {
        this.raid0 = raid0;
        this.raid1 = raid1;
        this.raid1E = raid1E;
    }

    /**
     * Constructor that builds an LSIAdapterFeatures structure appropriate for a given
     * adapter type.
     *
     * @param adapterType	adapter type.
     */
    public LSIAdapterFeatures(int adapterType) {
        switch (adapterType) {
        // Types 257 and 258 share one profile: RAID 0 off, RAID 1 and 1E on.
        case 257:
        case 258:
        	raid0 = 0;
            raid1 = 1;
            raid1E = 1;
            return;

        default:
            // Any other type is rejected, so this constructor never leaves all flags at 0.
            throw new IllegalArgumentException("Invalid adapter type passed to LSIAdapterFeatures: "+adapterType);
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buf = new StringBuffer();
        String LN = System.getProperty( "line.separator" );
        buf.append("LSIAdapterFeatures").append(LN);
        buf.append("Raid 0        :                 ").append(raid0).append(LN);
        buf.append("Raid 1 (mirror):                ").append(raid1).append(LN);
        // The label for raid1E reads "Raid 1 (striped)", matching its field note of stripe plus
        // mirror.
        buf.append("Raid 1 (striped):               ").append(raid1E).append(LN);
 
        // trim() drops the final line separator.
        return buf.toString().trim();
    }
}
