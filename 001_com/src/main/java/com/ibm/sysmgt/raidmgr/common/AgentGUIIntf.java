/*
 * Remote callback interface through which the agent pushes changes to a GUI. These include alerts
 * tagged with an AgentConstants log code, log clears, enable toggles, and added, removed or
 * modified notification listeners, user accounts and SNMP hosts. Every method can throw
 * RemoteException, because each call crosses RMI. The modify methods pass the old and the new
 * value, so the receiver can find the entry it already holds and replace it.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;

public interface AgentGUIIntf extends JCRMRemoteIntf
{
	// console log
	public void processAlert(RaidEvent event, int eventLevel) throws RemoteException;

	// event log cleared
	public void eventLogCleared(int eventLog) throws RemoteException;

	/*******************************************************************************
	*                           Notification
	*******************************************************************************/
	// enabled/disabled
	public void setNotificationsEnabled(boolean enabled) throws RemoteException;

	// recipient management
	public void listenerAdded(AlertListenerRecord record) throws RemoteException;
	public void listenerRemoved(AlertListenerRecord record) throws RemoteException;
	/**
	 * The AgentGUIShim implementation hands both records to the notification table model's
	 * modifyAlertListener.
	 */
	public void listenerModified(AlertListenerRecord oldRecord,
								 AlertListenerRecord newRecord) throws RemoteException;

	/*******************************************************************************
	*                                Security
	*******************************************************************************/
	// enabled/disabled
	public void setSecurityEnabled(boolean enabled) throws RemoteException;

	// account management
	public void userAdded(UserAccount account) throws RemoteException;
	public void userRemoved(UserAccount account) throws RemoteException;
	/**
	 * The AgentGUIShim implementation hands both accounts to the security table model's
	 * modifyUser.
	 */
	public void userModified(UserAccount oldAccount, UserAccount newAccount) throws RemoteException;


	/*******************************************************************************
	*                                SNMP
	*******************************************************************************/

	//enabled/disabled SNMP traps
	public void setSNMPTrapsEnabled(boolean enabled) throws RemoteException;

	public void SNMPHostAdded(SNMPHostIntf host) throws RemoteException;
	public void SNMPHostRemoved(SNMPHostIntf host) throws RemoteException;
	/**
	 * The AgentGUIShim implementation hands both hosts to the SNMP table model's modifyHost.
	 */
	public void SNMPHostModified(SNMPHostIntf oldHost, SNMPHostIntf newHost) throws RemoteException;
}
