package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDsFilter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIAdapter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIBasicArray;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIHardDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSISCSIChannel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimulatedLSIDataProc
	extends AbstractDataProc
	implements Constants
{
	//------------------------------------------------------------------------
	// attributes
	//------------------------------------------------------------------------
	private String serverName;
	/**
	 * Operating system name and version, and the host name, are read once in the constructor and
	 * reported unchanged afterwards.
	 */
	private String operatingSystem;
	private String operatingSystemVersion;
	/**
	 * Holds SimulatedLSIAdapter objects; an adapter's ID is its position here.
	 */
	private Vector adapters;
	/**
	 * One limits object shared by every adapter this instance creates.
	 */
	private AdapterLimits limits;
	//------------------------------------------------------------------------
	// private methods
	//------------------------------------------------------------------------
	private SimulatedLSIAdapter getAdapter(int adapterID)
	{
		// Any ID at or beyond the current count gives null, and callers turn that into a -2 return
		// code.
		return (adapterID < adapters.size()) ? (SimulatedLSIAdapter)adapters.elementAt(adapterID) : null;
	}

	//------------------------------------------------------------------------
	// public methods
	//------------------------------------------------------------------------
	public SimulatedLSIDataProc()
	{
		this.adapters = new Vector();
		this.limits = new AdapterLimits();
		this.operatingSystem = JCRMOS.getOsName();
		this.operatingSystemVersion = JCRMOS.getOsVersion();
		this.serverName = JCRMNet.getLocalHost().getHostName();
		// Fixed limits for the simulation, e.g. one array and one logical drive per adapter, and
		// up to six devices in an array.
		this.limits.iMaxLogicalDrives = 1;
		this.limits.iMaxArrays = 1;
		this.limits.iMaxSpannedArrays = 0;
		this.limits.iMaxChannels = 1;
		this.limits.iMaxSCSIID = 15;
		this.limits.iMaxDevicesPerArray = 6;
		this.limits.iMaxControllers = 4;
		this.limits.iMaxConfiguredDrives = 6;
	}

	public void addAdapter(Hashtable adapterProfile)
	{
		// The profile needs an Integer under "type"; a missing key fails with a
		// NullPointerException during unboxing.
		int rcModelID = ((Integer)adapterProfile.get("type")).intValue();

		if(rcModelID == 257)
		{
			// Model 257 becomes one adapter built directly from the profile.
			addAdapter(adapterProfile, rcModelID);
		}
		else if(rcModelID == 258)
		{
			// Model 258 with two or more channels is split into two single-channel adapters; with
			// fewer channels, or with any other model, nothing is added.
			Vector allChannels = (Vector)adapterProfile.get("channels");
			if(allChannels.size() >= 2)
			{
				// add channel 1 as a stand alone adapter
				Vector channels = new Vector();
				channels.addElement(new Integer(0));
				Hashtable adapterSpec = new Hashtable();
				// Drives on profile channel 0 go to the first adapter and are renumbered to its
				// channel 0.
				Vector drives = filterDrivesByChannel((Vector)adapterProfile.get("drives"), 0, 0);
				adapterSpec.put("drives", drives);
				adapterSpec.put("channels", channels);
				LSIAdapter channel_1 = addAdapter(adapterSpec, rcModelID);

				// add channel 2 as a stand alone adapter
				channels = new Vector();
				channels.addElement(new Integer(0));
				adapterSpec = new Hashtable();
				// Drives on profile channel 1 go to the second adapter, also as channel 0, so both
				// adapters carry matching channel layouts.
				drives = filterDrivesByChannel((Vector)adapterProfile.get("drives"), 1, 0);
				adapterSpec.put("drives", drives);
				adapterSpec.put("channels", channels);
				LSIAdapter channel_2 = addAdapter(adapterSpec, rcModelID);

				// they are co-adapters
				channel_1.setCoAdapter(channel_2);
				channel_2.setCoAdapter(channel_1);
			}
		}
	}

	/**
	 * Each drive entry is a "channel:scsiID:size" string. The method keeps only entries on
	 * channelID and rewrites their channel part; e.g. "1:3:500" with channelID 1 and
	 * coadapterChannelID 0 becomes "0:3:500". A malformed entry throws from the tokenizer or from
	 * parseInt.
	 */
	private Vector filterDrivesByChannel(Vector drives, int channelID, int coadapterChannelID)
	{
		Vector result = new Vector();
		Enumeration e = drives.elements();
		while(e.hasMoreElements())
		{
			String token = (String)e.nextElement();
			StringTokenizer strTok = new StringTokenizer(token, ":");
			int lP_Res = Integer.parseInt(strTok.nextToken());
			int lScsiID = Integer.parseInt(strTok.nextToken());
			int lSize = Integer.parseInt(strTok.nextToken());
			if(lP_Res == channelID)
			{
				result.addElement(new String(coadapterChannelID+":"+lScsiID+":"+lSize));
			}
		}
		return result;
	}

	private SimulatedLSIAdapter addAdapter(Hashtable adapterProfile, int rcModelID)
	{
		// The new adapter's ID equals the count before insertion, so IDs run 0, 1, 2 in the order
		// adapters are added.
		int adapterID = this.adapters.size();
		Progress currentAction = new Progress();
		InitiatorIDs initiatorIDs = new InitiatorIDs();
		LSIAdapterFeatures adapterFeatures = new LSIAdapterFeatures(rcModelID);
		SimulatedLSIAdapter adapter = new SimulatedLSIAdapter(null,
			rcModelID,
			adapterID,
			0,
			Constants.JCRM_USER_VERSION,
			Constants.JCRM_USER_VERSION,
			Constants.JCRM_USER_VERSION,
			0xFF,
			true,
			adapterFeatures,
			initiatorIDs,
			currentAction,
			limits);
		this.adapters.addElement(adapter);

		Vector channels = (Vector)adapterProfile.get("channels");
		// A profile without channels or drives still gives a registered adapter, just an empty
		// one.
		if(channels == null)
			return adapter;
		Enumeration e = channels.elements();
		while(e.hasMoreElements())
		{
			int channelID = ((Integer)e.nextElement()).intValue();
			// Every channel gets initiator SCSI ID 7 and a maximum SCSI ID of 40, whatever the
			// profile says.
			SimulatedLSISCSIChannel channel = new SimulatedLSISCSIChannel(adapter,
				channelID,
				7, // initiatorSCSI_ID
				40); // max SCSI_ID
			channel.setParent(adapter.getPhysicalDrivesContainer(), true);
		} // for each channel

		Vector drives = (Vector)adapterProfile.get("drives");
		if(drives == null)
				return adapter;
		e = drives.elements();
		while(e.hasMoreElements())
		{
			String token = (String)e.nextElement();
			StringTokenizer strTok = new StringTokenizer(token, ":");
			int lP_Res = Integer.parseInt(strTok.nextToken());
			int lScsiID = Integer.parseInt(strTok.nextToken());
			int lSize = Integer.parseInt(strTok.nextToken());

			adapter.getChannel(lP_Res);

			// Entries with size 0 or less create no drive.
			if(lSize > 0)
			{
				// Block count is 2048 per size unit; e.g. size 500 gives 1,024,000 blocks. Each
				// drive starts in state 129, the same state createLogDrv restores on rollback.
				SimulatedLSIHardDrive hardDrive = new SimulatedLSIHardDrive(adapter,
					adapter.getChannel(lP_Res), // iChannelNumber
					lScsiID,
					2048*lSize, // lBlocks
					129, // iPDState
					"IBM-PSG","Simulated","ABC123","firmware",false,3,false, false, "", (lScsiID == 0), 0xFF, 0xFF);
				hardDrive.setParent(adapter.getChannel(lP_Res), true);
			} // if lSize > 0
		} // for each element of drives
		// Status is recomputed only after all channels and drives are attached.
		adapter.updateOverallStatus(true);
		return adapter;
	}

	public ProgressRet checkProgress(int adapterID)
	{
		// Always reports an empty Progress with a success code, for any adapter ID.
		ProgressRet ret = new ProgressRet();
		ret.setProgress(new Progress());
		ret.setRet(new StorRet(0));
		return ret;
	}

	/**
	 * Return codes: -2 with detail 1 unknown adapter, 2 logical drive number in use, 3 device list
	 * empty, not all devices found or one device for RAID 1, 4 not enough free space.
	 */
	public StorRet createLogDrv(int adapterID,
									int arrayNum,
									Vector deviceIDs,
									int ldNum,
									int totalSizeMB,
									int ldStrategy,
									int validateMode)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2, 0, 0, 0, 0, 1);
		// A logical drive number that already exists on the adapter is refused before anything
		// changes.
		if(adapter.getLogicalDrive(ldNum) != null)
			return new StorRet(-2, 0, 0, 0, 0, 2);

		boolean newArrayCreated = false;
		// check out the phys devices
		Vector allPhysicalDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
		// A size mismatch means some requested device ID matched no drive on the adapter.
		if(deviceIDs.isEmpty() || deviceIDs.size() != allPhysicalDrives.size())
			return new StorRet(-2, 0, 0, 0, 0, 3);
		// RAID 1 needs the mirror pair.
		if(ldStrategy == RAID1 && deviceIDs.size() < 2)
			return new StorRet(-2, 0, 0, 0, 0, 3);

		// get or create the array
		BasicArray array = adapter.getBasicArray(arrayNum);
		if(array == null)
		{
			// A new array starts empty; newArrayCreated tells the rollback below whether to remove
			// the array itself.
			array = new SimulatedLSIBasicArray(adapter, arrayNum, 0, 0);
			array.setParent(adapter.getArraysContainer(), true);
			newArrayCreated = true;
		}

		switch(ldStrategy)
		{
			case 1: // mirrored
				// A mirror over more than two devices switches to strategy 11, which the size step
				// below handles the same way as 1.
				if(deviceIDs.size() > 2)
				{
					ldStrategy = 11;
				}
		}

		// mark all physdev as now used by an array
		int drivesInArray = 0;
		Vector addedDrives = new Vector();
		Enumeration e = allPhysicalDrives.elements();
		while(e.hasMoreElements())
		{
			SimulatedLSIHardDrive physDev = (SimulatedLSIHardDrive)e.nextElement();
			// Only drives not yet in an array are claimed; drives already in this array are still
			// counted below.
			if(physDev.getArray() == null)
			{
				physDev.setArray(array);
				physDev.setState(137);
				addedDrives.addElement(physDev);

				switch(ldStrategy)
				{
					case 1:
						// The first two requested IDs form the mirror pair and get attributes 1
						// and 2; any other drive gets 255.
						DeviceID lowerPhysDevID = (DeviceID)deviceIDs.elementAt(0);
						DeviceID higherPhysDevID = (DeviceID)deviceIDs.elementAt(1);
						if(physDev.toDeviceID().equals(lowerPhysDevID))
						{
							physDev.setRaidAttribute(1);
						}
						else if(physDev.toDeviceID().equals(higherPhysDevID))
						{
							physDev.setRaidAttribute(2);
						}
						else
						{
							physDev.setRaidAttribute(255);
						}
						break;
					default:
						physDev.setRaidAttribute(3);
						break;
				}
				// The array receives a clone, so the adapter's drive and the array's copy are
				// separate objects. setPhysDevState relies on this and updates both.
				array.add((SimulatedLSIHardDrive)physDev.clone());
			}
			if(physDev.getArray() == array)
				drivesInArray++;
		}

		// compute the size of the basic logical drive
		int newSpaceCreated = 0;
		switch(ldStrategy)
		{
			case 0: break; // no redundant data
			// Mirroring needs twice the requested space, e.g. RAID 1 at 100 MB needs 200 MB in
			// total.
			case 1: newSpaceCreated = totalSizeMB; break; // full redundancy
			case 11: newSpaceCreated = totalSizeMB; break; // full redundancy
		}
		// Per-drive chunk size in blocks; e.g. 100 MB mirrored on 2 drives gives 2048*200/2 =
		// 204,800 blocks. Math.max guards against dividing by zero when no drive is in the array.
		long lLDUsableSize = (2048L*(totalSizeMB + newSpaceCreated))/Math.max(drivesInArray, 1);
		// Adding drives resized the array as if it held no logical drive.
		((SimulatedLSIBasicArray)array).updateFreeSpace();
		// Rollback removes a newly created array and frees the drives added above; an existing
		// array gives them back and keeps its own.
		if(totalSizeMB + newSpaceCreated > array.getFreeSpace())
		{
			// A new array is removed and every listed drive still pointing to it is released; for
			// an existing array only the drives added by this call are taken back out.
			if(newArrayCreated)
			{
				adapter.removeArray(array);
				e = allPhysicalDrives.elements();
				while(e.hasMoreElements())
				{
					SimulatedLSIHardDrive physDev = (SimulatedLSIHardDrive)e.nextElement();
					if(physDev.getArray() == array)
					{
						physDev.setArray(null);
						physDev.setState(129);
					}
				}
			}
			else
			{
				e = addedDrives.elements();
				while(e.hasMoreElements())
				{
					SimulatedLSIHardDrive physDev = (SimulatedLSIHardDrive)e.nextElement();
					physDev.setArray(null);
					physDev.setState(129);
					((SimulatedLSIBasicArray)array).remove(physDev);
				}
				((SimulatedLSIBasicArray)array).updateFreeSpace();
			}
			return new StorRet(-2, 0, 0, 0, 0, 4);
		}

		// reset state of all logical drives in this array

		e = array.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements())
		{
			((SimulatedLSIBasicLogicalDrive)e.nextElement()).setLastDriveInArray(false);
		}
		SimulatedLSIBasicLogicalDrive logDrv = new SimulatedLSIBasicLogicalDrive(
			adapter,
			array,
			ldNum, // ldNum, virtual disk number
			3, // iStatus
			ldStrategy, // raidLevel
			totalSizeMB,
			newSpaceCreated,
			false, // completeSpan
			0, // allocPolicies
			true);

		// allot chunks (portions) of the physical disks within the
		// array to make up the basic logical drive. The rest of
		// the physical disks not moved here remain free to make
		// up another basic logical drive.
		array.add(logDrv);
		((SimulatedLSIBasicArray)array).updateFreeSpace();
		// Each adapter drive now in the array gives one equal-sized chunk to the new logical
		// drive.
		e = allPhysicalDrives.elements();
		while(e.hasMoreElements())
		{
			SimulatedLSIHardDrive physDevInArray = (SimulatedLSIHardDrive)e.nextElement();
			if(physDevInArray.getArray() == array)
				logDrv.add(physDevInArray.createChunk(lLDUsableSize));
		}

		((BasicLogicalDrive)logDrv.clone()).setParent(adapter.getLogicalDrivesContainer(), true);
		// Children are sorted after insertion so the new drive falls into order among the existing
		// ones.
		adapter.sortAllChildren();
		adapter.updateOverallStatus(true);
		return new StorRet(0);
	}

	public StorRet deleteAllArrays(int adapterID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);

		// Fails only when the adapter is unknown; an adapter with no arrays still returns success.
		adapter.removeAllArrays();
		adapter.updateOverallStatus(true);

		return new StorRet(0);
	}

	public StorRet deleteArray(int adapterID, int arrayNum)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);

		BasicArray array = adapter.getBasicArray(arrayNum);
		if(array == null)
			return new StorRet(-2);
		adapter.removeArray(array);
		adapter.updateOverallStatus(true);

		return new StorRet(0);
	}

	public StorRet deleteLogDrv(int adapterID, int ldNum)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);

		LogicalDrive logicalDrive = adapter.getLogicalDrive(ldNum);
		if(logicalDrive == null)
			return new StorRet(-2);

		adapter.removeLogicalDrive((BasicLogicalDrive)logicalDrive);
		adapter.updateOverallStatus(true);

		return new StorRet(0);
	}

	public Vector getAdapters()
	{
		// Builds a full snapshot via getConfig and returns copies of its adapter children.
		return getConfig().cloneChildrenVector();

	}

	public RaidSystem getConfig()
	{
		RaidSystem raidSystem = new RaidSystem(
			this.serverName,
			this.operatingSystem,
			this.operatingSystemVersion);
		// With no adapters the bare system is returned without computing status, so the last
		// overall status is left as it was.
		if(this.adapters.size() == 0)
			return raidSystem;
		for(int n = 0; n < this.adapters.size(); n++)
		{
			Adapter adapter = (Adapter)this.adapters.elementAt(n);
			// IDs are rewritten on the live adapter objects each time, before the tree is cloned.
			adapter.setID(n); // ensure indices start at 0 and increment by 1 w/o duplicates
			raidSystem.add(adapter);
		}
		raidSystem.updateOverallStatus(true);
		setLastOverallStatus(raidSystem.getOverallStatus());
		// Callers get a clone, so changes to the result do not reach this instance's adapters.
		return (RaidSystem)raidSystem.clone();
	}

	public RaidSystem getConfigAll()
	{
		return getConfig();
	}

	public String getDeviceDriverVersion(int adapterID)
	{
		return Constants.JCRM_USER_VERSION;
	}

	public synchronized Vector getEvents(int mSecTimeLimit)
	{
		return new Vector();
	}

	public int getHardDriveWriteCacheEnable(DeviceID deviceID)
	{
		// Always reports the same fixed value, for any device.
		return 2;
	}

	public final int getNumAdapters()
	{
		return this.adapters.size();
	}

	public final String getOperatingSystem()
	{
		return this.operatingSystem;
	}

	public final String getOperatingSystemVersion()
	{
		return this.operatingSystemVersion;
	}

	public final String getServerName()
	{
		return this.serverName;
	}

	public String getVersion()
	{
		// The version string is the user version, then "*", then 700.
		return Constants.JCRM_USER_VERSION + "*" + 700;
	}

	public StorRet initializeVirtDev(int adapterID, int ldNum)
	{
		Adapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);
		// The adapter and drive are only checked to exist; no state changes.
		if(adapter.getLogicalDrive(ldNum) == null)
			return new StorRet(-2);

		return new StorRet(0);
	}

	public StorRet setAttendanceMode(int adapterID, boolean enable)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);
		// Sets the adapter's flag 103 to the requested value.
		adapter.setEnabled(103, enable);
		return new StorRet(0);
	}

	public StorRet setPhysDevState(DeviceID deviceID, short newState)
	{
		SimulatedLSIAdapter adapter = getAdapter(deviceID.getAdapterID());
		if(adapter == null)
			return new StorRet(-2);

		Vector physDevsAtID = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(deviceID));
		// Asking for state 0 on a device that does not exist counts as success; any other state
		// fails with -2.
		if(physDevsAtID.isEmpty())
			return new StorRet((newState == 0) ? 0 : -2);

		SimulatedLSIHardDrive physDev = (SimulatedLSIHardDrive)physDevsAtID.firstElement();
		boolean newStateValid = false;
		// Only four moves are allowed: 8 to 137 (only for a drive in an array), 137 to 8, 129 to
		// 133, and 133 to 129. Any other move returns -1 with no change.
		switch(physDev.getState())
		{
			case 8:
				newStateValid = (newState == 137) && (physDev.getArray() != null);
				break;
			case 137:
				newStateValid = (newState == 8);
				break;
			case 129:
				newStateValid = (newState == 133);
				break;
			case 133:
				newStateValid = (newState == 129);
				break;
			default:
				newStateValid = false;
				break;
		}
		if(newStateValid)
		{
			physDev.setState(newState);
			// The array holds its own copy of the drive, so that copy is given the same state.
			if(physDev.getArray() != null)
			{
				Vector physDevsInArray = physDev.getArray().getPhysicalDeviceCollection(
					new PhysicalDevice_DeviceIDFilter(physDev.toDeviceID()));
				if(!physDevsInArray.isEmpty())
					((SimulatedLSIHardDrive)physDevsInArray.firstElement()).setState(newState);
			}
			// Hot spares are recomputed after every accepted change, before overall status.
			adapter.refreshHotSpares();
			adapter.updateOverallStatus(true);
			return new StorRet(0);
		}
		return new StorRet(-1);
	}

	public StorRet setHardDriveWriteCacheEnable(DeviceID deviceID, int enable)
	{
		// Always fails with -1, so the write cache can't be changed.
		return new StorRet(-1);
	}

	public StorRet identifyLogicalDrive(int adapterID, int ldNum, short time)
	{
		Adapter adapter = getAdapter(adapterID);
		// Identify calls only check that the target exists and report success, with nothing else
		// changed.
		if(adapter == null)
			return new StorRet(-2);
		if(adapter.getLogicalDrive(ldNum) == null)
			return new StorRet(-2);

		return new StorRet(0);
	}

	public StorRet identifyPhysicalDrive(DeviceID deviceID, short time)
	{
		Adapter adapter = getAdapter(deviceID.getAdapterID());
		if(adapter == null)
			return new StorRet(-2);

		Vector physDevs = adapter.getPhysicalDeviceCollection(
			new PhysicalDevice_DeviceIDFilter(deviceID));
		if(physDevs.isEmpty())
			return new StorRet(-2);

		return new StorRet(0);
	}

	public StorRet identifyStop(int adapterID)
	{
		Adapter adapter = getAdapter(adapterID);
		if(adapter == null)
			return new StorRet(-2);

		return new StorRet(0);
	}

	public void destructDllObject()
	{
		return;
	}

	public static void main(String[] args)
	{
		// A fresh instance has no adapters, so this prints the bare system with no children.
		SimulatedLSIDataProc proc = new SimulatedLSIDataProc();
		RaidObject robj = proc.getConfig();
		System.out.println(robj.toNestedString(0));
	}
}
