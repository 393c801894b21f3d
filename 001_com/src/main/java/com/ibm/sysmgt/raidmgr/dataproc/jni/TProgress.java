package com.ibm.sysmgt.raidmgr.dataproc.jni;

/**
 * This structure has the progress of an operation.
 * <pre>
 *
 * Attributes:
 *
 * type : type of operation on progress
 * logicalDrive : index number for logical drive
 * status : current status of operation
 * percent : percent operation is complete
 *
 * </pre>
 *
 */
public class TProgress{

	/**
	 * type.
	 */
	private int type;

	/**
	 * logicalDrive.
	 */
	private int logicalDrive;

	/**
	 * status.
	 */
	private int status;

	/**
	 * percent.
	 */
	private int percent;

	/**
	 * Constructor to set the values
	 */
	public TProgress(int type, int drive, int status, int percent){
		// Values are stored as given, with no check that percent lies between 0 and 100.
		this.type = type;
		this.logicalDrive = drive;
		this.status = status;
		this.percent = percent;
	}

	/**
	 * Constructor
	 */
	public TProgress(){
	}

	/**
	 * Getter method for type.
	 * @return  int, the type
	 */
	public final int getType() {
		return type;

	}

	/**
	 * Getter method for logicalDrive.
	 * @return  int, the logicalDrive
	 */
	public final int getLogicalDrive() {
		return logicalDrive;
	}

	/**
	 * Getter method for status.
	 * @return  int, the status
	 */
	public final int getStatus() {
		return status;

	}

	/**
	 * Getter method for percent.
	 * @return  int, the percent
	 */
	public final int getPercent() {
		return percent;

	}
}
