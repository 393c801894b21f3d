/*
 * Runs data-processing operations by name with an Object argument array, which supportsMethod can
 * check first; both may throw RemoteException, and four getters report server and version.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import java.rmi.RemoteException;

public interface DataProcIntf
{
  public Object invokeMethod(String methodName, Object[] methodArgs) throws RemoteException;

  public boolean supportsMethod(String methodName, Object[] methodArgs) throws RemoteException;

  // Server and version information
  public String getOperatingSystem();
  public String getOperatingSystemVersion();
  public String getServerName();
  public String getVersion();
}
