/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

public class MethodNotSupportedException extends java.lang.RuntimeException
{
	static final long serialVersionUID = 6277965616266709018L;

	public MethodNotSupportedException()
	{
	}

	public MethodNotSupportedException(String s)
	{
		super(s);
	}
}
