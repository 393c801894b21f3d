// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

import java.util.Hashtable;

/**
 * A task (or subtask) of the server, known by its ID. The tasks made so far are registered.
 */
public class TWGTask
{
    private static Hashtable tasks = new Hashtable();

    private String id;

    public TWGTask(String id)
    {
        this.id = id;
        tasks.put(id, this);
    }

    public String getID()
    {
        return id;
    }

    /** The task of that ID, or null when none was made. */
    static TWGTask find(String id)
    {
        return (TWGTask) tasks.get(id);
    }

    /** Whether a task of that ID was made. */
    public static boolean isTaskID(String id)
    {
        return tasks.containsKey(id);
    }
}
