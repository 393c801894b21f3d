package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * Abstract base class for data processor parm classes.
 * 
 */

public abstract class DataProcParms
implements Serializable, Debuggable
{
	static final long serialVersionUID = 4141731118990477242L;
	/**
	 * PRIME is a prime number used when calculating hash codes.
	 * Note: it isn't guaranteed to be a prime
	 */
	static public int PRIME = 103;

	private int adapterID;

	public DataProcParms( int adapterID )
	{
		this.adapterID = adapterID;
	}

	/**
	 * Fetches the adapterID.
	 * 
	 * @return the adapterID.
	 */
	public final int getAdapterID()
	{
		return adapterID;
	}

	/**
	 * Sets the adapterID.
	 * 
	 * @param adapterID The adapterID to set.
	 */
	public void setAdapterID(int adapterID) {
		this.adapterID = adapterID;
	}

	/**
	 * Compares two DataProcParms for equality. 
	 * Two DataProcParms are equal if they are of the same class and
	 * have the same adapter ID.
	 * Note: This method is an override of 
	 *	java.lang.Object.equals( Object object )
	 * @param  other - the other DataProcParms
	 * @return boolean - true if this DataProcParms is the same as the
	 *         argument; false otherwise.
	 */
	public boolean equals( Object other )
	{
		if (this == other)
			return true;
		if (other==null)
			return false;
		// An exact class match keeps equality symmetric across subclasses; a subclass instance
		// never equals a different subclass with the same adapter.
		if (other.getClass() != this.getClass())
			return false;
		
		// The class check above makes this cast safe.
		DataProcParms otherParms = (DataProcParms) other;
		if( this.getAdapterID() != otherParms.getAdapterID() )
			return false;
		return true;
	}

	/**
	 * Returns a hash code for the DataProcParms object. A hash code for
	 * a DataProcParms is based on the adapter ID.
	 * 
	 * Note: This method is an override of java.lang.Object.hashCode()
	 * @return an int to be used as a hash code for this object.
	 */
	public int hashCode()
	{
		// With PRIME = 103 and adapter 2, this gives 103 * 103 + 2 = 10611.
		int result = PRIME;
		result = PRIME * result + this.getAdapterID();
		return result;
	}

	/**
	 * Returns a formatted string containing the fields of this object.
	 * 
	 * @return formatted string containing the fields of this object.
	 */
	public abstract String toDebugString();
}
