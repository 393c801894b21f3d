package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when deleting an endpoint
 *  entry under a NAT fails.
 */
public class IPNodeDeleteFailedException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)40 1.1 snmp/src/com/syrerio/core/ipconfig/IPNodeDeleteFailedException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:37 $";
}
