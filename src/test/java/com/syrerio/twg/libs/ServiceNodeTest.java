/*
 * Exercises ServiceNode command delivery through the local factory, which is installed once for
 * the class. It covers nodes in one JVM, a node in a child JVM, unknown names, closed nodes,
 * timeouts and TCPIP addresses. Each test builds echo commands with echo(), sends them with
 * SendCommand, which returns once the command is answered, fails or times out, and then checks
 * ReturnCode and the output. Node names carry the process id and a nanosecond clock so tests and
 * runs do not collide.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd;

import java.io.File;
import java.io.InvalidClassException;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceNodeTest {
    /**
     * Return codes are compared as longs; these failure codes have the high 16 bits set, for
     * example 0xFFFF0000 is 4294901760.
     */
    private static final long SEND_FAILED = 0xFFFF0000L;
    private static final long SEND_TIMEOUT = 0xFFFF0002L;
    /**
     * EchoServer replies are expected to read "ping from <pid>", so comparing against this JVM's
     * pid tells which process answered.
     */
    private static final String PID = String.valueOf(ProcessHandle.current().pid());

    @BeforeClass
    public static void setFactory() {
        // Runs once before any test builds a ServiceNode.
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
    }

    private static String unique(String name) {
        // For example "Echo.4242.123456789"; the nanosecond part separates nodes made by the same
        // test run.
        return name + "." + PID + "." + System.nanoTime();
    }

    private static Command echo(String dest, String text) throws Exception {
        Command cmd = new Command(EchoServer.ECHO);
        // The text becomes input parameter 0; the destination is a node name or a
        // TCPIP::host::name address.
        cmd.AddObjectAsInputParm(text);
        cmd.SetDestinationAddress(dest);
        return cmd;
    }

    private static ServiceNode echoServer() throws Exception {
        ServiceNode server = new ServiceNode(unique("Echo"));
        server.RegisterCommandListener(EchoServer.ECHO, new EchoServer());
        return server;
    }

    @Test
    public void nodesOfOneJvmExchangeCommands() throws Exception {
        ServiceNode server = echoServer();
        // An unnamed node used only to send.
        ServiceNode client = new ServiceNode();
        Command cmd = echo(server.Name(), "ping");
        client.SendCommand(cmd);
        // 7 is the return code the echo listener gives, and output parameter 0 holds the reply
        // text.
        assertEquals(7, cmd.ReturnCode());
        assertEquals("ping from " + PID, cmd.GetObjectFromOutputParm(0));
        client.Close();
        server.Close();
    }

    @Test
    public void parametersOfClassesOutsideTheSuiteAreNotRead() throws Exception {
        Command cmd = new Command(EchoServer.ECHO);
        cmd.AddObjectAsInputParm(new Vector<>(List.of("ping", 7)));
        cmd.AddObjectAsInputParm(new File("ping"));
        // A Vector of a String and an Integer reads back equal, while the File parameter is
        // refused with InvalidClassException.
        assertEquals(new Vector<>(List.of("ping", 7)), cmd.GetObjectFromInputParm(0));
        try {
            cmd.GetObjectFromInputParm(1);
            fail("a File was read");
        } catch (InvalidClassException expected) {
        }
    }

    @Test
    public void nodesOfTwoProcessesExchangeCommands() throws Exception {
        String name = unique("RemoteEcho");
        // Runs EchoServer's main in a second JVM under the given name; sending waits until it
        // prints READY, up to 20 seconds.
        ChildJvm child = new ChildJvm(null, null, EchoServer.class.getName(), name);
        try {
            assertTrue(child.waitFor("READY", 20000));
            ServiceNode client = new ServiceNode();
            Command cmd = echo(name, "ping");
            client.SendCommand(cmd);
            assertEquals(7, cmd.ReturnCode());
            String reply = (String) cmd.GetObjectFromOutputParm(0);
            assertTrue(reply, reply.startsWith("ping from "));
            // The reply must name a pid other than this JVM's, which proves the other process
            // answered.
            assertNotEquals("ping from " + PID, reply);
            client.Close();
        } finally {
            child.stop();
        }
    }

    @Test
    public void commandToUnknownNameFails() throws Exception {
        ServiceNode client = new ServiceNode();
        Command cmd = echo(unique("NoSuchNode"), "ping");
        client.SendCommand(cmd);
        assertEquals(SEND_FAILED, cmd.ReturnCode());
        // formatReturnCode turns the numeric code into its name.
        assertEquals("SEND_FAILED", ServiceNode.formatReturnCode(cmd));
        client.Close();
    }

    @Test
    public void closedNodesNeitherSendNorReceive() throws Exception {
        ServiceNode server = echoServer();
        String name = server.Name();
        // The closed server's name no longer takes commands, so the send fails with SEND_FAILED.
        server.Close();
        ServiceNode client = new ServiceNode();
        Command cmd = echo(name, "ping");
        client.SendCommand(cmd);
        assertEquals(SEND_FAILED, cmd.ReturnCode());
        client.Close();
        try {
            // A closed sender throws ServiceNodeClosedException instead of setting a return code.
            client.SendCommand(echo(name, "ping"));
            fail("a closed node sent a command");
        } catch (ServiceNodeClosedException e) {
            // expected
        }
    }

    /** A node that answers its echo commands only after six seconds. */
    private static ServiceNode slowServer() throws Exception {
        ServiceNode server = new ServiceNode(unique("Slow"));
        server.RegisterCommandListener(EchoServer.ECHO, (sn, c) -> {
            try {
                // Six seconds is far beyond the timeouts and joins used by the tests; an interrupt
                // ends the sleep early.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                // answer at once
            }
            return true;
        });
        return server;
    }

    @Test
    public void commandTimesOutWhenNoReplyComes() throws Exception {
        ServiceNode server = slowServer();
        ServiceNode client = new ServiceNode();
        Command cmd = echo(server.Name(), "ping");
        cmd.SetTimeOut(300);
        long start = System.currentTimeMillis();
        client.SendCommand(cmd);
        assertEquals(SEND_TIMEOUT, cmd.ReturnCode());
        // Returning before the server's six-second sleep ends shows that the 300 timeout, not the
        // reply, ended the call.
        assertTrue(System.currentTimeMillis() - start < 6000);
        client.Close();
        server.Close();
    }

    @Test
    public void closingTheSenderFailsItsPendingCommand() throws Exception {
        ServiceNode server = slowServer();
        ServiceNode client = new ServiceNode();
        Command cmd = echo(server.Name(), "ping");
        // SendCommand blocks, so it runs on its own thread while the test closes the client under
        // it.
        Thread sender = new Thread(() -> {
            try {
                client.SendCommand(cmd);
            } catch (Exception e) {
                // a closed node throws
            }
        });
        sender.start();
        Thread.sleep(500);
        client.Close();
        // The 3 second join is well under the server's 6 second sleep, so a finished thread shows
        // that Close released the waiting command.
        sender.join(3000);
        assertTrue("the sender still waits", !sender.isAlive());
        assertEquals(SEND_FAILED, cmd.ReturnCode());
        server.Close();
    }

    @Test
    public void tcpipAddressReachesOnlyPublicNodes() throws Exception {
        ServiceNode server = echoServer();
        ServiceNode client = new ServiceNode();
        String addr = "TCPIP::127.0.0.1::" + server.Name();
        Command cmd = echo(addr, "ping");
        client.SendCommand(cmd);
        // A TCPIP::host::name address fails while the node is not public.
        assertEquals(SEND_FAILED, cmd.ReturnCode());

        // The server sends this command to itself to become public; return code 0 marks success,
        // after which the same address reaches it.
        Command pub = new TWGSetSvcNodePublicCmd(server.Name());
        server.SendCommand(pub);
        assertEquals(0, pub.ReturnCode());
        cmd = echo(addr, "ping");
        client.SendCommand(cmd);
        assertEquals(7, cmd.ReturnCode());
        client.Close();
        server.Close();
    }
}
