/*
 * Serves as the base for SNMP version 2 messages. Both constructors set the version field to 1,
 * and toString formats the header fields and variable bindings as multi-line text.
 */
package com.syrerio.snmp;

import java.io.Serializable;

/**
 * Base class for all SNMP V2 messages.
 * 
 */
public class SnmpV2PDU extends SnmpPDU implements Serializable {

	private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Acme Vendor\n\n" +
    "5698-TKS\n\n" +
    "Copyright Acme Vendor 1999, 2001 All Rights Reserved\n\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Acme Vendor.\n";

	protected SnmpV2PDU () {
		version = 1;
	}

	protected SnmpV2PDU (SnmpV2PDU other) {
		super (other);
		 version = 1;
	}

	/**
	 * Copies the argument, not this instance, so the result does not depend on the object it is
	 * called on.
	 */
	public SnmpV2PDU clone (SnmpV2PDU other) {
		return new SnmpV2PDU (other);
	}

	public String toString () {
		try {
			StringBuffer buffer = new StringBuffer ("Message :");
			buffer.append (" version=" + version);

			// When exposeSecurityInfo is off, no community text appears at all.
			if (SnmpV1API.exposeSecurityInfo) {
				if (communityString != null) {
					buffer.append (" communityString=" + communityString.toDisplayString ());
				} else {
					buffer.append (" communityString=<value for V2 Session>");
				}
			}

			// operation 4 carries nonRepeaters/maxRepetitions instead of error fields
			if (operation != 4) {
				buffer.append ("\n          errorStatus=" + SnmpPDU.errorStatusString[errorStatus]);
				// With errorStatus 0 the line ends after the status name.
				if (errorStatus != 0) {
					buffer.append (" errorIndex=" + errorIndex);
				}
			} else {
				buffer.append ("\n          nonRepeaters=" + nonRepeaters);
				buffer.append (" maxRepetitions=" + maxRepetitions);
			}

			buffer.append ("\n          operation=" + SnmpPDU.operationString[operation]);
			buffer.append (" requestId=" + requestId );
			buffer.append (" correlator=" + correlator );
			buffer.append ("       ");

			buffer.append (varBindListToString ());
			return buffer.toString ();
		} catch (Exception e) {
			e.printStackTrace();
			return ("V2 Message cannot be formatted");
		}
	}

	public int nonRepeaters;
	public int maxRepetitions;

}
