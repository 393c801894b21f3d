package com.syrerio.snmp.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
  Data object for SNMP, for Counter64
  */
public
class Counter64
implements Serializable, LongInput
{
   /**
    * Stored in a signed long, so a counter value at or above two to the sixty-third shows as
    * negative in toString and getValue.
    */
   private static final String COPYRIGHT =
"\n" +
"Licensed Materials - Property of Exemplar Systems\n" +
"\n" +
"5698-TKS\n" +
"\n" +
"Copyright Exemplar Systems 1999, 2001 All Rights Reserved\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with Exemplar Systems.\n";

   public long value;

   /**
     Constructor
     */
  public Counter64(long counterValue)
  {
    this.value = counterValue;
  }

  public boolean equals(Object object)
  {
    // Matches only another Counter64; a Counter with the same number compares unequal.
    if( object instanceof Counter64 )
      return ((Counter64) object).value == value;

    return false;
  }

  /** 
  	 Each subclass must parse a string into its internal representation.
  	 @param constvalue String to be parsed
  */
  public void fromString(String constvalue)
  {
    // Parses a signed decimal; unsigned values above Long.MAX_VALUE throw NumberFormatException.
    value = Long.parseLong(constvalue);
  }


  /** Accessor method to value */
  public long getValue()
  {
    return value;
  }

  /**
   * The serialized form is just the eight-byte long written by writeObject, so both methods must
   * change together.
   */
  private void readObject(ObjectInputStream in)
  throws IOException, ClassNotFoundException
  {
    value = in.readLong();
  }
  public void setValue(long input)
  {
    value = input;
  }

  /**
     Returns the value as a string
     */
  public String toString()
  {
    return String.valueOf(value);
  }

  private void writeObject(ObjectOutputStream out)
  throws IOException
  {
    out.writeLong(value);
  }
}
