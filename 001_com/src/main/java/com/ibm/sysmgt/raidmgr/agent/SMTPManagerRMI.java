package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Keeps the e-mail recipients and the SMTP server settings of the agent and mails the
 * events to the recipients.
 */
public class SMTPManagerRMI implements SMTPManagerIntf {

	/**
	 * Both paths are fixed once, when the class loads, from the save path at that moment.
	 */
	private static File recipientFile = new File(JCRMUtil.getSavePath(), Constants.EmailRecipientListFile);
	private static File serverFile = new File(JCRMUtil.getSavePath(), Constants.SMTPServerListFile);

	private AgentGUIManagerRMI guiManager;
	private MethodLocator locator;
	private Vector recipientList;
	private SMTPServerInfoIntf serverInfo;

	/** Initialize the handlers and load the recipient list and the server settings */
	public SMTPManagerRMI(ManagementAgent agent) {

		guiManager = agent.getAgentGUIManager();
		locator = new MethodLocator(this.getClass());

		// load gives null for a missing or unreadable file, and an object of another type is
		// ignored too. Either way the agent starts with an empty list.
		Object saved = load(recipientFile);
		recipientList = (saved instanceof Vector) ? (Vector)saved : new Vector();
		// Deserialized recipients have no GUI manager, so each one is attached here before use.
		for (int idx = 0; idx < recipientList.size(); idx++) {
			((EmailRecipientIntf)recipientList.elementAt(idx)).setGUIManager(guiManager);
		}
		saved = load(serverFile);
		// Falls back to a fresh SMTPServerInfo under the same rule.
		serverInfo = (saved instanceof SMTPServerInfoIntf) ? (SMTPServerInfoIntf)saved : new SMTPServerInfo();

		Object[] params = new Object[] { JCRMUtil.getAgentParameters().getEnableSMTPMessages()?JCRMUtil.getNLSString("enabled"):JCRMUtil.getNLSString("disabled") };
		guiManager.processAlert(new RaidEvent(JCRMUtil.getNLSString("smtpTitle"),
			1,
			"eventSMTPStarted",
			params,
			JCRMUtil.makeNLSString("eventSMTPStarted",params),
			-1), 4 );
	}

	/** Invokes the method with the indicated name and parameters */
	public synchronized Object invokeMethod(String methodName, Object[] params) throws RemoteException {
		// Only this entry point is synchronized; direct calls to the other methods are not
		// serialized with it.
		try {
			Method method = locator.findMethod(methodName,params);
			return method.invoke(this,params);
		} catch (InvocationTargetException ie) {
			// Unwraps InvocationTargetException so the caller sees the invoked method's own
			// exception as the cause.
			throw new RemoteException("SMTPManagerRMI.invokeMethod(" + methodName + ")",ie.getTargetException());
		} catch (Exception ex) {
			throw new RemoteException("SMTPManagerRMI.invokeMethod(" + methodName + ")",ex);
		}
	}

