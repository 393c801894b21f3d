package com.syrerio.snmp;

/**
 * This class defines filtering supported for Traps. This class uses
 * the given filter parameters to decide if a trap was intended for
 * the given filter.
 */
public class BasicTrapFilter implements TrapFilter
{

    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    /**
     * Use this value as the filter value when you want to let anything go through.
     */
    public static final int ALL = -1;
    /**
     * A null string, or ALL for an int field, means that criterion matches any trap.
     */
    private String source;
    private String enterprise;
    private int genericTrap;
    private int specificTrap;

    /**
     * An empty filter will let anything through.
     */
    public BasicTrapFilter()
    {
        this.source = null;
        this.enterprise = null;
        // The same value as ALL, so an empty filter lets every trap through.
        this.genericTrap = -1;
        this.specificTrap = -1;
    }

    public BasicTrapFilter(String address,
                           String enterprise,
                           int generic,
                           int specific)
    {
        this.source = address;
        this.enterprise = enterprise;
        this.genericTrap = generic;
        this.specificTrap = specific;
    }

    /**
     * A trap passes through the filter if it matches all the given 
     * criteria.
     */
    public boolean filter(SnmpTrap trap)
    {
        // Each flag is set only on an exact match or when its criterion is a wildcard.
        boolean sourceMatches = false;
        boolean enterpriseMatches = false;
        boolean genericMatches = false;
        boolean specificMatches = false;

        if (this.source != null)
        {
            // Compared as strings and case-sensitive, so the filter address must equal
            // agentAddr.toString(). The trap's agentAddr must be non-null whenever a source is
            // set.
            if (this.source.equals(trap.agentAddr.toString()))
                sourceMatches = true;
        }
        else
        {
            sourceMatches = true;
        }

        if (this.enterprise != null)
        {
            if (this.enterprise.equals(trap.enterprise.toString()))
            {
                enterpriseMatches = true;
            }
        }
        else
        {
            enterpriseMatches = true;
        }

        if (this.genericTrap != ALL)
        {
            if (this.genericTrap == trap.genericTrap)
                genericMatches = true;
        }
        else
        {
            genericMatches = true;
        }

        if (this.specificTrap != ALL)
        {
            if (this.specificTrap == trap.specificTrap)
                specificMatches = true;
        }
        else

        {
            specificMatches = true;
        }

        // All four criteria must hold; a single mismatch rejects the trap.
        if (sourceMatches && enterpriseMatches && genericMatches
                && specificMatches) return true;
        else
            return false;

    }
}
