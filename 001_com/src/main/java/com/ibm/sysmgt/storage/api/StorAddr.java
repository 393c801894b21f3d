package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class StorAddr extends StorageData  implements Cloneable, Serializable, Debuggable {
    // make serializable
    static final long serialVersionUID = -4864368537039066594L;

    /**
     * All address parts start at zero and cDllName at eight zero chars until set.
     */
    public StorAddr() {
        super();
    }

    /**
     * logical system id, generate by API
     */
    public int iSystemID;

    /**
     * bus contains this controller (RAID expansion enclosure)
     */
    public int iEnclosureID;

    /**
     * physical port within controller (RAID controller)
     */
    public int iSubSysID;

    /**
     * loop within physical port (IDE, parallel SCSI)
     */
    public int iLoopID;

    /**
     * physical device within controller (RAID device)
     */
    public int iAdapterID;

    /**
     * logical device within controller
     */
    public int iVirtDevID;

    /**
     * array group
     */
    public int iArrayID;

    /**
     * channel within array group
     */
    public int iChannelID;

    /**
     * physical device within loop (IDE), controller (RAID)
     */
    public int iPhysDevID;

    /**
     * lun of physical or logical device
     */
    public int iLunID;

    /**
     * Reserved.
     */
    public int iResv1;

    /**
     * Reserved.
     */
    public int iResv2;

    /**
     * Reserved.
     */
    public int iResv3;

    /**
     * Reserved.
     */
    public int iResv4;

    /**
     * Reserved.
     */
    public long lMap;

    /**
     * JRM internal use
     */
    public char[] cDllName = new char[8];


    /**
     * Only the main address parts are listed; enclosure, reserved fields, lMap and cDllName are
     * left out.
     */
    public String toDebugString() {
        StringBuffer sTBuffer = new StringBuffer();
        String lineSeparator = System.getProperty("line.separator");
        sTBuffer.append("StorAddr").append(lineSeparator);
        sTBuffer.append("System ID:        ").append(iSystemID).append(lineSeparator);
        sTBuffer.append("Subsystem ID:     ").append(iSubSysID).append(lineSeparator);
        sTBuffer.append("Loop ID:          ").append(iLoopID).append(lineSeparator);
        sTBuffer.append("Adapter ID:       ").append(iAdapterID).append(lineSeparator);
        sTBuffer.append("Logical drive ID: ").append(iVirtDevID).append(lineSeparator);
        sTBuffer.append("Array ID:         ").append(iArrayID).append(lineSeparator);
        sTBuffer.append("Channel ID:       ").append(iChannelID).append(lineSeparator);
        sTBuffer.append("Device ID:        ").append(iPhysDevID).append(lineSeparator);
        sTBuffer.append("LUN ID:           ").append(iLunID).append(lineSeparator);
        // Trimming drops the trailing line separator.
        return sTBuffer.toString().trim();
    }


} // End of StorAddr
