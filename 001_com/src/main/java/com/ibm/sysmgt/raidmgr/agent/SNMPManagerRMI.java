package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.snmp.SnmpV1API;
import com.syrerio.snmp.data.TimeTicks;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class SNMPManagerRMI implements SNMPManagerIntf {
	
	// The name of the file used to save the management hosts
	private static final String SNMP_FILE_NAME = "RaidSNMP.ser"; //$NON-NLS-1$
	/**
	 * Resolved once when the class loads, so a later change of the save path does not move this
	 * file.
	 */
	private static File snmpFile = new File(JCRMUtil.getSavePath(), SNMP_FILE_NAME);
	
	
	private ManagementAgent agent = null;
	private AgentGUIManagerRMI guiManager;
	private MethodLocator locator;
	private Vector hostList;
	private static boolean snmpAPIInitialized = false;
	static {
		// Runs once per class load. If initialization fails, snmpAPIInitialized stays false and
		// both sendEventTrap methods return without sending.
		try {
			SnmpV1API.initialize(-1);
			snmpAPIInitialized = true;
		} catch (Exception e) {
			JCRMUtil.AgentErrorLog("Exception in SNMPManagerRMI constructor, disabling SNMP traps, " + e);
			snmpAPIInitialized = false;
		}
	}
	
	/** Initialize various handlers and load the SNMP host list */
	public SNMPManagerRMI(ManagementAgent agent) {
		
		this.agent = agent;
		// Fetched before initSNMPHostList, which hands this manager to every loaded host.
		guiManager = agent.getAgentGUIManager();
		locator = new MethodLocator(this.getClass());
		
		// Create the host list
		initSNMPHostList();
		// The start alert reports the current trap setting; the host list is already loaded at
		// this point.
		Object[] params = new Object[] { JCRMUtil.getAgentParameters().getEnableSNMPTraps()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled") };
		guiManager.processAlert(new RaidEvent(JCRMUtil.getNLSString("snmpTitle"),
			1,
			"eventSNMPStarted",
			params,
			JCRMUtil.makeNLSString("eventSNMPStarted",params),
			-1), 3 );
		
	}
	
	/** Invokes the indicated method with the indicated name and 
		parameters
	*/
	public synchronized Object invokeMethod(String methodName, 
											Object[] params) throws RemoteException {
		
		Method method = null;
		Object retVal = null;
		
		// Runs under the instance lock. An exception thrown by the target is unwrapped so the
		// RemoteException carries its real cause; lookup and access failures are wrapped as they
		// are.
		try {
			
			method = locator.findMethod(methodName,params);
			retVal = method.invoke(this,params);
			
		} catch (InvocationTargetException ie) {
			
			Throwable targetException = ie.getTargetException();
			throw new RemoteException("SNMPManagerRMI.invokeMethod(" + 
										methodName + ")",targetException);
			
		} catch (Exception ex) {
			throw new RemoteException("SNMPManagerRMI.invokeMethod(" + 
										methodName + ")",ex);
		} // end-try
		
		return retVal;
		
	}
	
	/** Returns true if the given method is supported, false otherwise.
	*/
	public boolean supportsMethod(String methodName, 
								  Object[] params) throws RemoteException {
		// Any failure from the lookup counts as unsupported; the method is never invoked here.
		try {
			Method method = locator.findMethod(methodName,params);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/** Initialize the list of IP's of hosts which should be
		notified of traps.
	*/
	private void initSNMPHostList() {
		
		ObjectInputStream oin = null;

	     // A missing, unreadable or wrongly typed file leaves an empty list rather than failing
	     // the constructor.
	     try {
			oin = new ObjectInputStream(new BufferedInputStream(new FileInputStream(snmpFile)));
			hostList = (Vector)(oin.readObject());
			Enumeration l = hostList.elements();
			while (l.hasMoreElements()) {
				SNMPHostIntf host = (SNMPHostIntf)l.nextElement();
				// Loaded hosts get the live GUI manager before use.
				host.setGUIManager(guiManager);
			}
			
		} catch (FileNotFoundException fnfe) {
			hostList = new Vector();
		} catch (Exception ex) {
			hostList = new Vector();
		} finally {
			// If opening failed, oin is still null; the empty catch absorbs that along with close
			// errors.
			try {
				oin.close();
			} catch (Exception e) {}
		} // end-try
	}
	
	/** Save the notification list 
	*/
	private void saveSNMPHostList()
	{
		ObjectOutputStream os = null;
		
		try {
			// Overwrites the whole file each time. Failures are only logged, so the in-memory list
			// and the file can differ afterwards.
			os = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(snmpFile)));
			os.writeObject((Vector)hostList.clone());
			
		} catch (Exception e) {	
			JCRMUtil.AgentErrorLog("Failed to save the notification list " + e);
		} finally {
			try {
				os.close();
			} catch (Exception ignore) {}
		} // end-try
	}
	
	/** Returns a list of SNMP host entries */
	public Vector getSNMPHostList() throws RemoteException {
		
		// Shallow copy: callers cannot change list membership, but the host objects are shared.
		return (Vector)this.hostList.clone();
	}
	
	/** Add a new SNMP host with the indicated name
	 */
	public void addSNMPHost(SNMPHostIntf host)
		throws RemoteException, AlreadyInListException {
		
		// A null host is ignored silently. Duplicates are decided by equals through contains.
		if (host == null) {	return; }
		
			if (hostList.contains(host)) {
					throw new AlreadyInListException();
			}
			
			host.setGUIManager(guiManager);
			hostList.addElement(host);
			guiManager.SNMPHostAdded(host);
		saveSNMPHostList();
	}
	
	/** Remove the indicated host. */
	public void removeSNMPHost(SNMPHostIntf host)
		throws RemoteException, NotFoundException {
		
		if (host == null) {return; }
		
		if (!hostList.contains(host)) {
				
			throw new NotFoundException();
		}
		hostList.removeElement(host);
		guiManager.SNMPHostRemoved(host);
		saveSNMPHostList();
		
	}
	
	/** Modify an existing SNMP host. */
	public boolean modifySNMPHost(SNMPHostIntf oldHost, 
									  SNMPHostIntf newHost)
		throws RemoteException, NotFoundException {
		
		if (oldHost == null ||
			newHost == null) { return false; }
			
		
			if (!hostList.contains(oldHost)) {
					
				throw new NotFoundException();	
			}
			
			// The stored element equal to oldHost is updated in place rather than replaced, and
			// the GUI is notified before modify so it still sees the old values.
			int index = hostList.indexOf(oldHost);
			SNMPHostIntf host; 
			host = (SNMPHostIntf)(hostList.elementAt(index));
			guiManager.SNMPHostModified(host,newHost);
			host.modify(newHost);
			saveSNMPHostList();
			return true;
			
	}
	
	/** Set whether or not to send SNMP traps.
		@param enabled True if SNMP traps should be sent,
			false otherwise.
	*/
	public void setSNMPTrapsEnabled(boolean enabled)
		throws RemoteException {
			
		JCRMUtil.getAgentParameters().setEnableSNMPTraps(enabled);
		guiManager.setSNMPTrapsEnabled(enabled);
	}
	
	/** Returns true if the agent is sending SNMP traps, false otherwise.
		@return True if SNMP traps are being sent, false otherwise.
	*/
	public boolean isSNMPTrapsEnabled()
		throws RemoteException {
			
		return JCRMUtil.getAgentParameters().getEnableSNMPTraps();
	}
	
	/** Send an event trap to all defined SNMP hosts.
		@param event The event to be sent.
	*/
	public void sendEventTrap(RaidEvent event) {
		
		if (!JCRMUtil.getAgentParameters().getEnableSNMPTraps()) {
			return;
		}
		if (!snmpAPIInitialized) {
			return;
		}
		// Iterates over a copy so hosts added or removed during sending do not disturb the loop.
		Vector clnHostList = (Vector)hostList.clone(); 
		int len = clnHostList.size();
		SNMPHostIntf host = null;;
		
		for (int idx = 0; idx < len; idx++) {
			host = (SNMPHostIntf)clnHostList.elementAt(idx);
			host.setGUIManager(guiManager);
			host.sendEvent(event);
		}
		// sendEvent runs on the stored hosts themselves, since the copy is shallow, so the list is
		// saved after every broadcast.
		saveSNMPHostList();
	}
	
	/** Send an event trap to the indicated SNMP host. */
	public void sendEventTrap(SNMPHostIntf host, 
							  RaidEvent event) 
		throws RemoteException {
		
		if (!JCRMUtil.getAgentParameters().getEnableSNMPTraps()) {
			return;
		}
		if (!snmpAPIInitialized) {
			return;
		}
		
		event.createSnmpTrap();
		
		// Uptime in hundredths of a second since the agent started: 5000 ms gives 500 ticks.
		long uptime = System.currentTimeMillis() - agent.getStartTime();
		uptime = uptime / (long)10.0;
		event.setSnmpSysUpTime(new TimeTicks(uptime));
		
		// With no host the event goes to every stored host; this path sets the trap and uptime
		// first, which calling sendEventTrap(event) directly does not.
		if (host == null) {
			sendEventTrap(event);
		} else {
			
			host.setGUIManager(guiManager);
			host.sendEvent(event);
			// modifySNMPHost(host, host) saves the list and notifies the GUI; if the host is not
			// in the list it throws NotFoundException, which is ignored, and nothing is saved.
			try {
				// Force a save of the notification list
				modifySNMPHost(host,host);
			} catch (Exception ignore) {}
		}
	}
	
}
