/*
 * A RaidEvent that is delivered over RMI to the listener held in an AlertListenerRecord. When the
 * record's IP address equals the event's server address, delivery is skipped.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.rmi.RemoteException;

public class ClientRaidEvent extends RaidEvent
{
	static final long serialVersionUID = 4154849672680071641L;

	public ClientRaidEvent( String serverAddress, int eventType,
		String eventKey, Object[] args, String eventMessage, int miniRecode )
	{
		// Passes true for useWindowsEventLog.
		this( serverAddress, eventType, eventKey, args, eventMessage, miniRecode, true);
	}

	public ClientRaidEvent( String serverAddress, int eventType,
		String eventKey, Object[] args, String eventMessage, int miniRecode, boolean useWindowsEventLog)
	{
		super( serverAddress, eventType, eventKey, args, eventMessage, miniRecode, useWindowsEventLog );
	}

	/**
	 * Returns true when the event is delivered or skipped as sent to itself. Returns false for a
	 * null record or a record with no listener, so AlertListenerRecord.run keeps the event queued.
	 * A failing remote call throws RemoteException instead.
	 */
	public boolean notifyListener( AlertListenerRecord listenerRecord )
		throws RemoteException
	{
		if ( listenerRecord == null )
		{
			return false;
		}

		if ( listenerRecord.getListener() != null )
		{
			// do not send to self
			if ( listenerRecord.getIpAddress().equals(getServerAddress()) )
				return true;

			// notify the client that an event has occurred.
			listenerRecord.getListener().processAlert( this );
			return true; // successfully notified
		}

		return false; // fail to notify
	}
}
