package com.syrerio.core.ipconfig;

/**
 * Exception that occurs when an IP node that is not correct is used.
 */
public class InvalidIPNodeValueException extends IPConfigException
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)49 1.1 snmp/src/com/syrerio/core/ipconfig/InvalidIPNodeValueException.java, mm_snmp, tks_1.1.0 00/12/11 21:34:12 $";
}
