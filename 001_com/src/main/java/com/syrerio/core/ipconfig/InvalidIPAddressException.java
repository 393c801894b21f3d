package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when an IP address is already contained
 *  within a range and an action is attempted that would imply
 *  a different range.
 */
public class InvalidIPAddressException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant and never read; this type signals range conflicts,
	 * not malformed addresses.
	 */
	private static final String sClassRevision = "$Revision: @(#)41 1.1 snmp/src/com/syrerio/core/ipconfig/InvalidIPAddressException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:48 $";
}
