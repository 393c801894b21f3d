package com.syrerio.twg.libs;

/**
 * Thrown when a Command operation is asked of a ServiceNode in raw mode, which only passes
 * buffers.
 */
public class ServiceNodeModeException extends ServiceNodeException
{
    /**
     * The message is fixed and does not say which node was asked.
     */
    public ServiceNodeModeException()
    {
        super("ServiceNode is in raw mode");
    }
}
