/*
 * Offers the same version, login and alert-registration calls as the plain gatekeeper, and adds a
 * by-name entry point. invokeMethod looks up a method of this class through a MethodLocator built
 * over its own class and runs it reflectively, while supportsMethod lets a client probe for a
 * method first. Every failure of a reflective call comes back to the client as a RemoteException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.ExtensibleGatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

public class GatekeeperRMI implements ExtensibleGatekeeperIntf 
{
	private ManagementAgent agent = null;
	private MethodLocator locator;

   	public GatekeeperRMI(ManagementAgent agent)
   	{
		super();
		this.agent = agent;
		Class theClass = getClass();
		this.locator = new MethodLocator(theClass);
	}
	
	/**
	 * Synchronized, so reflective calls through this entry point run one at a time per instance.
	 * An exception thrown by the target method is unwrapped and sent as the RemoteException cause;
	 * lookup or access failures are wrapped as they are.
	 */
	public synchronized Object invokeMethod(String name, Object[] args) throws RemoteException
	{
		Method m;
		Object rval = null;
		Throwable e = null;
		
		try
		{
			m = locator.findMethod(name, args);
			rval = m.invoke(this, args);
		}
		catch(InvocationTargetException ite)
		{
			e = ite.getTargetException();
			throw new RemoteException("Gatekeeper.invokeMethod("+name+")", e);
		}
		catch(Exception e2)
		{
			e = e2;
			throw new RemoteException("Gatekeeper.invokeMethod("+name+")", e);
		}
		return rval;
	}
	
	/**
	 * True exactly when findMethod succeeds for these arguments; the method itself is not invoked.
	 */
	public boolean supportsMethod(String name, Object[] args) throws RemoteException
	{
		try
		{
			locator.findMethod(name, args);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public void getInitialEvents(AlertListener alertListener, int severity)
			throws RemoteException 
	{
		String remoteIP = null;
		String remoteHostName = null;
		
		// If the caller's address cannot be resolved, the error is logged and the caller is
		// silently left unregistered.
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
		
		// A RemoteException is logged and passed on to the client; any other failure, such as a
		// manager of another type, is logged and ends the call quietly.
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
		return Constants.JCRM_USER_VERSION + "*" + "700";
	}
	
	public void logout() throws RemoteException {}
	
	public ReferencesHolder login(SecureUserInfo userinfo) throws RemoteException, UnknownUserException, InvalidPasswordException 
	{
		// Unknown-user and wrong-password exceptions from the security manager pass to the client
		// unchanged.
		return agent.getSecurityManager().login(userinfo);
	}
}
