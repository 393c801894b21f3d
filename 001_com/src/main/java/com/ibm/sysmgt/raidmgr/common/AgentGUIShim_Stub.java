/*
 * Client-side RMI proxy for AgentGUIIntf that turns each interface call into a remote call on the
 * RemoteRef held in the inherited ref field. Every method follows the same order: open a
 * RemoteCall with its operation index and interfaceHash, write the arguments in declaration order,
 * invoke, read any return value, then call done. Only invokeMethod and supportsMethod read a
 * reply; the others send arguments and wait for completion. Failures reach callers as
 * RemoteException subtypes or unchecked exceptions, because every method declares only
 * RemoteException.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Operation indexes passed to newCall are positions in the static operations array, and
 * interfaceHash is sent with every call so the receiving side can reject a proxy whose method
 * table does not match its own.
 */
public final class AgentGUIShim_Stub extends RemoteStub implements AgentGUIIntf, Remote {
  // constructors
  public AgentGUIShim_Stub() {
  }

  /**
   * The ref passed here is stored by RemoteStub and is the only channel every method below uses;
   * the no-argument constructor leaves it unset, so calls made through such an instance cannot
   * reach a remote object.
   */
  public AgentGUIShim_Stub(RemoteRef ref) {
    super(ref);
  }

  // methods from remote interfaces

