/*
 * Starts an agent whose folder holds an index.html written before start, then sends raw HTTP over
 * loopback to port agent.port + 1. request writes one request, ends it with a blank line and reads
 * until the agent closes the socket, so each call uses its own connection. The test checks a file
 * hit, a 404, a SOAP getNumAdapters call answered with 0, and a client fault for an envelope that
 * names no method.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 7: the agent's HTTP port serves its folder and answers SOAP calls on the data processor. */
public class HttpServiceTest {
    private static AgentProcess agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = new AgentProcess();
        // Written before start, so the page is in the folder from the agent's first request.
        try (FileWriter w = new FileWriter(agent.file("index.html"))) {
            w.write("<html>agent folder</html>");
        }
        agent.start();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.destroy();
    }

    /** Sends a request the way ExampleClient does and reads the answer until the agent closes. */
    private String request(String text) throws Exception {
        // The HTTP service listens one port above agent.port.
        try (Socket s = new Socket("127.0.0.1", agent.port + 1)) {
            // The two trailing newlines end the header block, or the body when one is sent;
            // reading to end of stream depends on the agent closing the connection after one
            // answer.
            s.getOutputStream().write((text + "\n\n").getBytes("UTF-8"));
            s.getOutputStream().flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                answer.write(buf, 0, n);
            }
            return answer.toString("UTF-8");
        }
    }

    @Test
    public void filesAndSoapCallsAreAnswered() throws Exception {
        String page = request("GET /index.html HTTP/1.1\nHost: 127.0.0.1\n");
        // endsWith requires the body to be exactly the file's contents with nothing after it.
        assertTrue(page, page.startsWith("HTTP/1.1 200") && page.endsWith("<html>agent folder</html>"));
        assertTrue(request("GET /missing.html HTTP/1.1\n").startsWith("HTTP/1.1 404"));

        String reply = request("POST /RAIDService HTTP/1.1\nContent-Type: text/xml; charset=\"utf-8\"\n\n"
            + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<SOAP-ENV:Body><m:getNumAdapters xmlns:m=\"urn:RAIDService\"/></SOAP-ENV:Body>"
            + "</SOAP-ENV:Envelope>");
        // The result must come back as a typed xsd:int element, here 0, inside the method's
        // Response element.
        assertTrue(reply, reply.startsWith("HTTP/1.1 200")
            && reply.contains("<m:getNumAdaptersResponse xmlns:m=\"urn:RAIDService\">")
            && reply.contains("<return xsi:type=\"xsd:int\">0</return>"));

        // ExampleSOAPClient's envelope names no method: a client fault
        String fault = request("POST /RAIDService HTTP/1.1\nSOAPAction: \"invokeMethod\"\n\n"
            + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"/>\n<SOAP-ENV:Body");
        // Status 500 with a Client faultcode marks the malformed envelope as the caller's error.
        assertTrue(fault, fault.startsWith("HTTP/1.1 500") && fault.contains("<faultcode>SOAP-ENV:Client</faultcode>"));
    }
}
