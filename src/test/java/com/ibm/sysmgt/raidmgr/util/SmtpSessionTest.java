/*
 * Runs SmtpSession against a one-connection server on a loopback port. start binds the socket and
 * runs a daemon thread that answers each line and logs it into received. It returns the host:port
 * string that SmtpSession.open takes. Tests read received under its lock, because the server
 * thread writes to it. The first test checks command order, headers and dot-stuffing. The second
 * checks that each refusal's SmtpException message begins with the step's name, and that opening a
 * closed port fails with ErrorOpenSocket.
 */
package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The SMTP client against a small server in the test; the refusals carry the names EmailRecipient looks for. */
public class SmtpSessionTest {
    /**
     * Replaced on each start call; refusalsNameTheirStep closes each server before starting the
     * next, and close releases whichever one is left.
     */
    private ServerSocket server;
    /**
     * Every line the server reads, in arrival order, including body lines and the lone dot.
     */
    private final List<String> received = new ArrayList<String>();

    @After
    public void close() throws Exception {
        if (server != null)
            server.close();
    }

    /** Serves one session: the greeting, then "250" to every command except the refused one. */
    private String start(final String greeting, final String refused) throws Exception {
        // Port 0 lets the system pick a free port, and the backlog is 1 because one session is
        // served.
        server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    // ISO-8859-1 maps each byte to one char, so lines compare byte for byte.
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                    Writer out = new OutputStreamWriter(s.getOutputStream(), "ISO-8859-1");
                    out.write(greeting + "\r\n");
                    out.flush();
                    // While data is true, body lines get no reply until the lone "." ends the body
                    // and gets 250.
                    boolean data = false;
                    for (String line; (line = in.readLine()) != null; ) {
                        synchronized (received) {
                            received.add(line);
                        }
                        String reply = "250 ok";
                        if (data) {
                            if (!line.equals("."))
                                continue;
                            data = false;
                        } else if (refused != null && line.startsWith(refused)) {
                            reply = "550 refused";
                        } else if (line.equals("DATA")) {
                            data = true;
                            reply = "354 go ahead";
                        } else if (line.equals("QUIT")) {
                            reply = "221 bye";
                        }
                        out.write(reply + "\r\n");
                        out.flush();
                    }
                } catch (Exception e) {
                }
            }
        };
        // A daemon thread still blocked in accept or readLine does not keep the JVM alive after
        // the tests.
        t.setDaemon(true);
        t.start();
        return "127.0.0.1:" + server.getLocalPort();
    }

    @Test
    public void messageIsDeliveredWithEnvelopeHeadersAndDotStuffing() throws Exception {
        SmtpSession session = SmtpSession.open(start("220 sink ready", null));
        // The recipient comes before the sender, as the MAIL FROM and RCPT TO checks show. The
        // body line starting with a dot must arrive doubled.
        session.send(new SmtpMessage("server1 - Error", "first line\r\n.starts with a dot\r\n"), "admin@vm.example",
            "raid@vm.example");
        session.close();
        synchronized (received) {
            // The first four commands have fixed positions. Headers and body lines are checked
            // with contains, since their positions depend on the headers sent.
            assertTrue(received.toString(), received.get(0).startsWith("HELO "));
            assertEquals("MAIL FROM:<raid@vm.example>", received.get(1));
            assertEquals("RCPT TO:<admin@vm.example>", received.get(2));
            assertEquals("DATA", received.get(3));
            assertTrue(received.contains("To: admin@vm.example"));
            assertTrue(received.contains("Subject: server1 - Error"));
            assertTrue(received.contains("..starts with a dot"));
            assertEquals("QUIT", received.get(received.size() - 1));
        }
    }

    @Test
    public void refusalsNameTheirStep() throws Exception {
        // Each case gives the greeting, the refused command prefix or null, and the start the
        // SmtpException message must have. The 554 greeting refuses the session before any
        // command.
        String[][] cases = { { "220 ready", "RCPT", "RCPTCommandError" }, { "554 no service", null, "SMTPServiceNotFound" } };
        for (int i = 0; i < cases.length; i++) {
            SmtpSession session = null;
            try {
                session = SmtpSession.open(start(cases[i][0], cases[i][1]));
                session.send(new SmtpMessage("s", "b"), "nobody@vm.example", "raid@vm.example");
                // fail throws AssertionError, not SmtpException, so it passes through the catch.
                fail(cases[i][2]);
            } catch (SmtpException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith(cases[i][2]));
            } finally {
                if (session != null)
                    session.close();
            }
            // After the loop the last server is closed, so its port gives the refused connection
            // tried below.
            server.close();
        }
        try {
            SmtpSession.open("127.0.0.1:" + server.getLocalPort());
            fail("connected to a closed port");
        } catch (SmtpException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("ErrorOpenSocket"));
        }
    }
}
