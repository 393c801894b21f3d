package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;
import com.syrerio.snmp.data.OctetString;

/**
 * Preliminary V3 SNMP class
 *
**/


public class SnmpV3Session extends SnmpSession {
    private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";


    /**
     * Default msgMaxSize copied into every outgoing PDU by send(); callers may pass any other
     * value through open().
     */
    public static final int    DEFAULT_MAXMSGSIZE            = 1472;



    /** the user pays attention to USM and the data is protected only by the encoding */
    public static final int    NOAUTH_NOPRIV_MSGSECURITYMODEL = 1;
    /** the user pays attention to USM and the data is protected by audience Authentication only */
    public static final int    AUTH_NOPRIV_MSGSECURITYMODEL   = 2;
    /** the user pays attedntion to USM and the data is protected by priv and Authentication */
    public static final int    AUTH_PRIV_MSGSECURITYMODEL     = 3;

    /**
     * Used by the two-argument open(), so a session opened with defaults needs authentication and
     * privacy keys.
     */
    public static final int    DEFAULT_MSGSECURITYMODEL      = AUTH_PRIV_MSGSECURITYMODEL;

    /**
     * Bit values for the msgFlags byte; the combined constants below are built from these bits.
     */
    public static final byte   AUTH_BIT                      = (byte) 0x01;
    public static final byte   PRIV_BIT                      = (byte) 0x02;
    public static final byte   REPORTABLE_BIT                = (byte) 0x04;
    public static final byte   NOAUTH_NOPRIV                 = 0;
    public static final byte   AUTH_NOPRIV                   = AUTH_BIT;
    /**
     * Evaluates to 3, both bits set; NOAUTH_NOPRIV is 0 and AUTH_NOPRIV is 1.
     */
    public static final byte   AUTH_PRIV                     = (byte) (AUTH_BIT | PRIV_BIT);

    /** holds the security parameters encoded as an OCTET STRING.  This could be an empty string
        if the MsgSecurityModel is USM. */
    public static final OctetString   DEFAULT_MSGSECURITYPARAMETERS =
                                              new OctetString("302D040C00000002"+
                                                              "0000000009"+
                                                              "43DE620201"+
                                                              "000201000407"+
                                                              "696E697469"+
                                                              "616C040C00"+
                                                              "0000000000"+
                                                              "0000000000"+
                                                              "000400");

    /** contextEngine is the snmp entity's engine id which is used for protecting scopedPDUs.
        In the case of SNMPV3, the agent is the SNMPengine. */
    public static final OctetString   DEFAULT_CONTEXTENGINEID =
                                              new OctetString("00000002"+
                                                              "0000000009"+
                                                              "43DE62");

    /** either a snmp entity or an application residing within an entity.  This identifies the
        context of the MANAGED OBJECTS accessed by that entity/appl. */
    public static final OctetString   DEFAULT_CONTEXTNAME     = new OctetString("");


    /** define new v3 specific vars. */
    public int msgMaxSize;


    public static final String DEFAULT_USER_NAME              = "initial";
    public static final String DEFAULT_USER_PASSWORD          = "maplesyrup";
    public static final int DEFAULT_AUTH_PROTOCOL             = 1;
    public static final int DEFAULT_PRIV_PROTOCOL             = 0;


    /**
     * protected copy constructor.
     *
     * @param session the session to copy
     */

    protected SnmpV3Session(SnmpV3Session session) {
        super(session);

        msgMaxSize = session.msgMaxSize;
    }



