package com.syrerio.snmp;

/**
 * class SnmpShaLKey
 * <p>
 * SNMPv3 localized key using SHA-1.
 */

class SnmpShaLKey extends SnmpLKey
{
  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example Vendor" +
    "\n" +
    "\n5698-TKS" +
    "\n" +
    "\nCopyright Example Vendor 1999, 2001 All Rights Reserved" +
    "\n" +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
    "\nrestricted by GSA ADP Schedule Contract with Example Vendor." + "\n";

  /**
   * Construct a Localized Key
   * <p>
   */
  SnmpShaLKey(SnmpKey k, byte[] eid) {
    // Turns an existing password-derived key into one localized to the engine ID in eid.
    super(k, eid);
  }
  
  SnmpShaLKey(String passwd, byte[] eid)
  {
    super("SHA-1", passwd, eid);	// Init the protocol type
  }
  
  SnmpShaLKey(byte[] raw, byte[] eid)
  {
    // raw is taken as key material that already exists, unlike the password constructor above.
    super("SHA-1", raw, eid);	// Init the protocol type
  }
}
