/*
 * Sends a hand-built SOAP-over-HTTP POST to a host on port 80 through an ExampleClient. The
 * request string holds the request line, the headers, a blank line and then the XML.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.service.ExampleClient;

import java.io.IOException;

public class ExampleSOAPClient extends ExampleClient
{
  public ExampleSOAPClient( String name, int port, String host, String request )
  {
    super ( name, port, host, request );
  }

  public static void main( String args[] )
  {
    String host = "testhost.example";
    // format a SOAP request
    StringBuffer req = new StringBuffer();
    req.append("POST /RAIDService HTTP/1.1\n");
    req.append("Content-Type: text/xml; charset=\"utf-8\"\n");
    req.append("Content-Length: nnnn\n");
    req.append("SOAPAction: \"http://www.vendor.example/soap/invokeMethod\"\n");
    req.append("\n");
    req.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n");
    req.append("<SOAP-ENV:Body");

    // The client is created as a plain ExampleClient with this request; an IOException from
    // connect ends main with no output.
    ExampleClient client = new ExampleClient( "ExampleClient", 80, host, req.toString() );
    try
    {
      client.connect();
    }
    catch ( IOException e )
    {
    }

  }
}
