package com.syrerio.snmp.metadata;

/**
 * <CODE>MibSequenceOf</CODE> objects are those created through processing a TYPE_DEFINITION
 * or a SequenceOfType production.
 */
public class MibSequenceOf extends MibType {
    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    /**
     * Only one component is kept; a second addComponent call replaces the first.
     */
    private String componentName;
    private MibType componentType;

    /**
     * Constructor
     */
    public MibSequenceOf(MibModule module) {
        super(module);
    } // end MibSequenceOf()

    /**
     * Adds a component name and type to the sequence.
     */
    public void addComponent(String name, MibType type) {
        componentName = name;
        componentType = type;
    } // end addComponent

    /**
     * Convenience method that returns the root type of a hierarchy.
     */
    public MibType getActualType() {
        return this;
    } // end getActualType

    /**
     * Returns the component's name.
     */
    public String getComponentName() {
        return componentName;
    } // end getComponentName

    /**
     * Returns a MibType object representing the component.
     */
    public MibType getComponentType() {
        return componentType;
    } // end getComponentType

    /**
     * Returns the MibValue type.
     */
    public int getTypeEnum() {
        // Type code for SEQUENCE OF, distinct from Sequence's 11.
        return 12;
    } // end getTypeEnum()

    /**
     * Returns a string representation of this object.
     */
    public String toString() {
        // Shows only the component name; prints "SequenceOf(null)" before addComponent is called.
        return new String("SequenceOf(" + componentName + ")");
    } // end toString
}
