/*
 * Declares the operations any concrete subclass must supply. These are a validity check, a reset
 * to out-of-box state, and get/set pairs for the numeric settings: NOS, language, country,
 * keyboard, task count and next task. They also include per-task state and type, set/clear/query
 * triples for eight progress flags, and indexed user-data bytes. PersistentStorageInterface holds
 * one instance of a subclass and forwards each call to it, so this class fixes the set of methods
 * that facade can offer.
 */
package com.ibm.nsi.persist;

public abstract class PersistentStorageSubsystem
{
    /**
     * All three constructors are empty, so any arguments a subclass passes up are ignored here.
     */
    public PersistentStorageSubsystem()
    {
    }

    public PersistentStorageSubsystem(boolean bOverrideWrites)
    {
    }

    public PersistentStorageSubsystem(String strDiskId, boolean bOverrideWrites)
    {
    }

    /**
     * finalize is redeclared abstract, so every concrete subclass must provide its own.
     */
    public abstract void finalize();

    public abstract boolean IsValid();

    public abstract boolean ClearToOutOfBoxState();

    public abstract int GetNOS();

    public abstract boolean SetNOS(int n);

    public abstract int GetLanguage();

    public abstract boolean SetLanguage(int n);

    public abstract int GetCountry();

    public abstract boolean SetCountry(int n);

    public abstract int GetKeyboard();

    public abstract boolean SetKeyboard(int n);

    public abstract int GetNumberOfTasks();

    public abstract boolean SetNumberOfTasks(int n);

    public abstract int GetNextTask();

    public abstract boolean SetNextTask(int n);

    /**
     * Task methods take a task number n, while the user-data methods take an index into a byte
     * array.
     */
    public abstract boolean GetTaskState(int n);

    /**
     * SetTaskState is the only setter that returns int rather than boolean.
     */
    public abstract int SetTaskState(int n, boolean state);

    public abstract int GetTaskType(int n);

    public abstract boolean SetTaskType(int n, int type);

    public abstract boolean SetExpressInProgress();

    public abstract boolean ClearExpressInProgress();

    public abstract boolean IsExpressInProgress();

    public abstract boolean SetAdvancedInProgress();

    public abstract boolean ClearAdvancedInProgress();

    public abstract boolean IsAdvancedInProgress();

    public abstract boolean SetLinuxBootInProgress();

    public abstract boolean ClearLinuxBootInProgress();

    public abstract boolean IsLinuxBootInProgress();

    public abstract boolean SetReplicationInProgress();

    public abstract boolean ClearReplicationInProgress();

    public abstract boolean IsReplicationInProgress();

    public abstract boolean SetNOSInProgress();

    public abstract boolean ClearNOSInProgress();

    public abstract boolean IsNOSInProgress();
    
    public abstract boolean SetServeRAIDFirmwareInProgress();

    public abstract boolean ClearServeRAIDFirmwareInProgress();

    public abstract boolean IsServeRAIDFirmwareInProgress();

    public abstract boolean SetSystemPartitionInProgress();

    public abstract boolean ClearSystemPartitionInProgress();

    public abstract boolean IsSystemPartitionInProgress();
    
    public abstract boolean SetUserDataInUse();

    public abstract boolean ClearUserDataInUse();

    public abstract boolean IsUserDataInUse();

    public abstract boolean SetUserData(int n, byte data);

    public abstract byte GetUserData(int n);
}
