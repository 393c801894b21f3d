package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * a rmi interface for a client to implement
 * it basically provides a way for the server to get the client to do
 * any thing it wants.
 */

public interface JCRMRemoteIntf extends Remote
{
	// invoke a method on the client
	public Object invokeMethod(String methodname, Object [] inputObjs) 
		throws RemoteException;
	// does the agent support a method
	public boolean supportsMethod(String methodname, Object [] inputObjs) 
		throws RemoteException;

}
