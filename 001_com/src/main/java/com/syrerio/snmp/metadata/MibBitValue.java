package com.syrerio.snmp.metadata;

import java.io.Serializable;

/**
 * This is the class representing a bit string value. 
 */

public class MibBitValue
	extends MibValue
	implements Serializable
{

	String value;


	/**
	 * Default constructor.
	 */
	public MibBitValue()
	{
		// Empty strings rather than null, so toString gives ''B.
		name = "";
		value = "";
	}


	/**
	 * Constructor.
	 */
	public MibBitValue (String id, String value)
	{
		super();
		this.name = id;
		// Goes through putValue so that a quoted form such as '0101'B is stored as 0101.
		putValue (value);
	}


	/**
	 * Return the value as a string.
	 *
	 * @return The contents of the value field.
	 */
	public String getValue()
	{
		return value;
	}


	/**
	 * Put a value for this object. Surrounding quotes and a trailing B or b are stripped.
	 *
	 * @param value The String representing the value.
	 */
	public void putValue (String value)
	{
		// The leading quote and a trailing 'B or 'b must both be present. A string missing either
		// is stored unchanged, quotes included.
		if (value.startsWith ("'")
				&& (value.endsWith ("'B") || value.endsWith ("'b")))
		{
			this.value = value.substring (1, value.length() - 2);
		}
		else
		{
			this.value = value;
		}
	}


	/**
	 * Get a textual representation of this class as a string.
	 *
	 * @return the value in single quotes followed by a 'B'
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append ("'");
		buffer.append (value);
		// The B is always uppercase, so '0101'b read in comes back as '0101'B.
		buffer.append ("'B");
		return buffer.toString();
	}

}
