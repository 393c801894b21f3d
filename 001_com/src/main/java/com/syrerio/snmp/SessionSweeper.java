package com.syrerio.snmp;

import com.syrerio.util.Timer;
import com.syrerio.util.TimerService;
import com.syrerio.util.Wakeable;

// Periodically closes and removes sessions that have been idle too long
public class SessionSweeper implements Wakeable
{
    private final static String COPYRIGHT
            = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

	private static final int DEFAULT_INTERVAL = 1440; // default for sweep interval, in minutes
	private static final int DEFAULT_IDLE_TIME = 720; // default for idle sessions, in minutes

    Timer timer = null;

    public SessionSweeper()
	{
		// time to wakeup
		com.syrerio.util.configuration.Preferences pref =
			com.syrerio.util.configuration.ExtendedPreferences.forName("/com/syrerio/snmp");
		int timeout = pref.getInt("cleanUpInterval", DEFAULT_INTERVAL);
		// wakeUp schedules the next sweep itself and replaces timer, so stop always cancels
		// whichever wakeup is currently pending.
		timer = TimerService.scheduleWakeUp(this.convertTime(timeout), this);
	}

	// minutes to milliseconds
	private int convertTime(int time)
	{
		// Minutes to milliseconds; the default interval of 1440 minutes gives 86,400,000 ms.
		return(time * 60 *1000);
	}

	// stop this sweeper
    public void stop()
	{
        TimerService.cancelWakeUp(timer);
    }

    public void wakeUp(Object arg)
	{
		if (SnmpV1API.isTracing())
			SnmpV1API.trace("SessionSweeper - sweeping for stale sessions");
		com.syrerio.util.configuration.Preferences pref =
			com.syrerio.util.configuration.ExtendedPreferences.forName("/com/syrerio/snmp");
		// Reread on every sweep, so a changed preference takes effect at the next wakeup without a
		// restart.
		int allowedIdleTime = pref.getInt("allowedIdleTime", DEFAULT_IDLE_TIME);
		allowedIdleTime = this.convertTime(allowedIdleTime);

		// pull out the Hashtable
		java.util.Hashtable sessions = com.syrerio.snmp.SnmpSessionFactory.getSessions();
		// check the time
		long oldestAllowed = System.currentTimeMillis();
		oldestAllowed -= allowedIdleTime;
		java.util.Enumeration keys = sessions.keys();
		java.util.Enumeration elements = sessions.elements();
		// Keys are collected during the scan and removed afterwards, so the table is not changed
		// while its keys are being enumerated.
		java.util.Vector removeThese = new java.util.Vector();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			SnmpSession session = (SnmpSession)sessions.get(key);
			// A key may have been removed by another thread between keys() and get().
			if (session != null)  // make sure it hasn't been deleted
			{
				if (SnmpV1API.isTracing())
					SnmpV1API.trace("SessionSweeper - working on session - " + session.toString());
				long lastUsed = session.stats.getLastUsed();
				// With the default of 720 minutes, a session last used more than 43,200,000 ms ago
				// is removed.
				if (lastUsed < oldestAllowed)
				{
					removeThese.addElement(key);
				} // if
			} // if
		} // while
		if (!removeThese.isEmpty())
		{
			int count = removeThese.size();

			for (int i = 0; i < count; i++)
			{
				if (SnmpV1API.isTracing())
					SnmpV1API.trace("SessionSweeper - removing session - " + removeThese.elementAt(i));
				SnmpSession session = (SnmpSession)sessions.remove((String)removeThese.elementAt(i));
				// try closing it as well
				session.close();
			} // for
		} // if removeThese
		// The interval is also reread here, so the next sweep uses the current setting.
		int timeout = pref.getInt("cleanUpInterval", DEFAULT_INTERVAL);
		timer = TimerService.scheduleWakeUp(convertTime(timeout), this);
    } // wakeUp

}
