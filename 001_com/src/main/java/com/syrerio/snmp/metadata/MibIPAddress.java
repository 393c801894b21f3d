/*
 * IP address MIB type with no subtypes: it resolves to itself, reports the fixed type code 4 and
 * prints as "IPAddress", passing the module and optional name to MibType.
 */
package com.syrerio.snmp.metadata;

public class MibIPAddress extends MibType {
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  public MibIPAddress(MibModule module) {
    super(module);
  }

  public MibIPAddress(MibModule module, String name ) {
    super(module, name);
  }

  public MibType getActualType() {
    return (MibType)this;
  }

  public int getTypeEnum() {
    return 4;
  }

  public String toString() {
    return new String("IPAddress");
  }
}
