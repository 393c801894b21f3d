// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * The managed object IDs a task was started on.
 */
public class TWGMoidList
{
    private long[] moids;

    public TWGMoidList(long[] moids)
    {
        this.moids = moids;
    }

    public long GetValue(int index)
    {
        return moids[index];
    }
}
