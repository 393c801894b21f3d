/*
 * Pairs an int result with a StorRet status, both settable, so one call can return a value
 * together with its outcome; a new instance starts with a fresh StorRet and a value of zero.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class IntRet implements Cloneable, Serializable, Debuggable
{

	static final long	serialVersionUID	= -7529366298826419009L;

	private StorRet sRet;
	private int intValue;

	public IntRet()
	{
		this.sRet = new StorRet();
		this.intValue = 0;
	}

	public void setInt(int intValue)
	{
		this.intValue = intValue;
	}

	public int getInt()
	{
		return intValue;
	}

	public void setRet(StorRet sRet)
	{
		this.sRet = sRet;
	}

	public StorRet getRet()
	{
		return sRet;
	}

	/**
	 * Returns a string containing diagnostic information about <code>this</code>.
	 * 
	 * @return A string containing diagnostic information about <code>this</code>.
	 */
	@Override
	public String toDebugString()
	{
		StringBuffer sb = new StringBuffer();
		String nl = System.getProperty("line.separator");
		sb.append("IntRet").append(nl);
		// setRet accepts null, so the debug text puts a placeholder there instead of calling
		// toDebugString on a null status.
		sb.append(sRet == null ? "null IntRet" : sRet.toDebugString()).append(nl);
		sb.append(intValue);
		return sb.toString().trim();
	}

}