    /**
     * Runs engine discovery during construction, so creating a session sends requests over
     * snmpSock and can block for the retries and timeout given.
     */
    protected SnmpV3Session(String hostNameOrIpAddress, int defaultRetries, int defaultTimeoutMsec,
              int defaultRemotePort,
              int msgMaxSize, int msgSecurityModel, OctetString contextEngineID, OctetString contextName,
              String userName, String userPassword, OctetString authKey, OctetString privKey,
              boolean keysAreLocal,
              int authProto, int privProto,
              SnmpSocket snmpSock) throws Exception
    {
        // Community strings are passed as empty because a V3 session carries a user name instead;
        // getCommName() never returns them.
        super( hostNameOrIpAddress, "", "", defaultRetries, defaultTimeoutMsec,
               defaultRemotePort, snmpSock);

        /** define new v3 specific vars. */
        this.msgMaxSize = msgMaxSize;
        // Installed as securityInfo before any send, because learnEngineId and learnTimerValues
        // read the session state through securityInfo.
        V3SessionInfo tempSessionInfo = new V3SessionInfo();
        securityInfo = tempSessionInfo;

        // Cleared only for the no-auth model, where the second discovery round trip is skipped.
        boolean learnTimers = true;

        /* 1. validate caller parms. */
        if(userName == null)
            throw new Exception("SnmpV3Session: userName required");

        // A secured model with neither a password nor an auth key only sets version here; the
        // switch below throws for that case when it needs a key.
        if(msgSecurityModel != NOAUTH_NOPRIV_MSGSECURITYMODEL
           && userPassword == null && authKey == null)
        {
            /** no password or key given for a secured model. */
            tempSessionInfo.version = 3;
        }

        /* 2. set up various static info. */
        tempSessionInfo.engineID = contextEngineID;
        // A null contextName leaves the empty name set for discovery below; a given one is
        // restored after discovery.
        if(contextName != null)
            tempSessionInfo.contextName = contextName;

        /** will switch flags later. */
        tempSessionInfo.msgSecurityModel = 3;

        // Timers built from (0,0) anchor localEngineTime at the current epoch second.
        tempSessionInfo.localTimers = new SnmpV3Timers(0,0);

        /* 3. do the initial discovery. */

        // INITIAL DISCOVERY
        /* learn enough to make the initial transaction possible. */
        SnmpV3Timers timers = new SnmpV3Timers(0,0);
        // Discovery always runs as the default user with no auth and no priv, whatever user the
        // caller asked for.
        User u = new User(DEFAULT_USER_NAME.getBytes(), 0, 0);
        tempSessionInfo.securityData = new SnmpV3SecParams(u, "".getBytes(), timers);
        // An empty engine ID on the first request asks the agent to report its own engine ID.
        tempSessionInfo.engineID = new OctetString("");
        tempSessionInfo.contextName = new OctetString("");

        // LEARN ENGINE ID
        learnEngineId(tempSessionInfo, u, timers);
        if(contextName != null)
            tempSessionInfo.contextName = contextName;

        /** configure authorization. */
        /* 4. better construct the user under the predefined agentEngine. */

        User user = null;
        // These stay null when keysAreLocal is true, and are then passed to the user that way.
        SnmpLKey authLKey = null;
        SnmpLKey privLKey = null;

        // Each case registers the user with Usm, or checks it against an existing entry, before it
        // sets up keys and engines.
        switch (msgSecurityModel) {
            case NOAUTH_NOPRIV_MSGSECURITYMODEL:
                // With no authentication the messages carry no time check, so replays are allowed
                // only in this mode.
                canReplayMessages =  true;
                tempSessionInfo.msgFlags = NOAUTH_NOPRIV;

                // Protocols the caller passes are overridden so the user entry matches a no-auth,
                // no-priv profile.
                authProto = 0;
                privProto = 0;

                /* create the appropriate user. */
                user = Usm.fetchUser(userName.getBytes());

                // Users are looked up by name, so a second session for the same name must use the
                // same protocol pair or the constructor throws.
                if(user == null) {
                    /* we must construct it. */
                    user = new User(userName.getBytes(), authProto, privProto);
                    Usm.addUser(user);
                } else {
                    /** added match entry. */
                    if (authProto != user.getAuthProtocol() || privProto != user.getPrivProtocol())
                        throw new Exception("SnmpV3Session: user definitions do not match");
                }

                // Null engines mean outgoing messages get no authentication and no encryption.
                tempSessionInfo.authEngine = null;
                tempSessionInfo.privEngine = null;

                // Timeliness is not checked without authentication, so the second round trip is
                // not needed.
                learnTimers = false;
                // no need to send any message to agent for timers, as they are irrelevant.

                break;

            // The localized key is derived from the engine ID found during discovery, so
            // learnEngineId must run before this point.
            case AUTH_NOPRIV_MSGSECURITYMODEL:

                canReplayMessages =  false;
                tempSessionInfo.msgFlags = AUTH_NOPRIV;

                /* create the appropriate user. */
                if (authProto == 0) {
                    // Protocol 0 is replaced with 1, the value the MD5 key branch selects below.
                    System.out.println("SnmpV3Session:Session.open called with Auth/noPriv but specified noAuth protocol. Choosing MD-5");
                    authProto = 1;
                }

                // Privacy is forced off even if the caller asked for it.
                privProto = 0;

                // Lookup happens after the protocol defaults are applied, so the match check
                // compares the adjusted values.
                user = Usm.fetchUser(userName.getBytes());

                if(user == null) {
                    /* we must construct it. */
                    user = new User(userName.getBytes(), authProto, privProto);
                    Usm.addUser(user);
                } else {
                    /** added match entry. */
                    if (authProto != user.getAuthProtocol() || privProto != user.getPrivProtocol())
                        throw new Exception("SnmpV3Session: user definitions do not match");
                }

                /* teach the user about his combo of passwords/keys. */
                if(userPassword != null && authKey == null) {
                    // Protocol 1 selects MD5 localization; any other nonzero value falls to SHA.
                    if (authProto == 1) {
                        // The password takes priority when no auth key is given.
                        authLKey = new SnmpMD5LKey(userPassword, tempSessionInfo.engineID.value);
                    } else {
                        authLKey = new SnmpShaLKey(userPassword, tempSessionInfo.engineID.value);
                    }
                } else {
                    if(authKey !=  null) {
                        // Keys that are already local are not localized again here; authLKey stays
                        // null.
                        if(keysAreLocal) {
                            /** normally for later sessions following an initial creating session. */
                            /** with the newer lkeys being keyed to the local we can't encode or decode */
                            /** cause they are specific to each engine ignore passwords complete. */
                            authLKey = null;
                        } else {
                            /** normally for a first session. */
                            if (authProto == 1) {
                                // A supplied key that is not yet local is localized against the
                                // discovered engine ID.
                                authLKey = new SnmpMD5LKey(authKey.value, tempSessionInfo.engineID.value);
                            } else {
                                authLKey = new SnmpShaLKey(authKey.value, tempSessionInfo.engineID.value);
                            }
                         }
                    } else throw new Exception("SnmpV3Session:AuthNoPriv security requires a password or key");
                }

                // May add null when keysAreLocal is true.
                user.addAuthLKey(authLKey);

                // The engine type follows authProto after defaulting, not the caller's original
                // value.
                tempSessionInfo.authEngine = Usm.createAuthEngine(authProto);

                /** the null priv engine will propagate to the "newly learned" security data. */
                tempSessionInfo.privEngine = null;

                // privEngine stays null, so this model never encrypts.
                break;

            // Both protocols default when 0: auth to 1, which selects MD5 below, and priv to 1,
            // which the message calls DES.
            case AUTH_PRIV_MSGSECURITYMODEL:

                // Authenticated messages must fall inside the time window, so replays are refused.
                canReplayMessages =  false;
                tempSessionInfo.msgFlags = AUTH_PRIV;

                // Same auth default as the auth-only case: 0 becomes 1.
                if (authProto == 0) {
                    System.out.println("SnmpV3Session:Session.open called with Auth/Priv " +
                                       "but specified noAuth protocol. Choosing MD-5");
                    authProto = 1;
                }
                // Priv protocol 0 is replaced with 1.
                if (privProto == 0) {
                    System.out.println("SnmpV3Session:Session.open called with Auth/Priv " +
                                       "but specified noPriv protocol. Choosing DES");
                    privProto = 1;
                }

                /* create the appropriate user. */
                user = Usm.fetchUser(userName.getBytes());

                // A user found by name must match the adjusted protocol pair, or the constructor
                // throws.
                if(user == null) {
                    /* we must construct it. */
                    user = new User(userName.getBytes(), authProto, privProto);
                    Usm.addUser(user);
                } else {
                    /** added match entry. */
                    if (authProto != user.getAuthProtocol() || privProto != user.getPrivProtocol())
                        throw new Exception("SnmpV3Session: user definitions do not match");
                }

                /* teach the user about his combo of passwords/keys. */
                if(userPassword != null && (authKey == null || privKey == null)) {
                    // The password is used if either key is missing, even when one key was
                    // supplied.
                    if (authProto == 1) {
                        authLKey = new SnmpMD5LKey(userPassword, tempSessionInfo.engineID.value);
                    } else {
                        authLKey = new SnmpShaLKey(userPassword, tempSessionInfo.engineID.value);
                    }
                    // The same localized key object is used for both authentication and privacy.
                    privLKey = authLKey;
                } else {
                    // Explicit keys are used only when both are supplied; a lone key with no
                    // password throws below.
                    if(authKey !=  null && privKey != null) {
                        // With keysAreLocal both keys stay null.
                        if(keysAreLocal) {
                            /** normally for later sessions following an initial creating session. */
                            /** with the newer lkeys being keyed to the local we have already obviated the passwords. */
                            authLKey = null;
                            privLKey = null;
                        } else {
                            /** normally for a first session. */

                            if (authProto == 1) {
                                // Both keys are localized with the algorithm chosen by authProto;
                                // privProto does not affect how the keys are derived.
                                authLKey = new SnmpMD5LKey(authKey.value, tempSessionInfo.engineID.value);
                                privLKey = new SnmpMD5LKey(privKey.value, tempSessionInfo.engineID.value);
                            } else {
                                authLKey = new SnmpShaLKey(authKey.value, tempSessionInfo.engineID.value);
                                privLKey = new SnmpShaLKey(privKey.value, tempSessionInfo.engineID.value);
                            }
                        }
                    } else throw new Exception("SnmpV3Session:AuthNoPriv security requires a password or key");
                }

                // Keys go onto the shared Usm user entry, so other sessions for the same name see
                // them.
                user.addAuthLKey(authLKey);
                user.addPrivLKey(privLKey);

                tempSessionInfo.authEngine = Usm.createAuthEngine(authProto);
                // Created from the adjusted privProto, so it is never built with protocol 0.
                tempSessionInfo.privEngine = Usm.createPrivEngine(privProto);
                break;

            // An unknown model still registers a user with no protocols and leaves msgFlags and
            // engines unset; no exception is thrown.
            default:

                user = new User(userName.getBytes(), 0, 0);
                Usm.addUser(user);
                System.out.println("SnmpV3Session:constructor:msgSecurityModel is illegal:" + msgSecurityModel);
        }

        /** setup final security data for later interactions. */
        timers = new SnmpV3Timers(0,0);

        // Replaces the discovery-time security data with the real user bound to the learned engine
        // ID.
        tempSessionInfo.securityData =  new SnmpV3SecParams(user, tempSessionInfo.engineID.value, timers);

        /* 4. we know enough discovery mode to learn more about this beast. */
        byte tmp = tempSessionInfo.msgFlags;
        // The timer request is sent with only the auth bit so the agent returns its engine boots
        // and time; the real flags are restored afterwards.
        tempSessionInfo.msgFlags = AUTH_BIT;

        // LEARN ENGINE TIME
        if(learnTimers == true)
            learnTimerValues();

        // Restored whether or not the timer exchange ran.
        tempSessionInfo.msgFlags = tmp;

        if (SnmpV1API.isTracing()) {
            SnmpV1API.trace("SnmpV3Session: Session establishement completed");
        }
    }


