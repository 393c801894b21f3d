/*
 * Checked exception with an optional detail message; the no-argument form leaves the message null.
 */
package com.syrerio.snmp;

public class SnmpWrongVersion extends Exception {
	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public SnmpWrongVersion() {
	}

	public SnmpWrongVersion(String msg) {
		super(msg);
	}
}
