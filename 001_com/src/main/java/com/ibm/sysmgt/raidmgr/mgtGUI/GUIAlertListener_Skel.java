/*
 * Server-side RMI dispatcher for GUIAlertListener's single remote method. It checks the caller's
 * interface hash, reads the RaidEvent argument from the call, invokes processAlert on the target
 * object and sends an empty normal return.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class GUIAlertListener_Skel implements Skeleton {
    private static final Operation[] operations = {
	new Operation("void processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent)")
    };
    
    private static final long interfaceHash = 1243315288123191476L;

    public void dispatch(Remote remoteObj, RemoteCall call, int opnum, long hash) throws Exception {
	// This value must equal the stub's interfaceHash; a mismatch means client and server disagree
	// on the interface.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	GUIAlertListener remoteObjCast = (GUIAlertListener) remoteObj;
	switch (opnum) {
	case 0: // processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent)
	    {
            RaidEvent arg1;

	    try
            {
               ObjectInput in = call.getInputStream();
               arg1 =
                   (RaidEvent) in.readObject();

	    }
            catch ( IOException e )
            {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
            catch ( ClassNotFoundException e )
            {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
            finally
            {
		// The input stream is released before the target runs, whether or not unmarshalling
		// succeeded.
		call.releaseInputStream();
	    }
            remoteObjCast.processAlert(arg1);
	    try
            {
                // true marks a normal return; nothing is written because the method is void.
                call.getResultStream(true);
	    }
            catch (IOException e)
            {
		throw new MarshalException("error marshalling return", e);
	    }

	}
        break;

	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
  
    public Operation[] getOperations() {
	// Returns a copy so callers cannot alter the shared static array.
	return ((Operation[]) operations.clone());
    }
  
}
