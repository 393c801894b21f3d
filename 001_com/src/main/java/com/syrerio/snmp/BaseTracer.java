package com.syrerio.snmp;

import java.io.PrintStream;
import java.util.Date;

/**
 * A base tracer implementation.
 */
public class BaseTracer implements ITracer
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    private boolean tracing = false;
    PrintStream traceOutputFile = null;
    
    public BaseTracer()
    {
        // Trace output goes to standard error unless something in the package replaces this field.
        traceOutputFile = System.err;
    }
    
    /**
     * Answer if we're tracing.
     */
    public boolean isTracing()
    {
        return tracing;
    }

    /**
     * Start the tracing session
     */
    public void startTracing()
    {
        // The banner is written before the flag is set, so it appears only if tracing was already
        // on.
        trace( this, "*** Starting SNMP Trace ***" );
        tracing = true;
    }

    /**
     * Stop the tracing
     */
    public void stopTracing()
    {
        // The banner is written while the flag is still set, so it appears only when a session was
        // active.
        trace( this, "*** Stopping SNMP Trace ***" );
        tracing = false;
    }

    /**
     * Performs the trace. <code>o</code> is the source of the trace and
     * <code>message</code> is the trace message. When tracing is active,
     * the current date and the message are written.
     */
    public void trace(Object o, String message)
    {
        // The source object is not used; only the date and the message are printed.
        if( tracing )
            traceOutputFile.println( new Date().toString() 
                                + ":" + message );
    }
}
