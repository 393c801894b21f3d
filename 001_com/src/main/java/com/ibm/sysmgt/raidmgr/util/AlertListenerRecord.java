package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Vector;

/**
 * Holds the address, port and notify level of one remote alert listener, plus a bounded queue of
 * events not yet delivered; run() looks the listener up and drains that queue.
 */
public class AlertListenerRecord implements Runnable, Serializable, Cloneable
{
	static final long serialVersionUID = 3831701702018097543L;
	private static final int WAITING_PERIOD = 10000;
	/**
	 * Cap on queued events; once reached the oldest is dropped so the newest always fits.
	 */
	private static final int MAX_EVENTS_IN_QUEUE = 10;

	private String hostname;
	private String ipAddress;
	private int portNo;
	private int notifyLevel;
	private Date lastEventDate;
	private boolean lastEventSent = true;
	private transient AlertListener listener = null;
	private RaidEvent lastEvent;
	private transient boolean threadRunning;
	/**
	 * Transient, so it is recreated in readObject after deserialization.
	 */
	private transient Vector unsentEventQueue = new Vector( MAX_EVENTS_IN_QUEUE );
	private transient AgentGUIIntf guiManager = null;
	private transient boolean debug = false;

	public AlertListenerRecord() {
		this( null, null, 0, 0, null );
	}

	public AlertListenerRecord( String ipAddress, String hostname, int portNo ) {
		// Defaults the notify level to 7 when none is given.
		this( ipAddress, hostname, portNo, 7, null );
	}

	public AlertListenerRecord( String ipAddress, String hostname, int portNo, int notifyLevel ) {
		this( ipAddress, hostname, portNo, notifyLevel, null );
	}

	public AlertListenerRecord( String ipAddress, String hostname, int portNo, int notifyLevel, AlertListener listener )
	{
		this.hostname = hostname;
		this.ipAddress = ipAddress;
		this.portNo = portNo;
		this.notifyLevel = notifyLevel;
		this.listener = listener;
		// Created again here because the field initializer does not run on deserialization, and
		// readObject handles that case.
		this.unsentEventQueue = new Vector( MAX_EVENTS_IN_QUEUE );
	}

	public void addLastEventToQueue()
	{
		if ( getLastEvent() != null )
		{
			// if there are MAX_EVENTS_IN_QUEUE in queue,
			// remove the first entry in queue
			if ( this.unsentEventQueue.size() >= MAX_EVENTS_IN_QUEUE )
			{
				// Drops the oldest event first. With 10 queued, adding an 11th leaves events 2 to
				// 11.
				this.unsentEventQueue.removeElementAt( 0 );
			}

			// add the last event to the queue
			this.unsentEventQueue.addElement( getLastEvent() );
		}
	}

	public void emptyEventQueue()
	{
		this.unsentEventQueue.removeAllElements();
	}

