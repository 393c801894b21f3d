package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when creating a new
 *  endpoint entry under a NAT fails.
 */
public class IPNodeCreateFailedException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)39 1.1 snmp/src/com/syrerio/core/ipconfig/IPNodeCreateFailedException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:27 $";
}
