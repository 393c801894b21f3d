package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 * Adapter properties object that contains VPD data.
 * Not the entire contents of the VPD data strucuture
 * is included, it has been reduced to the essentials from all adapters.
 */
public class AdapterVPDData extends StorageData
    implements java.lang.Cloneable,  Debuggable
{
    // adapter VPD
    public byte            bWhoAmI;
    /**
     * The field sizes follow the VPD layout: 1 + 15 + 16×6 + 80 = 192 bytes.
     */
    public byte[]          bPad1 = new byte[15];
    public byte[]          bPartNum = new byte[16];
    public byte[]          bEC = new byte[16];
    public byte[]          bSN = new byte[16];
    public byte[]          bManufacture = new byte[16];
    public byte[]          bCardFru = new byte[16];
    public byte[]          bBatteryFru = new byte[16];
    public byte[]          bPad2 = new byte[80];

    public String toDebugString()
    {
        StringBuffer sbBuff = new StringBuffer();
        String sNewline = System.getProperty("line.separator");
        sbBuff.append("AdapterVPDData").append(sNewline);
        // Bytes are decoded with the platform default charset. Padding bytes inside a field stay
        // in the string, and only the end of the whole text is trimmed.
        sbBuff.append("Part Number:   ").append(new String(bPartNum)).append(sNewline);
        sbBuff.append("Manufacturer:  ").append(new String(bManufacture)).append(sNewline);
        sbBuff.append("Adapter FRU:   ").append(new String(bCardFru)).append(sNewline);
        sbBuff.append("Battery FRU:   ").append(new String(bBatteryFru)).append(sNewline);

        return sbBuff.toString().trim();
    }

}