    /**
     * decodeMessage
     *
     * @param buff the buffer.
     * @param len the len.
     * @return  the message, or null if it does not decode or authenticate
     **/
    public SnmpPDU decodeMessage(byte buff[], int len)
    {
        // Decoding needs this session for its user and engine context.
        return SnmpAsn1.decodeV3PDU(buff, len, this);
    }

    /** no-op for V3 sessions. */
    public String getCommName() {
        return "V3 Sessions do not have communityNames";
    }

    /** no-op for V3 sessions. */
    public String getSetCommName() {
        return "V3 Sessions do not have communityNames";
    }

    /**
     * The sec, user and t parameters are not read; results are written through securityInfo.
     */
    private void learnEngineId(V3SessionInfo sec, User user, SnmpV3Timers t) {

        /* send noauthnopriv report and accept authenticated report */

        if (SnmpV1API.isTracing()) {
            SnmpV1API.trace("SnmpV3Session: learning initial info for V3 session ...");
        }

        SnmpV3PDU p = new SnmpV3PDU();
        // Operation 0 with an empty PDU only probes the agent; the useful data is in the report's
        // security parameters.
        p.operation = 0;

        // A null or empty reply leaves the engine ID empty and does not fail the constructor.
        SnmpV3PDU res = send(p);
        if(res != null && res.get_vb_count() > 0) {
            // The varbind only confirms that a report came back; the engine ID is taken from the
            // security parameters.
            SnmpVarBind v = res.firstVarBind();
            if(v != null) {
                /** assure we have the contextEngineId. */
                 ((SnmpV3SecParams) sec.securityData).setMessageEngineId(res.msgSecurityParameters.getMessageEngineId());

                if (SnmpV1API.isTracing()) {
                    SnmpV1API.trace("SnmpV3Session: contextEngineID learned is:" + Hex.toString(res.contextEngineID.value));
                }

                ((V3SessionInfo) securityInfo).engineID = new OctetString(res.msgSecurityParameters.getMessageEngineId());
            } else {
                // An empty varbind list is printed to stdout, not thrown.
                System.out.println("SnmpV3Session: empty var bind list in report 1");
            }
        }

    }

