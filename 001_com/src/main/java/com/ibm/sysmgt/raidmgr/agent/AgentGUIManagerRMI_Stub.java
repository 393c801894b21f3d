/*
 * Client-side proxy that turns calls on the agent GUI manager and agent GUI interfaces into remote
 * invocations over the inherited RemoteRef. Each method opens a call from its index in the
 * operations table plus the interface hash, writes its arguments to the call's output stream in
 * parameter order, invokes it, reads any return value from the input stream, and then releases the
 * call with done. Only the index, the hash and the raw stream reach the server, so the table order
 * and the argument order both have to agree with the receiving side. Failures are mapped so
 * callers see RemoteException subclasses, runtime exceptions, or the one declared application
 * exception.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Final proxy class; every method below goes through the inherited ref field to reach the exported
 * server object.
 */
public final class AgentGUIManagerRMI_Stub extends RemoteStub implements AgentGUIManagerIntf, AgentGUIIntf {
    // operation table; the index of each entry is the operation number sent to the server
    private static final Operation[] operations = {
	new Operation("void SNMPHostAdded(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
	new Operation("void SNMPHostModified(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf, com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
	new Operation("void SNMPHostRemoved(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)"),
	new Operation("void addAgentGUI(com.ibm.sysmgt.raidmgr.common.AgentGUIIntf)"),
	new Operation("void clearNotificationEvents()"),
	new Operation("void clearSNMPEvents()"),
	new Operation("void clearSecurityEvents()"),
	new Operation("void eventLogCleared(int)"),
	new Operation("java.util.Vector getNotificationEvents()"),
	new Operation("java.util.Vector getSNMPEvents()"),
	new Operation("java.util.Vector getSecurityEvents()"),
	new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"),
	new Operation("void listenerAdded(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
	new Operation("void listenerModified(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
	new Operation("void listenerRemoved(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)"),
	new Operation("void processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent, int)"),
	new Operation("void setNotificationsEnabled(boolean)"),
	new Operation("void setSNMPTrapsEnabled(boolean)"),
	new Operation("void setSecurityEnabled(boolean)"),
	new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])"),
	new Operation("void userAdded(com.ibm.sysmgt.raidmgr.common.UserAccount)"),
	new Operation("void userModified(com.ibm.sysmgt.raidmgr.common.UserAccount, com.ibm.sysmgt.raidmgr.common.UserAccount)"),
	new Operation("void userRemoved(com.ibm.sysmgt.raidmgr.common.UserAccount)")
    };
    
    /**
     * Sent with every newCall next to the operation index so the receiving side can check that
     * both ends use the same remote interface. Entries in the operations table run in character
     * order of method name, upper-case SNMP names first, so inserting a method there shifts the
     * index of each later entry and every hard-coded index after it.
     */
    private static final long interfaceHash = 5077642298277823839L;
    
    /**
     * Leaves the inherited ref unset; every method dereferences ref, so a reference must be in
     * place (RemoteObject deserialization restores it) before any call is made.
     */
    public AgentGUIManagerRMI_Stub() {
    }
    
    /**
     * Binds the proxy to a live reference; all operations are routed through it.
     */
    public AgentGUIManagerRMI_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Sends one host object as the only argument of operation 0. Nothing is returned, so done
     * follows invoke directly; if invoke throws, done is skipped and the exception leaves through
     * the catch clauses below.
     */
    public void SNMPHostAdded(SNMPHostIntf p1) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		// The host is serialized into the call stream; a null host is written as a null reference
		// instead of failing here.
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		// MarshalException is itself a RemoteException, so it passes unchanged through the second
		// outer catch rather than being wrapped as unexpected.
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    // Sends the request and waits for the reply; an exception thrown by the remote method is
	    // rethrown from invoke.
	    ref.invoke(call);
	    // Releases the call's connection; reached only when invoke returns normally.
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Writes p1 and then p2; the receiver reads them back by position, so swapping the two writes
     * would swap their meaning on the server.
     */
    public void SNMPHostModified(SNMPHostIntf p1, SNMPHostIntf p2) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		// The stream is fetched once and shared by both writes so they land in order on the same
		// call.
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		out.writeObject(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void SNMPHostRemoved(SNMPHostIntf p1) throws RemoteException {
	try	{
	    // Index 2 selects the SNMPHostRemoved entry in the operations table.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Same flow as the other single-object senders, but the outer catch list also lets
     * AlreadyInListException through. That clause sits before the generic Exception catch, which
     * Java requires; without it the declared exception would reach the caller wrapped in
     * UnexpectedException.
     */
    public void addAgentGUI(AgentGUIIntf p1) throws AlreadyInListException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    // An AlreadyInListException raised by the server comes out of invoke and reaches the
	    // caller as itself.
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (AlreadyInListException ex) { throw ex;
	} catch (Exception ex) {	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * No arguments, so no output stream is touched; the call carries only index 4 and the hash.
     */
    public void clearNotificationEvents() throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void clearSNMPEvents() throws RemoteException {
	try	{
	    // Index 5 selects clearSNMPEvents.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void clearSecurityEvents() throws RemoteException {
	try	{
	    // Index 6 selects clearSecurityEvents.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * The int is written with writeInt as four raw bytes, not as a serialized object, so the
     * receiver has to read a primitive int at that position.
     */
    public void eventLogCleared(int p1) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		call.getOutputStream().writeInt(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Reads the reply as one serialized object and casts it to Vector. If the server returned
     * another type, the cast throws ClassCastException, a RuntimeException, which the first outer
     * catch rethrows unchanged.
     */
    public Vector getNotificationEvents() throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    ref.invoke(call);
	    try {
		return ((Vector) call.getInputStream().readObject());
	    } catch (IOException ex) {
		// IOException and ClassNotFoundException, the latter raised when the reply's class cannot
		// be loaded locally, both become UnmarshalException.
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// done sits in finally so the connection is released whether the read succeeds, fails on
		// I/O, or fails on an unknown class.
		ref.done(call);
	    }
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public Vector getSNMPEvents() throws RemoteException {
	try	{
	    // Index 9 selects getSNMPEvents; otherwise identical to getNotificationEvents.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    ref.invoke(call);
	    try {
		return ((Vector) call.getInputStream().readObject());
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public Vector getSecurityEvents() throws RemoteException {
	try	{
	    // Index 10 selects getSecurityEvents.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    ref.invoke(call);
	    try {
		return ((Vector) call.getInputStream().readObject());
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Generic by-name call: p1 and the p2 array go out as two objects, and the reply is returned
     * uncast so the caller decides its type. Every element of p2 is serialized with the array, so
     * each must be serializable; otherwise the resulting NotSerializableException, an IOException,
     * becomes MarshalException.
     */
    public Object invokeMethod(String p1, Object[] p2) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		out.writeObject(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		// A null reply is returned as null.
		return call.getInputStream().readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// Runs after the read on every path, including the two unmarshalling failures.
		ref.done(call);
	    }
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void listenerAdded(AlertListenerRecord p1) throws RemoteException {
	try	{
	    // Index 12 selects listenerAdded; the record is the only argument.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Writes p1 then p2 under operation 13; the order matters to the receiver exactly as in
     * SNMPHostModified.
     */
    public void listenerModified(AlertListenerRecord p1, AlertListenerRecord p2) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		out.writeObject(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void listenerRemoved(AlertListenerRecord p1) throws RemoteException {
	try	{
	    // Index 14 selects listenerRemoved.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Mixes an object and a primitive: for processAlert(e, 3) the stream holds the serialized
     * event followed by the four bytes of 3, in that order, under operation 15.
     */
    public void processAlert(RaidEvent p1, int p2) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		// writeInt rather than writeObject, so the int is not boxed and the receiver must read a
		// primitive here.
		out.writeInt(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * The flag goes out with writeBoolean as a single byte under operation 16.
     */
    public void setNotificationsEnabled(boolean p1) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		call.getOutputStream().writeBoolean(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void setSNMPTrapsEnabled(boolean p1) throws RemoteException {
	try	{
	    // Index 17 selects setSNMPTrapsEnabled.
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		call.getOutputStream().writeBoolean(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void setSecurityEnabled(boolean p1) throws RemoteException {
	try	{
	    // Index 18 selects setSecurityEnabled.
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		call.getOutputStream().writeBoolean(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Arguments are written as in invokeMethod, but the reply is a primitive read with
     * readBoolean, so no ClassNotFoundException can arise and only IOException needs mapping.
     */
    public boolean supportsMethod(String p1, Object[] p2) throws RemoteException {
	try	{
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		out.writeObject(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		return call.getInputStream().readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// done still runs even when readBoolean fails.
		ref.done(call);
	    }
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void userAdded(UserAccount p1) throws RemoteException {
	try	{
	    // Index 20 selects userAdded; the account object is the only argument.
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void userModified(UserAccount p1, UserAccount p2) throws RemoteException {
	try	{
	    // Index 21 selects userModified; p1 is written before p2.
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(p1);
		out.writeObject(p2);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void userRemoved(UserAccount p1) throws RemoteException {
	try	{
	    // Index 22, the last table entry, selects userRemoved.
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		call.getOutputStream().writeObject(p1);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {	    throw ex;
	} catch (RemoteException ex) {throw ex;
	} catch (Exception ex) { throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
}
