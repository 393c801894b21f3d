/*
 * Edits the agent's user list and security switch through the security manager, restarts the agent
 * and checks what was kept: alice with her modified name and password, bob gone, and security off.
 * A second delete of bob must throw UnknownUserException. security() logs in anew on each call, so
 * it is called again after the restart.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import org.junit.After;
import org.junit.Test;

/** Job 2: the Security tab's user list and switch, kept across a restart. */
public class SecurityTabTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    private SecurityManagerIntf security() throws Exception {
        return (SecurityManagerIntf) agent.login(new AgentProcess.Listener()).getSecurityManager();
    }

    @Test
    public void usersAndSwitchSurviveRestart() throws Exception {
        agent = new AgentProcess().start();
        SecurityManagerIntf security = security();
        security.addUser(new UserAccount("alice", "Alice", "first", "pw1"));
        security.addUser(new UserAccount("bob", "Bob", "second", "pw2"));
        // The account is matched by login name alice, and its full name, description and password
        // are replaced.
        security.modifyUser(new UserAccount("alice", "Alice A.", "changed", "pw3"));
        security.deleteUser("bob");
        // Switched off before the restart, so the isSecurityEnabled check shows that the switch
        // was saved.
        security.setSecurityEnabled(false);
        try {
            security.deleteUser("bob");
            fail("deleted user deleted again");
        } catch (UnknownUserException expected) {
        }

        agent.restart();
        security = security();
        assertFalse(security.isSecurityEnabled());
        UserAccount alice = null;
        for (Object o : security.getUserAccountList()) {
            UserAccount user = (UserAccount) o;
            assertFalse("bob".equals(user.getLoginName()));
            if ("alice".equals(user.getLoginName())) {
                alice = user;
            }
        }
        // After the restart, alice must carry the modified full name and the password pw3.
        assertEquals("Alice A.", alice.getFullName());
        assertEquals("pw3", alice.getPassword());
    }
}
