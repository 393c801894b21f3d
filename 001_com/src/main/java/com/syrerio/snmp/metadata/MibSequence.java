package com.syrerio.snmp.metadata;

import java.util.Enumeration;

/**
 * <CODE>MibSequence</CODE> objects are those created through processing a TYPE_DEFINITION
 * or a SequenceType production.
 *
 */
public class MibSequence extends MibType {
    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * Components of the sequence, keyed by name in insertion order.
     */
    public OrderedHashtable components = new OrderedHashtable();

    /**
     * Constructor
     */
    public MibSequence(MibModule module) {
        super(module);
    } // end MibSequence()

    /**
     * Adds a component of the sequence.
     *
     * @param name name of the component
     * @param component the component object
     */
    public void addComponent(String name, MibType component) {
        // A repeated name replaces the earlier component under that key.
        components.put(name, component);
    } // end addComponent

    /**
     * Convenience method that returns the root type of a hierarchy.
     */
    public MibType getActualType() {
        return this;
    } // end getActualType

    /**
     * Returns an enumeration of the component names.
     *
     * @return Enumeration of component names.
     */
    public Enumeration getComponents() {
        // Names come back as keys of the ordered table, so component order follows insertion.
        return components.keys();
    } // end getComponents()

    /**
     * Returns the MibValue type.
     */
    public int getTypeEnum() {
        // Type code for SEQUENCE; SequenceOf uses 12.
        return 11;
    } // end getTypeEnum()

    /**
     * Returns the number of components in this sequence.
     */
    public int size() {
        return components.size();
    } // end size

    /**
     * Returns a string representation of this object.
     */
    public String toString() {
        StringBuffer representation = new StringBuffer("Sequence(");
        boolean first = true;
        for (Enumeration e = components.keys(); e.hasMoreElements();) {
            // Keys are cast to String because addComponent only stores String names.
            String index = (String)e.nextElement();
            if (!first)
                representation.append(",");
            representation.append(index);
            first = false;
        } // end for
        representation.append(")");
        return representation.toString();
    } // end toString
}
