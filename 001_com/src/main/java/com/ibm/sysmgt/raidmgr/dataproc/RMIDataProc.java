/*
 * Server-side remote object that exposes a MasterDataProc through two remote methods, invokeMethod
 * and supportsMethod, using the same reflective lookup, logging and exception wrapping as the
 * local data processor. It also builds a serializable proxy that answers name, OS and version
 * queries from values captured once at construction and forwards every other call back to this
 * object.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * <p>
 * Title: RMIDataProc
 * </p>
 * <p>
 * Description: RMI DataProc behavior.
 * </p>
 * 
 */
public class RMIDataProc implements JCRMRemoteIntf {

  private MasterDataProc dataproc = new MasterDataProc();
  private MethodLocator locator = new MethodLocator(dataproc.getClass());
  /**
   * Declared after dataproc so that field is already set when its names and version are captured;
   * these values are never refreshed afterwards.
   */
  private RMIDataProcProxy proxy = new RMIDataProcProxy(this,
      dataproc.getServerName(), dataproc.getOperatingSystem(),
      dataproc.getOperatingSystemVersion(), dataproc.getVersion());

  /**
   * Returns the same proxy on every call; calls made through it arrive at this object's
   * invokeMethod or supportsMethod.
   */
  public RMIDataProcProxy getProxy() {
    return proxy;
  }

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
      throw new DataProcException("LocalDataProc.invokeMethod(" + methodName
          + ")", throwable);
    } catch (Exception e) {
      throwable = e;
      throw new DataProcException("LocalDataProc.invokeMethod(" + methodName
          + ")", throwable);
    } finally {
      if (dataproc.getDataProcLoggingEnabled())
        DataProcLogger.logMethodCallReturn(ret, throwable);
      else if (throwable != null) {
        DataProcLogger.logMethodCall(methodName, args);
        DataProcLogger.logMethodCallReturn(ret, throwable);
      }
    }
    return ret;
  }

  public boolean supportsMethod(String methodName, Object[] args) throws RemoteException {
    try {
      locator.findMethod(methodName, args);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * test
   * 
   */
  public static void main(String[] arg) throws RemoteException {
    // Runs in-process without RMI: one configuration read, then an identify request for
    // DeviceID(0, 0, 0) with enable 0.
    RMIDataProc l = new RMIDataProc();
    RaidObject sys = (RaidSystem) l.invokeMethod("getConfig", null);
    DeviceID devID = new DeviceID(0, 0, 0);
    Object[] args = { devID, new Short((short) 0) };
    System.out.println(l.invokeMethod("identifyPhysicalDrive", args));
    System.out.println(sys.toNestedString(0));
  }

}
