package com.syrerio.snmp;

/**
 * A system definition from systems.def, keyed by its address.
 */
public class SystemDef extends Def
{
    public String primaryKey()
    {
        return address;
    }

    public String secondaryKey()
    {
        // No secondary key: a system is found by its address alone.
        return null;
    }

    /**
     * A system definition needs an address.
     */
    public boolean verify()
    {
        return address != null;
    }
}
