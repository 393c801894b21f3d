// Stand-in for the host framework's component test result (com.syrerio.core.component).
package com.syrerio.core.component;

import java.io.Serializable;

public class TestStatus implements Serializable {

	private int result;

	public TestStatus(int result) {
		this.result = result;
	}
}
