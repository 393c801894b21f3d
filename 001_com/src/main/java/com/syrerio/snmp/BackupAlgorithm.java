package com.syrerio.snmp;

/**
 * A custom choice of the address a session switches to after repeated timeouts.
 */
public interface BackupAlgorithm
{
    /**
     * Called for the address to use once timeouts have repeated.
     */
    public String getBackupAddress();
}
