/*
 * Server-side dispatcher for remote calls to the security manager. The RMI runtime passes in the
 * target object, the open call, an operation number and an interface hash. Each call follows the
 * same path: check the hash, read any arguments from the call's input stream, release that stream,
 * run the matching method on the server object, then open the result stream and write the return
 * value. Exceptions thrown by the server method itself are not caught here, so they leave dispatch
 * as they are.
 */
package com.ibm.sysmgt.raidmgr.agent;

public final class SecurityManagerRMI_Skel implements java.rmi.server.Skeleton
{
	/**
	 * Signatures are sorted alphabetically by method name, and each one's index is the operation
	 * number matched by the switch in dispatch. Inserting or reordering entries without
	 * renumbering the cases would send calls to the wrong method.
	 */
	private static final java.rmi.server.Operation[] operations =
	{
		new java.rmi.server.Operation("void addUser(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
		new java.rmi.server.Operation("boolean deleteUser(java.lang.String)"),
		new java.rmi.server.Operation("java.util.Vector getUserAccountList()"),
		new java.rmi.server.Operation("int getUserCount()"),
		new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
		new java.rmi.server.Operation("boolean isSecurityEnabled()"),
		new java.rmi.server.Operation("com.ibm.sysmgt.raidmgr.util.ReferencesHolder login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)"),
		new java.rmi.server.Operation("boolean modifyUser(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
		new java.rmi.server.Operation("void setSecurityEnabled(boolean)"),
		new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};

	/**
	 * Stubs send this value with every call. A caller compiled against a different interface sends
	 * a different hash and is refused before any argument is read.
	 */
	private static final long interfaceHash = -3559123645670278545L;

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
		throws java.lang.Exception
	{
		// The check comes first so that a mismatched caller never gets its arguments unmarshalled
		// or any server method run.
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

		// The cast fails with a ClassCastException if the runtime hands in any object other than a
		// SecurityManagerRMI.
		com.ibm.sysmgt.raidmgr.agent.SecurityManagerRMI server = (com.ibm.sysmgt.raidmgr.agent.SecurityManagerRMI) obj;
		// Each case reads its arguments in the same order and with the same types the client wrote
		// them. A mismatch corrupts the stream or fails the cast.
		switch (opnum)
		{
			case 0: // addUser(com.ibm.sysmgt.raidmgr.common.UserAccount)
			{
				com.ibm.sysmgt.raidmgr.common.UserAccount $param_UserAccount_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_UserAccount_1 = (com.ibm.sysmgt.raidmgr.common.UserAccount) in.readObject();
				}
				catch (java.io.IOException e)
				{
					// An IOException and a ClassNotFoundException both become UnmarshalException,
					// so the client sees one failure type for bad arguments.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// This runs in finally so the input stream is released even when reading
					// fails. It is always released before the server method runs.
					theCall.releaseInputStream();
				}
				server.addUser($param_UserAccount_1);
				try
				{
					// With a void method, opening the result stream with true marks a normal
					// return, and nothing else is written.
					theCall.getResultStream(true);	
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1: // deleteUser(java.lang.String)
			{
				java.lang.String $param_String_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				boolean result = server.deleteUser($param_String_1);
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// A primitive boolean is written with writeBoolean, not wrapped as an object,
					// and the client must read it the same way.
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2: // getUserAccountList()
			{
				// Methods without parameters release the input stream at once without reading from
				// it.
				theCall.releaseInputStream();
				java.util.Vector result = server.getUserAccountList();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 3: // getUserCount()
			{
				theCall.releaseInputStream();
				int result = server.getUserCount();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeInt(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 4: // invokeMethod(java.lang.String, java.lang.Object[])
			{
				java.lang.String $param_String_1;
				java.lang.Object[] $param_arrayOf_Object_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// The method name is read first and then the argument array, which is the
					// order the client wrote them.
					$param_String_1 = (java.lang.String) in.readObject();
					$param_arrayOf_Object_2 = (java.lang.Object[]) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				// The result can be any object, so writeObject fails with an IOException if it is
				// not serializable. That failure then surfaces as MarshalException.
				Object result = server.invokeMethod($param_String_1, $param_arrayOf_Object_2);
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 5: // isSecurityEnabled()
			{
				theCall.releaseInputStream();
				boolean result = server.isSecurityEnabled();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 6: // login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)
			{
				com.ibm.sysmgt.raidmgr.util.SecureUserInfo $param_SecureUserInfo_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_SecureUserInfo_1 = (com.ibm.sysmgt.raidmgr.util.SecureUserInfo) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				// The holder returned by login is written as an object, so the client receives
				// whatever form ReferencesHolder serializes to.
				com.ibm.sysmgt.raidmgr.util.ReferencesHolder result = server.login($param_SecureUserInfo_1);
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 7: // modifyUser(com.ibm.sysmgt.raidmgr.common.UserAccount)
			{
				com.ibm.sysmgt.raidmgr.common.UserAccount $param_UserAccount_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_UserAccount_1 = (com.ibm.sysmgt.raidmgr.common.UserAccount) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				boolean result = server.modifyUser($param_UserAccount_1);
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 8: // setSecurityEnabled(boolean)
			{
				boolean $param_boolean_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// The argument is a primitive read with readBoolean, and no class has to be
					// loaded. That is why this case, unlike the others, has no
					// ClassNotFoundException handler.
					$param_boolean_1 = in.readBoolean();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				server.setSecurityEnabled($param_boolean_1);
				try
				{
					// As with addUser, the call only opens the result stream to signal a normal
					// void return.
					theCall.getResultStream(true);	
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 9: // supportsMethod(java.lang.String, java.lang.Object[])
			{
				java.lang.String $param_String_1;
				java.lang.Object[] $param_arrayOf_Object_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_arrayOf_Object_2 = (java.lang.Object[]) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					theCall.releaseInputStream();
				}
				boolean result = server.supportsMethod($param_String_1, $param_arrayOf_Object_2);
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			default:
				// Any operation number outside 0 to 9 ends up here, after the hash check has
				// already passed.
				throw new java.rmi.UnmarshalException("invalid method number");
		}

	}

	public java.rmi.server.Operation[] getOperations()
	{
		// A clone is returned so callers cannot reorder or replace entries in the shared table
		// that operation numbers depend on.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
