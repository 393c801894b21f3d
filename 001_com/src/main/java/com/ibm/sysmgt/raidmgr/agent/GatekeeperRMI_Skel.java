/*
 * Unpacks incoming remote calls for GatekeeperRMI. dispatch checks the interface hash, picks the
 * operation by number, reads the arguments from the call's input stream, runs the method on the
 * server object and writes any result to the result stream. Operation numbers are positions in the
 * operations array, so the array order and the case numbers must stay in step. getOperations hands
 * out a copy of that array.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.SkeletonMismatchException;

public final class GatekeeperRMI_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void getInitialEvents(com.ibm.sysmgt.raidmgr.util.AlertListener, int)"),
	new java.rmi.server.Operation("java.lang.String getVersion()"),
	new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
    	new java.rmi.server.Operation("com.ibm.sysmgt.raidmgr.util.ReferencesHolder login(com.ibm.sysmgt.raidmgr.util.SecureUserInfo)"),
	new java.rmi.server.Operation("void logout()"),
	new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")};
    
    /**
     * A call whose hash differs was made against another interface layout, and it is refused with
     * SkeletonMismatchException before any argument is read.
     */
    private static final long interfaceHash = -6208710094425390969L;
    
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
	{
		if (hash != interfaceHash)
		{
		    throw new SkeletonMismatchException("interface hash mismatch");
		}
	
		GatekeeperRMI server = (GatekeeperRMI) obj;
		switch (opnum)
		{
			// Arguments are read in declaration order, objects with readObject and the int with
			// readInt; the reads must mirror the order in which the caller wrote them.
			case 0: // getInitialEvents(AlertListener, int)
			{
			    // read arguments
			    com.ibm.sysmgt.raidmgr.util.AlertListener $param_AlertListener_1;
			    int $param_int_2;
			    try
				{
					java.io.ObjectInput in = call.getInputStream();
					$param_AlertListener_1 = (com.ibm.sysmgt.raidmgr.util.AlertListener) in.readObject();
					$param_int_2 = in.readInt();
				}
					catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
					catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
				    // The input stream is released in finally, whether reading succeeded or not,
				    // before the server method runs.
				    call.releaseInputStream();
				}
			    // make the call
				server.getInitialEvents($param_AlertListener_1, $param_int_2);
				// A void method still opens the result stream with true, marking a normal return
				// with no value; an exception from the server method skips this and leaves
				// dispatch.
				try
				{
					call.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    break;
			}
			case 1: // getVersion()
			{
				// With no arguments to read, the input stream is released at once.
				call.releaseInputStream();
				String $result = server.getVersion();			    
				try
				{
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    break;
			}
			case 2: // invokeMethod(String, Object[])
			{
			    // read arguments
			    String $param_String_1;
			    Object[] $param_ArrayOfObject_2;
			    try
				{
					java.io.ObjectInput in = call.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_ArrayOfObject_2 = (Object[]) in.readObject();
				}
					catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
					catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
				    call.releaseInputStream();
				}
			    // make the call
				Object $result = server.invokeMethod($param_String_1, $param_ArrayOfObject_2);			    
				// The returned object must be serializable for writeObject to succeed; otherwise
				// the IOException becomes a MarshalException.
				try
				{
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    break;
			}
	 		case 3: // login(SecureUserInfo)
			{
			    // read arguments
			    SecureUserInfo $param_SecureUserInfo_1;
			    try
				{
					java.io.ObjectInput in = call.getInputStream();
					$param_SecureUserInfo_1 = (SecureUserInfo) in.readObject();
				}
					catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
					catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
				    call.releaseInputStream();
				}
			    // make the call
				com.ibm.sysmgt.raidmgr.util.ReferencesHolder $result = server.login($param_SecureUserInfo_1);			    
				try
				{
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    break;
			}
			case 4: // logout()
			{
				call.releaseInputStream();
				server.logout();			    
				try
				{
					// The stream is opened only to signal a normal return; nothing is written for
					// logout.
					java.io.ObjectOutput out = call.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    	break;
			}
			case 5: // supportsMethod(String, Object[])
			{
			    // read arguments
			    String $param_String_1;
			    Object[] $param_ArrayOfObject_2;
			    try
				{
					java.io.ObjectInput in = call.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_ArrayOfObject_2 = (Object[]) in.readObject();
				}
					catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
					catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
				    call.releaseInputStream();
				}
			    // make the call
				boolean $result = server.supportsMethod($param_String_1, $param_ArrayOfObject_2);			    
				try
				{
					java.io.ObjectOutput out = call.getResultStream(true);
					// The boolean goes out as a primitive through writeBoolean rather than as an
					// object.
					out.writeBoolean($result);
				}
				catch (java.io.IOException e)
				{
				    throw new MarshalException("error marshalling return", e);
				}
		    break;
			}
			default:
			{
		    		// Operation numbers outside 0 to 5 are rejected as an unmarshalling error.
		    		throw new UnmarshalException("invalid method number");
			}
		}
	}
    
	public java.rmi.server.Operation[] getOperations()
	{
		// Returns a clone so callers cannot alter the shared static array.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
