package com.ibm.sysmgt.raidmgr.util;

/**
 * Wraps an object together with the time it was last accessed.
 */
public class TimedObject
{
	private long		time;
	private Object		object;

	public
	TimedObject(
		Object o)
	{
		this.object = o;
		// Age starts at zero when the object is wrapped.
		updateTime();
	} 

	public long
	getAge()
	{
		// Uses wall-clock time, so changing the system clock changes the age.
		return System.currentTimeMillis() - time;
	} 

	public Object
	getObject()
	{
		// Reading the object resets its age.
		updateTime();
		return object;
	} 

	private void
	updateTime()
	{
		time = System.currentTimeMillis();
	} 
}
