/*
 * Remote interface a console uses to edit the recipient list, read and replace the server
 * settings, switch mailing on or off, and mail one event to one recipient on demand; every method
 * declares RemoteException, so any call can fail in transport.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's e-mail notification: the SMTP server and the recipients the agent mails its
 * events to.
 */
public interface SMTPManagerIntf extends Remote {

    public void addEmailRecipient(EmailRecipientIntf emailRecipient)
        throws AlreadyInListException, RemoteException;

    public Vector getEmailRecipientList() throws RemoteException;

    public boolean modifyEmailRecipient(EmailRecipientIntf oldRecipient, EmailRecipientIntf newRecipient)
        throws NotFoundException, RemoteException;

    public void removeEmailRecipient(EmailRecipientIntf emailRecipient)
        throws NotFoundException, RemoteException;

    public void sendEventMessage(EmailRecipientIntf emailRecipient, RaidEvent event)
        throws RemoteException;

    /**
     * SMTPServerInfoIntf is Serializable, not Remote, so the result is a copy; edits to it reach
     * the agent only through setSMTPServerInfo.
     */
    public SMTPServerInfoIntf getSMTPServerInfo() throws RemoteException;

    public void setSMTPServerInfo(SMTPServerInfoIntf serverInfo) throws RemoteException;

    public boolean isSMTPMessagesEnabled() throws RemoteException;

    public void setSMTPMessagesEnabled(boolean enabled) throws RemoteException;

    public Object invokeMethod(String methodName, Object[] params) throws RemoteException;

    public boolean supportsMethod(String methodName, Object[] params) throws RemoteException;
}
