/*
 * Exposes the persistent storage settings through native methods from the PersWrap library, which
 * the static initializer loads once when the class is initialized. Each constructor asks the
 * native side for an object and keeps the returned int in cppObjectRef. Every other method is
 * declared native, so its behavior lives in the library. If loading fails, only a console message
 * is printed and the class still initializes.
 */
package com.ibm.nsi.persist;

/**
 * This class wraps the PersWrap library.
 */
public class WindowsPersistentStorage extends PersistentStorageSubsystem
{
    static
    {
        System.out.println("Loading PersWrap...");

        // A missing library (UnsatisfiedLinkError) and a denied load (SecurityException) are both
        // caught, so class initialization does not fail here. The first native call, which each
        // constructor makes, would then throw UnsatisfiedLinkError instead.
        try
        {
            System.loadLibrary("PersWrap");

            System.out.println("PersWrap loaded successfully.");
        }
        catch (java.lang.UnsatisfiedLinkError e)
        {
            System.out.println("Could not load PersWrap.");
        }
        catch (java.lang.SecurityException e)
        {
            System.out.println("Could not load PersWrap.");
        }
    }

    /**
     * Holds the int returned by constructCppObject. Every constructor sets it, and no Java code in
     * this class reads it.
     */
    private int cppObjectRef;

    /**
     * Behaves the same as passing false to the boolean constructor.
     */
    public WindowsPersistentStorage()
    {
        cppObjectRef = constructCppObject(false);
    }

    public WindowsPersistentStorage(boolean accessRemoteRegistry)
    {
        cppObjectRef = constructCppObject(accessRemoteRegistry);
    }

    public WindowsPersistentStorage(String host, boolean accessRemoteRegistry)
    {
        cppObjectRef = constructCppObject(host, accessRemoteRegistry);
    }

    /**
     * Overrides Object.finalize with library code, which the garbage collector may run before the
     * object is reclaimed.
     */
    public native void finalize();

    /**
     * Each getter and setter maps one to one onto a native function. The setters and flag methods
     * return the library's boolean, except SetTaskState, which returns an int.
     */
    public native boolean IsValid();
    public native boolean ClearToOutOfBoxState();
    public native int     GetNOS();
    public native boolean SetNOS(int NOS);
    public native int     GetLanguage();
    public native boolean SetLanguage(int language);
    public native int     GetCountry();
    public native boolean SetCountry(int country);
    public native int     GetKeyboard();
    public native boolean SetKeyboard(int keyboard);
    public native int     GetNumberOfTasks();
    public native boolean SetNumberOfTasks(int numberOfTasks);
    public native int     GetNextTask();
    public native boolean SetNextTask(int nextTask);
    public native boolean GetTaskState(int taskNumber);
    public native int     SetTaskState(int taskNumber, boolean isCompleted);
    public native int     GetTaskType(int taskNumber);
    public native boolean SetTaskType(int taskNumber, int taskType);
    public native boolean SetExpressInProgress();
    public native boolean ClearExpressInProgress();
    public native boolean IsExpressInProgress();
    public native boolean SetAdvancedInProgress();
    public native boolean ClearAdvancedInProgress();
    public native boolean IsAdvancedInProgress();
    public native boolean SetLinuxBootInProgress();
    public native boolean ClearLinuxBootInProgress();
    public native boolean IsLinuxBootInProgress();
    public native boolean SetReplicationInProgress();
    public native boolean ClearReplicationInProgress();
    public native boolean IsReplicationInProgress();
    public native boolean SetNOSInProgress();
    public native boolean ClearNOSInProgress();
    public native boolean IsNOSInProgress();
    public native boolean SetServeRAIDFirmwareInProgress();
    public native boolean ClearServeRAIDFirmwareInProgress();
    public native boolean IsServeRAIDFirmwareInProgress();
    public native boolean SetSystemPartitionInProgress();
    public native boolean ClearSystemPartitionInProgress();
    public native boolean IsSystemPartitionInProgress();
    public native boolean SetUserDataInUse();
    public native boolean ClearUserDataInUse();
    public native boolean IsUserDataInUse();
    public native boolean SetUserData(int index, byte value);
    public native byte    GetUserData(int index);

    /**
     * Two overloads back the three constructors: one without a host string and one that passes the
     * host along.
     */
    private native int constructCppObject(boolean useRemoteRegistry);
    private native int constructCppObject(String host, boolean useRemoteRegistry);
}
