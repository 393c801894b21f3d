package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines an instance of AgentGUIManagerIntf, as well as AgentGUIIntf.
 * Event types used throughout: 0 console, 1 notifications, 2 security,
 * 3 SNMP, 4 SMTP, 5 schedule.
 */
public class AgentGUIManagerRMI implements AgentGUIManagerIntf, AgentGUIIntf {
  /**
   * The management agent this manager belongs to.
   */
  private ManagementAgent agent = null;

  /**
   * Used to represent the clients AgentGUI's.
   */
  private Vector remote_agent_GUI_list = null;

  /**
   * Each event queue is filled only through processAlert, newest first, and emptied by its clear
   * method. Getters return clones, so callers cannot change these queues.
   */
  private Vector notification_events;
  private Vector security_events;
  private Vector snmp_events;
  private Vector smtp_events;
  private Vector console_events;
  private Vector schedule_events;

  /**
   * Resolves invokeMethod and supportsMethod names against this class's own methods.
   */
  private MethodLocator locator;

   /**
   * Constructor
   *
   * @param   agent     the management agent to which we are geared.
   */
  public AgentGUIManagerRMI(ManagementAgent agent) {
    this.agent = agent; 
    remote_agent_GUI_list = new Vector();
    notification_events = new Vector();
    security_events = new Vector();
    snmp_events = new Vector();
    smtp_events = new Vector();
    console_events = new Vector();
    schedule_events = new Vector();

    // Built from the runtime class, so a subclass's methods can also be found by name.
    locator = new MethodLocator(getClass());
  }

  /**
   * Basic RMI processing method needed by JCRMRemoteIntf. Simply passes through
   * method calls.
   *
   * @param methodName  name of the method to invoke
   * @param args        any required parameters. May be null
   */
  public synchronized Object invokeMethod( String methodName, Object[] args )  throws RemoteException {
// Synchronized on this instance, so only one reflective call runs at a time through this entry
// point. The direct interface methods are not synchronized, however.
Object o = null;
    Object rVal = null;
    try{
o = this;
      Method m = locator.findMethod(methodName, args);
      // When args is null, Method.invoke treats it as a call with no arguments. Exceptions thrown
      // inside the target are unwrapped from InvocationTargetException so the RemoteException
      // carries the real cause.
      rVal = m.invoke(o,args);
    }
    catch(InvocationTargetException ite) { 
      Throwable t = ite.getTargetException();
      throw new RemoteException("AgentGUIManagerRMI.invokeMethod(" + methodName + ")", t);
    }
    catch(Exception e) {
      throw new RemoteException("AgentGUIManagerRMI.invokeMethod(" + methodName + ")", e);
    }
    return rVal;
  }

/**
 * Returns whether the specified method is supported or not.
 *
 * @param methodName    the method to invoke
 * @param args          the arguments for this method
 * @return true if method is supported
 */
  public boolean supportsMethod(String methodName, Object[] args)  throws RemoteException {
    try {
      // Support means only that the locator can resolve a method for this name and these
      // arguments; any exception, including a lookup failure, is reported as false.
      locator.findMethod(methodName, args);
      return true;
    } catch(Exception e) {
      return false;
    }
  }

  /**
  * Add the AgentGUI for later contact.
  *
  * @param     agentGUI  the agent gui of the server who instantiated this agent
  */
  public void addAgentGUI(AgentGUIIntf agentGUI) throws RemoteException, AlreadyInListException {
    // Duplicates are not checked here, so the same GUI added twice gets every broadcast twice. Its
    // first RemoteException removes only one copy, because removeElement drops the first match.
    remote_agent_GUI_list.addElement(agentGUI);
  }

  /**
  * Returns the notification events; cloned.
  *
  * @return this agent's notification events
  */
  public Vector getNotificationEvents() throws RemoteException {
    return (Vector) notification_events.clone();
  }

  /**
   * Clears the notification events from both server and clients.
   */
  public void clearNotificationEvents() throws RemoteException {
    // Clients are told to clear first, and the local queue is emptied next, so the "cleared" event
    // added below by processAlert becomes the only entry on both the server and the clients.
    // Reversing the order would make clients wipe out the new event.
    eventLogCleared(1);
    notification_events.removeAllElements();
    // The source field uses the host name, while clearing security events uses the localized
    // security title instead. Severity 1 and -1 match the other generated events in this class.
    RaidEvent event = new RaidEvent(JCRMNet.getHostname(), 1, "eventEventViewerClearN", null, JCRMUtil.getNLSString("eventEventViewerClearN"), -1);
    processAlert(event,1); 
  } 
    

  /**
  * Returns the security events; cloned.
  *
  * @return this agent's security events
  */
  public Vector getSecurityEvents() throws RemoteException {
    return (Vector) security_events.clone();
  } 

