// Stand-in for the host framework's timer service (com.syrerio.util): one daemon thread runs the
// wake-ups.
package com.syrerio.util;

public class TimerService {

	private static java.util.Timer thread = new java.util.Timer("util.TimerService", true);

	public static Timer scheduleWakeUp(int msec, Wakeable target) {
		Timer t = new Timer(target);
		thread.schedule(t, msec);
		return t;
	}

	public static void cancelWakeUp(Timer t) {
		if (t != null)
			t.cancel();
	}
}
