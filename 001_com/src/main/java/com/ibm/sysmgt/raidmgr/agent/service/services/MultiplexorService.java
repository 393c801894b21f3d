package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.SOAPService;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * This class forwards an incoming request to another MultiplexedServiceIntf class
 * based on its content.
 *
 */
public class MultiplexorService implements ServiceIntf
{
  /**
   * One FileService and one SOAPService handle every request routed through this instance.
   */
  private FileService fileService = new FileService();
  private SOAPService soapService;

  public MultiplexorService( ManagementAgent agent )
  {
    // instantiate the other services to intercept from here
    soapService = new SOAPService( agent );
  }

  /**
   * Header lines are joined with no separator: "GET / HTTP/1.1" and "Host: x" become "GET /
   * HTTP/1.1Host: x". The method and path are still the first two tokens.
   */
  public void runService( InputStream in, OutputStream out )
  {
    BufferedReader  reader = new BufferedReader(  new InputStreamReader( in )  );
    StringBuffer    requestBuf = new StringBuffer();
    String          line;
    StringTokenizer st = null;

    // 1. read the header lines of the inbound request
    // 2. check if there is something to operate on and if no data, return
    try
    {
      // If the stream ends before any line arrives, new String(null) throws NullPointerException,
      // which is logged, and no reply is sent.
      line = new String( reader.readLine() );
      while (  !line.equals("") )
      {
        requestBuf.append(line);
        // The same reader is passed on, positioned after the blank line; a new reader would lose
        // bytes this one has already buffered.
        line = reader.readLine();
      }
    }
    catch ( IOException e )
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    catch( NullPointerException ex )
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
      return;
    }

    // get the HTTP method from the first word in the inbound request line
    st = new StringTokenizer( requestBuf.toString() );
    String httpMethod = st.nextToken();

    // figure out how to operate on the request
    // note: this channel does not support PUT, DELETE, OPTIONS, or TRACE
    if ( (httpMethod.equals("GET")) || (httpMethod.equals("HEAD")) )
    {
      fileService.runService( requestBuf.toString(), reader, out );
    }
    else if ( httpMethod.equals("POST") )
    {
      soapService.runService( requestBuf.toString(), reader, out );
    }
    else
    {
      PrintWriter writer = new PrintWriter( new OutputStreamWriter( out ) );
      writer.println("HTTP/1.1 501 Not Implemented");
      writer.println();
      writer.println();
      writer.flush();
    }
  }
}
