package com.syrerio.snmp;

/**
 * MD5 key localized to an engine id.
 */
class SnmpMD5LKey extends SnmpLKey
{
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
   /**
    * Create a local key object using the MD5 digest algorithm and
    * the given engine id to localize the key.  This constructor is
    * used when you already have a digest key object and need to
    * localize it to an authentication key for the given engine id.
    *
    */
   SnmpMD5LKey(SnmpKey key, byte[] eid)
   {
       // The key is re-created with the algorithm of the given SnmpKey, not necessarily MD5.
       super(key, eid);
   } /* constructor */

   /**
    * Create a local key object using the MD5 digest algorithm and
    * the given engine id to localize the key.
    *
    */
   SnmpMD5LKey(String passwd, byte[] eid)
   {
       super("MD5", passwd, eid);
   } /* constructor */

   /**
    * Create a local key object using the MD5 digest algorithm and
    * the given engine id to localize the key.
    *
    */
   SnmpMD5LKey(byte[] k, byte[] eid)
   {
      super("MD5", k, eid);
   } /* constructor */
}
