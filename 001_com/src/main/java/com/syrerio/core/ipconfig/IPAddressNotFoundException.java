package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when an IP address is not part of a known NAT.
 */
public class IPAddressNotFoundException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)37 1.1 snmp/src/com/syrerio/core/ipconfig/IPAddressNotFoundException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:06 $";
}
