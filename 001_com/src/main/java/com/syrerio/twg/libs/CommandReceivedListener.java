package com.syrerio.twg.libs;

/**
 * Handles the commands of one command code (or all of them, as the default listener) that arrive
 * on a ServiceNode.
 */
public interface CommandReceivedListener
{
    /**
     * Handles a received command; the output parameters and return code set here go back to
     * the sender.
     *
     * @return false to have the ServiceNode closed
     */
    public boolean CommandReceived(ServiceNode sn, Command cmd);
}
