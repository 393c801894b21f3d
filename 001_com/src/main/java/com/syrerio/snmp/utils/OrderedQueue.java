package com.syrerio.snmp.utils;

/**
 * A queue of Orderable elements: an element is placed before the first element it compares
 * ahead of, so equal elements stay first-in first-out.
 */
public class OrderedQueue extends Queue {

  public OrderedQueue(boolean wait) {
    super(wait);
  }

  public synchronized void enqueue(Orderable o) {
    int i = 0;
    // Stops at the first element that o goes before. Equal elements are passed over, which keeps
    // arrival order.
    while (i < elements.size() && o.compare((Orderable) elements.elementAt(i)) != 2)
      i++;
    elements.insertElementAt(o, i);
    notifyAll();
  }
}
