package com.syrerio.twg.libs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
  * Provides service node creation and deletion functions for
  * other IPC objects.<p>
  * When instantiated, a <B>TWGIPCServerLink</B> tracks
  * all service nodes that it creates.
  * If the data link layer for the
  * server link terminates unexpectedly, the <B>TWGIPCServerLink</B>
  * terminates all service nodes it created on that data link.
  */
public class TWGIPCServerLink extends TWGIPCDataLink implements Runnable
{
  /**
   * Set only when a logon on this link succeeds.
   */
  private String uid;
  private boolean logon_success = false;
  private Thread read_thrd;
  /**
   * Static, so one table of service nodes is shared by every server link in the process. Each node
   * records its owning link, so every lookup must also check ownership.
   */
  private static ServiceNodeLocalImplFactory snlif =
    new ServiceNodeLocalImplFactory();
  private static Hashtable svcnode_list =
    new Hashtable();
  private TWGIPCSecurity secmgr;
  private TWGIPCSecurityLogon logon_inst;

  /**
    * Minimum console version accepted at logon: this driver's version
    * with the build number portion truncated.
    */

  public static int REQUIRED_CONSOLE_VERSION =
    TWGVersion.getVersion() / 1000000 * 1000000;

  /**
    * Constructs a <B>TWGIPCServerLink</B>.
    * @param cli_link Data link to serve service nodes on.
    * @param secure Security manager that will authenticate logon messages.
    */
  public TWGIPCServerLink(TWGDataLink cli_link, TWGIPCSecurity secure)
  {
    this(cli_link, secure, null);
  }

  /**
    * Constructs a <B>TWGIPCServerLink</B>.
    * @param cli_link Data link to serve service nodes on.
    * @param secure Security manager that will authenticate logon messages.
    * @param dl_listen Event listener to notify when connection terminates.
    */
  public TWGIPCServerLink(TWGDataLink cli_link, TWGIPCSecurity secure,
    TWGIPCDataLinkListener dl_listen)
  {
    link = cli_link;
    link_mux = new TWGDataLinkMultiplexer(link);
    secmgr = secure;
    link_listener = dl_listen;
    // The read thread starts inside the constructor, so all fields it uses must be assigned before
    // this point.
    read_thrd = new ServiceThread(this);
    read_thrd.setName("TWGIPCServerLink <"
      + cli_link.TWGGetLinkDriverName(Locale.getDefault()) + ">");
    try
    {
      // A security manager may refuse the change; the thread then keeps its default priority.
      read_thrd.setPriority(Thread.MAX_PRIORITY);
    }
    catch (SecurityException sx)
    {
    }
    read_thrd.start();
  }

  /**
    * Destroys the IPC server link, shutting down its multiplexer
    * and terminating its logon.
    */
  public void Shutdown()
  {
    if (link_mux != null)
    {
      try { if (!link_mux.IsShutdown()) link_mux.Shutdown(); }
      catch (InterruptedException ie)
      {
        // Ignore; interruption triggered anyway
      }
      link_mux = null;
    }
    link = null;
    read_thrd = null;

    // The logon is released only when both the security manager and a logon exist, so calling
    // Shutdown again does nothing more here.
    if(secmgr!=null && logon_inst!=null){
    	secmgr.TerminateLogon(logon_inst);
    }
    logon_inst=null;
    secmgr=null;
  }

