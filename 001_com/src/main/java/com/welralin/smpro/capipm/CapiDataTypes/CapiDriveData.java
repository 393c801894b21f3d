package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * The CapiDriveData is wrapper class of CapiDrive struct. 
**/
public class CapiDriveData implements Cloneable, Serializable {

	/**
	 * All fields are public, and every setter stores its argument unchanged, without validation.
	 */
	public long					blockCapacity;
	public String					serialNumber;
	/**
	 * serialNumberLength is stored apart from serialNumber, and nothing keeps it equal to
	 * serialNumber.length(), so the two can disagree.
	 */
	public int						serialNumberLength;
	public String					vendor;
	public String					model;
	public String					revision;
	public int						driveUsage;
	public int						channel;
	public int						secondaryChannel;
	public	int						containerIndex;
	public int						memberIndex;
	public	int						driveType;
	public int						utilityRunning;
	public int						busSpeed;
	public	int						scsiId;
	public	int						lun;
	public boolean					smartCapable;
	/**
	 * Fcid1 and Fcid2 are held by reference, and the constructor, setters and clone() share them
	 * with callers.
	 */
	public CapiFlexIdData			Fcid1;
	public CapiFlexIdData			Fcid2;
	public long					configSequenceNumber;
	public int						driveIndex;
	
