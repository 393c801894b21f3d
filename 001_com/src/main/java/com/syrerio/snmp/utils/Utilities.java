package com.syrerio.snmp.utils;

import java.util.StringTokenizer;

/**
 * 
 * Contains utilities for formatting Snmp data.
 */

public class Utilities 
{
	private static final String COPYRIGHT =
    	"\nLicensed Materials - Property of Example Vendor\n\n5698-TKS\n\n"
	 	+"Copyright Example Vendor Corp. 1999, 2001 All Rights Reserved\n\n" 
	 	+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
	 	+ "restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n";

	/** 
	 
	Takes a string  containing '.' delimited tokens (expected to be numerals)
	and removes leading zeros from them.
	*/
	
	public static String removeZeros(String inStr) 
	{
		String newAddress = null;;
		String tokenString = null;
         
      	StringTokenizer st = new StringTokenizer(inStr, ".");
      	while (st.hasMoreTokens()) 
      	{
        	tokenString = st.nextToken();
        	Integer temp = new Integer(tokenString);

        	if (newAddress == null) 
        	{
          		newAddress = temp.toString();
        	} 
        	else  
        	{
          		newAddress = new StringBuffer().append(newAddress).append(temp.toString()).toString();
        	}

        	// A dot is appended only between tokens, so the result never ends in one, and empty
        	// segments such as ".." vanish.
        	if ( st.hasMoreTokens() )  
        	{
          		newAddress = newAddress.concat(".");
        	}//end if
      	}//end while
          
      return newAddress;
  	}
}
