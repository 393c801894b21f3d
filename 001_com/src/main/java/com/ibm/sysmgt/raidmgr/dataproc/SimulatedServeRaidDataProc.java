/*
 * Simulates a RAID adapter data processor entirely in memory. addAdapter builds adapters, channels
 * and hard drives from property tables, and the other methods answer the storage API by reading or
 * changing that in-memory tree and returning StorRet codes. Most results follow one pattern: 0 on
 * success, -2 when the adapter or target object is absent or a request is refused, and -1 for
 * several operations the simulation does not carry out. Adapter IDs are positions in the adapters
 * vector, so adapters must be added before any call names them. Creating logical drives keeps two
 * object sets in step: the drives and logical drives inside arrays, and clones attached to the
 * adapter's containers. Each create call then rebuilds the adapter's LD tables through
 * getVirtDevLdTable.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDsFilter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedBasicArray;
import com.ibm.sysmgt.raidmgr.debug.SimulatedBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedHLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedHardDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedSCSIChannel;
import com.ibm.sysmgt.raidmgr.debug.SimulatedServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Simulated data processor for ServeRAID adapters.
 */
public class SimulatedServeRaidDataProc extends AbstractDataProc 
implements Constants
{
	/**
	 * Host name and OS details are read once in the constructor, and every RaidSystem built by
	 * addAdapter and getConfig is labeled with them.
	 */
	private String serverName;
	private String operatingSystem;
	private String operatingSystemVersion;
	
	/**
	 * Adapters in creation order. An adapter's ID is its index here; getAdapter relies on that,
	 * and getConfig rewrites the IDs to match on each call.
	 */
	private Vector adapters = new Vector();
	/**
	 * Power state per physical slot, keyed by an Integer slot number and holding a Boolean.
	 * addAdapter seeds each new slot as on, and setSlotPowerState changes it.
	 */
	private Hashtable slotPower = new Hashtable();
	/**
	 * One AdapterLimits instance is shared by every adapter and every LdTable this class creates,
	 * so a change to it is seen by all of them.
	 */
	private AdapterLimits limits = new AdapterLimits();
	
	/**
	 * A fresh instance has no adapters until addAdapter is called, so until then it reports an
	 * empty system.
	 */
	public SimulatedServeRaidDataProc()
	{
		operatingSystem        = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		serverName             = JCRMNet.getHostName();

		// These values are handed to every adapter and LdTable. The create methods in this class
		// do not compare requests against them.
		limits.iMaxLogicalDrives = 8;
		limits.iMaxArrays = 8;
		limits.iMaxSpannedArrays = 4;
		limits.iMaxChannels = 4;
		limits.iMaxSCSIID = 15;
		limits.iMaxDevicesPerArray = 16;
		limits.iMaxControllers = 16;
	}
	
	/**
	 * The ID is used directly as a vector index. IDs equal to or above the adapter count give
	 * null, which most public methods report as StorRet -2 or a null result.
	 */
	private SimulatedServeRaidAdapter getAdapter(int iAdapterID)
	{
		return (iAdapterID < adapters.size()) ? 
			(SimulatedServeRaidAdapter)adapters.elementAt(iAdapterID) :
			null;
	}

	/**
	 * The property table drives the whole build. "type" (an Integer) picks the cache size,
	 * "features" is passed straight through, "channels" lists Integer channel IDs, and "drives"
	 * lists strings of the form channel:SCSI ID:size.
	 */
	public void addAdapter(Hashtable props)
	{
		// The adapter count before appending serves as both the new ID and the slot offset. For
		// example, the third adapter added gets ID 2 and slot 103.
		int iAdapterCount = adapters.size();

		// simulate slots starting with 101
		int iSlot = iAdapterCount + 101;
		
		//===============================
		// save power state of slot
		slotPower.put(new Integer(iSlot), new Boolean(true));
		
		// A missing "features" key passes null to the adapter constructor.
		AdapterFeatures features = (AdapterFeatures)props.get("features");

		// "type" must be present and an Integer; a missing key fails with a NullPointerException
		// on unboxing.
		int iType = ((Integer)props.get("type")).intValue();

		RaidSystem system = new RaidSystem(
			serverName,
			operatingSystem, 
			operatingSystemVersion);
		
		int iCacheSize = 0;
		// Cache size by adapter type: 5 gives 32; 8 and 10 give 64; 7, 12, 13 and 15 give 128; 14
		// gives 256; every other type gives 0. A non-zero size also turns on read-ahead below.
		switch (iType)
		{
			case 1: case 2: case 3: case 4: case 6: case 9: case 11: iCacheSize = 0; break;
			case 5: iCacheSize = 32; break;
			case 7: case 12: case 13: case 15: iCacheSize = 128; break;
			case 8: case 10: iCacheSize = 64; break;
			case 14: iCacheSize = 256; break;
			default: break;
		}
		
		// Every simulated adapter starts with status 0, the client version string for firmware,
		// boot and driver versions, and the shared limits object.
		SimulatedServeRaidAdapter adapter = 
			new SimulatedServeRaidAdapter(
				/*system*/            system,
				/*type*/              iType,
				/*id*/                iAdapterCount,
				/*status*/            0,
				/*firmwareVersion*/   JCRM_USER_VERSION,
				/*bootVersion*/       JCRM_USER_VERSION,
				/*driverVersion*/     JCRM_USER_VERSION,
				/*iPhysicalSlot*/     iSlot,
				/*hasReadAhead*/      iCacheSize > 0,
				/*vCacheSize*/        iCacheSize,
				/*chunkSize*/         0,
				/*hasCopyBackMode*/   true,
				/*hasHotSpares*/      false,
				/*rebuildRate*/       8,
				/*numInitDrives*/     8,
				/*hasConcurrentCommand*/     true,
				/*hasWriteCacheCommand*/     true,
				/*hasConcurrentRebuild*/     true,
				/*hasWriteCacheDrive*/        true,
				/*hasHotReplaceCommand*/    false,
				/*hasPressurePadParm*/      true,
				/*hasDS48ClusterBit*/        true,
				/*sHostConfId*/       "",
				/*sDriverName*/       "",
				/*sCoRaidPack*/       "123456",
				/*sDsTemplate*/       "123456",
				/*srFeatures*/        features,
				/*iInitiatorIds*/     new InitiatorIDs(),
				/*iWriteCacheMode*/   1,
				/*uProgress*/         new Progress(),
				/*uAdapterLimits*/    limits,
				/*iFirmwareRcvry*/    2,
				/*vpdInfo*/           new AdapterVPDInfo(iType),
				/*extBatteryInfo*/    new ExtendedBatteryInfo(iType));
		
		// The adapter is appended before the channel and drive keys are read. It therefore keeps
		// ID iAdapterCount even when the method returns early below.
		adapters.addElement(adapter);
		
		//=========================================================
		// initialize LDTables
		adapter.setSLDTable(new LdTable(limits));
		// Both LD tables start empty. createLogDrv and createHldLogDrv later replace them with
		// tables rebuilt from the adapter tree.
		adapter.setHLDTable(new LdTable(limits));

		//=========================
		// create channels
		Vector channels = (Vector)props.get("channels");
		
		// Without a channel list the method stops here, and the "drives" key is not read either.
		if (channels == null) return;

		Enumeration enumeration = channels.elements();
		
		while (enumeration.hasMoreElements())
		{
			//=================================
			// get next channel ID
			int iChannelID = ((Integer)enumeration.nextElement()).intValue();
			
			// Each listed ID becomes a channel attached to the adapter's physical drives
			// container. The constant arguments are the same for every channel.
			new SimulatedSCSIChannel(adapter, iChannelID, 7, 40).
				setParent(adapter.getPhysicalDrivesContainer(), true);
		}
		
		//===============================
		// create drives
		Vector drives = (Vector)props.get("drives");
		
		// With no drive list, the adapter keeps its channels but has no drives.
		if (drives == null) return;
		
		enumeration = drives.elements();
		
		while (enumeration.hasMoreElements())
		{
			//===========================================
			// tokenize string
			StringTokenizer st = 
				new StringTokenizer((String)enumeration.nextElement(), ":");
				
			// Each entry must hold three integer fields separated by colons, or nextToken or
			// parseInt throws. For "1:3:500", the drive sits on channel 1 at SCSI ID 3 with size
			// 500 * 2048 = 1,024,000.
			int iChannelID  = Integer.parseInt(st.nextToken());
			int iDrive      = Integer.parseInt(st.nextToken());
			int iDriveSize  = Integer.parseInt(st.nextToken());

			adapter.getChannel(iChannelID);
				
			// Entries with a size of zero or less create no drive. The drive is attached to the
			// channel looked up by ID, so that channel should appear in the "channels" list.
			if (iDriveSize > 0)
				new SimulatedHardDrive(
					/*parent*/ adapter,
					/*channel*/ adapter.getChannel(iChannelID),
					/*iSCSIID*/ iDrive,
					/*iSize*/ iDriveSize * 2048,
					/*status*/ 0x81,
					/*productID*/ "IBM-PSG",
					/*revision*/ "Simulated",
					/*device*/ "ABC123",
					/*type*/ "firmware",
					/*standalone*/ false,
					/*width*/ 3,
					/*isFailing*/ false,
					/*isPFA*/false,
					/*status*/null)
						.setParent(
							adapter.getChannel(iChannelID),
							true);
		}

	}
	
	/**
	 * Sets the adapter to status 1. setAdapterDefective does the same, and unblockGoodAdapter
	 * returns the adapter to 0.
	 */
	public StorRet blockBadAdapter(int iAdapterID)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);
			
		if (adapter == null)
			return new StorRet(-2);
		else
		{
			adapter.setStatus(1);
			return new StorRet(0);
		}
	}
	
	/**
	 * Reports no copy in progress for any adapter ID without checking that the adapter exists. All
	 * four source and target pairs are -1 and the code is 0.
	 */
	public FlashCopyProgressRet checkFlashCopyProgress(int iAdapterID)
	{
		FlashCopyProgressRet fcpr = new FlashCopyProgressRet();
		
		FlashCopyStatus progress = new FlashCopyStatus();
		progress.bTarget0 = -1;
		progress.bSource0 = -1;
		progress.bTarget1 = -1;
		progress.bSource1 = -1;
		progress.bTarget2 = -1;
		progress.bSource2 = -1;
		progress.bTarget3 = -1;
		progress.bSource3 = -1;
		
		fcpr.setRet(new StorRet(0));
		fcpr.setProgress(progress);
		
		return fcpr;
	}
	
	/**
	 * Returns a default Progress with code 0 for any adapter ID, whether or not the adapter
	 * exists.
	 */
	public ProgressRet checkProgress(int iAdapterID)
	{
		ProgressRet pr = new ProgressRet();
		
		pr.setProgress(new Progress());
		pr.setRet(new StorRet(0));
		
		return pr;
	}
	
	/**
	 * Not simulated: returns -1 for any device.
	 */
	public StorRet clearDeviceRaidConfig(DeviceID deviceID)
	{
		return new StorRet(-1);
	}
	
	/**
	 * Builds a spanned logical drive over basic logical drives. If spanned array iSpannedArrayID
	 * does not exist yet, each BLD in iBLDList must sit on a new sub array made by createLogDrv
	 * with array type 2, and those sub arrays move under a new spanned array. Detail codes: 1
	 * means no adapter, 2 means the ID is in use, 3 means the list is empty or some sub arrays are
	 * missing. Sizes and parity come from the first sub logical drive.
	 */
	public StorRet createHldLogDrv(
		int           iAdapterID,
		int           iSpannedArrayID,
		Vector        iBLDList,
		int           iHLDId,
		int           iDevDataSpace)
	{
		// This stays empty when the spanned array already exists, so the clean-up loop near the
		// end then removes nothing.
		Vector newSubArrays = new Vector();
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================================
		// create hld
		
		//=========================
		// see if adapter exists
		if (adapter == null)
		{
			return new StorRet(
				-2,
				0,
				0,
				0,
				0,
				1);
		}

		//=========================
		// see if HLD ID is used
		if (adapter.getLogicalDrive(iHLDId) != null)
		{
			return new StorRet(
					-2,
					0,
					0,
					0,
					0,
					2);
		}

		//==============================================
		// get spanned array, if available
		SpannedArray array = adapter.getSpannedArray(iSpannedArrayID);
		
		//=========================================
		// if the spanned array does not exist, create it
		if (array == null)
		{
			//===========================================
			// create the spanned array
			array = new SpannedArray(adapter, iSpannedArrayID);
			
			//===================================
			// see if all arrays exist
			newSubArrays = adapter.getNewSubArraysByLogicalDriveIDs(iBLDList);
			 
			// Each listed BLD ID must resolve to a new sub array. Three IDs with only two found
			// makes the sizes differ and gives detail 3.
			if ((iBLDList.isEmpty()) ||
				(iBLDList.size() != newSubArrays.size()))
				return new StorRet(
					-2,
					0, 0, 0, 0,
					3);
			
			//====================================
			// now place each array on the spanned array
			Enumeration enumArrays = newSubArrays.elements();
			
			while (enumArrays.hasMoreElements())
			{
				SimulatedBasicArray subArray = 
					(SimulatedBasicArray)enumArrays.nextElement();
					
				// Moves the sub array under the spanned array and records the back-link. It is
				// taken off the adapter's new-sub-array list only after the HLD is built.
				subArray.setParent(array.getArraysContainer(), true);
				subArray.setSpannedArray(array);
			}
			
			// The spanned array joins the adapter's arrays only after all its sub arrays are
			// attached.
			array.setParent(adapter.getArraysContainer(), true);
		}

		//=========================
		// get iRaidLevelParm and iStripeSizePartity
	 	int iRaidLevelParm = -1;
	 	int iRaidLevel     = -1;
	 	int iSize          = iDevDataSpace;
	 	int iSizePartity   = 0;
		
		// The spanned array must hold at least one sub logical drive, since firstElement throws on
		// an empty vector. Only this first one sets the raid level and the drive count.
		Vector subLDs = array.getSubLogicalDrives();
		
		BasicLogicalDrive ld = 
			(BasicLogicalDrive)subLDs.firstElement();
		
		// The first sub array's hard drive count is the parity divisor for levels 5 and 94.
		iRaidLevelParm = ld.getArray().getHardDriveCount();

		iRaidLevel = ld.getRaidLevel();

		// Mirrored levels 1 and 11 get parity equal to the data size. Levels 5 and 94 divide the
		// data size by one less than the drive count, so 1200 on three drives gives 600. Any other
		// level gets no parity. Levels 5 and 94 need at least two drives, or the divisor is zero.
		switch (iRaidLevel)
		{
			case 1:
			case 11:
				iSizePartity = iSize;
				break;
			case 5:
			case 94:
				iSizePartity = iSize / (iRaidLevelParm - 1);
				break;
			default:
				iSizePartity = 0;
				break;
		}

		//=================================
		// existing drives are no longer the last in the array
		Enumeration enumHLDs = array.getLogicalDriveCollection(null).elements();
		
		// HLDs already in the spanned array lose their last-drive flag, because the new HLD is
		// added after them.
		while (enumHLDs.hasMoreElements())
		{
			((SimulatedHLogicalDrive)enumHLDs.nextElement()).setLastDriveInArray(false);
		}

		//=================================
		// create hld
		SimulatedHLogicalDrive hld =
			new SimulatedHLogicalDrive(
			adapter,
			/*array*/ array,
			/*id*/ iHLDId,
			/*state*/ 3,
			/*raidLevel*/ RaidLevel.getHLDLevel(iRaidLevel),
			/*dataSpace*/ iSize,
			/*paritySpace*/ iSizePartity,
			/*createDate*/ new SimpleDateFormat(JCRMUtil.getDateFormatString()).
				format(new GregorianCalendar().getTime()),
			/*hasFailed*/ false,
			/*percentOptimized*/ 0,
			/*percentInit*/ 0,
			/*isRebuilding*/ false,
			/*canModify*/ true,
			/*isBlocked*/ false,
			/*canFlashCopy*/ true,
			/*encExport*/ null);

		// The original HLD stays inside the spanned array; a clone of it is attached to the
		// adapter further down.
		array.add(hld);
		
		//====================================
		// attach each sub blds
		Enumeration enumBLD = subLDs.elements();
		
		while (enumBLD.hasMoreElements())
		{
			// Every sub logical drive the spanned array reports becomes a member of the new HLD,
			// not only those named in iBLDList.
			hld.add((BasicLogicalDrive)enumBLD.nextElement());
		}
			
		//===============================
		// since these arrays are no longer in the adapter,
		// remove them from newSubArray array
		
		Enumeration enumArrays = newSubArrays.elements();
		
		// The moved sub arrays now belong to the spanned array, so each is dropped by ID from the
		// adapter's pending new-sub-array list.
		while (enumArrays.hasMoreElements())
		{
			BasicArray subArray = 
				(BasicArray)enumArrays.nextElement();
			
			adapter.removeNewSubArray(subArray.getID());
		}
			
		//====================================
		// map chunks to hld
		int iStartSector = 0;
		
		//====================================
		// get last chunk
		Chunk lastChunk = null;

		// Scans every chunk on every drive of the first sub array. lastChunk ends as the final
		// chunk of the last drive that has any chunks.
		for (Enumeration e = 
			hld.getSubLogicalDrive(0).getArray().getPhysicalDeviceCollection(null).
			elements(); 
			e.hasMoreElements();)
		{
			for (Enumeration f = ((HardDrive)e.nextElement()).
				enumerateChunks();
				f.hasMoreElements();)
				lastChunk = (Chunk)f.nextElement();
		}
			
		// New chunks start right after that chunk, so a start of 0 with 4096 sectors gives 4096.
		// With no chunks at all, they start at 0.
		if (lastChunk == null)
			iStartSector = 0;
		else
			iStartSector = lastChunk.getStartSector() + 
				lastChunk.getSectorCount();

		// determine adjusted size in sectors
		Array arr = hld.getSubLogicalDrive(0).getArray();		
		int iHardDriveCount = arr.getHardDriveCount();
		int iAdjustedSize = 0;
		// The integer division happens before the multiply by 2048. A data space of 1201 over two
		// sub drives yields 600 * 2048 = 1,228,800.
		int iSizeMB       = hld.getDataSpace() / hld.getSubLogicalDriveCount() * 2048;
		
		// Per-drive chunk size depends on the HLD level from RaidLevel.getHLDLevel. Level 100
		// splits over all drives (1,228,800 on three drives gives 409,600), 110 and 111 double the
		// size first, and 150 splits over one drive less (614,400). Other levels leave chunks of
		// size 0.
		switch (hld.getRaidLevel())
		{
			case 100:
				iAdjustedSize = iSizeMB / iHardDriveCount;
				break;
			case 110:
			case 111:
				iAdjustedSize = (iSizeMB * 2) / iHardDriveCount;
				break;
			case 150:
				iAdjustedSize = iSizeMB / (iHardDriveCount - 1);
				break;
			default:
				break;
		}

		// Each drive of every sub array gets one chunk of the same size at the same start sector.
		for ( int a = 0; a < hld.getSubLogicalDriveCount(); a++)
		{
			//======================================
			// add all chunks for all subarrays
			Enumeration enumDrives = 
				hld.getSubLogicalDrive(a).getArray().
				getPhysicalDeviceCollection(null).elements();
			
			while (enumDrives.hasMoreElements())
			{
				HardDrive drive = (HardDrive)enumDrives.nextElement();
				hld.addChunk(	
					new Chunk(
						drive.getChannel(), 
						drive, 
						iStartSector, 
						iAdjustedSize, 
						0));
			}
		}

		// The clone is the object the adapter's logical drives container holds.
		SimulatedHLogicalDrive cloneHld = (SimulatedHLogicalDrive)hld.clone();
		
		cloneHld.setParent(adapter.getLogicalDrivesContainer(), true);
		
		// After sorting, both LD tables are rebuilt from the tree: type 1 fills the HLD table and
		// type 2 the SLD table. lastElement picks the LdTable out of the returned StorRet and
		// LdTable pair.
		adapter.sortAllChildren();
				
		//=================================
		// initialize ld tables for the adap
		
		adapter.setHLDTable((LdTable)(getVirtDevLdTable(iAdapterID, 1).lastElement()));
		adapter.setSLDTable((LdTable)(getVirtDevLdTable(iAdapterID, 2).lastElement()));
		
		return new StorRet(0);
	}
	
	/**
	 * Creates a basic logical drive on an array, creating the array if needed. iArrayType 2 means
	 * a sub array meant for a later spanned drive; it is kept in the adapter's new-sub-array list
	 * instead of its arrays container. Detail codes: 1 no adapter, 2 ID in use, 3 drives missing,
	 * in another array or list empty, 4 not enough free space.
	 */
	public StorRet createLogDrv(
		int           iAdapterID,
		int           iArrayID,
		Vector        vDeviceID,
		int           iBLDId,
		int           iDevDataSpace,
		int           iRaidLevel,
		int           iArrayType)
	{
		// Set only when this call creates the array, so a failed space check knows to discard it
		// again.
		boolean isNewArray = false;
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
		{
			return new StorRet(
				-2,
				0,
				0,
				0,
				0,
				1);
		}

		//=========================
		// see if BLD ID is used
		if (adapter.getLogicalDrive(iBLDId) != null)
		{
			return new StorRet(
					-2,
					0,
					0,
					0,
					0,
					2);
		}

		//==================================
		// make sure all physical drives exist
		Vector physDevs = 
			adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDsFilter(vDeviceID));
				
		// An empty list, or any ID that matches no device, gives detail 3 before any array is
		// touched.
		if ((vDeviceID.isEmpty()) ||
			(vDeviceID.size() != physDevs.size()))
			return new StorRet(
				-2,
				0,
				0,
				0,
				0,
				3);
				
		//=========================================
		// create array if it doesnt exist
		BasicArray array = null;

		//==============================================
		// get array

		switch (iArrayType)
		{
			// Type 2 looks first among the adapter's sub arrays, then in its new-sub-array list,
			// and creates an array only if both miss. A created one is registered with
			// addNewSubArray instead of being parented to the arrays container.
			case 2:
				array = adapter.getSubArray(iArrayID);

				if (array == null)
					array = adapter.getNewSubArray(iArrayID);

				if (array == null)
				{
					isNewArray = true;
					array = new SimulatedBasicArray(adapter, iArrayID, 
						0, 0, null);
					adapter.addNewSubArray(array);
				}
					
				break;
			default:
				// Any other type uses a basic array. If it is absent, one is created and attached
				// to the adapter's arrays container.
				array = adapter.getBasicArray(iArrayID);
		
				if (array == null)
				{
					//===========================================
					// create the array if it is not available
						
					array = new SimulatedBasicArray(adapter, iArrayID, 0,0);
					
					array.setParent(adapter.getArraysContainer(), true);
					
					isNewArray = true;
				}
		}

		//=========================================
		// associate phys drives
		boolean foreignDrive = false;
		// Drives joined to the array by this call, kept so that a failed space check on an
		// existing array can release exactly these.
		Vector addedDrives = new Vector();
		Enumeration enumDrives = physDevs.elements();

		// Drives already in this array are left alone. A drive in another array sets foreignDrive,
		// which fails the call only after the loop has joined the free drives; hence the rollback
		// below.
		while (enumDrives.hasMoreElements())
		{
			//=================================
			// get next drive
			SimulatedHardDrive drive = (SimulatedHardDrive)enumDrives.nextElement();
			
			//======================
			// if not in an array yet, make it a member

			if (drive.getArray() == null)
			{
				// A free drive is linked to the array and set to state 137, and the array stores a
				// clone of it. From here on, the adapter's drive and the array's copy are separate
				// objects.
				drive.setArray(array);
				drive.setState(137);
				array.add((SimulatedHardDrive)drive.clone());
				addedDrives.addElement(drive);
			}
			else if (drive.getArray() != array)
				foreignDrive = true;
		}
		// Adding drives resized the array as if it held no logical drive.
		array.updateFreeSpace();

		//=========================
		// get parity size
	 	int iSize                   = iDevDataSpace;
	 	int iSizePartity   = 0;
		int iParity = 0;
		
		// Levels 1 and 11 mirror the full size. Levels 5 and 94 divide by the drive count minus
		// one, so 1000 on three drives gives 500. Level 52 divides by the drive count minus two
		// and counts that amount twice through iSizePartity. Levels 5 and 94 need at least two
		// drives and level 52 needs three, or the divisor is zero.
		switch (iRaidLevel)
		{
			case 1:
			case 11:
				iParity = iSize;
				break;
			case 5:
			case 94:
				iParity = iSize / (physDevs.size() - 1);
				break;
			case 52:
				iParity = iSize / (physDevs.size() - 2);
				iSizePartity = iParity;
				break;
			default:
				iParity = 0;
		}

		// The 2048 factor is applied in long arithmetic, so the product cannot overflow an int.
		// RAID 5 with 1000 on three drives gives 2048 * 1500 / 3 = 1,024,000; RAID 1 with 1000 on
		// two drives gives 2048 * 2000 / 2 = 2,048,000.
		long  lChunkSize = (2048L * (iSize + iParity + iSizePartity)) / physDevs.size();

		//===============
		// check to see if space is available
		if (foreignDrive || iSize + iParity + iSizePartity > array.getFreeSpace())
		{
			// The call fails on a foreign drive or when data plus parity exceeds the array's free
			// space; RAID 5 needing 1500 against 1400 free gives detail 4. A new array is dropped
			// from wherever it was registered, and each listed drive linked to it is unlinked and
			// set to state 129.
			if (isNewArray)
			{
				//===============================================
				// if array is new, delete it
				if (iArrayType == 2)
				{
					adapter.removeNewSubArray(array.getID());
				}
				else
					adapter.removeArray(array);
					
				//===============================================
				// release all drives again
				Enumeration enumArrays = physDevs.elements();
				
				while (enumArrays.hasMoreElements())
				{
					SimulatedHardDrive fail = 
						(SimulatedHardDrive)enumArrays.nextElement();
					
					// Drives that belong to another array are skipped, so only the drives this
					// call linked are released.
					if (fail.getArray() != array) continue;
					fail.setArray(null);
					fail.setState(129);
				}
			}
			else
			{
				//===============================================
				// an existing array gives back the drives added above
				Enumeration enumAdded = addedDrives.elements();
				
				// An existing array keeps its earlier drives. Only this call's additions are
				// unlinked, set back to state 129 and removed, and free space is then recomputed
				// without them.
				while (enumAdded.hasMoreElements())
				{
					SimulatedHardDrive fail = 
						(SimulatedHardDrive)enumAdded.nextElement();
					
					fail.setArray(null);
					fail.setState(129);
					((SimulatedBasicArray)array).remove(fail);
				}
				array.updateFreeSpace();
			}
			
			// When a foreign drive and a space shortfall occur together, detail 3 is reported
			// rather than 4.
			return new StorRet(
				-2,
				0,
				0,
				0,
				0,
				foreignDrive ? 3 : 4);
		}

		// One timestamp, formatted with the application's date pattern, becomes the new drive's
		// creation date.
		Calendar c = new GregorianCalendar();

		//=================================
		// existing drives are no longer the last in the array
		Enumeration enumLDs = array.getLogicalDriveCollection(null).elements();
		
		// Logical drives already in the array lose their last-drive flag, since the new drive is
		// added after them.
		while (enumLDs.hasMoreElements())
			((SimulatedBasicLogicalDrive)enumLDs.nextElement()).setLastDriveInArray(false);

		SimulatedBasicLogicalDrive ld = new SimulatedBasicLogicalDrive(
			adapter,
			/*array*/ array,
			/*id*/ iBLDId,
			/*state*/ 3,
			/*raidLevel*/ iRaidLevel,
			/*dataSpace*/ iDevDataSpace,
			/*paritySpace*/ iParity,
			/*createDate*/ new SimpleDateFormat(JCRMUtil.getDateFormatString()).
				format(c.getTime()),
			/*hasFailed*/ false,
			/*percentOptimized*/ 0,
			/*percentInit*/ 0,
			/*isRebuilding*/ false,
			/*canModify*/ true,
			/*isBlocked*/ false,
			/*canFlashCopy*/ true,
			/*encExport*/ null);
		// Free space is recomputed after the new drive is added, so it reflects that drive.
		array.add(ld);
		((SimulatedBasicArray)array).updateFreeSpace();
		
		enumDrives = physDevs.elements();

		// Each listed device contributes one chunk of lChunkSize to the new drive, in the order
		// the adapter returned the devices.
		while (enumDrives.hasMoreElements())
			ld.add(
				((SimulatedHardDrive)enumDrives.nextElement()).createChunk(lChunkSize));

		//=================================
		// only add NORMAL logical drives, not spanned ones
		if (iArrayType != 2)
			((BasicLogicalDrive)ld.clone()).setParent(adapter.getLogicalDrivesContainer(), true);

		// Sorting happens before the table rebuild. Type-2 drives are not in the adapter's logical
		// drives container; they reach the SLD table through the new-sub-array list instead.
		adapter.sortAllChildren();
		
		//=================================
		// initialize ld tables for the adap
		
		adapter.setHLDTable((LdTable)(getVirtDevLdTable(iAdapterID, 1).lastElement()));
		adapter.setSLDTable((LdTable)(getVirtDevLdTable(iAdapterID, 2).lastElement()));
		
		return new StorRet(0);
	}
		
	/**
	 * Clears every array through the adapter. The LD tables are not rebuilt here.
	 */
	public StorRet deleteAllArrays(int iAdapterID)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);
			
		if (adapter == null)
			return new StorRet(-2);
		else
		{
			adapter.removeAllArrays();
			
			return new StorRet(0);
		}
	}

	/**
	 * Looks the ID up among basic arrays only. deleteSpannedArray covers spanned ones, and both
	 * remove through the same removeArray call.
	 */
	public StorRet deleteArray(int iAdapterID, int arrayID)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);
			
		if (adapter == null)
			return new StorRet(-2);
			
		BasicArray array = adapter.getBasicArray(arrayID);
			
		if (array == null)
			return new StorRet(-2);
		else
		{
			adapter.removeArray(array);

			return new StorRet(0);
		}
	}

	public StorRet deleteSpannedArray(int iAdapterID, int spannedArrayID)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);

		if (adapter == null)
			return new StorRet(-2);

		SpannedArray array = adapter.getSpannedArray(spannedArrayID);

		if (array == null)
			return new StorRet(-2);
		else
		{
			adapter.removeArray(array);
			
			return new StorRet(0);
		}
	}
	
	/**
	 * Removes a basic or spanned logical drive through the matching removeLogicalDrive overload. A
	 * logical drive of any other class is left in place, yet the call still reports 0.
	 */
	public StorRet deleteLogDrv(
		int           iAdapterID,
		int           iLogDevId)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);
			
		if (adapter == null)
			return new StorRet(-2);
			
		LogicalDrive ld = adapter.getLogicalDrive(iLogDevId);
		
		//===========================
		// see if drive was not found
		if (ld == null)
			return new StorRet(-2);
		//=========================================
		// remove the drive, based on BLD or HLD
		else if (ld instanceof BasicLogicalDrive)
			adapter.removeLogicalDrive((BasicLogicalDrive)ld);
		else if (ld instanceof HLogicalDrive)
			adapter.removeLogicalDrive((HLogicalDrive)ld);
		
		return new StorRet(0);
	}
	
	/**
	 * The scrub option has no effect; the call is handled exactly like deleteLogDrv.
	 */
	public StorRet deleteLogDrvOption(
		int iAdapterID,
		int iLogDevId,
		short iScrubLd)
	{
		return deleteLogDrv(iAdapterID, iLogDevId);
	}

	/**
	 * Empty, as the simulation holds only Java objects.
	 */
	public void destructDllObject()
	{		
	}
	
	/**
	 * Self-test start is not simulated and returns -1 for every request, in line with
	 * getDriveSelfTestSupported returning false.
	 */
	public StorRet driveSelfTest(
		Vector selfTestParams,
		short  numHardDrives,
		short  ignoreOffLineData,
		short  iSelfTestOption)
	{
		return new StorRet(-1);
	}
	
	/**
	 * Event-log erase is not simulated and returns -1 for any adapter.
	 */
	public StorRet eraseAdapterEventLog(
		int            iAdapterID,
		short          iLogDest)
	{
		return new StorRet(-1);
	}
	
	/**
	 * Failover is not simulated and returns -1 for any adapter.
	 */
	public StorRet failActiveToPassive(
		int iAdapterID)
	{
		return new StorRet(-1);
	}
	
	/**
	 * Reports a default, empty slot object.
	 */
	public HotPCISlots findHotPCISlots()
	{
		return new HotPCISlots();
	}
	
	/**
	 * Returns a result with code -1 and no block set, whatever the adapter, device or log ID.
	 */
	public ByteBlkRet getAdapterEventLog(
		int            iAdapterID,
		int            iDeviceID,
		short          iLogID)
	{
		ByteBlkRet bbr = new ByteBlkRet();
		
		bbr.setRet(new StorRet(-1));
		
		return bbr;
	}
	
	/**
	 * Vector.clone is shallow. Callers may add or remove entries without changing this object's
	 * list, but the adapter objects themselves are shared.
	 */
	public Vector getAdapters()
	{
		return (Vector)adapters.clone();
	}
	
	/**
	 * Battery-backed cache data is not simulated; callers receive null.
	 */
	public BBCacheInfo getBBCacheInfo(
		int iAdapterID)
	{
		return null;
	}
	
	/**
	 * Builds a new RaidSystem on each call. It renumbers every adapter to its vector index, adds
	 * them, updates the overall status, records it with setLastOverallStatus and returns a clone.
	 * With no adapters it returns the empty system early, leaving the recorded status unchanged.
	 */
	public RaidSystem getConfig()
	{
		RaidSystem system = new RaidSystem(
			serverName,
			operatingSystem,
			operatingSystemVersion);
		
		if (adapters.size() == 0) return system;
		
		for (int i = 0; i < adapters.size(); i++)
		{
			Adapter adapter = (Adapter)adapters.elementAt(i);
			
			// IDs are rewritten on every call so they match the index getAdapter uses.
			adapter.setID(i);
			
			system.add(adapter);
		}
		
		system.updateOverallStatus(true);
		
		setLastOverallStatus(system.getOverallStatus());
		
		return (RaidSystem)system.clone();
	}
	
	/**
	 * Gives the same result as getConfig.
	 */
	public RaidSystem getConfigAll()
	{
		return getConfig();
	}
	
	/**
	 * Self-test logs are not simulated: code -1 and no block.
	 */
	public ByteBlkRet getDriveSelfTestLog(DeviceID deviceID)
	{
		ByteBlkRet bbr = new ByteBlkRet();
		
		bbr.setRet(new StorRet(-1));
		
		return bbr;
	}
	
	/**
	 * Reports progress value -1 for every device.
	 */
	public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID deviceID)
	{
		return new HardDriveSelfTestProgress(
			-1);
	}
	
	/**
	 * Returns 0 for every device and for either value of isInternal.
	 */
	public int getDriveSelfTestResult(DeviceID deviceID, boolean isInternal)
	{
		return 0;
	}
	
	public boolean getDriveSelfTestSupported(DeviceID deviceID)
	{
		return false;
	}
	
	/**
	 * Returns the fixed text "driver" for every adapter ID, existing or not.
	 */
	public String getDeviceDriverVersion(int iAdapterID)
	{
		return "driver";
	}
	
	/**
	 * Returns the fixed text "cluster dll" for every adapter ID.
	 */
	public String getClusterDllVersion(int iAdapterID)
	{
		return "cluster dll";
	}
	
	/**
	 * The cluster bit is 1 when adapter setting 4 is enabled. Both host IDs come from
	 * String.getBytes, which uses the platform default charset. Returns null for an unknown
	 * adapter.
	 */
	public FailoverInfo getFailoverInfo(int iAdapterID)
	{
		ServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) return null;
		
		FailoverInfo info = new FailoverInfo();
		
		info.lClusterBit = adapter.hasEnabled(4) ? 1L : 0L;
		info.baHostId = adapter.getHostID().getBytes();
		info.baPartnerHostId = adapter.getClusterPartnerID().getBytes();
		
		return info;
	}
	
	/**
	 * Returns the ID of the array's first logical drive with code 0. An unknown adapter or array,
	 * or an array without logical drives, gives -2 with the address left at its defaults.
	 */
	public AddrRet getFirstVirtDev(
		int     iAdapterID,
		int     iArrayID)
	{
		AddrRet ar = new AddrRet();
		StorAddr addr = new StorAddr();
		StorRet ret = new StorRet(0);
		
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) ret = new StorRet(-2);
		else
		{
			Array array = adapter.getArray(iArrayID);
			
			if (array == null) ret = new StorRet(-2);
			else
			{
				Vector lds = array.getLogicalDriveCollection(null);
				
				if (lds.isEmpty())
					ret = new StorRet(-2);
				else
					addr.iVirtDevID = ((LogicalDrive)lds.firstElement()).getID();
			}
		}
		
		ar.setRet(ret);
		ar.setAddr(addr);
		
		return ar;
	}
	
	/**
	 * Reports default progress with code 0 for any adapter ID.
	 */
	public ProgressRet getFlashCopyStatus(
		int     iAdapterID)
	{
		ProgressRet pr = new ProgressRet();
		
		pr.setRet(new StorRet(0));
		pr.setProgress(new Progress());
		
		return pr;
	}
	
	/**
	 * Returns a default status object for any adapter ID.
	 */
	public HardDriveStatus getHardDriveStatus(int iAdapterID)
	{
		return new HardDriveStatus();
	}
	
	/**
	 * Returns 2 for every device; the matching setter is not simulated.
	 */
	public int getHardDriveWriteCacheEnable(DeviceID deviceID)
	{
		return 2;
	}
	
	/**
	 * Returns null for an unknown adapter, otherwise whatever the adapter holds as its initiator
	 * IDs.
	 */
	public InitiatorIDs getInitiatorIDs(int iAdapterID)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) return null;
		
		return adapter.getInitiatorIDs();
	}

	/**
	 * Succeeds for any adapter ID without recording anything.
	 */
	public StorRet timeStampFirmware(
		int     iAdapterID)
	{
		StorRet sr = new StorRet();
		sr.iReturnCode = 0;
		return sr;
	}
	
	/**
	 * Returns 2 for any adapter ID without comparing versions.
	 */
	public int checkCodeVersions(
		int iAdapterID)
	{
		return 2;
	}
	
	/**
	 * Mirrors getFirstVirtDev but takes the array's last logical drive, with the same -2 cases.
	 */
	public AddrRet getLastVirtDev(
		int     iAdapterID,
		int     iArrayID)
	{
		AddrRet ar = new AddrRet();
		StorAddr addr = new StorAddr();
		StorRet ret = new StorRet(0);
		
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) ret = new StorRet(-2);
		else
		{
			Array array = adapter.getArray(iArrayID);
			
			if (array == null) ret = new StorRet(-2);
			else
			{
				Vector lds = array.getLogicalDriveCollection(null);
				
				if (lds.isEmpty())
					ret = new StorRet(-2);
				else
					addr.iVirtDevID = ((LogicalDrive)lds.lastElement()).getID();
			}
		}
		
		ar.setRet(ret);
		ar.setAddr(addr);
		
		return ar;
	}
	
	public int getNumAdapters()
	{
		return adapters.size();
	}
	
	public String getOperatingSystem()
	{
		return operatingSystem;
	}
	
	public String getOperatingSystemVersion()
	{
		return operatingSystemVersion;
	}
	
	public RaidSystem getRaidSystem()
	{
		return getConfig();
	}
	
	/**
	 * Code -2 for an unknown adapter, otherwise -1. In both cases a ByteBlk built from the
	 * statistics type is attached.
	 */
	public ByteBlkRet getRaidStatistics(int iAdapterID, int raidStatisticsType)
	{
		StorRet ret = new StorRet(-1);
		
		if (getAdapter(iAdapterID) == null)
			ret = new StorRet(-2);
		
		ByteBlk blk = new ByteBlk(raidStatisticsType);
		
		ByteBlkRet bbr = new ByteBlkRet();
		bbr.setRet(ret);
		bbr.setBlock(blk);
		
		return bbr;
	}
	
	public String getServerName()
	{
		return serverName;
	}
	
	/**
	 * Code -2 for an unknown adapter, otherwise -1. No device ID is filled in.
	 */
	public SharedDevRet getSharedDeviceId(int iAdapterID)
	{
		StorRet ret = new StorRet(-1);
		
		if (getAdapter(iAdapterID) == null)
			ret = new StorRet(-2);
		
		SharedDevRet sdr = new SharedDevRet();
		sdr.setRet(ret);
		
		return sdr;
	}
	
	/**
	 * Power is looked up by the adapter's own physical slot, and iSlotID is not used. Code 0
	 * carries 1 for on or 0 for off in iSignedReturnValue. An unknown adapter or a slot with no
	 * entry gives -2.
	 */
	public StorRet getSlotPowerState(int iAdapterID, int iSlotID)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) return new StorRet(-2);
		
		Object power =
			slotPower.get(new Integer(adapter.getPhysicalSlot()));
				
		if (power == null)
			return new StorRet(-2);
		else
		{
			boolean onOff = ((Boolean)power).booleanValue();
			
			StorRet sr = new StorRet(0);
			sr.iSignedReturnValue = onOff ? 1 : 0;
			return sr;
		}
	}
	
	/**
	 * The version text is the client version followed by "*700".
	 */
	public String getVersion()
	{
		return new StringBuffer().
			append(JCRM_USER_VERSION).
			append("*").
			append("700").toString();
	}

	/**
	 * Returns a two-element Vector: index 0 holds the StorRet and index 1 an LdTable sized by the
	 * shared limits. Type 1 holds each logical drive of the adapter's container, keyed by ID. Type
	 * 2 holds basic drives only, expanding each spanned drive into its sub drives and adding the
	 * first drive of each pending new sub array. An unknown adapter or any other type gives an
	 * empty table, with -2 only for the unknown adapter.
	 */
	public Vector getVirtDevLdTable(
		int iAdapterID,
		int iLdtType)
	{
		StorRet ret = new StorRet(0);
		
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			ret = new StorRet(-2);
		
		LdTable ldt = new LdTable(limits);
		
		if (adapter != null)
		switch (iLdtType)
		{
			case 1:
				// Sorting first makes the table follow the adapter's ordering of drives.
				adapter.sortAllChildren();
				Enumeration enumLDs = 
					adapter.getLogicalDriveCollection(null).elements();

				while (enumLDs.hasMoreElements())
				{
					LogicalDrive ld = (LogicalDrive)enumLDs.nextElement();
					
					if (ld instanceof SimulatedBasicLogicalDrive)
						ldt.setVirtDrv(ld.getID(), 
							((SimulatedBasicLogicalDrive)ld).toVirtDrvParms());
					else if (ld instanceof SimulatedHLogicalDrive)
						ldt.setVirtDrv(
							((SimulatedHLogicalDrive)ld).getID(),
							((SimulatedHLogicalDrive)ld).toVirtDrvParms());
				}
				break;
			case 2:
				adapter.sortAllChildren();
				enumLDs = adapter.getLogicalDriveCollection(null).elements();

				while (enumLDs.hasMoreElements())
				{
					LogicalDrive ld = (LogicalDrive)enumLDs.nextElement();
					
					if (ld instanceof SimulatedBasicLogicalDrive)
						ldt.setVirtDrv(ld.getID(), 
							((SimulatedBasicLogicalDrive)ld).toVirtDrvParms());
					else if (ld instanceof SimulatedHLogicalDrive)
					{
						Enumeration enumSubLDs = 
							((SimulatedHLogicalDrive)ld).enumerateSubLogicalDrives();
						
						while (enumSubLDs.hasMoreElements())
						{
							SimulatedBasicLogicalDrive subLD = 
								(SimulatedBasicLogicalDrive)enumSubLDs.nextElement();
							
							ldt.setVirtDrv(subLD.getID(), 
								subLD.toVirtDrvParms());
								
						}
					}
				}
				
				//===============================
				// add the blds of all new sub arrays
				Enumeration enumArrays = adapter.enumerateNewSubArrays();
				
				while (enumArrays.hasMoreElements())
				{
					Array subArray = 
						(Array)enumArrays.nextElement();
					
					// Only the first logical drive of each pending sub array is entered. A sub
					// array with none adds nothing, because instanceof is false for null.
					LogicalDrive ld = subArray.getFirstLogicalDrive();
					
					if (ld instanceof SimulatedBasicLogicalDrive)
						ldt.setVirtDrv(ld.getID(),
							((SimulatedBasicLogicalDrive)ld).toVirtDrvParms());
				}
				break;
		}

		Vector v = new Vector();
		v.addElement(ret);
		v.addElement(ldt);

		return v;
	}
	
	/**
	 * Stores the rebuild choice as adapter setting 101.
	 */
	public StorRet hotSwapRebuild(int iAdapterID, boolean rebuild)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setEnabled(101, rebuild);
		
		return new StorRet(0);
	}
	
	/**
	 * Only checks that the adapter and the logical drive exist; no identify state is kept.
	 */
	public StorRet identifyLogicalDrive(
		int           iAdapterID,
		int           iLogicalDrive,
		short         iIdentifyBits)
	{
		Adapter adapter = getAdapter(iAdapterID);
	
		if (adapter == null) return new StorRet(-2);
		if (adapter.getLogicalDrive(iLogicalDrive) == null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}
	
	/**
	 * Only checks that the adapter exists and that some physical device matches deviceID.
	 */
	public StorRet identifyPhysicalDrive(
		DeviceID deviceID, short iIdentifyBits)
	{
		Adapter adapter = getAdapter(deviceID.getAdapterID());
	
		if (adapter == null) return new StorRet(-2);
		if (adapter.getPhysicalDeviceCollection(
			new PhysicalDevice_DeviceIDFilter(deviceID)).isEmpty())
			return new StorRet(-2);
		
		return new StorRet(0);
	}
	
	/**
	 * Succeeds for any existing adapter; nothing is stopped or stored.
	 */
	public StorRet identifyStop(
		int           iAdapterID)
	{
		if (getAdapter(iAdapterID) == null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}
	
	/**
	 * The array is reached through the logical drive whose ID equals iArrayID and must be a
	 * simulated basic array. An empty list or any unknown device ID gives -2. Listed drives join
	 * the array, logical drive sizes stay as they are, and free space is recomputed.
	 */
	public StorRet increaseArraySize(
		int iAdapterID,
		short iArrayID,
		Vector vDeviceID)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) return new StorRet(-2);
	
		LogicalDrive ld = adapter.getLogicalDrive(iArrayID);
		
		if (ld == null) return new StorRet(-2);
		
		//======================
		// get array not null
		SimulatedBasicArray array = 
			(ld.getArray() instanceof SimulatedBasicArray) ? 
			(SimulatedBasicArray)ld.getArray() : null;
		
		if (array == null) return new StorRet(-2);

		//===============
		// get devices and make sure they exist
		Vector physDevs = 
			adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDsFilter(vDeviceID));

		if ((vDeviceID.isEmpty()) ||
			(vDeviceID.size() != physDevs.size()))
			return new StorRet(-2);

		//===================
		// add each device to array if it exists
		Enumeration enumDevices =
			adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
			
		// Walks the adapter's type-0 devices and joins those named in vDeviceID, matching by
		// DeviceID equality. The array again receives a clone while the adapter keeps the
		// original.
		while (enumDevices.hasMoreElements())
		{
			SimulatedHardDrive drive = (SimulatedHardDrive)enumDevices.nextElement();
			
			if (vDeviceID.contains(drive.toDeviceID()))
			{
				drive.setArray(array);
				drive.setState(137);
				array.add((SimulatedHardDrive)drive.clone());
			}
		}

		//===============
		// update free space
		array.updateFreeSpace();

		//===================================
		// resort drives
		adapter.sortAllChildren();
		
		return new StorRet(0);
	}

	/**
	 * Works like increaseArraySize, but also grows every filter-type-1 logical drive in the array
	 * in proportion to the new drive count and recomputes its parity. Each change is mirrored onto
	 * the adapter-level copy with the same ID.
	 */
	public StorRet increaseVirtDevSizes(
		int iAdapterID,
		short iArrayID,
		Vector vDeviceID)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) return new StorRet(-2);
	
		LogicalDrive ld = adapter.getLogicalDrive(iArrayID);
		
		if (ld == null) return new StorRet(-2);
		
		//======================
		// get array not null
		SimulatedBasicArray array = 
			(ld.getArray() instanceof SimulatedBasicArray) ? 
			(SimulatedBasicArray)ld.getArray() : null;
		
		if (array == null) return new StorRet(-2);

		//===============
		// get devices and make sure they exist
		Vector physDevs = 
			adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDsFilter(vDeviceID));

		if ((vDeviceID.isEmpty()) ||
			(vDeviceID.size() != physDevs.size()))
			return new StorRet(-2);

		// Drive count before the new drives join, used as the divisor when scaling data sizes.
		int iArraySize = array.getHardDriveCount();

		//===================
		// add each device to array if it exists
		Enumeration enumDevices =
			adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
			
		while (enumDevices.hasMoreElements())
		{
			SimulatedHardDrive drive = (SimulatedHardDrive)enumDevices.nextElement();
			
			if (vDeviceID.contains(drive.toDeviceID()))
			{
				drive.setArray(array);
				drive.setState(137);
				array.add((SimulatedHardDrive)drive.clone());
			}
		}

		//=============================================
		// modify size of each logical drive
		Enumeration enumLDs = 
			array.getLogicalDriveCollection(
				new LogicalDriveTypeFilter(1)).elements();

		while (enumLDs.hasMoreElements())
		{
			//=================================
			// divide data space by old size
			// and multiple by new size
			// also update parity size
			
			SimulatedBasicLogicalDrive b = 
				(SimulatedBasicLogicalDrive)enumLDs.nextElement();
					
			// Multiplying before dividing keeps precision: 900 on three drives growing to four
			// becomes 900 * 4 / 3 = 1200. The product must fit in an int.
			int iNewDataSize = b.getDataSpace() * 
				array.getHardDriveCount() / iArraySize;
				
			// Parity is computed from the new, grown data size.
			int iNewParitySize =
				RaidLevel.calculateParitySizeFromData(
					iNewDataSize,
					array.getPhysicalDeviceCollection(null).size(),
					b.getRaidLevel());
			
			b.setDataSpace(iNewDataSize);
			b.setParitySpace(iNewParitySize);

			//=============================
			// set raid level
			// if it is raid1 but now has more than 2 drives in array,
			// then change raid level to 1E
			if ((b.getRaidLevel() == 1) &&
				(array.getHardDriveCount() > 2))
				b.setRaidLevel(11);

			// The array's copy and the adapter container's copy are separate objects, so the
			// adapter copy is updated too. A drive with no adapter copy is skipped.
			SimulatedBasicLogicalDrive abasicld = (SimulatedBasicLogicalDrive)
				(adapter.getBasicLogicalDrive(b.getID()));
			
			if (abasicld == null) continue;

			abasicld.setDataSpace(iNewDataSize);
			abasicld.setParitySpace(iNewParitySize);
			abasicld.setRaidLevel(b.getRaidLevel());
		}

		//===============
		// update free space
		array.updateFreeSpace();

		//===================================
		// resort drives
		adapter.sortAllChildren();
		
		return new StorRet(0);
	}

	/**
	 * Only checks that the adapter and the logical drive exist.
	 */
	public StorRet initializeVirtDev(
		int iAdapterID,
		int iLogicalDrive)
	{
		Adapter adapter = getAdapter(iAdapterID);
	
		if (adapter == null) return new StorRet(-2);
		if (adapter.getLogicalDrive(iLogicalDrive) == null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}

	/**
	 * Code 0 when the adapter's device ID collection contains deviceID by equality, otherwise -9.
	 * The adapter for the device must exist.
	 */
	public StorRet isDeviceResponding(DeviceID deviceID)
	{
		if (getAdapter(deviceID.getAdapterID()).
			getPhysicalDeviceIDCollection(null).contains(deviceID))
			return new StorRet(0);
		else
			return new StorRet(-9);
	}
	
	/**
	 * Existence check only; no merge state is kept.
	 */
	public StorRet mergeLogicalDrive(
		int     iAdapterID,
		short   iMergeGroup,
		boolean bShared)
	{
		if (getAdapter(iAdapterID) == null)
			return new StorRet(-2);
		
		return new StorRet(0);		
	}

	/**
	 * Changes the RAID level of every filter-type-1 logical drive in the array that holds logical
	 * drive iArrayID. Supported moves are 0, 1 or 94 to 5, and 5 to 0. Listed drives join the
	 * array when moving from 0 or 1 to 5, and leave it when moving from 5 to 0. Detail codes 1 to
	 * 9 identify which check failed.
	 */
	public StorRet modifyArrayRaidLevel(
		int iAdapterID,
		int iArrayID,
		short iRaidLevel,
		Vector vDeviceID)	
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null) 
			return new StorRet(-2, 0, 0, 0, 1);
	
		LogicalDrive ld = adapter.getLogicalDrive(iArrayID);
		
		if (ld == null) 
			return new StorRet(-2, 0, 0, 0, 2);
		
		//======================
		// get array not null
		SimulatedBasicArray array = 
			(ld.getArray() instanceof SimulatedBasicArray) ? 
			(SimulatedBasicArray)ld.getArray() : null;
		
		if (array == null) 
			return new StorRet(-2, 0, 0, 0, 3);

		//===============
		// get devices and make sure they exist
		Vector physDevs = 
			adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDsFilter(vDeviceID));

		// Unlike createLogDrv and increaseArraySize, an empty device list passes this check.
		// Detail 4 means some listed ID matched no device.
		if (vDeviceID.size() != physDevs.size())
			return new StorRet(-2, 0, 0, 0, 4);

		int iOldRaidLevel = 0;
		int iNewRaidLevel = 0;

		//===========================
		// determine raid level type of call
		// supported: 0=>5, 1=>5, 1E=>5, 5=>0
		
		switch (iRaidLevel)
		{
			// A target of 1 is refused with detail 6. A target of 5 from any level other than 0, 1
			// or 94 gives 7, a target of 0 from anything but 5 gives 5, and any other target gives
			// 8. The inner code set here selects the branch of the second switch.
			case 1:
				return new StorRet(-2, 0, 0, 0, 6);
			case 5:
				switch (ld.getRaidLevel())
				{
					case 0:
						iOldRaidLevel = 3; //0r5id
						iNewRaidLevel = 5;
						break;
					case 1:
						iOldRaidLevel = 5; //5id
						iNewRaidLevel = 5;
						break;
					case 94:
						iOldRaidLevel = 7; //5ide
						iNewRaidLevel = 5;
						break;
					default:
						return new StorRet(-2, 0, 0, 0, 7);
				}
				break;
			case 0:
				if (ld.getRaidLevel() == 5)
				{
					iOldRaidLevel = 4; //5r0
					iNewRaidLevel = 0;
				}
				else
					return new StorRet(-2, 0, 0, 0, 5);
				break;
			default:
				return new StorRet(-2, 0, 0, 0, 8);
		}

		//=========================
		// change raid level type if necessary
	 	array.getHardDriveCount();
	 	
		// Codes 3 and 5 join the listed type-0 devices to the array, as in increaseArraySize. Code
		// 7 changes no drives. Code 4 unlinks the listed devices, sets them to state 129 and
		// removes them from the array.
		switch (iOldRaidLevel)
		{
			case 3:
			case 5:
			//======================
			// handle 0r5id 5id
			
	 		iNewRaidLevel = 5;
	 		
	 		//===============
			//
			// add each device to array if it exists
			Enumeration enumDevices =
				adapter.getPhysicalDeviceCollection(
					new PhysicalDeviceTypeFilter(
						0)).elements();

			while (enumDevices.hasMoreElements())
			{
				SimulatedHardDrive drive = 
					(SimulatedHardDrive)enumDevices.nextElement();

				if (vDeviceID.contains(drive.toDeviceID()))
				{
					drive.setArray(array);
					drive.setState(137);
					array.add((SimulatedHardDrive)drive.clone());

				}
			}

			break;
	 		
			case 7:
			//======================
			// handle 5ide
			iNewRaidLevel = 5;
			break;
			
			case 4:
			//======================
			// handle 5r0
			
	 		iNewRaidLevel = 0;
	 		
	 		//===============
			//
			// remove each device from array if it exists
			enumDevices = adapter.getPhysicalDeviceCollection(
				new PhysicalDeviceTypeFilter(
					0)).elements();

			while (enumDevices.hasMoreElements())
			{
				SimulatedHardDrive drive = (SimulatedHardDrive)enumDevices.nextElement();


				if (vDeviceID.contains(drive.toDeviceID()))
				{
					drive.setArray(null);
					drive.setState(129);

					array.remove(drive);
				}
			}

			break;
			
			default:
				return new StorRet(-2, 0, 0, 0, 9);	
		}

		//=============================================
		// modify each logical drive
		Enumeration enumLDs = 
			array.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).
				elements();

		// Each logical drive takes the new level and gets parity computed from its unchanged data
		// size and the array's current device count. The adapter-level copy with the same ID is
		// updated to match.
		while (enumLDs.hasMoreElements())
		{
			//=================================
			// set new raid level and update parity size
			
			SimulatedBasicLogicalDrive b = 
				(SimulatedBasicLogicalDrive)enumLDs.nextElement();

			b.setRaidLevel(iNewRaidLevel);

			int iNewParitySize =
				RaidLevel.calculateParitySizeFromData(
					b.getDataSpace(),
					array.getPhysicalDeviceCollection(null).size(),
					b.getRaidLevel());

			b.setParitySpace(iNewParitySize);

			SimulatedBasicLogicalDrive abasicld = 
				(SimulatedBasicLogicalDrive)(adapter.getBasicLogicalDrive(b.getID()));
			
			if (abasicld == null) continue;

			abasicld.setParitySpace(iNewParitySize);
			abasicld.setRaidLevel(b.getRaidLevel());
		}
		
		//===============
		// update free space
		array.updateFreeSpace();

		//===================================
		// resort drives
		adapter.sortAllChildren();
					
		return new StorRet(0);
	}

	/**
	 * Mode pages are not simulated; returns code -1 with no block.
	 */
	public ByteBlkRet readDevModePage(DeviceID deviceID, int iPage, int iSubpage)
	{
		ByteBlkRet bbr = new ByteBlkRet();
		
		bbr.setRet(new StorRet(-1));
		
		return bbr;
	}
	
	/**
	 * Passes the regeneration flag through to the adapter's own reset.
	 */
	public StorRet resetAdapterRaidConfig(
		int     iAdapterID,
		boolean bStopResumeOnRegen)
	{
		SimulatedServeRaidAdapter adapter = 
			getAdapter(iAdapterID);
			
		if (adapter == null)
			return new StorRet(-2);
		else
		{
			adapter.resetAdapterRaidConfig(bStopResumeOnRegen);
			
			return new StorRet(0);
		}
	}
	
	/**
	 * Succeeds for any cookie without effect.
	 */
	public StorRet resetNewAdapter(int iCookieID)
	{
		return new StorRet(0);
	}
	
	/**
	 * Returns -1 for any adapter.
	 */
	public StorRet restartMigration(int iAdapterID)
	{
		return new StorRet(-1);		
	}
	
	/**
	 * Only simulated SCSI channels keep an initiator ID. A missing channel or a channel of another
	 * class gives -2.
	 */
	public StorRet setAdapChanInitID(
		int     iAdapterID,
		int     iChannelID,
		int iInitiatorID)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		
		Channel channel = adapter.getChannel(iChannelID);
		
		if ((channel == null) || (!(channel instanceof SimulatedSCSIChannel)))
			return new StorRet(-2);
		else
		{
			((SimulatedSCSIChannel)channel).setInitiatorID(iInitiatorID);
			
			return new StorRet(0);
		}
	}
	
	/**
	 * Sets status 1, exactly as blockBadAdapter does.
	 */
	public StorRet setAdapterDefective(int iAdapterID)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		else
		{
			adapter.setStatus(1);
			
			return new StorRet(0);
		}
	}
	
	/**
	 * Existence check only, returning code 0.
	 */
	public StorRet setAdapterRaidConfigFromDevice(int iAdapterID)
	{
		if (getAdapter(iAdapterID) == null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}
	
	/**
	 * Returns -2 for an unknown adapter, otherwise -1.
	 */
	public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID deviceID)
	{
		if (getAdapter(deviceID.getAdapterID()) == null)
			return new StorRet(-2);
		
		return new StorRet(-1);
	}
	
	/**
	 * Copy-back is stored as adapter setting 59.
	 */
	public StorRet setCopyBackMode(int iAdapterID, boolean copyBackEnabled)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setEnabled(59, copyBackEnabled);
		
		return new StorRet(0);
	}
	
	/**
	 * Attendance mode is stored as adapter setting 103.
	 */
	public StorRet setAttendanceMode(int iAdapterID, boolean attendanceMode)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		adapter.setEnabled(103, attendanceMode);
		
		return new StorRet(0);
	}
	
	/**
	 * Setting 102 is enabled only when iBiosMode is 1; any other value disables it.
	 */
	public StorRet setBiosMappingMode(int iAdapterID, short iBiosMode)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setEnabled(102, iBiosMode == 1);
		
		return new StorRet(0);		
	}
	
	/**
	 * The stored partner ID is what getFailoverInfo later converts to bytes.
	 */
	public StorRet setClusterPartnerId(
		int     iAdapterID,
		String  sClusterPartnerId)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setClusterPartnerID(sClusterPartnerId);
		
		return new StorRet(0);		
	}
	
	/**
	 * The speed code is stored only on simulated SCSI channels; a missing channel or one of
	 * another class gives -2.
	 */
	public StorRet setDevXferSpeed(
		int     iAdapterID,
		int     iChannelID,
		int iSpeedCode)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		
		Channel channel = adapter.getChannel(iChannelID);
		
		if ((channel == null) || (!(channel instanceof SimulatedSCSIChannel)))
			return new StorRet(-2);
		else
		{
			((SimulatedSCSIChannel)channel).setTransferSpeed(iSpeedCode);
			
			return new StorRet(0);
		}
	}
	
	/**
	 * Not simulated: returns -1 for any device.
	 */
	public StorRet setHardDriveWriteCacheEnable(DeviceID deviceID, int cacheEnablement)
	{
		return new StorRet(-1);
	}
	
	/**
	 * The host ID set here is read back by getFailoverInfo.
	 */
	public StorRet setHostConfigId(int iAdapterID, String sHostConfigId)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setHostID(sHostConfigId);
		
		return new StorRet(0);
	}
	
	/**
	 * Succeeds without storing anything; slot power is tracked only through setSlotPowerState.
	 */
	public StorRet setHotSwapState(
		int     iAdapterID,
		int     iSlotID,
		boolean bEnabled)
	{
		return new StorRet(0);
	}
	
	/**
	 * Sets the merge group and shared flag on a basic or spanned logical drive. A drive of another
	 * class is not changed, but the call still returns 0.
	 */
	public StorRet setMergeGroupId(
		int iAdapterID,
		int iArrayID,
		short iMergeId,
		boolean bShared)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		
		LogicalDrive array = adapter.getLogicalDrive(iArrayID);
		
		if (array == null)
			return new StorRet(-2);
		
		if (array instanceof SimulatedBasicLogicalDrive)
		{
			((SimulatedBasicLogicalDrive)array).setMergeGroup(iMergeId);
			((SimulatedBasicLogicalDrive)array).setShared(bShared);
		}
		else if (array instanceof SimulatedHLogicalDrive)
		{
			((SimulatedHLogicalDrive)array).setMergeGroup(iMergeId);
			((SimulatedHLogicalDrive)array).setShared(bShared);
		}
		
		return new StorRet(0);
			
	}
	
	/**
	 * Moves one physical drive to a new state when the transition table below allows it. A device
	 * that is not found succeeds only when state 0 is requested and otherwise gives -2. A refused
	 * transition gives -5.
	 */
	public StorRet setPhysDevState(DeviceID deviceID, short iDevState)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(deviceID.getAdapterID());
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);

		Vector physDevs = 
			adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(deviceID));
		
		if (physDevs.isEmpty())
			return new StorRet((iDevState == 0) ? 0 :
				-2);
			
		SimulatedHardDrive drive =
			(SimulatedHardDrive)physDevs.firstElement();
		
		boolean changeable = false;
		
		// allowed transitions from the current state
		switch (drive.getState())
		{
			// A drive in state 129 may go to 1, 133 or 5, and one in 137 only to 8. One in 8 may
			// return to 137 only while it still belongs to an array. States not listed allow no
			// change.
			case 0: changeable = 
				(iDevState == 0) ||
				(iDevState == 129);
			break;
			case 1: changeable =
				(iDevState == 129) ||
				(iDevState == 133) ||
				(iDevState == 5);
			break;
			case 4: changeable =
				(iDevState == 0);
			break;
			case 5:
			case 133: changeable =
				(iDevState == 129) ||
				(iDevState == 133) ||
				(iDevState == 5) ||
				(iDevState == 4);
			break;
			case 8: changeable =
				((iDevState == 137) && (drive.getArray() != null)) ||
				(iDevState == 0);
			break;
			case 129: changeable =
				(iDevState == 1) ||
				(iDevState == 133) ||
				(iDevState == 5);
			break;
			case 137: changeable =
				(iDevState == 8);
			break;
			default: changeable = false;
			break;
		}

		if (!changeable)
		{
			return new StorRet(-5);
		}
		
		// The adapter's drive changes first. The array holds its own clone, found by device ID,
		// which must receive the same state.
		drive.setState(iDevState);
		
		if (drive.getArray() != null)
		{
			Vector arrayDevs = 
				drive.getArray().
					getPhysicalDeviceCollection(
						new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));
			
			if (!arrayDevs.isEmpty())
				((SimulatedHardDrive)arrayDevs.firstElement()).setState(iDevState);
		}

		// Both are recomputed after the two copies change, so they see the new state.
		adapter.refreshHotSpares();
		adapter.updateOverallStatus(true);
		
		return new StorRet(0);
	}
	
	/**
	 * Read-ahead is stored as adapter setting 104.
	 */
	public StorRet setReadAheadMode(int iAdapterID, boolean bEnabled)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setEnabled(104, bEnabled);
		
		return new StorRet(0);
	}
	
	/**
	 * Only 50, 100 and 150 are accepted, mapped to the low, medium and high rate keys. Any other
	 * value gives -2 and leaves the current key in place.
	 */
	public StorRet setRebuildPriority(int iAdapterID, short iRebuildPriority)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		String key = "";
		
		switch (iRebuildPriority)
		{
			case 50: key="infoControllerLow"; break;
			case 100: key="infoControllerMedium"; break;
			case 150: key="infoControllerHigh"; break;
			default:
				return new StorRet(-2);
		}
		
		adapter.setRebuildRateKey(key);
		
		return new StorRet(0);
	}
	
	/**
	 * Returns a default StorRet and does not record the shared ID.
	 */
	public StorRet setSharedDeviceId(DeviceID deviceID, int sharedDeviceId)
	{
		StorAddr addr = new StorAddr();
		addr.iChannelID = deviceID.getChannelID();
		addr.iPhysDevID = deviceID.getDeviceID();
		
		return new StorRet();
	}
	
	/**
	 * Only the adapter's own slot can be switched; any other iSlotID gives -2. After the state is
	 * stored, the call waits two seconds, and an interrupt ends the wait early without being
	 * reported.
	 */
	public StorRet setSlotPowerState(int iAdapterID, int iSlotID, boolean bPowerOn)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		
		if (adapter.getPhysicalSlot() != iSlotID)
			return new StorRet(-2);

		slotPower.put(
			new Integer(adapter.getPhysicalSlot()), 
			new Boolean(bPowerOn));
		
		try { Thread.sleep(2000L); } catch (InterruptedException e) {}
		
		return new StorRet(0);
	}
	
	/**
	 * Stores the value as given; no range is checked here.
	 */
	public StorRet setStripeSliceSize(int iAdapterID, int stripeSliceSize)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		//=========================
		// see if adapter exists
		if (adapter == null)
			return new StorRet(-2);
		
		//=================================
		// set as specified
		adapter.setStripeUnitSize(stripeSliceSize);
		
		return new StorRet(0);
	}
	
	/**
	 * The write policy is applied to basic and spanned logical drives. Any other class is left
	 * unchanged, and the call still returns code 0.
	 */
	public StorRet setWritePolicy(int iAdapterID, int iLogicalDrive, short iPolicy)
	{
		Adapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		
		LogicalDrive array = adapter.getLogicalDrive(iLogicalDrive);
		
		if (array == null)
			return new StorRet(-2);
		
		if (array instanceof SimulatedBasicLogicalDrive)
			((SimulatedBasicLogicalDrive)array).setWriteCacheMode(iPolicy);
		else if (array instanceof SimulatedHLogicalDrive)
			((SimulatedHLogicalDrive)array).setWriteCacheMode(iPolicy);
		
		return new StorRet(0);		
	}
	
	/**
	 * Only checks that the adapter and the logical drive exist.
	 */
	public StorRet synchronizeVirtDev(
		int         iAdapterID,
		int iLogicalDriveID,
		short       iForcedSync)
	{
		Adapter adapter = getAdapter(iAdapterID);
	
		if (adapter == null) return new StorRet(-2);
		if (adapter.getLogicalDrive(iLogicalDriveID) == null)
			return new StorRet(-2);
		
		return new StorRet(0);
		
	}
	
	/**
	 * Returns the adapter to status 0, undoing blockBadAdapter or setAdapterDefective.
	 */
	public StorRet unblockGoodAdapter(int iAdapterID)
	{
		SimulatedServeRaidAdapter adapter = getAdapter(iAdapterID);
		
		if (adapter == null)
			return new StorRet(-2);
		else
		{
			adapter.setStatus(0);
			
			return new StorRet(0);
		}
	}

	/**
	 * Clears the blocked flag on a basic or spanned logical drive. Other classes are left
	 * unchanged, and the call still returns 0.
	 */
	public StorRet unblockVirtDev(int iAdapterID, int iLogicalDriveID)
	{
		Adapter adapter = getAdapter(iAdapterID);
	
		if (adapter == null) return new StorRet(-2);
		
		LogicalDrive ld = adapter.getLogicalDrive(iLogicalDriveID);
	
		if (ld == null) return new StorRet(-2);
		
		if (ld instanceof SimulatedBasicLogicalDrive)
			((SimulatedBasicLogicalDrive)ld).setBlocked(false);
		else if (ld instanceof SimulatedHLogicalDrive)
			((SimulatedHLogicalDrive)ld).setBlocked(false);
		
		return new StorRet(0);
		
	}
	
	/**
	 * Existence check only; no merge state is changed.
	 */
	public StorRet unMergeLogicalDrive(
		int     iAdapterID,
		short    iMergeGroup,
		boolean bShare)
	{
		if (getAdapter(iAdapterID) == null)
			return new StorRet(-2);
		
		return new StorRet(0);		
	}

	/**
	 * Not simulated: returns -1 for any device.
	 */
	public StorRet writeDevModePage(DeviceID deviceID, ByteBlk blkIn, int iPage)
	{
		return new StorRet(-1);
	}
	
	/**
	 * Prints the system tree of a fresh instance. Since no adapters have been added, it shows only
	 * the host and OS data.
	 */
	public static void main(String args[])
	{
		RaidSystem system = new SimulatedServeRaidDataProc().getRaidSystem();
		
		System.out.println(system.toNestedString(0));
	}
}
