package com.syrerio.core.ipconfig;

/**
 * Base exception for IP configuration errors.
 */
public class IPConfigException extends java.lang.Exception
{

	/**
	 * Revision marker kept as a string constant; it is never read by the class.
	 */
	private static final String sClassRevision = "$Revision: @(#)38 1.1 snmp/src/com/syrerio/core/ipconfig/IPConfigException.java, mm_snmp, tks_1.1.0 00/12/11 21:32:16 $";

	/**
	 * Creates a new <tt>IPConfigException</tt> without a detail
	 * message.
	 */
	public IPConfigException()
	{
		// No detail message, so getMessage() returns null; callers must tell failures apart by
		// subclass instead.
		super();
	}

	/**
	 * Constructs an <tt>IPConfigException</tt> with the specified
	 * detail message.
	 * @param   s   the detail message.
	 */
	public IPConfigException(String s)
	{
		// The message is only descriptive; every subclass shown adds no fields, so the type
		// carries the failure kind.
		super(s);
	}
}
