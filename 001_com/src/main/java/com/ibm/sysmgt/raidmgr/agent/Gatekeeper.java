/*
 * Serves remote clients as their first contact with the management agent. It reports the agent
 * version, passes login to the agent's security manager, and registers a caller for alerts with
 * the notification manager, which also sends that caller the initial events.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

public class Gatekeeper implements GatekeeperIntf 
{
	private ManagementAgent agent = null;
   	
   	public Gatekeeper(ManagementAgent agent)
   	{
		super();
		this.agent = agent;
	}
	
	public void getInitialEvents(AlertListener alertListener, int severity)
			throws RemoteException 
	{
		String remoteIP = null;
		String remoteHostName = null;
		
		// RemoteServer.getClientHost only works inside a remote call; if it or the name lookup
		// fails, the error is logged and the caller is left unregistered, with no exception
		// returned.
		try{
			InetAddress clientHostIP = InetAddress.getByName(RemoteServer.getClientHost());
			remoteIP = clientHostIP.getHostAddress();
			remoteHostName = clientHostIP.getHostName();
		} 
		catch (Exception e1)
		{   
			JCRMUtil.AgentErrorLog(e1.toString()); 
			return;
		}
	
		AlertListenerRecord alr = new AlertListenerRecord(remoteIP, remoteHostName, severity, 7, alertListener);
		
		// Remote failures reach the client; any other error, including a notification manager that
		// is not a NotificationManagerRMI, is only logged.
		try
		{
			((NotificationManagerRMI)agent.getNotificationManager()).sendInitialEventsAndAddToList(alr);
		}
		catch (RemoteException e1) 
		{ 
			JCRMUtil.AgentErrorLog(e1.toString());
			throw e1;
		}
		catch (Exception e2) 
		{ 
			JCRMUtil.AgentErrorLog(e2.toString());
			return;
		}	
	}
	
	public String getVersion() throws RemoteException 
	{
		// The user version and a fixed 700 suffix, joined by an asterisk.
		return Constants.JCRM_USER_VERSION + "*" + "700";
	}
	
	public void logout() throws RemoteException {}
	
	public ReferencesHolder login(SecureUserInfo userinfo) throws RemoteException, UnknownUserException, InvalidPasswordException 
	{
		// Exceptions from the security manager, such as an unknown user or a wrong password, pass
		// to the client unchanged.
		return agent.getSecurityManager().login(userinfo);
	}

}
