package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Enumeration;

/** 
 * Represents a management agent that communicates with the engine
 * using Inter-Program Calls.
 */

public class GUIManagementAgentIPC extends GUIManagementAgent{
  /**
   * Null when the IPC service node could not be reached; getActualDataProc then returns null too.
   */
  private transient DataProcIntf dataProcProxy = null;

  public GUIManagementAgentIPC(GUIAlertListener listener, 
                               ManagedSystem sys){
    super(listener, sys);

    // The proxy must exist before the GUI dataproc is built, because the GUI dataproc reaches the
    // engine through getActualDataProc.
    createDataProcProxy();
    createGUIDataProc();
  }

/*****************************************
 *****************************************
 *          DATAPROC METHODS             *
 *****************************************
 *****************************************/

  private void createGUIDataProc() {
    JCRMUtil.Debug("creating a local dataproc");
    theGUIDataproc = new GUIDataProc(this);
  }

  private DataProcIntf createDataProcProxy() {
    // Returns null if the proxy could not be created
    try{
      // The false argument and the "RAID_Server" service name are passed through as given; a
      // ServiceNodeException leaves the proxy null instead of aborting construction.
      dataProcProxy = new IPCDataProcProxy("RAID_Server", false, this);
    }
    catch(ServiceNodeException e){
      JCRMUtil.ErrorLog("Unable to create dataProcProxy.  " +
                        "Exception: " + e);
    }
    return dataProcProxy;
  }

  DataProcIntf getActualDataProc(){
    return dataProcProxy;
  }

  public TaskEnvironmentTWG getTaskEnvironment() {
    return theManagedSystem.getTaskEnvironment();
  }

/*****************************************
 *****************************************
 *         NOTIFICATION METHODS          *
 *****************************************
 *****************************************/

  /**
   * Sends an alert to the notification agent.
   * Local agents send it to a local notification agent, while
   * remote agents send it to their remote notification agent.
   *
   * @param theAlert the alert to send.
   */

  public void sendAlertToNotificationAgent(ClientRaidEvent theAlert) {
    /* Send message to DataProc. */
    getGUIDataProc().sendEvent(theAlert);
  }

/*****************************************
 *****************************************
 *            MISC  METHODS              *
 *****************************************
 *****************************************/

  public boolean ping() {
    boolean connectionOK = true;
    // An already valid dataproc returns false, so the reload below only happens when the
    // connection was down.
    if(getGUIDataProc().isDataprocValid()) {
      return false;
    }

    // Revalidates and refetches the configuration before rechecking validity, so a dataproc that
    // reconnected shows as valid.
    getGUIDataProc().validateDataproc();
    getGUIDataProc().getConfig();

    connectionOK = getGUIDataProc().isDataprocValid();

    // Success
    if(connectionOK){
      /* Select the first system. */
      getLaunch().getSystemSelector().selectFirstSystem();

      /* Get the events from the dataproc and pass each one
       * to the alertListener as if it were a new alert.
       */
      Enumeration i = getGUIDataProc().getEvents(true).elements();

      // Events are replayed straight to the listener so reconnected alerts reach the GUI without
      // being forwarded to the notification agent again.
      while(i.hasMoreElements()) {
        RaidEvent theEvent = (RaidEvent) i.nextElement();

        /* This goes to the alertListener's processAlert method
         * instead of the agent's sendAlertToNotificationAgent method.
         */
      alertListener.processAlert(theEvent);
      }

      // Only flagged after a successful reconnect and event replay.
      getGUIDataProc().setCoyoteAgentConnection(true);
    }
    return connectionOK;
  }
}
