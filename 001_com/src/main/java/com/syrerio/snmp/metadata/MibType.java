package com.syrerio.snmp.metadata;

import java.io.Serializable;

/**
 * Class which describes a MibType. This class is the base class for all
 * other MibType specific classes.
 *
 */
public class MibType implements Serializable
{
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * Type codes returned by getTypeEnum. Subclasses return one of these, and valToString maps
     * them back to labels.
     */
    static final public int UNKNOWN         = 0x00;
    static final public int COUNTER         = 0x01;
    static final public int GAUGE           = 0x02;
    static final public int INTEGER         = 0x03;
    static final public int IPADDRESS       = 0x04;
    static final public int DISPLAYSTRING   = 0x05;
    static final public int NETWORKADDRESS  = 0x06;
    static final public int NSAPADDRESS     = 0x07;
    static final public int OI              = 0x08;
    static final public int OCTETSTRING     = 0x09;
    static final public int OPAQUE          = 0x0A;
    static final public int SEQUENCE        = 0x0B;
    static final public int SEQUENCEOF      = 0x0C;
    static final public int TIMETICKS       = 0x0D;
    static final public int BITSTRING       = 0x0E;
    static final public int COUNTER64       = 0x0F;
    static final public int ENUMERATED      = 0x10;
    static final public int BOOLEAN         = 0x11;

    /** Name of the type */
    public String name;

    /**
     * Display hint for the type
     */
    public String displayHint;

    /**
     * Module of the type
     */
    transient public MibModule module;

    /**
     * Allowed enumerated values that the type can take on
     */
    public MibValueSubtype allowedValues;

    /**
     * Range of the allowed type
     */
    public MibRangeSubtype range;

/**
 * Is the object part of a table.
 */
public boolean inTable;

  /**
   * MibType
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   */
    public MibType(MibModule module)
    {
        // Setting these fields explicitly matches the Java defaults, and inTable starts false.
        name = null;
        displayHint = null;
        range = null;
        allowedValues = null;
        this.module = module;
        inTable = false;
    }

  /**
   * MibType
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   * @param name The name of the variable
   */
    public MibType(MibModule module, String name)
    {
        // This constructor leaves displayHint null and inTable false through field defaults.
        this.name = name;
        this.module = module;
        allowedValues = null;
        range = null;
    }

  /**
   * addRangeSubtype
   *
   * Add a possible range value for the type
   *
   * @param range Possible range value
   */
    public void addRangeSubtype(MibRangeSubtype range)
    {
        // Replaces any earlier range. Only one range subtype is kept despite the method name.
        this.range = range;
    }

  /**
   * addValueSubtype
   *
   * Add a possible value for the type
   *
   * @param value Possible value
   */
    public void addValueSubtype(MibValueSubtype value)
    {
        // Replaces any earlier value set. Only the most recent MibValueSubtype is kept.
        allowedValues = value;
    }

    /**
     * getActualType
     *
     * @return The underlying type
     */
    public MibType getActualType()
    {
        // Base types resolve to themselves, while MibTypeRef overrides this to follow its
        // reference.
        return this;
    }

  /**
   * getDisplayHint
   *
   * @return The display hint
   */
    public String getDisplayHint()
    {
        return displayHint;
    }

  /**
   * getRangeSubtype
   *
   * @return The object of type MibRangeSubtype
   */
    public MibRangeSubtype getRangeSubtype()
    {
        return range;
    }

  /**
   * getTypeEnum
   *
   * @return The underlying type represented as one of the defined integer values
   */
    public int getTypeEnum()
    {
        // Subclasses override this. The base class always reports UNKNOWN.
        return UNKNOWN;
    }

  /**
   * getValueSubtype
   *
   * @return The object of type MibValueSubtype
   */
    public MibValueSubtype getValueSubtype()
    {
        return allowedValues;
    }

    /**
     * @return True if the underlying type is a boolean
     */
    public boolean isBoolean()
    {
        return false;
    }

    /**
     * @return True if the underlying type is enumerated
     */
    public boolean isEnumerated()
    {
        return false;
    }

   /**
    * @return True if the object is used in an SNMP table
    */
    public boolean isInTable()
    {
        return inTable;
    }

   /**
    * Flag this object as being used in an SNMP table
    */
    public void markInTable()
    {
        inTable = true;
    }

  /**
   * toString
   *
   * @return The String representation of the type as defined in the mib
   */
    public String toString()
    {
        // The module name is read only when a name is set, so a nameless type prints without
        // needing a module.
        String buffer = new String("--> ");

        if (name != null)
            buffer = buffer + module.name+"."+name+":";

        if (displayHint != null)
            buffer = buffer + "[" + displayHint+"]";

        if (range != null)
            buffer = buffer + range.toString();

        return buffer;
    }

    //-----------------------------------------------------------------
    // Supporting methods

  /**
   * valToString
   *
   * Use this method to convert a type enumeration value to a String.
   *
   * @param input The type enumeration value
   * @return A String representing the value
   */
    public static String valToString(int input)
    {
            // ENUMERATED, BOOLEAN and any other value outside the listed cases fall through to
            // "Unknown".
            switch(input) {
                    case MibType.UNKNOWN:
                            return "Unknown";
                    case MibType.COUNTER:
                            return "Counter";
                    case MibType.GAUGE:
                            return "Gauge";
                    case MibType.INTEGER:
                            return "Integer";
                    case MibType.IPADDRESS:
                            return "IPAddress";
                    case MibType.DISPLAYSTRING:
                            return "DisplayString";
                    case MibType.NETWORKADDRESS:
                            return "NetworkAddress";
                    case MibType.NSAPADDRESS:
                            return "NSAPAddress";
                    case MibType.OI:
                            return "ObjectIdentifier";
                    case MibType.OCTETSTRING:
                            return "OctetString";
                    case MibType.OPAQUE:
                            return "Opaque";
                    case MibType.SEQUENCE:
                            return "Sequence";
                    case MibType.SEQUENCEOF:
                            return "SequenceOf";
                    case MibType.TIMETICKS:
                            return "TimeTicks";
                    case MibType.BITSTRING:
                            return "BitString";
                    case MibType.COUNTER64:
                            return "Counter64";
            }

            return "Unknown";
    }
}