    /**
     * Requires securityInfo to hold authenticated security data, so it must run after the switch
     * sets up the user.
     */
    private void learnTimerValues() {

        /* send a request and take the engine timers from the report */

        SnmpV3PDU p = new SnmpV3PDU();
        ((SnmpV3SecParams) ((V3SessionInfo) securityInfo).securityData).zeroizeMAC();

        // Sent through this class's send(), which copies msgMaxSize and msgID into the PDU.
        p.operation = 0;

        // If there is no reply the stored timers stay at (0,0).
        SnmpV3PDU res = send(p);
        if(res != null && res.get_vb_count() > 0) {
            SnmpVarBind v = res.firstVarBind();

            if(v != null) {
                // The learned boots and time are copied into a new (boots, time) instance, which
                // anchors localEngineTime to the agent's clock.
                SnmpV3Timers mt = res.msgSecurityParameters.getMessageTimers();

                /** store the learned timers. */
                 ((SnmpV3SecParams) ((V3SessionInfo) securityInfo).securityData).
                            setMessageTimers(new SnmpV3Timers(mt.getEngineBoots(), mt.getEngineTime()));


                if (SnmpV1API.isTracing()) {
                    SnmpV1API.trace("SnmpV3Session: timer values are:" + mt.getEngineBoots() + ", " +
                                     mt.getEngineTime());
                }
            }
        }
    }


