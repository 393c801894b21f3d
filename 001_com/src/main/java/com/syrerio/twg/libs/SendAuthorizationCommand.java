package com.syrerio.twg.libs;

/**
 * An authorization request that a ServiceNode passes back into its own receive path instead of
 * sending it on (see ServiceNode.InternalCommandReceive).
 */
public class SendAuthorizationCommand extends Command
{
    /**
     * Package-private: only classes of this package create it.
     */
    SendAuthorizationCommand(long code)
    {
        super(code);
    }
}
