/*
 * Marker value equal to any other NotSupported and unequal to null or other types. It prints as
 * "Not supported", which differs from the class name.
 */
package com.syrerio.snmp.data;

public
class NotSupported
extends SpecialValue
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

  public boolean equals(Object object)
  {
      return object instanceof NotSupported;
  }

	public String toString()
	{
		return "Not supported";
	}
}
