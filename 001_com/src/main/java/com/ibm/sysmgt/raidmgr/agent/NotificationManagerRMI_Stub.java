/*
 * Client-side proxy that forwards every NotificationManagerIntf call over Java RMI to a remote
 * notification manager. Each method opens a call on the inherited remote reference, passing its
 * own index into the operations table and the interface hash. It then writes its arguments to the
 * call's output stream in declaration order, invokes the call, reads any result and releases the
 * call with done. Argument-writing failures become MarshalException and result-reading failures
 * become UnmarshalException. Runtime exceptions, remote exceptions and each method's declared
 * exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectOutput;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class NotificationManagerRMI_Stub
    extends RemoteStub
    implements NotificationManagerIntf
{
    /**
     * The receiving side resolves a call by its position in this array, not by name. The order
     * must match the receiving side's dispatch order, and inserting or reordering an entry shifts
     * the index of every later method.
     */
    private static final Operation[] operations = {
	new Operation("void addAlertListener(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
	new Operation("void addAlertListener(java.lang.String, int)"),
	new Operation("void addAlertListener(java.lang.String, int, int)"),
	new Operation("void addAlertListener(java.lang.String, int, int, com.ibm.sysmgt.raidmgr.util.AlertListener)"),
	new Operation("void addAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListener)"),
	new Operation("void addEvent(com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
	new Operation("void addEvents(com.ibm.sysmgt.raidmgr.util.EventCollection)"),
	new Operation("java.util.Vector getNotificationList()"),
	new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	new Operation("boolean isNotificationsEnabled()"),
	new Operation("boolean modifyAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
	new Operation("boolean removeAlertListener(java.lang.String, int)"),
	new Operation("void sendEvent(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
	new Operation("void setNotificationsEnabled(boolean)"),
	new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };

    /**
     * Sent with every call so the receiving side can check that the stub was built against the
     * same interface. It has to change together with the operations list on both sides.
     */
    private static final long interfaceHash = -564607162721650457L;

    // constructors
    public NotificationManagerRMI_Stub() {
	// Leaves the inherited ref null, so a call made through a stub built this way fails with
	// NullPointerException until a reference is restored, for example by deserialization. That
	// exception passes straight through as a RuntimeException.
	super();
    }

    public NotificationManagerRMI_Stub(RemoteRef ref) {
	// Every remote call below goes through this reference.
	super(ref);
    }

    // methods from remote interfaces

    // implementation of addAlertListener(AlertListenerRecord)
    public void addAlertListener(AlertListenerRecord $param_AlertListenerRecord_arg_1)
	throws AlreadyInListException, RemoteException
    {
	try {
	    // Index 0 selects the AlertListenerRecord overload, and the record is serialized whole as
	    // one object.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		call.getOutputStream().writeObject($param_AlertListenerRecord_arg_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the call and waits for the reply. An exception thrown on the server is
	    // rethrown from here, which is how AlreadyInListException reaches the catch clauses below.
	    ref.invoke(call);
	    // Runs only when invoke returns normally; with no result to read, the call can be released
	    // at once.
	    ref.done(call);
	} catch (RuntimeException e) {
	    // Runtime exceptions are caught first so that the generic Exception branch at the end does
	    // not wrap them.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    throw e;
	} catch (Exception e) {
	    // Any checked exception that the method does not declare ends up here, wrapped so it can
	    // escape a method that lists only the declared types.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of addAlertListener(String, int)
    public void addAlertListener(String $param_String_arg_1, int $param_int_arg_2)
	throws AlreadyInListException, RemoteException
    {
	try {
	    // Index 1: the String and then the int are written in this order, and the receiver reads
	    // them in the same order.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of addAlertListener(String, int, int)
    public void addAlertListener(String $param_String_arg_1, int $param_int_arg_2, int $param_int_arg_3)
	throws AlreadyInListException, RemoteException
    {
	try {
	    // Index 2 takes two ints after the String, so swapping the two writeInt calls would
	    // silently exchange their meaning.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
		out.writeInt($param_int_arg_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of addAlertListener(String, int, int, AlertListener)
    public void addAlertListener(String $param_String_arg_1, int $param_int_arg_2, int $param_int_arg_3, AlertListener $param_AlertListener_arg_4)
	throws AlreadyInListException, RemoteException
    {
	try {
	    // Index 3; overloads that share a name are told apart only by this number. If the listener
	    // is an exported remote object, RMI's stream sends its stub instead of a copy.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
		out.writeInt($param_int_arg_3);
		out.writeObject($param_AlertListener_arg_4);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of addAlertListener(String, int, AlertListener)
    public void addAlertListener(String $param_String_arg_1, int $param_int_arg_2, AlertListener $param_AlertListener_arg_3)
	throws AlreadyInListException, RemoteException
    {
	try {
	    // Index 4 has the same arguments as index 3 without the second int.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
		out.writeObject($param_AlertListener_arg_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of addEvent(RaidEvent)
    public void addEvent(RaidEvent $param_RaidEvent_1)
	throws RemoteException
    {
	try {
	    // Index 5; addEvent declares only RemoteException, so any other checked exception from the
	    // server arrives here wrapped as UnexpectedException.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		call.getOutputStream().writeObject($param_RaidEvent_1);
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

    // implementation of addEvents(EventCollection)
    public void addEvents(EventCollection $param_EventCollection_1)
	throws RemoteException
    {
	try {
	    // Index 6: the whole collection is serialized as a single object.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		call.getOutputStream().writeObject($param_EventCollection_1);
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

    // implementation of getNotificationList()
    public Vector getNotificationList()
	throws RemoteException
    {
	try {
	    // Index 7 takes no arguments, so the output stream is never touched before invoke.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    try {
		// A reply of another type throws ClassCastException, which passes through unchanged. A
		// reply class missing locally throws ClassNotFoundException, which becomes
		// UnmarshalException.
		return (Vector) call.getInputStream().readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Releases the call whether the read succeeds or fails, so an unmarshalling error does not
		// leave the call open.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of invokeMethod(String, Object[])
    public Object invokeMethod(String $param_String_arg_1, Object[] $param_arrayOf_Object_arg_2)
	throws RemoteException
    {
	try {
	    // Index 8: the name and the argument array go as two objects, and every element of the
	    // array must be serializable or remote, otherwise MarshalException is thrown.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeObject($param_arrayOf_Object_arg_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		// The result is returned uncast, so the caller decides its type.
		return call.getInputStream().readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of isNotificationsEnabled()
    public boolean isNotificationsEnabled()
	throws RemoteException
    {
	try {
	    // Index 9 sends no arguments.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    ref.invoke(call);
	    try {
		// A primitive read cannot hit a missing class, so only IOException needs handling here.
		return call.getInputStream().readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of modifyAlertListener(String, int, AlertListenerRecord)
    public boolean modifyAlertListener(String $param_String_arg_1, int $param_int_arg_2, AlertListenerRecord $param_AlertListenerRecord_arg_3)
	throws AlreadyInListException, NotFoundException, RemoteException
    {
	try {
	    // Index 10: the String and int identify the listener to change, and the record carries its
	    // replacement values.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
		out.writeObject($param_AlertListenerRecord_arg_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		// The boolean is read before done releases the call in the finally block.
		return call.getInputStream().readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlreadyInListException e) {
	    // Both application exceptions this method declares are rethrown unchanged rather than
	    // wrapped.
	    throw e;
	} catch (NotFoundException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of removeAlertListener(String, int)
    public boolean removeAlertListener(String $param_String_arg_1, int $param_int_arg_2)
	throws UnknownHostException, RemoteException
    {
	try {
	    // Index 11; the String and int are written in the same order as for the
	    // addAlertListener(String, int) overload.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeInt($param_int_arg_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		return call.getInputStream().readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (UnknownHostException e) {
	    // UnknownHostException is an IOException rather than a RemoteException, so it needs its
	    // own branch to avoid being wrapped by the Exception catch.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of sendEvent(AlertListenerRecord, RaidEvent)
    public void sendEvent(AlertListenerRecord $param_AlertListenerRecord_arg_1, RaidEvent $param_RaidEvent_arg_2)
	throws NotFoundException, ConnectException, RemoteException
    {
	try {
	    // Index 12: the record is written before the event, matching the parameter order.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_AlertListenerRecord_arg_1);
		out.writeObject($param_RaidEvent_arg_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotFoundException e) {
	    throw e;
	} catch (ConnectException e) {
	    // This is java.net.ConnectException, an IOException and not a RemoteException, so without
	    // this branch it would be wrapped as UnexpectedException.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of setNotificationsEnabled(boolean)
    public void setNotificationsEnabled(boolean $param_boolean_arg_1)
	throws RemoteException
    {
	try {
	    // Index 13 takes a single primitive argument.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		call.getOutputStream().writeBoolean($param_boolean_arg_1);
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

    // implementation of supportsMethod(String, Object[])
    public boolean supportsMethod(String $param_String_arg_1, Object[] $param_arrayOf_Object_arg_2)
	throws RemoteException
    {
	try {
	    // Index 14 sends the same two objects as invokeMethod, but a boolean comes back instead of
	    // an Object.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_arg_1);
		out.writeObject($param_arrayOf_Object_arg_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		return call.getInputStream().readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
