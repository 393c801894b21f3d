// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * What the console hands a task window it starts: the engine's activation ID, the managed
 * objects and the title of the target.
 */
public class TWGTaskActivator
{
    private long engActID;
    private TWGMoidList moid;
    private String targetTitle;

    public TWGTaskActivator(long engActID, TWGMoidList moid, String targetTitle)
    {
        this.engActID = engActID;
        this.moid = moid;
        this.targetTitle = targetTitle;
    }

    public long getEngActID()
    {
        return engActID;
    }

    public TWGMoidList getMoid()
    {
        return moid;
    }

    public String getTargetTitle()
    {
        return targetTitle;
    }
}
