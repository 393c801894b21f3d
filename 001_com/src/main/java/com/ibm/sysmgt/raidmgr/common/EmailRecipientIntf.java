/*
 * Contract for an email alert recipient: read its address, name, filter level and last-send state,
 * copy another recipient into it, attach a GUI manager, and send a RaidEvent through an SMTP
 * server.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;
import java.util.Date;

public interface EmailRecipientIntf extends Serializable, Cloneable {

    String getEmailAddress();
    String getRecipientName();
    RaidEvent getLastEvent();
    Date getLastEventDate();
    int getEventType();
    boolean isLastEmailSent();
    void modify(EmailRecipientIntf emailRecipient);
    void setGUIManager(AgentGUIIntf guiManager);
    void sendEvent(RaidEvent event, String smtpServer, String fromAddress);
    boolean equals(Object obj);
}
