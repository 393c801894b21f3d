package com.syrerio.snmp;

/**
 * Decides whether a received SNMPv2 trap goes to its listener.
 */
public interface V2TrapFilter
{
    /**
     * True lets the trap through to its V2TrapListener.
     */
    public boolean filter(SnmpV2PDU trap);
}
