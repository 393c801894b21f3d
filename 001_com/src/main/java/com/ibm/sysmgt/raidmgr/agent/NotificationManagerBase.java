package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.EventLog;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ThreadExceptionListener;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Base class for notification managers (see NotificationManagerND, 
 * NotificationManagerLocal, etc.).
 *
 * Events are queued and fired asynchronously by one or more event
 * dispatcher threads.
 */
public abstract class NotificationManagerBase implements ThreadExceptionListener, Runnable {

   /**
    * A relative name, resolved by EventLog when the log is first written.
    */
   private static final String eventLogFileName = "RaidEvtA.log";

   private EventLog eventLog;

   /**
    * Maximum number of event dispatcher threads.
    */
   protected static final int MAX_THREADS = 5;
   /**
    * When the event queue exceeds MAX_EVENTS, spawn another event dispatcher.
    */
   protected static final int MAX_EVENTS = 10;

   /**
    * Hold a reference to the agent parent that owns us.
    */
   protected ManagementAgent agent = null;

   /**
    * Counter used for creating unique thread names.
    * NOTE:  Do not base any enforcement on this counter.  Use eventDispatchers
    * Vector.
    */
   protected int threadCount = 1;

   /**
    * The event queue.
    */
   protected Vector eventQueue = new Vector(MAX_THREADS);

   /**
    * The current event dispatcher threads.
    */
   protected Vector eventDispatchers = new Vector();


   /**
    * Construct a NotificationManager object.
    */
   public NotificationManagerBase(ManagementAgent agent) {
      this.agent = agent;
      // This dispatcher starts before the subclass constructor finishes, so fireAlertEvent must
      // cope with subclass fields not yet set.
      Thread t = new Thread(agent.getThreadGroup(), this,
                             "RaidMan:Agent:EventDispatcher "+threadCount);
      threadCount++;
      eventDispatchers.addElement(t);
      t.start();
   }

   /**
    * Log the event, add it to the queue and wake up the event dispatchers.
    * @param event
    */
   public void addEvent(RaidEvent event) throws RemoteException {
      addEvent(event, true);
   }

   /**
    * With notify false the caller wakes the dispatchers itself, letting a batch cause a single
    * notifyAll.
    */
   private void addEvent(RaidEvent event, boolean notify) {
      synchronized (eventQueue) {

         // log events that have an event key
         if (event.getEventKey() != null) {
              // Events are logged and passed to the alarm thread before they are queued, so a
              // dispatcher never fires an event that has not been processed yet.
              logEvent(event);
         }

         // pass event to the agent alarm thread
         if (agent.getAgentAlarmThread() != null) {
            agent.getAgentAlarmThread().processEvent(event);
         }

         // once all processing is done, then add event to queue
         eventQueue.addElement(event);

         // need to tell all event dispatchers that there is an event to get
         if (notify)
            eventQueue.notifyAll();
      }
   }

   /**
    * Add a collection of size 1 to n to the event queue.
    * @param eventCollection the collection of events
    */
   public void addEvents(EventCollection eventCollection) {
      if (eventCollection.getTotalEventCount() == 0)
         return;
      int i = 0;
      // The lock is held for the whole batch, so dispatchers never see a partial batch; it is
      // reentrant, so the nested addEvent calls can take it again. The loops below set the
      // dispatch order by event type.
      synchronized (eventQueue) {
         // add the collection of events
         for (i = 0; i < eventCollection.getInformationEventCount(); i++) {
            RaidEvent event = eventCollection.getInformationEvent(i);
            addEvent(event, false);
         }

         for (i = 0; i < eventCollection.getRefreshEventCount(); i++) {
            RaidEvent event = eventCollection.getRefreshEvent(i);
            addEvent(event, false);
         }

         for (i = 0; i < eventCollection.getWarningEventCount(); i++) {
            RaidEvent event = eventCollection.getWarningEvent(i);
            addEvent(event, false);
         }

         for (i = 0; i < eventCollection.getFatalEventCount(); i++) {
            RaidEvent event = eventCollection.getFatalEvent(i);
            addEvent(event, false);
         }

         for (i = 0; i < eventCollection.getProgressEventCount(); i++) {
            RaidEvent event = eventCollection.getProgressEvent(i);
            addEvent(event, false);
         }

         for (i = 0; i < eventCollection.getInternalEventCount(); i++) {
            RaidEvent event = eventCollection.getInternalEvent(i);
            addEvent(event, false);
         }

         // One wakeup for the whole batch.
         eventQueue.notifyAll();
      }

   }

   /* ThreadExceptionListener Support */
   /** Called by core code when a Runnable.run throws an uncaught exception */
   public void exceptionOccurred(Runnable r, Thread thr, Throwable exc) {}
   /** Called by core code when a Thread recieves an uncaught exception */
   public void exceptionOccurred(Thread thr, Throwable exc) {}

   /**
    * Abstract method to be implemented by child classes.  Handles passing
    * the event to the extension module (ND or local).
    */
   protected abstract void fireAlertEvent(RaidEvent event);

   /**
    * Implemented by child class if desired.
    */
   public void updateListeners() {}

   /**
    * Write the event to the event log, opening the log on first use.
    */
   public void logEvent(RaidEvent e) {
      if (eventLog == null) {
         eventLog = new EventLog(NotificationManagerBase.eventLogFileName);
      }
      eventLog.writeEvent(e);
   }

   /**
    * The event dispatcher loop.  Grabs events consequetivly and fires the
    * event.
    */
   public void run() {
      RaidEvent event = null;

      while (true) {
         // attempt to get an event from the event queue
         synchronized (eventQueue) {
            // Loops because another dispatcher may take the event first after notifyAll;
            // interrupts are ignored.
            while (eventQueue.size() == 0) {
               try {
                  eventQueue.wait();
               } catch (InterruptedException e) {}
            }
            // First in, first out.
            event = (RaidEvent)eventQueue.elementAt(0);
            eventQueue.removeElementAt(0);
         }

         // send the alert to the extension module
         if (event != null)
            fireAlertEvent(event);

         // Now that we've fired the event, see whether the
         // event queue is getting too large.  If it is, add a new
         // event dispatcher.
         if ((eventQueue.size() > MAX_EVENTS) &&
             (eventDispatchers.size() < MAX_THREADS)) {
            // We need to add another EventDispatcher to help
            Thread t = new Thread(agent.getThreadGroup(), this,
                                   "RaidMan:Agent:EventDispatcher "+threadCount);
            // A new dispatcher is added only when more than MAX_EVENTS remain after a fire, and
            // never beyond MAX_THREADS.
            threadCount++;
            t.start();
            eventDispatchers.addElement(t);
         }

         // See if it's safe to kill off an event dispatcher
         synchronized (eventDispatchers) {
            // At least two dispatchers always stay alive, and a thread exits only when the queue
            // is empty.
            if ((eventDispatchers.size() > 2) && (eventQueue.size() == 0)) {
               // We have to keep some alive to handle the notifyAll scheme
               // of informing of new events.
               eventDispatchers.removeElement(Thread.currentThread());
               break; // Exit loop and kill current thread
            }
         }
      } // while (true)
   }
}
