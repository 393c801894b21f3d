/*
 * Holds a long gauge reading that is compared by value and parsed from and printed as decimal
 * text. It is serialized by hand as a single long through readObject and writeObject. Like Counter
 * it implements LongInput, so code typed on that interface reads and sets either one the same way.
 */
package com.syrerio.snmp.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
	Data object for SNMP, for Gauge
	*/
public
class Gauge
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

    /**
     * Public field: setValue, fromString and direct assignment all write it with no range check,
     * so negative values are kept as given.
     */
    public long value;

    /**
            Constructor
            */
    public Gauge(long gaugeValue)
    {
        this.value = gaugeValue;
    }
    
  public boolean equals(Object object)
  {
    if( object instanceof Gauge )
      return ((Gauge) object).value == value;

    return false;
  }

    /** Parse the value from a string */
  public void fromString(String constvalue)
  {
    // Example: "42" sets value to 42, while "4.2", an empty string or null throws
    // NumberFormatException and leaves value unchanged.
    value = Long.parseLong(constvalue);
  }
    
    /** Accessor method */
    public long getValue()
    {
        return value;
    }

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

  /**
   * Writes only value, matching the single readLong in readObject.
   */
  private void writeObject(ObjectOutputStream out)
  throws IOException
  {
    out.writeLong(value);
  }
}
