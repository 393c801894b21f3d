package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * Memory fitted in one slot of a controller: its size and whether it is ECC protected. Filled
 * by the capi native library as part of CapiControllerData.
 */
public class CapiMemoryData implements Serializable {
    /**
     * The fields are public for the native library to set directly. The setters and getters work
     * on the same fields.
     */
    public long    size;
    public boolean ECCprotected;

    public CapiMemoryData() {
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setECCprotected(boolean ECCprotected) {
        this.ECCprotected = ECCprotected;
    }

    public boolean isECCprotected() {
        return ECCprotected;
    }
}
