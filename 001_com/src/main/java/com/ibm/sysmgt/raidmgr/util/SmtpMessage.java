package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

/**
 * The subject and text of an e-mail message; SmtpSession adds the envelope and headers.
 */
public class SmtpMessage implements Serializable
{
    /**
     * Fixed so that serialized messages still read back after the class changes.
     */
    static final long serialVersionUID = 4723651730158452977L;

    private String subject;
    private String body;

    /**
     * Body lines may end in LF or CRLF; SmtpSession.send rewrites each one as CRLF.
     */
    public SmtpMessage(String subject, String body)
    {
        this.subject = subject;
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
