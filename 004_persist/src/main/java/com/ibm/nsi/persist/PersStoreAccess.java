/*
 * Abstracts raw read, write and size access to the stored byte block.
 */
package com.ibm.nsi.persist;

interface PersStoreAccess
{
    byte[] getPersistentData();

    boolean setPersistentData(byte[] buffer);

    int getNumberOfStorageBytesAvailable();
}
