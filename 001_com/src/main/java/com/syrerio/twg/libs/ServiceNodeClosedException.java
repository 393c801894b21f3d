package com.syrerio.twg.libs;

/**
 * Thrown when a ServiceNode, or the ServiceNodeImpl under it, has been closed and can no longer
 * be used.
 */
public class ServiceNodeClosedException extends ServiceNodeException
{
    /**
     * A subclass of ServiceNodeException, so catching that also catches a closed node.
     */
    public ServiceNodeClosedException()
    {
        super("ServiceNode is closed");
    }
}
