/*
 * Plain OBJECT IDENTIFIER syntax type that has no further structure to resolve and reports 8 from
 * getTypeEnum.
 */
package com.syrerio.snmp.metadata;

/**
 * Basic type for Object IDs.
 */
public class MibObjectIdentifier extends MibType {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  public MibObjectIdentifier(MibModule m) {
    super(m);
  }

  public MibObjectIdentifier(MibModule m, String s) {
    super(m, s);
  }

  /**
   * Returning itself ends the getActualType chain that MibModule.postprocess and
   * getActualObjectType follow.
   */
  public MibType getActualType() {
    return this;
  }

  /**
   * genSummary writes this number into the type field of each object's summary record.
   */
  public int getTypeEnum() {
    return 8;
  }

  public String toString() {
    return new String("ObjectIdentifier");
  }
}
