/*
 * Plain account record whose only logic is serialization: writeObject briefly swaps the password
 * for its Base64 text around defaultWriteObject and then restores it, and readObject decodes the
 * field right after defaultReadObject, so in memory the field holds plain text.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.Permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An account of the agent's security list: login name, full name, description, password and
 * permission. As in the prior form (mgtagent.UserAccount), whose saved lists are converted with
 * constructFromPriorForm, the password is Base64-encoded in the serialized form.
 */
public class UserAccount
    implements Serializable, Permission
{
    static final long serialVersionUID = -2093625367017719180L;

    private String loginName;

    private String fullName;

    private String description;

    private String password;

    private int permission;

    public UserAccount(String loginName, String fullName, String description, String password)
    {
        // Accounts built by callers always get ADMINISTRATOR permission.
        this(loginName, fullName, description, password, ADMINISTRATOR);
    }

    private UserAccount(String loginName, String fullName, String description, String password, int permission)
    {
        this.loginName = loginName;
        this.fullName = fullName;
        this.description = description;
        this.password = password;
        this.permission = permission;
    }

    /**
     * Converts an account of a list saved in the prior form.
     */
    public static UserAccount constructFromPriorForm(com.ibm.sysmgt.raidmgr.mgtagent.UserAccount prior)
    {
        // Passes the prior account's permission through; this is the only constructor path that
        // sets a permission other than ADMINISTRATOR.
        return new UserAccount(prior.getLoginName(), prior.getFullName(), prior.getDescription(),
                               prior.getPassword(), prior.getPermission());
    }

    public String getLoginName()
    {
        return loginName;
    }

    public String getFullName()
    {
        return fullName;
    }

    public String getDescription()
    {
        return description;
    }

    public String getPassword()
    {
        return password;
    }

    public int getPermission()
    {
        return permission;
    }

    /**
     * Copies every field, login name included, so this account takes on the other's identity; null
     * leaves it unchanged.
     */
    public void modify(UserAccount ua)
    {
        if (ua == null)
            return;
        this.loginName = ua.getLoginName();
        this.fullName = ua.getFullName();
        this.description = ua.getDescription();
        this.password = ua.getPassword();
        this.permission = ua.getPermission();
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Must follow defaultReadObject, which fills the field with the encoded text; this
        // decoding and the encoding in writeObject both use the platform default charset.
        this.password = new String(Base64.decode(this.password));
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        String plain = this.password;
        // A null password throws NullPointerException here, before anything is written.
        this.password = Base64.encode(plain.getBytes());
        try
        {
            out.defaultWriteObject();
        }
        finally
        {
            // Runs even if writing fails, so the field never stays encoded in memory.
            this.password = plain;
        }
    }
}
