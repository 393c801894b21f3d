package com.syrerio.snmp.metadata;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A class that represents an Object Identifier Tree Node, holding its OI, last component and the
 * components of its children.
 */
public class MibOITreeNode implements Serializable {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  public MibObjectIdentifierValue oi;
  public Vector children;
  public int lastComponent;

  /**
   * Copies a metadata tree node into a serializable form that keeps only the child components, not
   * the child nodes.
   */
  public MibOITreeNode(MibMetadata.OITreeNode input) {
    oi = input.oi;
    lastComponent = input.lastComponent;

    if (input.children != null) {
      // Fill in the child vector with the child components
      children = new Vector(input.children.size());
      Enumeration e = input.children.keys();

      // Children come out in Hashtable key order, not numerically sorted.
      while (e.hasMoreElements()) {
        Long component = (Long) e.nextElement();
        children.addElement(component);
      }
    } else {
      // Always non-null, so callers can iterate without a null check.
      children = new Vector(0);
    }
  }

  public Vector getChildren() {
    return children;
  }

  public MibObjectIdentifierValue getOI() {
    return oi;
  }

  public String toString() {
    return oi.name + " (" + lastComponent + ")";
  }
}
