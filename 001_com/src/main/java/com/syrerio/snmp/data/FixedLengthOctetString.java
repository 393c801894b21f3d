/*
 * OctetString variant built from a String or a byte array. Its equality also requires the other
 * object to be a FixedLengthOctetString, and its size is the length of the inherited value array.
 */
package com.syrerio.snmp.data;

/**
	Data object for SNMP, for FixedLengthOctetString
	*/
public
class FixedLengthOctetString
extends OctetString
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

  public FixedLengthOctetString(String str)
  {
    super(str);
  }

  public FixedLengthOctetString(byte[] octetstr)
  {
    super(octetstr);
  }

  public boolean equals(Object object) 
  {
    // The type test comes first, so only another FixedLengthOctetString reaches the content
    // comparison in OctetString.
    if (object instanceof FixedLengthOctetString) 
      return super.equals(object);
    else { return false; }
  }
  
	/** Get the size in bytes */
	public int getSize()
	{
		return (value.length);
	}


}
