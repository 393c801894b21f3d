package com.syrerio.snmp;

import java.security.MessageDigest;

/**
 * This class is used to provide cryptographic services for the SNMPv3
 * library.
 */
public class Encrypt
{

    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    /**
     * Largest data length, in bytes, that encrypt accepts.
     */
    public static final int LIMIT = 36; // no more than this 

    /**
     * Create a key for DES encryption
     * 
     * @param encrypt
     *            To create an encryption key.
     * @param rawkey
     *            The raw input bytes
     * @param offset
     *            Offset into the rawkey buffer
     * @param len
     *            Number of bytes to key on.
     * @see com.syrerio.snmp.IBMCrypt
     */
    public static int[] desKey(boolean encrypt, 
                               byte[] rawkey, 
                               int offset, 
                               int len)
    {
        return IBMCrypt.desKey(encrypt, rawkey, offset, len);
    }

    /**
     * Generic DES encryption pass. Lengths above LIMIT are rejected.
     *  
     */
    public static void encrypt(boolean encrypt, 
                               int key[], 
                               byte[] iv, 
                               byte[] data, 
                               int offset, 
                               int length, 
                               byte[] dest, 
                               int destOffset) throws Exception
    {
        // Checked before any DES work, so an over-long request leaves dest untouched.
        if (length > LIMIT)
            throw new Exception("Call Bill Clinton for clearance");
        IBMCrypt.des(encrypt, key, iv, data, offset, length, dest, destOffset);
    }

    /**
     * Computes the SHA hash of the passphrase, or null if hashing fails.
     *  
     */
    public static byte[] pwToKey(byte[] pw)
    {
        try
        {
            // Any exception is caught and printed to standard output, so callers must handle a
            // null result.
            MessageDigest m = MessageDigest.getInstance("SHA");

            m.update(pw);

            // The SHA digest is always 20 bytes.
            return m.digest();
        }
        catch (Exception e)
        {
            System.out.println("signature failed:" + e.toString());
        }
        return null;
    }

    /**
     * Get n bytes of random response.
     *  
     */
    public static void random(byte[] to, int offset, int n)
    {
        IBMCrypt.random(to, offset, n);
    }

    /**
     * This routine is used to get a signature using the SHA method.
     *  
     */
    public static void sign(byte[] data, 
                            int dataOffset, 
                            int dataLength, 
                            byte[] dest, 
                            int destOffset)
    {
        try
        {
            MessageDigest m = MessageDigest.getInstance("SHA");

            m.update(data, dataOffset, dataLength);

            byte[] sig = m.digest();

            // The whole 20-byte digest is written, so dest needs 20 bytes from destOffset. On
            // failure nothing is copied and no exception reaches the caller.
            System.arraycopy(sig, 0, dest, destOffset, sig.length);
        }
        catch (Exception e)
        {
            System.out.println("signature failed:" + e.toString());
        }

    }
}
