package com.syrerio.twg.libs;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes values in Intel (little-endian) byte order, the order of the IPC packets and
 * of the binary parameters that commands carry.
 */
public class IntelByteBuffer
{
    public static int ReadSHORT(byte[] buf, int off)
    {
        // Masking stops sign extension: the bytes 0x34, 0x12 give 0x1234, and the result is always
        // 0 to 65535.
        return (buf[off] & 0xff) | ((buf[off + 1] & 0xff) << 8);
    }

    public static void WriteSHORT(byte[] buf, int val, int off)
    {
        // Only the low 16 bits of val are written.
        buf[off] = (byte) val;
        buf[off + 1] = (byte) (val >> 8);
    }

    public static int ReadLONG(byte[] buf, int off)
    {
        // The high half shifted by 16 fills bit 31, so the result may be negative.
        return ReadSHORT(buf, off) | (ReadSHORT(buf, off + 2) << 16);
    }

    public static void WriteLONG(byte[] buf, int val, int off)
    {
        WriteSHORT(buf, val, off);
        WriteSHORT(buf, val >> 16, off + 2);
    }

    public static long ReadLong64(byte[] buf, int off)
    {
        // The low word is masked so that its sign bit does not fill the high 32 bits.
        return (ReadLONG(buf, off) & 0xffffffffL) | ((long) ReadLONG(buf, off + 4) << 32);
    }

    public static void WriteLong64(byte[] buf, long val, int off)
    {
        WriteLONG(buf, (int) val, off);
        WriteLONG(buf, (int) (val >> 32), off + 4);
    }

    /**
     * @return the number of bytes the string takes as a zero-terminated ASCII string
     */
    public static int GetASCIIZLength(String s)
    {
        // One byte per character, plus the terminating zero.
        return s.length() + 1;
    }

    /**
     * Writes the string as one byte per character followed by a zero byte.
     */
    public static void WriteASCIIZ(byte[] buf, String s, int off)
    {
        // Characters outside ISO-8859-1 are written as '?'.
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(b, 0, buf, off, b.length);
        // buf needs GetASCIIZLength(s) bytes from off.
        buf[off + b.length] = 0;
    }

    public static String ReadASCIIZ(byte[] buf, int off)
    {
        int end = off;
        // The string must end with a zero byte inside buf; otherwise the scan runs past the end
        // and throws.
        while (buf[end] != 0)
            end++;
        return new String(buf, off, end - off, StandardCharsets.ISO_8859_1);
    }
}
