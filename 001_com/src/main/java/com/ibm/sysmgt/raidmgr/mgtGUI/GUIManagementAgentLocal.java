/*
 * Wraps an in-process ManagementAgent for the GUI. Construction builds the agent around the alert
 * listener, then a GUIDataProc bound to this object, whose actual dataproc is that agent's data
 * processor. After deserialization the transient agent is rebuilt and the restored GUIDataProc is
 * revalidated. Alerts reach the agent's notification manager only when networking is enabled.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

/** 
 * Represents a local management agent.
 */

class GUIManagementAgentLocal extends GUIManagementAgent 
                                      implements Serializable{
  static final long serialVersionUID = -4445406063400697365L;

  public GUIManagementAgentLocal(GUIAlertListener listener, 
                                 ManagedSystem sys){
    super(listener, sys);

    // The local agent is created first because getActualDataProc reads it; calling that method
    // with no agent set would throw NullPointerException.
    createManagementAgent();
    createGUIDataProc();
  }

  private void createGUIDataProc() {
    JCRMUtil.Debug("creating a local dataproc");
    theGUIDataproc = new GUIDataProc(this);
  }

  private void createManagementAgent(){
    setLocalAgent(new ManagementAgent(alertListener));
  }

  DataProcIntf getActualDataProc(){
    return getLocalAgent().getDataProcessor();
  }

/*****************************************
 *****************************************
 *      AGENT 2 CUSTOM SERIALIZATION     *
 *****************************************
 *****************************************/

  private void readObject(ObjectInputStream in) 
      throws IOException, ClassNotFoundException {

    in.defaultReadObject();
    // The superclass readObject has already reset the transient local agent to null, so a fresh
    // one is built here before the serialized GUI dataproc is validated.
    createManagementAgent();
    theGUIDataproc.validateDataproc();
  }

/*****************************************
 *****************************************
 *      NOTIFICATION METHODS             *
 *****************************************
 *****************************************/

  /**
   * Sends an alert to the notification agent.
   * Local agents send it to a local notification agent, while
   * remote agents send it to their remote notification agent.
   *
   * @param theAlert the alert to send.
   */

  public void sendAlertToNotificationAgent(ClientRaidEvent theAlert)
  {
    if(theManagedSystem.getManagedSystems().isNetworkEnabled()){
      try{
        getLocalAgent().getNotificationManager().addEvent(theAlert);
      }
      catch(RemoteException e){
        // A failed delivery is only logged; the caller gets no error.
        JCRMUtil.ErrorLog("Attempt to send alert to Notification Manager " +
                          "caught remote exception: " + e);
      }
    }
  }
}
