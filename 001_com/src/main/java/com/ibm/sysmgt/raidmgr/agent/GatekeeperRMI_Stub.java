/*
 * Client-side proxy that forwards six remote calls over Java RMI through the inherited RemoteRef
 * ref. Each method opens a call with newCall, passing its position in the operations table and
 * interfaceHash. It then writes its arguments to the call's output stream, runs invoke, reads any
 * result and finally calls done to release the call. Arguments and results must be written and
 * read in the same order and types as the receiving side uses. Runtime and remote exceptions pass
 * through unchanged, and any other checked exception the method does not declare is wrapped in
 * UnexpectedException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.ExtensibleGatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;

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

public final class GatekeeperRMI_Stub
  extends RemoteStub
  implements ExtensibleGatekeeperIntf
{
	//-- Constructors --------------------------------------------------
	public GatekeeperRMI_Stub()
	{
		super();
	}

	/**
	 * ref is the remote reference that each method below uses to open, invoke and close its call.
	 */
	public GatekeeperRMI_Stub(RemoteRef ref)
	{
		super(ref);
	}

	//-- Methods -------------------------------------------------------
	public void getInitialEvents(AlertListener listener, int value)
		throws RemoteException
	{
		try
		{
			// Index 0 selects the getInitialEvents entry in operations; together with
			// interfaceHash it tells the receiving side which method to run.
			RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);

			try
			{
				ObjectOutput out = call.getOutputStream();

				// The listener is serialized first and the int second, and the receiver must read
				// them in this same order.
				out.writeObject(listener);
				out.writeInt(value);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);
			// No result is expected, so done follows invoke directly to release the call.
			ref.done(call);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			// This handler must come before the generic Exception handler so that RemoteException
			// subclasses, including the MarshalException and UnmarshalException built here, are
			// rethrown unwrapped.
			throw e;
		}
		catch (Exception e)
		{
			// Any other checked exception is not declared by this method, so it is wrapped in
			// UnexpectedException, which is itself a RemoteException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public String getVersion()
		throws RemoteException
	{
		try
		{
			RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);

			ref.invoke(call);

			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();

				// A result that is not a String throws ClassCastException, which the
				// RuntimeException handler rethrows unwrapped.
				return (String) result;
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally
			{
				// done runs in finally, so the call is released whether the result reads cleanly
				// or unmarshalling throws.
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object invokeMethod(String methodName, Object[] args)
		throws RemoteException
	{
		try
		{
			// Index 2 selects invokeMethod; the method name and the argument array are sent as two
			// separate serialized objects.
			RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);

			try
			{
				ObjectOutput out = call.getOutputStream();

				out.writeObject(methodName);
				// The whole array is serialized as a single object, so each of its elements must
				// itself be serializable.
				out.writeObject(args);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();

				// The result is returned as an untyped Object, and callers cast it to whatever the
				// named remote method yields.
				return result;
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public ReferencesHolder login(SecureUserInfo info)
		throws com.ibm.sysmgt.raidmgr.util.InvalidPasswordException,com.ibm.sysmgt.raidmgr.util.UnknownUserException,RemoteException
	{
		try
		{
			// Index 3 selects login; one SecureUserInfo object is written, and one
			// ReferencesHolder is read back.
			RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);

			try
			{
				ObjectOutput out = call.getOutputStream();

				out.writeObject(info);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();

				return (ReferencesHolder) result;
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (com.ibm.sysmgt.raidmgr.util.InvalidPasswordException e)
		{
			// InvalidPasswordException and UnknownUserException are declared by login, so they are
			// rethrown as they are instead of being wrapped like other checked exceptions.
			throw e;
		}
		catch (com.ibm.sysmgt.raidmgr.util.UnknownUserException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void logout()
		throws RemoteException
	{
		try
		{
			// Index 4 selects logout; it writes no arguments and reads no result.
			RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);

			ref.invoke(call);
			ref.done(call);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public boolean supportsMethod(String methodName, Object[] args)
		throws RemoteException
	{
		try
		{
			RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);

			try
			{
				ObjectOutput out = call.getOutputStream();

				out.writeObject(methodName);
				out.writeObject(args);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try
			{
				ObjectInput in = call.getInputStream();
				// The result is a primitive boolean read with readBoolean, so no
				// ClassNotFoundException handler is needed here.
				boolean result = in.readBoolean();

				return result;
			}
			catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	//-- Fields --------------------------------------------------------
	// java.rmi.server.Operation
	private static final Operation[] operations =
	{
 		new Operation("void getInitialEvents(com.ibm.sysmgt.raidmgr.util.AlertListener, int)")
		,new Operation("java.lang.String getVersion()")
		,new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])")
		,new Operation("com.ibm.sysmgt.raidmgr.util.ReferencesHolder login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)")
		,new Operation("void logout()")
		,new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};

	/**
	 * Sent with every call from newCall alongside the operation index, where positions 0 to 5 in
	 * operations run from getInitialEvents to supportsMethod; it must match the hash that the
	 * receiving dispatcher checks.
	 */
	private static final long interfaceHash = -6208710094425390969L;
}
