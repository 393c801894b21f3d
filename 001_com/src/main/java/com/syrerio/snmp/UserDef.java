package com.syrerio.snmp;

/**
 * A user definition from users.def, keyed by the user name.
 */
public class UserDef extends Def
{
    public String primaryKey()
    {
        return userName;
    }

    public String secondaryKey()
    {
        // No secondary key: a user is found by name alone.
        return null;
    }

    /**
     * A user definition needs a name.
     */
    public boolean verify()
    {
        return userName != null;
    }
}
