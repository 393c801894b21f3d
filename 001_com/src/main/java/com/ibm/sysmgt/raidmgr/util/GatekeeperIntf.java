package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* Remote services exported by the gatekeeper.
*/	
public interface GatekeeperIntf extends Remote {
	/**
	* Logs on the user described by the passed-in user information and, in
	* exchange, returns references to remote facilities.
	* @param secureUserInfo information on the user that is attempting to log on.
	* @return references to various remote facilities that are obtained after a successful login.
	* @exception InvalidPasswordException thrown if the password is invalid.
	* @exception UnknownUserException thrown if there is no user that matches user information specified in SecureUserInfo.
	* @exception RemoteException when there is a remote error.
	*/
	public ReferencesHolder login( SecureUserInfo secureUserInfo ) throws RemoteException, UnknownUserException, InvalidPasswordException;

	/**
	* Ends the current login session.
	* @exception RemoteException when there is a remote error.
	*/
	public void logout() throws RemoteException;

	/**
	* Delivers the initial events to the given listener.
	* @exception RemoteException when there is a remote error.
	*/
	public void getInitialEvents( AlertListener alertListener, int numOfEvents ) throws RemoteException;

	/**
	* @return the version of the remote side.
	*/
	public String getVersion() throws RemoteException;
}
