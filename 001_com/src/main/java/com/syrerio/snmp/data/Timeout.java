package com.syrerio.snmp.data;

/**
 * This class just identifies when data indicating that a timeout occurred
 * should be sent in an otherwise bulk operation.
 */
public class Timeout
extends SpecialValue
{
    /**
     * The marker holds no state, so every Timeout equals every other.
     */
    public boolean equals(Object object)
    {
        return (object instanceof Timeout);
    }

    public String toString()
    {
        return "Timeout";
    }
}
