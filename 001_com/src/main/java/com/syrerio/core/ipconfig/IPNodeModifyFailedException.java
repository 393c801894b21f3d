package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when modifying an endpoint
 *  entry under a NAT fails.
 */
public class IPNodeModifyFailedException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)42 1.1 snmp/src/com/syrerio/core/ipconfig/IPNodeModifyFailedException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:58 $";
}
