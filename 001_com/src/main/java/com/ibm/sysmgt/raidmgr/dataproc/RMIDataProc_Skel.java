/*
 * Unpacks incoming remote calls for an RMIDataProc and dispatches them by operation number: 0 runs
 * invokeMethod and 1 runs supportsMethod. For each call it reads the method name and argument
 * array from the input stream, releases that stream, invokes the server, and writes the result to
 * a result stream opened as a normal return. A mismatched interface hash or an unknown operation
 * number is rejected with an exception.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

// RMI skeleton dispatching remote calls to RMIDataProc.

public final class RMIDataProc_Skel implements java.rmi.server.Skeleton {
    /**
     * Each entry's array index is the operation number that dispatch switches on, so the entries
     * must stay in this order.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };
    
    private static final long interfaceHash = -6743114168663695509L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared static array.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// The caller's hash must equal interfaceHash before any arguments are read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	RMIDataProc server = (RMIDataProc) obj;
	switch (opnum) {
	case 0: // invokeMethod(String, Object[])
	{
	    // Reading arguments from stream
	    java.lang.String $param_String_1;
	    java.lang.Object[] $param_arrayOf_Object_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Arguments are read in the order they were written, name first and then the argument
		// array; a stream or class-loading failure becomes an UnmarshalException.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_arrayOf_Object_2 = (java.lang.Object[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released whether or not reading succeeded, and before the server
		// method runs.
		call.releaseInputStream();
	    }
	    // Invoke method and get result
	    java.lang.Object $result_Object_1 = server.invokeMethod($param_String_1, $param_arrayOf_Object_2);
	    // Marshalling result
	    try {
		// Passing true opens the stream for a normal return, not for an exception.
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result_Object_1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: // supportsMethod(String, Object[])
	{
	    // Reading arguments from stream
	    java.lang.String $param_String_1;
	    java.lang.Object[] $param_arrayOf_Object_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_arrayOf_Object_2 = (java.lang.Object[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Invoke method and get result
	    boolean $result_boolean_1 = server.supportsMethod($param_String_1, $param_arrayOf_Object_2);
	    // Marshalling result
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// The primitive boolean is written with writeBoolean rather than as an object.
		out.writeBoolean($result_boolean_1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