	/** Returns true if the given method is supported, false otherwise */
	public boolean supportsMethod(String methodName, Object[] params) throws RemoteException {
		// Any lookup failure counts as unsupported.
		try {
			locator.findMethod(methodName,params);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** Reads the object saved in the file; null if there is none */
	private Object load(File file) {
		ObjectInputStream oin = null;
		try {
			oin = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
			return oin.readObject();
		} catch (Exception ex) {
			return null;
		} finally {
			// close runs even when opening failed and oin is still null. Whatever it throws is
			// ignored, so load still returns.
			try {
				oin.close();
			} catch (Exception e) {}
		}
	}

	/** Saves the object in the file */
	private void save(File file, Object obj) {
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			os.writeObject(obj);
		} catch (Exception e) {
			// A failed save is only logged. The in-memory change stays and the caller is not told.
			JCRMUtil.AgentErrorLog("Failed to save " + file.getName() + " " + e);
		} finally {
			try {
				os.close();
			} catch (Exception ignore) {}
		}
	}

	/** Returns a list of the e-mail recipients */
	public Vector getEmailRecipientList() throws RemoteException {
		// A shallow copy: adding or removing on it leaves this list alone, but the elements are
		// shared.
		return (Vector)recipientList.clone();
	}

	/** Add a new e-mail recipient */
	public void addEmailRecipient(EmailRecipientIntf recipient)
		throws RemoteException, AlreadyInListException {

		// A null is ignored silently, while a duplicate, found by equals, throws.
		if (recipient == null) { return; }
		if (recipientList.contains(recipient)) {
			throw new AlreadyInListException();
		}
		recipient.setGUIManager(guiManager);
		recipientList.addElement(recipient);
		guiManager.emailRecipientAdded(recipient);
		save(recipientFile, recipientList.clone());
	}

	/** Remove the indicated recipient */
	public void removeEmailRecipient(EmailRecipientIntf recipient)
		throws RemoteException, NotFoundException {

		if (recipient == null) { return; }
		if (!recipientList.contains(recipient)) {
			throw new NotFoundException();
		}
		recipientList.removeElement(recipient);
		guiManager.emailRecipientRemoved(recipient);
		save(recipientFile, recipientList.clone());
	}

	/** Modify an existing recipient */
	public boolean modifyEmailRecipient(EmailRecipientIntf oldRecipient, EmailRecipientIntf newRecipient)
		throws RemoteException, NotFoundException {

		if (oldRecipient == null || newRecipient == null) { return false; }
		if (!recipientList.contains(oldRecipient)) {
			throw new NotFoundException();
		}
		// The stored element equal to oldRecipient is updated in place, so it keeps its list
		// position.
		EmailRecipientIntf recipient = (EmailRecipientIntf)recipientList.elementAt(recipientList.indexOf(oldRecipient));
		// The GUI is notified before modify, while the recipient still holds its old values.
		guiManager.emailRecipientModified(recipient, newRecipient);
		recipient.modify(newRecipient);
		save(recipientFile, recipientList.clone());
		return true;
	}

	/** Returns the SMTP server settings */
	public SMTPServerInfoIntf getSMTPServerInfo() throws RemoteException {
		return serverInfo;
	}

	/** Sets and saves the SMTP server settings */
	public void setSMTPServerInfo(SMTPServerInfoIntf info) throws RemoteException {
		if (info == null) { return; }
		serverInfo = info;
		save(serverFile, serverInfo);
	}

	/** Set whether or not to send e-mail messages */
	public void setSMTPMessagesEnabled(boolean enabled) throws RemoteException {
		JCRMUtil.getAgentParameters().setEnableSMTPMessages(enabled);
		guiManager.setSMTPMessagesEnabled(enabled);
	}

	/** Returns true if the agent is sending e-mail messages */
	public boolean isSMTPMessagesEnabled() throws RemoteException {
		return JCRMUtil.getAgentParameters().getEnableSMTPMessages();
	}

	/** Mail an event to all recipients */
	public void sendEventMessage(RaidEvent event) {

		if (!JCRMUtil.getAgentParameters().getEnableSMTPMessages()) {
			return;
		}
		// Loops over a copy, so recipients added or removed during sending do not disturb the
		// loop.
		Vector clnList = (Vector)recipientList.clone();
		for (int idx = 0; idx < clnList.size(); idx++) {
			EmailRecipientIntf recipient = (EmailRecipientIntf)clnList.elementAt(idx);
			recipient.setGUIManager(guiManager);
			recipient.sendEvent(event, serverInfo.getSmtpServerAddress(), serverInfo.getReplyToAddress());
		}
		// Saved after sending so any state sendEvent leaves on the recipients is persisted.
		save(recipientFile, recipientList.clone());
	}

	/** Mail an event to the indicated recipient, or to all if it is null */
	public void sendEventMessage(EmailRecipientIntf recipient, RaidEvent event) throws RemoteException {

		if (!JCRMUtil.getAgentParameters().getEnableSMTPMessages()) {
			return;
		}
		if (recipient == null) {
			sendEventMessage(event);
		} else {
			recipient.setGUIManager(guiManager);
			recipient.sendEvent(event, serverInfo.getSmtpServerAddress(), serverInfo.getReplyToAddress());
			// Copies this recipient's state into the equal listed element and saves. If no such
			// element exists, NotFoundException is ignored: the mail has gone out but nothing is
			// saved.
			try {
				// Force a save of the recipient list
				modifyEmailRecipient(recipient, recipient);
			} catch (Exception ignore) {}
		}
	}
}
