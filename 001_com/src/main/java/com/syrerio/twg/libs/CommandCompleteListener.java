package com.syrerio.twg.libs;

/**
 * Told when a command it was given to has completed: answered, failed or timed out.
 */
public interface CommandCompleteListener
{
    /**
     * The command passed is the one that has completed.
     */
    public void CommandComplete(Command cmd);
}
