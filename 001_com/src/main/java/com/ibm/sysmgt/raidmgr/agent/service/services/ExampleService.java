package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * This class is an example of a service implementation.  Many service classes are just more
 * complicated versions of this one, but the framework is the same.
 */
public class ExampleService implements ServiceIntf
{
  /**
   * synchronized lets one client at a time use this instance; a second caller waits until the
   * first reply has been written.
   */
  public synchronized void runService( InputStream in, OutputStream out )
  {
    BufferedReader  reader = new BufferedReader(  new InputStreamReader( in )  );
    PrintWriter     writer = new PrintWriter(  new OutputStreamWriter( out )  );
    String          command = "";

    try
    {
      // Only the first line is read; it is the whole command, and anything sent after it is
      // ignored.
      command = reader.readLine();
    }
    catch ( IOException e )
    {
      System.out.println( "An error occurred reading from the client." );
      System.out.println( e );
    }

    //
    // a client requested the system time
    //
    if ( command.equals("getTime") )
    {
      // write the current time to the output stream
      writer.println( new Date() );
      // PrintWriter buffers, and the streams are not closed here, so without flush the reply might
      // never reach the client.
      writer.flush();
    }
    //
    // this service provides only one method; all other calls are invalid
    //
    else
    {
      // write an error status to the output stream
      writer.println( "Unknown method: " + command );
      writer.flush();
    }
  }
}
