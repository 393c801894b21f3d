/*
 * Carries a host count and an array of host descriptors as a serializable, cloneable value.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiKnownHostsData implements Cloneable, Serializable {

    /**
     * Nothing keeps numHosts equal to host.length, because the constructor and the setters store
     * each one as given.
     */
    public int                    numHosts;
    public CapiHostDescriptorData host[];

    public CapiKnownHostsData() {
    }

    public CapiKnownHostsData(final int numHosts, final CapiHostDescriptorData host[]) {
        this.numHosts = numHosts;
        this.host = host;
    }

    /**
     * The copy is shallow, so the clone shares the host array and edits to its elements show in
     * both objects.
     */
    public Object clone() {
        try {
            return super.clone();

        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public void setNumHosts(final int numHosts) {
        this.numHosts = numHosts;
    }

    public int getNumHosts() {
        return numHosts;
    }

    public void setHost(final CapiHostDescriptorData host[]) {
        this.host = host;
    }

    public CapiHostDescriptorData[] getHost() {
        return host;
    }
}
