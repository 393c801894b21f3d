package com.syrerio.snmp.data;

/**
 * This class just identifies when data has been found in a read-only column. 
 */
public class ReadOnly 
extends SpecialValue 
{
	/**
	 * The marker holds no state, so every ReadOnly equals every other.
	 */
	public boolean equals(Object object)
	{
		return (object instanceof ReadOnly);
	}

	public String toString()
	{
		return "ReadOnly";
	}
}
