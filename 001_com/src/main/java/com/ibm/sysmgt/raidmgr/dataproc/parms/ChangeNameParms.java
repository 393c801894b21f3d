package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for changing a logical drive's name.
 * 
 */

public class ChangeNameParms
extends DataProcParms
{
	static final long serialVersionUID = 3093563242226924701L;
	
	// Class Properties
	private int arrayID;
	private int logicalDriveID;
	private String name;
	
	/**
	 * Constructor.
	 * 
	 * @param adapterID
	 * @param arrayID
	 * @param logicalDriveID
	 * @param name
	 */
	public ChangeNameParms(
		int 	adapterID,
		int 	arrayID,
		int 	logicalDriveID,
		String 	name )
	{
		// name may be null, but equals and hashCode then throw NullPointerException.
		super( adapterID );
		this.arrayID = arrayID;
		this.logicalDriveID = logicalDriveID;
		this.name = name;
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		return new String ( "ChangeNameParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "array " + arrayID
		+ ":"
		+ "drive " + logicalDriveID
		+ ":"
		+ "name " + name );
	}
	
	/**
	 * Determines whether or not two ChangeNameParms are equal. Two instances of 
	 * ChangeNameParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the ChangeNameParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals rejects null, other classes and a different adapter ID, so the cast below
		// cannot fail.
		if( !super.equals( object ) )
		{
			return false;
		}
		ChangeNameParms other = ( ChangeNameParms )object;
		if( this.arrayID != other.arrayID )
		{
			return false;
		}
		if( this.logicalDriveID != other.logicalDriveID )
		{
			return false;
		}
		// The name comparison is case-sensitive and throws if this name is null.
		if( !this.name.equals( other.name ) )
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns a hash code value for this object.
	 * @return a hash code value for this object.
	 */
	public final int hashCode()
	{
		int result = 0;
		result = PRIME * result + super.hashCode();
		result = PRIME * result + this.arrayID;
		result = PRIME * result + this.logicalDriveID;
		// The name hash uses String.hashCode, so it matches the case-sensitive name check in
		// equals.
		result = PRIME * result + this.name.hashCode();
		return result;
	}

	/**
	 * Returns a formatted string containing the fields of this object.
	 * @return formatted string containing the fields of this object.
	 */
	public String toDebugString()
	{
		
		StringBuffer buffer = new StringBuffer();
		String newline = System.getProperty( "line.separator" );
		
		buffer.append( "ChangeNameParms" ).append( newline );
		buffer.append( "adapterID      : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "arrayID        : " )
			.append( this.arrayID ).append( newline );
		buffer.append( "logicalDriveID : " )
			.append( this.logicalDriveID ).append( newline );
		buffer.append( "name           : " )
			.append( this.name ).append( newline );
		return buffer.toString();
	}

	/**
	 * Fetches the arrayID.
	 * 
	 * @return the arrayID.
	 */
	public final int getArrayID()
	{
		return arrayID;
	}

	/**
	 * Fetches the logicalDriveID.
	 * 
	 * @return the logicalDriveID.
	 */
	public final int getLogicalDriveID()
	{
		return logicalDriveID;
	}

	/**
	 * Fetches the name.
	 * 
	 * @return the name.
	 */
	public final String getName()
	{
		return name;
	}

}
