/*
 * Receives remote calls for SMTPManagerRMI objects and runs them on the server object. dispatch
 * checks the interface hash and maps the operation number to one of eleven remote methods. It then
 * reads that method's arguments from the call, releases the input stream, invokes the method and
 * writes the return value, if any, to the result stream. Operation numbers are positions in the
 * operations array, and getOperations returns a copy of that array.
 */
package com.ibm.sysmgt.raidmgr.agent;

public final class SMTPManagerRMI_Skel implements java.rmi.server.Skeleton
{
	/**
	 * Index n describes the method reached by case n of dispatch. For example, index 7 is the
	 * two-argument sendEventMessage, which case 7 handles.
	 */
	private static final java.rmi.server.Operation[] operations =
	{
		new java.rmi.server.Operation("void addEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
		new java.rmi.server.Operation("java.util.Vector getEmailRecipientList()"),
		new java.rmi.server.Operation("com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf getSMTPServerInfo()"),
		new java.rmi.server.Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
		new java.rmi.server.Operation("boolean isSMTPMessagesEnabled()"),
		new java.rmi.server.Operation("boolean modifyEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
		new java.rmi.server.Operation("void removeEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
		new java.rmi.server.Operation("void sendEventMessage(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
		new java.rmi.server.Operation("void setSMTPMessagesEnabled(boolean)"),
		new java.rmi.server.Operation("void setSMTPServerInfo(com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf)"),
		new java.rmi.server.Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};

	/**
	 * Compared with the hash sent with every call. A caller with a different hash is rejected
	 * before anything is read.
	 */
	private static final long interfaceHash = -8962362384156613019L;

	/**
	 * Exceptions from the server methods are not caught here. For example, AlreadyInListException
	 * from addEmailRecipient and NotFoundException from removeEmailRecipient or
	 * modifyEmailRecipient leave dispatch without a normal reply.
	 */
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
		throws java.lang.Exception
	{
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

		// If obj is not an SMTPManagerRMI, this cast throws ClassCastException.
		com.ibm.sysmgt.raidmgr.agent.SMTPManagerRMI server = (com.ibm.sysmgt.raidmgr.agent.SMTPManagerRMI) obj;
		switch (opnum)
		{
			case 0: // addEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
			{
				com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf $param_EmailRecipientIntf_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// A null recipient passes this cast. addEmailRecipient then returns without
					// change, and the normal-return reply is still sent.
					$param_EmailRecipientIntf_1 = (com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf) in.readObject();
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
				// A recipient already in the list makes addEmailRecipient throw before the result
				// stream is opened.
				server.addEmailRecipient($param_EmailRecipientIntf_1);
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

			case 1: // getEmailRecipientList()
			{
				// There are no arguments, so the input stream is released without being read.
				theCall.releaseInputStream();
				java.util.Vector result = server.getEmailRecipientList();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// getEmailRecipientList returns a clone of the server's list. writeObject
					// serializes that clone together with every recipient in it.
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2: // getSMTPServerInfo()
			{
				theCall.releaseInputStream();
				com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf result = server.getSMTPServerInfo();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// getSMTPServerInfo returns the server's own settings object, which is
					// serialized here.
					out.writeObject(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 3: // invokeMethod(java.lang.String, java.lang.Object[])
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
				// SMTPManagerRMI.invokeMethod finds the named method by reflection and runs it
				// under the server's lock. It wraps any failure in RemoteException, which passes
				// out of dispatch.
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

			case 4: // isSMTPMessagesEnabled()
			{
				theCall.releaseInputStream();
				boolean result = server.isSMTPMessagesEnabled();
				try
				{
					java.io.ObjectOutput out = theCall.getResultStream(true);
					// The flag is read from the agent parameters by the server and written back as
					// a primitive boolean.
					out.writeBoolean(result);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 5: // modifyEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
			{
				com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf $param_EmailRecipientIntf_1;
				com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf $param_EmailRecipientIntf_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_EmailRecipientIntf_1 = (com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf) in.readObject();
					// The old recipient is read before the new one, matching the parameter order
					// of modifyEmailRecipient. If either is null, that method returns false
					// without change, and that false is what is sent back.
					$param_EmailRecipientIntf_2 = (com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf) in.readObject();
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
				boolean result = server.modifyEmailRecipient($param_EmailRecipientIntf_1, $param_EmailRecipientIntf_2);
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

			case 6: // removeEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
			{
				com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf $param_EmailRecipientIntf_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_EmailRecipientIntf_1 = (com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf) in.readObject();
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
				// A recipient not in the list raises NotFoundException here, so no reply stream is
				// opened.
				server.removeEmailRecipient($param_EmailRecipientIntf_1);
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

			case 7: // sendEventMessage(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, com.ibm.sysmgt.raidmgr.util.RaidEvent)
			{
				com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf $param_EmailRecipientIntf_1;
				com.ibm.sysmgt.raidmgr.util.RaidEvent $param_RaidEvent_2;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_EmailRecipientIntf_1 = (com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf) in.readObject();
					// A null recipient makes sendEventMessage mail the event to every recipient.
					// When SMTP messages are disabled, nothing is sent at all.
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
				server.sendEventMessage($param_EmailRecipientIntf_1, $param_RaidEvent_2);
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

			case 8: // setSMTPMessagesEnabled(boolean)
			{
				boolean $param_boolean_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					// readBoolean cannot raise ClassNotFoundException, so only IOException is
					// caught.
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
				// The server stores the flag in the agent parameters and also passes it to its GUI
				// manager.
				server.setSMTPMessagesEnabled($param_boolean_1);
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

			case 9: // setSMTPServerInfo(com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf)
			{
				com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf $param_SMTPServerInfoIntf_1;
				try
				{
					java.io.ObjectInput in = theCall.getInputStream();
					$param_SMTPServerInfoIntf_1 = (com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf) in.readObject();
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
				// setSMTPServerInfo ignores null, so a null read here leaves the stored settings
				// unchanged. Any other value replaces the settings and is saved to a file.
				server.setSMTPServerInfo($param_SMTPServerInfoIntf_1);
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

			case 10: // supportsMethod(java.lang.String, java.lang.Object[])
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
				// supportsMethod returns false instead of throwing when no method matches, so this
				// case replies normally either way.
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
				// An opnum outside 0 to 10 is rejected before any argument is read.
				throw new java.rmi.UnmarshalException("invalid method number");
		}

	}

	public java.rmi.server.Operation[] getOperations()
	{
		// Returns a copy, so callers cannot change the shared array that maps operation numbers to
		// signatures.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
