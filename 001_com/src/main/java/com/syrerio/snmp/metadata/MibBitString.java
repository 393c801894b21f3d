package com.syrerio.snmp.metadata;

/**
 * This class represents a BIT or BITS type.
 */
public class MibBitString
	extends MibType
{

	/**
	 * Constructor.
	 *
	 * @param module The module to which the type belongs.
	 */
	public MibBitString (MibModule module)
	{
		super (module);
	}


	/**
	 * Add a named bit value to the list.
	 *
	 * @param id The name of the bit.
	 * @param bitNumber The number of the bit specified in the name-value pair.
	 */
	public void addNamedBit (String id, int bitNumber)
	{
		// The value set is created when the first bit is named.
		if (allowedValues == null)
		{
			allowedValues = new MibValueSubtype();
		}
		// The bit number is stored boxed as an Integer, and getNamedBit casts it back. Any value
		// placed in this set must therefore be an Integer.
		allowedValues.addValue (id, new Integer (bitNumber));
	}


	/**
	 * Get this object. This overrides MibType, since in each of the base SNMP types
	 * in this group, the actual type is just itself.
	 *
	 * @return this
	 */
	public MibType getActualType()
	{
		return this;
	}


	/**
	 * Return the bit number for a named bit, given the name.
	 *
	 * @param id The name of the bit for which to return information.
	 * @return The number associated with the named bit if it exists, -1 if there are no named bits.
	 */
	public int getNamedBit (String id)
	{
		// -1 is returned when the type has no value set at all.
		if (allowedValues == null)
		{
			return -1;
		}
		else
		{
			return ((Integer) allowedValues.getValue (id)).intValue();
		}
	}


	/**
	 * This method returns the numeric type constant that best represents this type.
	 *
	 * @return 14 (BitString) in all cases.
	 */
	public int getTypeEnum()
	{
		// Every instance reports the same code, whatever bits are named.
		return 14;
	}


	/**
	 * See if this bit is one of the named bits allowed for this type.
	 *
	 * @param id The name of the bit.
	 * @return <i>true</i> if it is allowed, <i>false</i> otherwise
	 */
	public boolean isAllowedValue (String id)
	{
		// With no named bits, no name is allowed.
		if (allowedValues == null)
		{
			return false;
		}
		else
		{
			return allowedValues.isValue (id);
		}
	}


	/**
	 * Get a textual representation of this class.
	 *
	 * @return The type-name of this object, followed by any named bit restrictions.
	 */
	public String toString()
	{
		String buffer = new String ("BitString");
		// Any named bits are appended straight after "BitString" in the value set's own text form.
		if (allowedValues != null)
		{
			buffer = buffer + allowedValues.toString();
		}
		return buffer;
	}
}