  /**
   * Clears the security events from both server and clients.
   */
  public void clearSecurityEvents() throws RemoteException {
    eventLogCleared(2);
    security_events.removeAllElements();
    // The source is the localized security title, not the host name as in the other clear methods.
    RaidEvent event = new RaidEvent(JCRMUtil.getNLSString("secTitle"), 1, "eventEventViewerClearS", null, JCRMUtil.getNLSString("eventEventViewerClearS"), -1);
    processAlert(event,2);
  }

  /**
   * Returns the SNMP events; cloned.
   *
   * @return this agent's SNMP events
   */
  public Vector getSNMPEvents() throws RemoteException {
    return (Vector) snmp_events.clone();
  }

  /**
   * Clears the SNMP events from both server and clients.
   */
  public void clearSNMPEvents() throws RemoteException {
    eventLogCleared(3);
    snmp_events.removeAllElements();
    RaidEvent event = new RaidEvent(JCRMNet.getHostname(), 1, "eventEventViewerClearSnmp", null, JCRMUtil.getNLSString("eventEventViewerClearSnmp"), -1);
    processAlert(event,3); 
  }
  
  /**
   * Returns the SMTP events; cloned.
   *
   * @return this agent's SMTP events
   */
  public Vector getSMTPEvents() throws RemoteException {
    return (Vector) smtp_events.clone();
  } 

  /**
   * Clears the SMTP events from both server and clients.
   */
  public void clearSMTPEvents() throws RemoteException {
    eventLogCleared(4);
    smtp_events.removeAllElements();
    RaidEvent event = new RaidEvent(JCRMNet.getHostname(), 1, "eventEventViewerClearSmtp", null, JCRMUtil.getNLSString("eventEventViewerClearSmtp"), -1);
    processAlert(event,4); 
  }

  /**
   * Returns the Schedule events; cloned.
   *
   * @return this agent's schedule events
   */
  public Vector getScheduleEvents() throws RemoteException {
    return (Vector) schedule_events.clone();
  }  

  /**
   * Clears the Schedule events from both server and clients.
   */
  public void clearScheduleEvents() throws RemoteException {
    eventLogCleared(5);
    schedule_events.removeAllElements();
    RaidEvent event = new RaidEvent(JCRMNet.getHostname(), 1, "eventEventViewerClearSchedule", null, JCRMUtil.getNLSString("eventEventViewerClearSchedule"), -1);
    processAlert(event,5);
  }

  /**
  * Copy set to all listening clients.
  *
  * @param isEnabled  indicates whether notification is enabled
  */
  public void setNotificationsEnabled(boolean isEnabled) throws RemoteException {
    AgentGUIIntf agentGUI;
    // Every client is notified before the local event is recorded, and processAlert then sends
    // that event to the clients that remain.
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.setNotificationsEnabled(isEnabled);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

    // The message key and its localized text are chosen by the same flag, so the key always
    // matches the text.
    RaidEvent event = new RaidEvent(
                                        JCRMUtil.getNLSString("notTitle"),
                                        1,
                                        (isEnabled ? "eventNotifyEnabled" : "eventNotifyDisabled"),
                                        null,
                                        JCRMUtil.getNLSString((isEnabled ? "eventNotifyEnabled" : "eventNotifyDisabled")), -1);
    processAlert(event, 1);
  }


  /**
  * Copy set to all listening clients.
  * @param   record  the listenerRecord to be added to the list of listeners
  */
  public void listenerAdded(AlertListenerRecord record) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.listenerAdded(record);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy set to all listening clients.
  * @param record  the listenerRecord that was removed
  */
  public void listenerRemoved(AlertListenerRecord record) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.listenerRemoved(record);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy set to all listening clients.
  * @param   oldRecord  the AlertListenerRecord to be replaced
  * @param   newRecord  the AlertListenerRecord to be added
  */
  public void listenerModified(AlertListenerRecord oldRecord, AlertListenerRecord newRecord) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.listenerModified(oldRecord, newRecord);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /**
  * Copy set to all listening clients.
  *
  * @param    isEnabled  indicates whether security is enabled
  */
  public void setSecurityEnabled(boolean isEnabled) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.setSecurityEnabled(isEnabled);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

