package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.UserAccount;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The user accounts of an agent, as its consoles see them.
 */
public interface SecurityMgr extends Remote
{
    /**
     * Each call runs on the agent over RMI, so any of them may fail with RemoteException.
     */
    public void addUser(UserAccount user) throws AlreadyInListException, RemoteException;

    public boolean modifyUser(UserAccount user) throws UnknownUserException, RemoteException;

    public boolean isSecurityEnabled() throws RemoteException;
}
