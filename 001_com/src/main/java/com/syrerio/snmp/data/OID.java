package com.syrerio.snmp.data;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * An SNMP OBJECT IDENTIFIER: its sub-identifiers in value, written as a dotted string such as
 * 1.3.6.1.2.1.1.1.0.
 */
public class OID implements Serializable
{
  public long[] value;

  /**
   * Parses a dotted string; a leading dot is allowed.
   */
  public OID(String dotted)
  {
    // Empty tokens are skipped, so a leading or doubled dot adds nothing. A token that is not a
    // number throws NumberFormatException.
    StringTokenizer t = new StringTokenizer(dotted, ".");
    value = new long[t.countTokens()];
    for (int i = 0; i < value.length; i++)
      value[i] = Long.parseLong(t.nextToken().trim());
  }

  public OID(OID other)
  {
    value = other.value.clone();
  }

  public OID(long[] subids)
  {
    this(subids, false);
  }

  /**
   * With share true the array itself becomes the value; otherwise it is copied.
   */
  public OID(long[] subids, boolean share)
  {
    // A shared array is not copied, so later changes to subids change this OID.
    value = share ? subids : subids.clone();
  }

  /**
   * Compares sub-identifier by sub-identifier; a prefix sorts before the longer OID.
   */
  public int compareTo(OID other)
  {
    int limit = Math.min(value.length, other.value.length);
    for (int i = 0; i < limit; i++)
    {
      if (value[i] != other.value[i])
        return value[i] < other.value[i] ? -1 : 1;
    }
    // When one OID is a prefix of the other, the shorter sorts first, so 1.3 comes before 1.3.6.
    return value.length - other.value.length;
  }

  public boolean startsWith(OID prefix)
  {
    if (prefix.value.length > value.length)
      return false;
    for (int i = 0; i < prefix.value.length; i++)
    {
      if (value[i] != prefix.value[i])
        return false;
    }
    return true;
  }

  /**
   * A new OID of this one followed by the given sub-identifiers; null adds none.
   */
  public OID concatenate(int[] subids)
  {
    int n = (subids == null) ? 0 : subids.length;
    long[] v = new long[value.length + n];
    System.arraycopy(value, 0, v, 0, value.length);
    for (int i = 0; i < n; i++)
      v[value.length + i] = subids[i];
    // v is a fresh array, so it is shared rather than copied again.
    return new OID(v, true);
  }

  public OID concatenate(long[] subids)
  {
    int n = (subids == null) ? 0 : subids.length;
    long[] v = new long[value.length + n];
    System.arraycopy(value, 0, v, 0, value.length);
    if (n > 0)
      System.arraycopy(subids, 0, v, value.length, n);
    return new OID(v, true);
  }

  /**
   * Length of the BER contents as SnmpAsn1 encodes them: one byte for the first two
   * sub-identifiers, then 7 bits a byte for each further one, at most 8 bytes.
   */
  public int getBERlength()
  {
    int len = 1;
    for (int i = 2; i < value.length; i++)
    {
      long v = value[i];
      int n = 1;
      // Each byte holds 7 bits, so 127 needs 1 byte and 300 needs 2. A negative value takes the
      // full 8.
      while (n < 8 && (v < 0 || v >= (1L << (7 * n))))
        n++;
      len += n;
    }
    return len;
  }

  public boolean equals(Object o)
  {
    return (o instanceof OID) && compareTo((OID) o) == 0;
  }

  public int hashCode()
  {
    int h = 0;
    for (int i = 0; i < value.length; i++)
      h = h * 31 + (int) value[i];
    return h;
  }

  public String toString()
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < value.length; i++)
    {
      if (i > 0)
        b.append('.');
      b.append(value[i]);
    }
    return b.toString();
  }
}
