package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteException;

/**
 * A failure inside a data proc, passed to the caller of invokeMethod with the exception that
 * caused it. GUIDataProc tells it apart from a broken connection.
 */
public class DataProcException extends JCRMRemoteException
{
	static final long serialVersionUID = -3105342768640517437L;

	public DataProcException(String s)
	{
		super(s);
	}

	/**
	 * Keeps the cause so the caller sees the original failure as well as this message.
	 */
	public DataProcException(String s, Throwable nestedException)
	{
		super(s, nestedException);
	}
}