    /**
     * Returns the V3 PDU type so code written for the base class builds messages this session can
     * encode.
     */
    public SnmpPDU makePDU() {
        return new SnmpV3PDU();
    }

    public SnmpPDU makePDU(SnmpV3PDU v3PDU){
        return new SnmpV3PDU(v3PDU);
    }

    /**
     * open.
     * This is the static entry to create session for this class.  We simply provide various defaults and
     * call the main static open() to do the construction.
     *
     * we provide the v3 default parms for this entry.
     * @param hostNameOrIpAddress name of the remote host.
     * @param remotePort  port to use.
     *    
     */
    public static SnmpV3Session open(String hostNameOrIpAddress, int remotePort)
                           throws SnmpUnknownHostException, SnmpSocketException, Exception {
        // Uses 3 retries, a 1000 ms timeout and the default user, password and protocols.
        return open(hostNameOrIpAddress, 3, 1000, remotePort,
                     DEFAULT_MAXMSGSIZE, DEFAULT_MSGSECURITYMODEL, DEFAULT_CONTEXTENGINEID,
                     DEFAULT_CONTEXTNAME);
    }

    public static SnmpV3Session open(String hostNameOrIpAddress,
                                     int defaultRetries, int defaultTimeoutMsec, int defaultRemotePort,
                                     int msgMaxSize, int msgSecurityModel,
                                     OctetString contextEngineID, OctetString contextName)
                           throws SnmpUnknownHostException, SnmpSocketException, Exception  {
        // Signs in as DEFAULT_USER_NAME with DEFAULT_USER_PASSWORD and protocols (1, 0).
        return open(hostNameOrIpAddress, defaultRetries, defaultTimeoutMsec, defaultRemotePort,
                    msgMaxSize, msgSecurityModel, contextEngineID, contextName,
                    DEFAULT_USER_NAME , DEFAULT_USER_PASSWORD,
                    DEFAULT_AUTH_PROTOCOL, DEFAULT_PRIV_PROTOCOL);
    }

