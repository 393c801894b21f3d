package com.syrerio.snmp;

import com.syrerio.snmp.data.Hex;

/**
 * HMAC as used for SNMPv3 authentication: the key is padded to a 64-byte block and two chained
 * digests are computed. The last result is kept truncated to 12 bytes for comparison.
 */
class SnmpHmac  
{
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
   private SnmpDigest   md      = null;
   private String       algName = null;
   private byte[]       dg      = null;
   /**
    * Holds the first 12 bytes of the most recent hmac() result; isEqual(byte[]) and printMAC()
    * read it.
    */
   private byte[]       mac     = new byte[12];

   /**
    * Create an HMAC object with the given digest algorithm.
    *
    * @param   alg    string containing name of digest algorithm to be used
    * @param   bsize  size passed to the digest object
    */
   SnmpHmac(String alg,int bsize)
   {
      // Create the digest object instance.
      md      = new SnmpDigest(alg,bsize);
      dg      = new byte[bsize];
      // The name gets the "-96" suffix because only 96 bits (12 bytes) of the digest are kept in
      // mac.
      algName = new StringBuffer("HMAC-").append(md.getAlgorithm()).append("-96").toString();
   } /* constructor */
   
   /**
    * Compute K ^ 0x36
    *
    * @param  key  secret key
    * @param  len  length of the key in bytes
    */
   private byte[] computeK1(byte key[],int len)
   {
      // The block is fixed at 64 bytes, so len must not exceed 64 or arraycopy throws. Keys longer
      // than the block are not hashed first.
      byte k[] = new byte[64];
      int i=0;

      // Zero-filling pads a shorter key out to the full block before the XOR, so bytes past len
      // become 0x36.
      for (i=0;i<k.length;i++) k[i]=0;
      System.arraycopy(key,0,k,0,len);
      for (i=0;i<k.length;i++) k[i] ^= 0x36;
      return k;
   } /* computeK1 */

   /**
    * Compute K ^ 0x5c
    *
    * @param  key  secret key
    * @param  len  length of the key in bytes
    */
   private byte[] computeK2(byte key[],int len)
   {
      byte k[] = new byte[64];
      int i=0;

      // Same padding as computeK1; past len every byte becomes 0x5c.
      for (i=0;i<k.length;i++) k[i]=0;
      System.arraycopy(key,0,k,0,len);
      for (i=0;i<k.length;i++) k[i] ^= 0x5c;
      return k;
   } /* computeK2 */

   /**
    * Compute an HMAC. Start by calling update() with pad data. Then
    * call update() with message data.  Computing the HMAC is done
    * by calling digest().
    *
    * @param  key      array of key bytes
    * @param  klen     number of key bytes
    * @param  data     array of message bytes
    * @param  dlen     number of message bytes
    * @return          array of digest bytes
    */
   public byte[] hmac(byte[] key,int klen,byte[] data,int dlen)
   {
      byte[] k1 = computeK1(key,klen);
      byte[] k2 = computeK2(key,klen);
      byte[] t;

      // Inner hash over (K ^ 0x36) followed by the message. Digest order matters: the pad must be
      // fed first.
      md.update(k1);
      md.update(data,0,dlen);
      byte[] tmp = md.digest();

      // Outer hash over (K ^ 0x5c) followed by the inner result. The return value is the full
      // digest, not the 12-byte mac.
      md.update(k2);
      t =  md.digest(tmp);
      // Keeps the truncated copy for isEqual(byte[]). The digest must be at least 12 bytes long.
      System.arraycopy(t,0,mac,0,12);
      return t;
   } /* hmac */

   /**
    * Compute an HMAC. Start by calling update() with pad data. Then
    * call update() with message data.  Computing the HMAC is done
    * by calling digest().
    *
    * @param  key    array of key bytes
    * @param  data   array of message bytes
    * @return        array of digest bytes
    */
   public byte[] hmac(byte[] key, byte[] data)
   {
      byte[] k1 = computeK1(key,key.length);
      byte[] k2 = computeK2(key,key.length);
      byte[] t;

      // Same as the other hmac(), but over the whole key and data arrays.
      md.update(k1);
      byte[] tmp = md.digest(data);

      md.update(k2);
      t = md.digest(tmp);
      System.arraycopy(t,0,mac,0,12);
      return t;
   } /* hmac */


   /**
    * Compare digest value to the contents of the mac array.
    *
    * @param  a   array of bytes to be compared with the hmac value
    * @return     true if the comparison is true, false if not
    */
   public boolean isEqual(byte[] a)
   {
      // Only a 12-byte array can match, since mac always has length 12. The comparison stops at
      // the first differing byte.
      if (a.length != mac.length) return false;
      for (int i = 0; i < a.length; i++) {
          if (a[i] != mac[i])
             return false;
      }
      return true;
   }

   /**
    * Plain byte-wise comparison of two arrays of equal length. Passing null throws.
    */
   public boolean isEqual(byte[] a, byte[] b)
   {
      if (a.length != b.length) return false;
      for (int i = 0; i < a.length; i++) {
          if (a[i] != b[i])
             return false;
      }
      return true;
   }

   public String printMAC()
   {
      return Hex.toString(mac);
   }
}
