package com.syrerio.twg.libs;

/**
 * <P>This class implements a set of one or more service
 * threads that simply removes an element from a queue, calls process()
 * and then repeats the cycle. A queue is used to accumulate requests
 * to optimize latency.</P>
 *
 * <P>This class is especially useful for processing of multiple service
 * requests that must be done sequentially.</P>
 *
 * <P>Note: QueueBatch is most efficient when processing speeds are uniform.
 * Service threads does no load balancing.</P>
 */

public class QueueBatch {

    private ObjectQueue queue;			// the queue used to hold requests
    private Thread threads[];			// the service threads
    private QueueServer servers[];		// the actual Runnables in (0 .. threads.length-1)
    private Waiter waiter = new Waiter();	// support waitForIdle
    private long queuedCount = 0;		// number of items we have queued
    private boolean die_when_idle;              // true if the threads should die if idle too long
    private String qname;                       // queue name prefix
    private int idle_tm;                        // time in msec to wait before killing off idle thread
    private boolean finalized = false;          // true after finalize has been called
    private int idle_thrd_cnt;                  // number of threads waiting in dequeue
    private ThreadGroup our_tg;                 // thread group

    // If true perform all process() calls within a
    // try {} catch (Exception e) {} block
    private boolean catchProcessingExceptions = false;

    private int thrd_prio = Thread.NORM_PRIORITY;   //  This is the batch work thread priority.

    /**
     * <P>Construct a QueueBatch with all of the defaults.</P>
     */
    public QueueBatch()
    {
        this("Generic QueueBatch", 1);
    }

    /**
     * <P>Construct a QueueBatch with the given name.
     * It starts a single thread.</P>
     *
     * @param qName    Name to use for its queue, and Threads
     */
    public QueueBatch(String qName)
    {
        this(qName,1,false, 0);
    }


    /**
     * <P>Constructs a QueueBatch with the given name that is backed
     * by the given number of threads.</P>
     *
     * @param qName    Name to use for its queue, and Threads
     * @param threadCount The number of threads to use
     */
    public QueueBatch(String qName, int threadCount)
    {
        this(qName, threadCount, false, 0);
    }

    /**
     * <P>Constructs a QueueBatch with the given name that is backed
     * by the given number of threads.</P>
     *
     * @param qName    Name to use for its queue, and Threads
     * @param threadCount The number of threads to use
     * @param on_demand If true, only start threads as needed
     */
    public QueueBatch(String qName, int threadCount, boolean on_demand)
    {
        this(qName, threadCount, on_demand, 500);
    }

    /**
     * <P>Constructs a QueueBatch with the given name that is backed
     * by the given number of threads.</P>
     *
     * @param qName    Name to use for its queue, and Threads
     * @param threadCount The number of threads to use
     * @param on_demand If true, only start threads as needed
     * @param idle_time The time to wait before terminating idle thread when on-demand threads are used
     */
    public QueueBatch(String qName, int threadCount, boolean on_demand, int idle_time)
    {
        // On-demand threads are created in the thread group of the
        // thread that constructs this QueueBatch.
        our_tg = Thread.currentThread().getThreadGroup();

        die_when_idle = on_demand;
        qname = qName;
        idle_tm = idle_time;
        thrd_prio = Thread.currentThread().getPriority();  //  This is the batch work thread priority.
        queue = new ObjectQueue();
        // A count of zero or less still gives one service thread.
        int tCnt = (threadCount <= 0) ? 1 : threadCount;
        threads = new Thread[tCnt];
        idle_thrd_cnt = 0;
        servers = new QueueServer[tCnt];
        // Fixed threads start at once and run for the life of the batch; on-demand threads are
        // started later by enqueue.
        if (!die_when_idle) {
            for (int i = 0; i < tCnt; i++) {
                servers[i] = new QueueServer();
                threads[i] = new ServiceThread(servers[i], qName + " <" + (i+1) + " of " + tCnt + ">");
                threads[i].setDaemon(true);
                threads[i].setPriority( thrd_prio );
                threads[i].start();
            }
        }
    }
    
    public void setCatchProcessingExceptions(boolean b)
    {
    	catchProcessingExceptions = b;
    }

    /**
     * <p>Start a service thread, in the thread group of the batch's creator,
     * in the empty slot i.</p>
     */
    private void startServiceThread(int i)
    {
        servers[i] = new QueueServer();
        threads[i] = new ServiceThread(our_tg, servers[i], qname + " <" + (i+1) + " of " + threads.length + ">");
        threads[i].setDaemon(true);
        threads[i].setPriority( thrd_prio );
        threads[i].start();
    }

