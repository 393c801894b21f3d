/*
 * Server side of the remote interface. It exports itself on the agent's startup port and answers
 * calls by method name: it looks up a matching method on its own class and runs it by reflection.
 * Its one local operation, launchHotSwapWizard, forwards to the Launch object only when the remote
 * caller's address equals this host's address.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;

public class RaidManRMI extends UnicastRemoteObject implements JCRMRemoteIntf
{

	Launch launch = null;
	private MethodLocator locator;

	public RaidManRMI(Launch launchRef)
			throws java.rmi.RemoteException, RuntimeException {

		super(JCRMUtil.getAgentParameters().getStartupPortNum());

		launch = launchRef;
		locator = new MethodLocator(this.getClass());
	}


	public synchronized Object invokeMethod(String methodName,
											Object[] args)
			throws RemoteException
	{
		Object ret = null;
		Throwable orig = null;

		try {
			// Because the method is synchronized, only one remote call runs at a time. An error
			// thrown inside the invoked method is unwrapped, so the RemoteException carries the
			// real cause and not the reflection wrapper.
			ret = locator.findMethod(methodName, args).invoke(this, args);
		} catch (InvocationTargetException e) {
			orig = e.getTargetException();
			throw new RemoteException("RaidManRMI.invokeMethod(" + methodName + ")", orig);
		} catch(Exception e) {
			throw new RemoteException("RaidManRMI.invokeMethod(" + methodName + ")", e);
		}

		return ret;
	}


	public boolean supportsMethod(String methodName, Object[] args)
			throws RemoteException
	{
		try {
			locator.findMethod(methodName, args);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}


	public boolean launchHotSwapWizard(int slot)
	{
		if (verifyLocalMachine()) {
			return launch.launchHotSwapWizard(-1, slot);
		} else {
			return false;
		}
	}


	// True only if the RMI caller runs on this host.
	private boolean verifyLocalMachine()
	{
		try {
			// getClientHost throws when this runs outside a remote call; that case and any lookup
			// failure both end in false.
			if (InetAddress.getByName(RemoteServer.getClientHost()).getHostAddress().equals(JCRMNet.getHostAddress())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {}

		return false;
	}
}
