package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the alert-listener list, saved to disk, and delivers agent events to it over RMI, and to
 * the SNMP and SMTP managers. Only invokeMethod is synchronized. Other methods rely on Vector's
 * own per-call locking, so sequences such as contains followed by indexOf do not run as one step.
 */
public class NotificationManagerRMI
      extends NotificationManagerBase
      implements NotificationManagerIntf {

    private static String NOTIFICATION_FILE_NAME = "RaidNLst.ser";
    private static File notificationFile = new File(JCRMUtil.getSavePath(), NOTIFICATION_FILE_NAME);

    private Vector notificationList;

    private AgentGUIManagerRMI guiManager;

    private RaidEvent startupEvent;

    private MethodLocator locator;

    private ThreadPool remoteReferencesWorkers = null;

    /**
     * Initializes a new instance of the
     * NotificationManagerRMI
     */
    public NotificationManagerRMI(ManagementAgent agent, int port) {
        super(agent);

        // Methods are looked up on the runtime class, so invokeMethod can also reach methods
        // declared in a subclass.
        locator = new MethodLocator(this.getClass());

        guiManager = agent.getAgentGUIManager();
        // guiManager must be assigned before this call, because the read-failure path reports an
        // alert through it.
        initNotificationList();

        Thread t;

        // Start the event dispatcher
        t = new Thread(agent.getThreadGroup(), this, "RaidMan:Agent:EventDispatcher " + (threadCount++));
        eventDispatchers.addElement(t);
        t.start();

        // These two workers receive records whose delivery failed, from both branches of the
        // private sendEvent.
        remoteReferencesWorkers = new ThreadPool(
              agent.getThreadGroup(), "RaidMan:Agent:RemoteReferencesWorkerGroup", 2);
        remoteReferencesWorkers.start();

        // This must run after guiManager is set, because it raises an alert through it. Until it
        // runs, startupEvent is null, and sendEvent skips null events.
        generateStartupEvent(port);

    }

    /**
     * Invokes the remote methods for the objects.
     */
    public synchronized Object invokeMethod(String methodName, Object[] params)
          throws RemoteException {
        Method method = null;
        Object result = null;
        try {
            method = locator.findMethod(methodName, params);
            result = method.invoke(this, params);
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getTargetException();
            throw new RemoteException("NotificationManagerRMI.invokeMethod(" + methodName + ")", cause);
        } catch (Exception e) {
            throw new RemoteException("NotificationManagerRMI.invokeMethod(" + methodName + ")", e);
        }
        return result;
    }

    /**
     * Returns the  wheather remote method is supported.
     */
    public boolean supportsMethod(String methodName, Object[] params) throws RemoteException {
        Method method = null;
        try {
            method = locator.findMethod(methodName, params);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Initializes the notification list.
     * First checks if the configuration file exist if not then empty vector is initialized.
     * else file and objects are stored on the File and Vector respectively.
     */
    private void initNotificationList() {
        ObjectInputStream ois = null;
        Vector badListeners = new Vector();

        try {
            // The field is set to an empty list before the file is opened, so it is non-null even
            // before one of the catch blocks runs.
            notificationList = new Vector();
            ois = new ObjectInputStream(new BufferedInputStream(
                  new FileInputStream(notificationFile)));

            // Read the notification list from disk
            notificationList = (Vector) ois.readObject();

            // Set the manager in the notification record
            Enumeration e = notificationList.elements();
            while (e.hasMoreElements()) {
                AlertListenerRecord record = (AlertListenerRecord) e.nextElement();
                // The GUI manager is assigned again to every record read from disk.
                record.setGUIManager(guiManager);

                // If this is a local client, mark it for deletion later
                if (record.getHostname().equals(JCRMNet.getHostname())
                      || record.getHostname().equals(JCRMNet.getHostname())
                      || record.getHostname().equals("localhost")
                      || record.getIpAddress().equals("127.0.0.1")) {
                    badListeners.addElement(record);
                }
            }

            // Remove the local listeners.
            e = badListeners.elements();
            while (e.hasMoreElements()) {
                notificationList.removeElement((AlertListenerRecord) e.nextElement());
            }
        } catch (FileNotFoundException e) {
            // No file exists so set an empty list
            notificationList = new Vector();
        } catch (Exception e) {
            // Any read failure other than a missing file, such as a corrupt file or a class
            // mismatch, leaves the list empty and raises an eventFailedToReadNOT alert. When the
            // file could not be opened, ois is still null, and the exception from close is
            // ignored.
            notificationList = new Vector();

            Object params[] = {notificationFile.getName()};
            guiManager.processAlert(
                  new RaidEvent(JCRMNet.getHostname(), 4, "eventFailedToReadNOT", params, JCRMUtil.makeNLSString("eventFailedToReadNOT", params), -1),
                  1);
        } finally {
            try {
                ois.close();
            } catch (Exception ex1) {
            }

        }
    }

    /**
     * Saves the notification list.
     */
    private void saveNotificationList() {
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new BufferedOutputStream(
                  new FileOutputStream(notificationFile)));

            // A clone of the Vector is serialized. The clone is shallow, so the records written
            // are the live record objects.
            oos.writeObject((Vector) notificationList.clone());
        } catch (Exception e) {
            // A failed save is only logged. The in-memory list stays as it is and is written out
            // again on the next change.
            JCRMUtil.AgentErrorLog("Failed to save the notification list " + e);
        } finally {
            try {
                oos.close();
            } catch (Exception ex1) {
            }

        }
    }

    /**
     * Modifies the entry for the host in list.
     *
     * @see     com.ibm.sysmgt.raidmgr.agent.NotificationManagerBase
     */
    public void updateListeners() {
        String agentHostname = "";
        int found = 0;
        int portNo = -1;

        // Guard against someone getting at this before we are done
        if (notificationList == null) {
            return;
        }

        agentHostname = JCRMNet.getHostname();

        // If the host name resolves only to "localhost", records cannot be told apart from
        // loopback entries by name, so no cleanup is done.
        if (agentHostname.equalsIgnoreCase("localhost")) {
            return;
        }

        // Loop to check for the host
        Enumeration e = notificationList.elements();
        // Stops at the first record that has this host's name and a non-loopback address. Only
        // that record's port is used in the duplicate check below.
        while (e.hasMoreElements() && found == 0) {
            AlertListenerRecord record = (AlertListenerRecord) e.nextElement();
            if (record.getHostname().equals(agentHostname)
                  && !record.getIpAddress().startsWith("127.")) {
                found = 1;
                portNo = record.getPortNo();
            }
        }

        // loop to check for the duplicate local host
        if (found != 0) {
            // The loop runs over a clone because removeAlertListener removes elements from
            // notificationList, and that would upset an enumeration of the live Vector.
            Vector clone = (Vector) notificationList.clone();
            e = clone.elements();
            while (e.hasMoreElements()) {
                AlertListenerRecord ar = (AlertListenerRecord) e.nextElement();
                try {
                    if (ar.getHostname().equalsIgnoreCase("localhost")
                          || ar.getIpAddress().startsWith("127.")) {
                        // A loopback or "localhost" entry counts as a duplicate only when its port
                        // equals the port of the first real-address entry for this host. Entries
                        // on other ports are left in place.
                        if (ar.getPortNo() == portNo) {
                            // Failures are ignored so that one bad entry does not stop the rest of
                            // the cleanup. The address is never null here, so the client-host
                            // lookup in removeAlertListener is not reached.
                            removeAlertListener(ar.getIpAddress(), ar.getPortNo());
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }

        // At this point duplicate and invalid local listeners are removed.

        Vector addresses = new Vector();

        // When this returns null, or no addresses are added, the address-based cleanup below is
        // skipped entirely.
        InetAddress inet[] = JCRMNet.getAll();

        if (inet != null) {
            for (int i = 0; i < inet.length; i++) {
                addresses.addElement(inet[i].getHostAddress());
            }

        }

        if (!addresses.isEmpty()) {
            AlertListenerRecord record;
            Vector multipleServers = new Vector();
            Vector clone = (Vector) notificationList.clone();

            e = clone.elements();

            while (e.hasMoreElements()) {
                record = (AlertListenerRecord) e.nextElement();
                if (record.getHostname().equals(agentHostname)) {
                    try {
                        if (!addresses.contains(record.getIpAddress().trim())) {
                            removeAlertListener(record.getIpAddress(), record.getPortNo());
                        }
                    } catch (Exception e1) {
                    }
                }
                // A record removed just above cannot match here, because its address is not one of
                // this host's addresses. So this collects only records that point at an address
                // this host really has.
                if (addresses.contains(record.getIpAddress().trim())) {
                    multipleServers.addElement(record);
                }
            }
            if (multipleServers.size() > 1) {
                AlertListenerRecord ar = null;
                multipleServers.removeElementAt(0);
                e = multipleServers.elements();
                while (e.hasMoreElements()) {

                    ar = (AlertListenerRecord) e.nextElement();
                    try {
                        removeAlertListener(ar.getIpAddress(), ar.getPortNo());
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    /**
     * Adds the record for the alert listener to list.
     *
     * @param   record notification record for alert listener
     * @throws  RemoteException              when the request is rejected during RMI Method execution
     * @throws  AlreadyInListException       when the entry of the record already exists in list.
     */
    public void addAlertListener(AlertListenerRecord record)
          throws RemoteException, AlreadyInListException {
        if (record == null) {
            return;
        }

        // Membership is decided by AlertListenerRecord.equals. A null record is silently ignored
        // above.
        if (notificationList.contains(record)) {
            throw new AlreadyInListException();
        }

        record.setGUIManager(guiManager);

        notificationList.addElement(record);

        guiManager.listenerAdded(record);

        // Initial events go out on their own thread, so the list may be saved before, or while,
        // they are delivered.
        sendInitialEvents(record);

        // Save the list to disk.
        saveNotificationList();
    }

    /**
     * Adds the alert listener on the machine having <CODE>ipAddress</CODE> as ip address and <CODE>portNo</CODE> as listening port number for list.
     *
     * @param   ipAddress Address of the machine
     * @param   portNo Port number of the machine
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  AlreadyInListException when the entry of the machine already exist in list.
     */
    public void addAlertListener(String ipAddress, int portNo)
          throws RemoteException, AlreadyInListException {
        addAlertListener(ipAddress, portNo, 7, null);
    }

    /**
     * Adds the alert listener on the machine having <CODE>ipAddress</CODE> as ip address, <CODE>portNo</CODE> as listening port number and categories of events to be notified as <CODE>eventMask</CODE>for list.
     *
     * @param   ipAddress Address of the machine
     * @param   portNo Port number of the machine
     * @param   eventMask mask of the event categories to be notified
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  AlreadyInListException when the entry of the machine already exist in list.
     */
    public void addAlertListener(String ipAddress, int portNo, int eventMask)
          throws RemoteException, AlreadyInListException {
        addAlertListener(ipAddress, portNo, eventMask, null);
    }

    /**
     * Adds the listener on the machine having <CODE>ipAddress</CODE> as ip address, <CODE>portNo</CODE> as listening port number, categories of events to be notified as <CODE>eventMask</CODE>and an alert listener for list.
     *
     * @param   ipAddress Address of the machine
     * @param   portNo Port number of the machine
     * @param   eventMask mask of the event categories to be notified
     * @param   listener alert listener which is opened in the network.
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  AlreadyInListException when the entry of the machine already exist in list.
     */
    public void addAlertListener(String ipAddress, int portNo, int eventMask,
                                 AlertListener listener) throws RemoteException,
                                                                AlreadyInListException {
        String hostname = null;

        if (ipAddress == null) {
            throw new IllegalArgumentException("IP address is null");
        }

        // Find the hostname
        InetAddress ia = null;
        try {
            // A literal IP address does not fail here. When reverse lookup fails, getHostName
            // returns the address text, so "unknown" is used only when the name cannot be resolved
            // at all.
            ia = InetAddress.getByName(ipAddress);
            hostname = ia.getHostName();
        } catch (UnknownHostException e) {
            hostname = JCRMUtil.getNLSString("unknown");
        }

        addAlertListener(new AlertListenerRecord(ipAddress, hostname, portNo, eventMask,
              listener));
    }

    /**
     * Adds the alert listener on the machine having <CODE>ipAddress</CODE> as ip address, <CODE>portNo</CODE> as listening port number and an alert listener for list.
     *
     * @param   ipAddress Address of the machine
     * @param   portNo Port number of the machine
     * @param   listener alert listener which is opened in the network.
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  AlreadyInListException when the entry of the machine already exist in list.
     */
    public void addAlertListener(String ipAddress, int portNo, AlertListener listener)
          throws RemoteException, AlreadyInListException {
        addAlertListener(ipAddress, portNo, 7, listener);
    }

    /**
     * Adds the machine to list if it is not exist or else modifies the existing entry with new entry if the machine having <CODE>ipAddress</CODE> as ip address, <CODE>portNo</CODE> as listening port number and an alert listener.
     *
     * @param   ipAddress Address of the machine
     * @param   portNo Port number of the machine
     * @param   listener alert listener which is opened in the network.
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     */
    public void addAlertListenerForLogin(String ipAddress, int portNo,
                                         AlertListener listener) throws RemoteException {
        String hostname = null;
        AlertListenerRecord record = null;

        if (ipAddress == null) {
            throw new IllegalArgumentException("IP address is null");
        }

        // Find the hostname
        InetAddress ia = null;
        try {
            ia = InetAddress.getByName(ipAddress);
            hostname = ia.getHostName();
        } catch (UnknownHostException e) {
            hostname = JCRMUtil.getNLSString("unknown");
        }

        record = new AlertListenerRecord(ipAddress, hostname, portNo,
                                         7, listener);
        record.setGUIManager(guiManager);

        try {
            // If the listener is already registered, the existing entry is updated in place
            // instead, and initial events are delivered through the new record.
            addAlertListener(record);
        } catch (AlreadyInListException e) {
            AlertListenerRecord oldRecord =
                  (AlertListenerRecord) notificationList.elementAt(notificationList.indexOf(record));

            // If the user already exists, just update the alert listener information.

            guiManager.listenerModified(oldRecord, record);

            sendInitialEvents(record);

            // Update the listener with new information.
            oldRecord.modify(record);

            // Save the list to disk.
            saveNotificationList();
        }
    }

    /**
     * Modifies the record of existing entry for the machine having <CODE>ipAddress</CODE> as ip address with new record having <CODE>portNo</CODE> as listening port number
     *
     * @param   ipAddress existing ip address for the machine.
     * @param   portNo new port number for the machine.
     * @param   record updated notification record.
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  NotFoundException when entry for machine is not yet added
     * @throws  AlreadyInListException new entry of machine already exist in list.
     */
    public boolean modifyAlertListener(String ipAddress, int portNo,
                                       AlertListenerRecord record) throws RemoteException,
                                                                          NotFoundException,
                                                                          AlreadyInListException {
        AlertListenerRecord oldRecord = null;
        // The lookup key carries only the address and port. The values to apply come from the
        // record argument.
        AlertListenerRecord recordNew = new AlertListenerRecord(ipAddress, "", portNo);
        int index;

        if (!notificationList.contains(recordNew)) {
            throw new NotFoundException();
        }

        index = notificationList.indexOf(recordNew);

        oldRecord = (AlertListenerRecord) notificationList.elementAt(index);

        // Inform the GUI manager of the change to this alert listener
        guiManager.listenerModified(oldRecord, record);

        oldRecord.modify(record);

        // Save the list to disk.
        saveNotificationList();

        return true;
    }

    /**
     * Removes the machine form list having <CODE>ipAddress</CODE> as ip address and <CODE>portNo</CODE> as listening port number.
     *
     * @param   ipAddress ip address for the machine.
     * @param   portNo port number of the machine.
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  UnknownHostException when the address of the calling client cannot be resolved
     */
    public boolean removeAlertListener(String ipAddress, int portNo)
          throws RemoteException, UnknownHostException {
        // A null address means "remove the calling client". It is resolved from the current RMI
        // call. Outside an RMI call this returns false.
        if (ipAddress == null) {
            try {
                InetAddress ia = InetAddress.getByName(RemoteServer.getClientHost());
                ipAddress = ia.getHostAddress();
            } catch (ServerNotActiveException e) {
                JCRMUtil.AgentErrorLog(e.toString());

                // Still return false as we couldn't find the client
                return false;
            }
        }
        // The lookup key carries only the address and port, with an empty host name.
        AlertListenerRecord record = new AlertListenerRecord(ipAddress, "", portNo);

        if (!notificationList.contains(record)) {
            return false;
        }

        notificationList.removeElement(record);

        // Inform the gui agent that we are removing the listener
        guiManager.listenerRemoved(record);

        // Save the list to disk.
        saveNotificationList();

        return true;
    }

    /**
     * return list of the machines that are having event notification enabled.
     */
    public Vector getNotificationList() throws RemoteException {
        // This returns a shallow copy. Callers cannot change membership through it, but they share
        // the record objects.
        return (Vector) notificationList.clone();
    }

    /**
     * Broadcasts events to the alert listeners.
     *
     * @param   event RaidEvent that is to be sent to alert listeners.
     *
     * @see  com.ibm.sysmgt.raidmgr.agent.NotificationManagerBase
     */
    protected void fireAlertEvent(RaidEvent event) {
        AlertListenerRecord record = null;

        // When notifications are disabled, only the RMI listeners are skipped. SNMP traps and SMTP
        // messages are still sent whenever those managers exist.
        if (JCRMUtil.getAgentParameters().getEnableNotifications()) {
            Enumeration e;

            // Post the alert to all clients
            e = notificationList.elements();
            while (e.hasMoreElements()) {
                record = (AlertListenerRecord) e.nextElement();
                sendEvent(event, record);
            }
        }

        // If we have protocol managers, send the events
        if (agent.getSNMPManager() != null) {
            agent.getSNMPManager().sendEventTrap(event);
        }
        if (agent.getSMTPManager() != null) {
            agent.getSMTPManager().sendEventMessage(event);
        }
    }

    /**
     * Generate Startup Event when the NotificationManagerRMI class Starts
     */
    private void generateStartupEvent(int portNo) {
        Object[] object = new Object[1];
        // The message records whether notifications were enabled when the manager started.
        object[0] = JCRMUtil.getAgentParameters().getEnableNotifications() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled");
        guiManager.processAlert(
              new RaidEvent(JCRMUtil.getNLSString("notTitle"), 1, "eventNotifyStarted", object, JCRMUtil.makeNLSString("eventNotifyStarted", object), -1),
              1);
        // A null registry means the RMI registry is not available on this port. The startup event
        // then reports the failure, and that failure event is the first one every new listener
        // receives.
        if (agent.getRegistry() != null) {
            Object[] params = new Object[]{new Integer(portNo)};
            startupEvent = new RaidEvent(JCRMNet.getHostname(),
                  1,
                  "eventStartupNetwork",
                  params,
                  JCRMUtil.getNLSString("eventStartupNetwork"),
                  -1);
        } else {
            Object[] logParams = new Object[]{new Integer(portNo)};
            startupEvent = new RaidEvent(JCRMNet.getHostname(),
                  4,
                  "eventFailedAtPort",
                  logParams,
                  JCRMUtil.getNLSString("eventFailedAtPort"),
                  -1);
        }
    }

    /**
     * Sends information of the events the agent has seen to the alertlistener.
     *
     * @param   record notification record which is sent to alert listener.
     */
    final void getInitialEventsAndSend(AlertListenerRecord record) {
        if (record == null) {
            return;
        }

        // Null entries in each category are skipped. The startup event always goes first, so a
        // listener learns the network state before any device events.
        EventCollection eventCollection = agent.getRaidMonitor().getCurrentEvents();

        RaidEvent event;

        int count;
        // Send the startup event first
        sendEvent(startupEvent, record);

        // The order here which is the order we send them in is
        // 1.  All Internal Events
        // 2.  All Refresh Events
        // 3.  All informational events
        // 4.  All warning events
        // 5.  All error events
        // 6.  All progress events
        for (count = 0; count < eventCollection.getInternalEventCount(); count++) {
            event = eventCollection.getInternalEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }

        for (count = 0; count < eventCollection.getRefreshEventCount(); count++) {
            event = eventCollection.getRefreshEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }

        for (count = 0; count < eventCollection.getInformationEventCount(); count++) {
            event = eventCollection.getInformationEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }

        for (count = 0; count < eventCollection.getWarningEventCount(); count++) {
            event = eventCollection.getWarningEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }

        for (count = 0; count < eventCollection.getFatalEventCount(); count++) {
            event = eventCollection.getFatalEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }

        for (count = 0; count < eventCollection.getProgressEventCount(); count++) {
            event = eventCollection.getProgressEvent(count);
            if (event != null) {
                sendEvent(event, record);
            }
        }
    }

    /**
     * Sends event to the alertlistener.
     *
     * @param   event RaidEvent which is to be sent to alert listener
     * @param   record notification record which is an alert listener.
     */
    private void sendEvent(RaidEvent event, AlertListenerRecord record) {
        if (event == null || record == null) {
            return;
        }

        // Set the last event to track it
        record.setLastEvent(event);
        record.setGUIManager(guiManager);

        try {
            // There are three outcomes. On success the date is recorded as sent. If delivery fails
            // and no listener reference is held, the last event is queued and the record is handed
            // to the worker pool. If delivery fails while a listener is still set, nothing more is
            // done.
            if (event.notifyListener(record)) {
                record.setLastEventDate(new Date(), true);
            } else if (record.getListener() == null) {
                // Add the last event to the event queue so it is sent
                // once an event has been sent okay
                record.addLastEventToQueue();

                // Also put the notification listener thread back for connection checking
                record.setLastEventDate(new Date(), false);
                remoteReferencesWorkers.addTask(record);
            }
        } catch (java.rmi.RemoteException remote) {
            guiManager.processAlert(
                  new RaidEvent(record.getHostname(), 4, "eventEventNotSent", null, JCRMUtil.getNLSString("eventEventNotSent"), -1),
                  1);

            // Set the listener to null in case we are having communicaton problems and
            // not finding the host
            record.setListener(null);
            // In this path the listener is cleared and the record is retried, but the last event
            // is not added to the queue.
            record.setLastEventDate(new Date(), false);
            remoteReferencesWorkers.addTask(record);
        }
    }

    /**
     * Sends information of the events the agent has seen to the alertlistener on a separate thread.
     *
     * @param   record notification record which is sent to alert listener.
     */
    public void sendInitialEvents(AlertListenerRecord record) {
        if (record == null) {
            return;
        }

        // The anonymous thread class can only capture a final local variable.
        final AlertListenerRecord finalRecord = record;
        // Each call starts a new thread in the agent's group, so the caller returns before any
        // event has been delivered.
        Thread initialEvents = new Thread(agent.getThreadGroup(), "RaidMan:Agent:SendInitialEvents") {
            public void run() {
                getInitialEventsAndSend(finalRecord);
            }
        };
        initialEvents.start();
    }

    /**
     * Sets the agent properties to enable or disable notifications.
     *
     * @param   enable true if event notification is to be enabled.
     *
     * @throws  java.rmi.RemoteException when the request is rejected during RMI Method execution.
     */
    public void setNotificationsEnabled(boolean enable) throws java.rmi.RemoteException {
        JCRMUtil.getAgentParameters().setEnableNotifications(enable);
        guiManager.setNotificationsEnabled(enable);
    }

    /**
     * Get notifications enabled from the agent properties.
     *
     * @throws  java.rmi.RemoteException when the request is rejected during RMI Method execution.
     */
    public boolean isNotificationsEnabled() throws java.rmi.RemoteException {
        return JCRMUtil.getAgentParameters().getEnableNotifications();
    }

    /**
     * Empties the event queue of the existing listener and updates it, or adds the listener to the notification list, then sends initial events.
     *
     * @param   record notification record which is to be sent to alert listener.
     *
     * @throws  java.rmi.RemoteException when the request is rejected during RMI Method execution.
     */
    public void sendInitialEventsAndAddToList(AlertListenerRecord record)
          throws java.rmi.RemoteException {
        if (record == null) {
            return;
        }

        AlertListenerRecord oldRecord;

        if (!notificationList.contains(record)) {
            record.setGUIManager(guiManager);

            notificationList.addElement(record);

            guiManager.listenerAdded(record);

            // Save the list to disk.
            saveNotificationList();
        } else {
            oldRecord =
                  (AlertListenerRecord) notificationList.elementAt(notificationList.indexOf(record));

            // Events queued for the existing entry are dropped, since the full set of current
            // events is sent again below.
            oldRecord.emptyEventQueue();

            // Inform the GUI manager of the change to this alert listener
            guiManager.listenerModified(oldRecord, record);

            oldRecord.modify(record);

            // Save the list to disk.
            saveNotificationList();
        }

        // Initial events are sent in both cases, after the list has been saved.
        sendInitialEvents(record);
    }

    /**
     * Sends the event to a alertlistener
     *
     * @param   record alert listener to whom the event is to be sent
     * @param   event RaidEvent which is to be sent to listener
     *
     * @throws  RemoteException when the request is rejected during RMI Method execution
     * @throws  ConnectException when the listener cannot be looked up in the registry of its host
     * @throws  NotFoundException when the event could not be sent to the listener
     */
    public void sendEvent(AlertListenerRecord record, RaidEvent event)
          throws java.rmi.RemoteException, java.net.ConnectException, NotFoundException {
        // We don't perform any action if notifications are not enabled
        if (!JCRMUtil.getAgentParameters().getEnableNotifications()) {
            // When notifications are disabled this returns silently, even for a null record and
            // without raising an alert.
            return;
        }

        if (record == null) {
            // A null record means broadcast to every listener and protocol manager. fireAlertEvent
            // checks the enabled flag again.
            fireAlertEvent(event);
            return;
        }

        record.setGUIManager(guiManager);

        // The event is now saved as the last event.
        record.setLastEventDate(new Date());
        record.setLastEvent(event);

        // If the listener is null (i.e. we were not able to connect)  attempt to reestablish it.
        if (record.getListener() == null) {
            try {
                Registry registry =
                      LocateRegistry.getRegistry(record.getHostname(), record.getPortNo());
                record.setListener((com.ibm.sysmgt.raidmgr.util.AlertListener) registry.lookup("IBM ServRAID AlertListener"));
            } catch (Exception e) {
                record.setLastEventSent(false);

                // If we can't find the host, return a connection exception
                Object[] logParams2 = new Object[]{record.getHostname(), new Integer(
                      record.getPortNo())};

                guiManager.processAlert(
                      new RaidEvent(record.getHostname(), 4, "eventFailedToConnect", logParams2, JCRMUtil.makeNLSString("eventFailedToConnect", logParams2), -1),
                      1);

                throw new ConnectException();
            }
        }

        // Attempt to notify the listener
        if (record.getListener() != null) {
            try {
                if (!event.notifyListener(record)) {
                    record.setLastEventSent(false);
                    guiManager.processAlert(
                          new RaidEvent(record.getHostname(), 4, "eventEventNotSent", null, JCRMUtil.getNLSString("eventEventNotSent"), -1),
                          1);
                    throw new NotFoundException();
                } else {
                    record.setLastEventSent(true);
                }
            } catch (Exception e) {
                // Any failure, including a RemoteException, is reported as a NotFoundException.
                // Unlike the private sendEvent, the listener reference is kept.
                record.setLastEventSent(false);
                JCRMUtil.AgentErrorLog(" " + e);
                guiManager.processAlert(
                      new RaidEvent(record.getHostname(), 4, "eventEventNotSent", null, JCRMUtil.getNLSString("eventEventNotSent"), -1),
                      1);
                throw new NotFoundException();
            }
        }
    }
}
