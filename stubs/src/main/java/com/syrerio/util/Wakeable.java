// Stand-in for the host framework's timer callback (com.syrerio.util).
package com.syrerio.util;

public interface Wakeable {

	public void wakeUp(Object userData);
}
