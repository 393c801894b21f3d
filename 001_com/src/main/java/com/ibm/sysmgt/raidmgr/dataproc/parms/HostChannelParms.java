package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parms for a host channel.
 * 
 */

public class HostChannelParms
extends DataProcParms
{
	/**
	 * Two constructors, one for Fibre Channel and one for SCSI, fill different fields; the rest
	 * keep Java defaults.
	 */
	static final long serialVersionUID = -468667000043485522L;
	
	// Class Properties
	private int controllerID;
	private int hostChannelType;
	private int lun;
	private int targetID;
	private long fcLinkSpeed;
	private int fcTopology;
	private int scsiBusSpeed;
	private boolean scsiResetOnFailover;
	private int channelNumber;

	/**
	 * Constructor for Fibre Channel 
	 * 
	 * @param adapterID
	 * @param controllerID
	 * @param hostChannelType
	 * @param lun
	 * @param targetID
	 * @param fcLinkSpeed
	 * @param fcTopology
	 * @param channelNumber
	 */
	public HostChannelParms( int adapterID, 
							 int controllerID, 
							 int hostChannelType, 
							 int lun, 
							 int targetID, 
							 long fcLinkSpeed, 
							 int fcTopology, 
							 int channelNumber
							 )
	{
		// Fibre Channel form: scsiBusSpeed stays 0 and scsiResetOnFailover stays false.
		super( adapterID );
		this.controllerID = controllerID;
		this.hostChannelType = hostChannelType;
		this.lun= lun;
		this.targetID = targetID;
		this.fcLinkSpeed = fcLinkSpeed;
		this.fcTopology = fcTopology;
		this.channelNumber = channelNumber;
	}
	
	/**
	 * Constructor for SCSI
	 * 
	 * @param adapterID
	 * @param controllerID
	 * @param hostChannelType
	 * @param lun
	 * @param targetID
	 * @param scsiBusSpeed
	 * @param scsiResetOnFailover
	 */
	public HostChannelParms( int adapterID,
							int controllerID, 
							int hostChannelType, 
							int lun, 
							int targetID, 
							int scsiBusSpeed, 
							boolean scsiResetOnFailover
							)
	{
		// SCSI form: fcLinkSpeed, fcTopology and channelNumber stay 0.
		super( adapterID );
		this.controllerID = controllerID;
		this.hostChannelType = hostChannelType;
		this.lun= lun;
		this.targetID = targetID;
		this.scsiBusSpeed = scsiBusSpeed;
		this.scsiResetOnFailover = scsiResetOnFailover;
	}
	
	/**
	 * Returns a log friendly string representing this instance.
	 * 
	 * @return String
	 */
	public String toString()
	{
		// The log string shows only adapter and controller, the two values equals compares.
		return new String ( "HostChannelParms:"
		+ "adapter " + getAdapterID()
		+ ":"
		+ "controller " + controllerID );
	}
	
	/**
	 * Determines whether or not two HostChannelParms are equal. Two instances of 
	 * HostChannelParms are equal if their adapter and controller IDs are the same.
	 *
	 * @return boolean - true if the HostChannelParms are equal, otherwise false.
	 */
	public boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		// super.equals rejects null, other classes and a different adapter ID before the
		// controller is compared.
		if( !super.equals( object ) )
		{
			return false;
		}
		HostChannelParms other = ( HostChannelParms )object;
		// Only the controller ID is compared; lun, target, speeds, topology and channel do not
		// affect equality.
		if( this.controllerID != other.controllerID )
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
		// Hash uses the same fields as equals, the adapter and the controller ID.
		result = PRIME * result + this.controllerID;
		return result;
	}

	/**
	 * Returns a formatted string containing the fields of this object.
	 * @return formatted string containing the fields of this object.
	 */
	public String toDebugString()
	{
		
		// The debug string lists every field, including those not used by equals, and the unset
		// ones for the other channel kind.
		StringBuffer buffer = new StringBuffer();
		String newline = System.getProperty( "line.separator" );
		
		buffer.append( "HostChannelParms" ).append( newline );
		buffer.append( "adapterID    : " )
			.append( this.getAdapterID() ).append( newline );
		buffer.append( "controllerID : " )
			.append( this.controllerID ).append( newline );
		buffer.append( "hostChannelType : " )
			.append( this.hostChannelType ).append( newline );
		buffer.append( "lun : " )
			.append( this.lun ).append( newline );
		buffer.append( "targetID : " )
			.append( this.targetID ).append( newline );
		buffer.append( "fcLinkSpeed : " )
			.append( this.fcLinkSpeed ).append( newline );
		buffer.append( "fcTopology : " )
			.append( this.fcTopology ).append( newline );
		buffer.append( "scsiBusSpeed : " )
			.append( this.scsiBusSpeed ).append( newline );
		buffer.append( "scsiResetOnFailover : " )
			.append( this.scsiResetOnFailover ).append( newline );
		buffer.append( "channelNumber : " )
			.append( this.channelNumber ).append( newline );
		return buffer.toString();
	}

	/**
	 * Fetches the controllerID.
	 * 
	 * @return the controllerID.
	 */
	public final int getControllerID()
	{
		return controllerID;
	}

	/**
	 * Fetches the hostChannelType.
	 * 
	 * @return the hostChannelType.
	 */
	public int getHostChannelType(){
		return hostChannelType;
	}
	
	/**
	 * Fetches the lun.
	 * 
	 * @return the lun.
	 */
	public int getLUN(){
		return lun;
	}
	
	/**
	 * Fetches the targetID.
	 * 
	 * @return the targetID.
	 */
	public int getTargetId(){
		return targetID;
	}
	
	/**
	 * Fetches the fcLinkSpeed.
	 * 
	 * @return the fcLinkSpeed.
	 */
	public long getFCLinkSpeed(){
		return fcLinkSpeed;
	}
	
	/**
	 * Fetches the fcTopology.
	 * 
	 * @return the fcTopology.
	 */
	public int getFCTopology(){
		return fcTopology;
	}
	
	/**
	 * Fetches the scsiBusSpeed.
	 * 
	 * @return the scsiBusSpeed.
	 */
	public int getSCSIBusSpeed(){
		return scsiBusSpeed;
	}
	
	/**
	 * Fetches the scsiResetOnFailover.
	 * 
	 * @return the scsiResetOnFailover.
	 */
	public boolean getSCSIResetOnFailover(){
		return scsiResetOnFailover;
	}
	 
	/**
	 * Fetches the channelNumber.
	 * 
	 * @return the channelNumber.
	 */
	public int getChannelNumber()
	{
		return channelNumber;
	}
}
