package com.syrerio.snmp;

/**
 * Receives the SNMPv1 traps that pass its filter.
 */
public interface TrapListener
{
    /**
     * Gets only SNMPv1 traps; SNMPv2 traps go to V2TrapListener.
     */
    public void handle(SnmpTrap trap);
}
