package com.ibm.sysmgt.raidmgr.agent.service;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is the service interface the agent uses to launch
 * the Webserver and service Web request and SOAP
 * requests.
 * <p>
 */
public class ServiceProvider
{
    //---------------------------------------------------------------
    // Fixed configuration parameters
    //---------------------------------------------------------------
    public static final int MAX_CONNECTIONS = 50;

    //---------------------------------------------------------------
    // HTTP date format
    //---------------------------------------------------------------
    public static SimpleDateFormat httpDateFormat =
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zz",Locale.US);

    /**
     * The shared formatter is set to GMT once, when the class loads, because HTTP dates are
     * written in GMT.
     */
    static
    {
        // Adjust to Greenwich Mean Time
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    //---------------------------------------------------------------
    // Server parameters
    //---------------------------------------------------------------
    private ThreadGroup threadGroup;
    /**
     * This is static, so every ServiceProvider constructor replaces the manager returned by
     * getConnectionManager() for all callers.
     */
    private static ConnectionManager connectionManager;

    //--- Cache a ServiceListener for each socket listener ---------
    private Hashtable services;

    //-------------------------------------------------------------------
    /**
     * Construct a service Provider that uses the default maximum
     * connections and no parent thread group.  Each service that uses this
     * service provider will result in a thread generated that will
     * listen for and manage connection requests made to the service
     * member on a port.
     * <p>
     */
    public ServiceProvider()
    {
        // Initialize with no parent thread group and max connection defaults
        this(null, MAX_CONNECTIONS);
    }

    //-------------------------------------------------------------------
    /**
     * Construct a service Provider that uses no parent thread group.
     * Each service that uses this
     * service provider will result in a thread generated that will
     * listen for and manage connection requests made to the service
     * member on a port.  Use the specified connection maximum.
     * <p>
     * @param maxConnections The maximum number of connections to support at a time.
     */
    public ServiceProvider(int maxConnections)
    {
        // Initialize with no parent thread group
        this(null, maxConnections);
    }

    //-------------------------------------------------------------------
    /**
     * Construct a service Provider.  Each service that uses this
     * service provider will result in a thread generated that will
     * listen for and manage connection requests made to the service
     * member on a port.  Use the specified connection maximum. The service
     * thread is named and grouped using the parent thread group provided.
     * <p>
     * @param superServer The super (parent) server thread group.
     * @param maxConnections The maximum number of connections to support at a time.
     */
    public ServiceProvider(ThreadGroup superServer, int maxConnections)
    {
        // Set up service thread grouping
        if( superServer != null )
        {
            // Service threads are grouped under the parent group, and the group name is the
            // parent's name plus ":ServiceProvider".
            threadGroup = new ThreadGroup( superServer, superServer.getName() + ":ServiceProvider");
        }
        else
        {
            threadGroup = new ThreadGroup( "ServiceProvider");
        }

        // Set up the connection and server socket manager
        connectionManager = new ConnectionManager(threadGroup,maxConnections);
        // The manager is started before any listener exists, so addConnection always has a running
        // manager to hand sockets to.
        connectionManager.start();

        // Set up service listener cache
        services = new Hashtable();
    }

    //-------------------------------------------------------------------
    /**
    * Specifies that a connection is made through the specified port to
    * the given service object.  Using this method causes the ServiceProvider
    * to start a ServiceListener thread.  The ServiceListener creates
    * a server socket, listens on the specified port of the servers network
    * address and passes connection requests to the given services.
    * <p>
    * @param service The service object to be bound to the specified port.
    * @param port The port number to provide services through.
    */
    public void addService(ServiceIntf service, int port)
    {
        Integer iport = new Integer(port);
        Thread listener = null;

        // Check if the listener already exists for the port
        if( services.get(iport) != null )
        {
            // Only ports added through this provider are checked here; a port taken by another
            // process fails later, when the socket is bound.
            JCRMUtil.AgentErrorLog("Port " + port + " already in use, Service "
                        + service + "failed to start.");
            // Ports already held by this provider are refused with an exception, while socket bind
            // failures below are only logged.
            throw new IllegalArgumentException("Port "+port+" already in use.");
        }

        // Try to create the new ServiceListener
        try
        {
            listener =  new ServiceListener(threadGroup, port, service);
        }
        catch (IOException e)
        {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
            // When binding fails, nothing is stored in the table, so the same port can be tried
            // again later.
            return;
        }

        // Put the listener in the list and start the service
        services.put(iport, listener);
        // The listener is put in the table before it is started, so a later addService on the same
        // port is refused.
        listener.start();
    }

    //-------------------------------------------------------------------
    /**
    * Removes the service bound to the specified port.
    * The ServiceListener for the port is told to stop and is
    * removed from the service table.
    * <p>
    * @param port The port number that the targeted service is to be cancelled.
    */
    public void removeService(int port)
    {
        Integer iport = new Integer(port);

        // Locate the service in the service hash table
        ServiceListener listener = (ServiceListener)services.get(iport);
        // Removing a port that has no listener does nothing.
        if( listener == null )
        {
            // Do nothing if no listener exists for the port.
            return;
        }

        // Stop the listener
        listener.stopListener();

        // Remove it from the table.
        services.remove(iport);
    }

    //-------------------------------------------------------------------
    //----- Public static methods ------------------------------------
    //-------------------------------------------------------------------

    //-------------------------------------------------------------------
    /**
     * Method to get a reference to the ConnectionManager.
     */
    public static ConnectionManager getConnectionManager()
    {
        // Returns null until a ServiceProvider has been constructed.
        return( connectionManager );
    }

    //-------------------------------------------------------------------
    /**
    * This is a static accessor for the http date format.
    * <p>
    * @return Returns the shared instance of the SimpleDateFormat class.
    */
    public static SimpleDateFormat getHTTPDateFormat()
    {
        // SimpleDateFormat is not thread safe, so callers sharing this instance must not format
        // with it from several threads at once.
        return( httpDateFormat );
    }
}
