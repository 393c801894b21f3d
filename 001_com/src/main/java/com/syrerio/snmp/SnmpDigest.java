/*
 * Wraps one MessageDigest instance together with a digest size that callers read through
 * getDigestSize. The other methods pass straight through to the wrapped digest. update calls
 * therefore add up input until digest, which also resets it, or until reset.
 */
package com.syrerio.snmp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is only internally used.
 */
class SnmpDigest
{
    private final static String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

    private MessageDigest md = null;

    /**
     * Stays 0 when the one-argument constructor gets any algorithm name other than MD5 or SHA-1.
     */
    private int digestsize = 0;

    /**
     * Derives the size from the name: MD5 gives 16 bytes and SHA-1 gives 20. The name must match
     * exactly, so SHA leaves the size at 0. If the algorithm is not available, the JVM exits with
     * status -2.
     */
    SnmpDigest(String algorithm)
    {
        try
        {
            md = MessageDigest.getInstance(algorithm);
            if (algorithm.equals("MD5"))
                digestsize = 16;
            else if (algorithm.equals("SHA-1"))
                digestsize = 20;
            else
                System.err.println("Unknown digest size!");
        }
        catch (NoSuchAlgorithmException e)
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
            System.exit(-2);
        }
    }


    /**
     * Stores size as given, without checking it against the algorithm's real output length.
     */
    SnmpDigest(String algorithm, int size)
    {
        try
        {
            md = MessageDigest.getInstance(algorithm);
            digestsize = size;
        }
        catch (NoSuchAlgorithmException e)
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
            System.exit(-2);
        }
    }

    byte[] digest()
    { return md.digest(); }

    byte[] digest(byte[] input)
    { return md.digest(input); }

    String getAlgorithm()
    { return md.getAlgorithm(); }

    int getDigestSize()
    { return digestsize; }
    
    /**
     * Compares the two arrays through MessageDigest.isEqual and leaves the wrapped digest's state
     * untouched.
     */
    boolean isEqual(byte[] digest1, byte[] digest2)
    { return MessageDigest.isEqual(digest1, digest2); }

    void reset()
    {
        md.reset();
    }

    void update(byte[] input)
    {
        md.update(input);
    }

    void update(byte[] input, int offset, int length)
    {
        md.update(input, offset, length);
    }
}