  /**
    * Implements data processor entry point for this
    * data link processing thread.
    */
  public void run()
  {
    IntelByteBuffer rcv_buf = new IntelByteBuffer(null);

    // Kept in a local because Shutdown sets link_mux to null while this loop may still be running.
    TWGDataLinkMultiplexer dlm = link_mux;
    Enumeration enumeration;
    Vector svcnodes_to_remove;

    try
    {
      do
      {
        // Blocks until a message arrives; an IOException here leaves the loop through the teardown
        // below.
        TWGReceiveObject rcv_obj = dlm.ReceiveMessage();
        rcv_buf.SetBuffer(rcv_obj.MessageBuffer());
        rcv_buf.SetOffset(0);
        ProcessServerReceive(rcv_buf);
        rcv_obj = null;
        rcv_buf.SetBuffer(null);
      } while (!dlm.IsShutdown());
    }
    catch (IOException iox)
    {
      // The listener is cleared after notifying, so it hears about termination at most once.
      if (link_listener != null)
      {
        link_listener.TWGIPCLinkTerminated(this);
        link_listener = null;
      }

      // Shut down the data link multiplexer
      try { if (!dlm.IsShutdown()) dlm.Shutdown(); }
      catch (InterruptedException ie)
      {
        // Ignore; interruption triggered anyway
      }

      // Close and unregister every service node created by this link.
      enumeration = svcnode_list.elements();
      // Names are collected first and removed only after the enumeration has finished.
      svcnodes_to_remove = new Vector();
      while (enumeration.hasMoreElements())
      {
        IPCServerRawConnection sn =	(IPCServerRawConnection)enumeration.nextElement();
        if (sn.GetIPCServerLink() == this)
        {
          try
          {
            // The name is queued before Close, so the node is unregistered even when Close throws.
            svcnodes_to_remove.addElement(sn.Name());
            sn.Close();
          }
          catch (ServiceNodeException snx)
          {
            // All a failure to close does is fail to remove the
            // specified service node from the collection
          }
        }
      }
      int i;
      for (i = 0; i < svcnodes_to_remove.size(); i++)
        svcnode_list.remove((String)svcnodes_to_remove.elementAt(i));

      // Returns so the normal-exit teardown below does not run a second time.
      return;
    }
    catch (Throwable e)
    {
    	 if (link_listener != null)
         {
           link_listener.TWGIPCLinkTerminated(this);
           link_listener = null;
         }

         // Shut down the data link multiplexer
         try { if (!dlm.IsShutdown()) dlm.Shutdown(); }
         catch (InterruptedException ie)
         {
           // Ignore; interruption triggered anyway
         }

         // Close and unregister every service node created by this link.
         enumeration = svcnode_list.elements();
         svcnodes_to_remove = new Vector();
         while (enumeration.hasMoreElements())
         {
           IPCServerRawConnection sn =	(IPCServerRawConnection)enumeration.nextElement();
           if (sn.GetIPCServerLink() == this)
           {
             try
             {
               svcnodes_to_remove.addElement(sn.Name());
               sn.Close();
             }
             catch (ServiceNodeException snx)
             {
               // All a failure to close does is fail to remove the
               // specified service node from the collection
             }
           }
         }
         int i;
         for (i = 0; i < svcnodes_to_remove.size(); i++)
           svcnode_list.remove((String)svcnodes_to_remove.elementAt(i));
         // Teardown matches the IOException path; the original error is then passed on to the
         // caller.
         throw e;
    	
    }
    // Reached only when the multiplexer reports shutdown after a message has been processed.
    if (link_listener != null)
    {
      link_listener.TWGIPCLinkTerminated(this);
      link_listener = null;
    }

    // Shut down the data link multiplexer
    try { if (!dlm.IsShutdown()) dlm.Shutdown(); }
    catch (InterruptedException ie)
    {
      // Ignore; interruption triggered anyway
    }

    // Close and unregister every service node created by this link.
    enumeration = svcnode_list.elements();
    svcnodes_to_remove = new Vector();
    while (enumeration.hasMoreElements())
    {
      IPCServerRawConnection sn =	(IPCServerRawConnection)enumeration.nextElement();
      if (sn.GetIPCServerLink() == this)
      {
        try
        {
          svcnodes_to_remove.addElement(sn.Name());
          sn.Close();
        }
        catch (ServiceNodeException snx)
        {
          // All a failure to close does is fail to remove the
          // specified service node from the collection
        }
      }
    }
    int i;
    for (i = 0; i < svcnodes_to_remove.size(); i++)
      svcnode_list.remove((String)svcnodes_to_remove.elementAt(i));
  }