    /**
     * <p>Start a new service thread in the slot of the calling thread,
     * which is about to end because process() threw.</p>
     */
    private void replaceServiceThread()
    {
        synchronized(queue) {
            for (int i = 0; i < threads.length; i++) {
                if (threads[i] == Thread.currentThread()) {
                    servers[i] = null;
                    threads[i] = null;
                    if (!finalized)
                        startServiceThread(i);
                    break;
                }
            }
        }
    }


    /**
     * <p>Finalize the queue batch entirely. We do this by
     * interrupting all of our service threads so they can wake
     * up and die. See the QueueServer class for more info.
     * 
     * The boolean finalized is set to true so that threads
     * will die. The thread objects are also set to null for
     * speed of garbage collection.</p>
     *
     * @throws Throwable exception from Object finalizer
     */
    public void finalize() throws Throwable 
    {
	// Set before interrupting so a service thread woken from dequeue sees it and exits rather than
	// waiting again.
	finalized = true;

	for(int index = 0; index < threads.length; index++) 
        {
            if (threads[index] != null)
            {
	    	threads[index].interrupt();
            }
	    // Slots are cleared so on-demand enqueue will not find live entries and threads will not
	    // match themselves on exit.
	    servers[index] = null;
	    threads[index] = null;
        }

        super.finalize();
    }

    /**
     * <p>Enqueue an element for processing. We can also overload the
     * "enqueue" to queue <i>any</i> object, if we thought we needed that.</p>
     *
     * @param element the element to be queued for processing
     */
    public void enqueue(QueueElement element) {
        // Counted before queuing so waitForIdle cannot see zero while the element is in flight.
        incQueuedCount();

        if(die_when_idle) {
            // Holding the queue lock keeps idle_thrd_cnt and the thread slots consistent with the
            // on-demand threads that update them under the same lock.
            synchronized(queue) {
                queue.enqueue(element);
                // A new thread is started only when queued work exceeds the threads already
                // waiting, and at most one per call, into the first empty slot.
                if (queue.getQueueLength() > idle_thrd_cnt) {
                    for(int i=0; i < threads.length; i++) {
                        if(threads[i] == null) {
                            startServiceThread(i);
                            break;
                        }
                    }
                }
            }
        } else {
            queue.enqueue(element);
        }
    }

    /**
     * <p>Remove an object from the queue based on 
     * the criteria established by the argument's equals method.</p>
     *
     * @param element  The QueueElement to remove from the queue
     * @return true if an object was removed
     */
    public boolean remove(QueueElement element){
        boolean found = queue.remove(element);
        if (found) {
            decQueuedCount();
        }
        // Wakes waitForIdle even when nothing was removed; the waiter rechecks the count anyway.
        waiter.callNotifyAll();
        return found;
    }

    /**
     * <p>Increment the count of objects that are in the queue
     * or processing.</p>
     */
    public synchronized void incQueuedCount()
    {
        queuedCount++;
    }

    /**
     * <p>Decrement the count of objects that are in the queue
     * or processing.</p>
     */
    public synchronized void decQueuedCount()
    {
        queuedCount--;
        // keep it from ever going negative, just in case
        if(queuedCount < 0) queuedCount = 0;
    }

    /**
     * <p>Fetch an approximation of how many objects if any 
     * are in the queue or are currently processing.</p>
     *
     * @return the number of objects in the queue or being processed
     */
    public synchronized long getQueuedCount()
    {
        return queuedCount;
    }

    /**
     * <p>Wait for the queue to become idle. If the queue
     * is already idle, we return immediately. Interrupts
     * received while waiting are ignored by the inner
     * Waiter class.</p>
     *
     */
    public void waitForIdle()
    {
        waiter.waitForIdle();
    }

    /**
     * <p>Private class to implement wait/notify
     * scheme for getting queue idle notification.</p>
     */
    private class Waiter {
        /**
         * <p>Private method to implement QueueBatch.waitForIdle</p>
         */
        private synchronized void waitForIdle()
        {
	    // The count is rechecked after each wake-up because notifyAll follows every processed or
	    // removed element, not just the last.
	    while (getQueuedCount() != 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // nothing to do - we are confident
                    // that sooner or later the wait will break
                }
            }
        }

