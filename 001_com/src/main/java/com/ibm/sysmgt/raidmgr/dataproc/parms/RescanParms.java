package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for a scan for new drives: the adapter, the bus (channel) to scan or -1 for all, and
 * whether the scan may run on after the call returns.
 * 
 */

public class RescanParms
extends DataProcParms
{
	static final long serialVersionUID = 5306993390420722465L;

	// Class Properties
	private int busID;
	private boolean asynchronous;

	/**
	 * No argument is checked here; a busID of -1 is passed on as is, and the receiver reads it as
	 * all buses.
	 */
	public RescanParms( int adapterID, int busID, boolean asynchronous )
	{
		super( adapterID );
		this.busID = busID;
		this.asynchronous = asynchronous;
	}

	/**
	 * Returns a formatted string containing the fields of this object.
	 * @return formatted string containing the fields of this object.
	 */
	public String toDebugString()
	{
		StringBuffer buffer = new StringBuffer();
		// The platform line separator keeps each field on its own line in the log on any operating
		// system.
		String newline = System.getProperty( "line.separator" );

		buffer.append( "RescanParms" ).append( newline );
		buffer.append( "adapterID    : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "busID        : " )
			.append( this.busID ).append( newline );
		buffer.append( "asynchronous : " )
			.append( this.asynchronous ).append( newline );
		return buffer.toString();
	}

	public final int getBusID()
	{
		return busID;
	}

	public final boolean getAsynchronous()
	{
		return asynchronous;
	}
}
