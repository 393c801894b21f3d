package com.ibm.sysmgt.raidmgr.util;

/**
 * Interface mantaining static definitions
 * for User Permission
*/
public interface Permission {

    /**
     * Administrator = 1 == Highest permissions
     **/
    public static final int ADMINISTRATOR = 1;
    /**
     * User = 2 == Midlevel permissions
     **/
    public static final int USER = 2;
    /**
     * Guest = 3 == Lowest level permission
     **/
    public static final int GUEST = 3;
    /**
     * Access denied
     **/
    public static final int DENIED = -1;
}
