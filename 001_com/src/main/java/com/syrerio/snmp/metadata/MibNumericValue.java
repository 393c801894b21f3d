/*
 * Holds a named MIB number as a long, set either directly or by parsing a decimal string, and
 * prints it back in decimal through toString.
 */
package com.syrerio.snmp.metadata;

import java.io.Serializable;

public class MibNumericValue extends MibValue implements Serializable {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  private long value = 0;

  public MibNumericValue(String id, long value) {
    name = id;
    this.value = value;
  }

  /**
   * If the text does not parse, such as "abc" or a number too large for a long, the error is
   * printed and value keeps its initial 0.
   */
  public MibNumericValue(String id, String value) {
    name = id;
    try {
      this.value = Long.parseLong(value);
    } catch (NumberFormatException e) {
      System.out.println("MibNumericValue: illegal value " + value);
      e.printStackTrace();
    }
  }

  public long getValue() {
    return value;
  }

  public void putValue(long input) {
    value = input;
  }

  public String toString() {
    return Long.toString(value);
  }
}