   /**
    * Returns null rather than throwing when validateInfo rejects the host name.
    */
   public static SnmpV3Session open(String hostNameOrIpAddress, int defaultRetries, int defaultTimeoutMsec,
                        int defaultRemotePort, int msgMaxSize, int msgSecurityModel,
                        OctetString contextEngineID, OctetString contextName,
                        String userName, String userPassword, int authProto, int privProto)
                        throws SnmpUnknownHostException, SnmpSocketException, Exception  {
        if (SnmpSession.validateInfo(hostNameOrIpAddress) == true) {
            SnmpSocket snmpSock = SnmpSocket.getSocket(hostNameOrIpAddress);
            // Passes no raw keys, so the keys are always derived from userPassword.
            return new SnmpV3Session(hostNameOrIpAddress, defaultRetries, defaultTimeoutMsec, defaultRemotePort,
                                msgMaxSize, msgSecurityModel, contextEngineID, contextName,
                                userName, userPassword, null, null, false, authProto, privProto, snmpSock);
        } else {
            return null;
        }
    }

    /**
     * Same as the overload above but lets the caller supply raw or already-local keys.
     */
    public static SnmpV3Session open(String hostNameOrIpAddress, int defaultRetries, int defaultTimeoutMsec,
                        int defaultRemotePort, int msgMaxSize, int msgSecurityModel,
                        OctetString contextEngineID, OctetString contextName,
                        String userName, String userPassword,
                        OctetString authKey, OctetString privKey, boolean keysAreLocal,
                        int authProto, int privProto)
                        throws SnmpUnknownHostException, SnmpSocketException, Exception  {
        if (SnmpSession.validateInfo(hostNameOrIpAddress) == true) {
            SnmpSocket snmpSock = SnmpSocket.getSocket(hostNameOrIpAddress);
            return new SnmpV3Session(hostNameOrIpAddress, defaultRetries, defaultTimeoutMsec, defaultRemotePort,
                                msgMaxSize, msgSecurityModel, contextEngineID, contextName,
                                userName, userPassword, authKey, privKey, keysAreLocal,
                                authProto, privProto, snmpSock);
        } else {
            return null;
        }
    }



    /**
     * Shorter overload with a fixed 3 retries and 1000 ms timeout.
     */
    public static SnmpV3Session open(String hostNameOrIpAddress, int defaultRemotePort,
                                     int maxMsgSize, int msgSecurityModel,
                                     OctetString contextEngineID, OctetString contextName)
                                     throws SnmpUnknownHostException, SnmpSocketException, Exception {
        return open(hostNameOrIpAddress, 3,
                    1000, defaultRemotePort,
                    maxMsgSize, msgSecurityModel, contextEngineID, contextName);
    }


    /**
     * Overwrites msgMaxSize and msgID on the caller's PDU before every send.
     */
    public SnmpV3PDU send(SnmpV3PDU pdu) {
        /** set any session specific data... might as well assure the session level constants are in place. */
        pdu.msgMaxSize = msgMaxSize;
        // msgID mirrors the request ID so a reply can be matched either way.
        pdu.msgID = pdu.requestId;
        return (SnmpV3PDU) super.send(pdu);
    }

    /**
     *  set the context name.
     *
     * @param name context name to store for this session.
     */
    public void setContextName(OctetString name) {
        // Copies the name so later changes to the caller's OctetString do not alter the session.
        V3SessionInfo tempSessionInfo = (V3SessionInfo) securityInfo;
        tempSessionInfo.contextName = new OctetString(name);
    }

}
