package com.syrerio.snmp.data;

/**
 * This class just identifies when data indicating that the session was closed
 * should be sent in an otherwise bulk operation.
 */
public class SessionClosed 
extends SpecialValue 
{
	/**
	 * The marker holds no state, so every SessionClosed equals every other.
	 */
	public boolean equals(Object object)
	{
		return (object instanceof SessionClosed);
	}

	public String toString()
	{
		return "SessionClosed";
	}
}
