/*
 * Stores a string and converts it to and from a compact, zero-terminated byte encoding in which
 * each char takes one to three bytes. Every byte carries seven data bits whose low four bits are
 * swapped in pairs (bits 0-1 trade places with bits 2-3), and a set high bit means another byte of
 * the same char follows. GetEncodedLength sizes the buffer that writeString fills. readString and
 * isEqual decode in place from an offset, and the instance methods wrap the same routines around
 * the held string.
 */
package com.syrerio.twg.libs;

import java.io.Serializable;

public class CompUnicodeString implements Serializable {
    public static final long serialVersionUID = 5995247374590726556L;

    private String str;

    public CompUnicodeString(String s)
    {
        str = s;
    }

    public CompUnicodeString(byte[] comp_ucode, int start_offset)
    {
        str = readString(comp_ucode, start_offset);
    }

    /**
     * Counts the bytes writeString will emit, terminator included: a null string gives 1, and "Aé"
     * gives 1 + 2 + 1 = 4.
     */
    public static final int GetEncodedLength(String s)
    {
        int outlen = 0;

        if (s != null)
        {
            int inlen = s.length();

            for (int i = 0; i < inlen; i++)
            {
                int c = s.charAt(i);

                if (c < 128)
                    outlen++;
                else if (c < 16384)
                    outlen += 2;
                else
                    outlen += 3;
            }
        }

        outlen++;

        return outlen;
    }

    public final String getString()
    {
        return str;
    }

    public final byte[] getCompUnicode()
    {
        int outlen = GetEncodedLength(str);
        byte buf[] = new byte[outlen];
        writeString(str, buf, 0);
        return buf;
    }

    public static boolean isEqual(String str, byte[] buf, int off)
    {
        int strlen = str.length();
        for(int i=0; i < strlen; i++)
        {
        	int c1 = (int)str.charAt(i);
        	byte v = buf[off];
        	// Undoes the bit swap on the low seven bits; for example an encoded 0x44 yields 0x40 |
        	// 1 | 0 = 0x41, which is 'A'.
        	int c2 = (v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2);
        	if(v < 0)
        	{
        		v = buf[++off];
            	c2 += 128 * ((v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2));
                if(v < 0)
                {
                	v = buf[++off];
                	// The third byte contributes only its two lowest data bits, which is enough to
                	// reach chars up to 0xFFFF.
                	c2 += 16384 * (3 & ((v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2)));
                }
        	}
        	++off;
        	if(c1 != c2)
        		return false;
        }
        // Once every char matches, the encoding must end here, so a longer encoded string is not
        // reported equal.
        if(buf[off] != 0)
        	return false;
        return true;
    }

    /**
     * Shared scratch buffer reused by every readString call under mux; it only ever grows.
     */
    private static char sbuf[] = new char[128];
    private static Object mux = new Object();
    
    public static final String readString(byte strbuf[], int off)
    {
        int len = 0;
        int i = off;
        // Counts chars rather than bytes: each encoded char ends with exactly one byte whose high
        // bit is clear, so only non-negative bytes are counted.
        while(strbuf[i] != 0)
        {
        	if(strbuf[i] >= 0)
        		len++;
        	++i;
        }
        char buf[];
        synchronized(mux)
        {
        	if(sbuf.length < len)
        	{
        		sbuf = null;
        		sbuf = new char[len];
        	}            
	        sbuf[0] = 0;
	        buf = sbuf;
	        i = off;
	        int j = 0;
	        while(strbuf[i] != 0)
	        {
	            byte v = strbuf[i];
	            int val = (v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2);
	            if(v < 0)
	            {
	            	v = strbuf[++i];
	            	val += 128 * ((v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2));
	                if(v < 0)
	                {
	                	v = strbuf[++i];
	                	val += 16384 * (3 & ((v & 0x70) | ((v & 0x0C) >> 2) | ((v & 0x03) << 2)));
	                }
	            }
	            buf[j++] = (char)val;
	            ++i;
	        }
	        // The String is built while mux is still held, before another caller can overwrite
	        // sbuf.
	        return new String(buf, 0, len);
        }
    }
    
    /**
     * Returns the index just past the written terminator; strbuf must have GetEncodedLength(str)
     * bytes free from off.
     */
    public static final int writeString(String str, byte strbuf[], int off)
    {
        int inlen;
        int c;

        int j = off;

        if (str != null)
        {
            inlen = str.length();

            for (int i = 0; i < inlen; i++)
            {
                c = str.charAt(i);
                if (c < 128)
                {
                    strbuf[j++] = (byte)((c & 0x70) | ((c & 0x0C) >> 2) | ((c & 0x03) << 2));
                }
                else if (c < 16384)
                {
                    strbuf[j++] = (byte)(0x80 | (c & 0x70) | ((c & 0x0C) >> 2) | ((c & 0x03) << 2));
                    // Dividing by 128 shifts the next seven bits down so the following byte can
                    // hold them.
                    c /= 128;
                    strbuf[j++] = (byte)((c & 0x70) | ((c & 0x0C) >> 2) | ((c & 0x03) << 2));
                }
                else
                {
                    strbuf[j++] = (byte)(0x80 | (c & 0x70) | ((c & 0x0C) >> 2) | ((c & 0x03) << 2));
                    c /= 128;
                    strbuf[j++] = (byte)(0x80 | (c & 0x70) | ((c & 0x0C) >> 2) | ((c & 0x03) << 2));
                    c /= 128;
                    strbuf[j++] = (byte)((c & 0x03) << 2);
                }
            }
        }

        strbuf[j++] = 0;

        return j;
    }
}
