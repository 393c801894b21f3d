package com.syrerio.snmp;

/**
 * SNMP USM user class.
 */
class User {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private byte[] userName = null;
    private java.util.Hashtable snmpAuthLKeys = new java.util.Hashtable();
    private java.util.Hashtable snmpPrivLKeys = new java.util.Hashtable();
    private SnmpKey authkey;
    private SnmpKey privkey;
    private int authProt = Usm.Md5Auth;
    private int privProt = Usm.NoPriv;

    /**
     * Creates a user with the default protocols.
     *
     * @param userName is the user name to use
     *
     */
    public User(byte [] userName) {
        // The name is copied so later changes to the caller's array cannot alter this user or its
        // key in the Usm table.
        this.userName = new byte[userName.length];
        System.arraycopy(userName, 0, this.userName, 0,userName.length);
    }

    /**
     * Creates a user with the given protocols.
     *
     * @param userName is the user name to use
     * @param authProto is the authentication protocol to use
     * @param privProto is the private protocol to use
     *
     */
    public User(byte [] userName, int authProto, int privProto)
         throws Exception {
        this.userName = new byte[userName.length];
        System.arraycopy(userName, 0, this.userName, 0,userName.length);
        // Only NoAuth, Md5Auth and ShaAuth pass, and only NoPriv and DesPriv; any other value
        // throws before the protocols are stored.
        if ( authProto != Usm.NoAuth && authProto != Usm.Md5Auth &&
             authProto != Usm.ShaAuth ) {
             throw new Exception("Wrong auth proto " + authProto);
        } else if ( privProto != Usm.NoPriv && privProto != Usm.DesPriv ) {
             throw new Exception("Wrong priv proto " + privProto);
        } else {
             this.authProt = authProto;
             this.privProt = privProto;
        }
    }

    /**
     * Add localized authentication key
     *
     * @param skey is the localized authentication key
     */
    public void addAuthLKey ( SnmpLKey skey ) {
        // Each engine ID byte maps to exactly one ISO-8859-1 character, so two IDs share a key
        // only when their bytes are equal; adding a key for an engine already present replaces the
        // earlier one.
        snmpAuthLKeys.put ( new String ( skey.getEngineId(),
                java.nio.charset.StandardCharsets.ISO_8859_1 ), skey );
    }

    /**
     * Add localized privacy key
     *
     * @param skey is the localized privacy key
     */
    public void addPrivLKey ( SnmpLKey skey ) {
        snmpPrivLKeys.put ( new String ( skey.getEngineId(),
                java.nio.charset.StandardCharsets.ISO_8859_1 ), skey );
    }

    /**
     * Delete this hash key from the table.
     *
     * @param skey is the localized au key to delete
     */
    public void deleteAuthLKey ( SnmpLKey skey ) {
        // Only the engine ID of the given key is used, so this removes whatever key is stored for
        // that engine.
        snmpAuthLKeys.remove ( new String ( skey.getEngineId(),
                java.nio.charset.StandardCharsets.ISO_8859_1 ) );
    }

    /**
     * Delete this hash key from the table.
     *
     * @param skey is the localized priv key to delete
     */
    public void deletePrivLKey ( SnmpLKey skey ) {
        snmpPrivLKeys.remove ( new String ( skey.getEngineId(),
                java.nio.charset.StandardCharsets.ISO_8859_1 ) );
    }

    /**
     * Fetches the localized key for a user
     *
     * @param engineName is the name of the remote engine
     *
     * @return the au key
     */
    public SnmpLKey fetchAuthLKey ( byte[]  engineName ) {
        // The lookup string must be built the same way as in addAuthLKey; returns null when no key
        // was localized for this engine.
        SnmpLKey skey = ( SnmpLKey )
                     snmpAuthLKeys.get ( new String ( engineName,
                     java.nio.charset.StandardCharsets.ISO_8859_1 ) );
        return skey;
    }

    /**
     * Fetches the privacy localized key for a user
     *
     * @param engineName is the name of the remote engine
     *
     * @return the priv key
     */
    public SnmpLKey fetchPrivLKey ( byte[] engineName ) {
         SnmpLKey skey = ( SnmpLKey )
                     snmpPrivLKeys.get ( new String ( engineName,
                     java.nio.charset.StandardCharsets.ISO_8859_1 ) );
         return skey;
    }

    /**
     * Return authentication protocol
     *
     * @return authentication protocol
     */
    public int getAuthProtocol() {
        return authProt;
    }

    /**
     * Return privacy protocol
     *
     * @return privacy protocol
     */
    public int getPrivProtocol() {
        return privProt;
    }

    /**
     * Return the user name.
     *
     * @return the user name.
     */
    public byte[] getUserName() {
        // Callers receive the stored array itself, and changing it leaves the Usm table keyed
        // under the old hex name.
        return userName;
    }

    /**
     * This method localizes the authentication key with the authoritative enginID
     *
     * @param authKey the authentication key to localize
     * @param eid the Agent engine id
     *
     */
    public void localizeAuthKey(SnmpKey authKey, byte[]eid){
       // A NoAuth user never stores an auth key, so fetchAuthLKey returns null for every engine.
       if (authProt == Usm.NoAuth ) {
          return;
       }
       SnmpLKey localKey = new SnmpLKey (authKey,eid);
       addAuthLKey(localKey);
    }

    /**
     * This method localizes the privacy key with the authoritative enginID
     *
     * @param privKey the key to localize
     * @param eid the Agent engine id
     *
     */
    public void localizePrivKey(SnmpKey privKey, byte[]eid){
       // Privacy keys are skipped only when the user has no authentication; privProt is not
       // consulted here.
       if (authProt == Usm.NoAuth ) {
          return;
       }
       SnmpLKey localKey = new SnmpLKey (privKey,eid);
       addPrivLKey(localKey);
    }
}
