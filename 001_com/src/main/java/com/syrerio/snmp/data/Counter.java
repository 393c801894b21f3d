/*
 * Wraps a signed long that is compared by value, parsed from decimal text and printed back as
 * decimal text. Custom readObject and writeObject put just that one long on the stream.
 */
package com.syrerio.snmp.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public
class Counter
implements Serializable, LongInput
{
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
  public Counter(long counterValue)
  {
    this.value = counterValue;
  }

  public boolean equals(Object object)
  {
    if( object instanceof Counter )
      return ((Counter) object).value == value;

    return false;
  }

  public void fromString(String constvalue)
  {
    value = Long.parseLong(constvalue);
  }
  public long getValue()
  {
    return value;
  }

  /**
   * Reads exactly the single long that writeObject writes, so the two methods must change
   * together.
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
