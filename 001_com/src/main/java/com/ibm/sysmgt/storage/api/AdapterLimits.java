/*
 * Holds an adapter's limit counts as public fields, prints them with toDebugString, and supports
 * cloning and Java serialization. The three limits initialized to zero are reset again during
 * deserialization, so they keep a known value when the stream lacks them.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 * Container object for adapter limits.
 */
public class AdapterLimits implements java.lang.Cloneable,  java.io.Serializable, Debuggable
{
    public int iMaxLogicalDrives;
    public int iMaxArrays;
    public int iMaxSpannedArrays;
    public int iMaxChannels;
    public int iMaxSCSIID;
    public int iMaxDevicesPerArray;
    public int iMaxControllers;

    public int iMaxConfiguredDrives = 0;
    public int iMaxAssignedHotSparesPerArray = 0;
    public int iMaxGlobalSpares = 0;

    static final long serialVersionUID = -3860972203729708502L;

    /**
     * Returns 0 for any string Integer.parseInt rejects, null included, so "12a" yields 0; it
     * reads and sets no field.
     */
    public int parseInt(String s) {
        int i = 0;
        try { i = Integer.parseInt(s); } catch (Exception ex){};
        return i;
    }

    private void readObject( java.io.ObjectInputStream in ) 
    	throws java.io.IOException, java.lang.ClassNotFoundException { 
        // These run before defaultReadObject, so values present in the stream overwrite them,
        // while a stream written without these fields leaves them at 0.
        iMaxConfiguredDrives             = 0;
        iMaxAssignedHotSparesPerArray	= 0;
        iMaxGlobalSpares			= 0;
        
        in.defaultReadObject(); 
    } 

  
    public String toDebugString()
    {
        StringBuffer sbBuff = new StringBuffer();
        String sNewline = System.getProperty("line.separator");
        sbBuff.append("AdapterLimits").append(sNewline);
        sbBuff.append("Max logical drives:            ").append(iMaxLogicalDrives).append(sNewline);
        sbBuff.append("Max arrays:                    ").append(iMaxArrays).append(sNewline);
        sbBuff.append("Max spanned arrays:            ").append(iMaxSpannedArrays).append(sNewline);
        sbBuff.append("Max channels:                  ").append(iMaxChannels).append(sNewline);
        sbBuff.append("Max SCSI ID:                   ").append(iMaxSCSIID).append(sNewline);
        sbBuff.append("Max devices per array:         ").append(iMaxDevicesPerArray).append(sNewline);
        sbBuff.append("Max controllers:               ").append(iMaxControllers).append(sNewline);
        sbBuff.append("Max configured drives:         ").append(iMaxConfiguredDrives).append(sNewline);
        sbBuff.append("Max assigned spares per array: ").append(iMaxAssignedHotSparesPerArray).append(sNewline);
        sbBuff.append("Max global spares:             ").append(iMaxGlobalSpares).append(sNewline);
        // trim drops the separator appended after the last line.
        return sbBuff.toString().trim();
    }

    public Object clone()
    {
        try {
            // A shallow field copy; all fields are primitive ints, so the copy shares nothing with
            // the original.
            return super.clone();
        } catch (Exception e)
        {
            // Yields an all-zero instance rather than a copy of this one.
            return new AdapterLimits();
        }
    }
}