	public String getHostname() {
		return this.hostname;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public RaidEvent getLastEvent() {
		return this.lastEvent;
	}

	public Date getLastEventDate() {
		return this.lastEventDate;
	}

	public AlertListener getListener() {
		return this.listener;
	}

	public int getNotifyLevel() {
		return this.notifyLevel;
	}

	public int getPortNo() {
		return this.portNo;
	}

	public boolean isLastEventSent() {
		return this.lastEventSent;
	}

	public boolean isThreadRunning() {
		return threadRunning;
	}

	/**
	 * Copies hostname, ipAddress, listener (when set), notifyLevel and portNo <br>
	 * from the given record. If ipAddress or portNo changes, the last event date <br>
	 * and sent flag are reset. The GUI manager is informed of the change. <br>
	 * <b><i>Note:</i><font color='#FF0000'> lastEvent is not modified here.</font></b> <br>
	 **/
	public void modify( AlertListenerRecord newRecord )
	{
		// Shallow snapshot taken before any change, so the GUI gets both the old and new state.
		AlertListenerRecord currentRecord = (AlertListenerRecord)clone();

		// Throws NullPointerException when this record has no ipAddress.
		if ( !getIpAddress().equals(newRecord.getIpAddress()) ||
			 getPortNo() != newRecord.getPortNo())
		{
			// if the IP address or the port no. has changed,
			// reset the event state.
			lastEventDate = null;
			lastEventSent = false;
		}

		// modify the attributes
		this.hostname = newRecord.getHostname();
		this.ipAddress = newRecord.getIpAddress();
		// A null listener in the new record keeps the current reference instead of clearing it.
		if ( newRecord.getListener() != null )
		{
			this.listener = newRecord.getListener();
		}
		this.notifyLevel = newRecord.getNotifyLevel();
		this.portNo = newRecord.getPortNo();

		// update the GUI's display
		updateTable( currentRecord );
	}

	// no new attempt while a previous run is still in progress
	public boolean needTryAgain()
	{
		// threadRunning is a plain field with no locking, so two threads can both pass this check
		// at once.
		if ( isThreadRunning() )
			return false;
			
		return true;
	}

	// unsentEventQueue is transient, so after deserialization
	// we need to create the empty Vector to prevent NullPointerException.
	private void readObject( java.io.ObjectInputStream in )
		throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		if ( this.unsentEventQueue == null )
		{
			// create an empty vector
			this.unsentEventQueue = new Vector( MAX_EVENTS_IN_QUEUE );
		}

		// debug is transient, so it is set explicitly after the default read.
		this.debug = false; // set to false for standard execution.
	}

	public void run()
	{
		if ( this.debug )
			System.out.println( "ALR started:" + this.hostname );
			
		// check whether another run is already in progress.
		if ( !this.needTryAgain() )
		{
			// record the attempt as not sent.
			this.setLastEventDate(new Date(), false);
			return;
		}
		
		this.threadRunning = true;

		if ( this.debug )
		{
			System.out.println( "Try to get reference for " + this.ipAddress );
			System.out.println( "Thread is " + Thread.currentThread().getName() );
		}
		
		String target = getHostname();
		// The hostname is preferred and the IP address is used only when the hostname is null or
		// empty.
		if ( target == null || target.length() == 0 )
		{
			target = getIpAddress();
		}
		
		try
		{
			Registry registry = LocateRegistry.getRegistry( target, getPortNo() );
			// This binding name must match the one the remote listener registers under.
			AlertListener listener = (AlertListener)registry.lookup( "IBM ServRAID AlertListener" );
			
			// Only a successful lookup replaces the listener; after a failure the earlier
			// reference, if any, is still used below.
			setListener( listener );
			
			if ( this.debug )
				System.out.println( "Ref sucessfully obtained for " + this.ipAddress );
		}
		catch (Exception e) {
			if ( this.debug )
				System.out.println( "Failed to get reference for " + this.ipAddress );

			if ( this.guiManager != null )
			{
				try {
					Object[] args = { target, new Integer(getPortNo()) };
					RaidEvent alertEvent =
							new RaidEvent( target, 4,
										   "eventFailedToConnect",
									       args,
									       JCRMUtil.makeNLSString( "eventFailedToConnect", args ), -1 );
	
					// The failure event goes only to the local GUI, not into the unsent queue.
					this.guiManager.processAlert( alertEvent, 1 );
				}
				catch ( RemoteException re )
				{
					// if the client could not be contacted, just ignore it.
				}
			}
			
			// record the failed attempt
			this.setLastEventDate( new Date(), false );
		}

		// send the unsent events to the listener
		Vector unsentEvents;
		if ( this.listener != null && this.unsentEventQueue.size() > 0 )
		{
			// Iterates over a copy because delivered events are removed from the live queue inside
			// the loop.
			unsentEvents = (Vector)this.unsentEventQueue.clone();
			for ( int k = 0; k < unsentEvents.size(); ++k )
			{
				// notify listener
				try {
					if (((RaidEvent)unsentEvents.elementAt(k)).notifyListener( this ))
					{
						// Removes by equals, so the first equal element is taken out, not
						// necessarily this exact one.
						this.unsentEventQueue.removeElement( unsentEvents.elementAt(k) );
						// successfully notified
						this.setLastEventDate( new Date(), true );
					}
					else
					{
						// listener could not be notified.
						this.setLastEventDate( new Date(), false );
					}
				} catch (RemoteException e1) 
				{
					// A remote failure leaves the event queued and the last event date unchanged.
					JCRMUtil.ErrorLog("Exception****" + e1);
				}
			}
		}

		// Not reached if an unchecked exception escapes above, which would block every later run.
		this.threadRunning = false;
	}

