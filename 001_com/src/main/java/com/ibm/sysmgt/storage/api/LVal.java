/*
 * Wraps a mutable long in a boxed Long field, which starts at zero when no value is given.
 */
package com.ibm.sysmgt.storage.api;

public class LVal extends StorageData implements Cloneable
{

	public Long l;

	public LVal()
	{
		l = new Long((long)0);
	}

	public LVal(long l)
	{
		this.l = new Long(l);
	}

	public void setLong(long l)
	{
		this.l = null;
		this.l = new Long(l);
	}

	public long getLong()
	{
		return l.longValue();
	}

}
