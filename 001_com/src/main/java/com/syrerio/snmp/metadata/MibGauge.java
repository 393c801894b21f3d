/*
 * Gauge MIB type that may carry a range subtype and can test values against it. The third
 * constructor attaches that range when the object is created, and getTypeEnum always reports the
 * fixed code 2.
 */
package com.syrerio.snmp.metadata;

public class MibGauge extends MibType {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  public MibGauge(MibModule module) {
    super(module);
  }

  public MibGauge(MibModule module, String name ) {
    super(module, name);
  }

  public MibGauge(MibModule module, String name, MibRangeSubtype rangeSubtype) {
    super(module, name);
    addRangeSubtype(rangeSubtype);
  }

  public MibType getActualType() {
    return (MibType)this;
  }

  public int getTypeEnum() {
    return 2;
  }

  public String toString() {
    return new String("Gauge");
  }

  /**
   * If no range subtype has been added, every int passes; otherwise the inherited range decides.
   */
  public boolean withinRange(int value) {
    if (range != null)
      return range.withinRange(value);
    else  // no range set, so any value is allowed
      return true;
  }
}
