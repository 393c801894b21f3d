/*
 * Declares a remote operation that runs a named method with arguments.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteDataProcIntf
    extends Remote
{
    public Object invokeMethod(String methodName, Object[] argList) throws RemoteException;
}
