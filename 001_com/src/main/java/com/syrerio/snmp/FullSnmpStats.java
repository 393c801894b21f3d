/*
 * Extends the basic send and receive counts with retry, timeout, varbind and response-time
 * figures. All are public fields set once by the constructor, and the send and receive counts go
 * to BasicSnmpStats, which supplies its fixed default Status.
 */
package com.syrerio.snmp;

public class FullSnmpStats extends BasicSnmpStats
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    public int retries;
    public int timeouts;
    public int varbindsSent;
    public int varbindsRecv;
    public int minRspTime;
    public int maxRspTime;
    /**
     * Declared long, unlike the int minimum and maximum, so that a sum of many response times has
     * room beyond the int range.
     */
    public long totalRspTime;

    public FullSnmpStats(int numSends,
                         int numReceives,
                         int numRetries,
                         int numTimeouts,
                         int numVarBindsOut,
                         int numVarBindsIn,
                         int minResponseTime,
                         int maxResponseTime,
                         long totalResponseTime)
    {
        super(numSends, numReceives);

        retries = numRetries;
        timeouts = numTimeouts;
        varbindsSent = numVarBindsOut;
        varbindsRecv = numVarBindsIn;
        minRspTime = minResponseTime;
        maxRspTime = maxResponseTime;
        totalRspTime = totalResponseTime;
    }
}
