// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

public class TWGExtensionTermException extends Exception
{
    public TWGExtensionTermException()
    {
    }

    public TWGExtensionTermException(String message)
    {
        super(message);
    }
}
