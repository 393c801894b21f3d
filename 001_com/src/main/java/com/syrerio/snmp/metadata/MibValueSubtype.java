package com.syrerio.snmp.metadata;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This class represents a MibValueSubtype: the named values a type can
 * take on, kept in the order they were added.
 *
 */
public class MibValueSubtype extends OrderedHashtable implements Serializable
{
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

  /**
   * addValue
   *
   * @param id The id of the value
   * @param value The actual value
   */
  public void addValue(String id, Object value)
  {
    // Adding an existing id replaces its value but keeps its original position in the order.
    put(id, value);
  }

  /**
   * getValue
   *
   * @param id The id of the value to return
   * @return The matching object, or null
   */
  public Object getValue(String id)
  {
    return get(id);
  }

  /**
   * isValue
   *
   * @param id The id of the value to check
   * @return True if the value exists
   */
  public boolean isValue(String id)
  {
    // Matches ids with equals through the ordered table's linear search.
    return containsKey(id);
  }

  /**
   * toString
   *
   * @return A String representation of the object, formatted like a mib
   */
  public String toString()
  {
	  // Builds "(up=1,down=2)" in insertion order, and an empty set prints "()".
	  StringBuffer buffer = new StringBuffer("(");
    String index;
    boolean  first = true;

    for (Enumeration e = keys(); e.hasMoreElements(); ) {
      index = (String)e.nextElement();

      if (!first)
        buffer.append(",");

      // Values are printed through string concatenation, so a null value appears as "null".
      buffer.append(index).append("=").append(get(index));

      first = false;
    }

    buffer.append(")");

    return buffer.toString();
  }
}
