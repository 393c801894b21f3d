/*
 * Server-side dispatcher for the two remote operations. It checks the caller's interface hash,
 * reads the method name and argument array from the call, and runs the matching method on the
 * RaidManRMI object. It then writes the result back. Operation numbers and argument order must
 * match the operations table and the write order in the client stub.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.RemoteCall;

public final class RaidManRMI_Skel implements java.rmi.server.Skeleton
{

	private static final long interfaceHash = -6743114168663695509L;

	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
		new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};


	public void dispatch(Remote obj,
                         RemoteCall theCall,
                         int opnum,
                         long hash)
            throws Exception
	{

		// The stub sends this same hash constant. A different value means the two sides disagree
		// on the interface, so the call is refused before any argument is read.
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

		RaidManRMI server = (RaidManRMI) obj;
		switch (opnum)
		{
			case 0: // invokeMethod(String, Object[])
			{
				// Get input objects
				String $param_1;
				Object[] $param_2;

				try {
					ObjectInput in = theCall.getInputStream();
					$param_1 = (String) in.readObject();
					$param_2 = (Object[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					// The input stream is released in finally before the server method runs, so
					// both arguments must be fully read before that point.
					theCall.releaseInputStream();
				}

				// Invoke Actual Method
				Object result = server.invokeMethod($param_1, $param_2);

				// Write the return object
				try {
					// Passing true marks a normal return. An exception thrown by invokeMethod
					// leaves dispatch before this write is reached.
					ObjectOutput out = theCall.getResultStream(true);
					out.writeObject(result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1: // supportsMethod(String, Object[])
			{
				// Get input objects
				String $param_1;
				Object[] $param_2;

				try {
					ObjectInput in = theCall.getInputStream();
					$param_1 = (String) in.readObject();
					$param_2 = (Object[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}

				// Invoke Actual method
				boolean result = server.supportsMethod($param_1, $param_2);

				// Write the return object
				try {
					ObjectOutput out = theCall.getResultStream(true);
					// The result is written as a primitive boolean, which the stub reads back with
					// readBoolean, not readObject.
					out.writeBoolean(result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			default:
				throw new java.rmi.UnmarshalException("invalid method number");
		}
	}


	public java.rmi.server.Operation[] getOperations() {
		// A clone is returned so callers cannot change the shared static table that opnum indexes
		// into.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
