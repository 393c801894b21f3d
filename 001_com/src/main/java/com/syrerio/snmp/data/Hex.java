package com.syrerio.snmp.data;

import java.math.BigInteger;

/**
 * Hexadecimal text for bytes: two lowercase digits a byte.
 */
public class Hex
{
  public static String toString(byte b)
  {
    // Masking to 0..255 makes -1 print as ff rather than ffffffff.
    String s = Integer.toHexString(b & 0xFF);
    // Pads one-digit values, so 10 prints as 0a.
    return (s.length() == 1) ? "0" + s : s;
  }

  public static String toString(byte[] b)
  {
    return toString(b, 0, b.length);
  }

  public static String toString(byte[] b, int offset, int length)
  {
    StringBuffer s = new StringBuffer(length * 2);
    for (int i = offset; i < offset + length; i++)
      s.append(toString(b[i]));
    return s.toString();
  }

  /**
   * The bytes read as one unsigned big-endian number, written in the given radix.
   */
  public static String toString(byte[] b, int offset, int length, int radix)
  {
    byte[] n = new byte[length];
    System.arraycopy(b, offset, n, 0, length);
    // Signum 1 reads the bytes as unsigned. Leading zero bytes drop out, so 00 ff in radix 16
    // gives ff.
    return new BigInteger(1, n).toString(radix);
  }
}
