package com.syrerio.snmp.metadata;

/**
 * Basic type for NSAP addresses.
 */
public class MibNsapAddress extends MibType {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  /**
   * Constructs a new MibNsapAddress with the specified module.
   *
   * @param m the module that registers this type.
   */
  public MibNsapAddress(MibModule m) {
    super(m);
  }

  /**
   * A basic type is its own actual type, ending any alias chain.
   */
  public MibType getActualType() {
    return this;
  }

  /**
   * Type code 7 is written into summary lines and must not collide with other types' codes.
   */
  public int getTypeEnum() {
    return 7;
  }

  /**
   * Returns a String representation of this object.
   */
  public String toString() {
    return new String("NSAPAddress");
  }
}
