package com.syrerio.snmp.data;

/**
 * This class just identifies when data indicating that a column cannot be
 * found or read should be sent in an otherwise bulk operation.
 */
public class SendError 
extends SpecialValue 
{
	/**
	 * The marker holds no state, so every SendError equals every other.
	 */
	public boolean equals(Object object)
	{
		return (object instanceof SendError);
	}

	public String toString()
	{
		return "SendError";
	}
}
