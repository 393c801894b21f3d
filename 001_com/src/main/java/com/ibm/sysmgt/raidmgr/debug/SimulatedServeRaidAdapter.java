/*
 * Gives the management UI a fake ServeRAID adapter whose configuration can be built, changed and
 * reset without hardware. When arrays or logical drives are removed, it first takes their chunks
 * off the simulated hard drives that hold them, then lets ServeRaidAdapter do the removal, so
 * drive space and adapter tree stay in step. A side table of "new sub-arrays" keyed by array ID
 * lives beside the tree; removeAllArrays and resetAdapterRaidConfig empty it. It also builds a
 * synthetic InitiatorIDs from the channels and stripe size, and exports itself and its children as
 * XML.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Simulated ServeRAID adapter
 */
public class SimulatedServeRaidAdapter extends ServeRaidAdapter implements Constants
{
	// Serialization version
	static final long serialVersionUID = -6736319727713426324L;

	/**
	 * Keyed by the boxed array ID and filled only by addNewSubArray; a second array with the same
	 * ID replaces the first.
	 */
	Hashtable newSubArrays = new Hashtable();

	public SimulatedServeRaidAdapter(RaidSystem system, int id, int adapterType, int phySlot, String formalName, String displayName, String fwName, int connector, 
																	 boolean allowCache, int cacheSize, int maxChannels, boolean supportRAID5, boolean supportSpannedRAID, int maxArrays, int maxLDrives,
																	 boolean clustered, boolean hasCache, boolean hasBattery, boolean hasHotSwap, boolean isDualChannel,
																	 boolean supportArrayCreation, boolean simulated, String hostID, String clusterPartnerID, String rebuildRateKey,
																	 String stripeDescription, AdapterFeatures adapterFeatures, InitiatorIDs iniIDs, int vpdVersion, Progress vpdProgress, AdapterLimits vtmAdapterLimits, int actualNumChannels, AdapterVPDInfo vpdInfo, ExtendedBatteryInfo batteryInfo)
	{
		super(system, id, adapterType, phySlot, formalName, displayName, fwName, connector, allowCache, cacheSize, maxChannels, supportRAID5, supportSpannedRAID, maxArrays, maxLDrives,
					clustered, hasCache, hasBattery, hasHotSwap, isDualChannel, supportArrayCreation, simulated, hostID, clusterPartnerID, rebuildRateKey, stripeDescription,
					adapterFeatures, iniIDs, vpdVersion, vpdProgress, vtmAdapterLimits, actualNumChannels, vpdInfo, batteryInfo);	
		// Called after super, so the adapter is marked simulated whatever the simulated argument
		// held.
		setSimulated(true);
	}

	public boolean remove(RaidObject child)
	{
		return super.remove(child);
	}

	public void removeAll()
	{
		super.removeAll();
	}

	/**
	 * Reset this adapter's configuration to an initial default.
	 */
	public void resetAdapterRaidConfig(boolean confirmed)
	{
		// An unconfirmed call changes nothing.
		if (!confirmed) return;

		// Only the arrays, logical drives and hot spare containers are dropped and replaced with
		// empty ones bound to this adapter; the physical drives container stays, so the drives can
		// be reused below.
		remove(getArraysContainer());
		remove(getLogicalDrivesContainer());
		remove(getHotSpareDrivesContainer());
		
		// Re-create our children collections
		setArraysContainer(new Arrays(this));
		setLogicalDrivesContainer(new LogicalDrives(this));
		setHotSpareDrivesContainer(new HotSpareDrives(this));

		// Allow drives to be re-used
		Enumeration e = enumerateHardDrives();
		while (e.hasMoreElements()) {
			// Each hard drive is cast to SimulatedHardDrive, so a different drive type here throws
			// ClassCastException; each one loses its array link and gets state 129.
			SimulatedHardDrive simulatedHardDrive = (SimulatedHardDrive)e.nextElement();
			simulatedHardDrive.setArray(null);
			simulatedHardDrive.setState(129);
		}	
		sortChildren();
		
		// Stripe size 8 is one of the four sizes getInitiatorIDs maps to a code (0x04).
		setStripeUnitSize(8);
		setRebuildRateKey("infoControllerHigh");
		setHostID("");
		setClusterPartnerID("");
		
		// Option flags are put back to a fixed on/off set, whatever they held before.
		setEnabled(101, true);
		setEnabled(59, true);
		setEnabled(2, true);
		setEnabled(3, true);
		setEnabled(4, false);
		setEnabled(102, false);
		setEnabled(103, false); 
		
		setEnabled(104, true);
		setEnabled(7, false);

		// Pending sub-arrays are dropped so none outlive the reset.
		newSubArrays.clear();
	}
	
