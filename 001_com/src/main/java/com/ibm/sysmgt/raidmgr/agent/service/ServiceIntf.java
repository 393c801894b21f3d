package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface defines the service method that is
 * provided to the Webserver client implementation
 * and is used to decouple the Server class from
 * the Service class.
 * <p>
 */
public interface ServiceIntf
{
    /**
    * Run the service.
    * <p>
    * @param input The input stream
    * @param output The output stream.
    */
    public void runService(InputStream input, OutputStream output);
}
