package com.ibm.sysmgt.raidmgr.dataproc.jni;

/**
 * This is a sectorRange or sectors for a logicalDrive.
 * <pre>
 *
 * Attributes:
 *
 * logicalDrive : the index number of the logicalDrive
 * startLow : first 32 bits of the sector address
 * startHigh : second 32 bits of the sector address
 * count : the length of the sector
 *
 * </pre>
 *
 */
public class TSectorRange{

	/**
	 * logicalDrive.
	 */
	private int logicalDrive;

	/**
	 * startLow.
	 */
	private long startLow;

	/**
	 * startHigh.
	 */
	private long startHigh;

	/**
	 * count.
	 */
	private long count;

	/**
	 * Constructor
	 */
	public TSectorRange(int ldrive, long sLow, long sHigh, long count){
		// The start address is kept as two separate halves; nothing here joins them or checks that
		// each fits in 32 bits.
		this.logicalDrive = ldrive;
		this.startLow = sLow;
		this.startHigh = sHigh;
		this.count = count;
	}

	/**
	 * Getter method for logicalDrive.
	 * @return  int, the logicalDrive
	 */
	public final int getLogicalDrive() {
		return logicalDrive;
	}

	/**
	 * Getter method for startLow.
	 * @return  long, the startLow
	 */
	public final long getStartLow() {
		// Only the low half of the start address; a full address also needs getStartHigh.
		return startLow;
	}

	/**
	 * Getter method for startHigh.
	 * @return  long, the startHigh
	 */
	public final long getStartHigh() {
		return startHigh;
	}

	/**
	 * Getter method for count.
	 * @return  long, the count
	 */
	public final long getCount() {
		return count;
	}
}
