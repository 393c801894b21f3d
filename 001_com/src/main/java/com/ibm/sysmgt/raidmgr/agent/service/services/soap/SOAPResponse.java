/*
 * Builds the XML reply to a SOAP call and writes it, behind an HTTP status line and headers, to
 * the output stream. The constructor pairs a return value with its SOAPRequest. writeTo then
 * builds either a fault body for a Throwable or a response element named after the request's
 * method and namespace, and escapes every text it inserts.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.io.IOException;
import java.io.OutputStream;

public class SOAPResponse
{
  Object returnObject;
  SOAPRequest request;

  /**
   * Pairs a return value with the request that produced it; a Throwable as the value is
   * answered as a SOAP fault.
   */
  public SOAPResponse( Object o, SOAPRequest req)
  {
    returnObject = o;
    request = req;
  }

  public void writeTo( OutputStream out ) throws SOAPException, IOException
  {
    StringBuffer xml = new StringBuffer();
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    xml.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"");
    xml.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    xml.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    xml.append(" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n<SOAP-ENV:Body>\n");

    String status;
    if ( returnObject instanceof Throwable )
    {
      // a request that can't be read is the client's fault, a failed call the server's
      Throwable t = (Throwable)returnObject;
      status = "500 Internal Server Error";
      xml.append("<SOAP-ENV:Fault>\n<faultcode>SOAP-ENV:");
      xml.append( (t instanceof SOAPException) ? "Client" : "Server" );
      xml.append("</faultcode>\n<faultstring>").append( escape( String.valueOf( t.getMessage() ) ) );
      xml.append("</faultstring>\n</SOAP-ENV:Fault>\n");
    }
    else
    {
      status = "200 OK";
      // request is read only on this branch, so fault responses may be built with a null request.
      String ns = (request.methodNamespace == null) ? "" : " xmlns:m=\"" + escape(request.methodNamespace) + "\"";
      // For method getVersion in namespace urn:x, this gives element m:getVersionResponse with
      // xmlns:m="urn:x"; with no namespace it is just getVersionResponse.
      String element = ((request.methodNamespace == null) ? "" : "m:") + request.getMethod() + "Response";
      xml.append("<").append(element).append(ns).append(">\n<return");
      if ( returnObject == null )
        xml.append(" xsi:nil=\"true\"/>\n");
      else
      {
        // Types are matched in order, and anything not listed, such as a String or Double, is sent
        // as xsd:string using its toString text.
        String type = "string";
        if ( returnObject instanceof Integer ) type = "int";
        else if ( returnObject instanceof Short ) type = "short";
        else if ( returnObject instanceof Long ) type = "long";
        else if ( returnObject instanceof Byte ) type = "byte";
        else if ( returnObject instanceof Boolean ) type = "boolean";
        xml.append(" xsi:type=\"xsd:").append(type).append("\">");
        xml.append( escape( returnObject.toString() ) ).append("</return>\n");
      }
      xml.append("</").append(element).append(">\n");
    }
    xml.append("</SOAP-ENV:Body>\n</SOAP-ENV:Envelope>\n");

    // Content-Length counts UTF-8 bytes, not characters, so a reply containing é is one longer
    // than its String length.
    byte[] content = xml.toString().getBytes("UTF-8");
    String header = "HTTP/1.1 " + status + "\r\n"
                  + "Content-Type: text/xml; charset=\"utf-8\"\r\n"
                  + "Content-Length: " + content.length + "\r\n\r\n";
    out.write( header.getBytes("US-ASCII") );
    out.write( content );
    out.flush();
  }

  /**
   * Replaces the four characters that could end text or attribute values; for example a<b & "c"
   * becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escape( String s )
  {
    StringBuffer sb = new StringBuffer();
    for ( int i = 0; i < s.length(); i++ )
    {
      char c = s.charAt(i);
      if ( c == '<' ) sb.append("&lt;");
      else if ( c == '>' ) sb.append("&gt;");
      else if ( c == '&' ) sb.append("&amp;");
      else if ( c == '"' ) sb.append("&quot;");
      else sb.append(c);
    }
    return sb.toString();
  }
}
