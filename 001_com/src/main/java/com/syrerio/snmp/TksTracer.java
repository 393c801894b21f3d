/*
 * Adapts ITracer to a trace logger named snmp from the logging factory, using the logger's gate
 * flag to switch tracing on and off.
 */
package com.syrerio.snmp;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.util.logging.LogManagerFactory;

public class TksTracer implements ITracer {

	private final static String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n5698-TKS\n\nCopyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";
	ILogger tracer = null;
	
	public TksTracer() {
		// Construct a logger
		tracer = LogManagerFactory.getTraceLogger("snmp");
	}

	public boolean isTracing() {
		// The logger must implement IGate, or this cast throws ClassCastException.
		if ( ((IGate)tracer).isLogging() == true ) return true;

		else return false;
	}

	public void startTracing() {
		((IGate)tracer).setLogging(true);
		// The banner is written after logging is enabled, so it marks the start of the trace.
		this.trace(this, "*** Starting SNMP Trace ***");
	}

	public void stopTracing() {
		((IGate)tracer).setLogging(false);
		this.trace(this, "*** Stopping SNMP Trace ***");
	}

	public void trace(Object o, String message) {
		// Every message carries the caller object as its source and the component label SNMP.
		tracer.text(262144L, o, "SNMP", message);
	}
}
