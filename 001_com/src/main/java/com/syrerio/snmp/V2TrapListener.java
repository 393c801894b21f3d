package com.syrerio.snmp;

/**
 * Receives the SNMPv2 traps that pass its filter.
 */
public interface V2TrapListener
{
    /**
     * Gets only SNMPv2 traps, as an SnmpV2PDU; SNMPv1 traps go to TrapListener.
     */
    public void handle(SnmpV2PDU trap);
}
