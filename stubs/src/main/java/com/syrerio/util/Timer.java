// Stand-in for the host framework's timer handle (com.syrerio.util).
package com.syrerio.util;

import java.util.TimerTask;

public class Timer extends TimerTask {

	private Wakeable target;

	Timer(Wakeable target) {
		this.target = target;
	}

	public void run() {
		target.wakeUp(null);
	}
}
