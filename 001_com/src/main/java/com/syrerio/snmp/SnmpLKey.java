package com.syrerio.snmp;

/**
 * A key localized to one SNMP engine: the digest of key, then engine id, then key again.
 */
class SnmpLKey extends SnmpKey
{
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
    byte snmpEngineId[] = null;

   /**
    * Create a local key object using the given digest key object and
    * the given engineId bytes.
    *
    */
   SnmpLKey(SnmpKey k, byte[] engId)
   {
      // Copies the parent key at digest size before localizing it, so the SnmpKey passed in keeps
      // its own value.
      super(k.getAlgorithm(), k.getValue());
      // A private copy of the engine id, kept for getEngineId().
      snmpEngineId = new byte[engId.length];
      System.arraycopy(engId, 0, snmpEngineId, 0, engId.length);
      localizeKey(engId);
   } /* constructor */

   /**
    * Create a local key object with the given digest algorithm and
    * given (raw, unhashed) password.
    *
    * @param   alg         string containing name of digest algorithm to be used
    * @param   passwd      string containing password to hash
    * @param   engId       byte array containing engineId
    */
   SnmpLKey(String alg, String passwd, byte[] engId)
   {
      // Create a Key object with the digest algorithm and password.
      super(alg, passwd);

      // Debug output: digest algorithm and engine id.
      System.out.println("building LKey -- digest=" + alg);
      // Prints the signed byte values with no separator, so an id such as 1,23 and 12,3 print the
      // same.
      for (int i = 0; i < engId.length; i++) {
         System.out.print( engId[i] );
      }
      System.out.println( "" );

      snmpEngineId = new byte[engId.length];
      System.arraycopy(engId, 0, snmpEngineId, 0, engId.length);
      localizeKey(engId);
   } /* constructor */

   /**
    * Create a local key object with the given digest algorithm and
    * given (already hashed) key.
    *
    * @param   alg   string containing name of digest algorithm to be used
    * @param   k     byte array containing pre-hashed key object
    * @param   eid   byte array containing engine id for localizing key
    */
   SnmpLKey(String alg, byte[] k, byte[] eid)
   {
      // Generate a digest key from the given hashed raw key.
      super(alg, k);
      // Get target's engine id in the snmpEngineId.
      snmpEngineId = new byte[eid.length];
      System.arraycopy(eid,0,snmpEngineId,0,eid.length);
      // Localize digest key by adding engine id and rehashing.
      localizeKey(eid);
   } /* constructor */

   /**
    * Return the engine id for which this key is localized.
    *
    */
   byte[] getEngineId()
   {
      return snmpEngineId;
   }

   /**
    * Localize given digest key object to a local snmp
    * authentication key.  That is, add the given engine id bytes
    * to the key and re-hash.
    *
    * This method is used when you already have a digest object
    *
    * @param   eid   byte array containing engine id for localizing key
    */
   void localizeKey(byte[] eid)
   {
      // Reset algorithm to its initial state.
      md.reset();

      // Generate a digest of the key (already a digest of raw key).
      md.update(key);

      // Update our digest with the engineId.
      md.update(eid);

      // Update our digest again with the master key.
      md.update(key);

      // Generate the final localized digest of the key.
      key = md.digest();
   } /* localizeKey */

}