	public void setGUIManager(AgentGUIIntf guiManager)
	{
		this.guiManager = guiManager;
	}

	public void setHostname( String hostname ) {
		this.hostname = hostname;
	}

	public void setIpAddress( String ipAddress ) {
		this.ipAddress = ipAddress;
	}

	public void setLastEvent( RaidEvent theEvent ) {
		this.lastEvent = theEvent;
	}
	public void setLastEventDate( Date newDate)
	{
		// The snapshot must be taken before the field changes, or the GUI would see two identical
		// states.
		AlertListenerRecord oldValue = (AlertListenerRecord)this.clone();
		this.lastEventDate = newDate;
		updateTable( oldValue );
	}

	public void setLastEventDate( Date newDate, boolean newValue)
	{
		AlertListenerRecord oldValue = (AlertListenerRecord)this.clone();
		this.lastEventDate = newDate;
		this.lastEventSent = newValue;
		updateTable( oldValue );
	}
	
	public void setLastEventSent(boolean newValue) {
		AlertListenerRecord oldValue = (AlertListenerRecord)this.clone();
		this.lastEventSent = newValue;
		updateTable( oldValue );
	}

	public void setListener( AlertListener listener ) {
		this.listener = listener;
	}

	public void setNotifyLevel( int notify ) {
		this.notifyLevel = notify;
	}

	public void setPortNo( int portNo ) {
		this.portNo = portNo;
	}

	/**
	 * if unique attributes (ipaddress and port) of AlertListenerRecords are
	 * identical, we will consider them as equal.
	 **/
	public boolean equals( Object other )
	{
		if ( !(other instanceof AlertListenerRecord) )
			return false;
			
		AlertListenerRecord otherRecord = (AlertListenerRecord)other;

		// Throws NullPointerException when ipAddress is null, as in the no-argument constructor.
		if ( this.ipAddress.equals(otherRecord.ipAddress) &&
			 this.portNo == otherRecord.portNo )
			return true;

		return false;
	}
	
	public String toString()
	{
		return new String("[" + hostname + ":" + portNo + ":" + lastEventDate + ":" + lastEvent + "]");
	}
	
	protected Object clone()
	{
		Object copy;
		try {
			copy = super.clone();
		} catch ( CloneNotSupportedException cnse )
		{
			// A blank record is returned only if super.clone fails, which cannot happen while the
			// class implements Cloneable.
			copy = new AlertListenerRecord();
		}
		
		return copy;
	}
	
	// static information
	static final String dquote = "\"";

	private boolean updateTable(AlertListenerRecord oldValue)
	{
		// Returns false when there is no GUI or when the GUI call fails, so the caller can tell
		// the table was not updated.
		if (this.guiManager == null)
			return false;

		try
		{
			this.guiManager.listenerModified( oldValue, this );
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public String toXML(boolean addDeclaration)
	{
		StringBuffer out = new StringBuffer();

		if (addDeclaration)
			 out.append("<?xml version='1.0' encoding='utf-8'?>\n");

		 out.append("<ALERTLISTENER ");
		 // Attribute values are written as they are, without escaping, and null values come out as
		 // the text "null".
		 out.append("hostname=" + dquote + hostname + dquote + " ");
		 out.append("ipaddress=" + dquote + ipAddress + dquote + " ");
		 out.append("port=" + dquote + portNo + dquote + " ");
		 out.append("notifylevel=" + dquote + notifyLevel + dquote + " ");	 	
		 out.append("></ALERTLISTENER>");

		 return out.toString();
	}
}
