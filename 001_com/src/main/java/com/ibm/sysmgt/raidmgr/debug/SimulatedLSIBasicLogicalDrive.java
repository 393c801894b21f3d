package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;

/**
 * Debug example for BasicLogicalDrive.
 * 
 */
public class SimulatedLSIBasicLogicalDrive extends LSIBasicLogicalDrive {

	// serial version uid
	static final long serialVersionUID = -6410725566474526007L;

	/**
	 * Full argument constructor.
	 * 
	 * @param adapter the adapter that owns this object
	 * @param array the array in which this drive lives
	 * @param id logical drive ID value
	 * @param level RAID level
	 * @param dataSpace data space value (in MB)
	 * @param paritySpace parity space value (in MB)
	 * @param mergeGroup merge group ID value
	 * @param lastDriveInArray is last drive in array?
	 * @param writeCacheMode write cache mode
	 * @param shared sharable with other controllers?
	 */
	public SimulatedLSIBasicLogicalDrive(Adapter adapter, Array array, int id, int level, int dataSpace,
			int paritySpace, int mergeGroup, boolean lastDriveInArray, int writeCacheMode, boolean shared) {
		super (adapter, array, id, level, dataSpace, paritySpace, mergeGroup, lastDriveInArray, writeCacheMode,
				shared);
	}

	/**
	 * Total space for the logical drive.
	 * 
	 * @return total space value (IN MB)
	 */
	public int getTotalSpace() {
		int driveCount = getArray().getHardDriveCount();
		int totalSpace = 0;
		switch (getRaidLevel()) {
		case 5: // data spread over all drives but one, plus parity
			// Integer division happens first. With 3 drives and 1000 MB of data this gives 1000 /
			// 2 * 3 = 1500. A one-drive array divides by zero.
			totalSpace = getDataSpace() / (driveCount - 1) * driveCount;
			break;

		case 0: // data only, no parity
			totalSpace = getDataSpace();
			break;

		case 1: // data + mirror
		case 11:
			// Mirrored levels count data space plus the mirror copy, which is held in the parity
			// space.
			totalSpace = getDataSpace() + getParitySpace();
			break;

		case 94:
			// A level 94 drive is taken to occupy the whole array size.
			totalSpace = getArray().getSize();
			break;

		default: // unknown
			totalSpace = 0;
			break;
		}
		return totalSpace;
	}

	/**
	 * Updates the overall status based on the member states.
	 * 
	 * @param notify value value
	 */
	public void updateOverallStatus(boolean notify) {
		// update member states
		Array array = getArray();

		// Member failures, counted by filter state 8, pick the state: 0 gives 3, 1 gives 4, more
		// gives 2. This is set before the superclass update runs.
		switch (array.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(8)).size()) {
		// none failed
		case 0:
			setState(3);
			break;

			// 1 failed
		case 1:
			setState(4);
			break;

			// multiple failures
		default:
			setState(2);
			break;
		}

		super.updateOverallStatus(notify);
	}

	/**
	 * Accessor for LastDriveInArray attribute.
	 * 
	 * @param lastDriveInArray value value
	 */
	public void setLastDriveInArray(boolean lastDriveInArray) {
		super.setLastDriveInArray(lastDriveInArray);
	}
}
