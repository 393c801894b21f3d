package com.syrerio.twg.libs;

import java.util.LinkedList;

/**
 * A first-in first-out queue that threads wait on. Waiting releases the queue's monitor, so a
 * caller may hold it around dequeue.
 */
public class ObjectQueue
{
    private LinkedList<Object> list = new LinkedList<>();

    public synchronized void enqueue(Object o)
    {
        list.addLast(o);
        // All waiters are woken; each one checks the list again, so only one of them takes the
        // object.
        notifyAll();
    }

    /**
     * Waits until an object is queued and takes it.
     */
    public synchronized Object dequeue()
        throws InterruptedException
    {
        // A loop, not an if: another waiter may have taken the object first, or the wake-up was
        // spurious.
        while (list.isEmpty())
            wait();
        return list.removeFirst();
    }

    /**
     * Waits at most msec milliseconds for an object.
     *
     * @return the object, or null if none came in time
     */
    public synchronized Object dequeue(int msec)
        throws InterruptedException
    {
        // The deadline is fixed once, so wake-ups that bring no object do not lengthen the wait.
        long end = System.currentTimeMillis() + msec;
        while (list.isEmpty())
        {
            long left = end - System.currentTimeMillis();
            // With msec of 0 or less this returns null at once; wait(0) would wait forever.
            if (left <= 0)
                return null;
            wait(left);
        }
        return list.removeFirst();
    }

    /**
     * Removes the first queued object that equals o.
     *
     * @return true if one was removed
     */
    public synchronized boolean remove(Object o)
    {
        return list.remove(o);
    }

    public synchronized int getQueueLength()
    {
        return list.size();
    }
}
