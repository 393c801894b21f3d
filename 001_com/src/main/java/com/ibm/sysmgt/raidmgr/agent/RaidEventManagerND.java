/*
 * Keeps a backlog of events for each polling client and forwards DirectorRaidEvent instances to
 * the service node on a background thread. A client is keyed by its return address followed by a
 * Long taken from its command, and it gets a list only when it calls getEvents. addClientEvent and
 * addEvent append each new event to every list present in the table. getEvents returns and clears
 * the caller's list or, when asked, returns a snapshot of the monitor's current events. Director
 * events also go onto eventQueue, which the thread started by the constructor drains one at a
 * time.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.TimedCacheHashtable;
import com.syrerio.twg.libs.Command;

import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <P>RaidEventManagerND stores incoming events per ND event client and
 * dispatches Director events on a background thread.
 */
public class RaidEventManagerND implements Runnable, RAIDBaseEventConstants{

   // Lifetime of an entry in the client event table before it expires.
   public static final int MAX_TIME_BETWEEN_COMMANDS = 60000;


   private ManagementAgent agent;
   /**
    * Maps a client ID string to a Vector of events that client has not yet fetched; only getEvents
    * creates entries.
    */
   private TimedCacheHashtable clientEventTable;
   /**
    * Shared with the dispatcher thread: producers append and notify under its lock, and run
    * removes from the front.
    */
   protected Vector eventQueue = new Vector(5);

   //============================================================================
   public RaidEventManagerND(ManagementAgent agent) {
      this.agent = agent;
      clientEventTable = new TimedCacheHashtable(MAX_TIME_BETWEEN_COMMANDS);
      // The thread starts inside the constructor, so run may begin before the constructor returns;
      // it uses only eventQueue and agent, which are already set by then.
      new Thread(agent.getThreadGroup(), this, "RaidMan:Agent:ITDirectorEventDispatcher").start();
   }

   //============================================================================
   public void addClientEvent(Command cmd) throws ObjectStreamException, ClassNotFoundException {
      // Input parameter 0 must be a RaidEvent and parameter 1 a Long, otherwise a
      // ClassCastException is thrown.
      RaidEvent raidEvent = (RaidEvent) cmd.GetObjectFromInputParm(0);

      // Logged once per incoming event, before it is copied to any client list.
      agent.getNotificationManager().logEvent(raidEvent);

      String remoteHostName = cmd.ReturnAddress();

      // Built the same way as in getEvents so the keys match. For example, host "srv" with id 42
      // gives "srv42".
      String remoteHostID = remoteHostName+((Long) cmd.GetObjectFromInputParm(1));
      Enumeration e=clientEventTable.keys();
      while(e.hasMoreElements()){
	 String key=(String) e.nextElement();
	 // get may return null for a key listed by keys(), and such keys are skipped.
	 Vector v =(Vector) clientEventTable.get(key);
	 if(v!=null){
	   // the sending client does not get its own event back
	   if(!remoteHostID.equals(key)){
	      v.addElement(raidEvent);
	   }
         }
      }

      // Director events are also queued for the dispatcher, in addition to being stored for
      // clients.
      if (raidEvent instanceof DirectorRaidEvent) {
         addDirectorEvent((DirectorRaidEvent) raidEvent);
      }
   }

   //============================================================================
   private void addDirectorEvent(DirectorRaidEvent raidEvent) {
      synchronized(eventQueue) {
         eventQueue.addElement(raidEvent);
         // Wakes the dispatcher thread waiting in run.
         eventQueue.notifyAll();
      }
   }

   //============================================================================
   public void addEvent(Object raidEvent) {
      // Unlike addClientEvent, this excludes no client and does not log the event.
      Enumeration e = clientEventTable.keys();
      while(e.hasMoreElements()){
	 Vector v =(Vector) clientEventTable.get(e.nextElement());
	 if(v!=null){
	       v.addElement(raidEvent);
         }
      }

      if (raidEvent instanceof DirectorRaidEvent) {
         addDirectorEvent((DirectorRaidEvent)raidEvent);
      }
   }

   //============================================================================
   public Vector getEvents(Command cmd) throws ObjectStreamException, ClassNotFoundException  {
      
      Boolean Send_current = (Boolean) cmd.GetObjectFromInputParm(0);
      String remoteHostName = cmd.ReturnAddress();

      String remoteHostID = remoteHostName+((Long) cmd.GetObjectFromInputParm(1));
      // v stays null on a client's first call even after the put below, so that call returns null
      // unless current events are requested.
      Vector v = (Vector) clientEventTable.get(remoteHostID);

      // if the Client identifier does not current key to any events, create an empty event list for it.
      if(v==null)
         clientEventTable.put(remoteHostID, new Vector());
   
      Vector ex = null;

      // The snapshot is built in a fixed order: information, warning, fatal, progress, then
      // internal. ex stays null when the total count is zero.
      if (Send_current.booleanValue()) {  
         EventCollection eventData = agent.getRaidMonitor().getCurrentEvents();
	 if (eventData.getTotalEventCount() >0 )  {
	    ex = new Vector();  
	    for (int j=0;j<eventData.getInformationEventCount();j++) {
	       ex.addElement(eventData.getInformationEvent(j));
	    }
	    for (int j=0;j<eventData.getWarningEventCount();j++) {
	       ex.addElement(eventData.getWarningEvent(j));
	    }
	    for (int j=0;j<eventData.getFatalEventCount();j++) {
	       ex.addElement(eventData.getFatalEvent(j));
	    }
	    for (int j=0;j<eventData.getProgressEventCount();j++){
	       ex.addElement(eventData.getProgressEvent(j));
	    }
	    for (int j=0;j<eventData.getInternalEventCount();j++){
	       ex.addElement(eventData.getInternalEvent(j));
	    }
  	 }
         // Any pending events are discarded because the snapshot replaces them.
         if(v!=null){
            if (!v.isEmpty()) {
               v.removeAllElements();
            }
         }
      } else {
         if(v!=null){
            if(v.isEmpty())
               ex = null;
            else{
               // The list is cloned before being cleared, so the returned copy is unaffected by
               // later additions.
               ex = (Vector)v.clone();
               v.removeAllElements();
           }
        }
      }

      return ex;
  }

//============================================================================
   public void run() {
      while (true) {
         DirectorRaidEvent event = null;

         synchronized (eventQueue) {
            // Waiting in a loop covers spurious wakeups, and interrupts are ignored, so the thread
            // keeps running.
            while(eventQueue.size() == 0) {
               try {
                  eventQueue.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }

            // Taken from the head, so events go out in the order they were queued.
            event = (DirectorRaidEvent) eventQueue.elementAt(0);
            eventQueue.removeElementAt(0);
         }   // synchronized (eventQueue)

         if(event != null) {
            // Sent outside the lock so producers are not blocked while an event is sent.
            event.sendTWGBaseEvent(agent.getServiceNode());
         }
      }   // while(true)
   }   // run()

}
