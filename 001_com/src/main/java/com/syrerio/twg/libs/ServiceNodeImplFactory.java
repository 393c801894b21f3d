package com.syrerio.twg.libs;

/**
 * Creates the ServiceNodeImpls of one transport and holds the settings it shares among them.
 */
public interface ServiceNodeImplFactory
{
    public ServiceNodeImpl CreateServiceNode(String name)
        throws ServiceNodeException;

    /**
     * @return true if a service node of this name can be reached now
     */
    public boolean ConnectionActive(String name)
        throws ServiceNodeException;

    /**
     * @return the time in milliseconds a command sent to dest may take before it fails
     */
    public int GetGlobalTimeout(String dest, int timeout);

    /**
     * The timeout, in milliseconds, for commands that give none.
     */
    public void SetGlobalTimeout(int timeout);

    public int GetFeatureFlags();

    public void SetFeatureFlags(int flags);

    public String LocalSystemName();

    public void SetLocalSystemName(String name);

    public byte[] LocalMACAddress();

    public byte[][] LocalMacAddressList();

    public byte[] LocalUniqueID();

    public void RegisterAsServiceBase()
        throws ServiceNodeException;
}
