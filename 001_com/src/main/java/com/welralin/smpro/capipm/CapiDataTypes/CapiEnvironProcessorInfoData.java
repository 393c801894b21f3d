package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * This class simulates the CapiEnvironProcessorInfo struct, holding the identity,
 * inquiry and request-sense data of an Environment Management Processor (EMP).
**/

public class CapiEnvironProcessorInfoData  implements Cloneable, Serializable  {

	/**
	 * The byte arrays inquiry and senseData are held by reference and are never copied or
	 * length-checked.
	 */
	public int					empId;
	public	int					busId;
	public	int					targetId;
	public int					lun;
	public byte[]				inquiry;
	public	int					scsiStatus;
	public	short				controllerStatus;
	public byte[]				senseData;
	
	public CapiEnvironProcessorInfoData() {
		
	}
		
	/**
	* A public constructor.
	**/
	public CapiEnvironProcessorInfoData(int empId, 
			int busId, 
			int targetId, 
			int lun, 
			byte[] inquiry, 
			int scsiStatus, 
			short controllerStatus, 
			byte[] senseData) {
		// The constructor stores the inquiry and senseData arrays as given; they may be null.
		super();
		this.empId = empId;
		this.busId = busId;
		this.targetId = targetId;
		this.lun = lun;
		this.inquiry = inquiry;
		this.scsiStatus = scsiStatus;
		this.controllerStatus = controllerStatus;
		this.senseData = senseData;
	}
	
	/**
	* Creates and returns a copy of this object.
	**/	
	public Object clone() {
	    // This is a shallow copy, so the clone and the original share the inquiry and senseData
	    // arrays.
	    try {
	    	return super.clone();
	    } catch (CloneNotSupportedException e) {
	    	throw new InternalError(e.toString());
	    }
	}

	/**
	* Sets the EMP Id.
	* @param empId The EMPId
	**/
	public void setEmdId(int empId) {
		// This setter is named setEmdId, while the getter is getEmpId, so a search for setEmpId
		// will not find it.
		this.empId = empId;
	}

	/**
	* Gets the EMP Id.
	* @return The EMP Id as an Integer.
	**/
	public int getEmpId() {
		return this.empId;
	}
	
	/**
	* Sets the Bus Id.
	* @param busId 
	**/
	public void setBusId(int busId) {
		this.busId = busId;
	}

	/**
	* Gets the Bus Id.
	* @return The Bus Id as an Integer.
	**/
	public int getBusId() {
		return this.busId;
	}

	/**
	* Sets the target Id.
	* @param targetId The Target Id.
	**/
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	/**
	* Gets the target Id.
	* @return The Target Id.
	**/
	public int getTargetId() {
		return this.targetId;
	}

	/**
	* Sets the Lun.
	* @param lun The logical unit number.
	**/
	public void setLun(int lun) {
		this.lun = lun;
	}

	/**
	* Gets the Lun.
	* @return The integer value of the Lun field.
	**/
	public int getLun() {
		return this.lun;
	}

	/**
	* Sets the Static inquiry Information.
	* @param inquiry The static Inquiry information.
	**/
	public void setInquiry(byte[] inquiry) {
		// The caller's array is kept as is, so the caller's later changes to it show through here.
		this.inquiry = inquiry;
	}

	/**
	* Gets the Static inquiry Information.
	* @return The static Inquiry information.
	**/
	public byte[] getInquiry() {
		// Returns the stored array itself, so writing into the result changes this object.
		return this.inquiry;
	}


	/**
	* Sets the  Context dependent status from the last SCSI command
	* @param scsiStatus Context dependent status from the last SCSI command
	**/
	public void setScsiStatus(int scsiStatus) {
		this.scsiStatus = scsiStatus;
	}

	/**
	* Gets the Status from the previous SCSI command
	* @return The Status from the previous SCSI command
	**/
	public int getScsiStatus() {
		return this.scsiStatus;
	}

	/**
	* Sets the Controller configured view of the EMP status.
	* @param controllerStatus Controller configured view of the EMP status.
	**/
	public void setControllerStatus(short controllerStatus) {
		// Held as a short, so only values from -32768 to 32767 fit.
		this.controllerStatus = controllerStatus;
	}

	/**
	* Gets the Controller configured view of the EMP status.
	* @return Controller configured view of the EMP status.
	**/
	public short getControllerStatus() {
		return this.controllerStatus;
	}

	/**
	* Sets the EMP response to a request sense command.
	* @param senseData The EMP response to a request sense command.
	**/
	public void setSenseData(byte[] senseData) {
		// The caller's array is kept as is, and no length is enforced.
		this.senseData = senseData;
	}
	
	/**
	* Gets the EMP response to a request sense command.
	* @return The EMP response to a request sense command.
	**/
	public byte[] getSenseData() {
		// Returns the stored array itself, so writing into the result changes this object.
		return this.senseData;
	}
}
