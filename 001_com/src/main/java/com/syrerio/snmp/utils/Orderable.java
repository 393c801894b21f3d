package com.syrerio.snmp.utils;

/**
 * An element of an OrderedQueue.
 * @see OrderedQueue
 */
public interface Orderable {

  /**
   * @return 2 if this element goes before other, 1 if they are equal, 0 if it goes after.
   */
  public int compare(Orderable other);
}
