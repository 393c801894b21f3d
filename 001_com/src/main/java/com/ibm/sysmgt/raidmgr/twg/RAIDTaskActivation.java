/*
 * Wraps one task activation and its managed client so the RAID code can send commands to that
 * client's RAID_Service endpoint. Each instance registers itself in a static table keyed by the
 * activation's object ID, so other code can look it up with findActivation and drop it with
 * deleteActivation. Asynchronous sends and postponed replies go through one static service node
 * installed by setServiceNode, which must be called before them. Synchronous sends use a service
 * node that each instance creates for itself. Both send paths rebuild the destination address from
 * the client's address entry on every call.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGLocalManagedObject;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

class RAIDTaskActivation implements RAIDConstants
{
   /**
    * Set to null by deleteActivation once this instance has been removed from the table.
    */
   TWGTaskActivation act;

   /**
    * The activation's first client; its address entry record supplies the destination of every
    * send.
    */
   TWGLocalManagedObject lmo;

   String consoleAddress = null;

   /**
    * Shared by all instances and null until setServiceNode runs; both sendAsynchToClient and
    * sendPostponedReply depend on it.
    */
   static ServiceNode sn = null;

   /**
    * Per-instance node for synchronous sends; it stays null only if the ServiceNode constructor
    * itself throws, and remains set even when Create() reports failure.
    */
   private ServiceNode sn2 = null;

   /**
    * Maps activation object IDs to instances across the whole process.
    */
   private static LongKeyTable activations = new LongKeyTable();

   /**
    * One parser instance shared by all activations, re-initialized from the client's record before
    * each address lookup.
    */
   private static TWGNativeAddressEntryShadow nativeAddrShadow = new TWGNativeAddressEntryShadow();

   RAIDTaskActivation(TWGTaskActivation twgTaskActivation)
   {
      act = twgTaskActivation;
      // Only the first client is taken, so an activation is expected to have at least one.
      lmo = (TWGLocalManagedObject) act.getClients().getAllClients()[0];

      try
      {
         // If the ID is rejected, the instance is still built but findActivation will not return
         // it.
         activations.InsertObject(((TWGObject) act).ObjectID(), this);
      }
      catch (InvalidObjectIDException oBEx)
      {
         JCRMUtil.ErrorLog("RAIDTaskActivation: " + oBEx);
      }

      try
      {
         sn2 = new ServiceNode();
         // A false result is only logged; sn2 keeps the node either way.
         if (!sn2.Create())
            JCRMUtil.ErrorLog("RAIDTaskActivation: Local service node create failed.");
      }
      catch (BadServiceNodeImplException bSNIEx)
      {
         JCRMUtil.ErrorLog("RAIDTaskActivation: BadServiceNodeImplException creating local service node: " + bSNIEx);
      }
      catch (ServiceNodeClosedException cEx)
      {
         JCRMUtil.ErrorLog("RAIDTaskActivation: ServiceNodeClosedException creating local service node: " + cEx);
      }
      catch (ServiceNodeException sNEx)
      {
         JCRMUtil.ErrorLog("RAIDTaskActivation: ServiceNodeException creating local service node: " + sNEx);
      }
   }

   /**
    * Returns null when nothing is registered under actID, including after deleteActivation.
    */
   public static final RAIDTaskActivation findActivation(long actID)
   {
      return (RAIDTaskActivation) activations.FindObject(actID);
   }

   public static final void deleteActivation(long actID)
   {
      // Removing an unknown ID yields null and does nothing more.
      RAIDTaskActivation raidAct = (RAIDTaskActivation) activations.RemoveObject(actID);
      if (raidAct != null)
      {
         raidAct.act = null;
      }
   }

   public static void setServiceNode(ServiceNode serviceNode)
   {
      sn = serviceNode;
   }

   /**
    * Reads the server-side activation ID from the wrapped activation, so act must still be set.
    */
   public final long getActID()
   {
      return act.getServerActID();
   }

   public final boolean sendAsynchToClient(Command command)
   {
      boolean result = true;

      // Without a shared node nothing is sent; the method logs the problem and returns false.
      if (sn != null)
      {
         byte[] addr = lmo.getAddressEntryRecord();

         if (addr != null)
         {
            try
            {
               // The whole record is parsed, from offset 0 for its full length.
               nativeAddrShadow.initAddressEntry(addr, 0, addr.length);

               String ipc = nativeAddrShadow.getIPCPath();

               // For an IPC path P, the command is addressed to "P::RAID_Service".
               String destinationAddress = ipc + "::RAID_Service";

               command.SetDestinationAddress(destinationAddress);

               try
               {
                  // Each send-layer exception is logged and turns the result to false.
                  sn.SendAsynchCommand(command);
               }
               catch (ServiceNodeClosedException cEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: ServiceNodeClosedException while sending command: " + cEx);
               }
               catch (ServiceNodeException snEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: ServiceNodeException while sending command: " + snEx);
               }
               catch (InterruptedException iEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: InterruptedException while sending command: " + iEx);
               }
            }
            catch (AddressEntryFormatException aEEx)
            {
               JCRMUtil.ErrorLog("RAIDTaskActivation: AddressEntryFormatException while sending command: " + aEEx);
            }
         }
         else
         {
            result = false;

            JCRMUtil.ErrorLog("RAIDTaskActivation: Client's address entry is null while sending command: ");
         }
      }
      else
      {
         result = false;

         JCRMUtil.ErrorLog("RAIDTaskActivation: Service node has not been initialized.");
      }

      return result;
   }

   public final boolean sendSyncToClient(Command command)
   {
      boolean result = true;

      // Unlike the asynchronous path, a missing node or address entry returns false without
      // logging.
      if (sn2 != null)
      {
         byte[] addr = lmo.getAddressEntryRecord();

         if (addr != null)
         {
            try
            {
               nativeAddrShadow.initAddressEntry(addr, 0, addr.length);

               String ipc = nativeAddrShadow.getIPCPath();

               String destinationAddress = ipc + "::RAID_Service";

               command.SetDestinationAddress(destinationAddress);

               try
               {
                  // Uses this instance's own node rather than the shared one.
                  sn2.SendCommand(command);
               }
               catch (ServiceNodeClosedException cEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: sendSyncToClient: ServiceNodeClosedException: " + cEx);
               }
               catch (ServiceNodeException snEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: sendSyncToClient: ServiceNodeException: " + snEx);
               }
               catch (InterruptedException iEx)
               {
                  result = false;

                  JCRMUtil.ErrorLog("RAIDTaskActivation: sendSyncToClient: InterruptedException: " + iEx);
               }
            }
            catch (AddressEntryFormatException aEEx)
            {
               JCRMUtil.ErrorLog("RAIDTaskActivation: sendSyncToClient: AddressEntryFormatException: " + aEEx);
            }
         }
         else
            result = false;
      }
      else
         result = false;

      return result;
   }

   public final boolean sendPostponedReply(Command command)
   {
      boolean result = true;

      try
      {
         // The result is whatever the shared node reports; unlike the send methods, no destination
         // is set here.
         result = sn.SendPostponedReply(command);
      }
      catch (ServiceNodeClosedException cEx)
      {
         result = false;

         JCRMUtil.ErrorLog("RAIDTaskActivation: sendPostponedReply: ServiceNodeClosedException: " + cEx);
      }
      catch (ServiceNodeException snEx)
      {
         result = false;

         JCRMUtil.ErrorLog("RAIDTaskActivation: sendPostponedReply: ServiceNodeException: " + snEx);
      }

      return result;
   }

}
