/*
 * Type-only marker: equals holds for any two EndOfMibView objects and fails for null or other
 * types. toString gives the fixed text "EndOfMibView", so callers test for it by type rather than
 * by identity.
 */
package com.syrerio.snmp.data;

/**
	Represents the end of mib view value type in SNMP
	*/
public
class EndOfMibView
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
    return object instanceof EndOfMibView;
  }

	public String toString()
	{
		return "EndOfMibView";
	}
}
