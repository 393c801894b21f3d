package com.ibm.sysmgt.raidmgr.common;

/**
 * The SMTP server settings of an agent. A blank instance (no server set) has empty strings.
 */
public class SMTPServerInfo implements SMTPServerInfoIntf {
    /**
     * Must stay fixed so that settings serialized by one side can be read by the other.
     */
    static final long serialVersionUID = 4433208651180943174L;
    private String smtpServerAddress;
    private String fromAddress;
    private String replyToAddress;

    public SMTPServerInfo() {
        // Empty strings, not nulls, so a blank instance never returns null from its getters.
        this("", "", "");
    }

    /**
     * The strings are stored as given; a null is not replaced.
     */
    public SMTPServerInfo(String smtpServerAddress, String fromAddress, String replyToAddress) {
        this.smtpServerAddress = smtpServerAddress;
        this.fromAddress = fromAddress;
        this.replyToAddress = replyToAddress;
    }

    public String getSmtpServerAddress() {
        return (smtpServerAddress);
    }

    public String getReplyToAddress() {
        return (replyToAddress);
    }
}
