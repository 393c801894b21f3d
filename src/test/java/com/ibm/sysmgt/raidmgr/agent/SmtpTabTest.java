/*
 * Drives a running agent's SMTP manager over RMI and checks what reaches a small SMTP sink on a
 * free local port and what the agent keeps. startSink must run before the agent is pointed at the
 * sink's port. stop destroys the agent and closes the sink, which also ends the sink's thread. The
 * first test registers a proxy configuration window, sets the server, checks duplicate and unknown
 * recipients, sends one event mail and checks that the settings survive a restart. The second test
 * calls the console window's setter on a stopped agent and expects the RemoteException to reach
 * the caller.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** Job 5: the E-mail tab's server and recipients, and messages reaching an SMTP server. */
public class SmtpTabTest {
    private AgentProcess agent;
    /**
     * Only the first test opens it; stop closes it when set, which makes accept throw so the sink
     * thread returns.
     */
    private ServerSocket sink;

    @After
    public void stop() throws Exception {
        agent.destroy();
        if (sink != null) {
            sink.close();
        }
    }

    /** A minimal SMTP server: accepts every message and queues envelope and data. */
    private LinkedBlockingQueue<String> startSink() throws Exception {
        final LinkedBlockingQueue<String> mails = new LinkedBlockingQueue<String>();
        // Port 0 takes any free port; the tests read it back through sink.getLocalPort().
        sink = new ServerSocket(0);
        Thread t = new Thread() {
            public void run() {
                while (true) {
                    // Connections are served one after another on this thread, and
                    // try-with-resources closes each socket after QUIT or end of input.
                    try (Socket s = sink.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                        StringBuilder mail = new StringBuilder();
                        // The greeting goes first, because an SMTP client waits for it before
                        // sending its first command.
                        out.print("220 sink\r\n");
                        out.flush();
                        // Every command other than DATA and QUIT, such as MAIL FROM and RCPT TO,
                        // goes into the same buffer as the body, so the queued string holds the
                        // envelope too.
                        for (String line; (line = in.readLine()) != null; ) {
                            if (line.equalsIgnoreCase("DATA")) {
                                out.print("354 go\r\n");
                                out.flush();
                                // The body ends at a line holding a single dot, which is not
                                // stored.
                                while (!(line = in.readLine()).equals(".")) {
                                    mail.append(line).append('\n');
                                }
                                // The mail is queued when the body ends, and the 250 below is then
                                // the reply that accepts the message.
                                mails.add(mail.toString());
                            } else if (line.equalsIgnoreCase("QUIT")) {
                                out.print("221 bye\r\n");
                                out.flush();
                                // Leaving here skips the 250, so QUIT gets only its 221.
                                break;
                            } else {
                                mail.append(line).append('\n');
                            }
                            out.print("250 ok\r\n");
                            out.flush();
                        }
                    } catch (Exception closed) {
                        // Any failure, including accept throwing once stop closes the socket, ends
                        // the whole thread rather than just this connection.
                        return;
                    }
                }
            }
        };
        // A daemon thread left blocked in accept cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return mails;
    }

