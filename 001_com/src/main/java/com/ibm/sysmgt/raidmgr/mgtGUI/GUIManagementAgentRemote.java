package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/** 
 * Represents a remote management agent.
 */

public class GUIManagementAgentRemote extends GUIManagementAgent{
  /**
   * Fixed so that serialized remote agents stay readable across builds with the same field layout.
   */
  static final long serialVersionUID = 5866893766022906162L;

  /**
   * Setting this flag to 'true' will turn on the debug mode for
   * this class.
   * Debug mode prints stack traces.
   */
  private boolean debug = false;

  /**
   * Transient connection handles; all of them are null until a login or ping resolves the remote
   * gatekeeper, and null again after deserialization.
   */
  private transient GatekeeperIntf remoteGatekeeper = null;
  private transient ReferencesHolder refholder = null;
  private transient AgentGUIManagerIntf GUIManager = null;

  public GUIManagementAgentRemote(GUIAlertListener listener, 
                                  ManagedSystem sys){
    super(listener, sys);

    JCRMUtil.Debug("GUI Remote agent init");
    // For system type 1 a local RMI engine is started on the shared registry and port, unless one
    // is already running, so only one engine serves all managed systems.
    if (getManagedSystem().getSystemType() == 1) {
      if(!theManagedSystem.getManagedSystems().checkForLocalRMIAgent()){

        /* Create a RMI engine for this managed system. */
        setLocalAgent(new ManagementAgent
                          (getManagedSystem().getManagedSystems().
                               getRegistry(), 
                           getManagedSystem().getManagedSystems().
                               getPort(), true, false, false,
                           0, false));
      }
    }
  }

/*****************************************
 *****************************************
 *      AGENT 2 CUSTOM SERIALIZATION     *
 *****************************************
 *****************************************/

  private void readObject(ObjectInputStream in) 
      throws IOException, ClassNotFoundException {

    in.defaultReadObject();

    // Clears live RMI references so a restored agent must log in again; debug is also turned off
    // even though it is not transient.
    remoteGatekeeper = null;
    refholder = null;
    GUIManager = null;
    debug = false;
  }

/*****************************************
 *****************************************
 *            DATAPROC METHODS           *
 *****************************************
 *****************************************/

  private void createGUIDataProc() {
    JCRMUtil.Debug("creating a LOCAL dataproc, but using it for REMOTE");
    // Keeps an existing GUI dataproc across repeated logins instead of replacing it.
    if (theGUIDataproc == null) {
      theGUIDataproc = new GUIDataProc(this);
    }
  }

/*****************************************
 *****************************************
 *                LOGIN                  *
 *****************************************
 *****************************************/

  /**
   * Logs into the remote agent's machine with the specified userID
   * and password.
   *
   * @return true if the login was successful
   *
   * @throw RemoteException if communication attempts with the remote
   *        machine failed.
   * @throw NotBoundException if the remote gatekeeper could not be found
   *        in the remote registry.
   * @throw UnknownUserException if the user does not exist, or has been
   *        disabled.
   * @throw InvalidPasswordException if the remote agent does not contain the
   *        password.
   * @throw IncompatibleVersionException if this agent is an incompatible
   *        version with the remote agent.
   */

  public boolean doLogin() throws RemoteException, 
      NotBoundException, UnknownUserException, InvalidPasswordException, 
      IncompatibleVersionException{
    LoginInfo loginInfo;
    try{
      loginInfo = getManagedSystem().getLoginInfo();
      // A malformed host yields false, while the other lookup failures propagate to the caller as
      // exceptions.
      resolveGatekeeper(loginInfo);
    }
    catch(MalformedURLException e){
      if (debug) e.printStackTrace();
      return false;
    }

    // Use the loginInfo to get the necessary login information

    SecureUserInfo userInfo = new SecureUserInfo
                              (loginInfo.getUserID(), loginInfo.getPassword(),
                               getManagedSystem().getManagedSystems().
                                   getPort(), alertListener);
    refholder = null;
    try{
      // refholder is cleared first so a failed login never leaves references from an earlier
      // session in place.
      refholder = remoteGatekeeper.login(userInfo);

      createGUIDataProc();
      // Remote configuration is allowed only when the remote side exposes an AgentGUIManager.
      if(getAgentGUIManager() != null) {
        setCanConfigureRemoteAgent(true);
      }

      return true;
    }
    catch(JCRMRemoteException e) {
      if (debug) e.printStackTrace();
      JCRMUtil.ErrorLog("Login failed " + e);
      // Caught before the general RemoteException so the gatekeeper reference is kept, since the
      // remote side did answer.
      throw (RemoteException)e;
    }
    catch(UnknownUserException e) {
      if (debug) e.printStackTrace();
      JCRMUtil.ErrorLog("Login failed " + e);
      throw e;
    }
    catch(InvalidPasswordException e) {
      if (debug) e.printStackTrace();
      JCRMUtil.ErrorLog("Login failed " + e);
      throw e;
    }
    catch(RemoteException e) {
      if (debug) e.printStackTrace();
      // Only a plain communication failure drops the gatekeeper, which lets the next ping detect
      // the reconnect.
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Login failed " + e);
      throw e;
    }
  }

