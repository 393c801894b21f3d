package com.syrerio.snmp.utils;

/**
 * An unbounded priority queue and thread created to dispatch posted
 * messages.
 *
 * This class is associated with <code>DispatchMessage</code> and
 * provides a way to setup a message-dispatching architecture.<p>
 *
 * This queue implements a thread and posted objects must implement
 * <code>DispatchMessage</code>
 *
 * @see OrderedQueue
 * @see Orderable
 * @see DispatchMessage
 *
 */
public class DispatchQueue extends Thread {
private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor Inc.\n\n5698-TKS\n\nCopyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

  /**
   * The count of all instances.
   */
  static private int instanceCount = 0;
  /**
   * This is the underlying queue that stores the <code>DispatchMessage</code>s
   * for processing.
   *
   * @see DispatchMessage
   */
  OrderedQueue q;

  /**
   * Once dispose sets this to false, the loop in run ends after its current dequeue returns.
   */
  boolean alive = true;

  /**
   * Creates a queue and a thread.
   */
  public DispatchQueue() {
    // Each queue gets a thread name numbered from 1 in order of creation, for example
    // "DispatchQueue 3" for the third one.
    super("DispatchQueue " + incrementInstanceCount());

    // sorted queue
    q = new OrderedQueue(true);

    // Start our thread
    start();
  }

  /**
   * Dispose of the <code>DispatchQueue</code>.
   */
  public synchronized void dispose() {
    alive = false;
  }

  /**
   * Returns the current count of all instances in this process...
   */
  public synchronized static int getInstanceCount() {
    return(instanceCount);
  }

  /**
   * Increment the instance count.
   *
   * @return The new value for the instance count.
   */
  synchronized private static int incrementInstanceCount() {
    return(++instanceCount);
  }

  /**
   * Post a message to the thread for dispatch.
   *
   * @param msg The message to dispatch.
   */
  public synchronized void post(DispatchMessage msg) {
    // Create the queueable
    DispMsgContainer msgContainer = new DispMsgContainer(msg);
    q.enqueue(msgContainer);
  }

  /**
   * Dispatches queued messages until the queue is disposed.
   */
  public void run() {
    while (alive) {
      // Messages come out in order of priority; the compare method below sets that order.
      DispMsgContainer msgContainer = (DispMsgContainer)q.dequeue();
      try {
        // Any Throwable from a message is printed and then dropped, so one failing message does
        // not stop the dispatch thread.
        msgContainer.msg.dispatch();
      } catch (Throwable e) {
        System.out.println("Recovered from the following exception:");
        e.printStackTrace();
      }
    }
  }
  private class DispMsgContainer implements Orderable {
    /**
     * The message to dispatch
     */
    protected DispatchMessage msg;

    public DispMsgContainer(DispatchMessage msg) {
      this.msg = msg;
    }
    public int compare(Orderable other) {
      if (other instanceof DispMsgContainer) {
        DispMsgContainer theOther = (DispMsgContainer)other;
        // Equal priorities return 1, which keeps messages of the same priority in the order they
        // were posted.
        if (msg.getPriority() == theOther.msg.getPriority()) {
          // For DispMsgs with the same priority maintain FIFO.
          return(1);
        } else if (msg.getPriority() < theOther.msg.getPriority()) {
          // A lower priority value than the other message returns 2, and a higher one returns 0.
          return(2);
        } else {
          return(0);
        }
      } else {
        // Anything that is not a message container is treated like an equal priority.
        return(1);
      }
    }
  }
}
