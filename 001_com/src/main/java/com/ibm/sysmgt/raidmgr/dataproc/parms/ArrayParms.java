package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Generic parms for an array.
 * 
 */

public class ArrayParms
extends DataProcParms
{
	static final long serialVersionUID = 9074545071376584742L;
	
	// Class Properties
	private int arrayID;
	
	/**
	 * The array ID is kept as given, with no range check.
	 */
	public ArrayParms( int adapterID, int arrayID )
	{
		super( adapterID );
		this.arrayID = arrayID;
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		return new String ( "ArrayParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "array " + arrayID );
	}
	
	/**
	 * Determines whether or not two ArrayParms are equal. Two instances of 
	 * ArrayParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the ArrayParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals rejects null, other classes and a different adapter ID before the cast
		// below.
		if( !super.equals( object ) )
		{
			return false;
		}
		ArrayParms other = ( ArrayParms )object;
		if( this.arrayID != other.arrayID )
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
		// Fields are folded in as result = PRIME * result + field, with the same fields that
		// equals compares.
		int result = 0;
		result = PRIME * result + super.hashCode();
		result = PRIME * result + this.arrayID;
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
		
		buffer.append( "ArrayParms" ).append( newline );
		buffer.append( "adapterID : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "arrayID   : " )
			.append( this.arrayID ).append( newline );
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
}
