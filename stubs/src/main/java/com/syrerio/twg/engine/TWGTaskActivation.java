// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * One activation of a subtask on some managed objects.
 */
public class TWGTaskActivation extends TWGObject
{
    private TWGTask subtask;
    private TWGTaskClients clients;
    private long serverActID;

    public TWGTaskActivation(long objectID, TWGTask subtask, TWGTaskClients clients, long serverActID)
    {
        super(objectID);
        this.subtask = subtask;
        this.clients = clients;
        this.serverActID = serverActID;
    }

    public TWGTask getSubtask()
    {
        return subtask;
    }

    public TWGTaskClients getClients()
    {
        return clients;
    }

    public long getServerActID()
    {
        return serverActID;
    }
}
