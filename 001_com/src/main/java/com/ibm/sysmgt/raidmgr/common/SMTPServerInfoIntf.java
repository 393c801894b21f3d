package com.ibm.sysmgt.raidmgr.common;

import java.io.Serializable;

/**
 * The SMTP server the agent mails its events through, and the address replies go to.
 * Implementations are sent between the agent and the GUI.
 */
public interface SMTPServerInfoIntf extends Serializable {

    /**
     * Implementations must keep all their fields serializable, since the objects are sent between
     * the agent and the GUI.
     */
    String getSmtpServerAddress();
    String getReplyToAddress();
}
