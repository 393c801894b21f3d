/*
 * Client-side RMI stub for SecurityManagerIntf that turns each interface method call into a remote
 * call on the object behind the inherited ref. Each interface method opens a RemoteCall with
 * ref.newCall, giving its index into operations and the shared interfaceHash. It then writes its
 * arguments to the call's output stream, runs ref.invoke, reads any result from the input stream
 * and ends with ref.done. RuntimeException, RemoteException and the checked exceptions a method
 * declares are rethrown unchanged; any other checked exception is wrapped in UnexpectedException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class SecurityManagerRMI_Stub extends RemoteStub implements SecurityManagerIntf {
    /**
     * The operation number each method passes to ref.newCall is its position in this array
     * (addUser 0 through supportsMethod 9, in alphabetical order), so entries and those numbers
     * must change together.
     */
    private static final Operation[] operations = {
	new Operation("void addUser(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
	new Operation("boolean deleteUser(java.lang.String)"),
	new Operation("java.util.Vector getUserAccountList()"),
	new Operation("int getUserCount()"),
	new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	new Operation("boolean isSecurityEnabled()"),
	new Operation("com.ibm.sysmgt.raidmgr.util.ReferencesHolder login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)"),
	new Operation("boolean modifyUser(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
	new Operation("void setSecurityEnabled(boolean)"),
	new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };
    
    /**
     * Sent with every call through newCall so the receiving side can check that both ends agree on
     * the same remote interface.
     */
    private static final long interfaceHash = -3559123645670278545L;

    /**
     * Leaves the inherited ref unset; until one is supplied, every method below fails at
     * ref.newCall with a NullPointerException, which is rethrown as a RuntimeException.
     */
    public SecurityManagerRMI_Stub() {
    }
    /**
     * The RemoteRef carries the connection to the exported remote object that every call in this
     * stub goes through.
     */
    public SecurityManagerRMI_Stub(RemoteRef ref) {
	super(ref);
    }
    /**
     * Sends the account as one serialized object and reads no result; an AlreadyInListException
     * raised remotely reaches the caller unchanged.
     */
    public void addUser(UserAccount $param_UserAccount_1) throws AlreadyInListException, RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_UserAccount_1);
	    } catch (IOException ioexception) {
		// MarshalException is itself a RemoteException, so the caller sees a failed argument write
		// as a RemoteException through the catch below.
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    // Sends the call and waits for the reply; an exception thrown by the remote method is
	    // rethrown from here and sorted by the catch clauses below.
	    ref.invoke(call);
	    // With no result to read, the call is released straight after invoke.
	    ref.done(call);
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (AlreadyInListException alreadyinlistexception) {
	    throw alreadyinlistexception;
	} catch (Exception exception) {
	    // Reached only by checked exceptions the interface method does not declare;
	    // UnexpectedException is a RemoteException, so the throws clause still holds.
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Sends the user name and reads back a primitive boolean; UnknownUserException from the remote
     * side passes through unchanged.
     */
    public boolean deleteUser(String $param_String_1) throws UnknownUserException, RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_String_1);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    boolean $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// Primitive results are read with the matching primitive read, not readObject, since the
		// remote side writes them that way.
		$result = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } finally {
		// In finally so the call is released even when reading the result fails.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (UnknownUserException unknownuserexception) {
	    throw unknownuserexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Takes no arguments, so nothing is written to the output stream before invoke.
     */
    public Vector getUserAccountList() throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// A null reply yields null; a reply of another class throws ClassCastException, which
		// passes out through the RuntimeException catch.
		$result = (Vector) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		// Raised when the class of the returned object, or of one of its elements, cannot be
		// loaded locally.
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Reads the count as a raw int written by the remote side.
     */
    public int getUserCount() throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		$result = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Generic dispatch: the method name and the argument array are sent as two separate objects,
     * so the array and all its elements must be serializable.
     */
    public Object invokeMethod(String $param_String_1, Object $param_arrayOf_Object_2[]) throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_String_1);
		// The name must be written before the array, in the order the receiving side reads them.
		objectoutput.writeObject($param_arrayOf_Object_2);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		// Any object, including null, may come back, so no cast is applied.
		$result = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Asks the remote side whether security is on and reads the answer as a raw boolean.
     */
    public boolean isSecurityEnabled() throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		$result = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Sends the user info and reads back a ReferencesHolder; both InvalidPasswordException and
     * UnknownUserException from the remote side reach the caller unchanged.
     */
    public ReferencesHolder login(SecureUserInfo $param_SecureUserInfo_1) throws InvalidPasswordException, UnknownUserException, RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_SecureUserInfo_1);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    ReferencesHolder $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		$result = (ReferencesHolder) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (InvalidPasswordException invalidpasswordexception) {
	    throw invalidpasswordexception;
	} catch (UnknownUserException unknownuserexception) {
	    throw unknownuserexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Sends the whole modified account and returns the remote side's boolean result;
     * UnknownUserException passes through.
     */
    public boolean modifyUser(UserAccount $param_UserAccount_1) throws UnknownUserException, RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_UserAccount_1);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    boolean $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		$result = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (UnknownUserException unknownuserexception) {
	    throw unknownuserexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    public void setSecurityEnabled(boolean $param_boolean_1) throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		// Written with writeBoolean, not writeObject, so no Boolean wrapper crosses the wire.
		objectoutput.writeBoolean($param_boolean_1);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

    /**
     * Same argument layout as invokeMethod (name, then argument array) but returns only a boolean.
     */
    public boolean supportsMethod(String $param_String_1, Object $param_arrayOf_Object_2[]) throws RemoteException { 
	try {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput objectoutput = call.getOutputStream();
		objectoutput.writeObject($param_String_1);
		objectoutput.writeObject($param_arrayOf_Object_2);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(call);
	    boolean $result;
	    try {
		ObjectInput objectinput = call.getInputStream();
		$result = objectinput.readBoolean();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }

}
