/*
 * Receives remote calls for an AgentGUIManagerRMI object and runs each one through the RMI
 * Skeleton dispatch protocol. The runtime hands dispatch the target object, the open call, a
 * method number and an interface hash. Once the hash matches, the number picks a case that reads
 * that method's arguments from the call's input stream, releases the stream, invokes the method on
 * the target, then opens the result stream and writes any return value. The operations table lists
 * the same methods in case-number order. No per-call state is kept, since the only fields are
 * static constants.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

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
import java.util.Vector;

public final class AgentGUIManagerRMI_Skel implements Skeleton {
    /**
     * Signature table of 23 entries, sorted by method name with uppercase names first, and each
     * index equals the dispatch case that handles it. For example, index 11 is invokeMethod and
     * case 11 calls invokeMethod. Inserting a method here shifts every later index, so the case
     * numbers below must shift with it.
     */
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
     * Dispatch compares the hash sent with each call against this constant, and any difference
     * aborts the call before the target is touched.
     */
    private static final long interfaceHash = 5077642298277823839L;

    // Constructor
    public AgentGUIManagerRMI_Skel() {
    }

    /**
     * Runs one incoming call. Argument read failures become UnmarshalException and result write
     * failures become MarshalException. Whatever the target method throws leaves this method
     * before the result stream is opened.
     */
    public void dispatch(Remote remoteObject, RemoteCall call, int methodnum, long hash)
	throws Exception {
	// The hash is checked before the cast or any stream read, so a caller whose hash differs gets
	// SkeletonMismatchException and no method runs.
	if(hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// Throws ClassCastException if the runtime passes an object that is not an AgentGUIManagerRMI.
	AgentGUIManagerRMI remoteObj = (AgentGUIManagerRMI)remoteObject;
	switch(methodnum) {
	// Each object-argument case follows the same steps: read, release in finally, invoke, then
	// open the result stream.
	case 0: {
	    {
		SNMPHostIntf host;
		try {
		    ObjectInput in = call.getInputStream();
		    // A stream object of another type fails this cast with ClassCastException, which the
		    // catch clauses below do not wrap.
		    host = (SNMPHostIntf)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    // The finally clause releases the input stream whether or not reading succeeded, and
		    // it does so before the target method runs.
		    call.releaseInputStream();
		}
		// If this call throws, control leaves dispatch here and getResultStream below is never
		// reached.
		remoteObj.SNMPHostAdded(host);
	    }
	    try {
		// The true argument marks a normal return. A void method writes nothing further, but the
		// stream must still be opened so the caller receives the return header.
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: {
	    {
		SNMPHostIntf host1;
		SNMPHostIntf host2;
		try {
		    ObjectInput in = call.getInputStream();
		    host1 = (SNMPHostIntf)in.readObject();
		    // Arguments are read in the order they appear in the signature, first argument first,
		    // and that must match the order in which they were written.
		    host2 = (SNMPHostIntf)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// The two hosts are passed on in the order they were read.
		remoteObj.SNMPHostModified(host1, host2);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: {
	    {
		SNMPHostIntf host;
		try {
		    ObjectInput in = call.getInputStream();
		    host = (SNMPHostIntf)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// Runs only after the single argument has been read and the input stream released.
		remoteObj.SNMPHostRemoved(host);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: {
	    {
		AgentGUIIntf agentGUI;
		try {
		    ObjectInput in = call.getInputStream();
		    // The agentGUI object comes from deserialization, so the target receives whatever the
		    // stream supplied, including null.
		    agentGUI = (AgentGUIIntf)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.addAgentGUI(agentGUI);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4: {
	    {
		// This method takes no arguments, so the input stream is released without reading anything
		// from it.
		call.releaseInputStream();
		remoteObj.clearNotificationEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5: {
	    {
		call.releaseInputStream();
		// Runs after the release above, just like the argument-reading cases.
		remoteObj.clearSNMPEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6: {
	    {
		call.releaseInputStream();
		// Follows the same no-argument pattern as cases 4 and 5.
		remoteObj.clearSecurityEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7: {
	    {
		int logId;
		try {
		    ObjectInput in = call.getInputStream();
		    // An int is read as a primitive, and ClassNotFoundException cannot occur, so only
		    // IOException is caught.
		    logId = in.readInt();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.eventLogCleared(logId);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8: {
	    // The result is declared outside the inner block so it is still in scope when the result
	    // is written below.
	    Vector $result;
	    {
		call.releaseInputStream();
		$result = remoteObj.getNotificationEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The Vector goes out through object serialization, so every element must itself be
		// serializable or writeObject fails with an IOException, reported as MarshalException.
		out.writeObject($result);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9: {
	    Vector $result;
	    {
		call.releaseInputStream();
		// Has the same shape as case 8, only with a different source list.
		$result = remoteObj.getSNMPEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10: {
	    Vector $result;
	    {
		call.releaseInputStream();
		// Has the same shape as cases 8 and 9.
		$result = remoteObj.getSecurityEvents();
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11: {
	    Object $result;
	    {
		String methodName;
		Object[] params;
		try {
		    ObjectInput in = call.getInputStream();
		    methodName = (String)in.readObject();
		    // The whole parameter array arrives as one serialized object rather than element by
		    // element.
		    params = (Object[])in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// The target decides what methodName and params mean, and this case passes them through
		// unchanged.
		$result = remoteObj.invokeMethod(methodName, params);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Object results are written with writeObject, so a null result reaches the caller as a
		// null reference.
		out.writeObject($result);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 12: {
	    {
		AlertListenerRecord record;
		try {
		    ObjectInput in = call.getInputStream();
		    // Cases 12 to 14 carry AlertListenerRecord arguments and follow the same steps as
		    // cases 0 to 2.
		    record = (AlertListenerRecord)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.listenerAdded(record);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 13: {
	    {
		AlertListenerRecord record1;
		AlertListenerRecord record2;
		try {
		    ObjectInput in = call.getInputStream();
		    record1 = (AlertListenerRecord)in.readObject();
		    // The second record is read only after the first, matching the signature's order.
		    record2 = (AlertListenerRecord)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.listenerModified(record1, record2);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 14: {
	    {
		AlertListenerRecord record;
		try {
		    ObjectInput in = call.getInputStream();
		    record = (AlertListenerRecord)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// Called once the record has been read and the stream released.
		remoteObj.listenerRemoved(record);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 15: {
	    {
		RaidEvent alert;
		int alertType;
		try {
		    ObjectInput in = call.getInputStream();
		    alert = (RaidEvent)in.readObject();
		    // The object argument comes first and the int second, so reading them in the other
		    // order would misparse the stream.
		    alertType = in.readInt();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// Called with the event and its type exactly as read.
		remoteObj.processAlert(alert, alertType);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 16: {
	    {
		boolean enabled;
		try {
		    ObjectInput in = call.getInputStream();
		    // Boolean arguments are read as primitives with readBoolean, so only IOException is
		    // caught.
		    enabled = in.readBoolean();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.setNotificationsEnabled(enabled);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 17: {
	    {
		boolean enabled;
		try {
		    ObjectInput in = call.getInputStream();
		    enabled = in.readBoolean();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// Mirrors case 16 with a different target method.
		remoteObj.setSNMPTrapsEnabled(enabled);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 18: {
	    {
		boolean enabled;
		try {
		    ObjectInput in = call.getInputStream();
		    enabled = in.readBoolean();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// Mirrors cases 16 and 17.
		remoteObj.setSecurityEnabled(enabled);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 19: {
	    boolean $result;
	    {
		String methodName;
		Object[] params;
		try {
		    ObjectInput in = call.getInputStream();
		    methodName = (String)in.readObject();
		    // The arguments are read the same way as in invokeMethod (case 11).
		    params = (Object[])in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		$result = remoteObj.supportsMethod(methodName, params);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The boolean result goes out as a primitive with writeBoolean, unlike the object results
		// in cases 8 to 11.
		out.writeBoolean($result);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 20: {
	    {
		UserAccount user;
		try {
		    ObjectInput in = call.getInputStream();
		    // Cases 20 to 22 carry UserAccount arguments in the same pattern as the host and
		    // listener cases.
		    user = (UserAccount)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		remoteObj.userAdded(user);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 21: {
	    {
		UserAccount user1;
		UserAccount user2;
		try {
		    ObjectInput in = call.getInputStream();
		    user1 = (UserAccount)in.readObject();
		    user2 = (UserAccount)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// The two accounts are passed in the order read.
		remoteObj.userModified(user1, user2);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 22: {
	    {
		UserAccount user;
		try {
		    ObjectInput in = call.getInputStream();
		    user = (UserAccount)in.readObject();
		}
		catch(IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		catch(ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		// This is the last table entry, index 22, which is also the highest valid method number.
		remoteObj.userRemoved(user);
	    }
	    try {
		ObjectOutput out = call.getResultStream(true);
	    }
	    catch(IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	// Any number outside 0 to 22, such as 23 or -1, fails here without reading or releasing the
	// input stream.
	default: throw new UnmarshalException("invalid method number");
	}
	}

    public Operation[] getOperations() {
	// Returns a clone so callers cannot reorder or replace entries in the shared static table. The
	// clone is shallow, so it shares the same Operation objects.
	return((Operation[])operations.clone());
    }
}