    RaidEvent event = new RaidEvent(
                                        JCRMUtil.getNLSString("secTitle"),
                                        1,
                                        (isEnabled ? "eventSecurityEnabled" : "eventSecurityDisabled"),
                                        null,
                                        JCRMUtil.getNLSString((isEnabled ? "eventSecurityEnabled" : "eventSecurityDisabled")), -1);
    processAlert(event, 2);
  }



  /**
  * Copy set to all listening clients.
  *
  * @param userAccount
  */
  public void userAdded(UserAccount userAccount) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.userAdded(userAccount);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /**
  * Copy set to all listening clients.
  *
  * @param userAccount
  */
  public void userRemoved(UserAccount userAccount) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.userRemoved(userAccount);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /**
  * Copy set to all listening clients.
  *
  * @param oldAccount
  * @param newAccount
  */
  public void userModified(UserAccount oldAccount, UserAccount newAccount) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.userModified(oldAccount, newAccount);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

  }


  /**
  * Keeps the AlertQueues in sync.
  *
  * @param   event       the RaidEvent to process
  * @param   eventType   the event type (0 console, 1 notifications, 2 security, 3 SNMP, 4 SMTP, 5 schedule)
  */
  public void processAlert(RaidEvent event, int eventType) {

    // Each queue is kept newest-first by inserting at index 0. An eventType outside 0..5 is stored
    // nowhere, but it is still forwarded to clients.
    switch (eventType) {
    
      case 0:                 console_events.insertElementAt(event,0);
                              break;
      case 1:                 notification_events.insertElementAt(event,0);
                              break;
      case 2:                 security_events.insertElementAt(event,0);
                              break;
      case 3:                 snmp_events.insertElementAt(event,0);
                              break;
      case 4:                 smtp_events.insertElementAt(event,0);
                              break;
      case 5:                 schedule_events.insertElementAt(event,0);
                              break;
    }
    AgentGUIIntf agentGUI;
    // A client that throws RemoteException is removed, so one unreachable GUI cannot block
    // delivery to the others, and it will not be contacted again unless it is re-added.
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.processAlert(event,eventType);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param    eventType    the type of the cleared alert queue
  */
  public void eventLogCleared(int eventType) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.eventLogCleared(eventType);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param     host    the host added
  */
  public void SNMPHostAdded(SNMPHostIntf host) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.SNMPHostAdded(host);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /**
  * Copy call to all listening clients.
  *
  * @param     host    the host removed
  */
  public void SNMPHostRemoved(SNMPHostIntf host) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.SNMPHostRemoved(host);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param     oldHost
  * @param     newHost
  */
  public void SNMPHostModified(SNMPHostIntf oldHost, SNMPHostIntf newHost) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.SNMPHostModified(oldHost, newHost);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param     areEnabled    indicates whether or not the Agent is sending traps
  */
  public void setSNMPTrapsEnabled(boolean areEnabled) throws RemoteException {
    AgentGUIIntf agentGUI;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.setSNMPTrapsEnabled(areEnabled);
      }
      catch(RemoteException e) {
// The stack trace is printed only on this path and in setSMTPMessagesEnabled; the other broadcasts
// drop failures silently.
e.printStackTrace();
        removeRemoteAgentGUI(agentGUI);
      }
    }

    RaidEvent event = new RaidEvent(
                                        JCRMUtil.getNLSString("snmpTitle"),
                                        1,
                                        (areEnabled ? "eventSNMPTrapsEnabled" : "eventSNMPTrapsDisabled"),
                                        null,
                                        JCRMUtil.getNLSString((areEnabled ? "eventSNMPTrapsEnabled" : "eventSNMPTrapsDisabled")), -1);
    processAlert(event, 3);
  }


  /**
   * Copy call to all listening clients.
   *
   *
   * @param     emailAddressRep       the email address representation
   */
  public void emailRecipientAdded(EmailRecipientIntf emailAddressRep) throws RemoteException {
    AgentGUIIntf agentGUI;
    // The email, SMTP, scheduler and job notifications go through invokeMethod by name instead of
    // a typed call, so the client must expose a method with this exact name and argument types.
    Object[] args = new Object[] {emailAddressRep};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("emailRecipientAdded", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /*****************************************************************************
  * Copy call to all listening clients.
  *
  *
  * @param     emailAddressRep       the email address representation
  */
  public void emailRecipientRemoved(EmailRecipientIntf emailAddressRep) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {emailAddressRep};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("emailRecipientRemoved", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }


  /**
  * Copy call to all listening clients.
  *
  * @param     oldRecipient         the old email address representation
  * @param     newRecipient         the new email address representation
  */
  public void emailRecipientModified(EmailRecipientIntf oldRecipient, EmailRecipientIntf newRecipient) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {oldRecipient, newRecipient};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("emailRecipientModified", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

  }


  /**
  * Copy call to all listening clients.
  *
  * @param     areEnabled     indicates whether or not the Agent is emailing
  */
  public void setSMTPMessagesEnabled(boolean areEnabled) throws RemoteException {
    AgentGUIIntf agentGUI;
    // Wrapped in a Boolean because invokeMethod takes Object arguments; the receiving side has to
    // resolve it to a matching boolean or Boolean parameter.
    Object[] args = new Object[] {new Boolean(areEnabled)};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("setSMTPMessagesEnabled", args);
      }
      catch(RemoteException e) {
e.printStackTrace();
        removeRemoteAgentGUI(agentGUI);
      }
    }

    RaidEvent event = new RaidEvent(
                                        JCRMUtil.getNLSString("smtpTitle"),
                                        1,
                                        (areEnabled ? "eventSMTPMessagesEnabled" : "eventSMTPMessagesDisabled"),
                                        null,
                                        JCRMUtil.getNLSString((areEnabled ? "eventSMTPMessagesEnabled" : "eventSMTPMessagesDisabled")), -1);
    processAlert(event, 4);
  }
  
  

  /**
  * Fetches the SMTP server info from the first client that answers.
  *
  * @return     the SMTP Server info; may return a blank SMTPServerInfo instance
  */
  public SMTPServerInfoIntf getSMTPServerInfo() throws RemoteException {
    JCRMRemoteIntf rmi;
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      // Typed as JCRMRemoteIntf, since only invokeMethod is needed here.
      rmi = (AgentGUIIntf) enumeration.nextElement();
      try {
        // Returns the answer of the first client that does not throw; later clients are never
        // asked. Unlike the broadcast methods, a failing client here is not removed from the list.
        return (SMTPServerInfoIntf) rmi.invokeMethod("getSMTPServerInfo", null);
      }
      catch(RemoteException e) {}
    }
