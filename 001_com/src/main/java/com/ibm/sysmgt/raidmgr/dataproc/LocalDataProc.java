/*
 * Runs DataProcIntf calls inside the local process: it finds a MasterDataProc method by name and
 * arguments and invokes it reflectively on one shared instance. Name, OS and version queries go
 * straight to that instance. invokeMethod logs the call and its result when logging is on for the
 * instance, and logs failures even when it is off.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * This class implements the DataProcIntf interface and provides
 * local access to the data processing capabilities of the system.
 * All function calls are reflected to its instance of MasterDataProc.
 */
public class LocalDataProc implements DataProcIntf {

    private MasterDataProc dataproc = new MasterDataProc();
    /**
     * Methods are looked up on MasterDataProc's class, the same type as the target that
     * invokeMethod calls.
     */
    private MethodLocator locator = new MethodLocator(dataproc.getClass());

    /**
     * This passes all methods to the local instance of MasterDataProc
     *
     */
    public synchronized Object invokeMethod(String methodName, Object[] args) throws RemoteException {
        Throwable throwable = null;
        Object ret = null;
        try {
            if (dataproc.getDataProcLoggingEnabled())
                DataProcLogger.logMethodCall(methodName, args);
            Method m = locator.findMethod(methodName, args);
            ret = m.invoke(dataproc, args);
        } catch (InvocationTargetException e) {
            throwable = e.getTargetException();
            throw new DataProcException("LocalDataProc.invokeMethod(" + methodName + ")", throwable);
        } catch (Exception e) {
            throwable = e;
            throw new DataProcException("LocalDataProc.invokeMethod(" + methodName + ")", throwable);
        } finally {
            // With logging off, a failure still writes both the call and its outcome, because the
            // call was not logged on entry.
            if (dataproc.getDataProcLoggingEnabled())
                DataProcLogger.logMethodCallReturn(ret, throwable);
            else if (throwable != null) {
                DataProcLogger.logMethodCall(methodName, args);
                DataProcLogger.logMethodCallReturn(ret, throwable);
            }
        }
        return ret;
    }

    /**
     * Reports whether a matching method exists without invoking it; any lookup exception counts as
     * false.
     */
    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException {
        try {
            locator.findMethod(methodName, args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getServerName() {
        return dataproc.getServerName();
    }

    public String getOperatingSystem() {
        return dataproc.getOperatingSystem();
    }

    public String getOperatingSystemVersion() {
        return dataproc.getOperatingSystemVersion();
    }

    public String getVersion() {
        return dataproc.getVersion();
    }

    /**
     * test: prints the local configuration
     */

    public static void main(String[] arg) throws RemoteException {
        RaidObject sys = (RaidSystem) new LocalDataProc().invokeMethod("getConfig", null);
        System.out.println(sys.toNestedString(0));
    }
}
