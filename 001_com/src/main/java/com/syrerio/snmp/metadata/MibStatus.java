/*
 * Defines integer status codes for parsed metadata and turns a code back into its lowercase
 * keyword.
 */
package com.syrerio.snmp.metadata;

/**
 * <CODE>MibStatus</CODE> is little more than a collection
 * of constants used for parsed metadata.<p>
 *
 */
public class MibStatus {
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * Codes run from 0 to 5 with no gaps; UNKNOWN has no case of its own in toString and reaches
	 * the default branch.
	 */
	public final static int UNKNOWN       = 0;
	public final static int MANDATORY     = 1;
	public final static int OPTIONAL      = 2;
	public final static int OBSOLETE      = 3;
	public final static int DEPRECATED    = 4;
	public final static int CURRENT       = 5;

	/**
	 * Any value without a case, such as 0, 9 or a negative number, returns "unknown", so this
	 * method never returns null.
	 */
	public static String toString(int input) {
		switch(input) 	{
		case MANDATORY:
			return "mandatory";
		case OPTIONAL:
			return "optional";
		case OBSOLETE:
			return "obsolete";
		case DEPRECATED:
			return "deprecated";
		case CURRENT:
			return "current";
		default:
			return "unknown";
		}
	}
}
