package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * This class is an example of a service implementation.  Many service classes are just more
 * complicated versions of this one, but the framework is the same.
 */
public class ExampleService2 implements ServiceIntf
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
      // Only the first line is read; it is the whole command, and anything after it is ignored.
      command = reader.readLine();
    }
    catch ( IOException e )
    {
      System.out.println( "An error occurred reading from the client." );
      System.out.println( e );
    }

    //
    // a client requested the OS name
    //
    if ( command.equals("getOS") )
    {
      // write the OS to the output stream
      writer.println( System.getProperties().get("os.name") );
      // If the property is absent, println prints "null".
      writer.flush();
    }
    //
    // this service provides only one method; all other calls are invalid
    //
    else
    {
      // write an error status to the output stream
      writer.println( "Unknown method: " + command );
      // Flush is required because the writer buffers and nothing here closes the stream.
      writer.flush();
    }
  }
}
