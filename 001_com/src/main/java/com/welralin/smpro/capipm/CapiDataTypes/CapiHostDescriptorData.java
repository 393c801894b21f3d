package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * One host known to a controller, as listed in CapiKnownHostsData; the host is named by its
 * identifier record. Filled by the capi native library.
 */
public class CapiHostDescriptorData implements Serializable {
    /**
     * Public so the native library can set it; it is null on an object made with the constructor.
     */
    public CapiFlexIdData hostId;

    public CapiHostDescriptorData() {
    }

    public CapiFlexIdData getHostId() {
        return hostId;
    }
}
