package com.syrerio.snmp;

/**
 * Polling filter which always calls the subscriber.
 */
public class AlwaysCall implements PollingFilter
{
    
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    /**
     * We always want to call the subscriber, so this routine just returns true.
     * @param userData is the cookie and can be anything.
     * @param newVals is an array of values retrieved from the latest poll.
     * @param oldVals is an array of values retrieved the last time we polled.
     * @param currentTimeMillis the current time in milliseconds.
     */
    public boolean evaluate(Object userData, Object[] newVals, Object[] oldVals,
                            long currentTimeMillis)
    {
        // Every argument is ignored, so null or mismatched value arrays never cause an exception
        // here, and every poll reaches the subscriber.
        return true;
    }
}
