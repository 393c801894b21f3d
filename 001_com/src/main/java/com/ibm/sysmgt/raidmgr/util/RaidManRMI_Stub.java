/*
 * Client-side proxy for the remote interface. Each method opens a call on the remote reference
 * with its operation number and the interface hash, writes the method name and argument array, and
 * sends the call. It then reads the result. The write order and the result type read must match
 * what the skeleton's dispatch does for the same operation number.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RaidManRMI_Stub extends RemoteStub
			implements JCRMRemoteIntf, java.rmi.Remote
{

	private static final long interfaceHash = -6743114168663695509L;
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
		new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};


	public RaidManRMI_Stub()
	{
		super();
	}


	public RaidManRMI_Stub(RemoteRef ref)
	{
		super(ref);
	}


	public Object invokeMethod(String $param_1,
							   Object[] $param_2)
				throws RemoteException
	{
		try	{

				// Index 0 selects invokeMethod both in this table and in the skeleton's switch,
				// and the hash must equal the skeleton's constant.
				RemoteCall call = ref.newCall(this,
							operations,
							0,
							interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_1);
					out.writeObject($param_2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				Object $result;

				try {
					ObjectInput in = call.getInputStream();
					$result = (Object) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					// done releases the call even when unmarshalling the result fails.
					ref.done(call);
				}

				return $result;
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}


	public boolean supportsMethod(String $param_1,
								  Object[] $param_2)
				throws RemoteException
	{
		try {
				RemoteCall call = ref.newCall(this,
							operations,
							1,
							interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_1);
					out.writeObject($param_2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				boolean $result;
				try {
					ObjectInput in = call.getInputStream();
					// The result is read as a primitive to match the skeleton's writeBoolean. No
					// class loading happens here, so only IOException is caught.
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}

				return $result;
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

}
