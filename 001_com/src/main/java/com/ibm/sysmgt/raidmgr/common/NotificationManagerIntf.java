package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's notification manager as its consoles and the agent configuration GUI see it: the
 * list of alert listeners the agent sends its events to.
 */
public interface NotificationManagerIntf extends NotificationManager {

    /**
     * The alert listeners that the agent sends its events to.
     */
    public Vector getNotificationList() throws RemoteException;

    public boolean isNotificationsEnabled() throws RemoteException;

    public void setNotificationsEnabled(boolean enabled) throws RemoteException;

    /**
     * Sends one event to the one listener given.
     */
    public void sendEvent(AlertListenerRecord listener, RaidEvent event)
        throws NotFoundException, ConnectException, RemoteException;

    /**
     * Calls a method of the manager by name with the given arguments; supportsMethod checks the
     * same name and arguments first.
     */
    public Object invokeMethod(String methodName, Object[] args) throws RemoteException;

    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException;
}
