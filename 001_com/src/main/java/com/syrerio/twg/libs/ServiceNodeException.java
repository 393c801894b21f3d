package com.syrerio.twg.libs;

/**
 * Signals a failure of a ServiceNode or of the transport underneath it.
 */
public class ServiceNodeException extends Exception
{
    /**
     * A checked exception: callers of the transport must handle or declare it.
     */
    public ServiceNodeException(String msg)
    {
        super(msg);
    }
}
