package com.syrerio.snmp.metadata;

/**
 * <CODE>MibOpaque</CODE> represents an Opaque
 * mib type.<p>
 *
 */
public class MibOpaque extends MibType {
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * Constructor
	 */
	public MibOpaque(MibModule module) {
		super(module);
	} // end MibOpaque()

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
		// Type code for Opaque, distinct from OCTET STRING's 9.
		return 10;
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
		// With no range set, every length is accepted.
		if (range != null)
			return range.withinRange(length);
		else
			return true;
	}

	/**
	 * Returns a string representation of this object.
	 */
	public String toString() {
		// Unlike OctetString, no hint or range is shown here.
		return (new String("Opaque"));
	} // end toString
}
