/*
 * Server-side dispatcher that unpacks an incoming RMI call and runs it on a Gatekeeper. dispatch
 * first checks the caller's interface hash and then switches on the operation number. For the
 * chosen operation it reads the arguments in the order the client wrote them, releases the input
 * stream, calls the server method and writes any return value to the result stream. Operation
 * numbers follow the operations table: 0 getInitialEvents, 1 getVersion, 2 login and 3 logout, the
 * same numbering Gatekeeper_Stub sends.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class Gatekeeper_Skel
  implements Skeleton
{
	//-- Methods -------------------------------------------------------
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A caller built against a different interface is rejected here, before any argument is
		// read.
		if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");

		// obj must be a Gatekeeper; any other Remote type throws ClassCastException at this cast.
		Gatekeeper server = (Gatekeeper) obj;

		switch (opnum)
		{
			case 0:
			{
				// getInitialEvents(com.ibm.sysmgt.raidmgr.util.AlertListener, int)
				AlertListener listener;
				int value;

				try
				{
					ObjectInput in = call.getInputStream();

					// The read order mirrors the stub, with the listener object first and then the
					// int.
					listener = (AlertListener) in.readObject();
					value = in.readInt();
				}
				catch (IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				catch (ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// The input stream is released in finally, before the server method runs, even
					// when unmarshalling fails.
					call.releaseInputStream();
				}

				// Exceptions from the server method propagate out of dispatch, which declares
				// throws Exception, and no result stream is opened for them.
				server.getInitialEvents(listener, value);

				try
				{
					// true marks a normal return; nothing is written because the method returns
					// void.
					call.getResultStream(true);
				}
				catch (IOException e)
				{
					throw new MarshalException("error marshalling return", e);
				}

				break;
			}

			case 1:
			{
				// getVersion()
				call.releaseInputStream();

				// getVersion takes no arguments, so the input stream was released without being
				// read.
				String version = server.getVersion();

				try
				{
					ObjectOutput out = call.getResultStream(true);

					out.writeObject(version);
				}
				catch (IOException e)
				{
					throw new MarshalException("error marshalling return", e);
				}

				break;
			}

			case 2:
			{
				// login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)
				SecureUserInfo info;

				try
				{
					ObjectInput in = call.getInputStream();

					info = (SecureUserInfo) in.readObject();
				}
				catch (IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				catch (ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					call.releaseInputStream();
				}

				// The exceptions login declares, such as InvalidPasswordException, leave dispatch
				// at this point, before the result stream is opened.
				ReferencesHolder holder = server.login(info);

				try
				{
					ObjectOutput out = call.getResultStream(true);

					out.writeObject(holder);
				}
				catch (IOException e)
				{
					throw new MarshalException("error marshalling return", e);
				}

				break;
			}

			case 3:
			{
				// logout()
				call.releaseInputStream();
				server.logout();

				try
				{
					call.getResultStream(true);
				}
				catch (IOException e)
				{
					throw new MarshalException("error marshalling return", e);
				}

				break;
			}

			default:
				// Any opnum outside 0 to 3 is rejected.
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations()
	{
		// A copy is returned so callers cannot replace entries in the shared static table.
		return (Operation[]) operations.clone();
	}

	//-- Fields --------------------------------------------------------
	// java.rmi.server.Operation
	private static final Operation[] operations =
	{
 		new Operation("void getInitialEvents(com.ibm.sysmgt.raidmgr.util.AlertListener, int)")
		,new Operation("java.lang.String getVersion()")
		,new Operation("com.ibm.sysmgt.raidmgr.util.ReferencesHolder login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)")
		,new Operation("void logout()")
	};

	private static final long interfaceHash = -2111082389920964751L;
}
