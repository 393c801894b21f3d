package com.syrerio.snmp.metadata;

import java.io.Serializable;
import java.util.Vector;

/**
 * The class representing a MIB object.
 */
public class MibObject implements Serializable {
  private static final String COPYRIGHT = "\n"
      + "Licensed Materials - Property of Example Vendor\n\n"
      + "5698-TKS\n\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

  public String name;
  public int access;
  public int status;
  public MibType type;
  public String description;
  public MibObjectIdentifierValue id;
  public Vector indexList;
  public Vector impliedList;
  public String units;
  public MibValue defval;

  /**
   * Adds an index name and whether it is IMPLIED. The name is stored, not a resolved value.
   */
  public void addIndex(String index, boolean implied) {
    if (indexList == null) {
      indexList = new Vector();
    }
    if (impliedList == null) {
      impliedList = new Vector();
    }

    indexList.addElement(index);
    impliedList.addElement(new Boolean(implied));
  }

  /**
   * Return the corresponding fixed length of the object, or zero if it is variable length or
   * unfixed.
   *
   * @return long Corresponding fixed length of the object.
   */
  public long getFixedLength() {
    long answer = 0;
    if (type != null) {
      MibRangeSubtype range = type.getRangeSubtype();
      // Only a range with equal bounds, e.g. SIZE(6..6), gives a fixed length of 6; any other
      // range gives 0.
      if (range != null && range.rangeMinimum() == range.rangeMaximum()) {
        answer = range.rangeMaximum();
      }
    }

    return answer;
  }

  /**
   * Convenience method. Return true if the object's type is table related, otherwise false.
   *
   * @return boolean true iff the object is definitely a table object, false otherwise.
   */
  public boolean isInTable() {
    boolean answer = false;

    if (type != null) {
      answer = type.isInTable();
    }

    return answer;
  }

  public String toString() {
    String buffer = new String("");

    if (name != null) {
      buffer += name;
    }

    if (id != null) {
      buffer += "(" + id.getValue() + ")";
    }

    // Zero access or status is taken as unset and left out of the text.
    if (access != 0) {
      buffer += ":" + MibAccess.toString(access);
    }

    if (status != 0) {
      buffer += ":" + MibStatus.toString(status);
    }

    if (type != null) {
      buffer += ":" + type.toString();

      if (isInTable()) {
        buffer += "*";
      }
    }

    return buffer;
  }
}
