package com.syrerio.snmp.metadata;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Hashtable which keeps elements in the order they are added. This class
 * allows hashtable keys to retain their order
 */
public class OrderedHashtable extends Dictionary implements Serializable
{
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

        /**
         * Parallel vectors: the key at index i always belongs to the value at index i. Every
         * mutation updates both together.
         */
        Vector keys;
        Vector values;

  /**
   * Begins to look like Hashtable implementation
   */
  public OrderedHashtable()
  {
        keys   = new Vector();
        values = new Vector();
  }

  /**
   * OrderedHashtable
   *
   * Begins to look like Hashtable implementation
   *
   * @param initialCapacity The initial capacity of the Hashtable
   */
  public OrderedHashtable(int initialCapacity)
  {
    keys   = new Vector(initialCapacity);
    values = new Vector(initialCapacity);
  }

  /**
   * OrderedHashtable
   *
   * @param initialCapacity The initial capacity of the Hashtable
   * @param loadFactor The factor used to control when the Hashtable is
   *        resized
   */
  public OrderedHashtable(int initialCapacity, float loadFactor)
  {
    // The load factor becomes the Vector growth step. For example, a capacity of 10 and a factor
    // of 0.75 give a growth of 7 elements.
    keys   = new Vector(initialCapacity, (int)(loadFactor*initialCapacity));
    values = new Vector(initialCapacity, (int)(loadFactor*initialCapacity));
  }

  /**
   * clear
   */
  public synchronized void clear()
  {
    keys.removeAllElements();
    values.removeAllElements();
  }

  /**
   * clone
   *
   * Not really implemented
   *
   * @return A clone of the Hashtable -- Not implemented
   */
  public synchronized Object clone()
  {
    return new Object();
  }

  /**
   * contains
   *
   * @param value The object to test for membership within the Hashtable
   * @return True if the object is a element
   */
  public synchronized boolean contains(Object value)
  {
      return (values.indexOf(value) >= 0);
  }

  /**
   * containsKey
   *
   * @param key The Object to test agains the key set of this Hashtable
   * @return True if the key is found
   */
  public synchronized boolean containsKey(Object key)
  {
      // A linear equals-based search, so lookups cost O(n) and do not depend on hashCode.
      return (keys.indexOf(key) >= 0);
  }

  /**
   * elements
   *
   * @return An enumeration of the Hashtable elements
   */
  public synchronized Enumeration elements()
  {
    // The enumeration reads the live vectors rather than a snapshot, so changes made during
    // iteration shift what it returns.
    return new ValueEnumeration();
  }

  /**
   * get
   *
   * @param key The key of the value to retrieve
   * @return The matching value from the Hashtable
   */
  public synchronized Object get(Object key)
  {
      int answer = keys.indexOf(key);
      if (answer >= 0)
          return values.elementAt(answer);
      return null;
  }

  /**
   * isEmpty
   *
   * @return True if the Hashtable is empty
   */
  public boolean isEmpty()
  {
    // Not synchronized, unlike most other methods.
    return values.size()==0;
  }

  /**
   * keys
   *
   * @return An Enumeration of the keys of this Hashtable
   */
  public synchronized Enumeration keys()
  {
      return new KeyEnumeration();
  }

  /**
   * put
   *
   * Places a new element into the map
   *
   * @param key The key of the element to put in the Hashtable
   * @param value The actual value to put in the Hashtable
   * @return The previous element in the Hashtable -- Not implemented
   */
  public synchronized Object put(Object key, Object value)
  {
      Object previous = null;
      int answer = keys.indexOf(key);
      if (answer >= 0) {
          // The existing slot is overwritten in place, so the key keeps its first insertion
          // position.
          keys.setElementAt(key, answer);
          values.setElementAt(value, answer);
      } else {
          keys.addElement(key);
          values.addElement(value);
      }

      return previous;
  }

  /**
   * rehash
   *
   * Not really implemented
   */
  protected void rehash()
  {
    return;
  }

  /**
   * remove
   *
   * Removes an entry from the Hashtable
   *
   * @param key The key of the element to remove
   * @return The removed element
   */
  public synchronized Object remove(Object key)
  {
      Object previous = null;
      int answer = keys.indexOf(key);
      if (answer >= 0) {
          previous = values.elementAt(answer);
          // Both entries are removed at the same index to keep the vectors aligned, and later
          // entries move down one place.
          keys.removeElementAt(answer);
          values.removeElementAt(answer);
      }
      return previous;
  }

  /**
   * size
   *
   * @return The number of elements in this Hashtable
   */
  public int size()
  {
      return values.size();
  }

  /**
   * toString
   *
   * @return A String representation of the Hashtable
   */
  public synchronized String toString()
  {
    return new String("");
  }


  //----------------------------------------------------------------------
  // Supporting methods

  private class KeyEnumeration implements Enumeration
  {
    KeyEnumeration()
    {
    }

    int currentIndex = 0;

    public boolean hasMoreElements()
    {
      return(currentIndex < keys.size());
    }

    public Object nextElement()
    {
      // Past the end this returns null instead of throwing NoSuchElementException.
      if(currentIndex < keys.size())
        return keys.elementAt(currentIndex++);

      return null;
    }
  }

  private class ValueEnumeration implements Enumeration
  {
    ValueEnumeration()
    {
    }

    int currentIndex = 0;

    public boolean hasMoreElements()
    {
      return(currentIndex < values.size());
    }

    public Object nextElement()
    {
      if(currentIndex < values.size())
        return values.elementAt(currentIndex++);

      return null;
    }
  }
}
