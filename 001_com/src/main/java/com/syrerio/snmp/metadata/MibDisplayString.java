package com.syrerio.snmp.metadata;

/**
 * This class represents a DisplayString type.
 */
public class MibDisplayString
	extends MibType
{

	/**
	 * Constructor.
	 *
	 * @param module The module to which the type belongs.
	 */
	public MibDisplayString (MibModule module)
	{
		super (module);
	}


	/**
	 * Get the actual base type for this object. This overrides MibType, since in each
	 * of the base SNMP types in this group, the actual type is just itself.
	 *
	 * @return this
	 */
	public MibType getActualType()
	{
		return this;
	}


	/**
	 * This method returns the numeric type constant that best represents this type.
	 *
	 * @return 5 in all cases.
	 */
	public int getTypeEnum()
	{
		// The code is the same whatever SIZE restriction is present.
		return 5;
	}


	/**
	 * This method tests to see if the length is a valid length for this type.
	 *
	 * @param value The length to be tested
	 * @return <i>true</i> if value is legal and within a SIZE restriction, if it exists
	 */
	public boolean hasProperLength (int value)
	{
		// Without a SIZE restriction every length is accepted, including zero and negative values.
		if (range != null)
		{
			return range.withinRange (value);
		}
		else
		{
			return true;
		}
	}


	/**
	 * Get a textual representation of this class.
	 *
	 * @return "DisplayString", followed by the SIZE restriction if it exists.
	 */
	public String toString()
	{
		String buffer = new String ("DisplayString");
		if (range != null)
		{
			// Only the SIZE restriction is shown. The text is "DisplayString SIZE" followed
			// directly by the range's own text form.
			buffer = buffer + " SIZE" + range.toString();
		}
		return buffer;
	}

}
