package com.syrerio.snmp;

import java.util.Observable;

/**
 * The <i>SnmpStatistics</i> class gathers information
 * about an <i> SnmpSession </i> object.
 * <p> As <i> SnmpPDU </i> objects are sent and received, they 
 * update the <i> SnmpStatistics </i> object, recording
 * the total number sent, the total number received, and also
 * some detailed timing data.
 *
 */

public class SnmpStatistics
extends Observable
{
    static private final String COPYRIGHT =
            "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

    private int numSends;
    private int numRecvs;
    private int numRetries;
    private int numTimeouts;

    private int numVbSent;
    private int numVbRecv;

    /**
     * High starting value so the first measured response time replaces it; a larger first time
     * leaves it unchanged.
     */
    private int minRspTime = 10000000;
    private int maxRspTime;
    private long totalRspTime;

    private long lastUsed = System.currentTimeMillis();

    /**
     * Returns the value of <i>lastUsed</i>.
     */
    public final synchronized long getLastUsed()
    {
        return lastUsed;
    } 


    public final synchronized FullSnmpStats getStats()
    {
        return new FullSnmpStats(numSends, numRecvs, numRetries,
                                 numTimeouts, numVbSent, numVbRecv,
                                 minRspTime, maxRspTime, totalRspTime);
    }


    /**
     * elapsedTime is in milliseconds; timeouts record zero var binds.
     */
    public final synchronized void incrReceives( int elapsedTime, int numVarBinds )
    {
        numRecvs++;
        numVbRecv += numVarBinds;
        totalRspTime += elapsedTime;
        if(elapsedTime < minRspTime)
            minRspTime=elapsedTime;
        if(elapsedTime > maxRspTime)
            maxRspTime=elapsedTime;

        // Observers get only send and receive counts, on each send and receive; retries and
        // timeouts do not notify.
        if( countObservers() > 0 )
        {
            tellObservers();
        }
    }

    public final synchronized void	incrRetries()
    {
        numRetries++;
    } 

    public final synchronized void incrSends( int numVarbinds )
    {
        numSends++;
        numVbSent += numVarbinds;

        if( countObservers() > 0 )
        {
            tellObservers();
        }
    }

    public final synchronized void incrTimeouts()
    {
        numTimeouts++;
    } 

    public final synchronized void setLastUsed( long time )
    {
        lastUsed = time;
    } 

    private final synchronized void tellObservers()
    {
        setChanged();
        notifyObservers( new BasicSnmpStats(numSends,numRecvs) );
        clearChanged();
    }
}
