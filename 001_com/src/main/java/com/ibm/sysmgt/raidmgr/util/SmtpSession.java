/*
 * Sends mail over one socket: open connects, waits for the 220 greeting and sends HELO. Then send
 * may be called for each message, and close sends QUIT. Each command goes through write, then
 * expect, which reads the reply with readReply and throws SmtpException when the reply code is not
 * the one wanted.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A plain SMTP client session (RFC 821) over a socket. The server address is a host name or IP
 * address, optionally followed by ":port" (the SMTP port 25 by default).
 */
public class SmtpSession
{
    private static final int SMTP_PORT = 25;
    private static final String CRLF = "\r\n";

    private Socket socket;
    private BufferedReader in;
    private Writer out;

    private SmtpSession(Socket socket) throws IOException
    {
        this.socket = socket;
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        // ISO-8859-1 maps each char to one byte and back, so any reply byte decodes. Chars above
        // that range are written as '?'.
        out = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1");
    }

    /**
     * Connects to the SMTP server and greets it.
     */
    public static SmtpSession open(String server) throws IOException, SmtpException
    {
        String host = server;
        int port = SMTP_PORT;
        int colon = server.lastIndexOf(':');
        // Only a single colon splits off a port, so "smtphost:2525" gives port 2525. A name with
        // several colons stays whole on port 25. A port that is not a number throws
        // NumberFormatException.
        if (colon > 0 && server.indexOf(':') == colon) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1).trim());
        }

        Socket socket;
        try {
            socket = new Socket(host, port);
        } catch (IOException e) {
            throw new SmtpException("ErrorOpenSocket " + server + ": " + e);
        }
        SmtpSession session = new SmtpSession(socket);
        // If the greeting or HELO fails, the socket is closed before rethrowing, so a failed open
        // leaves no connection behind.
        try {
            session.expect(220, "SMTPServiceNotFound");
            session.command("HELO " + JCRMNet.getHostname(), 250, "HELOCommandError");
        } catch (IOException e) {
            session.close();
            throw e;
        } catch (SmtpException e) {
            session.close();
            throw e;
        }
        return session;
    }

    /**
     * Sends one message from the sender to the recipient.
     */
    public void send(SmtpMessage message, String to, String from) throws IOException, SmtpException
    {
        command("MAIL FROM:<" + from + ">", 250, "MAILCommandError");
        command("RCPT TO:<" + to + ">", 250, "RCPTCommandError");
        command("DATA", 354, "DATACommandError");

        StringBuffer data = new StringBuffer();
        data.append("From: ").append(from).append(CRLF);
        data.append("To: ").append(to).append(CRLF);
        // The US locale keeps day and month names in English whatever the default locale. Z writes
        // a numeric offset such as +0100.
        data.append("Date: ").append(new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append(CRLF);
        data.append("Subject: ").append(message.getSubject()).append(CRLF);
        // The empty line ends the headers; the body follows.
        data.append(CRLF);
        String body = message.getBody();
        int start = 0;
        // Splits the body at each LF and drops a CR before it, so "a\r\nb" and "a\nb" both go out
        // as "a" CRLF "b" CRLF. A final newline adds no empty line, and an empty body sends no
        // lines.
        while (start < body.length()) {
            int end = body.indexOf('\n', start);
            String line = body.substring(start, (end < 0) ? body.length() : end);
            if (line.endsWith("\r"))
                line = line.substring(0, line.length() - 1);
            // a line starting with a dot gets a second one, so it cannot end the text
            if (line.startsWith("."))
                data.append('.');
            data.append(line).append(CRLF);
            start = (end < 0) ? body.length() : end + 1;
        }
        write(data.toString());
        // A line holding only a dot ends the DATA text; the 250 reply means the server accepted
        // the message.
        command(".", 250, "MessageNotAccepted");
    }

    /**
     * Ends the session; failures on the way out are ignored.
     */
    public void close()
    {
        try {
            write("QUIT" + CRLF);
            // The QUIT reply is read but its code is not checked.
            readReply();
        } catch (IOException e) {
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private void command(String line, int expected, String error) throws IOException, SmtpException
    {
        write(line + CRLF);
        expect(expected, error);
    }

    private void write(String text) throws IOException
    {
        try {
            out.write(text);
            out.flush();
        } catch (IOException e) {
            throw new IOException("SMTPStreamError: " + e);
        }
    }

    private void expect(int expected, String error) throws IOException, SmtpException
    {
        String reply = readReply();
        int code;
        try {
            // A reply shorter than three chars or not starting with digits gets code -1, which
            // never matches, so it becomes an SmtpException carrying the reply.
            code = Integer.parseInt(reply.substring(0, 3));
        } catch (RuntimeException e) {
            code = -1;
        }
        // Code 251 also counts where 250 is wanted.
        if (code != expected && !(expected == 250 && code == 251))
            throw new SmtpException(error + ": " + reply);
    }

    /** Reads a reply, multi-line replies ("250-...") up to their last line. */
    private String readReply() throws IOException
    {
        String line;
        StringBuffer reply = new StringBuffer();
        // A '-' in the fourth char marks a continuation line. The lines are joined with nothing
        // between them, and a closed stream throws IOException.
        do {
            try {
                line = in.readLine();
            } catch (IOException e) {
                throw new IOException("SMTPStreamError: " + e);
            }
            if (line == null)
                throw new IOException("SMTPStreamError: connection closed by the server");
            reply.append(line);
        } while (line.length() > 3 && line.charAt(3) == '-');
        return reply.toString();
    }
}
