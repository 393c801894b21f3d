package com.ibm.sysmgt.raidmgr.agent.service;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class implements a service listener.  Represents the link between a
 * service and the service mechanism.  Once a service listener is provided with
 * a service, it manages clients connections made to the port the listener is
 * using to receive connection request.  Once a connection request is received,
 * the listener passes it to the connection manager.
 */
public class ServiceListener extends Thread
{
    /** The server socket used to listen on the specified port number */
    private ServerSocket listenSocket;

    /** The port number that the service is listening on */
    private int port;

    /** The service that the ServiceListener delegates connection requests to */
    private ServiceIntf service;

    /** Server positive cancel or finish condition */
    private boolean stop = false;

    //-------------------------------------------------------------------
    /**
     * Constructs a listener that listens on a port for service requests
     * made through the listener using the service provided.
     * <p>
     * @param tg The thread group that the listener is placed in.
     * @param port The port number this service will listen on.
     * @param service The service object that is bound to the specified port.
     */
    public ServiceListener(ThreadGroup tg, int port, ServiceIntf service)
        throws IOException
    {
        // The thread joins the given group, and the port in its name identifies which listener it
        // is.
        super (tg, "RaidMan:Agent:Server:Listener "+port);

        // Create the listening socket.  Throws an IOException if it fails.
        listenSocket = new ServerSocket(port);

        // The socket is bound before the fields are set, so a port already in use fails the
        // constructor with no listener created.
        this.port = port;
        this.service = service;
    }

    //-------------------------------------------------------------------
    /**
    * Stops the listener by setting the stop flag and interrupting
    * the listener thread.
    */
    public void stopListener()
    {
        // interrupt() alone may not wake a blocked accept(), so the socket is closed to make it
        // throw; the loop ends once the flag is seen after accept returns or throws.
        stop = true;
        this.interrupt();
        try
        {
            listenSocket.close();
        }
        catch( IOException e )
        {
            // log the exception
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
    }

    //-------------------------------------------------------------------
    /**
     * Returns the service that the listener is bound to.
     * <p>
     * @return The bound service object.
     */
    public ServiceIntf getService()
    {
        return( service );
    }

    //-------------------------------------------------------------------
    //----- Generic Thread methods --------------------------------------
    //-------------------------------------------------------------------
    /**
     * Starts and manages the lifetime of the service listener for a specific
     * host's port.
     * <p>
     */
    public void run()
    {
        // Each accepted socket is passed to the connection manager and is not used again here.
        Socket client = null;

        //---------------------------------------------------------------
        // Listen for socket connections on the specified port and
        // delegate connects to the connection manager for servicing
        // the request.
        //---------------------------------------------------------------
        while (!stop)
        {
            try
            {
                // Accept socket connection made to the server.
                client = listenSocket.accept();

                // Add the connection to the connection manager
                ServiceProvider.getConnectionManager().addConnection(client,service);
            }
            catch( InterruptedIOException e )
            {
                // log the exception
                JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
            catch( IOException e )
            {
                // log the exception, unless it is the closed socket of stopListener
                if( !stop )
                    JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }
    }
}
