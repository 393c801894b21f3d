package com.syrerio.twg.libs;

/**
 * Thrown when a ServiceNode is needed but no ServiceNodeImplFactory has been set with
 * ServiceNode.SetServiceNodeFactory.
 */
public class BadServiceNodeImplException extends ServiceNodeException
{
    public BadServiceNodeImplException()
    {
        // The message is fixed; nothing about the failed call is kept.
        super("No ServiceNodeImplFactory has been set");
    }
}
