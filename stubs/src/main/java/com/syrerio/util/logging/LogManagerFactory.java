// Stand-in for the host framework's log manager (com.syrerio.util.logging): message loggers write
// to standard output; trace loggers do so only while their gate is open.
package com.syrerio.util.logging;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Date;

public class LogManagerFactory {

	public static ILogger getMessageLogger(String name) {
		return new Logger(name, true);
	}

	public static ILogger getTraceLogger(String name) {
		return new Logger(name, false);
	}

	static class Logger implements ILogger, IGate {
		private String name;
		private boolean logging;

		Logger(String name, boolean logging) {
			this.name = name;
			this.logging = logging;
		}

		public boolean isLogging() {
			return logging;
		}

		public void setLogging(boolean on) {
			logging = on;
		}

		public void text(long type, Object source, String component, String text) {
			if (logging)
				System.out.println(new Date() + " " + name + " " + component + ": " + text);
		}
	}
}
