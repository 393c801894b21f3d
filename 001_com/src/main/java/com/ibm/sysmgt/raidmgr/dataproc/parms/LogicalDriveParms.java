package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parms for a new logical drive.
 * 
 */

public class LogicalDriveParms
extends DataProcParms
{
	/**
	 * Fields set by no constructor, such as lun and, with the three-argument form, deviceIDs and
	 * the size values, keep Java defaults.
	 */
	static final long serialVersionUID = 3093563242226924701L;
	
	// Class Properties
	private int arrayID;
	private Vector deviceIDs;
	private int logicalDriveID;
	private int logicalDriveSize;
	private int raidLevel;
	private int stripeUnitSize;
	private int subArrayCount;
	private int controllerID;
	private long lun;
	
	/**
	 * Constructor.
	 * 
	 * @param adapterID
	 * @param arrayID
	 * @param deviceIDs
	 * @param logicalDriveID
	 * @param logicalDriveSize
	 * @param raidLevel
	 * @param stripeUnitSize
	 * @param controllerID
	 */
	public LogicalDriveParms(
		int 	adapterID,
		int 	arrayID,
		Vector deviceIDs,
		int 	logicalDriveID,
		int    logicalDriveSize,
		int 	raidLevel,
		int    stripeUnitSize,
		int     controllerID
		)
	{
		// This constructor sets subArrayCount to 0; use the other constructor to give a count.
		super( adapterID );
		this.arrayID = arrayID;
		// The Vector is stored by reference, so later changes by the caller show up here until
		// setAdapterID replaces it.
		this.deviceIDs = deviceIDs;
		this.subArrayCount = 0;
		this.logicalDriveID = logicalDriveID;
		this.logicalDriveSize = logicalDriveSize;
		this.raidLevel = raidLevel;
		this.stripeUnitSize = stripeUnitSize;
		this.controllerID = controllerID;
	}

	/**
	 * Constructor including the subArrayCount.
	 * 
	 * @param adapterID
	 * @param arrayID
	 * @param deviceIDs
	 * @param subArrayCount
	 * @param logicalDriveID
	 * @param logicalDriveSize
	 * @param raidLevel
	 * @param stripeUnitSize
	 * @param controllerID
	 */
	public LogicalDriveParms(
		int 	adapterID,
		int 	arrayID,
		Vector deviceIDs,
		int 	subArrayCount,
		int 	logicalDriveID,
		int    logicalDriveSize,
		int 	raidLevel,
		int    stripeUnitSize,
		int     controllerID
		)
	{
		super( adapterID );
		this.arrayID = arrayID;
		this.deviceIDs = deviceIDs;
		this.subArrayCount = subArrayCount;
		this.logicalDriveID = logicalDriveID;
		this.logicalDriveSize = logicalDriveSize;
		this.raidLevel = raidLevel;
		this.stripeUnitSize = stripeUnitSize;
		this.controllerID = controllerID;
	}
    
	/**
	 * Constructor, 
	 * @param adapterID
	 * @param arrayID 
	 * @param logicalDriveID
	 */
	public LogicalDriveParms(
		int adapterID,
		int arrayID,
		int logicalDriveID
		){
		// deviceIDs stays null and the size, RAID level, stripe size, sub-array count and
		// controller fields stay 0.
		super( adapterID );
		this.arrayID = arrayID;
		this.logicalDriveID = logicalDriveID;
	}
	
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		return new String ( "LogicalDriveParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "array " + arrayID
		+ ":"
		+ "device " + deviceIDs
		+ ":"
		+ "drive " + logicalDriveID
		+ ":"
		+ "size " + logicalDriveSize
		+ ":"
		+ "raidLevel " + raidLevel
		+ ":"
		+ "stripeUnitSize " + stripeUnitSize
		+ ":"
		+ "subArrayCount " + subArrayCount
		+ ":"
		+ "controllerID " + controllerID );
	}
	
	/**
	 * Determines whether or not two LogicalDriveParms are equal. Two instances of 
	 * LogicalDriveParms are equal if the values of their fields are the same.
	 *
	 * @return boolean - true if the LogicalDriveParms are equal, otherwise false.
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
		LogicalDriveParms other = ( LogicalDriveParms )object;
		// deviceIDs, controllerID and lun are not compared, so parms that differ only in those are
		// equal.
		if( this.arrayID != other.arrayID )
		{
			return false;
		}
		if( this.logicalDriveID != other.logicalDriveID )
		{
			return false;
		}
		if( this.logicalDriveSize != other.logicalDriveSize )
		{
			return false;
		}
		if( this.raidLevel != other.raidLevel )
		{
			return false;
		}
		if( this.stripeUnitSize != other.stripeUnitSize )
		{
			return false;
		}
		if( this.subArrayCount != other.subArrayCount )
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
		// Hash uses the same six fields that equals compares, so equal parms hash alike.
		result = PRIME * result + super.hashCode();
		result = PRIME * result + this.arrayID;
		result = PRIME * result + this.logicalDriveID;
		result = PRIME * result + this.logicalDriveSize;
		result = PRIME * result + this.raidLevel;
		result = PRIME * result + this.stripeUnitSize;
		result = PRIME * result + this.subArrayCount;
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
		
		buffer.append( "LogicalDriveParms" ).append( newline );
		buffer.append( "adapterID        : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "arrayID          : " )
			.append( this.arrayID ).append( newline );
		buffer.append( "deviceIDs        : " )
			.append( this.deviceIDs ).append( newline );
		buffer.append( "logicalDriveID   : " )
			.append( this.logicalDriveID ).append( newline );
		buffer.append( "logicalDriveSize : " )
			.append( this.logicalDriveSize ).append( newline );
		buffer.append( "raidLevel        : " )
			.append( this.raidLevel ).append( newline );
		buffer.append( "stripeUnitSize   : " )
			.append( this.stripeUnitSize ).append( newline );
		buffer.append( "subArrayCount    : " )
			.append( this.subArrayCount ).append( newline );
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
	 * Fetches the deviceIDs.
	 * 
	 * @return the deviceIDs.
	 */
	public final Vector getDeviceIDs()
	{
		// The stored Vector itself is returned, so a caller changing it changes these parms.
		return deviceIDs;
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
	 * Fetches the logicalDriveSize.
	 * 
	 * @return the logicalDriveSize.
	 */
	public final int getLogicalDriveSize()
	{
		return logicalDriveSize;
	}

	/**
	 * Fetches the raidLevel.
	 * 
	 * @return the raidLevel.
	 */
	public final int getRaidLevel()
	{
		return raidLevel;
	}

	/**
	 * Fetches the stripeUnitSize.
	 * 
	 * @return the stripeUnitSize.
	 */
	public final int getStripeUnitSize()
	{
		return stripeUnitSize;
	}

	/**
	 * Fetches the subArrayCount.
	 * 
	 * @return the subArrayCount.
	 */
	public final int getSubArrayCount()
	{
		return subArrayCount;
	}

	/**
	 * Fetches the controllerID
	 * 
	 * @return the controllerID.
	 */
	public final int getControllerID()
	{
		return controllerID;
	}
	
	/**
	 * Set the Lun 
	 * @param lun
	 */
	public final void setLUN(long lun)
	{
		// lun is set only here; no constructor takes it.
		this.lun = lun;
	}
	
	/**
	 * Get the Lun
	 * @return Lun
	 */
	public final long getLUN()
	{
		return lun;
	}

	/**
	 * Sets the adapterID. Changes the device IDs adapter ID also.
	 *  
	 * @param adapterID The adapterID to set.
	 */
	public void setAdapterID(int adapterID) {
		
		// The base adapter ID is updated first, then every device ID is rebuilt to match it.
		super.setAdapterID(adapterID);
		
		// Built with the three-argument constructor, deviceIDs is null and is left as is.
		if (deviceIDs != null)
		{
			// A new Vector is built rather than changing the old one, so the caller's original
			// Vector and its DeviceIDs stay as they were.
			Vector newDeviceIDs = new Vector();
			Enumeration e = deviceIDs.elements();
			while (e.hasMoreElements())
			{	
				// Each element must be a DeviceID; anything else throws ClassCastException partway
				// through, and deviceIDs is then left unchanged.
				DeviceID deviceID = (DeviceID)e.nextElement();
				
				// Channel and device are kept; only the adapter part takes the new value.
				newDeviceIDs.addElement(new DeviceID (adapterID, deviceID.getChannelID(), deviceID.getDeviceID()));
				
			}
			
			deviceIDs = newDeviceIDs;
		}
		
	}

}
