/*
 * Round-trips a LoginInfo through Java object serialization, as a save and restart would, and
 * checks what survives. The host and port are always kept; the user ID and password come back only
 * when the save flag was set before writing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * Job 8 of the console: a managed system's login is kept in RaidMSys.ser across a restart, its
 * user name and password only when the login dialog's save box was ticked.
 */
public class LoginInfoTest {

    /**
     * Writes the object to a byte array and reads a new copy back, so only serialized state
     * reaches the returned object.
     */
    private static LoginInfo restart(LoginInfo info) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(info);
        out.close();
        return (LoginInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /**
     * The port is set as the string "35571" but read back as the int 35571.
     */
    private static LoginInfo login(boolean save) {
        LoginInfo info = new LoginInfo();
        info.setHostname("raidhost");
        info.setPort("35571");
        info.setUserID("Admin");
        info.setPassword("secret");
        info.setSaveUIDandPW(save);
        return info;
    }

    @Test
    public void savedLoginKeepsTheUserOnlyWhenAsked() throws Exception {
        LoginInfo kept = restart(login(true));
        assertEquals("raidhost", kept.getHostname());
        assertEquals(35571, kept.getPort());
        assertEquals("Admin", kept.getUserID());
        assertEquals("secret", kept.getPassword());

        LoginInfo dropped = restart(login(false));
        assertEquals("raidhost", dropped.getHostname());
        assertEquals(35571, dropped.getPort());
        // With save off, both user ID and password come back null while the host and port remain.
        assertNull(dropped.getUserID());
        assertNull(dropped.getPassword());
    }
}
