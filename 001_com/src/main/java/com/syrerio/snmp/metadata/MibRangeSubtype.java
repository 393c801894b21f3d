package com.syrerio.snmp.metadata;

import java.io.Serializable;
import java.util.Vector;

/**
 * <CODE>MibRangeSubtype</CODE> is used to represent type ranges. For example:
 *
 * <CODE>
 * MIB-Definition1 ::= INTEGER (0..42) --we aren't specifying names here
 * MIB-Definition2 ::= INTEGER (0..42 | 50..62)
 * MIB-Definition3 ::= INTEGER (0 | 3 | 6)
 * </CODE>
 */
public class MibRangeSubtype implements Serializable {
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * maxValues and minValues are parallel: entry i of each forms one range, so both must always
	 * grow together.
	 */
	private Vector maxValues = new Vector();
	private Vector minValues = new Vector();

/**
 * Constructor
 */
public MibRangeSubtype() {
	super();
}
/**
 * Adds a range. Must be one of:
 * <UL>
 * <LI>integer..integer</LI>
 * <LI>integer</LI>
 * </UL>
 *
 * @param min minimum allowable value
 * @param max maximum allowable value
 */
public void addRange(int min, int max) {
	// A single value such as (3) is stored with min equal to max.
	maxValues.addElement(new Integer(max));
	minValues.addElement(new Integer(min));
}
/**
 * Adds a range. Must be one of:
 * <UL>
 * <LI>integer..integer</LI>
 * <LI>integer</LI>
 * </UL>
 *
 * @param min minimum allowable value
 * @param max maximum allowable value
 */
public void addRange(long min, long max) {
	maxValues.addElement(new Long(max));
	minValues.addElement(new Long(min));
}
/**
 * Returns maximum values
 *
 * @return Vector of maximim values.
 */
public Vector getMaximumValues() {
	return this.maxValues;
}
/**
 * Returns minimum values
 *
 * @return Vector of minimim values.
 */
public Vector getMinimumValues() {
	return this.minValues;
}
/**
 * Returns the absolute maximum length specified in this
 * range.
 */
public long rangeMaximum() {
	// Throws if no range was added, since element 0 is read before the loop.
	long answer = ((Number)maxValues.elementAt(0)).longValue();
	for (int i = 0; i < maxValues.size(); i++)
		answer = Math.max(answer, ((Number)maxValues.elementAt(i)).longValue());
	return answer;
}
/**
 * Returns the absolute minimum length specified in this
 * range.
 */
public long rangeMinimum() {
	// Same rule as rangeMaximum: an empty subtype throws here.
	long answer = ((Number)minValues.elementAt(0)).longValue();
	for (int i = 0; i < minValues.size(); i++)
		answer = Math.min(answer, ((Number)minValues.elementAt(i)).longValue());
	return answer;
}
/**
 * Returns a string representation a the range specified.
 * <UL>
 * <LI>integer..integer</LI>
 * <LI>integer</LI>
 * </UL>
 * @return String representation of the range
 */
public String toString() {
	String buffer = new String("[");
	boolean first = true;
	for (int i = 0; i < maxValues.size(); i++) {
		if (!first)
			buffer += ",";
		try {
			// Elements may be Integer or Long; reading through Number handles both.
			long min = ((Number)minValues.elementAt(i)).longValue();
			long max = ((Number)maxValues.elementAt(i)).longValue();
			// For (0..42 | 50) this prints "[0..42,50]".
			if (min == max)
				buffer += min;
			else
				buffer += min + ".." + max;
		}
		catch (ClassCastException e) {
			System.err.println("Illegal object type encountered in range subtype");
			e.printStackTrace();
			buffer += "?,?";
		}
		first = false;
	}
	buffer += "]";
	return buffer;
}
/**
 * Is this value within range? This method converts value into a 64 bit integer
 * and then calls withinRange(long)
 * @param value value to check
 * @return true if it is in range
 */
public boolean withinRange(int value) {
	long temp = value;
	return withinRange(temp);
}
/**
 * Is this value within range?
 * @param value value to check
 * @return true if it is in range
 */
public boolean withinRange(long value) {
	// Ranges are inclusive; with no ranges added every value is out of range.
	for (int i = 0; i < maxValues.size(); i++) {
		if (value >= ((Number)minValues.elementAt(i)).longValue() && value <= ((Number)maxValues.elementAt(i)).longValue())
			return true;
	}
	return false;
}
}
