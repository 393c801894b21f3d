package com.syrerio.snmp.metadata;

/**
 * Class which represents a reference to an existing MIB type
 *
 * @see MibType
 */
public class MibTypeRef extends MibType
{
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /** Stores the reference string */
    private String reference;

   /**
    * MibTypeRef
    *
    * Sets up the type for this object. The reference set of this creation method
    * will be null and must be initialized with the modify method before this
    * object can be used.
    *
    * @param module Reference to the MibModule
    */
    public MibTypeRef(MibModule module)
    {
	   super(module);
	   // The reference must be set through modify before lookups, because every resolving method
	   // passes it to the module.
	   reference = null;
	}

  /**
   * MibTypeRef
   *
   * Sets up the type for this object.
   *
   * @param module Reference to the MibModule
   * @param ref The String representation of the reference
   */
    public MibTypeRef(MibModule module, String ref)
    {
	   // The name is left null here, so toString prints only the reference and its target.
	   super(module);
	   reference = ref;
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
        // Recursion follows chains of references until it reaches a type whose getActualType
        // returns itself.
        if (module.containsType(reference)) {
            return module.getType(reference).getActualType();
        } else {
  		    // An unresolved reference logs a warning and returns this reference object, so callers
  		    // still get a non-null type.
  		    System.err.println("      Warning: Unable to resolve reference to "+
                               module.name+"."+reference);
            return this;
        }
    }

  /**
   * getDisplayHint
   *
   * Returns the display hint
   *
   * @return The display hint
   */
    public String getDisplayHint()
    {
	   // A hint set on the reference itself overrides the referenced type's hint. Unlike the other
	   // getters, a failed lookup returns null without a warning.
	   if (displayHint != null)
		  return displayHint;
	   else if (module.containsType(reference))
		  return module.getType(reference).getDisplayHint();
	   else
		  return null;
    }

  /**
   * getRangeSubtype
   *
   * Returns the range subtype
   *
   * @return The range subtype
   */
    public MibRangeSubtype getRangeSubtype()
    {
	   // A local range overrides the referenced one. The warning is printed only when no local
	   // range exists and the lookup fails.
	   if (range != null)
		  return range;
	   else if (module.containsType(reference))
		  return module.getType(reference).getRangeSubtype();
	   else {
		  System.err.println("      Warning: Unable to resolve reference to "+
					  module.name+"."+reference+
					  " when looking for range subtype specification");
		  return null;
	   }
    }

  /**
   * getTypeEnum
   *
   * Returns the enumeration value for the type.
   *
   * @return The enumeration value
   */
    public int getTypeEnum() {
	   // The type code always comes from the referenced type, because a reference has no code of
	   // its own.
	   if (module.containsType(reference))
		  return module.getType(reference).getTypeEnum();
	   else {
		  System.err.println("      Warning: Unable to resolve reference to "+
					  module.name+"."+reference);
		  return UNKNOWN;
	   }
    }

  /**
   * getValueSubtype
   *
   * Returns the value subtype.
   *
   * @return The value subtype
   */
    public MibValueSubtype getValueSubtype()
    {
	   // A local value set takes precedence over the one inherited through the reference.
	   if (allowedValues != null)
		  return allowedValues;
	   else if (module.containsType(reference))
		  return module.getType(reference).getValueSubtype();
	   else {
		  System.err.println("      Warning: Unable to resolve reference to "+
					  module.name+"."+reference+
					  " when looking for value subtype specification");
		  return null;
	   }
    }

  /**
   * modify
   *
   * Modifies the reference
   *
   * @param ref New reference string
   */
    public void modify(String ref)
    {
	   reference = ref;
    }

  /**
   * toString
   *
   * Returns a String representation of the type as defined in the MIB.
   *
   * @return A String representation of the MIB type
   */
    public String toString()
    {
	   String buffer = new String("");

	   if (name != null) {
		  buffer = buffer + module.name+"."+name+":";
	   }
	   if (displayHint != null) {
		  buffer = buffer + "[" + displayHint+"]";
	   }
	   if (reference != null) {
		  buffer = buffer + reference;
	   }
	   if (range != null) {
		  buffer = buffer + range.toString();
	   }
	   // Appends the target's own text after "->", which expands chains of references in full.
	   if (module.containsType(reference)) {
		  buffer = buffer + "->" + module.getType(reference).toString();
	   } else {
		  buffer = buffer + "->" + "Unknown";
	   }

	   return buffer;
    }
}
