package com.syrerio.snmp;

/**
 * A receiver of traps to which listeners subscribe.
 */
public interface TrapInterface
{
}
