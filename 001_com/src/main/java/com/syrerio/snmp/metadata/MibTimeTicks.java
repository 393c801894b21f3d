package com.syrerio.snmp.metadata;

/**
 * Class which represents a MIB TimeTicks
 *
 *
 * @see MibType
 */
public class MibTimeTicks extends MibType
{
    /**
     * Unreferenced string constant that carries the notice text inside the compiled class.
     */
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

  /**
   * MibTimeTicks
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   */
    public MibTimeTicks(MibModule module)
    {
        // Only the module is set here, so the name stays null and toString in MibType would omit
        // the module prefix.
        super(module);
    }

  /**
   * MibTimeTicks
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   * @param name The name of the variable
   */
    public MibTimeTicks(MibModule module, String name)
    {
        super(module,name);
        return;
    }

  /**
   * MibTimeTicks
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   * @param name The name of the variable
   * @param range Possible range values
   */
    public MibTimeTicks(MibModule module, String name,MibRangeSubtype range)
    {
        super(module, name);
        // The range is stored on the inherited field, and a later addRangeSubtype call replaces it
        // rather than adding to it.
        addRangeSubtype(range);
        return;
    }

  /**
   * getActualType
   *
   * Returns the underlying MIB type
   *
   * @return The actual MIB type
   */
    public MibType getActualType()
    {
        // TimeTicks is a base type, so resolution stops here and never follows a reference.
        return this;
    }

  /**
   * getTypeEnum
   *
   * Returns the enumeration value for the type.
   *
   * @return The enumeration value
   */
    public int getTypeEnum()
    {
        return TIMETICKS;
    }

  /**
   * toString
   *
   * Returns a String representation of this object
   *
   * @return A String representation of this object
   */
    public String toString()
    {
        // The fixed label matches what valToString gives for TIMETICKS.
        return new String("TimeTicks");
    }
}
