/*
 * Remote interface for registering an AgentGUIIntf callback. It also fetches or clears the
 * notification, security and SNMP event lists, which are returned as Vectors.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

import java.rmi.RemoteException;
import java.util.Vector;

public interface AgentGUIManagerIntf extends JCRMRemoteIntf
{
	public void addAgentGUI(AgentGUIIntf agentGUI) throws RemoteException, AlreadyInListException;

	public Vector getNotificationEvents() throws RemoteException;
	public void clearNotificationEvents() throws RemoteException;
	public Vector getSecurityEvents() throws RemoteException;
	public void clearSecurityEvents() throws RemoteException;
	public Vector getSNMPEvents() throws RemoteException;
	public void clearSNMPEvents() throws RemoteException;
}
