package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when a NAT name is not valid.
 */
public class InvalidNATNameException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)43 1.1 snmp/src/com/syrerio/core/ipconfig/InvalidNATNameException.java, mm_snmp, tks_1.1.0 00/12/11 21:33:09 $";
}
