/*
 * Holds one user account's login name, full name, description, password and integer permission,
 * with plain getters and setters. Java serialization goes through the custom writeObject and
 * readObject. The password is Base64-encoded only while the default write runs, and decoded right
 * after the default read, so outside those calls the field holds readable text. modify overwrites
 * every field from another account.
 */
package com.ibm.sysmgt.raidmgr.mgtagent;

import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.Permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserAccount
    implements Serializable, Permission
{
    /**
     * serial Version 1169276488253367203L
     */
    static final long serialVersionUID = 1169276488253367203L;

    private String fieldLoginName = null;

    private String fieldFullName = null;

    private String fieldDescription = null;

    private String fieldPassword = null;

    /**
     * Stays -1 only until a constructor runs, since both constructors call setPermission.
     */
    private int fieldPermission = -1;

    /**
     * This four-argument form always sets the permission to 1.
     */
    public UserAccount(String loginName, String fullName, String description, String password)
    {
        this.setLoginName(loginName);
        this.setFullName(fullName);
        this.setDescription(description);
        this.setPassword(password);
        this.setPermission(1);
    }

    public UserAccount(String loginName, String fullName, String description, String password, int permission)
    {
        this.setLoginName(loginName);
        this.setFullName(fullName);
        this.setDescription(description);
        this.setPassword(password);
        this.setPermission(permission);
    }

    public String getDescription()
    {
        return fieldDescription;
    }

    public String getFullName()
    {
        return fieldFullName;
    }

    public String getLoginName()
    {
        return fieldLoginName;
    }

    /**
     * new String(String) throws a NullPointerException when no password has been set.
     */
    public String getPassword()
    {
        return new String(fieldPassword);
    }


    public int getPermission()
    {
        return fieldPermission;
    }

    /**
     * Copies all five fields, login name included; a null argument leaves this account unchanged.
     */
    public void modify(UserAccount ua)
    {
        if (ua == null)
            return;
        this.setLoginName(ua.getLoginName());
        this.setFullName(ua.getFullName());
        this.setDescription(ua.getDescription());
        this.setPassword(ua.getPassword());
        this.setPermission(ua.getPermission());
    }

    //
    // Special methods to handle OO serializable interface.
    //
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // perform the default de-serialization first
        in.defaultReadObject();

        // then decode the bytes of the string to make password readable
        String password = new String(this.fieldPassword);
        // Reverses the encoding done in writeObject; the decoded bytes become a String in the
        // platform default charset, matching the getBytes call on the writing side.
        this.fieldPassword = new String(com.ibm.sysmgt.raidmgr.util.Base64.decode(password));
    }

    public void setDescription(String description)
    {
        fieldDescription = description;
    }

    public void setFullName(String fname)
    {
        fieldFullName = fname;
    }

    public void setLoginName(String lname)
    {
        fieldLoginName = lname;
    }

    public void setPassword(String password)
    {
        fieldPassword = password;
    }

    public void setPermission(int permission)
    {
        fieldPermission = permission;
    }

    /**
     * Builds "login - full name - description" plus a newline; a null field appears as "null".
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(this.getLoginName());
        buffer.append(" - ");
        buffer.append(this.getFullName());
        buffer.append(" - ");
        buffer.append(this.getDescription());
        buffer.append("\n");

        return buffer.toString();
    }

    /**
     * Needs a non-null password, because getBytes is called on it.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException, ClassNotFoundException
    {
        // Kept so the field can be restored after writing; without that restore the live object
        // would keep the encoded text.
        String password = this.fieldPassword;

        // encode the password bytes using Base64
        this.fieldPassword = com.ibm.sysmgt.raidmgr.util.Base64.encode(this.fieldPassword.getBytes());

        // perform the default serialization for all non-transient, non-static fields
        out.defaultWriteObject();

        // then restore the password string back to what it was
        this.setPassword(password);

    }


}