  public ManagementAgentGUI createGUI() throws RemoteException {
    // An earlier window is hidden and disposed so repeated calls never leave two GUIs open for one
    // agent.
    if(getAgentGUI() != null){
      getAgentGUI().setVisible(false);
      getAgentGUI().dispose();
    }

    setAgentGUI(new ManagementAgentGUI
                    (getManagedSystem(), alertListener, refholder, 
                     getLaunch()));

    return getAgentGUI();
  }

  DataProcIntf getActualDataProc(){
    DataProcIntf theDataProc;
    Object dummyObj = null;

    // Returns null when not logged in; callers must handle a missing remote dataproc.
    if(refholder != null){
      theDataProc = refholder.getDataProcessor();
    }
    else{
      JCRMUtil.ErrorLog("Reference holder for remote Gatekeeper is NULL");
      theDataProc = null;
    }

    return theDataProc;
  }

/*****************************************
 *****************************************
 *        notification  METHODS         *
 *****************************************
 *****************************************/

  /**
   * Removes this agent's associated alert listener
   * from the remote system's notification listener.
   *
   * @return true if the alert listener was removed successfully
   */

  public boolean removeFromNotificationList(){
    boolean success = false;

    if(refholder != null && refholder.getNotificationManager() != null){
      try{
        // Passes null with the local port, so the remote side identifies this listener by its
        // port.
        refholder.getNotificationManager().
            removeAlertListener(null, getManagedSystem().
                                getManagedSystems().getPort());
        success = true;
      }
      catch(UnknownHostException e){
        JCRMUtil.ErrorLog("Could not be removed from Notification " + 
                          "Manager list.  Exception: " + e);
      }
      catch(RemoteException e){
        JCRMUtil.ErrorLog("Could not be removed from Notification " + 
                          "Manager list.  Exception: " + e);
      }
    }
    return success;
  }

/*****************************************
 *****************************************
 *              MISC METHODS             *
 *****************************************
 *****************************************/

  public boolean ping() {
    boolean reload = false;
    // Records whether the agent was down before this ping, so the outcome can be compared with the
    // state after it.
    boolean uiLoginFailed = (remoteGatekeeper == null) ? true : false;

    try{
      resolveGatekeeper(getManagedSystem().getLoginInfo());
    }
    catch(MalformedURLException e) { 
      remoteGatekeeper = null;
    }
    catch(IncompatibleVersionException e) {
    }
    catch(RemoteException e) { 
      remoteGatekeeper = null;
    }
    catch(NotBoundException e) { 
      remoteGatekeeper = null;
    }

    /* If ping was invalidating a previously invalid agent, do nothing.
     * If ping succeeded in validating an agent that was invalid previously,
     * request current events.
     */
    if(uiLoginFailed && remoteGatekeeper != null) {
      reload = true;
      try{
        remoteGatekeeper.getInitialEvents(alertListener, 
                                          getManagedSystem().
                                              getManagedSystems().getPort());
      }
      catch(RemoteException e){
        // Status 5 marks the system as failed, both here and when the connection is lost below.
        getManagedSystem().setSystemStatus(5);
      }
    }

    /* If ping was able to invalidate a previously valid agent,
     * invalidate the data proc. */

    else if (!uiLoginFailed && remoteGatekeeper == null) {
      // Went from up to down: the dataproc is invalidated and a reload is reported. If the state
      // did not change, false is returned.
      getGUIDataProc().invalidateDataproc(false);
      getManagedSystem().setSystemStatus(5);
      reload = true;
    }

    return reload;
  }

  /**
    * Instructs the proper commands to be sent to the agent
    * so the initial event list can be obtained.
    *
    * @return true if initial events were requested successfully
    */

