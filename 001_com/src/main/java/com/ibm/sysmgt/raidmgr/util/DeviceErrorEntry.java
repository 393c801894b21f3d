package com.ibm.sysmgt.raidmgr.util;

/**
 * Holds four raw error-count bytes for a device and reads them back as unsigned values.
 */
public class DeviceErrorEntry {

    /** Parity Error Count */
    private byte parityErr;

    /** Soft Error Count*/
    private byte softErr;

    /** PFA and Hard Error Count */
    private byte PFAandHardErr;

    /** Misc Error Count */
    private byte miscErr;

    /**
     * Constructs a DeviceErrorEntry object for the specified device error entry.
     */
    public DeviceErrorEntry(byte parityErr, byte softErr, byte PFAandHardErr, byte miscErr) {
	this.parityErr = parityErr;
	this.softErr = softErr;
	this.PFAandHardErr = PFAandHardErr;
	this.miscErr = miscErr;
    }

    /**
     * Returns the unsigned parity error count for this error count log entry.
     */
    public int getParityErr() {
	// Masking with 0xFF reads the byte as unsigned, so a stored -1 comes back as 255.
	return parityErr & 0xFF;
    }

    /**
     * Returns the unsigned soft error count for this error count log entry.
     */
    public int getSoftErr() {
	return softErr & 0xFF;
    }

    /**
     * Returns whether the Predictive Failure error count for this
     * device error is set or not.
     *
     * @see #getHardErr
     */
    public boolean getPFAErr() {
	byte PFADetected = (byte)0x80;

	// The top bit of the combined byte is the PFA flag; the lower seven bits hold the hard error
	// count.
	if ((PFAandHardErr & 0xFF & PFADetected) != 0)
	    return true;
	else
	    return false;
    }

    /**
     * Returns the unsigned hard error count for this error count log entry.
     *
     * @see #getPFAErr
     */
    public int getHardErr() {
	byte HardErrCount = (byte)0x7F;
	// 0x7F drops the PFA bit, so 0x85 gives a hard count of 5.
	return PFAandHardErr & 0xFF & HardErrCount;
    }

     /**
     * Returns the unsigned miscellaneous error count for this error count log entry.
     */
    public int getMiscErr() {
	return miscErr & 0xFF;
    }

    /**
     * Returns the string version of this Device Error Entry object
     *
     * @return the string version of this Device Error Entry object
     */
    public String toString() {
	// Prints the raw signed bytes, so counts above 127 appear as negatives and the PFA bit shows
	// inside the combined value.
	return "Parity     Err..: " + parityErr + "  " +
	       "Soft       Err..: " + softErr + "  " +
	       "PFA & Hard Err..: " + PFAandHardErr + "  " +
	       "MISC       Err..: " + miscErr;
    }
}
