/*
 * Remote interface that adds account administration and login to SecurityMgr; each method declares
 * RemoteException, so a console must handle a transport failure on every call.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's security manager: its user accounts and the login that hands a console the
 * references to the agent's other managers.
 */
public interface SecurityManagerIntf extends SecurityMgr {

    /**
     * Accounts are addressed by login name alone here.
     */
    public boolean deleteUser(String loginName) throws UnknownUserException, RemoteException;

    public Vector getUserAccountList() throws RemoteException;

    public int getUserCount() throws RemoteException;

    public void setSecurityEnabled(boolean enabled) throws RemoteException;

    /**
     * The two checked exceptions let a console tell a wrong password from an unknown login name.
     */
    public ReferencesHolder login(SecureUserInfo info)
        throws InvalidPasswordException, UnknownUserException, RemoteException;

    public Object invokeMethod(String methodName, Object[] args) throws RemoteException;

    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException;
}
