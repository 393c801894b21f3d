/*
 * Checks how the agent handles the saved user list RaidSLst.ser at startup. The first test writes
 * accounts of the older mgtagent.UserAccount class before start, logs in with that account and
 * checks its name and permission. It then checks that the file now holds the current UserAccount
 * class and no readable password. The second test writes a list cut off halfway and checks that
 * the file's bytes are unchanged after login.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Job 4 of the model: a user list saved in the prior form loads and is converted. */
public class PriorUserListTest {
    private AgentProcess agent;

    @After
    public void stopAgent() throws Exception {
        agent.destroy();
    }

    @Test
    public void priorFormAccountsLogInAndAreSavedInTheCurrentForm() throws Exception {
        agent = new AgentProcess();
        Vector prior = new Vector();
        // Fully qualified because the current UserAccount is imported under the same simple name;
        // the last argument, 2, is the permission checked after login.
        prior.addElement(new com.ibm.sysmgt.raidmgr.mgtagent.UserAccount("olduser", "Old User", "saved before", "oldpw", 2));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(agent.file("RaidSLst.ser")))) {
            out.writeObject(prior);
        }
        // Started only after the file is written, so the prior list is in place when the agent
        // starts.
        agent.start();

        SecurityManagerIntf security = (SecurityManagerIntf)
            agent.login("olduser", "oldpw", new AgentProcess.Listener()).getSecurityManager();
        UserAccount account = (UserAccount) security.getUserAccountList().firstElement();
        assertEquals("Old User", account.getFullName());
        assertEquals(2, account.getPermission());

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(agent.file("RaidSLst.ser")))) {
            // The first saved element must now be of the current UserAccount class, showing the
            // list was written again.
            assertEquals(UserAccount.class, ((Vector) in.readObject()).firstElement().getClass());
        }
        // the password is not kept readable in the saved list
        assertFalse(new String(Files.readAllBytes(agent.file("RaidSLst.ser").toPath()), "ISO-8859-1").contains("oldpw"));
    }

    @Test
    public void aUserListThatCannotBeReadIsNotOverwritten() throws Exception {
        agent = new AgentProcess();
        Vector accounts = new Vector();
        accounts.addElement(new UserAccount("tester", "Test User", "saved before", "secret"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(accounts);
        }
        // a list whose end is missing, as a write broken off midway leaves it
        byte[] saved = Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2);
        Files.write(agent.file("RaidSLst.ser").toPath(), saved);
        agent.start();

        // The login brings the agent past startup before the file is compared.
        agent.login(new AgentProcess.Listener());
        // Byte-for-byte equality shows the agent did not save over the list it could not read.
        assertArrayEquals(saved, Files.readAllBytes(agent.file("RaidSLst.ser").toPath()));
    }
}
