package com.syrerio.twg.libs;

/**
 * A command a ServiceNode sends for its own housekeeping, such as checking that a peer is still
 * there; the listener it is given is told when it completes.
 */
public class ServiceNodeInternalCommand extends Command
{
    private CommandCompleteListener listener;

    /**
     * listener may be null.
     */
    public ServiceNodeInternalCommand(int code, CommandCompleteListener listener)
    {
        super(code);
        this.listener = listener;
    }

    public void CommandComplete()
    {
        // Without a listener, completion is not reported anywhere.
        if (listener != null)
            listener.CommandComplete(this);
    }
}
