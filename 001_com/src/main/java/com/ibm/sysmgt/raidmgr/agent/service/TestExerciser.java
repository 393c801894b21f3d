package com.ibm.sysmgt.raidmgr.agent.service;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the testing routine that exercises the Raid Manager
 * HTTP/SOAP agent with GET or POST requests.  Multiple
 * clients may be run and each client may transmit different
 * requests.
 * <p>
 */
public class TestExerciser
{
    //-------------------------------------------------------------------
    /**
     * Spawn clients that pound the specified port on the specified host.
     * <p>
     */
    public static void main(String[] args)
    {
        Vector getClients = new Vector();
        Vector postClients = new Vector();

        StringBuffer getRequest = new StringBuffer();
        // Lines end with a bare newline; ExampleClient adds the empty line that ends the headers.
        getRequest.append("GET /test.txt HTTP/1.1\n");
        getRequest.append("Host: testhost.example:35000\n");
        getRequest.append("Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2\n");
        getRequest.append("Connection: keep-alive\n");

        StringBuffer postRequest = new StringBuffer();
        postRequest.append("POST /ManagementAgent HTTP/1.1\n");
        postRequest.append("Content-Type: text/xml; charset=\"utf-8\"\n");
        // The Content-Length value is sent as written, and no body is sent with the POST.
        postRequest.append("Content-Length: nnnn\n");
        postRequest.append("SOAPAction: \"ManagementAgent\\invokeMethod\"\n");

        // Runs 1 to 19, giving 19 GET clients and 19 POST clients, all aimed at port 35000.
        for( int i = 1; i < 20; i++ )
        {
            getClients.addElement(
                new ExampleClient("Client"+i, 35000,"testhost.example",getRequest.toString()));

            postClients.addElement(
                new ExampleClient("Client"+i, 35000,"testhost.example",postRequest.toString()));
        }

        // The GET and POST clients run in separate threads, so both kinds of request reach the
        // server at the same time.
        Thread getPounder = new Pounder(getClients);
        getPounder.start();

        Thread postPounder = new Pounder(postClients);
        postPounder.start();

        // this will never return.
        try
        {
            // Pounder loops forever, so main blocks here until the process is killed.
            getPounder.join();
            postPounder.join();
        }
        catch( InterruptedException e ){}
    }

    //-----------------------------------------------------------------------
    //------ Test Threads ---------------------------------------------------
    //-----------------------------------------------------------------------

    //-------------------------------------------------------------------
    /**
     * Thread that pounds some specified port on some specified host with
     * the same request defined by the client.  Multiple threads may
     * target the same host and port pair, thus simulating the baraging of
     * a port with connect attempts.
     * <p>
     */
    public static class Pounder extends Thread
    {
        private Vector exampleClients;

        public Pounder(Vector exampleClients)
        {
            this.exampleClients = exampleClients;
        }

        public void run()
        {
            // Goes through the client list forever; each connect() returns only after the server
            // closes that connection.
            while(true)
            {
                Enumeration enumeration = exampleClients.elements();

                while( enumeration.hasMoreElements() )
                {
                    ExampleClient client = (ExampleClient)enumeration.nextElement();
                    try
                    {
                        client.connect();
                    }
                    catch( Exception e )
                    {
                        // A failed client is reported, and the loop moves on to the next one.
                        System.err.println(e);
                    }
                }
            }
        }
    }
}
