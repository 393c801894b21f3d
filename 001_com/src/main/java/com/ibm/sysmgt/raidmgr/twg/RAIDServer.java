/*
 * Relays RAID data-processing calls to a client over a TWG service node. serverActivate creates
 * the "RAID_Server" node, hands it to RAIDTaskActivation, registers this object as its default
 * command listener and publishes the RAID event types; run then processes commands until the node
 * stops. Each incoming command names an activation object ID: CommandReceived stores that
 * activation in act and calls the matching public method, which builds a fresh Command and sends
 * it synchronously to the client through act in sendMethodRequest. Client return codes come back
 * as a result, NoSuchMethodException or RemoteException, and the received command carries the
 * outcome back as one of the RC_ codes.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

public class RAIDServer implements TWGTaskServer, CommandReceivedListener, RAIDConstants
{
   public static final String RAID_SVCNODE_NAME = "RAID_Server";

   /**
    * Return codes written by CommandReceived and expected from the client by sendMethodRequest: 0
    * success, 1 unknown command, 2 exception, with the exception as output parameter 0.
    */
   public static final int RC_EXECUTED_OK = 0;

   public static final int RC_BAD_METHOD = 1;

   public static final int RC_EXCEPTION_THROWN = 2;

   /**
    * Static, so shared by every instance: set by serverActivate, used by run and close, and
    * cleared when run ends.
    */
   private static ServiceNode serviceNode;

   /**
    * Activation of the command being handled; each CommandReceived call overwrites it, and
    * sendMethodRequest sends only through it.
    */
   RAIDTaskActivation act = null;


   public Object invokeMethod(String name, Object args[]) throws RemoteException, NoSuchMethodException
   {
      // Outgoing layout: input parameter 0 is the method name and parameter 1 a Vector of the
      // arguments, empty when args is null.
      Command command = new Command(INVOKE_METHOD);
      addObjectParm(command, name);
      addObjectParms(command, args);

      return sendMethodRequest(command);
   }


   public Object supportsMethod(String name, Object args[]) throws RemoteException, NoSuchMethodException
   {
      Command command = new Command(SUPPORTS_METHOD);
      addObjectParm(command, name);
      addObjectParms(command, args);

      return sendMethodRequest(command);
   }


   public void addEvent(RaidEvent event, long ObjectID) throws RemoteException, NoSuchMethodException
   {
      Command command = new Command(ADD_EVENT);
      addObjectParm(command, event);
      // The ID travels as a serialized Long object here, unlike the raw 64-bit value
      // CommandReceived reads from incoming commands.
      addObjectParm(command, new Long(ObjectID));

      // Any result the client returns is discarded; with no activation this returns without
      // sending.
      sendMethodRequest(command);

   }


   public Vector getEvents(Boolean purgeRequest, long ObjectID) throws RemoteException, NoSuchMethodException
   {
      Command command = new Command(GET_EVENTS);
      addObjectParm(command, purgeRequest);
      addObjectParm(command, new Long(ObjectID));

      return (Vector) sendMethodRequest(command);
   }


   public boolean CommandReceived(ServiceNode inServiceNode, Command cmd)
   {
      // Get the object id from the first input parm then retrieve the task activation for the object
      // id
      long objectID = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);

      // Whatever findActivation returns replaces act; if it is null, the forwarding calls below
      // log and send nothing, leaving result null.
      act = RAIDTaskActivation.findActivation(objectID);

      Serializable result = null;
      int status = RC_EXECUTED_OK;

      try
      {
         // Incoming layout: parameter 0 is the object ID as 64-bit bytes, 1 the method name, event
         // or purge flag, and 2 the argument Vector.
         switch ((int) cmd.CommandCode())
         {
            case INVOKE_METHOD:
            {

               String methodName = (String) cmd.GetObjectFromInputParm(1);
               Vector tmpArgs = (Vector) cmd.GetObjectFromInputParm(2);
               Object args[] = null;
               // An empty Vector becomes a null array, which addObjectParms turns back into an
               // empty Vector; a Vector of two elements gives an Object[2] in the same order.
               if (!tmpArgs.isEmpty())
               {
                  args = new Object[tmpArgs.size()];
                  tmpArgs.copyInto(args);
               }
               // The result must be Serializable to be attached; a non-serializable result fails
               // this cast and is reported through the exception path with code 2.
               result = (Serializable) invokeMethod(methodName, args);
               break;
            }
            case SUPPORTS_METHOD:
            {
               String methodName = (String) cmd.GetObjectFromInputParm(1);
               Vector tmpArgs = (Vector) cmd.GetObjectFromInputParm(2);
               Object args[] = null;
               if (!tmpArgs.isEmpty())
               {
                  args = new Object[tmpArgs.size()];
                  tmpArgs.copyInto(args);
               }
               result = (Serializable) supportsMethod(methodName, args);
               break;
            }
            case ADD_EVENT:
            {
               addEvent((RaidEvent) cmd.GetObjectFromInputParm(1), objectID);
               break;
            }

            case GET_EVENTS:
            {
               Boolean purge = (Boolean) cmd.GetObjectFromInputParm(1);

               result = getEvents(purge, objectID);
               break;
            }
            // Unknown codes return RC_BAD_METHOD with no output parameter, which sendMethodRequest
            // maps to NoSuchMethodException.
            default:
               // Undefined command code.
               status = RC_BAD_METHOD;
               break;
         }

         // A null result, as from ADD_EVENT or with no activation, attaches nothing, so output
         // parameter 0 stays empty.
         if (result != null)
         {
            cmd.AddObjectAsOutputParm(result);
         }
      }
      catch (Exception e)
      {
         status = RC_EXCEPTION_THROWN;
         JCRMUtil.ErrorLog("RAIDServer: Exception caught during processing: " + e);
         try
         {
            // The exception itself is sent when it serializes; otherwise its text is wrapped in a
            // RemoteException, and if even that fails the caller gets code 2 with no output
            // parameter.
            cmd.AddObjectAsOutputParm(e);
         }
         catch (NotSerializableException nse)
         {

            try
            {
               cmd.AddObjectAsOutputParm(new RemoteException(e.toString()));

            }
            catch (NotSerializableException ndse)
            {
               JCRMUtil.ErrorLog("RAIDServer: DataProcBase AddObjectAsOutputParm" + ndse);
            }
         }
      }

      cmd.SetReturnCode(status);
      // Always returns true; the outcome travels only in the return code and output parameter.
      return true;

   }


   /*
    * Processes commands on the service node until it is closed, then deregisters the default
    * command listener and closes the service node.
    */
   public void run()
   {
      try
      {
         // The next two steps run only when ProcessCommands returns normally; any of the three
         // exceptions skips them but still reaches the clearing of serviceNode.
         serviceNode.ProcessCommands();
         serviceNode.DeregisterDefaultCommandListener();
         serviceNode.Close();
      }
      catch (ServiceNodeClosedException snce)
      {
         TWGRas.error(4L, "RAIDServer: Exception in RAID Server" + snce);
      }
      catch (ServiceNodeException sne)
      {
         TWGRas.error(4L, "RAIDServer: Exception in RAID Server" + sne);
      }
      catch (InterruptedException ie)
      {
         TWGRas.error(4L, "RAIDServer: Exception in RAID Server" + ie);
      }

      // we are done so clear serviceNode
      serviceNode = null;
   }


   /**
    * Required TWGTaskServer method
    */
   public boolean serverActivate(TWGTask task)
   {
      boolean result = false;

      try
      {
         serviceNode = new ServiceNode(RAID_SVCNODE_NAME, false);
         // A false from Create is logged and returned, yet the node is still stored, registered
         // and used for publishing.
         result = serviceNode.Create();

         if (result == false)
         {
            JCRMUtil.ErrorLog("RAIDServer: Local service node create failed.");
         }

         /*
          * We'll put the local service node object into the activation object so that we can use it
          * later when commands arrive.
          */
         RAIDTaskActivation.setServiceNode(serviceNode);

         serviceNode.RegisterDefaultCommandListener(this);

         // publish the RAID event types
         RAIDBaseEvent.publishEvents(serviceNode);
      }
      catch (BadServiceNodeImplException bsni)
      {
         JCRMUtil.ErrorLog("RAIDServer: Exception encountered while creating service node: " + bsni);
      }
      catch (ServiceNodeClosedException snce)
      {
         JCRMUtil.ErrorLog("RAIDServer: Exception encountered while creating service node: " + snce);
      }
      catch (ServiceNodeException sne)
      {
         JCRMUtil.ErrorLog("RAIDServer: Exception encountered while creating service node: " + sne);
      }
      return result;
   }


   /**
    * Required TWGTaskServer method
    */
   public void serverDeactivate()
   {
      close();
   }


   /**
    * Required TWGTaskServer method
    */
   public int subtaskActivate(TWGTaskActivation a)
   {
      int returnValue = -1;

      // Only the "RAIDSubtask" ID is accepted: it gets a RAIDTaskActivation and returns 0, while
      // any other ID is logged and returns 1, so -1 is never returned.
      if (a.getSubtask().getID().equals("RAIDSubtask"))
      {
         new RAIDTaskActivation(a);
         returnValue = 0;
      }
      else
      {
         JCRMUtil.ErrorLog("RAIDServer: Unrecognized subtask ID.");
         returnValue = 1;
      }

      return returnValue;
   }


   /**
    * Required TWGTaskServer method
    */
   public void subtaskDeactivate(TWGTaskActivation a)
   {
      try
      {
         // Uses the activation's object ID, the same key that CommandReceived passes to
         // findActivation.
         RAIDTaskActivation.deleteActivation(((TWGObject) a).ObjectID());
      }
      catch (InvalidObjectIDException e)
      {
         JCRMUtil.ErrorLog("RAIDServer: Exception caught during subtaskDeactivate: " + e);
      }
   }


   private Object sendMethodRequest(Command cmd) throws RemoteException, NoSuchMethodException
   {
      // SERVER_COMMAND_TIMEOUT is two minutes (120000 ms) for each synchronous send.
      cmd.SetTimeOut(SERVER_COMMAND_TIMEOUT);
      Object result = null;

      if (act == null)
      {
         JCRMUtil.ErrorLog("RAIDServer: RAIDTaskActivation is null; can not send request to client");
         return null;
      }
      else
      {
         act.sendSyncToClient(cmd);
         // Return code mapping: 0 yields output parameter 0, or null when it is empty; 1 yields
         // NoSuchMethodException; 2 rethrows the client's exception text as a RemoteException; any
         // other code becomes a RemoteException with the code in hex, so 255 gives "Bad return
         // code=ff".
         if (cmd.ReturnCode() == RC_EXECUTED_OK)
         {
            if (cmd.OutputParmLength(0) != 0)
            {
               try
               {
                  // Deserialization failures here and below become a RemoteException carrying the
                  // original message.
                  result = cmd.GetObjectFromOutputParm(0);
               }
               catch (ObjectStreamException ose)
               {
                  JCRMUtil.ErrorLog("RAIDServer: Caught ObjectStreamException parsing output parameter: " + ose);
                  throw new RemoteException(ose.toString());
               }
               catch (ClassNotFoundException cnf)
               {
                  JCRMUtil.ErrorLog("RAIDServer: Caught ClassNotFoundException parsing output parameter: " + cnf);
                  throw new RemoteException(cnf.toString());
               }
            }
         }
         else if (cmd.ReturnCode() == RC_BAD_METHOD)
         {
            JCRMUtil.ErrorLog("RAIDServer: Bad method error from client: " + cmd.ReturnCode());
            throw new NoSuchMethodException("RaidServer: Unsupported method");
         }
         else if (cmd.ReturnCode() == RC_EXCEPTION_THROWN)
         {
            try
            {
               Exception e = (Exception) cmd.GetObjectFromOutputParm(0);
               JCRMUtil.ErrorLog("RAIDServer: Exception Thrown error from client: " + e);
               // This RemoteException is not caught by the two handlers below, so it reaches the
               // caller.
               throw new RemoteException(e.toString());
            }
            catch (ObjectStreamException ose)
            {
               JCRMUtil.ErrorLog("RAIDServer: Exception Thrown error from client. ObjectStream Exception parsing: "
                   + ose);
               throw new RemoteException(ose.toString());
            }
            catch (ClassNotFoundException cnf)
            {
               JCRMUtil.ErrorLog("RAIDServer: Exception Thrown error from client. ClassNotFound Exception parsing: "
                   + cnf);
               throw new RemoteException(cnf.toString());
            }
         }
         else
         {
            JCRMUtil.ErrorLog("RAIDServer: Bad return code from client: " + cmd.ReturnCode() + "; in hex: "
                + Long.toHexString(cmd.ReturnCode()));
            throw new RemoteException("Bad return code=" + Long.toHexString(cmd.ReturnCode()));
         }
      }
      return result;
   }


   /**
    * Writes n into a 4-byte buffer with IntelByteBuffer.WriteLONG and attaches it raw, not as a
    * serialized object.
    */
   private static void addIntegerParm(Command cmd, int n)
   {
      byte[] b = new byte[4];
      IntelByteBuffer.WriteLONG(b, n, 0);
      cmd.AttachInputParm(b);
   }


   /**
    * Converts a serialization failure into RemoteException so callers handle only the remote-call
    * exceptions.
    */
   private static void addObjectParm(Command cmd, Object ob) throws RemoteException
   {
      try
      {
         cmd.AddObjectAsInputParm(ob);
      }
      catch (NotSerializableException nse)
      {
         throw new RemoteException(nse.toString());
      }
   }


   /**
    * Always attaches exactly one Vector, even for a null or empty array, so the command always
    * carries this parameter.
    */
   private static void addObjectParms(Command cmd, Object ob[]) throws RemoteException
   {
      Vector vector = new Vector();
      if (ob != null)
      {
         for (int index = 0; index < ob.length; index++)
         {
            vector.addElement(ob[index]);
         }
      }
      try
      {
         cmd.AddObjectAsInputParm(vector);
      }
      catch (NotSerializableException nse)
      {
         throw new RemoteException(nse.toString());
      }
   }


   public void close()
   {
      // Close errors are ignored; serviceNode is not cleared here, only when run finishes.
      if (serviceNode != null)
      {
         try
         {
            serviceNode.Close();
         }
         catch (ServiceNodeException snce)
         {
            // ignored
         }
      }
   }
}
