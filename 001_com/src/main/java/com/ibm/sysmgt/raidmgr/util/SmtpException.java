package com.ibm.sysmgt.raidmgr.util;

/**
 * An SMTP server refused a step of the mail transaction. The message names the step
 * (ErrorOpenSocket, SMTPServiceNotFound, HELOCommandError, MAILCommandError, RCPTCommandError,
 * DATACommandError, MessageNotAccepted) and carries the server's reply.
 */
public class SmtpException extends Exception
{
    /**
     * Fixed so that serialized instances still read back after the class changes.
     */
    static final long serialVersionUID = -6014523127356329125L;

    public SmtpException(String message)
    {
        super(message);
    }
}