        private synchronized void callNotifyAll()
        {
            notifyAll();
        } 
       
    }

    /**
     * <p> Set the thread priority of the threads running this batch process.
     *
     * Only gets changed if priority is in the range 1 to 10 inclusive.  Java
     * definitions MAX=10, MIN=1, NORMAL=5.
     * </p>
     *
     * @param priority priority to set the batch process threads.
     */
    public synchronized void setThreadPriority( int priority )
    {
        // Values outside Thread.MIN_PRIORITY..MAX_PRIORITY are ignored silently rather than
        // letting setPriority throw.
        if( priority < 1 || priority > 10) {
           return;
        }

        thrd_prio = priority;          
        try {

            for (int i = 0; i < threads.length; i++) {  
               if (threads[i] != null) {  
                  threads[i].setPriority(thrd_prio);
               }
            }
         } catch (Throwable t) {    // Cannot change thread priority
         }
    }

    /**
     * <p> Get the thread priority of the threads running this batch process.</p>
     *
     * @return thread priority being set for the batch setup.
     */
    public synchronized int getThreadPriority( )
    {
        return thrd_prio;
    }

    /**
     * <p>Return the number of items queued up or currently
     * being processed; same value as getQueuedCount().
     *
     * @return number of elements queued or being processed</p>
     */
    public synchronized long elements()
    {
        return queuedCount;
    }

    /**
     * <p>This inner class implements Runnable so that there can
     * be multiple service threads running on the same work queues.
     * It is assumed that because the process method tasks so
     * long, there is no need to be that efficient on the queue
     * operations, so we use a single queue and multiple threads
     * instead of a queue per thread.</p>
     */
    public class QueueServer extends java.lang.Object implements Runnable
    {
        /**
         * <p>The main executor method for every thread spawned
         * by QueueBatch. The Java-standard "Runnable" interface.</p>
         */
    

        public void run()
        {
            QueueElement element = null;

            while(true)
            {
                // If this is an on demand thread, then we only wait a bit before dying.
                if(die_when_idle){
                    synchronized(queue) {
                        try {
                            // Counted as idle for the whole timed wait so enqueue knows a waiting
                            // thread will take the new element.
                            idle_thrd_cnt++;
                            element = (QueueElement)queue.dequeue(idle_tm);
                        } catch(InterruptedException e) {
                            element = null;
                        }
                        idle_thrd_cnt--;
                        // If no work came, terminate the thread.
                        if(element == null) {
                            for(int i=0; i < threads.length; i++) {
                                if(threads[i] == Thread.currentThread()) {
                                    threads[i] = null;
                                    servers[i] = null;
                                    break;
                                }
                            }
                            return;
                        }
                    }
                } else {
                    try
                    {   
                        element = (QueueElement)queue.dequeue();
                    } catch(InterruptedException e) {
                        // if we've been finalized and we encount an interrupt,
                        // it must be to terminate the thread, 
                        // so don't even burn another clock tick -
                        // just get out of here
                        if(finalized) {
                            for(int i=0; i < threads.length; i++) {
                                if(threads[i] == Thread.currentThread()) {
                                    threads[i] = null;
                                    servers[i] = null;
                                    break;
                                }
                            }
                            return;
                        }
                    }

                }//wait for an incoming request

               // The debug entries are pushed before processing and popped back to this index
               // afterwards, even when exceptions are caught.
               int debug_index =  ServiceThread.pushDebugObject( element );
               ServiceThread.pushDebugObject( "Calling element.process(QueueElement.QTYPE_BATCH)" );

               boolean processed = false;
               try
               {
               if( !catchProcessingExceptions )
               {
                element.process(QueueElement.QTYPE_BATCH);		// do element-specific batch processing
               }
               else
               {
            	   try
            	   {
            		// Only Exception is caught; an Error still ends this service thread, which is
            		// then replaced after the count decrement.
            		element.process(QueueElement.QTYPE_BATCH);		// do element-specific batch processing
            	   }
            	   catch( Exception e )
            	   {
            		// do nothing
            	   }
               }

               processed = true;
               }
               finally
               {
               ServiceThread.popDebugObjectsUpToIndex( debug_index );
               // Decremented only after processing finishes, so the count covers running elements
               // as well as queued ones.
               decQueuedCount();			// indicate that it is done
               waiter.callNotifyAll();
               if( !processed ) replaceServiceThread();
               }
               element = null;				// optimize garbage collection a smidge
            } // a service

        }//run
    }
  }
