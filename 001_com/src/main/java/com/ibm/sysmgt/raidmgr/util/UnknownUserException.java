/*
 * Checked exception with an optional message; the fixed serialVersionUID keeps its serialized
 * class version stable.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

public class UnknownUserException
	extends Exception
	implements Serializable
{
	static final long serialVersionUID = -3967693815394899447L;

	public
	UnknownUserException()
	{
		super();
	}

	public
	UnknownUserException(
	String message)
	{
		super(message);
	}
}
