package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Exception class for Bad return code from native layer.
 */

public class BadReturnCodeException extends RemoteException 
implements Serializable
{
	/**
	 * As a RemoteException it can be declared on remote methods and travel to the caller.
	 */
	static final long serialVersionUID = 725992632273589396L;

	public BadReturnCodeException()
	{
		super();
	}

	public BadReturnCodeException(String message) 
	{        
		super(message);
	}
}
