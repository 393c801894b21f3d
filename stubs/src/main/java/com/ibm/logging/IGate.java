// Stand-in for the logging library's on/off gate (com.ibm.logging).
package com.ibm.logging;

public interface IGate {

	public boolean isLogging();

	public void setLogging(boolean on);
}
