// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;

/**
 * Sends events to the alert manager, the service node named ALERT_MANAGER.
 */
public class SendEvent
{
    /** The name of the alert manager's service node. */
    public static final String ALERT_MANAGER = "AlertManager";

    static final long SEND_EVENT = 0x4100;

    /** Sends the event without waiting for the alert manager. */
    public static boolean asynch(ServiceNode node, TWGBaseEvent event)
        throws NotSerializableException, ServiceNodeClosedException, ServiceNodeException, InterruptedException
    {
        Command command = new Command(SEND_EVENT);
        command.SetDestinationAddress(ALERT_MANAGER);
        command.AddObjectAsInputParm(event);
        return node.SendAsynchCommand(command);
    }
}
