package com.syrerio.twg.libs;

import java.io.ByteArrayInputStream;

/**
 * An input stream over a slice of a byte array, such as the part of a log file read so far.
 */
public class TWGByteArrayInputStr extends ByteArrayInputStream
{
    /**
     * The stream covers only buf[offset] to buf[offset + length - 1], so available() counts the
     * bytes left in that slice.
     */
    public TWGByteArrayInputStr(byte[] buf, int offset, int length)
    {
        super(buf, offset, length);
    }
}
