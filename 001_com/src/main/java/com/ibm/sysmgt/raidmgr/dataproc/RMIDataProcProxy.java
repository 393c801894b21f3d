package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * This class acts as a proxy that implements the
 * DataProcIntf interface locally and forwards
 * method invocations to a remote data processor,
 * while answering name, OS and version queries
 * from the values it was created with.
 *
 */
public class RMIDataProcProxy implements DataProcIntf, Serializable {

    /**
        Fixed serial version so serialized proxies stay compatible.
    */
    static final long serialVersionUID = 9173810085426098332L;

    /**
     * Only invokeMethod and supportsMethod go through this reference. The four strings below are
     * answered locally without any remote call.
     */
    private JCRMRemoteIntf dataproc;
    private String serverName;
    private String operatingSystem;
    private String operatingSystemVersion;
    private String version;

    /**
     * Creates a proxy around the given remote reference.
     */
    RMIDataProcProxy(JCRMRemoteIntf dataproc, String serverName, String operatingSystem, String operatingSystemVersion, String version) {
        // Package-private, so only classes in this package, such as RMIDataProc, create proxies.
        this.dataproc = dataproc;
        this.serverName = serverName;
        this.operatingSystem = operatingSystem;
        this.operatingSystemVersion = operatingSystemVersion;
        this.version = version;
    }

    public Object invokeMethod(String methodName, Object[] args) throws RemoteException {
        // A RemoteException from the remote side passes straight through to the caller.
        return dataproc.invokeMethod(methodName, args);
    }

    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException {
        return dataproc.supportsMethod(methodName, args);
    }

    public String getServerName() {
        return serverName;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    public String getVersion() {
        return version;
    }

}
