// Stand-in for the logging library's logger interface (com.ibm.logging).
package com.ibm.logging;

public interface ILogger {

	public void text(long type, Object source, String component, String text);
}
