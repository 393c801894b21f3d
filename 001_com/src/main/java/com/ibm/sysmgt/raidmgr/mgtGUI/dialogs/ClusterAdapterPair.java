/*
 * Checks whether two RAID adapters can work together as a cluster pair, and reports each problem
 * found to the dialog through addItem with a message key and a level of 2 or 4. The constructor
 * copies each adapter's channels into arrays. checkChannelConnections then finds the shared
 * channels by matching drive serial numbers across the adapters, and stores their indices in
 * sharedChannels and numSharedChannels. isSharedChannel reads those two fields, so the checks on
 * logical drives, hot spares, non-disk devices, ready drives and reserved drives use the result of
 * the most recent checkChannelConnections call. Before that call, no channel counts as shared.
 * getSharedReadyDrives fills its list on the first call and keeps it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ClusterAdapterPair implements Constants
{
	/**
	 * The dialog receives every message and supplies the display names of node A and node B that
	 * go into them.
	 */
	private ClusterValidationDialog theDlg;
	private ServeRaidAdapter adapterA, adapterB;
	/**
	 * Channel snapshots indexed by channel position; the indices kept in sharedChannels refer to
	 * these positions on both adapters.
	 */
	private Channel[] channelsA, channelsB;

	/**
	 * The first numSharedChannels slots hold shared channel indices, and later slots are ignored.
	 * It is sized to the larger channel count, and each channel of A adds at most one entry, so it
	 * cannot overflow. For example, A with 3 channels and B with 4 gives 4 slots, of which at most
	 * 3 are used.
	 */
	private int[] sharedChannels;
	/**
	 * One entry in a merge group: the raw logical drive ID and the adapter it came from, 0 for A
	 * and 1 for B, used to name the drive in the non-unique merge ID message.
	 */
	class MergeGroupInfo
	{
		int ldId;
		int nodeID;
		MergeGroupInfo(int ldId, int nodeID)
		{
			this.ldId = ldId;
			this.nodeID = nodeID;
		}
	}

	/**
	 * Count of valid entries in sharedChannels; checkChannelConnections resets it to zero before
	 * it recounts.
	 */
	private int numSharedChannels = 0;
	/**
	 * Null until checkSharedReadyDrives first runs; after that it is the cached result that
	 * getSharedReadyDrives returns.
	 */
	private Vector sharedReadyDrives;

	public ClusterAdapterPair(ClusterValidationDialog theDlg, ServeRaidAdapter adapterA, ServeRaidAdapter adapterB)
	{
		this.theDlg = theDlg;
		this.adapterA = adapterA;
		this.adapterB = adapterB;

		// Example: A with 3 channels and B with 4 gives sharedChannels 4 slots.
		sharedChannels = new int[Math.max(adapterA.getChannelCount(), adapterB.getChannelCount())];
		channelsA = new Channel[adapterA.getChannelCount()];
		channelsB = new Channel[adapterB.getChannelCount()];

		// Vector.copyInto needs the target array to hold every child, so each container must have
		// no more children than getChannelCount() reports.
		adapterA.getPhysicalDrivesContainer().cloneChildrenVector().copyInto(channelsA);
		adapterB.getPhysicalDrivesContainer().cloneChildrenVector().copyInto(channelsB);
	}

	//	Flags shared logical drives that reside on an array spanning multiple channels,
	//	and shared logical drives whose array sits on a non-shared channel.
	public void checkAllLogicalDrivesOnSharedChannels()
	{
		for (Enumeration e = adapterA.getArrayCollection(null).elements(); e.hasMoreElements();)
		{
			// An array that does not span channels is placed by the channel of its first physical
			// device, so firstElement needs the array to have at least one device.
			Array array = (Array)e.nextElement();
			if (array.spansMultipleChannels())
			{
				for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
				{
					LogicalDrive ld = (LogicalDrive)f.nextElement();

					if (ld.isShared())
					{
						Object[] params = new Object[] { new Integer(ld.getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMultipleChannels", params), 2);						
					}
				}
			}
			else if (!isSharedChannel(((HardDrive)array.getPhysicalDeviceCollection(null).firstElement()).getChannelID()))
			{
				// if it is NOT on a shared channel
				for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
				{
					LogicalDrive ld = (LogicalDrive)f.nextElement();
					if (ld.isShared() == true)
					{	Object[] labels = new Object[] { new Integer(ld.getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterLdOnNonSharedCh", labels), 4);
					}
				}
			}
		}

		// The same two checks run for adapter B, with B's ID and name in the messages, against the
		// same shared channel indices.
		for (Enumeration e = adapterB.getArrayCollection(null).elements(); e.hasMoreElements();)
		{
			Array array = (Array)e.nextElement();

			if (array.spansMultipleChannels())
			{
				for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
				{
					LogicalDrive ld = (LogicalDrive)f.nextElement();

					if (ld.isShared())
					{
						Object[] params = new Object[] { new Integer(ld.getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMultipleChannels", params), 2);						
					}
				}
			}
			else if (!isSharedChannel(((HardDrive)array.getPhysicalDeviceCollection(null).firstElement()).getChannelID()))
			{
				// if it is NOT on a shared channel
				for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
				{
					LogicalDrive ld = (LogicalDrive)f.nextElement();
					if (ld.isShared() == true)
					{	Object[] labels = new Object[] { new Integer(ld.getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterLdOnNonSharedCh", labels), 4);
					}
				}
			}
		}
	}

	/**
	 * For each non-empty channel of A, takes its first hard drive and searches every channel of B
	 * for a drive with the same serial number. A match at the same index marks the channel as
	 * shared. A match at another index is reported, with indices shown plus one: A index 1 matched
	 * on B index 2 reads as channels 2 and 3. The search for that A channel stops at the first
	 * match.
	 */
	public void checkChannelConnections()
	{
		// Resetting the count lets repeated calls rebuild the list instead of appending
		// duplicates; stale slots past the count are never read.
		numSharedChannels = 0;

		for (int i = 0; i < channelsA.length; i++)
		{
			if (channelsA[i].getPhysicalDriveCount() == 0) continue;	// no use doing anything for empty channels

			boolean foundChannel = false;

			HardDrive drive = null;
			// Only this one drive is compared, so a channel counts as shared when this single
			// drive's serial appears on B.
			drive = (HardDrive)channelsA[i].getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).firstElement();	// only one of these drives is needed

			for (int j = 0; j < channelsB.length; j++)
			{
				if (channelsB[j].getPhysicalDriveCount() == 0) continue;

				for (Enumeration f = channelsB[j].getPhysicalDrives(); f.hasMoreElements();)
				{
					HardDrive drive2 = (HardDrive)f.nextElement();
					// The serial number of each B drive is dereferenced, so it must not be null.
					if (drive2.getSerialNumber().equals(drive.getSerialNumber()))
					{
						if (i == j)	// same number channel
						{
							sharedChannels[numSharedChannels++] = i;
						}
						else	// unsupported - only shared channels can match up like that, not otherwise
						{
							Object[] params = new Object[] { new Integer(i + 1), new Integer(adapterA.getAdjustedID()), theDlg.getNameA(), new Integer(j + 1), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterBadChanConnection", params), 4);
						}

						foundChannel = true;
					}

					if (foundChannel) break;
				}


				// Stops scanning B's channels once this A channel is resolved, so each A channel
				// records or reports at most once.
				if (foundChannel) break;	// from search over adapter B channels
			}
		}

		// With no shared channel found, a level 2 message is added, and every later check that
		// uses isSharedChannel sees nothing as shared.
		if (numSharedChannels == 0)
		{
			Object[] params = new Object[] { adapterA.getDisplayID(), theDlg.getNameA(), adapterB.getDisplayID(), theDlg.getNameB() };

			theDlg.addItem(JCRMUtil.makeNLSString("clusterNoValidSharedChn", params), 2);
		}
	}

	public void checkFirmwareAndStripeSize()
	{

		// The version comparison runs only when both versions are known; a null on either side
		// skips it without a message.
		if (adapterA.getBIOSVersion() != null && adapterB.getBIOSVersion() != null)
		{
			if (!adapterA.getBIOSVersion().equals(adapterB.getBIOSVersion()))
			{
				Object[] params = new Object[] { adapterA.getDisplayID(), theDlg.getNameA(), adapterA.getBIOSVersion(), adapterB.getDisplayID(), theDlg.getNameB(), adapterB.getBIOSVersion() };
			// incompatible bios versions
				theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompBioVersion", params), 4);
			}
		}

		if (adapterA.getFirmwareVersion() != null && adapterB.getFirmwareVersion() != null)
		{
			if (!adapterA.getFirmwareVersion().equals(adapterB.getFirmwareVersion()))
			{
				Object[] params = new Object[] { adapterA.getDisplayID(), theDlg.getNameA(), adapterA.getFirmwareVersion(), adapterB.getDisplayID(), theDlg.getNameB(), adapterB.getFirmwareVersion() };

			// incompatible firmware version
				theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompFwVersion", params), 4);
			}
		}

		// Stripe unit size is compared in every call, with no null guard because it is a primitive
		// int.
		if (adapterA.getStripeUnitSize() != adapterB.getStripeUnitSize())
		{
			Object[] params = new Object[] { adapterA.getDisplayID(), theDlg.getNameA(), new Integer(adapterA.getStripeUnitSize()), adapterB.getDisplayID(), theDlg.getNameB(), new Integer(adapterB.getStripeUnitSize()) };

			theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompUnitSize", params), 4);
		}
	}

	/**
	 * Each hot-spare hard drive of A is checked in turn. If its channel is not shared, it is
	 * reported. Otherwise the same serial is looked up on B's channel with the same ID, and the
	 * drive is reported if B has it online or as a hot spare. The second loop repeats this with
	 * the adapters swapped.
	 */
	public void checkHotSpareDrives()
	{
		for (Enumeration e = adapterA.getHotSpareDrivesContainer().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();

			if (!isSharedChannel(drive.getChannelID()))
			{
				Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA(), new Integer(drive.getChannel().getAdjustedID()) };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareNSharedCh", params), 4);
			}
			else
			{
				// B's channel is looked up by A's channel ID, which is valid because
				// checkChannelConnections records a channel as shared only when the indices match
				// on both adapters.
				for (Enumeration f = adapterB.getChannel(drive.getChannelID()).getPhysicalDrives(); f.hasMoreElements();)
				{
					HardDrive drive2 = (HardDrive)f.nextElement();
					if (drive2.getSerialNumber().equals(drive.getSerialNumber()))
					{
						Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(drive.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };

						if (drive2.getState() == 137)	// online on the other node
							theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareOnline", params), 4);
						else if ((drive2.getState() == 133) || (drive2.getState() == 5))	// hot-spare on the other node as well
							theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareShared", params), 4);
						// Stops at the first serial match, because a serial number identifies one
						// drive.
						break;
					}
				}
			}
		}

		// The same check from B's side, with A as the other node and B's ID and name in the
		// messages.
		for (Enumeration e = adapterB.getHotSpareDrivesContainer().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();

			if (!isSharedChannel(drive.getChannelID()))
			{
				Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB(), new Integer(drive.getChannel().getAdjustedID()) };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareNSharedCh", params), 4);
			}
			else
			{
				for (Enumeration f = adapterA.getChannel(drive.getChannelID()).getPhysicalDrives(); f.hasMoreElements();)
				{
					HardDrive drive2 = (HardDrive)f.nextElement();
					if (drive2.getSerialNumber().equals(drive.getSerialNumber()))
					{
						Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(drive.getChannel().getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };

						if (drive2.getState() == 137)
							theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareOnline", params), 4);
						else if ((drive2.getState() == 133) || (drive2.getState() == 5))
							theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareShared", params), 4);
						break;
					}
				}
			}
		}
	}

	/**
	 * Only A's side of each shared channel is scanned. Any device whose type is neither 0 nor 3 is
	 * reported, once per device. Types 5 and 1 get their own NLS device names, and every other
	 * type gets the generic name.
	 */
	public void checkNonDiskDevicesOnSharedChannels()
	{
		// Before checkChannelConnections, or when it found no shared channels, this returns
		// without reporting anything.
		if (numSharedChannels <= 0) return;

		for (int i = 0; i < numSharedChannels; i++)
		{
			Channel channel = channelsA[sharedChannels[i]];

			if (channel != null)
			{
				String deviceName = "";

				Enumeration k = channel.getPhysicalDeviceCollection(null).elements();
				while (k.hasMoreElements())
				{
					PhysicalDevice drive = (PhysicalDevice)k.nextElement();
					int type = drive.getDeviceType();
					if (type != 0 && type != 3)
					{
						if (type == 5)
							deviceName = JCRMUtil.getNLSString("infoPhysDriveCDROM");
						else if (type == 1)
							deviceName = JCRMUtil.getNLSString("infoPhysDriveTape");
						else
							deviceName = JCRMUtil.getNLSString("clusterNonDiskDeviceName");
								
						// The raw channel index is passed here, not the index plus one used by the
						// checkChannelConnections messages.
						Object[] params = new Object[] { deviceName, new Integer(sharedChannels[i]), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterNonDiskDevice", params), 4);
					}
				}
			}
		}
	}

	/**
	 * Reports an array that holds a shared logical drive alongside any other logical drive, on
	 * either adapter. After the first report for an array, continue arrayLoop moves to the next
	 * array, so an array with two shared drives is reported once.
	 */
	public void checkOneLDPerArray()
	{
		arrayLoop: for (Enumeration e = adapterA.getArrayCollection(null).elements(); e.hasMoreElements();)
		{
			Array array = (Array)e.nextElement();

			for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
			{
				LogicalDrive ld = (LogicalDrive)f.nextElement();

				if (ld.isShared())
				{
					if (array.getLogicalDriveCount() > 1)
					{														//more than one logical drive on array
						Object[] params = new Object[] { array.getDisplayID(), adapterA.getDisplayID(), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMoreThanOneLD", params), 4);
						continue arrayLoop;
					}
				}
			}
		}

	    // The label can be reused because the first labeled loop's scope has ended.
	    arrayLoop: for (Enumeration e = adapterB.getArrayCollection(null).elements(); e.hasMoreElements();)
	    {
			Array array = (Array)e.nextElement();

			for (Enumeration f = array.getLogicalDriveCollection(null).elements(); f.hasMoreElements();)
			{
				LogicalDrive ld = (LogicalDrive)f.nextElement();

				if (ld.isShared())
				{
					if (array.getLogicalDriveCount() > 1)										//more than one logical drive on array
					{
						Object[] params = new Object[] { array.getDisplayID(), adapterB.getDisplayID(), theDlg.getNameB() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMoreThanOneLD", params), 4);
						continue arrayLoop;
					}
				}
			}
		}
	}

	public void checkSharedMergeGroupID()
	{
		Hashtable perNodeMergeGroups = new Hashtable();
		// Groups the shared, non-deleted logical drives of both adapters by merge group ID,
		// flags IDs outside the valid range and merge group IDs used by more than one drive.

		for (Enumeration g = adapterA.enumerateLogicalDrives(); g.hasMoreElements();)
		{
			LogicalDrive ld = (LogicalDrive)g.nextElement();
			if (ld.getState() == 2) continue;	//ignore all deleted logical drives
			if (!ld.isShared()) continue;										//ignore all non-shared logical drive
			// The valid range includes both ends: with a limit of 8, IDs 0 through 8 pass and 9 is
			// flagged. A flagged drive is left out of the grouping.
			if ((ld.getMergeGroup() < 0) || (ld.getMergeGroup() > adapterA.getLimit(1)))
			{
				//flag invalid id - outside the range zero through the adapter's merge group limit
				Object[] params = new Object[] { ld.getDisplayID(), adapterA.getDisplayID(), theDlg.getNameA() };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterInvalidMergeID", params), 4);
				continue;
			}
			// One table serves both adapters, so a drive on A and a drive on B in the same merge
			// group land in the same Vector and are reported together.
			Vector ldIDs = (Vector)perNodeMergeGroups.get(new Integer(ld.getMergeGroup()));
			if (ldIDs == null)
				perNodeMergeGroups.put(new Integer(ld.getMergeGroup()), ldIDs = new Vector());
			ldIDs.addElement(new MergeGroupInfo(ld.getID(), 0));
		}

		for (Enumeration g = adapterB.enumerateLogicalDrives(); g.hasMoreElements();)
		{
			LogicalDrive ld = (LogicalDrive)g.nextElement();
			if (ld.getState() == 2) continue;	//ignore all deleted logical drives
			if (!ld.isShared()) continue;										//ignore all non-shared logical drive

			if ((ld.getMergeGroup() < 0) || (ld.getMergeGroup() > adapterB.getLimit(1)))
			{
				//flag invalid id - outside the range zero through the adapter's merge group limit
				Object[] params = new Object[] { ld.getDisplayID(), adapterB.getDisplayID(), theDlg.getNameB() };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterInvalidMergeID", params), 4);
				continue;
			}
			Vector ldIDs = (Vector)perNodeMergeGroups.get(new Integer(ld.getMergeGroup()));
			if (ldIDs == null)
				perNodeMergeGroups.put(new Integer(ld.getMergeGroup()), ldIDs = new Vector());
			ldIDs.addElement(new MergeGroupInfo(ld.getID(), 1));
		}

		// Hashtable key order is unspecified, so groups may be reported in any order.
		for (Enumeration e = perNodeMergeGroups.keys(); e.hasMoreElements();)
		{
			Integer mergeGroup = (Integer)e.nextElement();
			Vector mergeGroupEntry = (Vector)perNodeMergeGroups.get(mergeGroup);

			if (mergeGroupEntry != null)
			if (mergeGroupEntry.size() > 1)
			{
				StringBuffer buffer = new StringBuffer(JCRMUtil.makeNLSString("clusterNonUniqueMergeID", new Object[] {mergeGroup}));

				for (int i = 0; i < mergeGroupEntry.size(); i++)
				{
					MergeGroupInfo info = (MergeGroupInfo)mergeGroupEntry.elementAt(i);
					// The raw ID is shown plus one, so ID 0 appears as 1. nodeID picks which
					// adapter's display ID and name go with the drive.
					buffer.append(JCRMUtil.makeNLSString("clusterLD", new Object[] {new Integer(info.ldId + 1), info.nodeID == 0 ? adapterA.getDisplayID() : adapterB.getDisplayID(), info.nodeID == 0 ? theDlg.getNameA() : theDlg.getNameB()}));

					// Commas go between entries only, with none after the last.
					if (i != mergeGroupEntry.size() - 1)
						buffer.append(',');
				}

				theDlg.addItem(buffer.toString(), 4);
			}
		}
	}

	/**
	 * Collects A's hard drives that are in state 129 on a shared channel and that have a drive
	 * with the same device ID, also in state 129, on B's channel of the same index. Unlike the
	 * other checks, it matches drives by device ID, not serial number.
	 */
	private void checkSharedReadyDrives()
	{
		if (sharedReadyDrives == null)
			sharedReadyDrives = new Vector();

	    outer_loop: for (Enumeration e = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0, new PhysicalDeviceStateFilter(129))).elements(); e.hasMoreElements();)
	    {
	        HardDrive drive = (HardDrive)e.nextElement();

	        // The state is checked again even though the filter already selects 129; the
	        // shared-channel test is the new condition here.
	        if (isSharedChannel(drive.getChannelID()) && (drive.getState() == 129))	// must be on shared channel and also ready
	        {
		        for (Enumeration f = adapterB.getChannel(drive.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0, new PhysicalDeviceStateFilter(129))).elements(); f.hasMoreElements();)
				{
				    HardDrive drive2 = (HardDrive)f.nextElement();

			        if (drive2.getDeviceID() == drive.getDeviceID())
			        {
			        	sharedReadyDrives.addElement(drive);
						// Moves on to the next A drive after the first match, so each drive is
						// added at most once.
						continue outer_loop;
				    }
				}
			}
		}
	}

	public void displayReservedHardDrives()
	{
		//same shared drive online or hot-spare on both adapters
		for (Enumeration e = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();
			int state;
			// The short-circuit means state is assigned only when the channel is shared, and the
			// checks that follow read it only in that case.
			if (isSharedChannel(drive.getChannelID()) && ((state = drive.getState()) == 137 || state == 133 || state == 5))
			{
				for (Enumeration f = adapterB.getChannel(drive.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); f.hasMoreElements();)
				{
					HardDrive drive2 = (HardDrive)f.nextElement();
					if (drive2.getSerialNumber().equals(drive.getSerialNumber()))
					{
						// Only the case where A's drive is online is reported from this side. A
						// hot spare on A with the same drive online on B is reported by the next
						// loop.
						if (drive.getState() == 137)
						{
							if (drive2.getState() == 137)
							{	
								Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(drive.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
								theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineOnline", params), 4);
							}
							else if ((drive2.getState() == 133) || (drive2.getState() == 5))
							{
								Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(drive.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
								theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineHsp", params), 4);
							}
						}
						break;
					}
				}
			}
		}

		for (Enumeration e = adapterB.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();
			int state;

			if (isSharedChannel(drive.getChannelID()) && ((state = drive.getState()) == 137 || state == 133 || state == 5))
			{
				for (Enumeration f = adapterA.getChannel(drive.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); f.hasMoreElements();)
				{
					HardDrive drive2 = (HardDrive)f.nextElement();
					if (drive2.getSerialNumber().equals(drive.getSerialNumber()))
					{
						// Only a drive online on B and a hot spare on A is reported here. Both
						// online was already reported by the first loop, so it is not repeated.
						if (drive.getState() == 137 && (drive2.getState() == 133 || drive2.getState() == 5))	// they shouldn't both be ONLINE - error (detected above)
						{
								Object[] params = new Object[] { new Integer(drive.getDeviceID()), new Integer(drive.getChannel().getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
								theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineHsp", params), 4);
						}
						break;
					}
				}
			}
		}

		// A drive in state 254 on a shared channel sets the flag for its adapter. A drive in state
		// 129 whose serial is online (137) on the other adapter's matching channel is stored in
		// fbDriveA and fbDriveB.
		boolean aFallbackA = false, aFallbackB = false;
		HardDrive fbDriveA = null, fbDriveB = null;

		for (Enumeration e = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();

			if (!isSharedChannel(drive.getChannelID()))	continue;

			// When a 254 drive sets the flag, continue skips the break check, so the loop stops at
			// a later drive that passes the 129 test.
			if (drive.getState() == 254)
			{
				aFallbackA = true;
				continue;
			}
			if (drive.getState() != 129) continue;

			for (Enumeration f = adapterB.getChannel(drive.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); f.hasMoreElements();)
			{
				HardDrive drive2 = (HardDrive)f.nextElement();

				if (drive2.getSerialNumber().equals(drive.getSerialNumber()) && drive2.getState() == 137)
				{
					fbDriveA = drive;
					fbDriveB = drive2;
					break;
				}
			}

			if (aFallbackA)
				break;
		}

		for (Enumeration e = adapterB.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();

			if (!isSharedChannel(drive.getChannelID()))	continue;

			if (drive.getState() == 254)
			{
				aFallbackB = true;
				continue;
			}
			if (drive.getState() != 129) continue;

			for (Enumeration f = adapterA.getChannel(drive.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); f.hasMoreElements();)
			{
				HardDrive drive2 = (HardDrive)f.nextElement();

				if (drive2.getSerialNumber().equals(drive.getSerialNumber()) && drive2.getState() == 137)
				{
					// In this loop fbDriveA receives B's drive and fbDriveB receives A's drive,
					// the reverse of the first loop.
					fbDriveA = drive;
					fbDriveB = drive2;
					break;
				}
			}

			if (aFallbackB)
				break;
		}

	}

	/**
	 * Builds the list on the first call only. If that call comes before checkChannelConnections,
	 * an empty list is kept and later calls return it. Each call returns a new array, while the
	 * drive objects in it come from the cached Vector.
	 */
	public HardDrive[] getSharedReadyDrives()
	{
		if (sharedReadyDrives == null)
			checkSharedReadyDrives();

		HardDrive[] drives = new HardDrive[sharedReadyDrives.size()];
		sharedReadyDrives.copyInto(drives);

		return drives;
	}

	/**
	 * A linear scan over the first numSharedChannels entries; slots past the count are ignored.
	 */
	private boolean isSharedChannel(int c)
	{
		for (int i = 0; i < numSharedChannels; i++)
			if (c == sharedChannels[i]) return true;

		return false;
	}
}
