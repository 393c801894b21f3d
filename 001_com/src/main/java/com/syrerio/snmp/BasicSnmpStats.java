/*
 * Carries SNMP send and receive counts on top of the core Statistics base, whose constructor takes
 * a Status and a second argument that both constructors here fix at 0.
 */
package com.syrerio.snmp;

import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;

public class BasicSnmpStats extends Statistics
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    public int sends;
    public int receives;

    public BasicSnmpStats(int numSends,
                          int numReceives)
    {
        // With no caller-supplied status, a fixed Status(0, 2) is passed.
        super(new Status(0, 2), 0);

        sends = numSends;
        receives = numReceives;
    }

    /**
     * Lets the caller choose the Status instead of the fixed default.
     */
    public BasicSnmpStats(Status status,
                          int numSends,
                          int numReceives)
    {
        super(status, 0);

        sends = numSends;
        receives = numReceives;
    }
}
