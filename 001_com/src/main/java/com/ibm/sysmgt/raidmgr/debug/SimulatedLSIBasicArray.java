package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;

import java.util.Enumeration;

/**
 * Simulated LSIBasicArray.
 * 
 */
public class SimulatedLSIBasicArray extends LSIBasicArray {

	// serial version uid
	static final long serialVersionUID = 7855538211559211373L;

	/**
	 * Full argument constructor.
	 * 
	 * @param adapter parent adapter reference
	 * @param id Array ID
	 * @param size Array size (MB)
	 * @param freeSpace Array free space (MB)
	 */
	public SimulatedLSIBasicArray(Adapter adapter, int id, int size, int freeSpace) {
		super (adapter, id, size, freeSpace);
	}

	/**
	 * Updates the total amount of freespace left in the array.
	 * 
	 * <p>I.e., the computed value (array size - used space)
	 */
	public void updateFreeSpace() {
		int used = 0;
		// Only logical drives that pass type filter 1 count as used space. The cast assumes each
		// of them is a SimulatedLSIBasicLogicalDrive.
		LogicalDriveTypeFilter filter = new LogicalDriveTypeFilter(1);
		Enumeration contents = getLogicalDriveCollection(filter).elements();
		while (contents.hasMoreElements()) {
			SimulatedLSIBasicLogicalDrive ld = (SimulatedLSIBasicLogicalDrive) contents.nextElement();
			used += ld.getTotalSpace();
		}
		// The result is clamped at 0 so that overcommitted space never shows as negative free
		// space.
		setFreeSpace(Math.max(0, getSize() - used));
	}

	/**
	 * Widens access so simulation code can drop a drive from this array.
	 * 
	 * @param hd the drive to drop
	 */
	public void remove(HardDrive hd) {
		super.remove(hd);
	}

}
