package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;

/**
 * API for creating and maintaining SNMP USM users.
 *
 * The Usm class provides API for creating and maintaining
 * SNMP USM users.  Users must be properly created and maintained
 * in order for clients to make use of the authentication and
 * privacy mechanisms provided by the USM.
 *
 * @see SnmpV3Auth
 * @see SnmpV3Priv
 * @see SnmpV3DesPriv
 */

public class Usm {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     *  NoAuth is the no authentication indicator for users
     */
    public static final int NoAuth   = 0;

    /**
     *  Md5Auth is the MD5 authentication indicator for users
     */
    public static final int Md5Auth  = 1;

    /**
     *  ShaAuth is the SHA authentication indicator for users
     */
    public static final int ShaAuth  = 2;

    /**
     *  NoPriv is the no privacy indicator for users
     */
    public static final int NoPriv = 0;

    /**
     *  DesPriv is the DES encryption indicator for users
     */
    public static final int DesPriv = 1;

    /**
     *  Registered users, keyed by the hex form of the user name
     */
    private static java.util.Hashtable users = new java.util.Hashtable();

    /**
     * Add a user
     *
     * @param user is the user to add
     */
    protected static void addUser ( User user )  {
         // Users are keyed by the hex form of the name so byte arrays compare by content; adding a
         // user with an existing name replaces the earlier one.
         users.put( Hex.toString(user.getUserName()) , user );
    }

    /* create authClass object per authProto */
    protected static SnmpV3Auth createAuthEngine (int authProto )
                                          throws Exception {
        // NoAuth yields a null engine, so callers must check for null before using it.
        if ( authProto == Usm.NoAuth ) {
             return null;
        } else if ( authProto == Usm.Md5Auth ) {
             return new SnmpV3Auth (Usm.Md5Auth);
        } else if ( authProto == Usm.ShaAuth ) {
             return new SnmpV3Auth (Usm.ShaAuth);
        } else {
             throw new Exception ( "No such auth algorithm " + authProto);
        }
    }

    /**
     * create privClass object per privProto
     *
     * @param privProto is the privacy protocol to use
     *
     */
    protected static SnmpV3Priv createPrivEngine (int privProto )
                                           throws Exception {
        // NoPriv yields a null engine, so callers must check for null before using it.
        if ( privProto == Usm.NoPriv ) {
             return null;
        } else if ( privProto == Usm.DesPriv ) {
             return new SnmpV3DesPriv();
        } else {
             throw new Exception ( "No such priv algorithm " + privProto);
        }
    }

    /**
     * Delete a user
     *
     * @param user is the user to remove
     *
     */
    protected static void deleteUser ( User user ) {
         // Removal goes by name only, so any user with the same name bytes is removed, even a
         // different object.
         users.remove ( Hex.toString(user.getUserName()) );
    }

    /**
     * Fetch a user
     *
     * @param userName is the name of the user to fetch
     *
     * @return the user if found else null
     */
    protected static User fetchUser (  byte [] userName ) {
         // Returns null for a name that was never added or has been deleted.
         User popuser = (User)users.get ( Hex.toString(userName) );
         return popuser;
    }
}
