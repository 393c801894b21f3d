// Stand-in for the host framework's component status (com.syrerio.core.component): a condition
// code and a run status (1 stopped, 2 running, 3 starting, 4 stopping).
package com.syrerio.core.component;

import java.io.Serializable;

public class Status implements Serializable {

	private int condition;
	private int runStatus;

	public Status() {
		this(0, 0);
	}

	public Status(int condition) {
		this(condition, 0);
	}

	public Status(int condition, int runStatus) {
		this.condition = condition;
		this.runStatus = runStatus;
	}

	public void setRunStatus(int runStatus) {
		this.runStatus = runStatus;
	}

	public String toString() {
		String[] names = { "unknown", "stopped", "running", "starting", "stopping" };
		String run = (runStatus >= 0 && runStatus < names.length) ? names[runStatus] : String.valueOf(runStatus);
		return "condition=" + condition + " run=" + run;
	}
}