// Reached when there are no clients or every client threw RemoteException; callers always get a
// non-null result, possibly a blank instance.
return new SMTPServerInfo();
  }


  /**
  * Copy call to all listening clients.
  */
  public void setSMTPServerInfo(SMTPServerInfoIntf info) throws RemoteException {
    JCRMRemoteIntf rmi;
    Object[] args = new Object[] {info};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      rmi = (AgentGUIIntf) enumeration.nextElement();
      try {
        rmi.invokeMethod("setSMTPServerInfo", args);
      }
      catch(RemoteException e) {}
    }

  }

  /**
  * Copy call to all listening clients.
  *
  * @param     areEnabled     indicates whether or not the scheduler is enabled
  */
  public void setSchedulerEnabled(boolean areEnabled) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {new Boolean(areEnabled)};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("setSchedulerEnabled", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

    RaidEvent event = new RaidEvent(
                                        JCRMUtil.getNLSString("scheduleTitle"),
                                        1,
                                        (areEnabled ? "eventSchedulerEnabled" : "eventSchedulerDisabled"),
                                        null,
                                        JCRMUtil.getNLSString((areEnabled ? "eventSchedulerEnabled" : "eventSchedulerDisabled")), -1);
    processAlert(event, 5);
  }
  
  

  /**
  * Copy call to all listening clients.
  *
  * @param     job     the job that was added
  */
  public void jobAdded(Job job) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {job};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("jobAdded", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

  }

  /**
  * Copy call to all listening clients.
  *
  * @param     job    the job that was removed
  */
  public void jobRemoved(Job job) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {job};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("jobRemoved", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param     oldJob  the old schedule job that is being modified
  * @param     newJob  the new schedule job to replace the old one
  */
  public void jobModified(Job oldJob, Job newJob) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {oldJob, newJob};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("jobModified", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }
  }

  /**
  * Copy call to all listening clients.
  *
  * @param     job     the job whose state changed
  */
  public void jobStateChange(Job job) throws RemoteException {
    AgentGUIIntf agentGUI;
    Object[] args = new Object[] {job};
    for(Enumeration enumeration = getRemoteAgentGUIList().elements(); enumeration.hasMoreElements();) {
      agentGUI = (AgentGUIIntf) enumeration.nextElement();
      try {
        agentGUI.invokeMethod("jobStateChange", args);
      }
      catch(RemoteException e) {
        removeRemoteAgentGUI(agentGUI);
      }
    }

  }


  /**
  * Returns a copy of the list of remote AgentGUI callers.
  */
  private Vector getRemoteAgentGUIList() {
    // Returns a copy so that callers can iterate while removeRemoteAgentGUI drops failed clients
    // from the live list; iterating the live Vector while removing elements would skip the entry
    // after each removed one.
    return (Vector) remote_agent_GUI_list.clone();
  }


  /**
  * Add the remote caller.
  *
  * @param     agentGUI  the caller to add
  */
  private void addRemoteAgentGUI(AgentGUIIntf agentGUI) {
    remote_agent_GUI_list.addElement(agentGUI);
  }


  /**
  * Remove the remote caller.
  *
  * @param     agentGUI  the caller to remove
  */
  private void removeRemoteAgentGUI(AgentGUIIntf agentGUI) {
    remote_agent_GUI_list.removeElement(agentGUI);
  }

}
