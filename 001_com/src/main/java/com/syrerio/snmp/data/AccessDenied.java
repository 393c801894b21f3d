/*
 * Marker value: every AccessDenied object equals every other one, while null and other types do
 * not. toString gives the fixed text "AccessDenied", so callers can test for it with equals.
 */
package com.syrerio.snmp.data;

public
class AccessDenied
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
      return object instanceof AccessDenied;
  }

   public String toString()
   {
      return "AccessDenied";
   }
}
