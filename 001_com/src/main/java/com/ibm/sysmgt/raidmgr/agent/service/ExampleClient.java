package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * This is a test program that pounds the Raid Manager HTTP/SOAP
 * agent with GET or POST requests for test purposes only.
 * <p>
 */
public class ExampleClient
{
    /** The client name */
    String clientName;

    /** The SOAP service port number */
    int servicePort;

    /** The SOAP service host */
    String serviceHost;

    /** Service request content */
    String request;

    //-------------------------------------------------------------------
    /**
     * Construct an example client that pounds the targeted
     * SOAP service host/port server with the provided
     * text as it's request.  Note: each client instance
     * may transmit diffrent requests.
     * <p>
     * @param clientName The name of the client.
     * @param serviceHost The name of host the HTTP/SOAP agent is running on.
     * @param servicePort The port number that the HTTP/SOAP agent is listening on.
     * @param request The request text to send to the SOAP agent.
     */
    public ExampleClient(String clientName, int servicePort, String serviceHost, String request)
    {
        // Initialize.
        this.clientName = clientName;
        // The argument order is name, port, host, which differs from the host-then-port order used
        // by Socket.
        this.servicePort = servicePort;
        this.serviceHost = serviceHost;
        this.request = request;
    }

    //-------------------------------------------------------------------
    /**
    * Pound the targeted SOAP service. This method encapsulates
    * generating requests and displaying them.
    */
    public void connect() throws IOException
    {
        // Every failure, including connect errors and interrupts, is printed to stderr here, so
        // connect() does not in practice throw IOException.
        try
        {
            // Connect to the host and port.
            final Socket socket = new Socket(serviceHost, servicePort);

            // Get the streams.
            final InputStreamReader reader =
                new InputStreamReader(socket.getInputStream());

            // Output is buffered, so nothing is sent until the flush after the request.
            final PrintWriter writer =
                new PrintWriter(
                new OutputStreamWriter(socket.getOutputStream()));

            final BufferedReader keyboard =
                new BufferedReader(
                new InputStreamReader(System.in));

            // Listener output and status messages share this writer and are flushed after each
            // write so they appear at once.
            final PrintWriter monitor =
                new PrintWriter(
                new OutputStreamWriter(System.out));

            // Print a start-up message
            monitor.println(clientName + ": " +
                        "Connected to "+socket.getInetAddress()+
                        ":"+socket.getPort() );

            monitor.flush();

            // Start a separate thread to receive server responses
            // and write them to the screen
            Thread serverListener = new Thread()
            {
                public void run()
                {
                    char[] buffer = new char[1024];
                    int nread;
                    try
                    {
                        // Reads until the server closes the stream (-1); chunks of up to 1024
                        // characters are echoed as they arrive.
                        while( (nread = reader.read(buffer)) != -1 )
                        {
                            monitor.write(buffer, 0, nread);
                            monitor.flush();
                        }
                    }
                    catch(IOException e)
                    {
                        monitor.println(clientName+ ": " + e );
                    }
                    monitor.println("" + clientName + ": " + "Connection closed by server.");
                    monitor.flush();
                }
            };

            // The listener starts before the request is sent, so the reply is not missed.
            serverListener.start();

            // Send the request to the server
            writer.print(request);
            // The two line breaks after the request end the header block with an empty line, which
            // the server needs before it answers.
            writer.println();
            writer.println();
            writer.flush();

            // Waits until the server closes the connection; a keep-alive server can block this
            // call for a long time.
            serverListener.join();

            // The socket is closed here only on the normal path; after an exception it is left to
            // be collected.
            socket.close();

            monitor.println(""+clientName+": "+"Connection closed.");
            monitor.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
        }
    }

    //-------------------------------------------------------------------
    /**
     * Returns a string representation of this example client.
     *
     * @return The string textual representation of this object.
     */
    public String toString()
    {
        return( clientName + ":" + servicePort );
    }
}
