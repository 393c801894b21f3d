package com.syrerio.snmp.metadata;

/**
 * This class represents a Counter type.
 */
public class MibCounter
	extends MibType
{

	/**
	 * Constructor.
	 *
	 * @param module The module to which the type belongs.
	 */
	public MibCounter (MibModule module)
	{
		super (module);
	}


	/**
	 * Constructor.
	 *
	 * @param module The module to which the type belongs.
	 * @param name The name of the type.
	 */
	public MibCounter (MibModule module, String name)
	{
		super (module, name);
	}


	/**
	 * Constructor.
	 *
	 * @param module The module to which the type belongs.
	 * @param name The name of the type.
	 * @param range The value range for the type.
	 */
	public MibCounter (MibModule module, String name, MibRangeSubtype range)
	{
		super (module, name);
		// The range restriction is applied only after the name has been set by the superclass.
		addRangeSubtype (range);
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
	 * @return 1 (Counter) in all cases.
	 */
	public int getTypeEnum()
	{
		// The code is the same whatever the name or range.
		return 1;
	}


	/**
	 * Get a textual representation of this class.
	 *
	 * @return The type-name of this object, "Counter".
	 */
	public String toString()
	{
		return new String ("Counter");
	}
}
