// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * An object of the server, known by its object ID.
 */
public class TWGObject
{
    private long objectID;

    public TWGObject(long objectID)
    {
        this.objectID = objectID;
    }

    public long ObjectID() throws InvalidObjectIDException
    {
        if (objectID == 0)
            throw new InvalidObjectIDException("no object ID");
        return objectID;
    }
}
