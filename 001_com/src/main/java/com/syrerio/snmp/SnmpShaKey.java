package com.syrerio.snmp;

/**
 * SNMPv3 key derived from a password using SHA-1.
 */

class SnmpShaKey extends SnmpKey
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
   * A non-localized key: the password is turned into a key with the SHA-1 digest.
   */
  SnmpShaKey(String passwd)
    {
      // the arguments are: digest algorithm name, password
      super("SHA-1", passwd);
    }
}
