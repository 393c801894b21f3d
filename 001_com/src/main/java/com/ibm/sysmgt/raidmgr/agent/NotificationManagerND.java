/*
 * Passes each event taken from the base class queue to a RaidEventManagerND created for the same
 * agent when this manager is built.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.libs.ServiceNode;

/**
 * ND notification manager
 */
public class NotificationManagerND extends NotificationManagerBase {

   private ServiceNode serviceNode = null;
   private RaidEventManagerND eventManager;

   public NotificationManagerND(ManagementAgent agent) {
      super(agent);
      serviceNode = agent.getServiceNode();
      eventManager = new RaidEventManagerND(agent);
   }

   /**
    * Called on a base class dispatcher thread.
    */
   protected void fireAlertEvent(RaidEvent e) {
      getEventManagerND().addEvent(e);
   }

   public RaidEventManagerND getEventManagerND() {
      return eventManager;
   }
}
