/*
 * Long counter MIB type: it may take a range subtype when constructed, resolves to itself, reports
 * the fixed type code 15 and prints as "Long Counter". It adds no value checks of its own beyond
 * MibType.
 */
package com.syrerio.snmp.metadata;

public class MibLongCounter extends MibType {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  public MibLongCounter(MibModule module) {
    super(module);
  }

  public MibLongCounter(MibModule module, String name ) {
    super(module, name);
  }

  public MibLongCounter(MibModule module, String name, MibRangeSubtype rangeSubtype) {
    super(module, name);
    addRangeSubtype(rangeSubtype);
  }

  public MibType getActualType() {
    return (MibType)this;
  }

  public int getTypeEnum() {
    return 15;
  }

  public String toString() {
    return new String("Long Counter");
  }
}
