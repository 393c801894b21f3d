/*
 * Stores each value wrapped in a TimedObject and, each time its JCRMTimer fires alarmFired,
 * removes entries whose age since their last get or put exceeds expireTime.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class 
TimedCacheHashtable
extends Hashtable
implements TimerListener
{
	private long		expireTime;
	private JCRMTimer		timer;

	public
	TimedCacheHashtable(
			long expireTime)
	{
		this.expireTime = expireTime;
		this.timer = new JCRMTimer(this, expireTime);
		timer.start();
	} 

	public synchronized void
	alarmFired()
	{
		/* Search through the entire hash table for expired
			TimedObjects and remove them. */
		Enumeration keys = super.keys();
		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			TimedObject timedObject = 
				(TimedObject) super.get(key);
			// Ages are in milliseconds. With expireTime 60000, an entry last read 90000 ms ago is
			// removed, and one read 30000 ms ago stays.
			if (timedObject != null)
				if (timedObject.getAge() > expireTime) {
					this.remove(key);
				}
		}
		System.gc();
	}

	public synchronized Object
	get(
			Object realKey)
	{
		// Unwrapping through getObject also resets the entry's age, so each read postpones its
		// removal.
		TimedObject timedObject =
			(TimedObject) super.get(realKey);
		if (timedObject != null) {
			return timedObject.getObject();
		} else {
		return null;
	}
		
	} 

		public synchronized Object
	put(
			Object key, 
		Object object)
	{
return super.put(key, new TimedObject(object));
	}

}
