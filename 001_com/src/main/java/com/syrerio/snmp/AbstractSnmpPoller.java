package com.syrerio.snmp;

/**
 * Base class for SNMP pollers. Holds the polling interval used by the
 * concrete poller.
 */


public abstract class AbstractSnmpPoller
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
            "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";
    /**
     * Shared with subclasses; it is the object given to the constructor, and a null interval is
     * not rejected.
     */
    protected PollingInterval interval;

    public AbstractSnmpPoller(PollingInterval pollingInterval)
    {
        interval = pollingInterval;
    }
}
