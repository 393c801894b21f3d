/*
 * Builds a set of RAID monitor threads, chosen by bits of the data processor's valid-data mask and
 * loaded by reflection, then acts as one RaidMonitorIntf over them. The constructor gathers the
 * current events before any monitor thread starts. It sends them at once unless the notification
 * manager is the RMI one. sendEvents recomputes the combined status across all monitors and adds
 * an inventory event when that status turns ok. It then hands events to the OS event log and to
 * the notification manager.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.snmp.data.TimeTicks;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages the individual RAID monitors (ServeRaidMonitor, DuraStorMonitor, etc).
 */
public class MasterRaidMonitor implements RaidMonitorIntf {
   private ManagementAgent agent = null;
   /**
    * Each element is cast to Thread when started and to RaidMonitorIntf elsewhere, so every
    * monitor class loaded here must be both.
    */
   private Vector raidMonitors = null;
   
   // used to determine whether to generate an event for overall controller 
   // status transition to "ok"
   boolean oldOverallStatusOK;

   public MasterRaidMonitor(ThreadGroup tg, ManagementAgent mgtAgent) {
      agent = mgtAgent;
      raidMonitors = new Vector();
      // -1 has every bit set, so if reading the mask throws, all four monitor types are attempted.
      long validDataMask = -1;
      
      try {
         validDataMask = ((Long)agent.getDataProcessor().
                           invokeMethod("getValidDataProcMask", null)).longValue();
      } catch (Exception e) {
         JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
      }
         
      // Parameter types come from getClass() of the actual arguments, so getConstructor needs a
      // public constructor whose declared types are exactly those runtime classes; one declared
      // with a superclass type is not found.
      Class[] constrArgs = new Class[3];
      constrArgs[0] = tg.getClass();
      constrArgs[1] = agent.getClass();
      constrArgs[2] = this.getClass();
      Object[] args = new Object[3];
      args[0] = tg;
      args[1] = agent;
      args[2] = this;
           
      // instantiate each required RAID monitor
      if ((validDataMask & 0x1L) != 0) {
         try {
            Constructor ctor = Class.forName(
               "com.ibm.sysmgt.raidmgr.agent.ServeRaidMonitor").
               getConstructor(constrArgs);
            // The master itself is the third constructor argument.
            raidMonitors.addElement(ctor.newInstance(args));
         } catch (Exception e) {
            JCRMUtil.AgentErrorLog(
               "Failed to create ServeRaidMonitor.");                 
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
         }      
      }

      if ((validDataMask & 0x4L) != 0) {
         try {
            Constructor ctor = Class.forName(
               "com.ibm.sysmgt.raidmgr.agent.LSIRaidMonitor").
               getConstructor(constrArgs);
            raidMonitors.addElement(ctor.newInstance(args));
         } catch (Exception e) {
            JCRMUtil.AgentErrorLog(
               "Failed to create LSIRaidMonitor.");                 
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
         }      
      }

      if ((validDataMask & 0x100L) != 0) {
         try {
            Constructor ctor = Class.forName(
               "com.ibm.sysmgt.raidmgr.agent.IrocRaidMonitor").
               getConstructor(constrArgs);
            raidMonitors.addElement(ctor.newInstance(args));
         } catch (Exception e) {
            JCRMUtil.AgentErrorLog(
               "Failed to create IrocRaidMonitor.");                 
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
         }      
      }
            
      if ((validDataMask & 0x10L) != 0) {
         try {
            Constructor ctor = Class.forName(
               "com.ibm.sysmgt.raidmgr.agent.DuraStorMonitor").
               getConstructor(constrArgs);
            raidMonitors.addElement(ctor.newInstance(args));
         } catch (Exception e) {
            JCRMUtil.AgentErrorLog(
               "Failed to create DuraStorMonitor.");                 
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
         }      
      }

      // Built while no monitor thread is running; with a NotificationManagerRMI these events are
      // gathered but not sent here.
      EventCollection events = getCurrentEvents();

      // if not running over RMI, immediately send initial events synchronously
      if (!(agent.getNotificationManager() instanceof NotificationManagerRMI))
         sendEvents(events);
   
      // start the RAID monitors threads
      Enumeration e = raidMonitors.elements();
      // Threads start only after the initial events are collected.
      while (e.hasMoreElements()) {
         ((Thread)e.nextElement()).start();
      }
   }
   
