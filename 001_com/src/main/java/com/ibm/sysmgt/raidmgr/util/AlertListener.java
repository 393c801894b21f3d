/*
 * Remote callback interface that RMI clients implement to receive RAID events.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AlertListener
extends Remote
{
	public void processAlert( RaidEvent theRaidEvent )
		throws RemoteException;
}
