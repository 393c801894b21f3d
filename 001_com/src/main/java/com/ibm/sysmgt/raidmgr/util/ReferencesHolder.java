package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds the references a client gets for its access level. Level 1 comes with security manager,
 * notification manager and data processor, 2 with a data processor, and 3 with a RAID info viewer.
 * Level -1 comes with none and no client ID.
 */
public class ReferencesHolder implements Permission, Serializable
{

	/**
	 * For serialization
	 */
	static final long serialVersionUID = 3424990953231912989L;

	/**
	 * This counter is static, so it is not serialized, and IDs start again at 1 in each JVM. The
	 * first holder created with an access level gets 1.
	 */
	private static int newClientID = 1; // increments for each new ID
	private SecurityMgr securityManager = null;
	private NotificationManager notificationManager = null;
	private DataProcIntf dataProcessor = null;
	private RAIDInfoViewer raidInfoViewer = null;
	/**
	 * A value of -1 arises only through the no-argument constructor.
	 */
	private int accessLevel = -1; // -1, 1, 2 or 3, checked in setAccessLevel
	private int clientID = -1; // Id assigned to client by agent
	private AgentGUIManagerIntf guiManager = null;
	private SNMPManagerIntf snmpManager = null;
	private SMTPManagerIntf smtpManager = null;
	private ScheduleManagerIntf scheduleManager = null;
	
	private Hashtable moreFields = new Hashtable();

/**
 * Creates a ReferencesHolder with null references and no client ID.
 */
public ReferencesHolder() {
	this(null, null, null, null, -1);
}
/**
 * Creates a ReferencesHolder for a data processor, access level 2.
 */
public ReferencesHolder(DataProcIntf dataProc) {
	this(null,null, dataProc, null, 2);
	// The null check can only follow this(...), so a rejected null has already used up a client
	// ID.
	if (dataProc == null) throw new IllegalArgumentException("Can not pass in null reference.");
}
/**
 * Creates a ReferencesHolder for a RAID info viewer, access level 3.
 */
public ReferencesHolder(RAIDInfoViewer raidInfoViewer) {
	this(null, null, null, raidInfoViewer, 3);
	if (raidInfoViewer == null) throw new IllegalArgumentException("Can not pass in null reference.");
}
/**
 * Creates a ReferencesHolder with all managers, access level 1.
 */
public ReferencesHolder(SecurityMgr secMgr, NotificationManager notMgr, DataProcIntf dataProc) {
	this(secMgr, notMgr, dataProc, null, 1);
	// This rejects the call if any one reference is null, but the ID counter has already moved on.
	if ((secMgr == null) || (notMgr == null) || (dataProc == null)) throw new IllegalArgumentException("Can not pass in null references.");
}
private ReferencesHolder(
	SecurityMgr secMgr, NotificationManager notMgr, DataProcIntf dataProc, RAIDInfoViewer info, int acc) {
	setSecurityManager(secMgr);
	setNotificationManager(notMgr);
	setDataProcessor(dataProc);
	setRaidInfoViewer(info);
	setAccessLevel(acc);
	// Holders without an access level keep clientID -1 and do not advance the counter.
	if (acc != -1) {
		// Assign new Client ID unless no access level is set.
		setClientID(getNewClientID());
	}
}
/**
 * @return int
 */
public int getAccessLevel() {
	return accessLevel;
}
/**
 * @return int
 */
public int getClientID() {
	return clientID;
}
/**
 * Returns the DataProcIntf.
 * @return DataProcIntf
 */
public DataProcIntf getDataProcessor() {
	return dataProcessor;
}
/**
 * Post-increment returns the current value, then advances the counter.
 */
private static int getNewClientID() {
	return newClientID++;
}
/**
 * Accessor for the notification manager instance variable.
 */
public NotificationManager getNotificationManager() {
	return notificationManager;
}
/**
 * @return com.ibm.sysmgt.raidmgr.util.RAIDInfoViewer
 */
public RAIDInfoViewer getRaidInfoViewer() {
	return raidInfoViewer;
}
/**
 * Accessor for security manager instance variable.
 * @return SecurityMgr 
 */
public SecurityMgr getSecurityManager() {
	return securityManager;
}
/**
 * Returns the sNMPManager.
 * @return SNMPManagerIntf
 */
public SNMPManagerIntf getSNMPManager() {
	return snmpManager;
}
/**
 * Returns the sMTPManager.
 * @return SMTPManagerIntf
 */
public SMTPManagerIntf getSMTPManager() {
	return smtpManager;
}
/**
 * Returns the scheduleManager.
 * @return ScheduleManagerIntf
 */
public ScheduleManagerIntf getScheduleManager() {
	return scheduleManager;
}
/**
 * Returns the instance of the AgentGUIManagerIntf referenced in this class.
 * @return AgentGUIManagerIntf
 */
public AgentGUIManagerIntf getAgentGUIManager() {
	return guiManager;
}
/**
 * @param newAccess int
 */
private void setAccessLevel(int newAccess) throws IllegalArgumentException {
	// Any other level throws IllegalArgumentException. Only the private constructor calls this, so
	// the level is fixed at creation.
	if (
		(newAccess != -1)
		&& (newAccess != 1)
		&& (newAccess != 2)
		&& (newAccess != 3)) {
		throw new IllegalArgumentException("Invalid Access Level.");
	}
	accessLevel = newAccess;
}
/**
 * @param newID int
 */
private void setClientID(int newID) {
	clientID = newID;
}
/**
 * Sets the dataProcessor.
 * @param dataProcessor The dataProcessor to set
 */
public void setDataProcessor(DataProcIntf dataProcessor) {
	this.dataProcessor = dataProcessor;
}
/**
 * Mutator for the notification manager instance variable.
 */
public void setNotificationManager(NotificationManager notifyMgr) {
	notificationManager = notifyMgr;
}
/**
 * @param newRaidInfoViewer com.ibm.sysmgt.raidmgr.util.RAIDInfoViewer
 */
public void setRaidInfoViewer(RAIDInfoViewer newRaidInfoViewer) {
	raidInfoViewer = newRaidInfoViewer;
}
/**
 * Mutator for security manager instance variable.
 * @param secMgr SecurityMgr 
 */
public void setSecurityManager(SecurityMgr secMgr) {
	securityManager = secMgr;
}
/**
 * Sets the sNMPManager.
 * @param sNMPManager The sNMPManager to set
 */
public void setSNMPManager(SNMPManagerIntf sNMPManager) {
	this.snmpManager = sNMPManager;
}
/**
 * Sets the sMTPManager.
 * @param sMTPManager The sMTPManager to set
 */
public void setSMTPManager(SMTPManagerIntf sMTPManager) {
	this.smtpManager = sMTPManager;
}
/**
 * Sets the scheduleManager.
 * @param scheduleManager The scheduleManager to set
 */
public void setScheduleManager(ScheduleManagerIntf scheduleManager) {
	this.scheduleManager = scheduleManager;
}
/**
 * Sets the guiManager.
 * @param gui The guiManager to set
 */
public void setAgentGUIManager(AgentGUIManagerIntf gui) {
	guiManager = gui;
}
}