  public boolean requestCurrentEvents() {
    boolean success = false;

    try{
      resolveGatekeeper(getManagedSystem().getLoginInfo());
    }
    catch(IncompatibleVersionException e){
      // Report the incompatible version in the event viewer

      String remoteVersion = e.getRemoteVersion();
      String remoteVersionNoBuild;

      if(remoteVersion == null){
        remoteVersionNoBuild = JCRMUtil.getNLSString("unknown");
      }
      else{
        // Removes the build suffix after '*', for example "X*700" becomes "X"; a version without
        // '*' is kept whole.
        int buildSep = remoteVersion.indexOf("*");
        remoteVersionNoBuild = (buildSep < 0) ? remoteVersion :
                               remoteVersion.substring(0, buildSep);
      }

      Object[] replacementArray;
      String systemName = getManagedSystem().getLoginInfo().getHostname();

      replacementArray = new Object[3];
      replacementArray[0] = systemName;
      replacementArray[1] = Constants.JCRM_USER_VERSION;
      replacementArray[2] = remoteVersionNoBuild;

      getLaunch().getEventViewer().addEvent (new 
          RaidEvent(JCRMNet.getHostname(), 2,
          "eventFailIncompatible", replacementArray,
          JCRMUtil.makeNLSString("eventFailIncompatible", replacementArray),
          -1 ));
    }
    catch(RemoteException e){
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + e);
    }
    catch(NotBoundException e){
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + e);
    }
    catch(MalformedURLException e){
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Malformed URL Exception: " + e);
    }

    // After a version mismatch the gatekeeper is still set, so events are requested even though an
    // incompatibility was reported.
    if(remoteGatekeeper != null) {
      /* Agent is assumed to be valid after this point. */

      try{
        remoteGatekeeper.getInitialEvents(alertListener, 
                                          getManagedSystem().
                                              getManagedSystems().getPort());
        success = true;
      }
      catch(RemoteException e){
        JCRMUtil.ErrorLog("Failed to request current events " + e);
      }
    }

    return success;
  }

  /* By the time resolveGatekeeper successfully returns, remoteGatekeeper
   * will have a valid matching gatekeeper reference. */

  private void resolveGatekeeper(LoginInfo loginInfo) throws 
              RemoteException, NotBoundException, MalformedURLException,
              IncompatibleVersionException{
    try{
      Registry myRegistry = LocateRegistry.
                                getRegistry(loginInfo.getHostname(),
                                            loginInfo.getPort());

      // The lookup name must match the name the remote engine binds in its registry.
      remoteGatekeeper = (GatekeeperIntf)myRegistry.
                            lookup("IBM ServRAID Gatekeeper");
    }
    catch(UnmarshalException e){
      if (debug) e.printStackTrace(); 
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + e);
      setRemoteVersion(null);
      // An unmarshal failure most likely means the remote classes do not match, so it is reported
      // as a version problem with no version known.
      throw new IncompatibleVersionException();
    }
    catch(RemoteException e){
      if (debug) e.printStackTrace(); 
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + e);
      setRemoteVersion(null);
      throw e;
    }
    catch(NotBoundException e){
      if (debug) e.printStackTrace(); 
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + e);
      setRemoteVersion(null);
      throw e;
    }

    /* Check to make sure that the remote system is the correct version.
     * The build number after the '*' in the remote version must match
     * this one, otherwise exit with error. */

    if(remoteGatekeeper != null) {
      String remoteVersion = null;

      try{
        remoteVersion = remoteGatekeeper.getVersion();
        setRemoteVersion(remoteVersion);
      }
      catch(RemoteException e){
        remoteVersion = null;
        setRemoteVersion(null);
        remoteGatekeeper = null;
        throw e;
      }

      // A gatekeeper that reports no version is treated as a communication failure, but the
      // reference is kept.
      if (remoteVersion == null) {
        throw new RemoteException();
      }
      else {
        // Takes everything after the first '*', for example "X*700" gives "700"; without '*'
        // indexOf returns -1, so the whole string is compared.
        String newBuildNumber = new String
            (remoteVersion.substring(remoteVersion.indexOf("*")+1));
        // Only build "700" is accepted. The gatekeeper and the recorded version stay set, so
        // callers can still report the remote version.
        if(!newBuildNumber.equals("700")){
          /* Send the error up after retriving the version number
           * with the gatekeeper.
           */
          throw new IncompatibleVersionException (remoteVersion);
        }
      }
    }
  }

/*****************************************
 *****************************************
 * Communication methods for alertListener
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
    // Before login, or after the connection is lost, alerts are logged as undeliverable and
    // dropped.
    if(refholder != null && refholder.getNotificationManager() != null)
    {
      try{
        refholder.getNotificationManager().addEvent(theAlert);
      }
      catch(RemoteException e){
        JCRMUtil.ErrorLog("Attempt to send alert to Notification Manager " +
                          "caught remote exception: " + e);
      }
    }
    else{
      JCRMUtil.ErrorLog("Unable to send alert to Notification Manager.  " +
                        "No valid reference to remote.");
    }
  }

  public NotificationManagerIntf getNotificationManager() {
    NotificationManagerIntf manager = null;

    // All manager getters return null when not logged in; the cast here assumes the holder returns
    // a NotificationManagerIntf.
    if (refholder != null) {
       manager = (NotificationManagerIntf) refholder.getNotificationManager();
    }

    return manager;
  }

  public SecurityMgr getSecurityManager() {
     SecurityMgr manager = null;

     if (refholder != null) {
         manager = refholder.getSecurityManager();
     }

     return manager;
  }

  public SNMPManagerIntf getSNMPManager() {
     SNMPManagerIntf manager = null;

     if (refholder != null) {
         manager = refholder.getSNMPManager();
     }

     return manager;
  }

  public AgentGUIManagerIntf getAgentGUIManager() {
     AgentGUIManagerIntf manager = null;

     if (refholder != null) {
        manager = refholder.getAgentGUIManager();
     }

     return manager;
  }

  public SMTPManagerIntf getSMTPManager() {
     SMTPManagerIntf manager = null;

     if (refholder != null) {
        manager = refholder.getSMTPManager();
     }

     return manager;
  }

  public ScheduleManagerIntf getScheduleManager() {
     ScheduleManagerIntf manager = null;

     if (refholder != null) {
        manager = refholder.getScheduleManager();
     }

     return manager;
  }
}
