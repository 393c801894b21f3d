/*
 * Gives callers one entry point to the persistent settings by picking a platform subsystem at
 * construction and forwarding every call to it unchanged. Each constructor checks the os.name
 * system property. A name containing "Windows" selects WindowsPersistentStorage, any other name
 * selects LinuxPersistentStorage, and the same arguments are passed along. The methods add no
 * checks or caching of their own, so results, valid ranges and failure returns are those of the
 * chosen subsystem.
 */
package com.ibm.nsi.persist;

public class PersistentStorageInterface
{
    // Private class level variables
    PersistentStorageSubsystem subsystem = null;
    /**
     * Internal codes returned by getBaseOS; only the comparison against WINDOWS_BASE_OS decides
     * anything.
     */
    private final int WINDOWS_BASE_OS = 0;
    private final int LINUX_BASE_OS = 1;

    public PersistentStorageInterface()
    {
        if (getBaseOS() == WINDOWS_BASE_OS)
            subsystem = new WindowsPersistentStorage();
        else
            subsystem = new LinuxPersistentStorage();
    }

    /**
     * On the Linux side, this constructor and the path variant below neither create nor load the
     * storage accessor. The static state is in place only after a no-argument
     * LinuxPersistentStorage has been built in the process.
     */
    public PersistentStorageInterface(boolean bOverrideWrties)
    {
        if (getBaseOS() == WINDOWS_BASE_OS)
            subsystem = new WindowsPersistentStorage(bOverrideWrties);
        else
            subsystem = new LinuxPersistentStorage(bOverrideWrties);
    }

    public PersistentStorageInterface(String path, boolean bOverrideWrties)
    {
        if (getBaseOS() == WINDOWS_BASE_OS)
            subsystem = new WindowsPersistentStorage(path, bOverrideWrties);
        else
            subsystem = new LinuxPersistentStorage(path, bOverrideWrties);
    }

    /**
     * The match is a case-sensitive substring test, so any os.name containing "Windows" counts,
     * and every other platform is treated as Linux.
     */
    private int getBaseOS()
    {
        if (System.getProperty("os.name").indexOf("Windows") != -1)
            return WINDOWS_BASE_OS;

        return LINUX_BASE_OS;
    }

    /**
     * Forwards to the subsystem's finalize, which is a native method on the Linux side.
     */
    public void finalize()
    {
        subsystem.finalize();
    }

    public boolean IsValid()
    {
        return subsystem.IsValid();
    }

    public boolean ClearToOutOfBoxState()
    {
        return subsystem.ClearToOutOfBoxState();
    }

    public int GetNOS()
    {
        return subsystem.GetNOS();
    }

    /**
     * On the Linux side each setter rewrites the whole stored block and returns whether that store
     * succeeded.
     */
    public boolean SetNOS(int n)
    {
        return subsystem.SetNOS(n);
    }

    public int GetLanguage()
    {
        return subsystem.GetLanguage();
    }

    public boolean SetLanguage(int n)
    {
        return subsystem.SetLanguage(n);
    }

    public int GetCountry()
    {
        return subsystem.GetCountry();
    }

    public boolean SetCountry(int n)
    {
        return subsystem.SetCountry(n);
    }

    public int GetKeyboard()
    {
        return subsystem.GetKeyboard();
    }

    public boolean SetKeyboard(int n)
    {
        return subsystem.SetKeyboard(n);
    }

    public int GetNumberOfTasks()
    {
        return subsystem.GetNumberOfTasks();
    }

    public boolean SetNumberOfTasks(int n)
    {
        return subsystem.SetNumberOfTasks(n);
    }

    public int GetNextTask()
    {
        return subsystem.GetNextTask();
    }

    public boolean SetNextTask(int n)
    {
        return subsystem.SetNextTask(n);
    }

    /**
     * Task numbers are 1-based on the Linux side, so 1..16 are valid.
     */
    public boolean GetTaskState(int n)
    {
        return subsystem.GetTaskState(n);
    }

    /**
     * Returns an int rather than a boolean; on the Linux side it is 1 for success or no change and
     * 0 for a failed store.
     */
    public int SetTaskState(int n, boolean state)
    {
        return subsystem.SetTaskState(n, state);
    }

    public int GetTaskType(int n)
    {
        return subsystem.GetTaskType(n);
    }

    public boolean SetTaskType(int n, int type)
    {
        return subsystem.SetTaskType(n, type);
    }

    /**
     * On the Linux side the flag setters and clearers store only when the flag changes, and
     * otherwise return true.
     */
    public boolean SetExpressInProgress()
    {
        return subsystem.SetExpressInProgress();
    }

    public boolean ClearExpressInProgress()
    {
        return subsystem.ClearExpressInProgress();
    }

    public boolean IsExpressInProgress()
    {
        return subsystem.IsExpressInProgress();
    }

    public boolean SetAdvancedInProgress()
    {
        return subsystem.SetAdvancedInProgress();
    }

    public boolean ClearAdvancedInProgress()
    {
        return subsystem.ClearAdvancedInProgress();
    }

    public boolean IsAdvancedInProgress()
    {
        return subsystem.IsAdvancedInProgress();
    }

    public boolean SetLinuxBootInProgress()
    {
        return subsystem.SetLinuxBootInProgress();
    }

    public boolean ClearLinuxBootInProgress()
    {
        return subsystem.ClearLinuxBootInProgress();
    }

    public boolean IsLinuxBootInProgress()
    {
        return subsystem.IsLinuxBootInProgress();
    }

    public boolean SetReplicationInProgress()
    {
        return subsystem.SetReplicationInProgress();
    }

    public boolean ClearReplicationInProgress()
    {
        return subsystem.ClearReplicationInProgress();
    }

    public boolean IsReplicationInProgress()
    {
        return subsystem.IsReplicationInProgress();
    }

    public boolean SetNOSInProgress()
    {
        return subsystem.SetNOSInProgress();
    }

    public boolean ClearNOSInProgress()
    {
        return subsystem.ClearNOSInProgress();
    }

    public boolean IsNOSInProgress()
    {
        return subsystem.IsNOSInProgress();
    }
    
    public boolean SetServeRAIDFirmwareInProgress()
    {
        return subsystem.SetServeRAIDFirmwareInProgress();
    }

    public boolean ClearServeRAIDFirmwareInProgress()
    {
        return subsystem.ClearServeRAIDFirmwareInProgress();
    }

    public boolean IsServeRAIDFirmwareInProgress()
    {
        return subsystem.IsServeRAIDFirmwareInProgress();
    }

    public boolean SetSystemPartitionInProgress()
    {
        return subsystem.SetSystemPartitionInProgress();
    }

    public boolean ClearSystemPartitionInProgress()
    {
        return subsystem.ClearSystemPartitionInProgress();
    }

    public boolean IsSystemPartitionInProgress()
    {
        return subsystem.IsSystemPartitionInProgress();
    }

    public boolean SetUserDataInUse()
    {
        return subsystem.SetUserDataInUse();
    }

    public boolean ClearUserDataInUse()
    {
        return subsystem.ClearUserDataInUse();
    }

    public boolean IsUserDataInUse()
    {
        return subsystem.IsUserDataInUse();
    }

    /**
     * The user-data index is 0-based, covering 0..4 on the Linux side.
     */
    public boolean SetUserData(int n, byte data)
    {
        return subsystem.SetUserData(n, data);
    }

    public byte GetUserData(int n)
    {
        return subsystem.GetUserData(n);
    }
}
