package com.syrerio.snmp.metadata;

/**
 * Basic type for network addresses.
 */
public class MibNetworkAddress extends MibType {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  /**
   * Constructs a new MibNetworkAddress with the specified module.
   */
  public MibNetworkAddress(MibModule m) {
    super(m);
  }

  /**
   * A basic type is its own actual type; aliases resolve down to instances like this one.
   */
  public MibType getActualType() {
    return this;
  }

  /**
   * Numeric type code written into summary lines; must stay distinct from other types' codes.
   */
  public int getTypeEnum() {
    return 6;
  }

  /**
   * Returns a String representation of this object.
   */
  public String toString() {
    return new String("NetworkAddress");
  }
}
