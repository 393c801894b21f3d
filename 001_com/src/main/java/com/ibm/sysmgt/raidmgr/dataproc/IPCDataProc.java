/*
 * Runs DataProc calls in the same process against one MasterDataProc. A MethodLocator, built over
 * that instance's class, resolves each call by method name and argument array, and the method is
 * then called reflectively. invokeMethod is synchronized, so one instance runs a single call at a
 * time. Every failure, including a name the locator cannot resolve, leaves as a DataProcException
 * that names the method. The four server-description getters read the wrapped instance directly,
 * without going through reflection.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

public class IPCDataProc implements DataProcIntf {
    private MasterDataProc dataproc;
    private MethodLocator locator;

    public IPCDataProc() {
        super();
        dataproc = new MasterDataProc();
        locator = new MethodLocator(dataproc.getClass());
    }

    /**
     * When logging is on, the call is logged first and its result or throwable in the finally
     * block. When logging is off, the call and its throwable are both logged only if it failed, so
     * failures are always recorded. The finally block runs before the DataProcException
     * propagates, so param is already set there.
     */
    public synchronized Object invokeMethod(String name, Object[] args) throws RemoteException {
        Object ob = null;
        Throwable param = null;
        try
        {
            if(dataproc.getDataProcLoggingEnabled())
            {
                DataProcLogger.logMethodCall(name, args);
            }
            ob = locator.findMethod(name, args).invoke(dataproc, args);
        }
        catch(InvocationTargetException ite)
        {
            // Unwraps the reflection wrapper so the DataProcException carries the method's own
            // throwable.
            param = ite.getTargetException();
            throw new DataProcException((new StringBuffer()).append("IPCDataProc.invokeMethod(").append(name).append(")").toString(), param);
        }
        catch(Exception e)
        {
            param = e;
            throw new DataProcException((new StringBuffer()).append("IPCDataProc.invokeMethod(").append(name).append(")").toString(), param);
        }
        finally
        {
            if(dataproc.getDataProcLoggingEnabled())
            {
                DataProcLogger.logMethodCallReturn(ob, param);
            } else
            if(param != null)
            {
                DataProcLogger.logMethodCall(name, args);
                DataProcLogger.logMethodCallReturn(ob, param);
            }
        }
        return ob;
    }

    /**
     * Only resolves the method and never invokes it; any resolution exception is reported as
     * false.
     */
    public boolean supportsMethod(String name, Object[] args) throws RemoteException {
        try {
            locator.findMethod(name, args);
            return true;
        }
        catch(Exception e) {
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
     * Sample run: fetches the configuration, then calls identifyPhysicalDrive with DeviceID(0, 0,
     * 0) and a short 0, printing that result and the nested configuration text.
     */
    public static void main(String args[]) throws RemoteException {
        IPCDataProc dpir = new IPCDataProc();
        RaidObject config = (RaidSystem)dpir.invokeMethod("getConfig", null);

        Object[] paramsIdentifyPhysicalDrive = new Object[2];
        paramsIdentifyPhysicalDrive[0] = new DeviceID(0, 0, 0);
        paramsIdentifyPhysicalDrive[1] = new Short((short)0);
        System.out.println(dpir.invokeMethod("identifyPhysicalDrive", paramsIdentifyPhysicalDrive));

        System.out.println(config.toNestedString(0));
    }
}
