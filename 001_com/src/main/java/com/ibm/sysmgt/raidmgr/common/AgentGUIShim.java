/*
 * RMI server object that receives agent callbacks and applies them to a ManagementAgentGUI. Events
 * go to the alert listener or to per-log event viewers, and log clears go to event table models.
 * Add, remove and modify calls for notification listeners, users, SNMP hosts, email recipients and
 * scheduled jobs go to the matching table models. Besides direct calls, invokeMethod and
 * supportsMethod look up a method of this class by name and arguments through a MethodLocator
 * built on this class. Most table updates catch and discard every exception, so a failed update
 * leaves the GUI unchanged and the caller sees no error.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

public class AgentGUIShim extends UnicastRemoteObject implements AgentGUIIntf
{
	/**
	 * The UnicastRemoteObject constructor exports this object on the GUI-objects port taken from
	 * the agent parameters. If export fails, it throws RemoteException.
	 */
	public AgentGUIShim(ManagementAgentGUI agentGUI) throws RemoteException
	{
		super(JCRMUtil.getAgentParameters().getGUIObjectsPortNum());
		gui = agentGUI;
		locator = new MethodLocator(this.getClass());
	}

	/**
	 * Synchronized, so reflective calls through this method run one at a time. Direct RMI calls to
	 * the other methods are not serialized by it.
	 */
	public synchronized Object invokeMethod(String methodName, Object[] params) throws RemoteException
	{
		try
		{
			Method m = locator.findMethod(methodName, params);
			return m.invoke(this, params);
		}
		catch(InvocationTargetException e)
		{
			// The target exception is unwrapped, so the RemoteException carries the invoked
			// method's own exception as its cause rather than the reflection wrapper.
			Throwable t = e.getTargetException();
			throw new RemoteException("AgentGUIManagerRMI.invokeMethod(" + methodName + ")", t);
		}
		catch(Exception e)
		{
			throw new RemoteException("AgentGUIManagerRMI.invokeMethod(" + methodName + ")", e);
		}
	}

	/**
	 * Only performs the lookup and never invokes the method. Any lookup exception means false.
	 */
	public boolean supportsMethod(String methodName, Object[] params) throws RemoteException
	{
		try
		{
			locator.findMethod(methodName, params);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	// console log
	public void processAlert(RaidEvent event, int eventLevel) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: processAlert");
		}

		// Codes that are not listed are ignored without error.
		switch(eventLevel)
		{
			case AgentConstants.CONSOLE:
				try
				{
					// CONSOLE alerts are accepted only when the RMI caller's host string equals
					// the local hostname, so alerts from another host never reach the alert
					// listener.
					if(!RemoteServer.getClientHost().equals(JCRMNet.getHostname()))
					{
						return;
					}
				}
				catch(ServerNotActiveException e)
				{
					// Reached when the call did not arrive through RMI; the alert is dropped.
					return;
				}

				gui.getAlertListener().processAlert(event);
				if(this.debug)
				{
					System.out.println("CONSOLE EVENT RECEIVED: " + event);
				}
				return;

			case AgentConstants.NOTIFICATION:
				// The non-console logs are added to their viewers without any host check.
				gui.getNotifyEventViewer().addEvent(event);
				return;

			case AgentConstants.SECURITY:
				gui.getSecurityEventViewer().addEvent(event);
				return;

			case AgentConstants.SNMP:
				gui.getSNMPEventViewer().addEvent(event);
				return;

			case AgentConstants.SMTP:
				gui.getSMTPEventViewer().addEvent(event);
				return;

			case AgentConstants.SCHEDULE:
				gui.getScheduleEventViewer().addEvent(event);
				return;
		}
	}

	// event log cleared
	public void eventLogCleared(int eventLog) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: eventLogCleared");
		}

		// CONSOLE has no case here, so clearing that log changes nothing in the GUI.
		switch(eventLog)
		{
			case AgentConstants.NOTIFICATION:
				gui.getNotifyEventTableModel().clearEvents();
				return;

			case AgentConstants.SECURITY:
				gui.getSecurityEventTableModel().clearEvents();
				return;

			case AgentConstants.SNMP:
				gui.getSNMPEventTableModel().clearEvents();
				return;

			case AgentConstants.SMTP:
				gui.getSMTPEventTableModel().clearEvents();
				return;

			case AgentConstants.SCHEDULE:
				gui.getScheduleEventTableModel().clearEvents();
				return;
		}
	}

	// recipient management
	public void listenerAdded(AlertListenerRecord record) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: listenerAdded");
		}

		try
		{
			// Exceptions are discarded, so a failed add leaves the table as it was without telling
			// the caller.
			gui.getNotificationTableModel().addAlertListener(record);
		}
		catch(Exception e)
		{
		}
	}

	public void listenerRemoved(AlertListenerRecord record) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: listenerRemoved");
		}

		try
		{
			// Selection is cleared only when the model reports a removal, so the table keeps its
			// selection if the record was not found.
			if(gui.getNotificationTableModel().removeAlertListener(record))
			{
				gui.getNotificationPanel().getNotificationTable().clearSelection();
			}
		}
		catch(Exception e)
		{
		}
	}

	public void listenerModified(AlertListenerRecord oldRecord,
								 AlertListenerRecord newRecord) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: listenerModified");
		}

		try
		{
			gui.getNotificationTableModel().modifyAlertListener(oldRecord, newRecord);
		}
		catch(Exception e)
		{
		}
	}

	// enabled/disabled
	public void setNotificationsEnabled(boolean enabled) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: setNotificationsEnabled");
		}

		// Passed straight to the GUI without a try block, so any runtime exception propagates to
		// the RMI caller.
		gui.setNotificationsEnabled(enabled);
	}

	// account management
	public void userAdded(UserAccount account) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: userAdded");
		}

		try
		{
			gui.getSecurityTableModel().addUser(account);
		}
		catch(Exception e)
		{
		}
	}

	public void userRemoved(UserAccount account) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: userRemoved");
		}

		try
		{
			// Same pattern as listenerRemoved: the security table selection is cleared only after
			// a reported deletion.
			if(gui.getSecurityTableModel().deleteUser(account))
			{
				gui.getSecurityPanel().getSecurityTable().clearSelection();
			}
		}
		catch(Exception e)
		{
		}
	}

	public void userModified(UserAccount oldAccount, UserAccount newAccount) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: userModified");
		}

		try
		{
			gui.getSecurityTableModel().modifyUser(oldAccount, newAccount);
		}
		catch(Exception e)
		{
		}
	}

	// enabled/disabled
	public void setSecurityEnabled(boolean enabled) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: setSecurityEnabled");
		}

		gui.setSecurityEnabled(enabled);
	}
	/*******************************************************************************
	*								SNMP
	*******************************************************************************/
	public void SNMPHostAdded(SNMPHostIntf host) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: SNMPHostAdded");
		}

		try
		{
			gui.getSNMPTableModel().addHost(host);
		}
		catch(Exception e)
		{
		}
	}

	public void SNMPHostRemoved(SNMPHostIntf host) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: SNMPHostRemoved");
		}

		try
		{
			// Same pattern as listenerRemoved: the SNMP table selection is cleared only after a
			// reported removal.
			if(gui.getSNMPTableModel().removeHost(host))
			{
				gui.getSNMPPanel().getSNMPTable().clearSelection();
			}
		}
		catch(Exception e)
		{
		}
	}

	public void SNMPHostModified(SNMPHostIntf oldHost, SNMPHostIntf newHost) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: SNMPHostModified");
		}

		try
		{
			gui.getSNMPTableModel().modifyHost(oldHost, newHost);
		}
		catch(Exception e)
		{
		}
	}

	//enabled/disabled SNMP traps
	public void setSNMPTrapsEnabled(boolean enabled) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: setSNMPTrapsEnabled");
		}

		gui.setSNMPTrapsEnabled(enabled);
	}

	/*******************************************************************************
	 *									SMTP
	 *******************************************************************************/
	public void emailRecipientAdded(EmailRecipientIntf recipient) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: emailRecipientAdded");
		}

		try
		{
			// Email recipients go through the SMTP table model's addHost, removeHost and
			// modifyHost methods, the same method names the SNMP model uses. These SMTP methods
			// are not part of AgentGUIIntf, so they are reached by direct calls on this class or
			// through invokeMethod.
			gui.getSMTPTableModel().addHost(recipient);
		}
		catch(Exception e)
		{
		}
	}

	public void emailRecipientRemoved(EmailRecipientIntf recipient) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: emailRecipientRemoved");
		}

		try
		{
			if(gui.getSMTPTableModel().removeHost(recipient))
			{
				gui.getSMTPPanel().getSMTPTable().clearSelection();
			}
		}
		catch(Exception e)
		{
		}
	}

	public void emailRecipientModified(EmailRecipientIntf oldHost, EmailRecipientIntf newHost) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: SNMPHostModified");
		}

		try
		{
			gui.getSMTPTableModel().modifyHost(oldHost, newHost);
		}
		catch(Exception e)
		{
		}
	}

	//enabled/disabled SMTP messages
	public void setSMTPMessagesEnabled(boolean enabled) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: setSNMPTrapsEnabled");
		}

		gui.setSMTPMessagesEnabled(enabled);
	}

	public SMTPServerInfoIntf getSMTPServerInfo() throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: getSMTPServerInfo");
		}
		// Returns whatever the GUI holds; no copy is made here.
		return gui.getSMTPServerInfo();
	}

	public void setSMTPServerInfo(SMTPServerInfoIntf serverInfo) throws RemoteException
	{
		if(this.debug)
		{
			System.out.println("SHIM: setSMTPServerInfo");
		}
		gui.setSMTPServerInfo(serverInfo);
	}

	/*******************************************************************************
	 *								Scheduler
	******************************************************************************/
	public void setSchedulerEnabled(boolean enabled) throws RemoteException
	{
		// The scheduler methods skip the debug print. Like the other add and remove calls, the job
		// methods below discard exceptions.
		gui.setSchedulerEnabled(enabled);
	}

	public void jobAdded(Job job) throws RemoteException
	{
		try
		{
			gui.getScheduleTableModel().addJob(job);
		}
		catch(Exception e)
		{
		}
	}
	public void jobRemoved(Job job) throws RemoteException
	{
		try
		{
			gui.getScheduleTableModel().removeJob(job);
		}
		catch(Exception e)
		{
		}
	}

	public void jobModified(Job oldJob, Job newJob) throws RemoteException
	{
		try
		{
			gui.getScheduleTableModel().modifyJob(oldJob, newJob);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Rebuilds the whole schedule table from the schedule manager's current job list rather than
	 * updating the one row for the given job.
	 */
	public void jobStateChange(Job job) throws RemoteException
	{
		try
		{
			gui.getScheduleTableModel().refreshJobList(gui.getScheduleManager().getJobList());
		}
		catch(Exception e)
		{
		}
	}

	// member data
	ManagementAgentGUI gui;
	/**
	 * Starts false and no code in this class sets it, so every SHIM print stays off unless this
	 * initializer is changed.
	 */
	private boolean debug = false;
	/**
	 * Built once in the constructor from this class. invokeMethod and supportsMethod share it.
	 */
	private MethodLocator locator;
}
