package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.mgtagent.UserAccount;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Test;

/** The saved user lists of the prior form keep their passwords in Base64. */
public class Base64Test {

    @Test
    public void priorFormUserListStoresPasswordsEncodedAndReadsThemBack() throws Exception {
        Vector list = new Vector();
        list.addElement(new UserAccount("admin", "Admin", "first", "pa$$w0rd", 2));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(list);
        out.close();

        String stored = new String(bytes.toByteArray(), "ISO-8859-1");
        assertFalse(stored.contains("pa$$w0rd"));
        assertTrue(stored.contains("cGEkJHcwcmQ="));

        Vector read = (Vector) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        UserAccount user = (UserAccount) read.firstElement();
        assertEquals("admin", user.getLoginName());
        assertEquals("pa$$w0rd", user.getPassword());
        assertEquals(2, user.getPermission());
        // line breaks in the stored text are skipped
        assertEquals("pa$$w0rd", new String(Base64.decode("cGEk\r\nJHcw\ncmQ="), "ISO-8859-1"));
    }
}