  /**
    * Processes a received data message.
    * @param rcv_buf Message buffer to process.
    */
  private void ProcessServerReceive(IntelByteBuffer rcv_buf)
    throws IOException
  {
    byte[] msg = rcv_buf.GetBuffer();
    int msglen = msg.length;

    // Logon request
    if (msg[0] == 1)
    {
      byte[] decrypt_msg = DecryptLogonMessage(msg);
      rcv_buf.SetBuffer(decrypt_msg);
      rcv_buf.SetOffset(5); // Get past the message type and scramble key
      String user_id = rcv_buf.ReadCompUnicode();
      String pwd = rcv_buf.ReadCompUnicode();

      byte result_code;

      // By default, assume console version is version of driver that is too old
      int console_ver = 120 /* A version that is definitely too old, obviously */
        * 1000000;

      // Console version is optional; if it is present, read it
      if (rcv_buf.GetOffset() + 4 <= decrypt_msg.length)
        console_ver = rcv_buf.ReadLONG();

      // With a required version of 410000000, console 409999999 gets 7, 411000000 gets 8, and
      // 410130200 goes on to the password check.
      if (console_ver < REQUIRED_CONSOLE_VERSION)
      {
        result_code = 7;
      }
      else if (
        (console_ver
          / 1000000 * 1000000 /* Truncate build number from console version, leaving "major" version */
          > REQUIRED_CONSOLE_VERSION) /* A console with a newer "major" version than this server is incompatible */
        )
      {
        result_code = 8;
      }
      else try
      {
        // logon_success is set only here, and it gates command requests (type 4).
        logon_inst = secmgr.CheckUserLogon(user_id, pwd);
        result_code = 0;
        logon_success = true;
       this.uid = UserIDSecurity.getFullyQualifiedUserName(user_id);
      }
      catch (TWGUserIDCountExceededException uidcx)
      {
        result_code = 3;
      }
      catch (TWGLogonCountExceededException lcx)
      {
        result_code = 4;
      }
      catch (TWGExpiredPasswordException xpx)
      {
        result_code = 5;
      }
      catch (TWGDisabledUserIDException xpx)
      {
        result_code = 6;
      }
      catch (TWGBadPasswordException bpx)
      {
        result_code = 2;
      }
      catch (TWGBadUserIDException buidx)
      {
        result_code = 1;
      }
      catch (InterruptedException intx)
      {
      	// An interrupted check is reported with the same code as an unknown user ID.
      	result_code = 1;
      }
      // The listener is told the outcome before the reply is queued.
      if (link_listener != null)
      {
        if (result_code != 0)
        {
          link_listener.TWGIPCLinkFailed(this, user_id, result_code);
        }
        else
        {
          link_listener.TWGIPCLinkStarted(this);
        }
      }

      // Header: reply ID, result code, version and scramble key,
      // followed by the user ID.
      int len = 10 + CompUnicodeString.GetEncodedLength(uid);
      byte[] reply = new byte[len];
      reply[0] = 2;
      reply[1] = result_code;

      IntelByteBuffer.WriteLONG(
        reply,
        TWGVersion.getVersion(),
        2 /* Skip logon reply ID and result code */);

      // Random key used to scramble the user ID below
      Random rnd = new Random();
      // The key is written at bytes 6-9. Each byte from 10 onward is XORed with reply[6 + pos %
      // 4], so pos 10 uses byte 8, pos 11 uses byte 9 and pos 12 uses byte 6.
      int rndint = rnd.nextInt();
      IntelByteBuffer.WriteLONG(reply, rndint, 6);

      IntelByteBuffer.WriteCompUnicode(
      	reply, uid,	10);

      int pos;
      for (pos = 10; pos < len; pos++)
        reply[pos] ^= reply[6 + pos % 4];

      link_mux.EnqueueTransmitMessage(reply, 0, len);
    }
    // Command request
    else if (msg[0] == 4 && logon_success)
    {
      ProcessCommandRequest(rcv_buf);
    }
    // Data message
    else if (msg[0] == 3)
    {
      // Bytes 1-2 give the offset of the command packet inside the message.
      int msg_off = IntelByteBuffer.ReadSHORT(msg, 1);
      CmdPacket pkt = new CmdPacket(msg, msg_off);

      // Security policy covering authorised destinations
      if (((int)pkt.PacketType() & 0x01) != 0
        ||
          logon_inst.IsDestinationAuthorized(pkt.ReadASCIIZ(pkt.DestAddrOff())))
      {
        String ret_addr = pkt.ReadASCIIZ(pkt.ReturnAddrOff());
        IPCServerRawConnection targ =
          (IPCServerRawConnection)svcnode_list.get(ret_addr);
        // Only a node registered by this link may carry the packet. An unknown node, or one owned
        // by another link, gets error 4294901760.
        if (targ != null && targ.GetIPCServerLink() == this)
        {
          try
          {
            targ.SendBuffer(msg, msg_off, (int)pkt.Length());
          }
          catch (ServiceNodeClosedException sncx)
          {
            // A closed node is reported, closed and dropped from the table, so later packets for
            // it take the not-found path.
            EnqueueDataSendError(ret_addr, pkt.CmdID(),
              4294901760L);
            try
            {
              targ.Close();
            }
            catch (ServiceNodeException snx)
            {
              // It was probably terminated already; ignore any
              // exception
            }
            svcnode_list.remove(ret_addr);
          }
          catch (ServiceNodeException snx)
          {
            EnqueueDataSendError(ret_addr, pkt.CmdID(),
              4294901760L);
          }
        }
        else
        {
          EnqueueDataSendError(ret_addr, pkt.CmdID(),
            4294901760L);
        }
      }
      // Unauthorised recipient
      else
      {
      	// Unauthorised destinations get 4294901761, which is distinct from the delivery error.
      	EnqueueDataSendError(pkt.ReadASCIIZ(pkt.ReturnAddrOff()), pkt.CmdID(),
            4294901761L);
      }
    }
  }

