package com.syrerio.snmp;

/**
 * A user key derived from a password, or taken as an already hashed key, using the named digest.
 */
class SnmpKey
{
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Acme Widgets\n\n5698-TKS\n\nCopyright Acme Widgets 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Widgets.\n";
   protected byte[] key    = null;
   protected SnmpDigest md = null;

   /**
    * Create a local key object with the given digest algorithm.
    * The user password is converted to an internal user key using
    * the given digest algorithm.
    *
    * @param   alg   string containing name of digest algorithm to be used
    * @param   passwd    string containing secret key
    */
   public SnmpKey(String alg,String passwd)
   {
	   // Create the digest object instance.
	   md = new SnmpDigest(alg);
	   // On EBCDIC platforms the password bytes are translated to ASCII first, so the same
	   // password gives the same key as on ASCII hosts.
	   if (Ebcdic.useEBCDIC) {
		   byte[] buf = passwd.getBytes();
		   for(int i=0;i < buf.length;i++) buf[i] = Translate.toAscii(buf[i]);
		   pwdToKey(buf);
	   } else {
		   pwdToKey(passwd.getBytes());
	   }
   } /* constructor */

   /**
    * Create a local key object with the given digest algorithm.
    *
    * @param   alg   string containing name of digest algorithm to be used
    * @param   k     byte array containing pre-hashed key object
    */
   public SnmpKey(String alg,byte[] k)
   {
      // Create the digest object instance.
      md = new SnmpDigest(alg);
      // The key is always exactly the digest size. A shorter k leaves trailing zero bytes; a
      // longer k is truncated.
      int i = md.getDigestSize();
      key = new byte[i];
      if (k.length < i) i = k.length;
      System.arraycopy(k,0,key,0,i);
   } /* constructor */

   /**
    * Return algorithm name being used.
    *
    */
   String getAlgorithm()
   {
      return md.getAlgorithm();
   }

   /**
    * Return byte array containing secret key value.
    *
    */
   byte[] getValue()
   {
      // Returns the internal array itself, so callers can alter this key through it.
      return key;
   }

   int length()
   {
      return key.length;
   }

   /**
    * Transform user password P into user key K.
    * K is computed as follows:
    * <PRE>
    *      P        = a user password
    *         P(i)     = the ith byte of password P
    *         P()      = length of password P
    *         K        = user key
    *         A(i)     = the ith byte of infinite array A formed
    *                    by repeating password P.
    *         1.   Use password P to generate a 1 Mbyte string A by
    *              infinitely repeating password P.  The ith byte in
    *              A is: A(i) = P(i mod P()).
    *         2.   Hash string A using digest algorithm md and generate
    *              hash value K.
    *      return K;
    * </PRE>
    */
   void pwdToKey(byte pwd[])
   {
      // Reset algorithm to its initial state.
      md.reset();
      // Feeds exactly 1,048,576 bytes of the repeated password. For an 8-byte password: 131072
      // full copies and a remainder of 0. An empty password divides by zero.
      int i = 1024*1024 / pwd.length;

      while (i-- > 0) {
         md.update(pwd);
      }
      // Partial tail copy so the total is exactly 1 MB. For a 7-byte password: 149796 copies plus
      // 4 bytes.
      i = 1024*1024 % pwd.length;
      md.update(pwd,0,i);

      // Get the digest.
      key = md.digest();

   } /* pwdToKey */

}
