/*
 * Bridges a local TCP connection to a ServiceNode. The constructor starts a daemon thread running
 * serviceReceive and blocks until that thread has bound a loopback server socket and published its
 * port. It then starts a second daemon thread that hands the port to the native nativeProcessMsg.
 * serviceReceive accepts one connection and reads length-prefixed messages, enqueuing each into
 * the service node until the stream fails or ends. Both sockets are closed when the loop ends.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServiceNodeAdapter
{
   public static final int SERV_PORT = 32793;

   public static final int MAX_PORT = 65535;

   private ServiceNode serviceNode;

   private ServerSocket servSocket;

   private Socket socket;

   /**
    * Zero-length array used only as the lock for the port handshake between the constructor and
    * the receiving thread.
    */
   private int[] monitor = new int[0];

   /**
    * Stays -1 until a port is bound; volatile so the constructor's wait loop sees the receiving
    * thread's write.
    */
   private volatile int serverPort = -1;

   public ServiceNodeAdapter(ServiceNode sn)
   {
      serviceNode = sn;

      Thread t = new Thread(new Runnable()
      {
         public void run()
         {
            serviceReceive();
         }
      });
      // Priority 4 is one below the normal priority of 5, and daemon threads do not keep the JVM
      // running.
      t.setPriority(4);
      t.setDaemon(true);
      t.start();

      // Wait until the receiving thread has bound its server socket
      synchronized (monitor)
      {
         // Rechecking the port in a loop covers a notify that happens before wait is reached, as
         // well as spurious wakeups.
         while (serverPort == -1)
            try
            {
               monitor.wait();
            }
            catch (InterruptedException iEx)
            {
            }
      }

      t = new Thread(new Runnable()
      {
         public void run()
         {
            // By this point serverPort holds the port actually bound, which is what the native
            // side receives.
            nativeProcessMsg(serverPort);
         }
      });
      t.setPriority(4);
      t.setDaemon(true);
      t.start();
   }

   private native void nativeProcessMsg(int port);

   /**
    * Listens on the first free port from SERV_PORT and forwards each incoming message, framed as
    * "length|bytes", to the service node.
    */
   public void serviceReceive()
   {
      try
      {
         int thisPort = SERV_PORT;

         // Tries ports upward from SERV_PORT, moving to the next one whenever binding fails, up to
         // MAX_PORT.
         while (serverPort == -1 && thisPort <= MAX_PORT)
         {
            try
            {
               // A null host name resolves to the loopback address, so only local connections
               // reach this socket; the backlog is 50.
               servSocket = new ServerSocket(thisPort, 50, InetAddress.getByName(null));
               serverPort = thisPort;
            }
            catch (IOException e)
            {
               thisPort++;
            }
         }

         if (thisPort > MAX_PORT)
            JCRMUtil.ErrorLog("Failed to openthe server Socket in ServiceNodeAdapter");
         else
         {
            synchronized (monitor)
            {
               monitor.notify();
            }
         }

         // Only one connection is ever accepted; when it ends, the method returns.
         socket = servSocket.accept();

         InputStream in = socket.getInputStream();

         while (true)
         {
            StringBuffer sb = new StringBuffer();
            // The header is ASCII decimal digits up to '|'; for input "5|hello" the header is "5"
            // and five payload bytes follow.
            int ch = in.read();
            while (ch != '|')
            {
               if (ch == -1)
                  throw new EOFException();
               sb.append((char) ch);
               ch = in.read();
            }

            int msgSize;
            try
            {
               msgSize = Integer.parseInt(sb.toString());
            }
            catch (NumberFormatException e)
            {
               throw new IOException("Invalid message size: " + sb);
            }

            // The upper bound keeps msgSize + 30 from overflowing when the buffer is sized below;
            // an empty or non-numeric header has already failed in parseInt.
            if (msgSize < 0 || msgSize > Integer.MAX_VALUE - 30)
               throw new IOException("Invalid message size: " + msgSize);

            // Collect the message as it arrives rather than sizing a buffer from the header alone
            ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(msgSize, 8192));
            byte[] chunk = new byte[8192];
            int length = msgSize;
            while (length > 0)
            {
               // Reads at most 8192 bytes and never past the current message, so the next header
               // stays in the stream.
               int numRead = in.read(chunk, 0, Math.min(chunk.length, length));
               if (numRead < 0)
                  throw new EOFException();
               received.write(chunk, 0, numRead);
               length -= numRead;
            }

            // The buffer has 30 spare bytes past the payload, but only msgSize is passed on as the
            // length; a size of 0 enqueues an empty message.
            byte[] msg = new byte[msgSize + 30];
            System.arraycopy(received.toByteArray(), 0, msg, 0, msgSize);

            serviceNode.EnqueueReceiveBuffer(msg, 0, msgSize);
         }
      }
      catch (IOException e)
      {
         JCRMUtil.ErrorLog(e.toString());
      }
      catch (ServiceNodeClosedException e)
      {
         JCRMUtil.ErrorLog(e.toString());
      }
      finally
      {
         // Runs on every exit, including end of stream, bad headers and a closed service node;
         // close errors are ignored.
         if (socket != null)
            try
            {
               socket.close();
            }
            catch (IOException e)
            {
            }

         if (servSocket != null)
            try
            {
               servSocket.close();
            }
            catch (IOException e)
            {
            }
      }
   }

}
