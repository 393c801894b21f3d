package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for manipulating the event log.
 * 
 */

public class EventLogParms
extends DataProcParms
{
	static final long serialVersionUID = -8109606711385933954L;
	
	// Class Properties
	private int logType;
	private long maxBytes;

	/**
	 * maxBytes is a long; hashCode keeps only its low 32 bits.
	 */
	public EventLogParms( int adapterID, int logType, long maxBytes )
	{
		super( adapterID );
		this.logType = logType;
		this.maxBytes = maxBytes;
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		return new String ( "EventLogParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "logType " + logType
		+ ":"
		+ "maxBytes " + maxBytes );
	}
	
	/**
	 * Determines whether or not two EventLogParms are equal. Two instances of 
	 * EventLogParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the EventLogParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals rejects null, other classes and a different adapter ID before logType and
		// maxBytes are compared.
		if( !super.equals( object ) )
		{
			return false;
		}
		EventLogParms other = ( EventLogParms )object;
		if( this.logType != other.logType )
		{
			return false;
		}
		if( this.maxBytes != other.maxBytes )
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
		result = PRIME * result + this.logType;
		// The cast drops the high 32 bits, so sizes that differ only above 2^32 hash alike, which
		// is allowed because equals still compares the whole long.
		result = PRIME * result + (int)this.maxBytes;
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
		
		buffer.append( "EventLogParms" ).append( newline );
		buffer.append( "adapterID : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "logType   : " )
			.append( this.logType ).append( newline );
		buffer.append( "maxBytes  : " )
			.append( this.maxBytes ).append( newline );
		return buffer.toString();
	}

	/**
	 * Fetches the logType.
	 * 
	 * @return the logType.
	 */
	public final int getLogType()
	{
		return logType;
	}

	/**
	 * Fetches the maxBytes.
	 * 
	 * @return the maxBytes.
	 */
	public final long getMaxBytes()
	{
		return maxBytes;
	}

}
