package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for an operation on one controller of an external storage enclosure; the adapter ID
 * names the enclosure.
 * 
 */

public class StorageControllerParms
extends DataProcParms
{
	static final long serialVersionUID = -2245061617384402918L;

	// Class Properties
	private int controllerID;

	/**
	 * adapterID is the enclosure, and controllerID picks one controller inside it. Neither value
	 * is checked here.
	 */
	public StorageControllerParms( int adapterID, int controllerID )
	{
		super( adapterID );
		this.controllerID = controllerID;
	}

	/**
	 * Returns a formatted string containing the fields of this object.
	 * @return formatted string containing the fields of this object.
	 */
	public String toDebugString()
	{
		StringBuffer buffer = new StringBuffer();
		String newline = System.getProperty( "line.separator" );

		buffer.append( "StorageControllerParms" ).append( newline );
		buffer.append( "adapterID    : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "controllerID : " )
			.append( this.controllerID ).append( newline );
		return buffer.toString();
	}

	public final int getControllerID()
	{
		return controllerID;
	}
}
