/*
 * Records one import, an imported name and the module it comes from, in two public fields that
 * callers read or set directly; the no-argument constructor leaves both null, which toString
 * prints as "null".
 */
package com.syrerio.snmp.metadata;

public class MibImport {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  public String importName;
  public String sourceModuleName;

  public MibImport() {
    importName = null;
    sourceModuleName = null;
  }

  public MibImport(String id, String module) {
    importName = id;
    sourceModuleName = module;
  }

  public String toString() {
    return new String("Import " + importName + " from " + sourceModuleName);
  }
}