    @Test(timeout = 60000)
    public void testMessageReachesTheServerAndRecipientsAreChecked() throws Exception {
        LinkedBlockingQueue<String> mails = startSink();
        agent = new AgentProcess().start();
        ReferencesHolder refs = agent.login(new AgentProcess.Listener());
        SMTPManagerIntf smtp = refs.getSMTPManager();
        // the open configuration window: like AgentGUIShim one call at a time, and its setter goes to the agent
        refs.getAgentGUIManager().addAgentGUI((AgentGUIIntf) UnicastRemoteObject.exportObject((AgentGUIIntf) Proxy.newProxyInstance(
            AgentGUIIntf.class.getClassLoader(), new Class[] { AgentGUIIntf.class }, (p, m, a) -> {
                // Inside the lambda, this is the test instance, so calls arriving on RMI threads
                // are handled one at a time. Only setSMTPServerInfo is acted on, by passing its
                // first argument back to the agent's SMTP manager.
                synchronized (this) {
                    if (m.getName().equals("invokeMethod") && a[0].equals("setSMTPServerInfo")) {
                        refs.getSMTPManager().setSMTPServerInfo((SMTPServerInfoIntf) ((Object[]) a[1])[0]);
                    }
                    // Methods that return boolean need a non-null answer, because null cannot be
                    // unboxed to boolean; all other methods get null.
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            }), 0));
        // The address is given as host:port so the agent connects to the sink; the third argument
        // must come back as the MAIL FROM.
        smtp.setSMTPServerInfo(new SMTPServerInfo("127.0.0.1:" + sink.getLocalPort(), "blank", "raid@vm.example"));
        EmailRecipient admin = new EmailRecipient("Admin", "admin@vm.example", 2);
        smtp.addEmailRecipient(admin);
        try {
            // This address differs from admin's only by letter case, so the refusal shows that the
            // duplicate check ignores case.
            smtp.addEmailRecipient(new EmailRecipient("Other", "ADMIN@vm.example", 0));
            fail("same address added twice");
        } catch (AlreadyInListException expected) {
        }
        try {
            // Removing a recipient that was never added must throw rather than do nothing.
            smtp.removeEmailRecipient(new EmailRecipient("Nobody", "nobody@vm.example", 0));
            fail("unknown recipient removed");
        } catch (NotFoundException expected) {
        }

        RaidEvent test = new RaidEvent("vm", 1, "notEventTestEvent", null, "test event", 255);
        test.setEventCode(601);
        smtp.sendEventMessage(admin, test);
        // poll returns null if nothing arrives within 30 seconds, which the next assertion then
        // reports.
        String mail = mails.poll(30, TimeUnit.SECONDS);
        assertNotNull(mail);
        // The envelope lines are present because the sink keeps every command; the subject starts
        // with the event's first constructor argument.
        assertTrue(mail, mail.contains("MAIL FROM:<raid@vm.example>") && mail.contains("RCPT TO:<admin@vm.example>")
            && mail.contains("Subject: vm - "));

        // A restart drops the old RMI references, so a fresh login is needed before the stored
        // settings are read.
        agent.restart();
        smtp = agent.login(new AgentProcess.Listener()).getSMTPManager();
        assertEquals("127.0.0.1:" + sink.getLocalPort(), smtp.getSMTPServerInfo().getSmtpServerAddress());
        // Exactly one recipient is expected, because the duplicate that differed only in case was
        // refused and the unknown removal changed nothing.
        assertEquals(1, smtp.getEmailRecipientList().size());
    }

    @Test(timeout = 60000)
    public void testServerSettingsNotStoredWhileTheAgentIsDownAreReported() throws Exception {
        agent = new AgentProcess().start();
        SMTPManagerIntf smtp = agent.login(new AgentProcess.Listener()).getSMTPManager();
        // The stub obtained above still points at the stopped agent, so any call through it fails
        // remotely.
        agent.stop();
        // the console's configuration window on that agent, without its frame
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance skips the constructor, so no frame is built; only the smtp field is
        // filled in below.
        ManagementAgentGUI gui = (ManagementAgentGUI) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(ManagementAgentGUI.class);
        Field manager = ManagementAgentGUI.class.getDeclaredField("smtp");
        manager.setAccessible(true);
        manager.set(gui, smtp);
        try {
            // The setter must pass the remote failure on instead of returning normally.
            gui.setSMTPServerInfo(new SMTPServerInfo("127.0.0.1:25", "blank", "raid@vm.example"));
            fail("settings taken as stored while the agent is down");
        } catch (Exception expected) {
            // The exception's text is the failure message, so a wrong type shows what was actually
            // thrown.
            assertTrue(expected.toString(), expected instanceof RemoteException);
        }
    }
}
