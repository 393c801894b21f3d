/*
 * Server-side dispatcher for remote calls on an AgentGUIShim over Java RMI: the runtime hands it a
 * call number, an interface hash and a RemoteCall, and dispatch unmarshals the arguments, invokes
 * the matching AgentGUIShim method and marshals any return value. Each case follows the same
 * order: read arguments, release the input stream, call the shim, then open the result stream. The
 * operations table and the switch cases share one numbering, so position in the table equals the
 * opnum handled below.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the legacy Skeleton contract, so the RMI runtime selects the method by integer
 * position rather than by per-method hash.
 */
public final class AgentGUIShim_Skel implements Skeleton {

   /**
    * The array index is the opnum: index 0 is SNMPHostAdded and is handled by case 0, and so on
    * through index 15, userRemoved. Inserting or reordering an entry without renumbering the
    * switch cases would route calls to the wrong method.
    */
   private static final Operation[] operations = { new Operation(
      "void SNMPHostAdded(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
      new Operation(
         "void SNMPHostModified(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf, com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
      new Operation(
         "void SNMPHostRemoved(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
      new Operation("void eventLogCleared(int)"),
      new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
      new Operation(
         "void listenerAdded(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
      new Operation(
         "void listenerModified(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
      new Operation(
         "void listenerRemoved(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
      new Operation(
         "void processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent, int)"),
      new Operation("void setNotificationsEnabled(boolean)"),
      new Operation("void setSNMPTrapsEnabled(boolean)"),
      new Operation("void setSecurityEnabled(boolean)"),
      new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])"),
      new Operation(
         "void userAdded(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
      new Operation(
         "void userModified(com.ibm.sysmgt.raidmgr.common.UserAccount, com.ibm.sysmgt.raidmgr.common.UserAccount)"),
      new Operation(
         "void userRemoved(com.ibm.sysmgt.raidmgr.common.UserAccount)") };

   /**
    * Must equal the hash sent by the calling stub for this interface; dispatch rejects any call
    * whose hash differs.
    */
   private static final long interfaceHash = -2469607883680199611L;

   public AgentGUIShim_Skel() {
   }

   /**
    * Returns a copy so a caller cannot reorder or replace entries in the shared static table that
    * defines the opnum mapping.
    */
   public Operation[] getOperations() {
      return ((Operation[])operations.clone());
   }

   /**
    * Any exception thrown by the shim method itself is not caught here and propagates out to the
    * RMI runtime that invoked dispatch. Only stream failures are wrapped, as UnmarshalException
    * for arguments and MarshalException for the return.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
         throws Exception {
      // These locals are declared once at method scope and reused by several cases. Each case
      // assigns the ones it needs before use.
      Object result;
      Object[] args;
      ObjectInput in;
      String methodName;
      AlertListenerRecord listener;
      AlertListenerRecord newListener;
      SNMPHostIntf oldHost;
      SNMPHostIntf host;
      UserAccount account;
      UserAccount newAccount;

      // Checked before anything is read, so a stub built for a different interface version fails
      // fast without consuming the argument stream.
      if (hash != interfaceHash) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // Throws ClassCastException if the registered remote object is not an AgentGUIShim.
      AgentGUIShim shim = (AgentGUIShim) remote;

      // For example, opnum 8 reads a RaidEvent, then an int, and calls processAlert. An opnum of
      // 16 or above, or a negative one, falls to the default case.
      switch (opnum) {
         case 0:
            try {
               // ClassNotFoundException arises when the receiving side cannot load the class of
               // the serialized host object. Like IOException, it is reported to the caller as an
               // unmarshalling error.
               host = (SNMPHostIntf) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               // Releasing in finally frees the input stream whether or not reading succeeded, and
               // it happens before the shim method runs, so a long-running call does not hold the
               // stream.
               call.releaseInputStream();
            }

            // Runs only after all arguments have been read, so the shim is never called with a
            // partial argument set.
            shim.SNMPHostAdded(host);

            try {
               // Passing true marks a normal return. For void methods nothing is written after the
               // header.
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 1:
            try {
               in = call.getInputStream();
               // The read order must match the order the caller wrote the arguments: the first
               // object is bound to oldHost and the second to host.
               oldHost = (SNMPHostIntf) in.readObject();
               host = (SNMPHostIntf) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.SNMPHostModified(oldHost, host);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 2:
            try {
               host = (SNMPHostIntf) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.SNMPHostRemoved(host);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 3:
            int intArg;
            try {
               // Primitive reads cannot raise ClassNotFoundException, so only IOException is
               // caught in this case and in the boolean cases below.
               intArg = call.getInputStream().readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.eventLogCleared(intArg);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 4:
            try {
               in = call.getInputStream();
               // The method name and its argument array are read as two separate objects, in that
               // order. A null array is passed through to the shim unchanged.
               methodName = (String) in.readObject();
               args = (Object[]) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            // The shim's return value, which may be null, is the only object this skeleton writes
            // back apart from the boolean in case 12.
            result = shim.invokeMethod(methodName, args);

            try {
               // The result is serialized after the success header. A non-serializable result
               // surfaces as an IOException and is rethrown as MarshalException.
               call.getResultStream(true).writeObject(result);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 5:
            try {
               listener = (AlertListenerRecord) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.listenerAdded(listener);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 6:
            try {
               in = call.getInputStream();
               // The existing listener record comes first and the replacement second, matching the
               // parameter order of listenerModified.
               listener = (AlertListenerRecord) in.readObject();
               newListener = (AlertListenerRecord) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.listenerModified(listener, newListener);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 7:
            try {
               listener = (AlertListenerRecord) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.listenerRemoved(listener);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 8:
            int alertArg;
            RaidEvent event;

            try {
               in = call.getInputStream();
               // The object argument is read before the int. Reversing these two reads would
               // misread the stream.
               event = (RaidEvent) in.readObject();
               alertArg = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.processAlert(event, alertArg);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 9:
            // Declared inside case 9 but in scope for cases 10 and 11, because the whole switch
            // body is one block. Each of those cases assigns it before use.
            boolean enabled;
            try {
               enabled = call.getInputStream().readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.setNotificationsEnabled(enabled);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 10:
            try {
               // Same boolean wire format as case 9; only the target method differs.
               enabled = call.getInputStream().readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.setSNMPTrapsEnabled(enabled);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 11:
            try {
               enabled = call.getInputStream().readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.setSecurityEnabled(enabled);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 12:
            try {
               in = call.getInputStream();
               methodName = (String) in.readObject();
               args = (Object[]) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            // Takes the same name-and-array arguments as invokeMethod in case 4, but answers with
            // a primitive boolean instead of an object.
            boolean supported = shim.supportsMethod(methodName, args);

            try {
               // Written with writeBoolean rather than writeObject, so the caller must read a
               // primitive boolean.
               call.getResultStream(true).writeBoolean(supported);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 13:
            try {
               account = (UserAccount) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.userAdded(account);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 14:
            try {
               in = call.getInputStream();
               // The first account is bound to account and the second to newAccount, in the order
               // userModified receives them.
               account = (UserAccount) in.readObject();
               newAccount = (UserAccount) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.userModified(account, newAccount);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         case 15:
            try {
               account = (UserAccount) call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",
                  e);
            } finally {
               call.releaseInputStream();
            }

            shim.userRemoved(account);

            try {
               call.getResultStream(true);
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
            return;
         default:
            // Reached for any opnum outside 0 to 15. The input stream has not been read or
            // released on this path.
            throw new UnmarshalException("invalid method number");
      }
   }
}
