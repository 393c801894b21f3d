package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceProvider;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The FileService answers HTTP GET and HEAD requests with files from the save path.
 */

public class FileService implements MultiplexedServiceIntf
{
  /**
   * This entry point reads the request line and headers itself; the multiplexed overload below
   * gets them already consumed.
   */
  public void runService( InputStream in, OutputStream out )
  {
    BufferedReader  reader = new BufferedReader(  new InputStreamReader( in )  );
    PrintWriter     writer = new PrintWriter(  new OutputStreamWriter( out )  );

    File            serveFile;
    String          path = null, httpMethod = null, line = null;
    StringTokenizer st;
 
    // 1. get the filename requested by the user
    // 2. match the filename to its location on disk
    // 3. read an HTTP header from the client's request
    // 4. initialize the appropriate html headers and read in the TCP stream for a GET
    // 5. send a 501 error if it was anything but a GET or HEAD
    try
    {
    	line = reader.readLine();
    	// If the stream ends, readLine returns null and the tokenizer or the loop throws
    	// NullPointerException; the handler below returns without replying.
    	st = new StringTokenizer(line);
        httpMethod = st.nextToken();
        path = st.nextToken();

    	// The blank line ends the HTTP header block, and nothing after it is read.
    	while ( !line.equals("") )
    		line = reader.readLine();   // read and discard the HTTP headers
  	}
    catch ( IOException e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    catch ( NullPointerException ex )
    {
      // The browser probably does not support HTTP, like the MSIE SOAP client.
      // return immediately.
      return;
    }

    if ( httpMethod.equals("GET") || httpMethod.equals("HEAD"))
    {
      serveFile = getServeFile( path );
      sendFile( serveFile, httpMethod, writer, out );
    }
    else
    {
    	writer.println("HTTP/1.1 501 Not Implemented");
        writer.println();
    	writer.println();
    	writer.flush();
    }
  }

  /**
   * line is every header line joined by the multiplexor, and only its first two tokens, method and
   * path, are used; br is not read.
   */
  public void runService( String line, BufferedReader br, OutputStream out )
  {
    PrintWriter writer = new PrintWriter( new OutputStreamWriter( out ) );
    File serveFile;
    String path = null, httpMethod = null;
    StringTokenizer st;

    // 1. get the filename requested by the user
    // 2. match the filename to its location on disk (and do some error checking)
    // 3. format the HTTP header
    // 4. send the TCP stream, with the previously formatted HTTP header

    // examine the first line of an HTTP request to get the GET method and document path
    try
    {
      st = new StringTokenizer(line);
      httpMethod = st.nextToken();
      path = st.nextToken();
    }
    catch( NoSuchElementException e )
    {
      // a missing path is answered with a 404 below
    }

    // A null path gives a null file, which sendFile answers with 404.
    serveFile = getServeFile( path );
    sendFile( serveFile, httpMethod, writer, out );
  }

  /**
   * Maps a request path under the save path, e.g. "/docs/a.html" becomes savePath + separator +
   * "docs/a.html"; null means answer with 404.
   */
  private File getServeFile( String path )
  {
    File file;

    // if the HTTP request did not contain a path, exit
    if ( path == null )
      return null;

    // if a document is requested without a path, look for default files
    if ( path.equals("/") )
    {
      // serve from the start directory
      file = new File( JCRMUtil.getSavePath() + File.separator + "index.html" );
      // If neither default file is readable, control falls through to the general lookup below
      // with an empty relative path.
      if ( file.canRead() )
        return file;

      file = new File( JCRMUtil.getSavePath() + File.separator + "index.htm" );
      if ( file.canRead() )
        return file;
    }

    // do not allow the user to access parent directories
    else if (  path.indexOf("..") > -1  )
    {
      return null;
    }

    // get a handle on the requested document
    file = new File( JCRMUtil.getSavePath() + File.separator + path.substring(1) );
    return file;
  }

  /** this method sends the contents of the specified file to the output stream */
  private void sendFile( File file, String httpMethod, PrintWriter writer, OutputStream out )
  {
    // A missing file, an unreadable one and an unlisted extension all get the same 404.
    if (file == null || !file.canRead() || !supportedFileType(file) )
    {
      // send an error header back to the client
      sendErrorHeader(writer);
      return;
    }

    // send the HTTP header
    sendOKHeader( file, writer );

    // for GET requests, also send the file contents
    if (  httpMethod.equals("GET")  )
    {
      FileInputStream fis = null;

      try
      {
        // send the file
        fis = new FileInputStream( file );
        // Copying in 4096-byte chunks keeps memory use fixed whatever the file size.
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = fis.read(buffer)) != -1) {
          // File bytes go straight to out and bypass the writer, so the header must already be
          // flushed for it to arrive first.
          out.write(buffer, 0, bytesRead);
        }
      }
      catch (Exception e)
      { /* stop sending on a read or write error */ }
      finally
      {
        writer.flush();

        try
        { if ( fis != null )  fis.close(); }
        catch (IOException ex)
        { /* out of luck */ }
      }
    }
  }

  private void sendOKHeader( File file, PrintWriter writer )
  {
    // Only the five extensions accepted by supportedFileType reach this point from sendFile, so
    // the text/plain default is not used there.
    String ContentType = "text/plain", ext = getFileExtension( file );

    if ( ext.equalsIgnoreCase("html") )
      ContentType = "text/html";

    else if ( ext.equalsIgnoreCase("htm") )
      ContentType = "text/html";

    else if ( ext.equalsIgnoreCase("jar") )
      ContentType = "application/java-archive";

    else if ( ext.equalsIgnoreCase("gif") )
      ContentType = "image/gif";

    else if ( ext.equalsIgnoreCase("jpg") )
      ContentType = "image/jpeg";

    writer.println("HTTP/1.1 200 OK");
    writer.println("Content-Type: " + ContentType );
    // HEAD replies also carry this length even though no body follows.
    writer.println("Content-Length: " + file.length() );
    writer.println("Date: " + ServiceProvider.getHTTPDateFormat().format( new Date() ) );
    writer.println("Last-Modified: " + ServiceProvider.getHTTPDateFormat().format( new Date( file.lastModified()) ) );
    writer.println();
    // This flush must happen before sendFile writes raw bytes to out, or the body could come
    // before the header.
    writer.flush();
  }

  private void sendErrorHeader( PrintWriter writer )
  {
    writer.println("HTTP/1.1 404 Not found");
    writer.println("Content-Type: text/html");
    writer.println();
    writer.println();
    // write a default HTML page to the output stream
    writer.println( JCRMUtil.getNLSString("httpErr404") );
    writer.flush();
  }

  private String getFileExtension( File file )
  {
    String ext = "";
    // The last dot-separated token is the extension: "a.tar.gz" gives "gz", "README" gives
    // "README", and an empty name gives "".
    StringTokenizer st = new StringTokenizer( file.getName(), "." );
    while ( st.hasMoreElements() )
      ext = st.nextToken();

    return ext;
  }

  private boolean supportedFileType( File file )
  {
    // Matching ignores case, so "PAGE.HTM" is served.
    String ext = getFileExtension( file );
    if ( ext.equalsIgnoreCase("html") )
      return true;

    else if ( ext.equalsIgnoreCase("htm") )
      return true;

    else if ( ext.equalsIgnoreCase("jar") )
      return true;

    else if ( ext.equalsIgnoreCase("gif") )
      return true;

    else if ( ext.equalsIgnoreCase("jpg") )
      return true;

    else
      return false;
  }
}
