// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

public class TWGTaskCreationException extends Exception
{
    public TWGTaskCreationException()
    {
    }

    public TWGTaskCreationException(String message)
    {
        super(message);
    }
}
