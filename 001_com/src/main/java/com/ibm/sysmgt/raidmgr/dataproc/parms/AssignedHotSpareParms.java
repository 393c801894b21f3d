package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;

/**
 * Parameters for create an assigned hot spare.
 * 
 */

public class AssignedHotSpareParms
extends DataProcParms
{
	static final long serialVersionUID = 8383409644012171113L;
	
	// Properties
	private int arrayID;
	private DeviceID deviceID;
	
	/**
	 * Constructor.
	 * 
	 * @param adapterID
	 * @param arrayID
	 * @param deviceID
	 */
	public AssignedHotSpareParms( int adapterID, int arrayID, DeviceID deviceID )
	{
		// deviceID is stored by reference and may be null, but equals, hashCode and setAdapterID
		// then throw NullPointerException.
		super( adapterID );
		this.arrayID = arrayID;
		this.deviceID = deviceID;
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		return new String ( "AssignedHotSpareParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "array " + arrayID
		+ ":"
		+ "device " + deviceID );
	}
	
	/**
	 * Determines whether or not two AssignedHotSpareParms are equal. Two instances of 
	 * AssignedHotSpareParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the AssignedHotSpareParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals has already matched class and adapter ID, so only array and device are left
		// to compare.
		if( !super.equals( object ) )
		{
			return false;
		}
		AssignedHotSpareParms other = ( AssignedHotSpareParms )object;
		if( this.arrayID != other.arrayID )
		{
			return false;
		}
		// This relies on DeviceID.equals; a null deviceID here throws rather than comparing
		// unequal.
		if( !this.deviceID.equals( other.deviceID ) )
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
		// This must agree with the deviceID check in equals so that equal parms hash the same.
		result = PRIME * result + this.deviceID.hashCode();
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
		
		buffer.append( "AssignedHotSpareParms" ).append( newline );
		buffer.append( "adapterID : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "arrayID   : " )
			.append( this.arrayID ).append( newline );
		buffer.append( "deviceID  : " )
			.append( this.deviceID ).append( newline );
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
	 * Fetches the deviceID.
	 * 
	 * @return the deviceID.
	 */
	public final DeviceID getDeviceID()
	{
		return deviceID;
	}

	/**
	 * Sets the adapterID. Changes this device ID's adapter ID also
	 * 
	 * @param adapterID The adapterID to set.
	 */
	public void setAdapterID(int adapterID) {
		
		// The new adapter is stored in the base class first, then the device ID is rebuilt so both
		// name the same adapter.
		super.setAdapterID(adapterID);
		// A new DeviceID replaces the old one, keeping its channel and device, so a DeviceID
		// shared with the caller is not changed.
		deviceID = new DeviceID(adapterID, deviceID.getChannelID(), deviceID.getDeviceID());
	}

}
