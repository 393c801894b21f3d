package com.syrerio.twg.libs;

/**
 * The transport end point under a ServiceNode. It sends the ServiceNode's buffers to the node
 * named as their destination, and hands the buffers that arrive for it to the ServiceNode set
 * with SetServiceNode.
 */
public interface ServiceNodeImpl
{
    /**
     * Sends length bytes from start; the destination is read from the packet itself.
     */
    public boolean SendBuffer(byte[] data, int start, int length)
        throws ServiceNodeException;

    public boolean Close()
        throws ServiceNodeException;

    public String Name();

    public ServiceNodeImplFactory GetFactory();

    /**
     * The ServiceNode that the arriving buffers are handed to.
     */
    public void SetServiceNode(ServiceNode sn);
}
