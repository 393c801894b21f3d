package com.ibm.sysmgt.raidmgr.util;

import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface defines the RMI methods to allow
 * RAIDMAN Agents to register their event listeners and events
 * with a central repository/event manager
 */
public interface NotificationManager extends Remote {
    /**
     * Add an event
     */
    public void addEvent(RaidEvent event) throws RemoteException;

    /**
     * Add a collection of events
     */
    public void addEvents(EventCollection eventCollection) throws RemoteException;

    /**
     * Remove the specified alert listener from this event's server
     */
    boolean removeAlertListener(String host, int port) throws RemoteException, UnknownHostException;

    /**
     * Modify the specified alert listener on this event's server
     */
    public boolean modifyAlertListener(String host, int port, AlertListenerRecord oldRecord) throws RemoteException, NotFoundException, AlreadyInListException;

    /**
     * Add the specified alert listener to this event's server
     */
    void addAlertListener(String host, int port) throws RemoteException, AlreadyInListException;

    /**
     * Add the specified alert listener to this event's server
     */
    public void addAlertListener(String host, int port, int level) throws RemoteException, AlreadyInListException;

    /**
     * Add the specified alert listener to this event's server
     */
    public void addAlertListener(String host, int port, AlertListener inListener) throws RemoteException, AlreadyInListException;

    /**
     * Add the specified alert listener to this event's server
     */
    public void addAlertListener(String host, int port, int level, AlertListener inListener) throws RemoteException, AlreadyInListException;

    /**
     * Add the specified alert listener to this event's server
     */
    public void addAlertListener(AlertListenerRecord inListener) throws RemoteException, AlreadyInListException;
}
