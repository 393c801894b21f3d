package com.syrerio.snmp.metadata;

import java.io.Serializable;

/**
 * <CODE>MibStringValue</CODE> represents a parsed string value.
 *
 */
public class MibStringValue extends MibValue implements Serializable {
    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * Value
     */
    private String value;

    /**
     * Constructor
     *
     * @param id the reference name
     * @param value the string value
     */
    public MibStringValue(String id, String value) {
        name = id;
        // Goes through putValue so constructor input is quote-stripped the same way as later
        // updates.
        putValue(value);
    } // end MibStringValue()

    /**
     * Returns the string.
     */
    public String getValue() {
        return value;
    } // end getValue

    /**
     * Sets the value of the string. Leading and trailing quotes are stripped.
     *
     * @param input a string of any length in normal or parsed form. Leading and
     * trailing double-quotes will be stripped from the string.
     */
    public void putValue(String input) {
        String newvalue = input;

        // The length check stops a lone "\"" from being stripped to a negative range; a null input
        // throws here.
        if (input.length() >= 2 && input.startsWith("\"") && input.endsWith("\"")) {
            newvalue = input.substring(1, input.length() - 1);
        }
        value = newvalue;
    } // end putValue

    /**
     * Returns a string representation of this object.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Quotes are added back, so toString of a parsed "abc" gives "\"abc\"" again.
        buffer.append("\"");
        buffer.append(value);
        buffer.append("\"");
        return buffer.toString();
    } // end toString
}
