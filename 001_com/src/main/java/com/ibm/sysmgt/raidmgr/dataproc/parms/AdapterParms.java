package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for an adapter.
 * 
 */

public class AdapterParms
extends DataProcParms
{
	static final long serialVersionUID = -3124555829170092782L;
	
	public AdapterParms ( int adapterID )
	{
		super( adapterID );
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		// The adapter ID is the only field, so the log string holds nothing else.
		return new String ( "AdapterParms:"
		+ "adapter " + getAdapterID() );
	}
	
	/**
	 * Determines whether or not two AdapterParms are equal. Two instances of 
	 * AdapterParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the AdapterParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals checks null, the exact class and the adapter ID, so the cast below cannot
		// fail.
		if( !super.equals( object ) )
		{
			return false;
		}
		// The cast result is unused; no field beyond the adapter ID takes part in equality.
		AdapterParms other = ( AdapterParms )object;
		return true;
	}

	/**
	 * Returns a hash code value for this object.
	 * @return a hash code value for this object.
	 */
	public final int hashCode()
	{
		int result = 0;
		// Result starts at 0, so this is just PRIME times the base hash, and equal adapters give
		// equal hashes.
		result = PRIME * result + super.hashCode();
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
		
		buffer.append( "AdapterParms" ).append( newline );
		buffer.append( "adapterID : " )
			.append( this.getAdapterID() ).append( newline );
		return buffer.toString();
	}
}
