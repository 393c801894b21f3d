package com.syrerio.snmp;

/**
 * Decides whether a received SNMPv1 trap goes to its listener.
 */
public interface TrapFilter
{
    /**
     * True lets the trap through to its TrapListener; false keeps it from that listener.
     */
    public boolean filter(SnmpTrap trap);
}
