/*
 * Hands each dispatched event straight to one replaceable AlertListener, silently dropping it when
 * none is set or when the listener throws RemoteException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;

/**
 * Local notification manager
 */
public class NotificationManagerLocal extends NotificationManagerBase {

   /**
    * May be null, either from the constructor or after removeAlertListener.
    */
   private AlertListener localListener = null;

   public NotificationManagerLocal(ManagementAgent agent, AlertListener localListener) {
      super(agent);
      this.localListener = localListener;
   }

   protected void fireAlertEvent(RaidEvent e) {
      try {
         if (localListener != null)
            localListener.processAlert(e);
      } catch (RemoteException ex) { }
   }
   
   public void setAlertListener(AlertListener l) {
      localListener = l;
   }

   public void removeAlertListener() {
      localListener = null;
   }
}
