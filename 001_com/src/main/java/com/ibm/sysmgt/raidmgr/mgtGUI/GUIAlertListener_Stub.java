/*
 * Client-side RMI proxy for AlertListener. processAlert serialises the event, sends it as
 * operation 0 with the shared interface hash, and waits for the remote skeleton to finish.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class GUIAlertListener_Stub extends RemoteStub implements AlertListener {
    
    private static final Operation[] operations = {
	new Operation("void processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent)")
    };
    
    //This is hash that is checked for authenticity between stub and skeleton.
    private static final long interfaceHash = 1243315288123191476L;
    
    public GUIAlertListener_Stub() {
	super();
    }
    
    public GUIAlertListener_Stub(RemoteRef r) {
	super(r);
    }
    
    @Override
    public void processAlert(RaidEvent event) throws RemoteException {
	try {
	    // Index 0 must match the skeleton's case 0.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(event);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // done releases the call after invoke returns normally.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
