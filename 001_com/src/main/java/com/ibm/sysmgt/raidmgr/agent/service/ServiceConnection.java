package com.ibm.sysmgt.raidmgr.agent.service;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * This class represents a service connection thread.  Each new connection
 * creates thread instance.  This thread is responsible for deligating
 * connection /service request interactions to the target service.
 * <p>
 */
public class ServiceConnection extends Thread
{
    /** Client socket to service client requests. */
    private Socket client;

    /** Service object reference */
    private ServiceIntf service;

    //-------------------------------------------------------------------
    /**
     * Construct a connection to the specified service using the provided
     * client socket.
     * <p>
     * @param client The client socket implementation.
     * @param service The service that the client is to be bound to.
     */
    public ServiceConnection(Socket client,ServiceIntf service)
    {
        // Initialize
        super("Server.Connection:"+
                        client.getInetAddress().getHostAddress()+
                        ":"+client.getPort());

        // The thread name built above includes the client address and port, which shows which
        // client a thread is serving.
        this.client = client;
        this.service = service;
    }

    //-------------------------------------------------------------------
    //----- Socket delegator methods --------------------------------------
    //-------------------------------------------------------------------
    /**
    * Get the inet address of the connected client.
    */
    public InetAddress getClientInetAddress()
    {
        // These getters read the socket directly and stay valid only while the socket is not
        // closed.
        return( client.getInetAddress() );
    }

    //-------------------------------------------------------------------
    /**
    * Get the service requester's port number.
    */
    public int getClientPort()
    {
        return client.getPort();
    }

    //-------------------------------------------------------------------
    /**
    * Get the local port number the client is connected to.
    */
    public int getLocalPort()
    {
        return client.getLocalPort();
    }

    //-------------------------------------------------------------------
    /**
     * Get the service object the connection is bound to.
     * <p>
     * @return The service object.
     */
    public ServiceIntf getService()
    {
        return( service );
    }

    //-------------------------------------------------------------------
    /**
     * This method executes the control flow of this thread.  Simply,
     * it fetches request and response streams from the client socket.
     * The link to the service is delgate to the request and response streams.
     * It does not analysis, parse or do anything with the content bytes
     * transmited in these streams.
     * <p>
     */
    public void run()
    {
        // The service owns the whole conversation; this thread only supplies the raw streams and
        // closes them afterwards.
        try
        {
            // Get input & output streams.
            InputStream input = client.getInputStream();
            OutputStream output = client.getOutputStream();

            //---------------------------------------------------------------
            // Run the service by delegating the IO interaction requests to
            // the service request handler.
            //---------------------------------------------------------------
            service.runService(input, output);

            // close streams and associated resources
            input.close();
            output.close();
            client.close();
        }
        catch( IOException e )
        {
            // IO errors are only logged, since there is no caller to pass them to in a thread.
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
        finally
        {
            // Make sure the socket and its streams are released.
            try
            {
                client.close();
            }
            catch( IOException e )
            {
                JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }

            // Sign off from the connection manager.
            ServiceProvider.getConnectionManager().endConnection();
        }
    }
}
