/*
 * Receives remote calls for NotificationManagerRMI objects and runs them on the server object. The
 * RMI runtime passes dispatch the target object, the call, an operation number and an interface
 * hash. dispatch rejects a wrong hash, then picks the case for the operation number. Each case
 * reads the arguments from the call's input stream, releases that stream, calls the matching
 * server method, then opens the result stream and writes any return value. Operation numbers are
 * the indexes of the operations array, which getOperations hands out as a copy.
 */
package com.ibm.sysmgt.raidmgr.agent;

public final class NotificationManagerRMI_Skel implements java.rmi.server.Skeleton
{
	/**
	 * Signatures of the remote methods, one per operation number. Entry 0 belongs to case 0 of
	 * dispatch, entry 14 to case 14, and so on. Reordering or inserting an entry changes which
	 * method a number reaches, so this array and the switch below must be changed together.
	 */
	private static final java.rmi.server.Operation[] operations =
	{
		new java.rmi.server.Operation("void addAlertListener(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
		new java.rmi.server.Operation("void addAlertListener(java.lang.String, int)"),
		new java.rmi.server.Operation("void addAlertListener(java.lang.String, int, int)"),
		new java.rmi.server.Operation("void addAlertListener(java.lang.String, int, int, com.ibm.sysmgt.raidmgr.util.AlertListener)"),
		new java.rmi.server.Operation("void addAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListener)"),
		new java.rmi.server.Operation("void addEvent(com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
		new java.rmi.server.Operation("void addEvents(com.ibm.sysmgt.raidmgr.util.EventCollection)"),
		new java.rmi.server.Operation("java.util.Vector getNotificationList()"),
		new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
		new java.rmi.server.Operation("boolean isNotificationsEnabled()"),
		new java.rmi.server.Operation("boolean modifyAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
		new java.rmi.server.Operation("boolean removeAlertListener(java.lang.String, int)"),
		new java.rmi.server.Operation("void sendEvent(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
		new java.rmi.server.Operation("void setNotificationsEnabled(boolean)"),
		new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};

	/**
	 * Fixed hash of the remote interface, compared with the hash that arrives with every call. A
	 * caller whose hash differs is turned away before any of its arguments are read.
	 */
	private static final long interfaceHash = -564607162721650457L;

	/**
	 * Handles one call: read the arguments, invoke, then write the reply. Only stream failures are
	 * wrapped here, as UnmarshalException for reads and MarshalException for the reply. Any
	 * exception the server method throws is not caught, so it leaves dispatch unchanged and the
	 * result stream is never opened for that call.
	 */
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
		throws java.lang.Exception
	{
		// This is checked before anything else, so a mismatched call never reads the input stream
		// or reaches the server.
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

		// If obj is not a NotificationManagerRMI, this cast throws ClassCastException and no case
		// runs.
		com.ibm.sysmgt.raidmgr.agent.NotificationManagerRMI server = (com.ibm.sysmgt.raidmgr.agent.NotificationManagerRMI) obj;
		// opnum selects the method. For example, opnum 11 reads a String and then an int, calls
		// removeAlertListener and writes back its boolean. Any value outside 0 to 14 falls to the
		// default case.
		switch (opnum)
		{
			case 0: // addAlertListener(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)
			{
				com.ibm.sysmgt.raidmgr.util.AlertListenerRecord $param_AlertListenerRecord_1;
				try
				{
					// The reads must follow the exact order in which the arguments were written
					// into the call. Otherwise a cast fails or a value lands in the wrong
					// parameter.
					java.io.ObjectInput in = theCall.getInputStream();
					$param_AlertListenerRecord_1 = (com.ibm.sysmgt.raidmgr.util.AlertListenerRecord) in.readObject();
				}
				catch (java.io.IOException e)
				{
					// A read failure and an unresolvable class both become an UnmarshalException
					// carrying the original as its cause.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// This runs on success and on failure, so the input stream is always released,
					// either before the server method runs or before the exception leaves.
					theCall.releaseInputStream();
				}
				// The server method runs only after the input stream is released. An exception
				// from it skips the result stream below.
				server.addAlertListener($param_AlertListenerRecord_1);
				try
				{
					// A void method has nothing to write, but the result stream is still opened
					// with true to mark a normal return to the caller.
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					// A failure to open the reply is reported as a MarshalException that wraps the
					// IOException.
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1: // addAlertListener(java.lang.String, int)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					// The int is a primitive read of four bytes taken right after the String
					// object, so it needs no cast and cannot raise ClassNotFoundException.
					$param_int_2 = in.readInt();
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
				server.addAlertListener($param_String_1, $param_int_2);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2: // addAlertListener(java.lang.String, int, int)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				int $param_int_3;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					// The two ints are read one after another. The first value goes to the second
					// parameter and the second value to the third, so swapping these reads would
					// quietly exchange them.
					$param_int_2 = in.readInt();
					$param_int_3 = in.readInt();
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
				server.addAlertListener($param_String_1, $param_int_2, $param_int_3);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 3: // addAlertListener(java.lang.String, int, int, com.ibm.sysmgt.raidmgr.util.AlertListener)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				int $param_int_3;
				com.ibm.sysmgt.raidmgr.util.AlertListener $param_AlertListener_4;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_int_2 = in.readInt();
					$param_int_3 = in.readInt();
					// The AlertListener comes last, so it is read only after the String and both
					// ints have been consumed from the stream.
					$param_AlertListener_4 = (com.ibm.sysmgt.raidmgr.util.AlertListener) in.readObject();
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
				server.addAlertListener($param_String_1, $param_int_2, $param_int_3, $param_AlertListener_4);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 4: // addAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListener)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				com.ibm.sysmgt.raidmgr.util.AlertListener $param_AlertListener_3;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_int_2 = in.readInt();
					// This matches case 3 minus one int: a String, one int, then the listener
					// object.
					$param_AlertListener_3 = (com.ibm.sysmgt.raidmgr.util.AlertListener) in.readObject();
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
				server.addAlertListener($param_String_1, $param_int_2, $param_AlertListener_3);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 5: // addEvent(com.ibm.sysmgt.raidmgr.util.RaidEvent)
			{
				com.ibm.sysmgt.raidmgr.util.RaidEvent $param_RaidEvent_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// A null reference read here passes the cast and reaches addEvent as null.
					$param_RaidEvent_1 = (com.ibm.sysmgt.raidmgr.util.RaidEvent) in.readObject();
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
				server.addEvent($param_RaidEvent_1);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 6: // addEvents(com.ibm.sysmgt.raidmgr.util.EventCollection)
			{
				com.ibm.sysmgt.raidmgr.util.EventCollection $param_EventCollection_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// The whole collection arrives as a single object. Every class inside it must
					// resolve, or ClassNotFoundException turns into an UnmarshalException.
					$param_EventCollection_1 = (com.ibm.sysmgt.raidmgr.util.EventCollection) in.readObject();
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
				server.addEvents($param_EventCollection_1);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 7: // getNotificationList()
			{
				// There are no arguments, so the input stream is released at once without being
				// read.
				theCall.releaseInputStream();
				java.util.Vector result = server.getNotificationList();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// writeObject serializes the Vector together with its elements. A
					// non-serializable element raises an IOException, which becomes a
					// MarshalException.
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 8: // invokeMethod(java.lang.String, java.lang.Object[])
			{
				java.lang.String $param_String_1;
				java.lang.Object[] $param_arrayOf_Object_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					// The argument array is one object, and its elements are read inside this
					// call. Each element's class must therefore resolve here, before the server is
					// reached.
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
				// The result type is known only at run time. Whatever comes back must be
				// serializable, or be null, for the write below to succeed.
				java.lang.Object result = server.invokeMethod($param_String_1, $param_arrayOf_Object_2);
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

			case 9: // isNotificationsEnabled()
			{
				theCall.releaseInputStream();
				boolean result = server.isNotificationsEnabled();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// A boolean result is written as a primitive with writeBoolean rather than as
					// an object.
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 10: // modifyAlertListener(java.lang.String, int, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				com.ibm.sysmgt.raidmgr.util.AlertListenerRecord $param_AlertListenerRecord_3;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_int_2 = in.readInt();
					// The record comes third, after the String and the int that are passed to
					// modifyAlertListener alongside it.
					$param_AlertListenerRecord_3 = (com.ibm.sysmgt.raidmgr.util.AlertListenerRecord) in.readObject();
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
				// The boolean from modifyAlertListener is sent back as is. An exception from it
				// leaves dispatch instead.
				boolean result = server.modifyAlertListener($param_String_1, $param_int_2, $param_AlertListenerRecord_3);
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

			case 11: // removeAlertListener(java.lang.String, int)
			{
				java.lang.String $param_String_1;
				int $param_int_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_int_2 = in.readInt();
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
				// The String and int read above are passed straight on, and the boolean answer is
				// written back below.
				boolean result = server.removeAlertListener($param_String_1, $param_int_2);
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

			case 12: // sendEvent(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.RaidEvent)
			{
				com.ibm.sysmgt.raidmgr.util.AlertListenerRecord $param_AlertListenerRecord_1;
				com.ibm.sysmgt.raidmgr.util.RaidEvent $param_RaidEvent_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_AlertListenerRecord_1 = (com.ibm.sysmgt.raidmgr.util.AlertListenerRecord) in.readObject();
					// The record is read before the event, matching the parameter order of
					// sendEvent.
					$param_RaidEvent_2 = (com.ibm.sysmgt.raidmgr.util.RaidEvent) in.readObject();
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
				server.sendEvent($param_AlertListenerRecord_1, $param_RaidEvent_2);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 13: // setNotificationsEnabled(boolean)
			{
				boolean $param_boolean_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// readBoolean cannot raise ClassNotFoundException, so this case catches only
					// IOException.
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
				server.setNotificationsEnabled($param_boolean_1);
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 14: // supportsMethod(java.lang.String, java.lang.Object[])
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
				// This only asks whether a method is supported. Its boolean is written back
				// exactly as for the other boolean methods.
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
				// An opnum with no case, such as 15 or -1, is reported as an UnmarshalException
				// before any argument is read.
				throw new java.rmi.UnmarshalException("invalid method number");
		}

	}

	public java.rmi.server.Operation[] getOperations()
	{
		// Hands out a copy of the array, so callers cannot replace the shared signatures. The copy
		// is shallow, so the Operation objects themselves are still shared.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
