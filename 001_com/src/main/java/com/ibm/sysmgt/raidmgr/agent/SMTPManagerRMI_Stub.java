/*
 * Client-side RMI stub for SMTPManagerIntf that turns each interface call into a remote call on
 * the inherited ref. Every method follows the same sequence: newCall with its operation number and
 * interfaceHash, write the arguments to the call's output stream, invoke, read any return value
 * from the input stream, then done to release the call. The operation number passed to newCall is
 * the method's index in the operations array, so the array order and those indexes must stay in
 * step. Failures are sorted so callers only ever see RuntimeException, RemoteException or the
 * method's declared checked exception.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;

import java.util.Vector;

public final class SMTPManagerRMI_Stub extends java.rmi.server.RemoteStub implements
	SMTPManagerIntf {
	/**
	 * Position in this array is the operation number sent with each call, from 0 for
	 * addEmailRecipient to 10 for supportsMethod; reordering or inserting an entry shifts every
	 * later number and makes the remote side dispatch to the wrong method.
	 */
	private static final java.rmi.server.Operation[] operations = {
	    new java.rmi.server.Operation(
	    	"void addEmailRecipient(" +
			"com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
	    new java.rmi.server.Operation(
	    	"java.util.Vector getEmailRecipientList()"),
	    new java.rmi.server.Operation(
	    	"com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf getSMTPServerInfo()"),
	    new java.rmi.server.Operation(
	    	"java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	    new java.rmi.server.Operation(
	    	"boolean isSMTPMessagesEnabled()"),
	    new java.rmi.server.Operation(
	    	"boolean modifyEmailRecipient(" +
			"com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, " + 
			"com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
	    new java.rmi.server.Operation(
	    	"void removeEmailRecipient(" +
			"com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)"),
	    new java.rmi.server.Operation(
	    	"void sendEventMessage(" +
			"com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, " +
			"com.ibm.sysmgt.raidmgr.util.RaidEvent)"),
	    new java.rmi.server.Operation(
	    	"void setSMTPMessagesEnabled(boolean)"),
	    new java.rmi.server.Operation(
	    	"void setSMTPServerInfo(" +
			"com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf)"),
	    new java.rmi.server.Operation(
	    	"boolean supportsMethod(java.lang.String, java.lang.Object[])")
	};
	
	/**
	 * Sent with every newCall so the remote side can confirm the call targets the interface it
	 * expects; the value must match what that side checks, or every call fails.
	 */
	private static final long interfaceHash = -8962362384156613019L;
	
	/**
	 * Leaves the inherited ref unset, so none of the remote methods below can work until a
	 * reference has been supplied some other way.
	 */
	public SMTPManagerRMI_Stub() {
		super();
	}
	
	/**
	 * The given reference becomes super.ref, which every method uses to create, invoke and finish
	 * its call.
	 */
	public SMTPManagerRMI_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}
	
	public void addEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf emailRecipient)
		throws com.ibm.sysmgt.raidmgr.util.AlreadyInListException, java.rmi.RemoteException {
		
		try {
			// Operation 0 in the operations table; the same index-plus-hash pattern opens the call
			// in every method below.
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 0, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The single argument is serialized into the call; a serialization failure
				// surfaces as MarshalException before anything is invoked.
				out.writeObject(emailRecipient);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			// invoke sends the call and waits; for a void method there is no result to read, so
			// done follows directly.
			super.ref.invoke(call);
			super.ref.done(call);
			
		} catch (java.lang.RuntimeException rtex) {
			// RuntimeException and RemoteException are caught first so they pass through
			// unchanged; the final Exception catch would otherwise wrap them.
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (com.ibm.sysmgt.raidmgr.util.AlreadyInListException alex) {
			// AlreadyInListException is declared by this method, so it is rethrown as-is rather
			// than wrapped.
			throw alex;
		} catch (java.lang.Exception etrap) {
			// Any other checked exception is not declared here and is wrapped in
			// UnexpectedException, a RemoteException, so the throws clause still holds.
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public Vector getEmailRecipientList()
		throws java.rmi.RemoteException {
		
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 1, interfaceHash);
			// Unlike methods with arguments, nothing is marshalled, so invoke follows newCall
			// immediately.
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The cast is unchecked at compile time; a wrong type raises ClassCastException,
				// which passes through the RuntimeException catch unchanged.
				return (Vector)in.readObject();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} catch (java.lang.ClassNotFoundException cnfex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", cnfex);
			} finally {
				// done runs in finally so the call is released whether the result was read or
				// unmarshalling failed.
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf getSMTPServerInfo()
		throws java.rmi.RemoteException {
		
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 2, interfaceHash);
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Reads the returned server-info object; a class missing locally gives
				// ClassNotFoundException, reported as UnmarshalException like an I/O failure.
				return (com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf)in.readObject();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} catch (java.lang.ClassNotFoundException cnfex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", cnfex);
			} finally {
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public Object invokeMethod(String methodName, Object[] params)
		throws java.rmi.RemoteException {
		
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 3, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// methodName and then the whole params array are written as two objects, in the
				// order the remote side reads them; the array travels as one serialized object.
				out.writeObject(methodName);
				out.writeObject(params);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The result is whatever object the remote invocation returned, possibly null;
				// callers must cast it themselves.
				return (java.lang.Object)in.readObject();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} catch (java.lang.ClassNotFoundException cnfex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", cnfex);
			} finally {
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public boolean isSMTPMessagesEnabled()
		throws java.rmi.RemoteException {
			
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 4, interfaceHash);
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The result is a primitive boolean read with readBoolean, so there is no
				// ClassNotFoundException case to handle here.
				return in.readBoolean();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} finally {
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public boolean modifyEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf oldRecipient,
		com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf newRecipient)
		throws com.ibm.sysmgt.raidmgr.util.NotFoundException, java.rmi.RemoteException {
			
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 5, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The old recipient is written first and the new one second; swapping them changes
				// which entry the remote side looks for.
				out.writeObject(oldRecipient);
				out.writeObject(newRecipient);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The boolean comes back from the remote modify; NotFoundException travels as an
				// exception instead of a false result.
				return in.readBoolean();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} finally {
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (com.ibm.sysmgt.raidmgr.util.NotFoundException nfex) {
			throw nfex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public void removeEmailRecipient(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf emailRecipient)
		throws com.ibm.sysmgt.raidmgr.util.NotFoundException, java.rmi.RemoteException {
			
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 6, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(emailRecipient);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			// Remove returns nothing, so the call is finished right after invoke; a missing
			// recipient arrives as NotFoundException.
			super.ref.invoke(call);
			super.ref.done(call);
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (com.ibm.sysmgt.raidmgr.util.NotFoundException nfex) {
			throw nfex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public void sendEventMessage(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf emailRecipient,
		com.ibm.sysmgt.raidmgr.util.RaidEvent event)
		throws java.rmi.RemoteException {
			
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 7, interfaceHash);
			
			try {
				// Recipient then event are serialized in that order; both must be serializable or
				// MarshalException is thrown before the call is sent.
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(emailRecipient);
				out.writeObject(event);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			super.ref.done(call);
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public void setSMTPMessagesEnabled(boolean enabled)
		throws java.rmi.RemoteException {
		
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 8, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The flag is written as a primitive boolean with writeBoolean, not as a Boolean
				// object, matching how the remote side reads it.
				out.writeBoolean(enabled);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			super.ref.done(call);
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public void setSMTPServerInfo(com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf serverInfo)
		throws java.rmi.RemoteException {
			
		try {
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 9, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The server info object is serialized whole; the remote side receives its own
				// copy, not a live link to the caller's object.
				out.writeObject(serverInfo);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			super.ref.done(call);
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
	}
	
	public boolean supportsMethod(String methodName, Object[] params)
		throws java.rmi.RemoteException {
			
		try {
			// Operation 10, the last table entry; it marshals the same two arguments as
			// invokeMethod but reads back a boolean instead of an object.
			java.rmi.server.RemoteCall call = super.ref.newCall((java.rmi.server.RemoteObject)this, operations, 10, interfaceHash);
			
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(methodName);
				out.writeObject(params);
			} catch (java.io.IOException ioex) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioex);
			} // end-try
			
			super.ref.invoke(call);
			
			try {
				java.io.ObjectInput in = call.getInputStream();
				return in.readBoolean();
			} catch (java.io.IOException ioex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioex);
			} finally {
				super.ref.done(call);
			} // end-try
			
		} catch (java.lang.RuntimeException rtex) {
			throw rtex;
		} catch (java.rmi.RemoteException rex) {
			throw rex;
		} catch (java.lang.Exception etrap) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", etrap);
		} // end-try
		
	}
}
