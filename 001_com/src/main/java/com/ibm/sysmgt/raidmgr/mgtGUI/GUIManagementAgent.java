package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/** 
 * Abstract class GUIManagementAgent describes the interface for all types
 * of management agents implemented within the GUI.
 */

abstract public class GUIManagementAgent implements Serializable {
  /**
   * Fixed so that serialized agents stay readable while field layout is unchanged; altering
   * non-transient fields requires keeping this compatible.
   */
  static final long serialVersionUID = 2059759986636605945L;
  // ALL Agents
  GUIDataProc theGUIDataproc;
  /**
   * Serialized with the agent, so the listener object must itself be serializable.
   */
  GUIAlertListener alertListener;
  ManagedSystem theManagedSystem;

  // Local agent
  private transient ManagementAgent theLocalAgent = null;
  /**
   * Transient session state: the GUI, local engine, remote-config flag and version are never
   * written out and must be rebuilt after deserialization.
   */
  private transient ManagementAgentGUI agentGUI = null;
  private transient boolean canConfigureRemoteAgent = false;
  private transient String remoteVersion = null;

  /**
   * Standard constructor for all GUIAgents.
   *
   * @param listener the alert listener for this agent
   * @param sys the managed system this agent communicates with
   */

  public GUIManagementAgent(GUIAlertListener listener, 
                     ManagedSystem sys) {
    alertListener = listener;
    theManagedSystem = sys;
  } 

/*****************************************
 *****************************************
 *      AGENT 2 CUSTOM SERIALIZATION     *
 *****************************************
 *****************************************/

  private void readObject(ObjectInputStream in) 
      throws IOException, ClassNotFoundException {

    // Restores only the non-transient fields; the transient ones are reset below so a restored
    // agent starts with no session, no local engine and no remote configuration rights.
    in.defaultReadObject();

    theLocalAgent = null;
    agentGUI = null;
    canConfigureRemoteAgent = false;
  }

/*****************************************
 *****************************************
 *       AGENT ACCESS METHODS            *
 *****************************************
 *****************************************/

  /**
   * Returns the agent's local GUI object for this session.
   *
   * @return the management agent GUI object
   */

  public ManagementAgentGUI getAgentGUI() {
    return agentGUI;
  }

  /**
   * Saves the agent's local GUI object for this session.
   *
   * @param agentGUI the management agent GUI object
   */

  protected void setAgentGUI(ManagementAgentGUI agentGUI) {
    this.agentGUI = agentGUI;
  }

  /**
   * Saves the agent's local if it is a local agent.
   *
   * @param localAgent the local agent
   */

  protected void setLocalAgent(ManagementAgent localAgent) {
    theLocalAgent = localAgent;
  }

  /**
   * Returns the agent's local it is a local agent.
   *
   * @return the local agent
   */

  protected ManagementAgent getLocalAgent() {
    return theLocalAgent;
  }

  /**
   * Default login method, applicable to local agents.
   *
   * @return true if the login was successful
   */

  public boolean doLogin() throws RemoteException, NotBoundException, 
      UnknownUserException, InvalidPasswordException, 
      IncompatibleVersionException{
    // Base agents need no credentials, so login always succeeds; only subclasses that talk to
    // another machine override this.
    return true;
  }

  /**
   * Default logout method, applicable to local agents.
   *
   * @return true if the logout was successful
   */

  public boolean doLogout(){
    return true;
  }

  /**
   * Returns whether or not the agent GUI can include the module
   * which configures remote agents (the ManagedSystemsGUI).
   *
   * @return true if the ManagedSystemsGUI can be present on this agent GUI
   */

  public boolean canConfigureRemoteAgent() {
    return canConfigureRemoteAgent;
  }

  /**
   * Sets the method canConfigureRemoteAgent returns.
   *
   * @param flag the value of canConfigureRemoteAgent
   */

  protected void setCanConfigureRemoteAgent(boolean flag){
    canConfigureRemoteAgent = flag;
  }

  /**
   * This method returns the actual dataproc being used by this GUIAgent.
   * @return the specific DataProcIntf this agent uses. 
   */

  abstract DataProcIntf getActualDataProc();

  /**
    * Returns the GUI dataproc for this agent.
    *
    * @return the GUIDataProc object
    */

  public GUIDataProc getGUIDataProc() {
    return theGUIDataproc;
  }

  /**
    * Returns a pointer to the managed system this agent belongs to.
    *
    * @return the ManagedSystem object
    */

  public ManagedSystem getManagedSystem() {
    return theManagedSystem;
  }

  /**
    * Returns a pointer to the launcher this agent is using.
    *
    * @return the Launch object
    */

  public Launch getLaunch() {
    // Throws if the managed system is null, since the constructor stores whatever it was given.
    return getManagedSystem().getLaunch();
  }

  /**
    * Returns a pointers to the schedule manager the agent uses, may be null.
    *
    * @return the ScheduleManagerIntf object
    */

  public ScheduleManagerIntf getScheduleManager() {
    // Returns null by default; callers must handle a missing schedule manager, which only the
    // remote agent can supply.
    return null;
  }

  /**
    * Returns whether or not the agent allows logins.
    * By default, logins are NOT required.
    *
    * @return true if the agent supports logins
    */

  public boolean isLoginRequired() {
    return false;
  }

  /**
    * Removes this agent's associated alert listener
    * from the notification listener.
    * DEFAULT (implemented here): do nothing
    *
    * @return true if the alert listener was removed successfully
    */

  public boolean removeFromNotificationList() {
    // Returns false because there is no listener to remove at this level, not because removal
    // failed.
    return false;
  }

  /**
    * Instructs the proper commands to be sent to the agent
    * so the initial event list can be obtained.
    *
    * @return true if initial events were requested successfully
    */

  public boolean requestCurrentEvents() {
    return true;
  }

  /**
    * Returns whether or not the agent is still valid.
    *
    * @return false if the agent is invalid
    */

  public boolean ping() {
    // Default agents are treated as always reachable; subclasses override this with a real
    // connectivity check.
    return true;
  }

  /**
    * Sends an alert to the notification agent.
    * Local agents send it to a local notification agent, while
    * remote agents send it to their remote notification agent.
    *
    * @param theAlert the alert to send.
    */

  public void sendAlertToNotificationAgent(ClientRaidEvent theAlert) {
    /* Implemented in GUIManagementAgentLocal, GUIManagementAgentIPC
     * and GUIManagementAgentRemote */
  }

  /**
   * Returns a string representing the version of the remote agent.
   *
   * @return a string showing the remote agent version.
   *         null is returned if no version information is available.
   */

  public String getRemoteVersion() {
    // Stays null until a subclass records a version, and is null again after deserialization
    // because the field is transient.
    return remoteVersion;
  }

  /**
   * Sets the string representing the version of the remote agent.
   *
   * @param remoteVersion the remote version.
   */

  protected void setRemoteVersion(String remoteVersion) {
    this.remoteVersion = remoteVersion;
  }
}
