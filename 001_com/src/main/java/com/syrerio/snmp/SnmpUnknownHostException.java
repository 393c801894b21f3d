/*
 * Reports a host name that could not be resolved for an SNMP call, as an UnknownHostException with
 * an optional message.
 */
package com.syrerio.snmp;

import java.net.UnknownHostException;

/**
 * Signals an unknown hostname failure on an SNMP call.
 */
public class SnmpUnknownHostException extends UnknownHostException {

   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Vendor\n\n"
+ "5698-TKS\n\n" + "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

	/**
	 * The static trap send throws this form, which carries no message.
	 */
	public SnmpUnknownHostException () {
		super ();
	}
	public SnmpUnknownHostException (String msg) {
		super (msg);
	}
}
