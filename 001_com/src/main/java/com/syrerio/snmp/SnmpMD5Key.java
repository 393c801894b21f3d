package com.syrerio.snmp;

/**
 * Password-derived key using MD5.
 */
class SnmpMD5Key extends SnmpKey
{
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
   /**
    * Create a local key object using the MD5 digest algorithm.
    *
    * @param   passwd    string containing secret key
    */
   SnmpMD5Key(String passwd)
   {
      super("MD5",passwd);
   } /* constructor */
}
