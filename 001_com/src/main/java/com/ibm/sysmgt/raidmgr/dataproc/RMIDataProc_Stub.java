/*
 * Client-side RMI proxy that forwards invokeMethod and supportsMethod calls through its RemoteRef
 * to a remote object. Each call follows the same fixed order: open a call with an operation index
 * and the interface hash, write the arguments, invoke, read the result, then release the call.
 * Runtime and remote exceptions pass through unchanged, and any other checked exception is wrapped
 * as UnexpectedException.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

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

public final class RMIDataProc_Stub
    extends RemoteStub
    implements JCRMRemoteIntf
{
    /**
     * Order matters: index 0 is invokeMethod and index 1 is supportsMethod, matching the indices
     * passed to ref.newCall below.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };
    
    /**
     * Sent with every call so the remote side can check that the interface matches.
     */
    private static final long interfaceHash = -6743114168663695509L;
    
    /**
     * No-arg constructor leaves the ref unset, so calls only work on an instance built with a
     * RemoteRef.
     */
    public RMIDataProc_Stub() {}
    
    public RMIDataProc_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public Object invokeMethod(String methodName,Object[] argList) throws RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Arguments are serialized in declaration order, name first and then the array, and the
		// receiver must read them in that order.
		out.writeObject(methodName);
		out.writeObject(argList);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Marshalling failures are reported before ref.invoke runs, so nothing is sent when the
	    // arguments cannot be written.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return (Object) obj;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",e);
	    } finally {
		// Runs whether or not reading succeeds, so the call's resources are always released.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
     // implementation of supportsMethod(String, Object[])
    public boolean supportsMethod(String methodName, Object[] argList) throws RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		    out.writeObject(methodName);
		    out.writeObject(argList);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",e);
	    }
	    ref.invoke(call);
	    boolean ret;
	    try {
		ObjectInput in = call.getInputStream();
		// The result is read as a primitive boolean instead of an object, unlike invokeMethod.
		ret = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",e);
	    } finally {
		ref.done(call);
	    }
	    return ret;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
}
