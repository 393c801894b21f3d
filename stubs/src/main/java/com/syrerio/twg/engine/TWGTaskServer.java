// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * The server side of a task: activated with the task, told of each subtask activation. Once
 * activated, the engine runs its command loop (run) in a thread of its own.
 */
public interface TWGTaskServer extends Runnable
{
    public boolean serverActivate(TWGTask task);

    public void serverDeactivate();

    /** @return 0 when the subtask is accepted */
    public int subtaskActivate(TWGTaskActivation activation);

    public void subtaskDeactivate(TWGTaskActivation activation);
}
