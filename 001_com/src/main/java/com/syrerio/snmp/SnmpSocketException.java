package com.syrerio.snmp;

import java.net.SocketException;

/**
 * SocketException subtype for SNMP socket failures, such as trap sending when no trap socket
 * exists.
 */
public class SnmpSocketException extends SocketException {
    static private final String COPYRIGHT =
            "\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * Creates an Exception.
     */
    public SnmpSocketException() {
    }

    /**
     * Creates an Exception.
     *
     * @param  s String value to return from getMessage()
     */
    public SnmpSocketException(String s) {
        super(s);
    }
}
