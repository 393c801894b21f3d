// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

/**
 * The managed objects a task activation acts on.
 */
public class TWGTaskClients
{
    private TWGObject[] clients;

    public TWGTaskClients(TWGObject[] clients)
    {
        this.clients = clients;
    }

    public TWGObject[] getAllClients()
    {
        return clients;
    }
}
