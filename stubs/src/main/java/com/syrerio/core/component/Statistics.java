// Stand-in for the host framework's component statistics (com.syrerio.core.component): the
// status and load a component reports to its monitor.
package com.syrerio.core.component;

import java.io.Serializable;

public class Statistics implements Serializable {

	private Status status;
	private int load;

	public Statistics(Status status, int load) {
		this.status = status;
		this.load = load;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setLoad(int load) {
		this.load = load;
	}
}