	public CapiDriveData() {
		
	}
	/**
	* Constructor
	**/
	public CapiDriveData(long blockCapacity, String serialNumber, int serialNumberLength,
			String vendor, String model, String revision, int driveUsage, int channel, 
			int secondaryChannel, int containerIndex, int memberIndex, int driveType, 
			int utilityRunning, int busSpeed, int scsiId, 
			int lun,boolean smartCapable, CapiFlexIdData Fcid1, CapiFlexIdData Fcid2, 
			long configSequenceNumber, int driveIndex) {
		
		// The constructor copies all 21 arguments as given. String and CapiFlexIdData arguments
		// may be null.
		super();
		this.blockCapacity = blockCapacity;
		this.serialNumber = serialNumber;
		this.serialNumberLength = serialNumberLength;
		this.vendor = vendor;
		this.model = model;
		this.revision = revision;
		this.driveUsage = driveUsage;
		this.channel = channel;
		this.secondaryChannel = secondaryChannel;
		this.containerIndex = containerIndex;
		this.memberIndex = memberIndex;
		this.driveType = driveType;
		this.utilityRunning = utilityRunning;
		this.busSpeed = busSpeed;
		this.scsiId = scsiId;
		this.lun = lun;
		this.smartCapable = smartCapable;
		this.Fcid1 = Fcid1;
		this.Fcid2 = Fcid2;
		this.configSequenceNumber = configSequenceNumber;
		this.driveIndex = driveIndex;
	}
		
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // This is a shallow copy. The strings are immutable, so sharing them is harmless, but the
	    // copy and the original share the same Fcid1 and Fcid2 objects.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    	throw new InternalError(e.toString());
	    }
	}

	/**
	* Method to set the block capacity
	* @param blockCapacity
	**/
	public void setBlockCapacity(long blockCapacity) {
		this.blockCapacity = blockCapacity;
	}
	
	/**
	* Method to get the block capacity.
	* @return The block capacity as long value.
	**/
	public long getBlockCapacity() {
		return this.blockCapacity;
	}

	/**
	* Method to set the Serial Number String 
	* @param serialNumber
	**/
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	/**
	* Method to get the Serial Number String .
	* @return The Serial Number String.
	**/
	public String getSerialNumber() {
		return this.serialNumber;
	}
	
	/**
	* Method to set the Serial Number Length 
	* @param serialNumberLength
	**/
	public void setSerialNumberLength(int serialNumberLength) {
		// This is not derived from serialNumber and is not checked against it.
		this.serialNumberLength = serialNumberLength;
	}
	
	/**
	* Method to get the Serial Number Length.
	* @return The Serial Number Length as int value.
	**/
	public int getSerialNumberLength() {
		return this.serialNumberLength;
	}
	
	/**
	* Method to set the Vendor Name
	* @param vendor 
	**/
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	
	/**
	* Method to get the Vendor Name
	* @return The Vendor Name
	**/
	public String getVendor() {
		return this.vendor;
	}
	
	/**
	* Method to set the Model Name
	* @param model 
	**/
	public void setModel(String model) {
		this.model = model;
	}
	
	/**
	* Method to get the Model Name
	* @return The Model Name
	**/
	public String  getModel() {
		return this.model;
	}
	
	/**
	* Method to set the Revision Number.
	* @param revision
	**/
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	/**
	* Method to get the Revision Number.
	* @return The revision number of the Drive.
	**/
	public String getRevision() {
		return this.revision;
	}

	/**
	* Method to set the Drive Usage
	* @param driveUsage
	**/
	public void setDriveUsage(int driveUsage) {
		this.driveUsage = driveUsage;
	}
	
	/**
	* Method to get the Drive Usage
	* @return The driveUsage as an Integer
	**/
	public int getDriveUsage() {
		return this.driveUsage;
	}
	
	/**
	* Method to set the SCSI Primary Channel
	* @param channel 
	**/
	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	/**
	* Method to get the SCSI Primary Channel
	* @return The channel as Integer
	**/
	public int getChannel() {
		return this.channel;
	}

	/**
	* Method to set the secondary SCSI Channel
	* @param secondaryChannel 
	**/
	public void setSecondaryChannel(int secondaryChannel) {
		this.secondaryChannel = secondaryChannel;
	}
	
	/**
	* Method to get the Secondary SCSI Channel
	* @return The secondary SCSI Channel as Integer
	**/
	public int getSecondaryChannel() {
		return this.secondaryChannel;
	}

	/**
	* Method to set the Container Index
	* @param containerIndex 
	**/
	public void setContainerIndex(int containerIndex) {
		this.containerIndex = containerIndex;
	}
	
	/**
	* Method to get the Container Index
	* @return The Container Index as Integer
	**/
	public int getContainerIndex() {
		return this.containerIndex;
	}

	/**
	* Method to set the Member Index
	* @param memberIndex 
	**/
	public void setMemberIndex(int memberIndex) {
		this.memberIndex = memberIndex;
	}
	
	/**
	* Method to get the Member Index
	* @return The Member Index as Integer
	**/
	public int getMemberIndex() {
		return this.memberIndex;
	}

	/**
	* Method to set the Drive Type
	* @param driveType 
	**/
	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}
	
	/**
	* Method to get the drive Type
	* @return The drive Type as Integer
	**/
	public int getDriveType() {
		return this.driveType;
	}

	/**
	* Method to set whether the Drive Utility is running
	* @param utilityRunning 
	**/
	public void setUtilityRunning(int utilityRunning) {
		// utilityRunning is an int code rather than a boolean, despite the wording of the
		// accessors.
		this.utilityRunning = utilityRunning;
	}
	
	/**
	* Method to get whether the Drive Utility is running
	* @return The Drive Utility is running as Integer
	**/
	public int getUtilityRunning() {
		return this.utilityRunning;
	}

	/**
	* Method to set the Bus Speed
	* @param busSpeed 
	**/
	public void setBusSpeed(int busSpeed) {
		this.busSpeed = busSpeed;
	}
	
	/**
	* Method to get the Bus Speed
	* @return The Bus Speed as Integer
	**/
	public int getBusSpeed() {
		return this.busSpeed;
	}

	/**
	* Method to set the SCSI Id
	* @param scsiId 
	**/
	public void setScsiId(int scsiId) {
		this.scsiId = scsiId;
	}
	
	/**
	* Method to get the Scsi Id
	* @return The scsi Id as Integer
	**/
	public int getScsiId() {
		return this.scsiId;
	}
	
	/**
	* Method to set the Lun
	* @param lun 
	**/
	public void setLun(int lun) {
		this.lun = lun;
	}
	
	/**
	* Method to get the Lun
	* @return The Lun as Integer
	**/
	public int getLun() {
		return this.lun;
	}

	/**
	* Method to set whether Drive is SMART Capable.
	* @param smartCapable 
	**/
	public void setSmartCapable(boolean smartCapable) {
		this.smartCapable = smartCapable;
	}
	
	/**
	* Method to get whether Drive is SMART Capable.
	* @return true if SMART Capable
	**/
	public boolean isSmartCapable() {
		return this.smartCapable;
	}
	
	/**
	* Method to set the CapiFlexId object
	* @param Fcid1 
	**/
	public void setFcid1(CapiFlexIdData Fcid1) {
		this.Fcid1 = Fcid1;
	}
	
	/**
	* Method to get the CapiFlexId object
	* @return The CapiFlexId object.
	**/
	public CapiFlexIdData getFcid1() {
		return this.Fcid1;
	}

	/**
	* Method to set the CapiFlexId object
	* @param Fcid2 
	**/
	public void setFcid2(CapiFlexIdData Fcid2) {
		this.Fcid2 = Fcid2;
	}
	
	/**
	* Method to get the CapiFlexId object
	* @return The CapiFlexId object.
	**/
	public CapiFlexIdData getFcid2() {
		return this.Fcid2;
	}
	
	/**
	* Method to set the Configuration Sequence Number
	* @param configSequenceNumber 
	**/
	public void setConfigSequenceNumber(long configSequenceNumber) {
		this.configSequenceNumber = configSequenceNumber;
	}
	
	/**
	* Method to get the Configuration Sequence Number
	* @return The Configuration Sequence Number as long value.
	**/
	public long getConfigSequenceNumber() {
		return this.configSequenceNumber;
	}

	/**
	* Method to set the Drive Index
	* @param driveIndex 
	**/
	public void setDriveIndex(int driveIndex) {
		this.driveIndex = driveIndex;
	}
	
	/**
	* Method to get the Drive Index
	* @return The Drive Index as Integer
	**/
	public int getDriveIndex() {
		return this.driveIndex;
	}
	
}
