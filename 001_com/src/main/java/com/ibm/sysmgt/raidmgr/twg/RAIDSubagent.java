/*
 * Runs a local service node named "RAID_Service" that passes every received command to a DP object
 * built on a local IPCDataProc. The constructor registers the service base, builds DP and then
 * starts a thread whose run method processes commands until ProcessCommands returns or throws.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.DP;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProc;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.rmi.RemoteException;

public class RAIDSubagent extends ServiceNode implements Runnable
{
   private static final String SERVICE_NODE_NAME = "RAID_Service";

   private DP dp = null;

   private Thread thread = null;


   public RAIDSubagent() throws BadServiceNodeImplException,
                                ServiceNodeException
   {
      super(SERVICE_NODE_NAME, false);

      try
      {
         ServiceNode.RegisterAsServiceBase();

         // Create a local instance of IPCDataProc for the DP object
         IPCDataProc ipcDataProc = new IPCDataProc();

         TWGRas.entryExit(2147483648L, "RAIDSubagent default constructor");

         // Create an agent
         dp = new DP(this, ipcDataProc);
      }
      catch (RemoteException remoteException)
      {
         JCRMUtil.ErrorLog("Exception occurred in RAIDSubagent.java " + remoteException);
      }
      catch (ServiceNodeException snEx)
      {
         JCRMUtil.ErrorLog("Exception occurred in RAIDSubagent.java " + snEx);
      }

      JCRMUtil.ErrorLog("Starting the RAID agent");

      // Create a new thread and start the thread
      thread = new Thread(this);
      // The thread starts last, after dp is assigned; it also starts when DP creation failed, in
      // which case dp stays null.
      thread.start();
   }


   /**
    * Returns whatever DP's CommandReceived returns, passing this node as the source.
    */
   public boolean CommandReceived(Command cmd)
   {
      // Pass all commands to the DP object.
      return dp.CommandReceived(this, cmd);
   }


   public void run()
   {
      try
      {
         // Exceptions end the thread silently, with nothing logged.
         ProcessCommands();
      }
      catch (ServiceNodeException tsne)
      {
      }
      catch (InterruptedException ie)
      {
      }
   }
}
