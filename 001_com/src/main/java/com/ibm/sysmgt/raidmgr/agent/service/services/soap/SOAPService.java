package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.service.services.MultiplexedServiceIntf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;

/**
 * This class is a SOAP facade to the ManagementAgent's DataProcessor.  SOAP requests
 * are piped to this class from the MultiplexorService
 *
 */
public class SOAPService implements MultiplexedServiceIntf
{
  private ManagementAgent agent;

  public SOAPService( ManagementAgent ma )
  {
    agent = ma;
  }

  /**
   * Requests reach this service only through the multiplexed overload, so this entry does nothing.
   */
  public void runService( InputStream in, OutputStream out )
  {
    // requests arrive through the multiplexed runService only
  }

  /**
   * firstLine is not used; the body is read from reader, which the multiplexor left just past the
   * blank line.
   */
  public void runService( String firstLine, BufferedReader reader, OutputStream out )
  {
System.out.println("(SOAPService) now in runService(String, BufferedReader, OutputStream)");
    try
    {
      // parse a SOAP request
      SOAPRequest request = new SOAPRequest();
      request.readFrom( reader );

      // invoke a method against the data processor
      Object o = agent.getDataProcessor().invokeMethod( request.getMethod(), request.getArgs() );

      // construct a SOAP reply
      SOAPResponse response = new SOAPResponse( o, request );
      response.writeTo( out );
    }
    catch ( SOAPException e )
    {
      answerFault( e, out );
    }
    catch ( RemoteException e )
    {
      answerFault( e, out );
    }
    catch ( IOException e )
    {

    }

  }

  /** Answers a request that could not be read or invoked with a SOAP fault */
  private void answerFault( Exception e, OutputStream out )
  {
    try
    {
      new SOAPResponse( e, null ).writeTo( out );
    }
    catch ( Exception ignore )
    {
      // the client has gone
    }
  }
}
