package com.syrerio.snmp.metadata;

/**
 * <CODE>MibOctetString</CODE> represents an OCTET STRING
 * mib type.
 *
 */
public class MibOctetString extends MibType {

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * Constructor
     */
    public MibOctetString(MibModule module) {
        super(module);
    } // end MibOctetString()

    /**
     * Constructor with optional name
     */
    public MibOctetString(MibModule module, String name) {
        super(module, name);
    } // end MibOctetString()

    /**
     * Constructor with optional name and range
     * specified.
     */
    public MibOctetString(MibModule module, String name, MibRangeSubtype range) {
        // The range is added after the name is set; hasProperLength and toString read it from the
        // inherited range field.
        super(module, name);
        addRangeSubtype(range);
    } // end MibOctetString

    /**
     * Convenience method that returns the root type of a hierarchy.
     */
    public MibType getActualType() {
        return this;
    } // end getActualType

    /**
     * Returns the MibValue type.
     */
    public int getTypeEnum() {
        // Type code for OCTET STRING; other types use 10, 11 and 12, so codes must stay distinct.
        return 9;
    } // end getTypeEnum()

    /**
     * Does the specified size have a length that is within this
     * type's range specification? Note that this method does not consider parent ranges.
     * For example, if this type or any of its superclasses define a range of (0..42) and
     * this type defines a range of (10..20), a request for length 100 would fail. This method
     * only checks the explicitly defined length for this type.
     *
     * If no range is specified, the length is assumed to be in range.
     *
     * @param length length of a specific instance
     *
     * @return true if the length is within the specified range of values
     */
    public boolean hasProperLength(int length) {
        // With no SIZE constraint any length passes, including zero.
        if (range != null)
            return range.withinRange(length);
        else
            return true;
    }

    /**
     * Returns a string representation of this object.
     */
    public String toString() {
        // Output looks like "OctetString <255a> SIZE[0..255]" when a hint and range are both set.
        String buffer = new String("OctetString");
        if (displayHint != null)
            buffer = buffer + " <" + displayHint + ">";
        if (range != null)
            buffer = buffer + " SIZE" + range.toString();
        return buffer;
    } // end toString
}
