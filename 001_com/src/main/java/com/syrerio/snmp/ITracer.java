package com.syrerio.snmp;

/**
 * Interface defining a tracing mechanism. The intent is to provide a
 * simple method for user to write trace records in a simple readable
 * format.
 */
public interface ITracer {
    /**
     * Return status indicating if the library is actively tracing. 
     */
    public boolean isTracing();
    
    /**
     * Start the tracing session.
     */
    public void startTracing();
    /**
     * Stop the tracing session.
     */
    public void stopTracing();
    
    /**
     * Write a trace message.
     * 
     * @param obj source of object being traced
     * @param msg trace string message
     */
    public void trace(Object obj, String msg);
}
