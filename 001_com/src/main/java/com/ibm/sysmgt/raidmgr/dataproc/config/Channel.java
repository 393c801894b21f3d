package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceIndexFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Enumeration;
import java.util.Vector;

/**
 *	Defines the element of an Adapter that manages PhysicalDevices as well as all abstract data @link {RaidObject}. 
 */
public abstract class Channel extends RaidObject implements PhysicalDeviceCollectionIntf, Constants {
	static final long serialVersionUID = 22919624479917667L;
	/** The table column headers. */
	private final String[] headers = {JCRMUtil.getNLSString("infoChannelName"), JCRMUtil.getNLSString("infoChannelValue")};
	private Adapter adapter;
	private int channelID, channelIndex;
	
	/** Constructs a Channel. */	
	public Channel(Adapter adapter, int channelID) {
		super();
		this.adapter = adapter;
		this.channelID = channelID;
		// The index starts equal to the ID but can be changed separately through setChannelIndex,
		// so the two cannot be treated as interchangeable.
		this.channelIndex = channelID;
	}
	
	/** Returns the channel id of the device. */
	public final int getID() { return channelID; }
	
	/** Returns the parent Adapter. */
	public Adapter getAdapter() { return adapter; }
	
	/** Returns the channel index; initially equal to the channel id. */
	public int getChannelIndex() { return channelIndex; }
	
	/** Sets the channel index. */
	public void setChannelIndex(int i) { channelIndex = i; }
		
	/** Returns the number of hard drives on this Channel whose state is not 0 (non-existing). */
	public int getNonEmptyDriveCount() {
		// device type 0 is a hard drive
		Enumeration en = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		int count = 0;
		
		while(en.hasMoreElements()) {
			if (((PhysicalDevice)en.nextElement()).getState() != 0)
				count++;
		}
		
		return count;
	}
	
	/** Returns true if the channel contains devices with specified deviceID. */	
	public boolean containsDevicesWithDeviceID(int deviceID) { 
		return !getPhysicalDeviceCollection(new PhysicalDeviceIDFilter(deviceID)).isEmpty(); 
	}
	
	/**
	 * Returns HardDrive with specified deviceID if found,
	 * null if not found.
	 */	
	public HardDrive getDriveWithDeviceID(int deviceID) { 
		Vector v = getPhysicalDeviceCollection(
			new PhysicalDeviceIDFilter(deviceID, new PhysicalDeviceTypeFilter(0)));
		
		// When several hard drives share the ID, only the first in child order is returned.
		return (v.isEmpty()) ? null : (HardDrive)v.firstElement();
	}
	
	/**
	 * Returns HardDrive with specified device index if found,
	 * null if not found.
	 */	
	public HardDrive getDriveWithDeviceIndex(StorageController ctrl, int deviceIndex) {
		Vector v = getPhysicalDeviceCollection
			(new PhysicalDeviceIndexFilter(ctrl, deviceIndex, new PhysicalDeviceTypeFilter(0)));
		
		return (v.isEmpty()) ? null : (HardDrive)v.firstElement();
	}
	
	/** Returns a Enumeration of contained (harddrive) PhysicalDevices. */
	public Enumeration getPhysicalDrives() { 
		return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
	}
	