  // implementation of userModified(UserAccount, UserAccount)
  public void userModified(UserAccount a1, UserAccount a2)
    throws RemoteException
  {
    try {
      // Index 14 selects the userModified(UserAccount, UserAccount) entry of operations; changing
      // either the index or the array order would dispatch to the wrong remote method.
      RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // Arguments are serialized in parameter order, a1 then a2, and the receiving side reads
        // them back in that same order.
        out.writeObject(a1);
        out.writeObject(a2);
      } catch (IOException e) {
        // Only serialization failures while writing arguments become MarshalException, so the
        // caller can tell that the request never left this side.
        throw new MarshalException("error marshalling arguments", e);
      }
      // invoke sends the request and blocks until the remote side replies; an exception thrown
      // remotely is rethrown here and skips the done call below.
      ref.invoke(call);
      // done releases the call's connection once the reply has been handled.
      ref.done(call);
    } catch (RuntimeException e) {
      // Unchecked exceptions are rethrown unchanged so they are not wrapped by the generic
      // Exception clause below.
      throw e;
    } catch (RemoteException e) {
      // RemoteException, including the Marshal and Unmarshal subtypes created in this method,
      // passes through as declared.
      throw e;
    } catch (Exception e) {
      // Any other checked exception, for example one raised inside ref.invoke, is wrapped because
      // the method signature allows only RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of userAdded(UserAccount)
  public void userAdded(UserAccount a1)
    throws RemoteException
  {
    try {
      // Index 13 is the userAdded(UserAccount) entry; the body follows the same marshal, invoke
      // and done pattern as userModified.
      RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of userRemoved(UserAccount)
  public void userRemoved(UserAccount a1)
    throws RemoteException
  {
    try {
      // Index 15 is the last entry, userRemoved(UserAccount).
      RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of SNMPHostAdded(SNMPHostIntf)
  public void SNMPHostAdded(SNMPHostIntf a1)
    throws RemoteException
  {
    try {
      // Index 0 is SNMPHostAdded, the first entry in the alphabetically ordered operations array.
      RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of SNMPHostModified(SNMPHostIntf, SNMPHostIntf)
  public void SNMPHostModified(SNMPHostIntf a1, SNMPHostIntf a2)
    throws RemoteException
  {
    try {
      // Index 1 is SNMPHostModified; the old and new host objects are written in that order.
      RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
        out.writeObject(a2);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of SNMPHostRemoved(SNMPHostIntf)
  public void SNMPHostRemoved(SNMPHostIntf a1)
    throws RemoteException
  {
    try {
      // Index 2 selects SNMPHostRemoved(SNMPHostIntf).
      RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of listenerAdded(AlertListenerRecord)
  public void listenerAdded(AlertListenerRecord a1)
    throws RemoteException
  {
    try {
      // Index 5 selects listenerAdded(AlertListenerRecord).
      RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of listenerModified(AlertListenerRecord, AlertListenerRecord)
  public void listenerModified(AlertListenerRecord a1, AlertListenerRecord a2)
    throws RemoteException
  {
    try {
      // Index 6 selects listenerModified, sending both records in parameter order.
      RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
        out.writeObject(a2);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of listenerRemoved(AlertListenerRecord)
  public void listenerRemoved(AlertListenerRecord a1)
    throws RemoteException
  {
    try {
      // Index 7 selects listenerRemoved(AlertListenerRecord).
      RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of processAlert(RaidEvent, int)
  public void processAlert(RaidEvent a1, int a2)
    throws RemoteException
  {
    try {
      // Index 8 selects processAlert(RaidEvent, int).
      RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
        // The int is written as a primitive with writeInt rather than as a boxed object, matching
        // the int parameter in the operation signature.
        out.writeInt(a2);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of eventLogCleared(int)
  public void eventLogCleared(int a1)
    throws RemoteException
  {
    try {
      // Index 3 selects eventLogCleared(int); the only argument is a primitive int.
      RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeInt(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of invokeMethod(String, Object[])
  public Object invokeMethod(String a1, Object[] a2)
    throws RemoteException
  {
    try {
      // Index 4 selects invokeMethod, the one operation that returns an Object; the method name
      // and argument array are serialized as two objects.
      RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
        out.writeObject(a2);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      // Unlike the void methods, the reply stream must be read before done is called, so the
      // result is held in a local until the call is released.
      Object $result;
      try {
        ObjectInput in = call.getInputStream();
        $result = in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
        // Raised when the class of the returned object cannot be loaded on this side; it is
        // reported the same way as a stream error.
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        // done runs in a finally block here, so the call is released whether or not reading the
        // result succeeds.
        ref.done(call);
      }
      return $result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of supportsMethod(String, Object[])
  public boolean supportsMethod(String a1, Object[] a2)
    throws RemoteException
  {
    try {
      // Index 12 selects supportsMethod, which sends the same method-name and argument-array pair
      // as invokeMethod but returns a boolean.
      RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(a1);
        out.writeObject(a2);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      boolean $result;
      try {
        ObjectInput in = call.getInputStream();
        // A primitive boolean is read with readBoolean, so no ClassNotFoundException can arise and
        // only IOException is handled.
        $result = in.readBoolean();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        ref.done(call);
      }
      return $result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of setSNMPTrapsEnabled(boolean)
  public void setSNMPTrapsEnabled(boolean a1)
    throws RemoteException
  {
    try {
      // Index 10 selects setSNMPTrapsEnabled(boolean); the flag is written as a primitive.
      RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeBoolean(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of setNotificationsEnabled(boolean)
  public void setNotificationsEnabled(boolean a1)
    throws RemoteException
  {
    try {
      // Index 9 selects setNotificationsEnabled(boolean).
      RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeBoolean(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // implementation of setSecurityEnabled(boolean)
  public void setSecurityEnabled(boolean a1)
    throws RemoteException
  {
    try {
      // Index 11 selects setSecurityEnabled(boolean).
      RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeBoolean(a1);
      } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // stub class initializer
  private static final long interfaceHash = -2469607883680199611L;
  /**
   * Entries are sorted alphabetically by method name, and each index used in newCall above is the
   * position of that method's signature here, so inserting or reordering entries shifts every
   * index.
   */
  private static final Operation[] operations = {
    new Operation("void SNMPHostAdded(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
    new Operation("void SNMPHostModified(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf, com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
    new Operation("void SNMPHostRemoved(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
    new Operation("void eventLogCleared(int)"),
    new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
    new Operation("void listenerAdded(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
    new Operation("void listenerModified(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
    new Operation("void listenerRemoved(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
    new Operation("void processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent, int)"),
    new Operation("void setNotificationsEnabled(boolean)"),
    new Operation("void setSNMPTrapsEnabled(boolean)"),
    new Operation("void setSecurityEnabled(boolean)"),
    new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])"),
    new Operation("void userAdded(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
    new Operation("void userModified(com.ibm.sysmgt.raidmgr.common.UserAccount, com.ibm.sysmgt.raidmgr.common.UserAccount)"),
    new Operation("void userRemoved(com.ibm.sysmgt.raidmgr.common.UserAccount)")
  };

}
