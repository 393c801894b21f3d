package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;

/** 
 * Simulated LSI adapter implementation.
 * 
 */
public class SimulatedLSIAdapter extends LSIAdapter implements Constants {

	// serial version uid
	static final long serialVersionUID = 8520037039749169773L;

	/**
	 * Full argument constructor.
	 * 
	 * @param system reference to the system management object for this object
	 * @param id adapter ID
	 * @param position adapter position
	 * @param name adapter name
	 * @param serial adapter serial number
	 * @param model adapter model
	 */
	public SimulatedLSIAdapter(RaidSystem system, int id, int position, int slot, String name, String serial,
			String model, int cacheSize, boolean cacheAvailable, LSIAdapterFeatures features,
			InitiatorIDs initiatorIds, Progress progress, AdapterLimits limits) {
		super (system, id, position, slot, name, serial, model, cacheSize, cacheAvailable, features, initiatorIds,
				progress, limits);
	}

	/**
	 * Refresh hot spare drives.
	 */
	public void refreshHotSpares() {
		// The old hot spare container is dropped and rebuilt from scratch, so drives that are no
		// longer in state 133 leave the list.
		remove(getHotSpareDrivesContainer());
		setHotSpareDrivesContainer(new HotSpareDrives(this));

		// get the list of hot spare drives
		PhysicalDeviceStateFilter filter = new PhysicalDeviceStateFilter(133);
		Enumeration contents = getPhysicalDeviceCollection(filter).elements();
		while (contents.hasMoreElements()) {
			HardDrive drive = (HardDrive) contents.nextElement();
			getHotSpareDrivesContainer().add(drive);
		}
		// Children are sorted again because the container was replaced.
		sortChildren();
	}

	/**
	 * Removes all arrays from the adapter.
	 */
	public void removeAllArrays() {
		super.removeAllArrays();
	}

	/**
	 * Removes a specified array from the adapter.
	 * 
	 * @param array reference to the array to remove.
	 * @return true if successful
	 */
	public boolean removeArray(BasicArray array) {
		return super.removeArray(array);
	}

	/**
	 * Removes a specified logical drive from an array belonging to the adapter.
	 * 
	 * @param logicalDrive reference to the logical drive to remove.
	 */
	public void removeLogicalDrive(BasicLogicalDrive logicalDrive) {
		super.removeLogicalDrive(logicalDrive);
	}

	/**
	 * Sets this adapter as being simulated.
	 * 
	 * @param simulated the new value of the simulated flag
	 */
	public void setSimulated(boolean simulated) {
		super.setSimulated(simulated);
	}

	/**
	 * Returns whether or not the specified adapter function is supported.
	 * 
	 * @param function the function identifier
	 * @return true if the function is supported, false otherwise
	 */
	public boolean supports(int function) {
		// A fixed capability table. Only functions 2, 3, 9, 10, 13, 24 and 105 are supported;
		// every other ID, including 23, returns false.
		switch (function) {
		case 1:
			return false;

		case 2:
			return true;

		case 3:
			return true;

		case 4:
			return false;

		case 5:
			return false;

		case 6:
			return false;

		case 7:
			return false;

		case 8:
			return false;

		case 9:
			return true;

		case 10:
			return true;

		case 11:
			return false;

		case 12:
			return false;

		case 13:
			return true;

		case 14:
			return false;

		case 15:
			return false;

		case 16:
			return false;

		case 17:
			return false;

		case 18:
			return false;

		case 19:
			return false;

		case 20:
			return false;

		case 21:
			return false;

		case 22:
			return false;

		case 24:
			return true;

		case 25:
			return false;

		case 26:
			return false;

		case 27:
			return false;

		case 105:
			return true;

		case 106:
			return false;

		default:
			return false;
		}
	}

	/**
	 * Set the card-specific item for the specified function.
	 * 
	 * @param feature the feature identifier (see constants in the
	 *            <code>Adapter</code> class).
	 * @param isEnabled true to enable, else false
	 */
	public void setEnabled(int feature, boolean isEnabled) {
		super.setEnabled(feature, isEnabled);
	}

	/**
	 * Returns the XML form of this object.
	 * 
	 * @param genDoctag flag to indicate whether or not to generate xml
	 *            processing instruction
	 * @param descend true to include children tags
	 * @return the XML form of this object
	 */
	public String toXML(boolean genDoctag, boolean descend) {
		StringBuffer sb = new StringBuffer();
		if (genDoctag) {
			sb.append("<?xml version='1.0' encoding='UTF-8'?>").append(RaidObject.SEP);
		}
		sb.append("<SIMULATEDADAPTER>").append(RaidObject.SEP);

		// Each child is written with descend set to true, so the whole subtree is emitted.
		if (descend) {
			Enumeration contents = enumerateChildren();
			while (contents.hasMoreElements()) {
				RaidObject o = (RaidObject) contents.nextElement();
				sb.append(o.toXML(false, true)).append(RaidObject.SEP);
			}
		}
		sb.append("</SIMULATEDADAPTER>").append(RaidObject.SEP);
		return sb.toString();
	}

	/**
	 * Gets the string representation for this object.
	 * 
	 * @return string representation of this object
	 */
	public String toString() {
		return "Adapter " + getDisplayID() + " : type="
				+ JCRMUtil.getNLSString(getAdapterTypeKey()) + " : slot=" + getPhysicalSlot();
	}
}