	/** Returns the count of contained (hard drive) PhysicalDevices. */
	public int getPhysicalDriveCount() { 
		return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).size();
	}
	
	/** Returns a Enumeration of contained EnclosureDevice devices (device type 3). */
	public Enumeration getEnclosures() {
		return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
	}
	
	/** Returns true if at least 1 EnclosureDevice is found. */
	public boolean containsAnySAFTEDevice() { return (getEnclosures().hasMoreElements()); }
	
	
	/** Returns a Vector of DeviceID objects for the PhysicalDevices that satisfy the filter. */
	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter) {
		Vector collection = new Vector(16);
		Enumeration en = enumerateChildren();
		
		while (en.hasMoreElements()) {
			Object o = en.nextElement();
			
			if (o instanceof PhysicalDevice) {
				PhysicalDevice pd = (PhysicalDevice)o;
					
				// A null filter accepts every PhysicalDevice, and children that are not
				// PhysicalDevices are always skipped.
				if(filter != null && !filter.accept(pd)) continue;
				
				// The channel ID comes from this Channel, while the adapter ID comes from the
				// device itself.
				collection.addElement(new DeviceID(pd.getAdapterID(), channelID, pd.getDeviceID()));
			} 
		}
			
		return collection;
	}
	
	/** Returns a Vector of PhysicalDevices that satisfy the filter. */
	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter) {
		Vector collection = new Vector(16);
		Enumeration en = enumerateChildren();
		
		while (en.hasMoreElements()) {
			Object o = en.nextElement();
			
			if (o instanceof PhysicalDevice) {
				PhysicalDevice pd = (PhysicalDevice)o;
					
				if(filter != null && !filter.accept(pd)) continue;
				
				collection.addElement(pd);
			} 
		}
			
		return collection;
	}
	
	/**
	 *  Updates the overall status of this RaidObject and it's subcomponents.
	 */
	public void updateOverallStatus(boolean updateSubObjects) {
		if(updateSubObjects) {
			Enumeration en = enumerateChildren();
			while (en.hasMoreElements()) ((RaidObject)en.nextElement()).updateOverallStatus(updateSubObjects);
		}
		
		// status codes: 1 normal, 2 warning, 3 critical
		if (getChildCount() == 0) {
			setOverallStatus(1);
		} else if (getChildrenByStatus(3).size() == getChildCount()) {	
			setOverallStatus(3);
		} else if (getChildrenByStatus(1).size() == getChildCount()) {
			setOverallStatus(1);
		} else {
			setOverallStatus(2);
		}
	}
	
	/**
	 *  Sets the parent and optionally adds this channel to it.
	 */
	public void setParent(PhysicalDrives parent, boolean updateParent) {
		setParent(parent);
		
		// When updateParent is false, only this side of the link is set and the parent does not
		// list this channel.
		if(updateParent) parent.add(this);
	}
	
	/**
	 *  Sets the parent and optionally adds this channel to it.
	 */
	public void setParent(Array parent, boolean updateParent) {
		setParent(parent);
		
		if(updateParent) parent.add(this);
	}
	
	/** Adds the specified PhysicalDevice to this RaidObject's children. */
	public void add(PhysicalDevice device) throws java.lang.IllegalArgumentException {
		super.add(device);
	}
	

	/** 
	 * Sort value for use by Comparators. 
	 */
	public int compareTo(Object obj) throws ClassCastException {
		if (!(obj instanceof Channel)) {
			throw new ClassCastException("Object of type " + obj.getClass().getName() +
				" may not be compared to " + getClass().getName());
		}
		
		Channel c = (Channel)obj;
		// Subtracting the IDs is safe from overflow only while IDs stay small and non-negative.
		return getID() - c.getID();
	}
	
	/** Returns the display names of the data sets. */
	public String[] getDisplayDataSetNames() { 
		return new String[] {JCRMUtil.getNLSString("infoChannelName"), JCRMUtil.getNLSString("infoChannelValue")}; 
	}
		
	/** Returns the display names of the data sets tool tips. */
	public String[] getDisplayDataSetToolTips() { 
		return new String[] {JCRMUtil.getNLSString("TTinfoChannelName"), JCRMUtil.getNLSString("TTinfoChannelValue")}; 
	}
	
	/** Returns the id of the channel for the display devices system so that IDs start from 1. */
	public String getDisplayID() { return Integer.toString(channelID+1); }
	
	/** Returns the adjusted ID (channel ID + 1, channel displayID). */
	public int getAdjustedID() { return channelID+1; }
	
	/** Returns and NLSString with the channel ID for use in event messages. */
	public NLSString getEventID() {
		Object[] args = {getAdapter().getDisplayID(), getDisplayID()};
		return new NLSString("eventArgControllerChannel", args);
	}
	
	/** Convenience method for converting a string display ID into an internal channel ID.  */
	public static int displayIDToChannelID(String displayID) {
		// Unparseable input is logged and gives -1, the same result as a display ID of "0".
		int tmpID = 0;
		
		try {
			tmpID = Integer.parseInt(displayID);
		} catch (NumberFormatException e) { JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e)); }
		
		return tmpID -1;
	}
	
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!super.equals(o)) return false;
		// The cast relies on super.equals having already rejected objects of a different kind.
		Channel l = (Channel)o;
		if(channelID != l.channelID) return false;
		if((adapter == null) != (l.adapter == null)) return false;
		return (adapter != null) ? adapter.equals(l.adapter) : true;
	}
	
	public int hashCode() {
		int h = 0;
		// This combines the same fields that equals compares: the superclass state, channelID and
		// adapter.
		h = 101*(h ^ super.hashCode()) + channelID; 
		h = 101*h + ((adapter == null) ? 0 : adapter.hashCode());
		return h;
	}
	
	/** Returns a new Instance of the object without any sub-components (children). */
	public abstract RaidObject emptyClone();

	/**
	 *	Constructs a new CIMObjectPath for this object.
	 */
	public abstract CIMObjectPath getCIMObjectPath();

}