	/**
	 * Refresh the collection of hotSpares per the physical assignment
	 */
	public void refreshHotSpares()
	{
		// Rebuilt from scratch on each call: drives in state 133 are added first, then drives in
		// state 5, and the tree is re-sorted.
		remove(getHotSpareDrivesContainer());
		setHotSpareDrivesContainer(new HotSpareDrives(this));

		Enumeration e = getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133)).elements();
		while (e.hasMoreElements()) {
			getHotSpareDrivesContainer().add((HardDrive)e.nextElement());
		}
		Enumeration f = getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(5)).elements();
		while (f.hasMoreElements()) {
			getHotSpareDrivesContainer().add((HardDrive)f.nextElement());
		}
		sortChildren();
	}

	public void removeAllArrays()
	{
		// remove the chunks of the logical drives from their physical drives
		Enumeration e = getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
		while (e.hasMoreElements()) {
			BasicLogicalDrive arrayLD = (BasicLogicalDrive)e.nextElement();
			Enumeration f = arrayLD.enumerateChunks();
			while (f.hasMoreElements()) {
				Chunk chunk = (Chunk)f.nextElement();
				SimulatedHardDrive sd = (SimulatedHardDrive)chunk.getTarget();
				sd.deleteChunk(chunk);
			}
		}
		super.removeAllArrays();
		newSubArrays.clear();
	}

	public boolean removeArray(BasicArray b)
	{
		// remove the chunks of the array's logical drives from their physical drives
		Enumeration e = b.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements()) {
			BasicLogicalDrive arrayLD = (BasicLogicalDrive)e.nextElement();
			Enumeration f = arrayLD.enumerateChunks();
			while (f.hasMoreElements()) {
				Chunk chunk = (Chunk)f.nextElement();
				SimulatedHardDrive sd = (SimulatedHardDrive)chunk.getTarget();
				sd.deleteChunk(chunk);
			}
		}
		return super.removeArray(b);
	}

	public boolean removeArray(SpannedArray s)
	{
		// Spanned arrays go straight to the superclass; no chunks are removed here.
		return super.removeArray(s);
	}

	public void removeLogicalDrive(BasicLogicalDrive ld)
	{
		// remove the chunks of the logical drive from its physical drives
		Enumeration f = ld.enumerateChunks();
		while (f.hasMoreElements()) {
			Chunk chunk = (Chunk)f.nextElement();
			SimulatedHardDrive sd = (SimulatedHardDrive)chunk.getTarget();
			sd.deleteChunk(chunk);
		}
		super.removeLogicalDrive(ld);	
	}

	public void removeLogicalDrive(HLogicalDrive ldh)
	{
		// Goes straight to the superclass; no chunks are removed for this type.
		super.removeLogicalDrive(ldh);
	}
	
	public void addNewSubArray(BasicArray a) {
		newSubArrays.put(new Integer(a.getID()), a);
	}

	public BasicArray getNewSubArray(int id) {
		// Returns null when no array with that ID is stored.
		return (BasicArray)newSubArrays.get(new Integer(id));
	}

	public BasicArray removeNewSubArray(int id) {
		// Returns the removed array, or null if the ID was absent.
		return (BasicArray)newSubArrays.remove(new Integer(id));
	}

	public Vector getNewSubArraysByLogicalDriveIDs(Vector logicalDriveIDs) {
		// An array is kept only if the ID of its first logical drive is among the given Integers;
		// arrays with no logical drive are skipped. With IDs {2, 5}, an array whose first drive is
		// 5 is returned, and one whose first drive is 3 is not, even if a later drive is 2. The
		// result follows Hashtable order, not the input order.
		Enumeration e = newSubArrays.elements();
		Vector newArrays = new Vector();
		while (e.hasMoreElements()) {
			Array a = (BasicArray)e.nextElement();
			LogicalDrive ld = a.getFirstLogicalDrive();
			if ((ld != null) && (logicalDriveIDs.contains(new Integer(ld.getID())))) {
				newArrays.addElement(a);
			}
		}
		return newArrays;
	}

	public Enumeration enumerateNewSubArrays() {
		// Enumerates the live table, not a copy.
		return newSubArrays.elements();
	}

	public void setStatus(int status)
	{
		// Status 1 detaches all children; any other status re-adds the four containers before the
		// superclass records the value.
		if (status==1) {
			removeAll();
		} else {
			add(getArraysContainer());
			add(getLogicalDrivesContainer());
			add(getHotSpareDrivesContainer());
			add(getPhysicalDrivesContainer());
		}
		super.setStatus(status);
	}
	
	public void setSimulated(boolean b)
	{
		super.setSimulated(b);
	}
	
	public void setEnabled(int option, boolean enabled)
	{
		super.setEnabled(option, enabled);
	}
	
	public void setStripeUnitSize(int newSize)
	{
		super.setStripeUnitSize(newSize);
	}
	
	public void setRebuildRateKey(String rate)
	{
		super.setRebuildRateKey(rate);
	}
	
	public void setHostID(String hostID)
	{
		super.setHostID(hostID);
	}
	
	public void setClusterPartnerID(String clusterPartnerID)
	{
		super.setClusterPartnerID(clusterPartnerID);
	}

	/**
 	 * Builds an InitiatorIDs object from this simulated adapter's settings.
	 */	 
	public InitiatorIDs getInitiatorIDs()
	{	
		InitiatorIDs iniIDs = new InitiatorIDs();

		// First fill in 'artificial' values for the simulated object...
		iniIDs.bNumChannels = (byte)getChannelCount();
		iniIDs.baInitiators = new byte[iniIDs.bNumChannels];
		for (int i=0; i<this.getChannelCount(); i++) {
			iniIDs.baInitiators[i] = (byte)((SCSIChannel)getChannel(i)).getInitiatorID();
		}
		iniIDs.bFriendlySlotNumber   = (byte)getPhysicalSlot();
		iniIDs.bAdapterType          = (byte)getAdapterType();
			
		// Each doubling of the stripe size raises the code by one: 8→0x04, 16→0x05, 32→0x06,
		// 64→0x07. Any other size leaves bStripeSize as the new InitiatorIDs had it.
		switch (getStripeUnitSize()) {
			case 8:
				iniIDs.bStripeSize = 0x04;
				break;
		
			case 16:
				iniIDs.bStripeSize = 0x05;
				break;
		
			case 32:
				iniIDs.bStripeSize = 0x06;
				break;
		
			case 64:
				iniIDs.bStripeSize = 0x07;
				break;
		}

		return iniIDs;
	}


	/**
	 * A simulated adapter never blocks actions.
	 */
	public boolean shouldBlockAllActions() { return false; }

	/**
	 * Builds an XML representation of this object for export.
	 * @param isPreamble Whether or not the XML header is to be included
	 * @param includeChildren whether or not the XML representation should include
	 *  all children of this object
	 * @return the XML representation
	 */
	public String toXML(boolean isPreamble, boolean includeChildren)
	{
		StringBuffer s = new StringBuffer();

		if (isPreamble) s.append("<?xml version='1.0' encoding='UTF-8'?>").append("\n");		
		
		// Adapter
		s.append("<SIMULATEDADAPTER>").append("\n");
		if (includeChildren) {
			RaidObject[] children = getChildren();
			for (int i = 0; i < children.length; i++) {
				// Each child is written with its own children and followed by SEP.
				s.append(children[i].toXML(false, true)).append(SEP);
			}
		}
		s.append("</SIMULATEDADAPTER>").append("\n");
		
		return s.toString();
	}

	/**
	 * Retrieves a String representation of this object.
	 * @return a String representation of this object
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();

		// Adapter
		s.append("Adapter ").append(getDisplayID());
		s.append(" : type=").append(JCRMUtil.getNLSString(getAdapterTypeKey()));
		s.append(" : slot=").append(getPhysicalSlot());
		
		return s.toString();
	}

}
