// Stand-in for the management server alert manager (com.syrerio.twg.alertmgr); only the members the
// project calls, written from its callers.
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.Serializable;

/**
 * The command that publishes an event type or its details to the alert manager's service node.
 */
public class TWGPublishCommand extends Command
{
    static final long PUBLISH_EVENT_TYPE = 0x4101;
    static final long PUBLISH_DETAIL = 0x4102;

    public TWGPublishCommand(TWGPublishEventType eventType) throws NotSerializableException
    {
        this(PUBLISH_EVENT_TYPE, eventType);
    }

    public TWGPublishCommand(TWGPublishDetail detail) throws NotSerializableException
    {
        this(PUBLISH_DETAIL, detail);
    }

    private TWGPublishCommand(long code, Serializable what) throws NotSerializableException
    {
        super(code);
        SetDestinationAddress(SendEvent.ALERT_MANAGER);
        AddObjectAsInputParm(what);
    }
}
