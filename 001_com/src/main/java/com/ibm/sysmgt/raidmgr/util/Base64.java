package com.ibm.sysmgt.raidmgr.util;

/**
 * Base64 (RFC 2045) text of bytes, as the passwords of the saved user lists are stored. Decoding
 * skips line breaks and other characters outside the alphabet, as older lists may hold them.
 */
public class Base64
{
    /**
     * The text has no line breaks.
     */
    public static String encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text)
    {
        // The MIME decoder skips characters outside the alphabet; bad padding still throws
        // IllegalArgumentException.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