   /**
    * Merges each monitor's current events, then the scheduler's initial events, then adds the
    * synthetic events below; the problem check runs last, so it sees everything merged before it.
    */
   public EventCollection getCurrentEvents() {
      // add the initial events reported from each RAID monitor to our master 
      // collection of initial events
      EventCollection eventCollection = new EventCollection();
      
      Enumeration e = raidMonitors.elements();
      // collect the initial events from each RAID monitor
      while (e.hasMoreElements()) {
         RaidMonitorIntf raidMon = (RaidMonitorIntf)e.nextElement();
         EventCollection curEvents = raidMon.getCurrentEvents();
         eventCollection.mergeEventsFrom(curEvents);
      }
      
      // add initial events that were detected by the scheduler 
      if (agent.getScheduler() != null) {
         Enumeration schedEvents = 
            agent.getScheduler().getInitialEvents().elements();
         while (schedEvents.hasMoreElements())
            eventCollection.setEvent((RaidEvent)schedEvents.nextElement());
      }
         
      // if there are no controllers, add a "no controllers" event
      if (getControllerCount() == 0) {
         // Reached when the summed controller count is zero, which includes the case where no
         // monitor was created at all.
         String[] msgParms = null;
         
         RaidEvent controllerNotFoundEvent = new DirectorRaidEvent(
            RAIDBaseEventConstants.EVENT_SERVERAID_STATE_NOTFOUND, 
            agent.getDataProcessor().getServerName(), 
            1, 
            "agentEventInfNoControllers", 
            null, 
            JCRMUtil.makeNLSString("agentEventInfNoControllers", msgParms), 
            0);
         controllerNotFoundEvent.setEventCode(201);
         
         eventCollection.setEvent(controllerNotFoundEvent);
      }
      
      // if there are no problem events in the collection, then add an
      // inventory event
      if (eventCollection.getProblemEventCount() == 0) {
         // Same inventory event that sendEvents adds on a status recovery.
         eventCollection.setEvent(new RaidEvent(
            agent.getDataProcessor().getServerName(), 
            9, 
            null, 
            null, 
            null, 
            0));
      }
      
      return eventCollection;
   }
   
   /**
    * Status is ok only when every monitor reports ok; a single false makes the whole result false.
    */
   void sendEvents(EventCollection eventCollection) {
      
      // Starting at true means an empty monitor list counts as ok.
      boolean overallStatusOK = true;
      
      Enumeration e = raidMonitors.elements();
      
      while (e.hasMoreElements()) {
         RaidMonitorIntf raidMon = (RaidMonitorIntf)e.nextElement();
         if (!raidMon.isOverallStatusOK())
            overallStatusOK = false;
      }

      // The field defaults to false, so the first call that finds every monitor ok adds an
      // inventory event. For example, old false and new true adds it; a later call with old true
      // and new true does not; a call with new false adds nothing and resets old to false.
      if (!oldOverallStatusOK && overallStatusOK) {
         // status went back to ok: add an inventory event
         eventCollection.setEvent(new RaidEvent(
            agent.getDataProcessor().getServerName(), 
            9, 
            null, 
            null, 
            null, 
            0));
      }

      // the overall status is ok only if every RAID monitor reports ok
      oldOverallStatusOK = overallStatusOK;

      // send the collected events to the agent notification manager
      if (eventCollection.getTotalEventCount() > 0) {
         if (agent.isLogEventsWithOS())
            sendToOSEventLog(eventCollection);
            // Runs whenever there are events, whatever isLogEventsWithOS returns; listeners are
            // updated before the events are queued.
            agent.getNotificationManager().updateListeners();
            agent.getNotificationManager().addEvents(eventCollection);
      }
   }
   
   /**
    * Only forwards the request to each monitor; the master holds no polling state of its own.
    */
   public void stopPolling() {
      Enumeration e = raidMonitors.elements();
      while (e.hasMoreElements()) 
         ((RaidMonitorIntf)e.nextElement()).stopPolling();
   }
         
   /**
    * Reflects the last sendEvents call, not a fresh poll, and is false until the first call.
    */
   public boolean isOverallStatusOK() {
      return oldOverallStatusOK;
   }
   
   /**
    * Sums the counts of all monitors; zero when none were created.
    */
   public int getControllerCount() {
      int ctrlCount = 0;
      Enumeration e = raidMonitors.elements();
      while (e.hasMoreElements())
         ctrlCount += 
            ((RaidMonitorIntf)e.nextElement()).getControllerCount();

      return ctrlCount;
   }

   /** Sends fatal and warning events to host OS event log. */
   public void sendToOSEventLog(EventCollection eventCollection) {
      // Fatal events go first, then warnings, one invokeMethod call each; a RemoteException on one
      // event is ignored and the loop continues.
      for (int i = 0; i < eventCollection.getFatalEventCount(); i++) {
         RaidEvent event = eventCollection.getFatalEvent(i);
         Object[] args = { eventCollection.getFatalEvent(i) };
         try {
            agent.getDataProcessor().invokeMethod("sendEventToOSEventLog", args);
         } catch (RemoteException e) { }
      }
      for (int i = 0; i < eventCollection.getWarningEventCount(); i++) {
         Object[] args = { eventCollection.getWarningEvent(i) };
         try {
            agent.getDataProcessor().invokeMethod("sendEventToOSEventLog", args);
         } catch (RemoteException e) { }
      }
   }
   
   protected void setSysUpTime(RaidEvent event) {
      // calculate sysUpTime and deliver to event as TimeTicks 
      long millisTime = System.currentTimeMillis() - agent.getStartTime();
      // Dividing milliseconds by 10 gives hundredths of a second, the SNMP TimeTicks unit; 12,345
      // ms since agent start becomes 1234 ticks, dropping the remainder.
      long sysUpTime = millisTime / 10;
      event.setSnmpSysUpTime(new TimeTicks(sysUpTime));
   }
}
