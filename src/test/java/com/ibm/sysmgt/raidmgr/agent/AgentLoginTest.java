/*
 * Starts one agent process for the whole class and checks over RMI that its gatekeeper answers,
 * that the local console login hands out the remote managers, and that named accounts are checked
 * by user and by password. A second agent, given its own hosts file and a network-address RMI host
 * name, checks that a local console login arriving that way is refused. The static agent is
 * created in startAgent before any test runs and destroyed after the last one, so accounts added
 * by one test stay in it for the next.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: the agent starts, binds its gatekeeper, and consoles log in. */
public class AgentLoginTest {
    /**
     * Static because the class-level setup and teardown must reach it; both tests share this one
     * process.
     */
    private static AgentProcess agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = new AgentProcess().start();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.destroy();
    }

    @Test
    public void localConsoleLogsInAndAccountsAreChecked() throws Exception {
        AgentProcess.Listener listener = new AgentProcess.Listener();
        // Only the ending of the version string is checked, so any prefix the agent puts before it
        // passes.
        assertTrue(agent.gatekeeper().getVersion().endsWith("*700"));

        // The one-argument login uses the local console account; the returned holder carries the
        // remote managers used below.
        ReferencesHolder refs = agent.login(listener);
        assertNotNull(refs.getDataProcessor());
        assertNotNull(refs.getSMTPManager());
        assertNotNull(refs.getScheduleManager());
        SecurityManagerIntf security = (SecurityManagerIntf) refs.getSecurityManager();
        assertTrue(security.isSecurityEnabled());
        // The checks that follow depend on this account existing in the running agent.
        security.addUser(new UserAccount("tester", "Test User", "login test", "secret"));

        // An unknown user and a known user with a wrong password must fail with different
        // exception types, and each catch accepts only its own.
        try {
            agent.login("nobody", "secret", listener);
            fail("unknown user logged in");
        } catch (UnknownUserException expected) {
        }
        try {
            agent.login("tester", "wrong", listener);
            fail("wrong password accepted");
        } catch (InvalidPasswordException expected) {
        }
        // With the right password the same account now logs in, proving the failure above came
        // from the password alone.
        assertNotNull(agent.login("tester", "secret", listener).getSecurityManager());
    }

    @Test
    public void localConsoleLoginFromAnotherAddressIsChecked() throws Exception {
        // the agent's host name maps to loopback (as here); a console reaches it on a network address
        String address = null;
        // Every interface is scanned and a later IPv4 non-loopback address overwrites an earlier
        // one, so the last one found is used.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                    address = a.getHostAddress();
                }
            }
        }
        // With no such address the test is skipped rather than failed.
        Assume.assumeNotNull(address);
        AgentProcess other = new AgentProcess();
        Files.write(other.file("hosts").toPath(), ("127.0.0.1 localhost " + InetAddress.getLocalHost().getHostName() + "\n").getBytes());
        other.options.add("-Djdk.net.hosts.file=" + other.file("hosts"));
        // Added to options, which start places after its loopback setting, so this value is the
        // one the agent uses.
        other.options.add("-Djava.rmi.server.hostname=" + address);
        try {
            other.start().login(new AgentProcess.Listener());
            fail("local console login accepted from " + address);
        } catch (UnknownUserException expected) {
        } finally {
            // Runs also when fail throws, since its AssertionError is not caught by the
            // UnknownUserException clause.
            other.destroy();
        }
    }
}
