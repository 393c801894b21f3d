/*
 * Bundles the outcome of a shared-device request: a StorRet status, a StorAddr naming the device
 * and an option byte, each stored and read back through plain accessors, with toDebugString
 * joining all three into one multi-line text.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * Data class for shared device return data.
 * Data include:
 *     StorRet
 *     StorAddr
 *     option - only the lowest bit is reported by getOption()
 */

public class SharedDevRet implements Cloneable, Serializable, Debuggable {
    static final long serialVersionUID = -8822241900094809587L;

    private StorRet sRet = null;
    private StorAddr sAddr = null;
    private byte option = 0;


    public void setRet(StorRet sRetIn) {
        sRet = sRetIn;
    }

    public void setAddr(StorAddr sAddrIn) {
        sAddr = sAddrIn;
    }

    public void setOption(byte optionIn) {
        option = optionIn;
    }

    public StorRet getRet() {
        return sRet;
    }

    public StorAddr getAddr() {
        return sAddr;
    }

    /**
     * Only bit 0 survives the mask, so a stored 0x03 reads back as 1 and 0x02 reads back as 0.
     */
    public byte getOption() {
        return (byte) (option & 1);
    }

    public String toDebugString() {
        StringBuffer sTBuffer = new StringBuffer();
        String lineSeparator = System.getProperty("line.separator");
        sTBuffer.append("SharedDevRet").append(lineSeparator);
        // A missing status or address is printed as a placeholder instead of being dereferenced.
        sTBuffer.append((sRet == null) ?
                        "null StorRet" : sRet.toDebugString()).append(lineSeparator);
        sTBuffer.append((sAddr == null) ?
                        "null StorAddr" : sAddr.toDebugString()).append(lineSeparator);
        // Prints the byte exactly as stored, without the bit-0 mask that getOption applies.
        sTBuffer.append("Option: ").append(option).append(lineSeparator);
        return sTBuffer.toString().trim();
    }

} // End of SharedDevRet
