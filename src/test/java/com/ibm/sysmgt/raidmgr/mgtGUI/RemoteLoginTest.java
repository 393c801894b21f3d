package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.rmi.server.UnicastRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 8 of the console: a managed system is added through the login dialog and LoginHelper's
 * steps (a remote system of the dialog's host, port, user and password, then its login); a wrong
 * password is refused; the logged-in system's data processor is the agent's. The agent runs in
 * its own JVM on free ports, started by the agent tests' AgentProcess (package-private there).
 */
public class RemoteLoginTest {
    private static Object agent;
    private static int port;
    private static int savedPort;
    private static ManagedSystems systems;

    /**
     * setAccessible is needed because AgentProcess and its members are package-private in another
     * package; the member is returned for chaining.
     */
    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    private static Object call(String method) throws Exception {
        return open(agent.getClass().getDeclaredMethod(method)).invoke(agent);
    }

    @BeforeClass
    public static void startAgent() throws Exception {
        ConsoleSupport.workDir();
        // Loaded by name, since a package-private class of another package cannot be named in
        // source here.
        Constructor process = Class.forName("com.ibm.sysmgt.raidmgr.agent.AgentProcess").getDeclaredConstructor();
        agent = open(process).newInstance();
        call("start");
        // The port the agent picked is known only after start.
        port = open(agent.getClass().getDeclaredField("port")).getInt(agent);
        // the console on the agent's machine: its RaidAgnt.pps names the agent's port
        savedPort = JCRMUtil.getAgentParameters().getStartupPortNum();
        // The agent parameters are held in this JVM; savedPort puts them back in stopAgent.
        JCRMUtil.getAgentParameters().setStartupPortNum(port);
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        // systems is null when the test failed before building it.
        if (systems != null) {
            systems.raidManGUIExiting();
            // A forced unexport ends the console's RMI alert listener even with calls still
            // pending.
            UnicastRemoteObject.unexportObject(systems.getAlertProcessor().getAlertListener(), true);
        }
        JCRMUtil.getAgentParameters().setStartupPortNum(savedPort);
        if (agent != null) {
            call("destroy");
        }
        // Done last, so user.dir comes back only after the agent is gone.
        ConsoleSupport.done();
    }

    /** What the login dialog hands on. */
    private static LoginInfo login(String user, String password) {
        LoginInfo info = new LoginInfo();
        info.setHostname("127.0.0.1");
        info.setPort(String.valueOf(port));
        info.setUserID(user);
        info.setPassword(password);
        return info;
    }

    @Test
    public void loginToTheAgentAndAWrongPasswordRefused() throws Exception {
        // a networked console, as Launch sets it up when it does not run the agent itself
        systems = new ManagedSystems(ConsoleSupport.launch(), true);
        // A failed registry or export stops the test here rather than at the login.
        assertTrue(systems.createRegistryAndExport());
        ManagedSystem system = new ManagedSystem(systems, ManagedSystem.REMOTE, systems.getAlertProcessor(),
                login("localConsole", "raid5"));
        assertTrue(system.doLogin());
        // the agent configuration window's security tab adds a user
        ((GUIManagementAgentRemote) system.getGUIManagementAgent()).getSecurityManager()
                .addUser(new UserAccount("tester", "Test User", "console login", "secret"));

        // A wrong password throws InvalidPasswordException rather than returning false.
        system.setLoginInfo(login("tester", "wrong"));
        try {
            system.doLogin();
            fail("wrong password accepted");
        } catch (InvalidPasswordException expected) {
            // LoginHelper shows opFailedInvalidLogin
        }
        system.setLoginInfo(login("tester", "secret"));
        assertTrue(system.doLogin());
        // The system is added only after a successful login.
        systems.addManagedSystem(system);

        // the debug menu on the remote system adds a simulated adapter to the agent
        GUIDataProc dp = system.getGUIDataProc();
        // The call runs in the agent's JVM, reached through the logged-in system.
        dp.addServeRaidAdapter(ConsoleSupport.adapterInfo(14, new Integer[] {0}, "0:0:4096"));
        assertEquals(1, dp.getConfig().getAdapterCount());
    }
}
