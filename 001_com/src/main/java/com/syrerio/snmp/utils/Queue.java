package com.syrerio.snmp.utils;

import java.util.Vector;

/**
 * A first-in first-out queue shared between threads.
 */
public class Queue {

  protected Vector elements = new Vector();
  private boolean waitForData;

  /**
   * @param wait if true, dequeue waits until an element is there; otherwise it returns null on
   * an empty queue.
   */
  public Queue(boolean wait) {
    waitForData = wait;
  }

  public synchronized void enqueue(Object o) {
    elements.addElement(o);
    notifyAll();
  }

  public synchronized Object dequeue() {
    while (waitForData && elements.isEmpty()) {
      // Interrupts are swallowed, and the loop waits again until an element arrives.
      try { wait(); } catch (InterruptedException e) { }
    }
    // The queue can only be empty here when waitForData is false.
    if (elements.isEmpty())
      return null;
    Object o = elements.firstElement();
    elements.removeElementAt(0);
    return o;
  }
}