  /**
    * Performs simple exclusive-OR decryption of a logon message.
    * @param msg Message buffer containing logon message.
    * @return New message buffer, containing decrypted logon message.
    *   Returns <B>null</B> if <B>msg</B> was not a logon message.
    */
  private static byte[] DecryptLogonMessage(byte[] msg)
  {
    if (msg[0] != 1) return null;
    byte[] newmsg = new byte[msg.length];
    System.arraycopy(msg, 0, newmsg, 0, msg.length);
    int i;
    // Bytes 0-4 stay plain, so the key is never scrambled. Byte i is XORed with key byte 1 + i %
    // 4: i=5 uses 2, i=8 uses 1. XOR is its own inverse.
    for (i = 5; i < newmsg.length; i++)
      newmsg[i] ^= newmsg[1 + (i % 4)];
    return newmsg;
  }

  /**
    * Performs server-side processing on a command request
    * sent by the client.
    * @param msg IPC message buffer containing the command request.
    */
  private void ProcessCommandRequest(IntelByteBuffer msg)
    throws IOException
  {
    // Request layout: byte 0 is the type, bytes 1-4 the request ID echoed in the reply, byte 5 the
    // command code, and arguments start at byte 6.
    byte cmd_code = msg.ReadCHAR(5);
    int req_id = msg.ReadLONG(1);

    byte[] replydat = null;
    // Reply codes: 0 success, 1 unknown command, 2 failure or not owned, 3 node active, 4 node not
    // active.
    int rc = 0;
    int len;
    switch (cmd_code)
    {
      case 0: // Local unique ID
        try
        {
          replydat = ServiceNode.LocalUniqueID();
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 2: // Local system name
        try
        {
        	String name=ServiceNode.LocalSystemName();
          CompUnicodeString cus = new CompUnicodeString(name);
          replydat = cus.getCompUnicode();
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 3: // Local MAC address
        try
        {
          replydat = ServiceNode.LocalMACAddress();
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 7: // Feature flags
        try
        {
          len = ServiceNode.GetFeatureFlags();
          replydat = new byte[4];
          IntelByteBuffer.WriteLONG(replydat, len, 0);
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 4: // Global timeout
        try
        {
          len = ServiceNode.GetServiceNodeFactory().GetGlobalTimeout("",
            15000);
          replydat = new byte[4];
          IntelByteBuffer.WriteLONG(replydat, len, 0);
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 5: // Open service node
        try
        {
          String name = msg.ReadASCIIZ(6);
          // "*" becomes null; the reply then carries whatever name the new node actually got.
          if (name.equals("*"))
            name = null;
          IPCServerRawConnection svcnode =
            new IPCServerRawConnection(this, name, this);
          name = svcnode.Name();
          replydat = new byte[IntelByteBuffer.GetASCIIZLength(name)];
          IntelByteBuffer.WriteASCIIZ(replydat, name, 0);
          // Registered only after construction succeeds. An existing entry with the same name is
          // replaced.
          svcnode_list.put(name, svcnode);
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 6: // Close service node
        try
        {
          String name = msg.ReadASCIIZ(6);
          IPCServerRawConnection svcnode =
            (IPCServerRawConnection)svcnode_list.get(name);
          // A link may close only the nodes it registered itself.
          if (svcnode != null && svcnode.GetIPCServerLink() == this)
          {
            svcnode.Close();
            svcnode_list.remove(name);
          }
          else
          {
          	rc = 2;
          }
        }
        catch (ServiceNodeException snx)
        {
          replydat = null;
          rc = 2;
        }
      break;
      case 1: // Service node active query
        try
        {
          String name = msg.ReadASCIIZ(6);
          if (ServiceNode.ConnectionActive(name))
          {
            rc = 3;
          }
          else
          {
          	rc = 4;
          }
        }
        catch (ServiceNodeException snx)
        {
          rc = 2;
        }
      break;
      default:
      	rc = 1;
      break;
    }

    // Nine-byte header: type 5, request ID at 1, result code at 5. Any data follows in the same
    // message.
    byte[] reply = new byte[9];
    reply[0] = 5;
    IntelByteBuffer.WriteLONG(reply, req_id, 1);
    IntelByteBuffer.WriteLONG(reply, rc, 5);
    if (replydat == null)
    	link_mux.EnqueueTransmitMessage(reply, 0, reply.length);
    else
    	link_mux.EnqueueTransmitMessage(
      	reply, 0, reply.length,
      	replydat, 0, replydat.length);
  }

  /**
    * Retrieves the user ID that logged on to this server link.
    * @return the user ID that logged on to this server link,
    * or <B>null</B> if no logon has succeeded.
    */
  public String UserID()
  {
    return uid;
  }

  public String getHostName(){
  	if(link!=null){
  		return link.TWGGetHostname();
  	}
  	// Returns an empty string after Shutdown has cleared the link.
  	return "";
  }
  /**
    * Searches list of service nodes in the system to find the server link
    * a given service node is registered to.
    * @param sn_name Name of service node to search for.
    * @return Server link the node is registered to; <B>null</B> if no node
    * with the specified name was found.
    */
  public static TWGIPCServerLink FindIPCServerLinkForServiceNode(String
    sn_name)
  {
    IPCServerRawConnection sn =
      (IPCServerRawConnection)svcnode_list.get(sn_name);
    if (sn != null) return sn.GetIPCServerLink();
    return null;
  }

  /**
    * Finalizes object.  Ensures class is properly destroyed.
    */
  public void finalize()
    throws Throwable
  {
    Shutdown();
    super.finalize();
  }

  public TWGIPCSecurityLogon getLogon()
  {
    return logon_inst;
  }

  static class IPCServerRawConnection extends RawConnection
  {
    private TWGIPCServerLink our_link;
    private final TWGIPCServerLink owner;
    
    public IPCServerRawConnection(TWGIPCServerLink owner, String name,
      TWGIPCServerLink lnk)
      throws BadServiceNodeImplException, ServiceNodeException
    {
      super(name);
      this.owner=owner;
      our_link = lnk;
    }

    public void ReceiveData(byte[] data, int start, int length)
    {
      try
      {
        // Data arriving at the node is forwarded to the client. If sending fails, the whole server
        // link shuts down.
        our_link.EnqueueDataSend(data, start, length);
      }
      catch (IOException iox)
      {
        our_link.Shutdown();
      }
    }

    public TWGIPCServerLink GetIPCServerLink()
    {
      return our_link;
    }
  }
}
