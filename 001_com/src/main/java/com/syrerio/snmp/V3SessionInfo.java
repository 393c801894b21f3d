/*
 * Carries SNMPv3 session security state on top of SessionInfo: engine ID, context name, security
 * model, message flags, auth and privacy engines, and timers. clone() duplicates it through the
 * copy constructor.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;

/**
 * Holds information about an NMS usm engine.
 *
 */

public class V3SessionInfo extends SessionInfo {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    Object securityData;
    OctetString engineID;
    OctetString contextName;
    int msgSecurityModel;
    byte msgFlags;
    SnmpV3Priv privEngine;
    SnmpV3Auth authEngine;
    SnmpV3Timers localTimers;

    protected V3SessionInfo () {
        version = 3;
    }

    protected V3SessionInfo (V3SessionInfo s) {
        super(s);
        securityData = s.securityData;
        // engineID and contextName get new OctetString objects built from the source's.
        // securityData, the engines and the timers are shared references.
        engineID = new OctetString(s.engineID);
        contextName = new OctetString(s.contextName);
        msgSecurityModel = s.msgSecurityModel;
        msgFlags = s.msgFlags;
        privEngine = s.privEngine;
        authEngine = s.authEngine;
        localTimers = s.localTimers;

    }

    protected Object  clone () {
        return new V3SessionInfo (this);
    }

    protected boolean encryptionRequired() {
        if (version == 3) {
            // 0x02 is the privacy bit of the SNMPv3 msgFlags, so msgFlags 0x03 gives true and 0x01
            // gives false.
            if ( (msgFlags & 0x02) != 0 ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the auth protocol
     * @return int authprotocol
     */
    public int getAuthProto(){
        // Requires authEngine to be set; Usm.createAuthEngine yields null for NoAuth.
        return authEngine.getAuthProto();
    }

    protected int getVersion() { return version;}
}
