package com.ibm.nsi.common.ftp;

import com.ibm.nsi.common.misc.SimpleNotifier;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

/**
    FTPGet:  Connects to an ftp server, gets the designated file, and places it in the designated location on the local file system.<br>
*/
public class FTPGet implements Runnable {

  /**
   * Names each of the component strings.
   */
  private String host = null;
  private String userName = null;
  private String password = null;
  private String sourceFile = null;
  private String targetFile = null;

  private SimpleNotifier theNotifier = null;

  // Cleared to tell the getter to stop the download.
  private volatile boolean continueWithDownload = true;

  // We use this to tell the notifier that we are done reading.
  public static final String DONEREADINGDATA = "done reading data";

  /**
   * Stores the connection values as given; run builds the ftp URL from them by plain
   * concatenation, so no part is escaped.
   */
  public FTPGet(String h, String u, String p, String sfn, String tfn, SimpleNotifier n){
    host = h;
    userName = u;
    password = p;
    sourceFile = sfn;
    targetFile = tfn;

    theNotifier = n;
  }

  public void run() {
    try {
      // User name and password go into the URL's user-info part, so a ':' or '@' inside either
      // changes how the URL is parsed.
      URL url = new URL("ftp://" + userName + ":" + password + "@" + host + "/" + sourceFile);
      URLConnection urlc = url.openConnection();
      urlc.connect();
      DataInputStream dis = new DataInputStream(urlc.getInputStream());
      FileOutputStream fos = new FileOutputStream(targetFile);
      byte[] data = new byte[10000];
      int readSize = data.length;
      int totalBytesRead = 0;
      int i;
      // A read of 0 also ends the loop, and so does the stop flag, which is checked once per
      // buffer of up to 10000 bytes.
      while (continueWithDownload && ((i = dis.read(data)) > 0)) {
        fos.write(data,0,i);
        // Progress is reported as the total number of bytes read so far.
        totalBytesRead += i;
        // Progress is sent twice per buffer: once directly on this thread and once queued to the
        // Swing event thread.
        theNotifier.SendProgress(new Integer(totalBytesRead).toString());
        // The loop variable keeps changing, so the queued Runnable needs its own final copy of the
        // count.
        final int totalReadSnapshot = totalBytesRead;
        javax.swing.SwingUtilities.invokeLater(
          new Runnable() {
            public void run() {
              theNotifier.SendProgress(new Integer(totalReadSnapshot).toString());
            }
          }
        );
      }
      // These closes only run when no exception is thrown; on an IOException both streams stay
      // open.
      fos.close();
      dis.close();

      // No completion message if the download was stopped.
      if (continueWithDownload) {
        javax.swing.SwingUtilities.invokeLater(
          new Runnable() {
            public void run() {
              theNotifier.SendMessage(DONEREADINGDATA);
            }
          }
        );
      }
    }
    catch (IOException ioe) {
      // On failure only HandleException is called, never DONEREADINGDATA.
      javax.swing.SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            theNotifier.HandleException(ioe);
          }
        }
      );

    }
  }

  /**
  * Told to stop all threads.
  */
  public void stopAllThreads(){
    // Only read between buffers, so a download blocked inside read does not stop until that read
    // returns.
    continueWithDownload = false;
  }

}
