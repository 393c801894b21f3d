package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * The raw page read from an Environment Management Processor (the SAF-TE configuration or
 * status). Filled by the capi native library.
 */
public class CapiEnvironProcessorData implements Serializable {
    /**
     * Public so the native library can fill it. getData returns this array itself, not a copy.
     */
    public byte[] data;

    public CapiEnvironProcessorData() {
    }

    public byte[] getData() {
        return data;
    }
}
