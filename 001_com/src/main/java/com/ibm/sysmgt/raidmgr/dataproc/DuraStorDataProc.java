package com.ibm.sysmgt.raidmgr.dataproc;

import com.welralin.smpro.capipm.CapiDataTypes.CapiArrayData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiArrayPartitionData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiChannelParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerEnvironmentalsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiControllerParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiDriveData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiDriveLocationData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiEnvironProcessorData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiEnvironProcessorInfoData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiEventData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFCParamsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFailoverData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiFlexIdData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiHostDescriptorData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiHostTableData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiKnownHostsData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiMemberDriveData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiPartitionRequestData;
import com.welralin.smpro.capipm.CapiDataTypes.CapiScsiParamsData;
import com.welralin.smpro.capipm.CapiPmVar;
import com.welralin.smpro.capipm.JNI.CapiJniInterface;
import com.welralin.smpro.capipm.Queues.CapiMessage;
import com.welralin.smpro.capipm.Queues.CapiPmSharedQueues;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageComponents;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorSpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageHLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.jni.DuraStorRet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InquiryData;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.StorRet;

import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;


public class DuraStorDataProc extends AbstractDataProc implements Constants, Runnable 
{
	
	private boolean DLLPresent=true;
	
	private String serverName;
	private String operatingSystem;
	private String operatingSystemVersion;
	private String devicedriverversion;
	private RaidSystem raidSystem;
	private RaidSystem cachedRaidSystem;
	private int numControllers = 0;
	
	private static CapiJniInterface capiIntf = null;
	private static CapiPmSharedQueues sharedQ = null;

	private Hashtable controllerIdToSubsystemMap = new Hashtable();
	public static final int MAX_CONTROLLERS_PER_ENCLOSURE = 2;
	
	private long controllerHandle;
	private Hashtable lastControllerEvent;
	private Hashtable basicArraysAwaitingLabeling = new Hashtable();
	private Hashtable spannedArraysAwaitingLabeling = new Hashtable();
	private Hashtable logicalDrivesAwaitingLabeling = new Hashtable();
	private Hashtable enclosureIDTable = new Hashtable();
	private Thread timerTickThread;
	private boolean timerTickThreadStopped;
	private long timerTickThreadInterval = 500;  // default at tick once per 1/2 second
	
	/**
	* Creates the CAPI interface, reads the system information and starts the timer tick thread.
	*/
	public DuraStorDataProc()
	{
		sharedQ = new CapiPmSharedQueues();
		capiIntf = new CapiJniInterface();
		
		operatingSystem = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		serverName = JCRMNet.getHostName();
		
		numControllers = (int) capiIntf.getNumberOfControllers(true);

		timerTickThread = new Thread(this,"RaidMan:Agent:CapiTimerTick");
		timerTickThread.start();
		
		lastControllerEvent = new Hashtable();
    }
	
	/**
	* A "quick & dirty" way of telling if the vendor adapter is installed correctly.
	*/
	public boolean isDLLPresent()
    {
		return DLLPresent;
    }
	
	/**
	* Returns a freshly read RaidSystem.
	*/
	public RaidSystem getConfig()
    {
		return getConfiguration(false);
	}

	/**
	* Same as getConfig.
    *
    * @return RaidSystem re-constructed from Adapter at this particular instant
    */
	public RaidSystem getConfigAll()
	{
		return getConfiguration(true);
	}
	
	private synchronized RaidSystem getConfiguration(boolean statusThroughToTreeNodes)
	{
		//first create the SystemDevice (root) node of this tree
		raidSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
		
		if (isDLLPresent() && numControllers != 0)
		{
			Vector controllers = getControllers(raidSystem);
			Vector enclosures = getEnclosures(controllers, raidSystem);

			Enumeration et1 = enclosures.elements();
			while (et1.hasMoreElements())
			{
				DuraStorStorageEnclosure enclos = (DuraStorStorageEnclosure)et1.nextElement();
				enclos.setParent(raidSystem, true);

				// add channels to enclosure
				Vector channels = getChannels(enclos);
				Enumeration et2 = channels.elements();
				while (et2.hasMoreElements())
				{
					DuraStorSCSIChannel channel = (DuraStorSCSIChannel)et2.nextElement();
					channel.setParent(enclos.getPhysicalDrivesContainer(), true);
				}
				
				// add hard drives to enclosure
				getHardDrives(enclos);

				// add capi safte devices to enclosure
				getCapiDriveEnclosures(enclos);
				
			}
			getArrays(controllers);
			
			updateArrayIDs(enclosures);
			updateLogicalDriveIDs(enclosures);
			updateEnclosureIDs(enclosures);
		}
		
		raidSystem.sortAllChildren();
		raidSystem.updateOverallStatus(true);
		setLastOverallStatus(raidSystem.getOverallStatus());
		
		cachedRaidSystem = (RaidSystem) raidSystem.clone();
		
		return raidSystem;
	}


	/**
	* Read info from all the array controllers in the system, skipping duplicate serial numbers
	*/
	private Vector getControllers(RaidSystem raidSystem)
	{
		Hashtable controllerSerialNumbers = new Hashtable();
		Vector controllers = new Vector();  
		
		for (int index = 0; index < numControllers; index++)
		{
			controllerHandle = -1;
			controllerHandle = capiIntf.findNextController(index); 
		
			if (controllerHandle != -1)
			{
				CapiMessage message = capiIntf.syncUpdateController(controllerHandle);
				
				  try {
					  if (message != null && message.getErrorCode() == 0 && 
							!controllerSerialNumbers.containsKey(((CapiControllerData)message.getData()).getSerialNumber())) 
					  {
						  controllers.addElement(new DuraStorController(raidSystem, 513, 0,
					   							getLimits(),(CapiControllerData)message.getData(),controllerHandle));
						  controllerSerialNumbers.put(((CapiControllerData)message.getData()).getSerialNumber(),
						  		((CapiControllerData)message.getData()).getSerialNumber());
					  }	  
				  } catch (Exception e) {
				  	;
				  }
			}
		}

		return controllers;
	}
	
	// returns a Vector of DuraStorStorageEnclosures
	private Vector getEnclosures(Vector controllers, RaidSystem raidSystem)
	{
		Vector enclosures = new Vector();
		
		if (controllers.size() == 0)
			return enclosures;

		controllerIdToSubsystemMap.clear();

		int enclosureIndex = 0;
		// figure out controller pairings and add controllers to enclosures
		Enumeration et1 = controllers.elements();
		while (et1.hasMoreElements())
		{
			DuraStorController controller = (DuraStorController)et1.nextElement();
			
			// skip this one if we've already put it in an enclosure
			if (controllerIdToSubsystemMap.containsKey(controller.getSerialNumber()))
				continue;

			// look for partner
			StorageEnclosure enc = findPartnerController(controller);
			if (enc == null)
			{
				enc = new DuraStorStorageEnclosure(raidSystem, 513, enclosureIndex,
					0,getLimits(),null,new StorageComponents(),controller);
					
				//add hostList to the newly created enclosure
				((DuraStorStorageEnclosure) enc).setHostList(getCapiHostList(controller));
				
				++enclosureIndex;

				controllerIdToSubsystemMap.put(controller.getProductInfo().getSerialNumber(),
					enc);
				enclosures.addElement(enc);
			}

			controller.setParent(enc, true);
		}

		// add placeholder controllers to enclosures with a single living controller
		Enumeration et2 = enclosures.elements();
		while (et2.hasMoreElements())
		{
			StorageEnclosure enc = (StorageEnclosure) (DuraStorStorageEnclosure)et2.nextElement();

			if ( enc.getControllerCount() < MAX_CONTROLLERS_PER_ENCLOSURE)
			{
				DuraStorController dc = (DuraStorController)enc.getAWorkingController();

				// create a placeholder controller for the missing partner
				CapiFailoverData failover = new CapiFailoverData();
				if (dc.getFailoverID() == 1)
					failover.setFailoverId(0);
				else
					failover.setFailoverId(1);

				CapiControllerData cd = new CapiControllerData();
				cd.setFailover(failover);

				CapiControllerParamsData params = new CapiControllerParamsData();
				params.setUtilityPriority(0);
				cd.setControllerParams(params);

				cd.setEnvironmentals(new CapiControllerEnvironmentalsData());

				StorageController controller;
				if (dc.isStandAlone() && dc.getOtherControllerState() != 0)
				{
					controller = new DuraStorController(raidSystem, 513,
							4,
							getLimits(),cd,0);
				}
				else if (dc.getOtherControllerState() == 0
					  && dc.getControllerMode() == 5)
				{
					cd.setSerialNumber( dc.getOtherControllerSerialNumber() );
					cd.setModel(dc.getOtherControllerModel());
					cd.setManufacturer( new String(""));
					controller = new DuraStorController(raidSystem, 513,
							3,
							getLimits(),cd, 0);
				}
				else if (dc.getOtherControllerState() == 0)
				{
					cd.setSerialNumber( dc.getOtherControllerSerialNumber() );
					cd.setModel(dc.getOtherControllerModel());
					cd.setManufacturer( new String(""));
					controller = new DuraStorController(raidSystem, 513,
							6,
							getLimits(),cd,0);
				}
				else if (dc.getOtherControllerState() == 1)
				{
					controller = new DuraStorController(raidSystem, 513,
							7,
							getLimits(),cd,0);
				}
				else if ((dc.getOtherControllerState() == 2) 
					  || (dc.getOtherControllerState() == 3))
				{
					controller = new DuraStorController(raidSystem, 513,
						4,
						getLimits(),cd,0);
				} 
				else 
				{
					controller = new DuraStorController(raidSystem, 513,
							1,
							getLimits(),cd,0);
				}

				controller.setParent(enc,true);
			}
		}

		return enclosures;

	}

	// Returns previously read enclosure of which the other controller
	// is a partner, or null if none or unknown
	private DuraStorStorageEnclosure findPartnerController(DuraStorController controller)
	{
		String partnerSN = controller.getPartnerSerialNumber().trim();
		if (partnerSN.length() == 0)
			return null;

		if (controllerIdToSubsystemMap.containsKey(partnerSN))
			return (DuraStorStorageEnclosure) controllerIdToSubsystemMap.get(partnerSN);
		else
			return null;
	}

	// term channel refers to SCSI channel
	private Vector getChannels(DuraStorStorageEnclosure enc)
	{
		Vector channels = new Vector();
		DuraStorController firstController = (DuraStorController)enc.getAWorkingController();
		if (firstController == null)
			return channels;

		// iterate through each CapiDrive interface and add a Channel to the Export list
		int tempChannelRef = 0;
		Enumeration et = firstController.getCapiDriveInterfaceCollection().elements();
		while (et.hasMoreElements())
		{
			CapiChannelData cd = (CapiChannelData)et.nextElement();
			Channel channel =
				new DuraStorSCSIChannel(enc, cd, tempChannelRef);
			channel.setChannelIndex(tempChannelRef++);
			channels.addElement(channel);
		}
		
		return channels;
	}
	
	
	private void getHardDrives(DuraStorStorageEnclosure enc)
	{
		// collect the drives seen by every working controller, then
		// attach each drive to its channel
		Vector workingControllers = enc.getWorkingControllers();
		Vector hds; 

		hds = new Vector();
		Enumeration et = workingControllers.elements();
		while (et.hasMoreElements())
		{
			DuraStorController con = (DuraStorController)et.nextElement();
			getHardDrives(con, hds);
		}
		et = hds.elements();
		while (et.hasMoreElements())
		{
			HardDrive hd = (HardDrive)et.nextElement();
			hd.setParent(hd.getChannel(), true);
		}
	}

	private void getHardDrives(DuraStorController con, Vector hds)
	{

		CapiDriveData[] capiDriveData	=	getCapiHardDrives(con.getCapiHandle());
		if (capiDriveData == null)
			return;

		for (int i = 0; i < capiDriveData.length; i++)
		{
			CapiDriveData cdd = capiDriveData[i];
			DuraStorHardDrive duraStorHardDrive = new DuraStorHardDrive(con.getEnclosure(),
				con.getEnclosure().getChannelByIndex(cdd.getChannel()),
				cdd.getScsiId(), (int) cdd.getBlockCapacity(),
				mapCapiDriveState(cdd.getDriveUsage()), cdd.getVendor(), cdd.getModel(),
				cdd.getSerialNumber(), cdd.getRevision(), false,
				2, false, false, "", con);
			duraStorHardDrive.setDeviceIndex(con, cdd.getDriveIndex());
			duraStorHardDrive.setDeviceIndex( cdd.getDriveIndex() );
			duraStorHardDrive.setReportUnsupportedDrives(false);

			if (!hds.contains(duraStorHardDrive))
			{
				hds.addElement(duraStorHardDrive);
				if (duraStorHardDrive.getState() == 133)
					(((HardDrive)duraStorHardDrive.clone())).setParent(
						con.getEnclosure().getHotSpareDrivesContainer(), true);
			}
			else
			{
				// drive already seen through the other controller: record this controller's index too
				int index = hds.indexOf(duraStorHardDrive);
				if (index != -1)
				{
					DuraStorHardDrive existingDriveAttachToController = (DuraStorHardDrive)hds.elementAt(index);
					existingDriveAttachToController.setDeviceIndex(con, cdd.getDriveIndex());

					// also update the copy in the hot spare container
					if (duraStorHardDrive.getState() == 133
						&& duraStorHardDrive.getArray() == null)
					{
						Vector exportList = new Vector();
						con.getEnclosure().getHotSpareDrivesContainer().getChild(duraStorHardDrive, exportList);
						if (exportList.size() != 0)
							((DuraStorHardDrive)exportList.elementAt(0)).setDeviceIndex(con, cdd.getDriveIndex());
					}
				}
			}
		}
	}

	
	private int mapCapiDriveState(int driveState)
	{
		switch (driveState)
		{
			case 0:
				return 129;
			case 1:
			case 4:
				return 137;
			case 2:
			case 3:
				return 133;
			case 5:
				return 8;
			default:
				return 0;
		}
	}
	
	private CapiDriveData[] getCapiHardDrives(long handle)
	{
		if (handle == -1)
			return null;
			
		CapiDriveData [] driveData = null;
		CapiMessage msg = capiIntf.syncGetDriveList(handle);
		if (msg.getReplyCode() == 363)
		{
			driveData = (CapiDriveData[])msg.getData();
		}
		return driveData;
	}
	
	/**
	* Read info from all arrays in the system and add as children
	*/
	private void getArrays(Vector controllers)
	{
		Enumeration et1 = controllers.elements();
		while (et1.hasMoreElements())
		{
			DuraStorController controller = (DuraStorController)et1.nextElement();
			
			if (controller.getStatus() != 0)
				continue;
			
			controller.setChildrenVisible(false);
			CapiArrayData[] capiArrays = getCapiArrays(controller.getCapiHandle());
			
			if (capiArrays != null)
			{
				for (int index = 0; index < capiArrays.length; index++)
				{
					CapiArrayData array = capiArrays[index];
					String slotLabel;
					if (array.getPreferredOwner() == 1)
					{
						slotLabel = JCRMUtil.getNLSString("valueControllerSlotA");	
					}
					else
					{
						slotLabel = JCRMUtil.getNLSString("valueControllerSlotB");
					}
					
					if (array.getRaidLevel() == 7 || array.getRaidLevel() == 8 || array.getRaidLevel() == 10)
					{
						int bsize, ssize, fs, num_sa, status2;
						
						num_sa = (int) (array.getNumDrives() / array.getNumDrivesPerLowLevelArray());
						ssize = (int) array.getBlockCapacity() / 2048;
						bsize = ssize + RaidLevel.calculateParitySizeFromData(ssize,
								array.getNumDrivesPerLowLevelArray(), mapCapiRaidLevel(array.getRaidLevel()) );
						fs = RaidLevel.calculateParitySizeFromData( (int) array.getLargestFreePartitionSpace() / 2048, 
									array.getNumDrivesPerLowLevelArray(), 
									 mapCapiRaidLevel(array.getRaidLevel()))
								+ (int) (array.getLargestFreePartitionSpace() / 2048);
						// construct a DuraStorSpannedArray
						status2 = mapCapiArrayHealth(array, mapCapiRaidLevel(array.getRaidLevel()));
						
						int nextFreePartitionCount = getFreePartitionCount(controller.getCapiHandle(), array.getSerialNumberBytes());
						
						DuraStorSpannedArray spannedArray =	new DuraStorSpannedArray(controller.getEnclosure(),
								findSpannedArrayID(array.getName()), bsize, fs, array.getName(), slotLabel,
								array.getSerialNumberBytes(), array.getSerialNumber(), (int) array.dataChunkSize, 
								index,controller,	mapCapiRaidLevel(array.getRaidLevel()), 
								mapCapiArrayHealth(array,array.getRaidLevel()), status2,
								(int) array.getNumDrives(), nextFreePartitionCount);

						ProgressRet pr = checkProgress(spannedArray);
						if( pr.getRet().iReturnCode == 0 )
							spannedArray.setProgress(pr.getProgress());


						spannedArray.setParent(controller.getEnclosure().getArraysContainer(), true);
						spannedArray.setParent(controller.getArraysContainer(), true);

						// spanned arrays get hybrid logical drives
						addHLogicalDrives( spannedArray, array,
							getCapiPartitions(controller.getCapiHandle(), array.getSerialNumberBytes()), controller );
						spannedArray.setFreeSpace(fs);
					}
					else
					{
						int status1;
						int bsize, ssize, fs;
						ssize = (int) array.getBlockCapacity() / 2048;
						bsize = ssize + RaidLevel.calculateParitySizeFromData( ssize,
							(int) array.getNumDrives(), mapCapiRaidLevel(array.getRaidLevel()) );
						fs = RaidLevel.calculateParitySizeFromData( (int) array.getLargestFreePartitionSpace() / 2048, 
									(int) array.getNumDrives(), 
									 mapCapiRaidLevel(array.getRaidLevel()))
								+ (int) (array.getLargestFreePartitionSpace() / 2048);
						status1 = mapCapiArrayHealth(array, mapCapiRaidLevel(array.getRaidLevel()));

						int nextFreePartitionCount = getFreePartitionCount(controller.getCapiHandle(), array.getSerialNumberBytes());

						// construct a DuraStorBasicArray
						DuraStorBasicArray duraStorBasicArray =	new DuraStorBasicArray(controller.getEnclosure(),
								findArrayID(array.getName()), bsize, fs, array.getName(), slotLabel,
								array.getSerialNumberBytes(), array.getSerialNumber(), (int) array.dataChunkSize, 
								index, controller,
								mapCapiRaidLevel(array.getRaidLevel()), status1, (int) array.getNumDrives(), nextFreePartitionCount);

						ProgressRet pr = checkProgress(duraStorBasicArray);
						if( pr.getRet().iReturnCode == 0 )
							duraStorBasicArray.setProgress(pr.getProgress());

						// connect the member drives to the array
						addHardDrivesToArray(array, duraStorBasicArray);
						

						duraStorBasicArray.setParent(controller.getEnclosure().getArraysContainer(), true);
						duraStorBasicArray.setParent(controller.getArraysContainer(), true);
											
						addLogicalDrives(duraStorBasicArray, array, 
							getCapiPartitions(controller.getCapiHandle(), array.getSerialNumberBytes()), controller );
						duraStorBasicArray.setFreeSpace(fs);


					}
				}
			}
		}
	}
	
	private void addHardDrivesToArray(CapiArrayData array, BasicArray basicArray)
	{
		CapiMemberDriveData [] memberDrive = array.getMemberDrive();
		for (int i = 0; i < memberDrive.length; i++)
		{
			CapiDriveLocationData driveLocation = memberDrive[i].getDriveLocation();
			//check all the drives installed to this DuraStor system
			Enumeration et = (basicArray.getAdapter()).enumerateHardDrives();
			while (et.hasMoreElements())
			{
				DuraStorHardDrive drive = ((DuraStorHardDrive)et.nextElement());
				if (drive.getChannel().getChannelIndex() == (int)driveLocation.getChannelIndex() &&
					drive.getDeviceIndex(((DuraStorArrayIntf)basicArray).getController()) == (int)driveLocation.getDriveIndex() &&
					drive.getController().getID() == ((DuraStorArrayIntf)basicArray).getController().getID() &&
					(drive.getState() == 137 || drive.getState() == 133) &&
					drive.getArray() == null)
				{
					drive.setArray(basicArray);
					if (drive.getState() == 133)
						drive.addSparedArray(basicArray);

					basicArray.add((HardDrive)drive.clone());
				}
			}
		}
	}	
	private CapiArrayData[] getCapiArrays(long handle)
	{
		if (handle == -1)
			return null;
			
		CapiArrayData [] arrayData = null;
		CapiMessage msg = capiIntf.syncGetArrayList(handle, (long) 0);
		if (msg.getReplyCode() == 374)
		{
			arrayData = (CapiArrayData[])msg.getData();
		}
		return arrayData;
	}

	// reads the SAF-TE environmental processors and adds them to the enclosure's channels
	private Vector getCapiDriveEnclosures(DuraStorStorageEnclosure enc)
	{
		if (((DuraStorController)enc.getAWorkingController()).getCapiHandle() == -1)
			return null;
					
		final int MAX_EMDS = 10;
		int currEmp = 0;
		Vector safteEnclosures = new Vector();
		
		CapiEnvironProcessorInfoData inqData;
		CapiMessage msg;
		do {
			inqData = null;
			msg = null;

			int tryCount = 0;
			final int MAX_TRY = 3;

			// retry on errors other than 0 and 44
			do {
				msg = capiIntf.syncFindNextEnvironProcessor(
					((DuraStorController)enc.getAWorkingController()).getCapiHandle(), currEmp);

				if (msg.getErrorCode() != 0 && msg.getErrorCode() != 44)
				{
					try { Thread.sleep (200); }
					catch (Exception e) { }
					tryCount++;
				}

			} while (msg.getErrorCode() != 0
			       && msg.getErrorCode() != 44
			       && tryCount < MAX_TRY);

			if (msg.getErrorCode() != 0)
			{	
				return safteEnclosures;
			}
			else 
			{
				if (msg.getReplyCode() == 349)
				{
					inqData = (CapiEnvironProcessorInfoData) msg.getData();
					inqData.setEmdId( currEmp);
					
					InquiryData inq = new InquiryData(inqData.getInquiry());
					Enclosure_GenericSafte safte = new Enclosure_GenericSafte(enc,
						enc.getChannel( inqData.getBusId()), inqData.getTargetId() , 
						inq.getVendorIdString(), inq.getProductIdString(), new String(), inq.getProductRevLevelString());	
					
					setSafteConfig( enc, inqData.getEmpId(), safte);
					setSaftestatus( enc, inqData.getEmpId(), safte);

					// add Enclosure_GenericSafte to the enc.
					safte.setParent(enc.getChannel(inqData.getBusId()), true);

				}
			}
		} while (++currEmp < MAX_EMDS);
	
		return safteEnclosures;
	}
	
	public void setSafteConfig( DuraStorStorageEnclosure enc, int emdId, Enclosure_GenericSafte safte)
	{
		CapiEnvironProcessorData safteConfig = getCapiSafteConfig( 
				((DuraStorController) enc.getAWorkingController()).getCapiHandle(), emdId);

		if( safteConfig == null)
		{
			// fall back to the previously read configuration
			if( cachedRaidSystem == null)
				return;
			
			EnclosureDevice cachedSafte = (Enclosure_GenericSafte) cachedRaidSystem.getDeviceEnclosure( 
					safte.getDeviceID());
				
			if( cachedSafte == null)
				return;
			
			safte.setSafteConfig( cachedSafte.getSafteConfig());
			return;
		}

		byte[] data = safteConfig.getData();
		
		SafteConfig config = new SafteConfig();
		byte[] byteEquivalent = new byte [1];
		byteEquivalent[0] = data[0];
		config.sFanCount = (short) CapiPmVar.byteToInt( byteEquivalent );
		byteEquivalent[0] = data[1];
		config.sPowerSupplyCount = (short) CapiPmVar.byteToInt( byteEquivalent );
		byteEquivalent[0] = data[2];
		config.sDeviceSlotCount = (short) CapiPmVar.byteToInt( byteEquivalent );
		byteEquivalent[0] = data[3];
		config.sDoorLockPresent = (short) CapiPmVar.byteToInt( byteEquivalent );
		byteEquivalent[0] = data[4];
		config.sTempSensorCount = (short) CapiPmVar.byteToInt( byteEquivalent );
		byteEquivalent[0] = data[5];
		config.sAudibleAlarmPresent = (short) CapiPmVar.byteToInt( byteEquivalent );

		safte.setSafteConfig( config);
	}

	private CapiEnvironProcessorData getCapiSafteConfig(long handle, int currEmp)
	{
		if (handle == -1)
			return null;
			
		CapiEnvironProcessorData envData = null;
		CapiMessage msg = capiIntf.syncEnvironRead(handle, currEmp, 0L);
		if (msg.getReplyCode() == 352)
		{
			envData = (CapiEnvironProcessorData)msg.getData();
		}

		return envData;
	}
	
	
	public void setSaftestatus( DuraStorStorageEnclosure enc, int emdId, Enclosure_GenericSafte safte)
	{
		CapiEnvironProcessorData safteStatus = getCapiSafteStatus( 
				((DuraStorController) enc.getAWorkingController()).getCapiHandle(), emdId);
		
		if( safteStatus == null)
		{
			// fall back to the previously read status
			if( cachedRaidSystem == null)
				return;
			
			EnclosureDevice cachedSafte = (Enclosure_GenericSafte) cachedRaidSystem.getDeviceEnclosure(
					safte.getDeviceID());

			if( cachedSafte == null)
				return;

			safte.setSafteStatus( cachedSafte.getSafteStatus());
			return;
		}

		// get status from buffer then set it in the safte
		byte buffer[] = safteStatus.getData();
		SafteConfig config;
		if( (config = safte.getSafteConfig()) == null)
		{
			return;
		}

		// buffer layout: fan status, power supply status, device slots,
		// door lock, speaker, temperature sensors, temperature flags
		SafteStatus status = new SafteStatus();

		int n = config.sFanCount;
		int m = n + config.sPowerSupplyCount;	
		int p = m + config.sDeviceSlotCount;			
		int q = p + 1;															
		int r = q + 1;															
		int s = r + config.sTempSensorCount;		
		for( int i=0; i < config.sFanCount; i++)
		{
			status.bFanStatus[i]= 
				buffer[i];								
		}
		for( int i=0; i < config.sPowerSupplyCount; i++)
		{
			status.bPowerSupplyStatus[i] = 
				buffer[i + n]; 					
		}
		for( int i=0; i < config.sDeviceSlotCount; i++)
		{
			status.bSlotScsiId[i] = 
				buffer[i + m];
		}
		
		status.bDoorLockStatus = buffer[p];
		status.bSpeakerStatus = buffer[q]; 
		
		for( int i=0; i < config.sTempSensorCount; i++)
		{
			status.bTempSensorStatus[i] = 
				buffer[i + r];
		}
		status.bTempOutOfRangeFlag1 = buffer[s]; 
		status.bTempOutOfRangeFlag2 = buffer[s+1]; 
		
		safte.setSafteStatus( status);
	}

	private CapiEnvironProcessorData getCapiSafteStatus(long handle, int currEmp)
	{
		if (handle == -1)
			return null;
			
		CapiEnvironProcessorData envData = null;
		CapiMessage msg = capiIntf.syncEnvironRead(handle, currEmp, 1L);
		if (msg.getReplyCode() == 352)
		{
			envData = (CapiEnvironProcessorData)msg.getData();
		}

		return envData;
	}
	
	/**
	* This will read array partition data from the Controller
	*/
	private CapiArrayPartitionData[] getCapiPartitions(long handle, byte[] serialNumber)
	{
		if (handle == -1)
			return null;
			
		CapiArrayPartitionData[] partitionData = null;
		CapiMessage msg = capiIntf.syncGetArrayPartitions(handle, serialNumber);
		if(msg!=null)
		{
			if (msg.getReplyCode() == 383)
				partitionData = (CapiArrayPartitionData[])msg.getData();
		}
		return partitionData;
	}

	private void addLogicalDrives(BasicArray array, CapiArrayData arrayData, CapiArrayPartitionData[] ProxyPartitionData, DuraStorController con)
	{
		if (ProxyPartitionData == null)
			return;

		for (int i = 0; i < ProxyPartitionData.length; i++)
		{
			CapiArrayPartitionData logicalDriveData = ProxyPartitionData[i];
			int raid = mapCapiRaidLevel(arrayData.getRaidLevel());
			Date creationDate = new Date(arrayData.getCreationTimeStamp() * 1000L);
			SimpleDateFormat formatter = new SimpleDateFormat (JCRMUtil.getDateFormatString());
			String creationTimeString = formatter.format(creationDate);
			int status = 0;
			int writeBackEnabled;
			int size, ds;
			
			status = mapCapiLogicalDriveHealth(arrayData, raid);
			writeBackEnabled = (logicalDriveData.getCacheParams().isWriteBackEnable()) ? 1 : 0;
			size = (int) (logicalDriveData.getSizeLba() / 2048);
			
			ds = 0; 
			switch (raid)
			{
				case 0:
					ds = 0;
					break;
				case 1:
					ds = size;
					break;
				case 3:
				case 4:
				case 5:
					ds = (size / (arrayData.getMemberDrive().length - 1));
					break;
				default:
					break;
			}
			
			// construct a DuraStorStorageBasicLogicalDrive
			DuraStorStorageBasicLogicalDrive sld = new DuraStorStorageBasicLogicalDrive(
				array.getAdapter(), array, 
				findLogicalDriveID(logicalDriveData.getName()), 
				status,
				raid,						
				size,																	
				ds,
				creationTimeString,
				false,
				writeBackEnabled,		
				0,
				false,
				false,
				false,
				(i == ProxyPartitionData.length - 1),
				new BitSet(),
				logicalDriveData.getZoneAccess(), 
				logicalDriveData.getPartitionSerialNumberBytes(), 
				logicalDriveData.getPartitionSerialNumber(),con);

			sld.setLUN(logicalDriveData.getUnitNum());
			sld.setLogicalDriveName(logicalDriveData.getName());
			sld.setProgress(sld.getArray().getProgress());


			// host lists are only read for LUNs below 64
			if(sld.getLUN() < 64)
			{
				sld.setHostList( getCapiLDHostList(con, logicalDriveData));
			}

			array.add(sld);

			CapiMemberDriveData [] memberDrive = arrayData.getMemberDrive();
			for (int j = 0; j < memberDrive.length; j++)
			{
				CapiDriveLocationData driveLocation = memberDrive[j].getDriveLocation();
				sld.add(new Chunk( array.getAdapter().getChannelByIndex((int)driveLocation.getChannelIndex()),
					array.getAdapter().getChannelByIndex((int)driveLocation.getChannelIndex()).
					getDriveWithDeviceIndex(con, (int)driveLocation.getDriveIndex()), (int) (logicalDriveData.getStartLba() / arrayData.getNumDrives()), 
					calculateChunkSectors(raid, memberDrive.length, logicalDriveData.getSizeLba()),0));
			}
			((BasicLogicalDrive)sld.clone()).setParent(array.getAdapter().getLogicalDrivesContainer(), true);

		}
	}

	// builds the low-level arrays of a spanned array, then adds its hybrid logical drives
	private void addHLogicalDrives(SpannedArray array, CapiArrayData arrayData,
		CapiArrayPartitionData[] logicalDriveDatas, DuraStorController con)
	{
		int i, k;

		CapiMemberDriveData [] memberDrive;
		memberDrive = arrayData.getMemberDrive();

		int memberDriveNum = (int) arrayData.getNumDrives(); 
		
		Vector primaryBasicLDs = new Vector();
		Enumeration en;
		DuraStorBasicArray primaryArray;
		BasicLogicalDrive primaryLD;
		int chunkStart = 0;
		int lowLevelArrayCount = memberDriveNum / arrayData.getNumDrivesPerLowLevelArray();
		int primaryLvl = 0;
		if (arrayData.getRaidLevel() == 8)
			primaryLvl = 5;
		if (arrayData.getRaidLevel() == 10)
			primaryLvl = 1;

		String prefOwnerDisp = 
			arrayData.getPreferredOwner() == 1 ?
			JCRMUtil.getNLSString("valueControllerSlotA") : JCRMUtil.getNLSString("valueControllerSlotB");

		int curPrimaryDevInd = 0;
		for (i = 0; i < lowLevelArrayCount; ++i)
		{
			int blocks = 0;
			//check for the mapped raid level
			switch (mapCapiRaidLevel(arrayData.getRaidLevel()))
			{
				case 110:
					blocks = (int) (arrayData.getBlockCapacity() * 2) / arrayData.getNumDrivesPerLowLevelArray();
					break;	
				case 150:
					blocks = (int) arrayData.getBlockCapacity() / (arrayData.getNumDrivesPerLowLevelArray() - 1);
					break;
				default:
					break;
			}

			//get the data capacity
			int dataCapacity = (int)  ((arrayData.getBlockCapacity() / 2048) /
                (arrayData.getNumDrives() / arrayData.getNumDrivesPerLowLevelArray() ));
			int creationParitySize = RaidLevel.calculateParitySizeFromData(dataCapacity, 
									arrayData.getNumDrivesPerLowLevelArray(),
									primaryLvl);
			primaryArray = new DuraStorBasicArray(con.getEnclosure(), 
					0xFF, dataCapacity + creationParitySize, 0, 
					array, new String(), prefOwnerDisp, new byte[0], 
					new String(), (int) arrayData.dataChunkSize, 
					0, con, mapCapiRaidLevel(arrayData.getRaidLevel()), 
					3, arrayData.getNumDrivesPerLowLevelArray(), 0);
				
			primaryArray.setProgress(array.getProgress());

			primaryLD = new BasicLogicalDrive(
				con.getEnclosure(), primaryArray, 0, 137, primaryLvl, blocks/2048, 
				creationParitySize, new String(), false, 0,
				0, false, false, false, false, new BitSet());
			primaryLD.setProgress(primaryArray.getProgress());
			primaryBasicLDs.addElement(primaryLD);
			
			primaryArray.setParent(array.getArraysContainer(),true);
			primaryArray.add(primaryLD);

			for (k = 0; k < arrayData.getNumDrivesPerLowLevelArray(); ++k) 
			{
				if( memberDrive.length <= curPrimaryDevInd)
					continue;

				CapiDriveLocationData driveLocation = memberDrive[curPrimaryDevInd++].getDriveLocation();
			
				//check all the drives installed to this DuraStor system
				Enumeration et = (array.getAdapter()).enumerateHardDrives();
				while (et.hasMoreElements())
				{
					DuraStorHardDrive drive = ((DuraStorHardDrive)et.nextElement());
					if (drive.getChannel().getChannelIndex() == (int)driveLocation.getChannelIndex() &&
						drive.getDeviceIndex(((DuraStorArrayIntf)array).getController()) == (int)driveLocation.getDriveIndex() &&
						drive.getController().getID() == primaryArray.getController().getID() &&
						(drive.getState() == 137 || drive.getState() == 133) &&
						drive.getArray() == null)
					{
						drive.setArray(primaryArray);
						if (drive.getState() == 133)
						{
							// hot spares are not added as array members
							drive.addSparedArray(primaryArray);
							continue;
						}
	
						primaryArray.add((HardDrive)drive.clone());
					}
				}
			}
		}

		if( logicalDriveDatas == null)
		{
			return;
		}

		i = 0;
		while (i < logicalDriveDatas.length)
		{
			CapiArrayPartitionData logicalDriveData = logicalDriveDatas[i];
			int raid = mapCapiRaidLevel(arrayData.getRaidLevel());
			Date creationDate = new Date(arrayData.getCreationTimeStamp() * 1000L);
			SimpleDateFormat formatter = new SimpleDateFormat (JCRMUtil.getDateFormatString());
			String creationTimeString = formatter.format(creationDate);
			int status = 0;
			int writeBackEnabled;
			int size, ds;
	
			status = mapCapiLogicalDriveHealth(arrayData, raid);
			writeBackEnabled = (logicalDriveData.getCacheParams().isWriteBackEnable()) ? 1 : 0;
			size = (int) (logicalDriveData.getSizeLba() / 2048);
			
			ds = 0; 
			switch (raid)
			{
				case 110:
					ds = size;
				case 150:
					ds = size / (arrayData.getNumDrivesPerLowLevelArray() - 1);
					break;
				default:
					break;
			}
            
						
			// construct a DuraStorStorageHLogicalDrive
			DuraStorStorageHLogicalDrive sld = new DuraStorStorageHLogicalDrive(
				array.getAdapter(), array, 
				findLogicalDriveID(logicalDriveData.getName()), 
				status, raid, size, ds, creationTimeString, false,
				writeBackEnabled, 0, false, false, false,
				(i == logicalDriveDatas.length - 1), new BitSet(), 
				logicalDriveData.getZoneAccess(),
				logicalDriveData.getPartitionSerialNumberBytes(),
				logicalDriveData.getPartitionSerialNumber(),
				con); 

			sld.setLUN(logicalDriveData.getUnitNum());
			sld.setLogicalDriveName(logicalDriveData.getName());
			sld.setProgress( sld.getArray().getProgress());

			sld.setHostList( getCapiLDHostList(con, logicalDriveData));

			array.add(sld);

			//add the primary array members to its sub basic array form
			en = primaryBasicLDs.elements();
			while (en.hasMoreElements())
			{
				BasicLogicalDrive blogDrv = (BasicLogicalDrive) en.nextElement();	
				sld.add(blogDrv);
			}
			memberDrive = arrayData.getMemberDrive();

			int proxyChunkSize;
			int chunkLba; 
			PhysicalDevice phyDev;
			for( k=0; k < memberDrive.length; k++)
			{
				CapiDriveLocationData driveLocation = memberDrive[k].getDriveLocation();

				phyDev = array.getAdapter().getChannelByIndex((int)driveLocation.getChannelIndex()).
					getDriveWithDeviceIndex(con, (int)driveLocation.getDriveIndex()); 

				// only online drives get a chunk
				if( phyDev == null || 
					phyDev.getState() != 137)
					continue;

				chunkLba = (size + ds) / lowLevelArrayCount;  
				proxyChunkSize = chunkLba / arrayData.getNumDrivesPerLowLevelArray() * 2048;
				Chunk newChunk = new Chunk( array.getAdapter().getChannelByIndex((int)driveLocation.getChannelIndex()),
					array.getAdapter().getChannelByIndex((int)driveLocation.getChannelIndex()).
					getDriveWithDeviceIndex(con, (int)driveLocation.getDriveIndex()),
					chunkStart, proxyChunkSize, 
					0);
				sld.add(newChunk);
			}
			((HLogicalDrive)sld.clone()).setParent(array.getAdapter().getLogicalDrivesContainer(), true);
			i++;
		}
	}

	private int mapCapiRaidLevel(int raidLevel)
	{
		int raid = -1;
		switch (raidLevel)
		{
			case 0:
				raid = 0;
				break;
			case 1:
				raid = 1;
				break;
			case 3:
				raid = 3;
				break;
			case 4:
				raid = 4;
				break;
			case 5:
				raid = 5;
				break;
			case 6:
				raid = 0;
				break;
			case 8:
				raid = 150;
				break;
			case 10:
				raid = 110;
				break;
		}
		return raid;
	}
	
	private int mapRaidLevel(int raidLevel, int primDriveCount)
	{
		int raid = -1;
		switch (raidLevel)
		{
			case 0:
				raid = 0;
				if (primDriveCount == 1)
					raid = 6;
				break;
			case 1:
				raid = 1;
				break;
			case 3:
				raid = 3;
				break;
			case 4:
				raid = 4;
				break;
			case 5:
				raid = 5;
				break;
			case 110:
				raid = 10;
				break;
			case 150:
				raid = 8;
				break;
		}

		return raid;
	}
	

	// returns the host WWNs in the host table of a logical drive
	private Vector getCapiLDHostList(DuraStorController controller, CapiArrayPartitionData logicalDriveData)
	{
		Vector pv = new Vector();
		if (!controller.supports(63)) 
			return pv;
		CapiMessage msg = capiIntf.syncGetHostTable( 
			controller.getCapiHandle(), 0, logicalDriveData.getUnitNum(),
			logicalDriveData.getPartitionSerialNumberBytes());

		if( msg == null 
			|| msg.getReplyCode() != 375 )
			return pv; 
		CapiHostTableData hostTableData = (CapiHostTableData) msg.getData();
		CapiFlexIdData[] hostIds = hostTableData.getHostId();

		for( int i=0; i < hostTableData.getNumHosts(); ++i)
			pv.addElement( (( CapiPmVar.hexDigit(
				hostIds[i].getFCPortWWN())).toUpperCase()));

		return pv;
	}

	// returns the WWNs of the hosts known to the controller
	private Vector getCapiHostList(DuraStorController controller)
	{
		Vector pv = new Vector();
		if (!controller.supports(63)) 
			return pv;
		CapiMessage msg = capiIntf.syncGetKnownHosts(controller.getCapiHandle());

		if( msg == null 
			|| msg.getReplyCode() != 386 )
			return pv; 
		CapiHostDescriptorData[] hosts = ((CapiKnownHostsData) msg.getData()).getHost();

		for( int i=0; i < hosts.length; ++i)
			pv.addElement( (( CapiPmVar.hexDigit(
				hosts[i].getHostId().getFCPortWWN())).toUpperCase()));

		return pv;
	}
	
	/**
	 * Adds a Fibre Channel host to the host table of a logical drive.
	 * @param ldp identifies the logical drive
	 * @param fibreID the host port WWN as a hex string
	 */
	public StorRet addFibreHost(LogicalDriveParms ldp, String fibreID)
	{
		long errorCode = -3;
		StorageLogicalDriveIntf sld = (StorageLogicalDriveIntf) cachedRaidSystem.getEnclosure(ldp.getAdapterID())
			.getLogicalDrive( ldp.getLogicalDriveID());
		DuraStorLogicalDriveIntf sldi = (DuraStorLogicalDriveIntf) sld;
		long capiHandle = (((DuraStorController)sldi.getController())).getCapiHandle();
		if (capiHandle != -1)
		{

			CapiFlexIdData CapiFlexId = new CapiFlexIdData( 
					16,
					0, 0,	new byte[8],
					CapiPmVar.hexStringToBytes( fibreID.toLowerCase()),
					sld.getLUN()); 

			errorCode = capiIntf.syncAddHost( capiHandle, 
					0, sldi.getSerialNumberBytes(), 
					sld.getLUN(), 
					CapiFlexId, true, true); 
    		}
		return new DuraStorRet((int)errorCode);
	}
	

	/**
	 * Removes a Fibre Channel host from the host table of a logical drive.
	 * @param ldp identifies the logical drive
	 * @param fibreID the host port WWN as a hex string
	 */
	public StorRet removeFibreHost(LogicalDriveParms ldp, String fibreID) 
	{
		long errorCode = -3;
		StorageLogicalDriveIntf sld = (StorageLogicalDriveIntf) cachedRaidSystem.getEnclosure(ldp.getAdapterID())
			.getLogicalDrive( ldp.getLogicalDriveID());
		DuraStorLogicalDriveIntf sldi = (DuraStorLogicalDriveIntf) sld;
		long capiHandle = (((DuraStorController)sldi.getController())).getCapiHandle();
		
		if (capiHandle != -1)
		{
			CapiFlexIdData CapiFlexId = new CapiFlexIdData( 
					16,
					0, 0,	new byte[8],
					CapiPmVar.hexStringToBytes( fibreID.toLowerCase()),
					sld.getLUN()); 

			errorCode = capiIntf.syncRemoveHost( capiHandle, 
					0, sldi.getSerialNumberBytes(), 
					sld.getLUN(), 
					CapiFlexId, true, true); 
		}
		return new DuraStorRet((int) errorCode);
	}
	
	/**
	 * Changes the zone access of a logical drive.
	 * @param ldp identifies the logical drive
	 * @param zoneType 0 to 3, selects the read and write zone flags
	 * @return StorRet
	 */
	public StorRet changeLunZoneType(LogicalDriveParms ldp, int zoneType)
	{
		long errorCode = -3;
		StorageLogicalDriveIntf sld = (StorageLogicalDriveIntf) cachedRaidSystem.getEnclosure(ldp.getAdapterID())
			.getLogicalDrive( ldp.getLogicalDriveID());
		DuraStorLogicalDriveIntf sldi = (DuraStorLogicalDriveIntf) sld;
		long capiHandle = (((DuraStorController)sldi.getController())).getCapiHandle();
		if (capiHandle != -1)
		{	
			boolean rzFlagTemp=true;
			boolean wzFlagTemp=true;
			
			switch(zoneType)
			{
				case 0: 
					rzFlagTemp=true;
			 		wzFlagTemp=true;
			 		break;	
				case 1: 
					rzFlagTemp=true;
			 		wzFlagTemp=false;
			 		break;	
				case 2: 
					rzFlagTemp=false;
			 		wzFlagTemp=true;
			 		break;	
				case 3:
					rzFlagTemp=false;
			 		wzFlagTemp=false;
			 		break;	
			}
			
			errorCode = capiIntf.syncChangeZoneType(capiHandle, 0, sldi.getSerialNumberBytes(),
			sld.getLUN(),  rzFlagTemp, wzFlagTemp);
		}
		return new DuraStorRet((int)errorCode);
	}
	
	
	private int mapCapiLogicalDriveHealth(CapiArrayData array, int raidLevel)
	{
		int status;
		switch (array.getHealth())
		{
			case 0:
				status = 3;
				break;
			case 1:
				status = 4;
				break;
			case 2:
				status = (raidLevel == 0 ? 3 : 4);
				break;
			case 3:
				status = 2; 
				break;
			default:
				status = -1;
		}
		return status;
		
	}
	
	// returns the RAID health status
	private int mapCapiArrayHealth(CapiArrayData array, int raidLevel)
	{
		int status;
		switch (array.getHealth())
		{
			case 0:
				status = 1;
				break;
			case 1:
				status = 2;
				break;
			case 2:
				status = (raidLevel == 0 ? 1 : 2);
				break;
			case 3:
			default:
				status = 3;
				break;
		}
		
		return status;
	}

	/**
	* Returns true when the utility running on the array is 1 or 2.
	*/
	public boolean isArrayInitializing(CapiArrayData array )
	{
		if( array.getUtilityRunning()==2 
			|| array.getUtilityRunning()==1 )
			return true;
		else 
			return false;
	}

	
	//Get the first event of the bus associated with the controller handle
	private CapiEventData getFirstCapiEvent(long handle) {
		if (handle == -1)
			return null;
			
		CapiEventData eventData = null;
		CapiMessage msg = capiIntf.syncGetFirstEvent(handle);
		if (msg.getReplyCode() == 336)
		{
			eventData = (CapiEventData) msg.getData();
		}
	
		return eventData;
	}

	//get the last event of the bus
	private CapiEventData getLastCapiEvent(long handle) {
		if (handle == -1)
			return null;
			
		CapiEventData eventData = null;
		CapiMessage msg = capiIntf.syncGetLastEvent(handle);
		if (msg.getReplyCode() == 337)
		{
			eventData = (CapiEventData) msg.getData();
		}

		return eventData;
	}
	private CapiEventData getCapiEvent(long handle, long eventID) {
		if (handle == -1)
			return null;
			
		CapiEventData eventData = null;
		CapiMessage msg = capiIntf.syncGetEvent(handle, eventID);
		if (msg.getReplyCode() == 338)
		{
			eventData = (CapiEventData) msg.getData();
		}

		return eventData;
	}

	
	// Returns the event logs of all working controllers of the enclosure,
	// keyed by controller serial number.
	public Object getAdapterEventLog(EventLogParms elp)
	{
		Vector allAControllers;
		StorageEnclosure enclosure=(DuraStorStorageEnclosure)
			cachedRaidSystem.getAdapter(elp.getAdapterID());
		if( enclosure ==null )
		{
			return new StorRet(-2);
		}

		allAControllers = enclosure.getWorkingControllers();
		
		if( allAControllers.isEmpty())
		{
			return new StorRet(-2);
		}

		
		CapiEventData firstEvent;
		CapiEventData lastEvent;
		long currentEventSequenceNumber = 0;
		long lastEventSequenceNumber = 0;

		Hashtable hDuraStorTable = new Hashtable();
		Enumeration allAControllersEnum = allAControllers.elements();
		while( allAControllersEnum.hasMoreElements() ) 
			{
			DuraStorController currController = (DuraStorController) allAControllersEnum.nextElement();	
			String enclosureID = currController.getProductInfo().getSerialNumber();
			Vector durastorRems = new Vector();
			//Get the first event
			firstEvent = getFirstCapiEvent( currController.getCapiHandle() );
			currentEventSequenceNumber = firstEvent != null ? firstEvent.getSequenceNumber() : 0;
			
			//Get last event
			lastEvent  = getLastCapiEvent(currController.getCapiHandle() );
			lastEventSequenceNumber = lastEvent != null ? lastEvent.getSequenceNumber() : 0;
		
			//Loop through all the events			 
			while ( currentEventSequenceNumber <= lastEventSequenceNumber ) {
				CapiEventData currEvent = getCapiEvent(currController.getCapiHandle(), 
									    currentEventSequenceNumber);
				if( currEvent != null )
				{
					durastorRems.addElement( (Object) currEvent);
				}
				++currentEventSequenceNumber;
			}

			hDuraStorTable.put( enclosureID, durastorRems);
		 }
	
		return hDuraStorTable;
	}


	public synchronized Vector getEvents(int adapterID)
	{
		Vector durastorRems = new Vector();
		CapiEventData lastEvent;
		long currentEventSequenceNumber = 0;
		long lastEventSequenceNumber = 0;

		if (!isDLLPresent())
		{
			return durastorRems;
		}
		
		StorageEnclosure enclosure=(DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID);
		if( enclosure == null)
		{
			return durastorRems;
		}
			
		Vector allAControllers = enclosure.getWorkingControllers();
		Enumeration allAControllersEnum =  allAControllers.elements();

		while( allAControllersEnum.hasMoreElements() ) 
		{
			
			DuraStorController currController = (DuraStorController) allAControllersEnum.nextElement();	
			String enclosureID = currController.getProductInfo().getSerialNumber();
		
			Vector tempRems = new Vector();

			// get the lastEventSequenceofthebus
			lastEvent = getLastCapiEvent(currController.getCapiHandle() );		
			lastEventSequenceNumber = lastEvent != null ? lastEvent.getSequenceNumber() : 0;	
				
			//get our last event id so we only do the minimum
			if( lastControllerEvent.containsKey(enclosureID) )
			{
				currentEventSequenceNumber = ((Long)lastControllerEvent.get(enclosureID)).longValue();
			}
			else
			{
				currentEventSequenceNumber = lastEventSequenceNumber;
			}

			if( lastEventSequenceNumber == 0 )
			{
				continue;
			}	
			
			else if( lastEventSequenceNumber  <=  currentEventSequenceNumber ) // no new events
			{
				lastControllerEvent.put(enclosureID, new Long(lastEventSequenceNumber));

				continue;
			}

			//Loop through all the new events			 
			currentEventSequenceNumber++;
			while ( currentEventSequenceNumber <= lastEventSequenceNumber ) 
			{
				CapiEventData currEvent = getCapiEvent(currController.getCapiHandle(), 
									    currentEventSequenceNumber);
				if( currEvent !=null )
				{
					tempRems.addElement(currEvent);
				}
			lastControllerEvent.put(enclosureID, new Long(currentEventSequenceNumber));
            ++currentEventSequenceNumber; 
			}
	
					
				Iterator iter = tempRems.iterator();
	
				while(iter.hasNext())
				{
					CapiEventData event = (CapiEventData)iter.next();
	
					int eventCode = (int)event.getEventCode();
					switch (eventCode)
					{
						// events that are not reported
						case 25: 
	 					case 26:
	 					case 97:
	 					case 109:
						case 4:
						case 5:
						case 33:
						case 34:
						case 36:
						case 39:
						case 40:
						case 47:
						case 49:
						case 50:
						case 51:
						case 57:
						case 58:
						case 59:
						case 60:
						case 61:
						case 64:
						case 65:
						case 68:
						case 75:
						case 77:
						case 80:
						case 81:
						case 82:
						case 85:
						case 87:
						case 88:
						case 89:
						case 90:
						case 91:
						case 93:
						case 94:
						case 95:
						case 96:
						case 98:
						case 102:
						case 111:
						case 112:
						case 113:
						case 114:
						case 115:
						case 116:
							iter.remove();
							continue;
						case 44:
							// free the controller cache of the array
							System.out.println(
							  "DuraStorDataproc.getEvents, action event " + event.getEventCode());
							
							capiIntf.syncFreeCache( 
							  currController.getCapiHandle(),
							  (new String(
								event.getSerialNumbers().getArraySerialNumber() )) );
							iter.remove();
							continue;
						case 78:
							System.out.println(
							  "DuraStorDataproc.getEvents, action event " + event.getEventCode());
							iter.remove();
							continue;
					}
				}	
			durastorRems.addAll(tempRems);
		}
		return durastorRems;
	}
 
	
	// The same write cache setting is reported for every hard drive.
	public int getHardDriveWriteCacheEnable(DeviceID deviceID) 
	{
		return 2;
	}

	/**
	* Returns the number of adapters in the system.  This function immediately calls the Adapter DLL
	* and returns that number.
	*
	* @return int The number of adapters attached to the resident system.
	*/
	public final int getNumAdapters()
	{
		return (int) capiIntf.getNumberOfControllers(false);
	}

	/**
	* Returns the operating system name.
	*
	* @return String The operating system
	*/
	public final String getOperatingSystem()
    {
		return operatingSystem;
    }

	/**
	* Returns the operating system's version.
	*
	* @return String The operating system's version or build level
	*/
	public final String getOperatingSystemVersion()
    {
		return operatingSystemVersion;
    }

	/**
	* Returns the resident (local or remote) server's name.
	*
	* @return String The name of the server in which the StorageManager is running
	*/
	public final String getServerName()
    {
		return serverName;
    }

	/**
	* Returns the Raid Manager version string.
	*
	* @return String The Raid Manager version string
	*/
	public String getVersion()
    {
		return Constants.JCRM_USER_VERSION + "*" + "700"; 
	}


	
	/**
	* Not supported; always reports success.
	*/
	public StorRet initializeVirtDev(int adapterID, int virtDeviceID) 
	{

		return new DuraStorRet(0);	
	}

	
	/**
	* Clears the event logs of all working controllers of the adapter.
	* Only eventLogType 247 is handled.
	* @return StorRet
	*/
	public StorRet eraseAdapterEventLog(int adapterID, short eventLogType) 
	{
		long errorCode = -3;
		
		if (eventLogType == 247)
		{
			DuraStorStorageEnclosure enclosure = (DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID);
			Vector allWorkingControllers = enclosure.getWorkingControllers();
			Enumeration allWorkingControllersEnum =  allWorkingControllers.elements();
				
			while( allWorkingControllersEnum.hasMoreElements() ) 
			{
				DuraStorController currController = (DuraStorController) allWorkingControllersEnum.nextElement();	
				errorCode = capiIntf.syncClearEventLog( currController.getCapiHandle() );
				if (errorCode != 0)
				{
					break;
				}
			}
		}
		return new DuraStorRet( (int) errorCode);
	}
	
	/**
	* The StorageManger sets the Adapter's Dynamic Spare Configuration
	* @return StorRet
	*/
	public StorRet setDynamicSpareConfig(StorageControllerParms scParms, int configType) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController firstController =
			(DuraStorController)enclosure.getAWorkingController();
		if (firstController == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = firstController.getCapiHandle();
		CapiControllerParamsData controllerParams = firstController.getControllerParams();
		controllerParams.getCpRaid().setDynamicSpare(configType);
		if (capiHandle != -1) 
		{
			errorCode = capiIntf.syncSetControllerParams( capiHandle, controllerParams);
		}
		return new DuraStorRet((int)errorCode);
	}

	/**
	* The StorageManager uses this method to set the battery age of a controller's battery.
	* @return StorRet
	*/
	public StorRet setBatteryAge(StorageControllerParms scParms, int batteryAge) {

		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController controller = 
			(DuraStorController) enclosure.getController(scParms.getControllerID());
		if (controller == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = controller.getCapiHandle();
		if (capiHandle != -1) 
		{
			errorCode = capiIntf.syncSetBatteryMonitor( capiHandle, true, (byte)  batteryAge);
		}
		return new DuraStorRet((int)errorCode);
	}

	/**
	* Sets an Adapter's Alarm On Off Setting.
	* @return StorRet
	*/
	public StorRet setControllerAlarmMute(StorageControllerParms scParms, boolean alarmMute) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController firstController =
			(DuraStorController)enclosure.getAWorkingController();
		if (firstController == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = firstController.getCapiHandle();
		CapiControllerParamsData controllerParams = firstController.getControllerParams();
		controllerParams.setAlarmMute(alarmMute);
		if (capiHandle != -1) 
		{
			errorCode = capiIntf.syncSetControllerParams( capiHandle, controllerParams);
		}
		return new DuraStorRet((int)errorCode);
	}

	/**
	* This sets the Adapters internal real-time clock.
	* @return StorRet
	*/
	public StorRet setControllerTimeDate(StorageControllerParms scParms, long timeDate) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController firstController =
			(DuraStorController)enclosure.getAWorkingController();
		if (firstController == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = firstController.getCapiHandle();
		errorCode = capiIntf.syncSetControllerTimeDate(capiHandle, timeDate);
		return new DuraStorRet((int)errorCode);
	}

	/**
	* The StorageManager changes an Adapters Cache Lock Setting.
	* @return StorRet
	*/
	public StorRet setControllerCacheLock(StorageControllerParms scParms, boolean lock) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController firstController =
			(DuraStorController)enclosure.getAWorkingController();
		if (firstController == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = firstController.getCapiHandle();
		CapiControllerParamsData controllerParams = firstController.getControllerParams();
		controllerParams.setCacheLock(lock);
		if (capiHandle != -1) 
		{
			errorCode = capiIntf.syncSetControllerParams( capiHandle, controllerParams);
		}
		return new DuraStorRet((int)errorCode);
	}

	/**
	* Sets on Adapters Driver Cache Policy
	* @return StorRet
	*/
	public StorRet setControllerDriveCachePolicy(StorageControllerParms scParms, int cachePolicy) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(scParms.getAdapterID());
		DuraStorController firstController =
			(DuraStorController)enclosure.getAWorkingController();
		if (firstController == null) 
		{
			return new DuraStorRet((int)errorCode);
		}
		long capiHandle = firstController.getCapiHandle();
		CapiControllerParamsData controllerParams = firstController.getControllerParams();
		controllerParams.setDriveWriteBackCache(mapCachePolicytoCapi(cachePolicy));
		if (capiHandle != -1) 
		{
			errorCode = capiIntf.syncSetControllerParams( capiHandle, controllerParams);
		}
		return new DuraStorRet((int)errorCode);
	}
	
	/**
	* The StorageManager calls this method to set a CommChannels Transfer Speed
	* @return StorRet
	*/
	public StorRet setDevXferSpeed(int adapterID, int channelID, int transferSpeed) 
	{
		long errorCode = -3;
		DuraStorStorageEnclosure enclosure = (DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID);
		DuraStorController firstController =	(DuraStorController)enclosure.getAWorkingController();
		DuraStorSCSIChannel channel = (DuraStorSCSIChannel) enclosure.getChannel(channelID);

		CapiChannelParamsData channelParamsData = channel.getChannelParamsData();

		((CapiScsiParamsData)channelParamsData.getParams()).setBusSpeed(transferSpeed*2);

		errorCode = capiIntf.syncSetChannelParams( firstController.getCapiHandle(), 
				(byte) 1, channel.getChannelIndex(), 
				channelParamsData);
			
		return new DuraStorRet((int)errorCode);
	}
	
	

	/**
	* The StorageManager caller calls this method to set an Adapters Host Channel Configuration
	* @return StorRet
	*/
	public StorRet setHostChannelConfig(HostChannelParms hcParms)
	{
		long errorCode = -3;
		
		DuraStorStorageEnclosure enclosure = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(hcParms.getAdapterID());
		DuraStorController firstController = 
			(DuraStorController)enclosure.getAWorkingController();
		CapiChannelParamsData params = firstController.getHostChannelParamsData();
		int channelIndex = 0;  // for scsi 
	
		params.setCapiUnitNum(hcParms.getLUN()); 
		
		
		params.setId((short)hcParms.getTargetId());
				
		if (hcParms.getHostChannelType() == 2)
		{
			CapiFCParamsData fcParams = (CapiFCParamsData) params.getParams();
			
			fcParams.setLinkSpeed((int)hcParms.getFCLinkSpeed());
			fcParams.setTopology(hcParms.getFCTopology());
			channelIndex = hcParms.getChannelNumber();
		}
		
		if (hcParms.getHostChannelType() == 1)
		{
			CapiScsiParamsData scsiParams = (CapiScsiParamsData) params.getParams();
			
			scsiParams.setHostResetOnFailover(hcParms.getSCSIResetOnFailover());
			channelIndex = 0;
		}
	
		errorCode = capiIntf.syncSetChannelParams(
			firstController.getCapiHandle(), 
			(byte) 0, 
			channelIndex, params);	
			
		return new DuraStorRet( (int) errorCode);
	}

	/**
	* Starts a consistency check on an Array.
	* @return StorRet 
	*/
	public StorRet synchronizeArray(ArrayParms aParms)
	{
		long errorCode = -3;
		Array sa = cachedRaidSystem.getEnclosure(aParms.getAdapterID()).getArray(aParms.getArrayID());
			
		long capiHandle = 
			(((DuraStorController)((DuraStorArrayIntf) sa).getController()).getCapiHandle());
		if (capiHandle != -1)
		{
		
			errorCode = capiIntf.asyncVerifyArray(capiHandle, sa.getArrayIndex(), false); 
		}
		return new DuraStorRet((int)errorCode);
	}


	/**
	* This resets all Adapter settings to the initial factory settings.
	* @return StorRet 
	*/
	public StorRet restoreToFactoryDefaults(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ((int) errorCode);
		}
		long capiHandle = con.getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = 
				capiIntf.syncRestoreControllerDefaults(capiHandle);
		}
		return new DuraStorRet ((int) errorCode);
	}

	/**
	* Sets the utility priority of a controller.
	* @return StorRet  
	*/
	public StorRet setUtilityPriority(StorageControllerParms controllerParms, int utilityPriority)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ((int) errorCode);
		}
		long capiHandle = con.getCapiHandle();
		CapiControllerParamsData params = con.getControllerParams();
		params.setUtilityPriority( utilityPriority); 
		if (capiHandle != -1)
		{
			errorCode = 
				capiIntf.syncSetControllerParams(capiHandle, params);
				
		}
		return new DuraStorRet ((int) errorCode);
	}

	/**
	* Sets the controller mode.
	* @return StorRet
	*/
	public StorRet setControllerMode(StorageControllerParms csParms, int controllerMode)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(csParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getAWorkingController();
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ( (int) errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		CapiControllerParamsData params = con.getControllerParams(); 
		params.setControllerMode( controllerMode); 
		if (capiHandle != -1)
		{
			errorCode = 
				capiIntf.syncSetControllerParams(capiHandle, params);
		}
		return new DuraStorRet ( (int) errorCode);
	}
	
	/**
	* Pauses a controller
	* @return StorRet
	*/
	public StorRet pauseController(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ( (int) errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncPauseBus( capiHandle, -1); 
		}
		System.out.println(errorCode);
		return new DuraStorRet ( (int)errorCode); 
	}
	
	/**
	* Unpauses a controller.
	* @return StorRet
	*/
	public StorRet unpauseController(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ( (int)errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncUnpauseBus( capiHandle, -1); 
		}
		return new DuraStorRet ( (int)errorCode); 
	}


	/**
	* Reboots a controller.
	* @return StorRet
	*/
	public StorRet rebootController(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ((int) errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.asyncRebootController(capiHandle, (byte)controllerParms.getControllerID());
		}
		return new DuraStorRet ( (int) errorCode);
	}

	/**
	* Kills the partner controller. Always reports success once the controller is found.
	* @return StorRet
	 */
	public StorRet killOtherController(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ( (int) errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		if (capiHandle != -1)
		{
			capiIntf.syncKillOther(capiHandle);
		}
		return new DuraStorRet ( 0);
	}

	/**
	* Unkills the partner controller.
	* @return StorRet
	 */
	public StorRet unkillOtherController(StorageControllerParms controllerParms)
	{
		DuraStorStorageEnclosure enc = 
			(DuraStorStorageEnclosure) cachedRaidSystem.getEnclosure(controllerParms.getAdapterID());	
		DuraStorController con = 
			(DuraStorController) enc.getController( controllerParms.getControllerID());
		long errorCode = -3;
		if (con == null)
		{
			return new DuraStorRet ( (int) errorCode);
		}
		long capiHandle = (con).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncUnkillOther(capiHandle);
		}
		return new DuraStorRet ( (int) errorCode);
	}

	/**
	* The StorageManager's caller invokes this member to set an array online.
	* @return StorRet
	*/
	public StorRet setArrayOnline(ArrayParms aParms)
	{
		long errorCode = -3;
			Array sa = cachedRaidSystem.getEnclosure(aParms.getAdapterID()).getArray(aParms.getArrayID());
			if( sa == null)
				return new DuraStorRet( (int)errorCode);
			long capiHandle = 
				(((DuraStorController)((DuraStorArrayIntf) sa).getController()).getCapiHandle());
			if (capiHandle != -1)
			{
				errorCode = capiIntf.syncTrustArray(capiHandle, sa.getArrayIndex()); 
			}
		return new DuraStorRet ( (int)errorCode);
	}

	/**
	* Re-reads the configuration and reports success.
	* @return StorRet
	*/
	public StorRet controllerRescan(StorageControllerParms scParms)
	{
		getConfiguration( true);
		return new DuraStorRet ( 0);
	}

	/**
	* This allows users to blink every device in an array to help them identify the devices together.
	* @return StorRet
	*/
	public StorRet identifyLogicalDrive(int adapterID, int logicalDriveID, short blinkMode)
	{
		StorRet ret = new DuraStorRet(0); 
		LogicalDrive ld = (cachedRaidSystem.getAdapter(adapterID)).getLogicalDrive(logicalDriveID);
		Enumeration en = ld.getArray().getPhysicalDeviceIDCollection( null).elements(); 
		
		while (en.hasMoreElements())
		{
			ret = (DuraStorRet)identifyPhysicalDrive( (DeviceID) en.nextElement(), blinkMode);	
			
			if (ret.iReturnCode != 0)
			{
				break;
			}
		}
		return ret;
	}

	public StorRet deleteAllArrays(int adapterID)
	{
		StorRet ret = new DuraStorRet();
		DuraStorStorageEnclosure en = (DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID); 
		Enumeration bArrays = en.enumerateBasicArrays();

		while (bArrays.hasMoreElements())
		{
			BasicArray ba = (BasicArray)bArrays.nextElement(); 
			ret = (DuraStorRet) deleteArray(adapterID, ba.getID());
			if (ret.iReturnCode != 0)
			{
				return ret;
			}
		}
		//wait for these arrays to completely dissolve.
		try { Thread.sleep (3000); }
		catch (Exception e) 
		{
			return new DuraStorRet(-3);
		}
		
		Enumeration sArrays = en.enumerateSpannedArrays();
		while (sArrays.hasMoreElements())
		{
			SpannedArray sa = (SpannedArray)sArrays.nextElement(); 
			ret = (DuraStorRet) deleteSpannedArray(adapterID, sa.getID());  
			
			if (ret.iReturnCode != 0)
			{
				return ret;
			}
		}	

		return ret;
	}

	public StorRet deleteArray(int adapterID, int arrayID)
	{
		long errorCode = -3;

		DuraStorArrayIntf sa = (DuraStorArrayIntf) cachedRaidSystem.getAdapter(adapterID).getBasicArray(arrayID);
		long capiHandle = (((DuraStorController) sa.getController())).getCapiHandle();
		boolean hasProgress = ((Array)sa).hasProgress();
		if( hasProgress)
		{
			capiIntf.syncAbortUtility( capiHandle, 
				((Array)sa).getArrayIndex());
			try { Thread.sleep(2000); }
			catch (Exception e) { return new DuraStorRet((int) errorCode); } 
		}
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncDeleteArray(capiHandle, 
								sa.getSerialNumberBytes());
			getConfiguration( false);
		}
		if( hasProgress && errorCode == 0)
		{
			basicArraysAwaitingLabeling.remove( sa.getSerialNumber());
			Enumeration en = ((Array)sa).getLogicalDriveCollection( null).elements();
			LogicalDrive ld;
			while( en.hasMoreElements())
			{
				ld = (LogicalDrive) en.nextElement();
				logicalDrivesAwaitingLabeling.remove( ((DuraStorLogicalDriveIntf)ld).getSerialNumber());
			}
		}

		return new DuraStorRet((int) errorCode);
	}

	public StorRet deleteSpannedArray(int adapterID, int spannedArrayID)
	{
		long errorCode = -3;

		DuraStorArrayIntf sa = (DuraStorArrayIntf) cachedRaidSystem.getAdapter(adapterID).getSpannedArray(spannedArrayID);
		long capiHandle = (((DuraStorController) sa.getController())).getCapiHandle();
		boolean hasProgress = ((Array)sa).hasProgress();
		if( hasProgress)
		{
			capiIntf.syncAbortUtility( capiHandle, 
				((Array)sa).getArrayIndex());
			try { Thread.sleep(5000); } 
			catch (Exception e) { return new DuraStorRet((int) errorCode); } 
		}
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncDeleteArray(capiHandle, 
					sa.getSerialNumberBytes());
			getConfiguration( false);
		}
		if( hasProgress && errorCode == 0)
		{
			spannedArraysAwaitingLabeling.remove( sa.getSerialNumber());
			Enumeration en = ((Array)sa).getLogicalDriveCollection( null).elements();
			LogicalDrive ld;
			while( en.hasMoreElements())
			{
				ld = (LogicalDrive) en.nextElement();
				logicalDrivesAwaitingLabeling.remove( ((DuraStorLogicalDriveIntf)ld).getSerialNumber());
			}
		}
	
		return new DuraStorRet((int) errorCode);
	}

	public StorRet deleteLogDrv(int adapterID, int logicalDriveID)
	{
		long errorCode = -3;
		LogicalDrive ld = (cachedRaidSystem.getAdapter(adapterID)).getLogicalDrive(logicalDriveID);
		Array sa = ld.getArray();
		long capiHandle = (((DuraStorController) ((DuraStorArrayIntf) sa).getController())).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncDeleteArrayPartition(capiHandle, 
					((DuraStorLogicalDriveIntf)ld).getSerialNumberBytes());
		}
		// Zero indicates no error
		if( sa.hasProgress() && errorCode ==  0)
			logicalDrivesAwaitingLabeling.remove( ((DuraStorLogicalDriveIntf)ld).getSerialNumber());
			
		return new DuraStorRet((int) errorCode);
	}
	
	public StorRet increaseArraySize(int adapterID, short LDID, Vector deviceIDs)
	{
		long errorCode = -3;
		Array sa = getLogicalDrive(adapterID, LDID).getArray();
		StorageArrayIntf array = (DuraStorArrayIntf) sa;
		
		long capiHandle = (((DuraStorController) array.getController())).getCapiHandle();
		if (capiHandle != -1)
		{
			DuraStorHardDrive drive;
			CapiDriveLocationData[] driveLocations =
				new CapiDriveLocationData[deviceIDs.size()];
			int i=0;
			Iterator iter = deviceIDs.iterator();
			while (iter.hasNext())
			{
				DeviceID deviceID = (DeviceID)iter.next();
				drive = getHardDrive(deviceID);
				driveLocations[i] = new CapiDriveLocationData(drive.getChannel().getChannelIndex(),
										drive.getDeviceIndex(array.getController())); 
				i++;
			}
			errorCode = capiIntf.asyncExpandArray(capiHandle, sa.getArrayIndex(),   
				driveLocations, deviceIDs.size(), 0 ); 
		}
		return new DuraStorRet ((int)errorCode);
	}
	
	public StorRet increaseVirtDevSize(LogicalDriveParms ldp)
	{
		long errorCode = -3;
		LogicalDrive ld =
			getLogicalDrive(ldp.getAdapterID(), ldp.getLogicalDriveID());
		Array sa = ld.getArray();
		DuraStorArrayIntf array = (DuraStorArrayIntf) ld.getArray();
		DuraStorLogicalDriveIntf sldi = (DuraStorLogicalDriveIntf) ld;
		long capiHandle = (((DuraStorController) array.getController())).getCapiHandle();
		if (capiHandle != -1)
		{

			// the partition starts after the logical drives preceding it
			long LBAstart=0;
			Enumeration en = sa.enumerateLogicalDrives();
			while (en.hasMoreElements())
			{
			 LogicalDrive currLd = (LogicalDrive) en.nextElement();
			 if( ld.equals( currLd))
			 	break;
			 LBAstart += (long) currLd.getDataSpace();
			}
			LBAstart = LBAstart * 2048;

			// get the largest free space
			int maxDataSize;
			if (sa instanceof BasicArray)
			{	
				maxDataSize=RaidLevel.calculateMaxDataSize(sa.getFreeSpace(),
					sa.getPhysicalDeviceCollection(null).size(), 
					ld.getRaidLevel(),
					sa.getSmallestDrive().getSize() );
			}
			else
			{
				maxDataSize=RaidLevel.calculateMaxDataSize(sa.getFreeSpace(),
					((SpannedArray) sa).getArraysHardDriveCount(), 
					ld.getRaidLevel(),	
					sa.getSmallestDrive().getSize() );
			}
			
			// get sectors
			long maxLbas = (ld.getDataSpace() + maxDataSize) * 2048;

			CapiPartitionRequestData arrayPartitionRequest = 
				new CapiPartitionRequestData( 
						LBAstart, maxLbas,
						ld.getDisplayName(), (int) ld.getLUN(), 
						array.getSerialNumberBytes(),	sldi.getSerialNumberBytes());

			// change the geometry
			errorCode = capiIntf.syncChangeArrayPartitionGeometry(capiHandle,
					sldi.getSerialNumberBytes(), arrayPartitionRequest);				
		}

		return new DuraStorRet ((int) errorCode);
	}

	public StorRet createAssignedHotSpare(AssignedHotSpareParms ahParms)
	{
		long errorCode = -3;
		DuraStorHardDrive dh = getHardDrive( ahParms.getDeviceID());	
		Array sa = (dh.getAdapter()).getArray( ahParms.getArrayID()); 
		StorageArrayIntf ai = (DuraStorArrayIntf) sa;
		long capiHandle = (((DuraStorController) ai.getController())).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncAddDedicatedSpare( capiHandle, 
				sa.getArrayIndex(), 
				(dh.getChannel()).getChannelIndex(), 
				dh.getDeviceIndex( ai.getController()));
		}
		return new DuraStorRet ((int)errorCode);
	}


	public StorRet changeLogicalDriveName(ChangeNameParms cnParms)
	{
		long errorCode = -3;
		LogicalDrive ld = cachedRaidSystem.getEnclosure(cnParms.getAdapterID()).getLogicalDrive(cnParms.getLogicalDriveID());
		long capiHandle = (((DuraStorController) ((DuraStorArrayIntf) ld.getArray()).getController())).getCapiHandle();
		if (capiHandle != -1)
		{
			String name = buildCapiName(cnParms.getName(), cnParms.getLogicalDriveID() + 1, false);
			if( ld instanceof BasicLogicalDrive)
			{
				errorCode = capiIntf.syncChangeArrayPartitionName(
					capiHandle, ((DuraStorStorageBasicLogicalDrive) ld).getSerialNumberBytes(), 
																		name);
			}
			else 
			{
				errorCode = capiIntf.syncChangeArrayPartitionName(
					capiHandle, ((DuraStorStorageHLogicalDrive) ld).getSerialNumberBytes(), 
																		name);
			}
		}
		return new DuraStorRet ((int) errorCode);
	}

	public StorRet changeArrayName(ChangeNameParms cnParms)
	{
		long errorCode = -3;
		Array sa = cachedRaidSystem.getEnclosure(cnParms.getAdapterID()).getArray(cnParms.getArrayID());
		long capiHandle = (((DuraStorController) (((DuraStorArrayIntf)sa).getController()))).getCapiHandle();
		if (capiHandle != -1)
		{
			String name;

			if(sa instanceof BasicArray)
			{
				name = buildCapiName( cnParms.getName(), cnParms.getArrayID(), true);
			}
			else
			{
				name = buildCapiName( cnParms.getName(), cnParms.getArrayID() + 1, false);
			}
			errorCode = capiIntf.syncChangeArrayName( capiHandle, 
						sa.getArrayIndex(), name);
		}
		return new DuraStorRet ((int) errorCode);
	}

	public StorRet switchArrayOwner(ArrayParms aParms)
	{
		long errorCode = -3;
		DuraStorArrayIntf sa = (DuraStorArrayIntf) cachedRaidSystem.getEnclosure(aParms.getAdapterID())
			.getArray(aParms.getArrayID());

		long capiHandle = ((DuraStorController) sa.getController()).getCapiHandle();
		if (capiHandle != -1)
		{
			errorCode = capiIntf.syncSetPreferredOwner( 
				capiHandle, sa.getSerialNumberBytes());
		}
		return new DuraStorRet ((int) errorCode);
	}

	/**
	* Call this to change the LUN of a logical drive.
	* @return StorRet
	*/
	public StorRet changeLogicalDriveLUN(LogicalDriveParms ldParms)
	{
		long errorCode = -3;
		LogicalDrive ld = cachedRaidSystem.getEnclosure(ldParms.getAdapterID()).getLogicalDrive(ldParms.getLogicalDriveID());
		Array sa = ld.getArray();
		long capiHandle = 
			(((DuraStorController)((DuraStorArrayIntf)sa).getController())).getCapiHandle();
		if (capiHandle != -1)
		{
			if( ld instanceof BasicLogicalDrive)
			{
				errorCode = capiIntf.syncChangeArrayPartitionLun(
					capiHandle, ((DuraStorStorageBasicLogicalDrive) ld).getSerialNumberBytes(), 
																		ldParms.getLUN());
			}
			else 
			{
				errorCode = capiIntf.syncChangeArrayPartitionLun(
					capiHandle, ((DuraStorStorageHLogicalDrive) ld).getSerialNumberBytes(), 
																		ldParms.getLUN());
			}
		}
		return new DuraStorRet ((int) errorCode);
	}

	/**
	* Creates an array if the first drive has none, then adds a logical drive to that drive's array.
	* @return StorRet
	*/
	public StorRet createLogDrv( LogicalDriveParms ldParms)
	{
		// checked exceptions from the CAPI calls are rethrown unchanged
		try
		{
			long errorCode = -3;
			long usedDataSpace = 0;
			DuraStorStorageEnclosure adapter = (DuraStorStorageEnclosure) 
				getConfiguration(false).getAdapter(ldParms.getAdapterID());
		
			DuraStorController firstController = (DuraStorController) 
				adapter.getControllerByIndex(ldParms.getControllerID());
			long capiHandle = (firstController).getCapiHandle();

			int capiUnitNum = firstController.getNextFreeLUN();

			if (capiHandle != -1 && capiUnitNum != 255)
			{
							
				if( getHardDrive( (DeviceID) ldParms.getDeviceIDs().elementAt(0)).getArray() == null)
				{
					// Create the array
					CapiDriveLocationData[] arrayDrives = new CapiDriveLocationData[ldParms.getDeviceIDs().size()];
					int barber = 0;
					for( Iterator it = ldParms.getDeviceIDs().iterator(); it.hasNext(); barber++)
					{
						DeviceID bobby = (DeviceID) it.next();
		
						DuraStorHardDrive drive = getHardDrive( bobby);
						arrayDrives[barber] = new CapiDriveLocationData( 
							drive.getChannel().getChannelIndex(), 
								drive.getDeviceIndex(firstController)); 
					}

					// RAID 10: drives at even positions first, then drives at odd positions
					if( ldParms.getRaidLevel()== 110)
					{						
						CapiDriveLocationData[] yrden = new CapiDriveLocationData[ldParms.getDeviceIDs().size()];
						CapiDriveLocationData[] arrayDrivesTmp = arrayDrives.clone();
						int numPrimaryDevices = 0;
						for( barber=0; barber < arrayDrives.length; barber+=2)
						{
							yrden[numPrimaryDevices++] = arrayDrivesTmp[barber];
						}
						for( barber=1; barber < arrayDrives.length; barber+=2)
						{
							yrden[numPrimaryDevices++] = arrayDrivesTmp[barber];
						}
						arrayDrives = yrden;
					}
					
					long subArrayCount = 0;
					if ( ldParms.getRaidLevel() == 150)
					{
						subArrayCount = (ldParms.getDeviceIDs()).size() / ldParms.getSubArrayCount();	
					}
					
					long coasterLoad = capiIntf.syncGetConfigSequenceNumber( 
							capiHandle).getControllerSequenceNumber();

					errorCode = capiIntf.asyncCreateArray( capiHandle, 
						0, arrayDrives, 
						(ldParms.getDeviceIDs()).size(), subArrayCount, 0,
						mapRaidLevel( ldParms.getRaidLevel(), ldParms.getDeviceIDs().size()),
						0, ldParms.getStripeUnitSize(), -1,
						(byte) (adapter.getControllerByIndex( ldParms.getControllerID())).getID(),
						(byte) 0x03, ""); 

					if( errorCode != 0)
					{
						return new DuraStorRet( (int) errorCode);
					}
					
					try
					{
					 	for( int i=0; i < 20 && capiIntf.syncGetConfigSequenceNumber( capiHandle).getControllerSequenceNumber() < coasterLoad+2; i++)
						{
							Thread.sleep(500);
						}
					}
					catch (Exception e){};
				
					adapter = (DuraStorStorageEnclosure) getConfiguration(false).getAdapter(ldParms.getAdapterID());
				} //end of building arrays section

				adapter = (DuraStorStorageEnclosure) getConfiguration(false).getAdapter(ldParms.getAdapterID());

				HardDrive whatDrive = (DuraStorHardDrive) ((DuraStorStorageEnclosure) getConfiguration(false)
					.getAdapter(ldParms.getAdapterID()))
					.getPhysicalDeviceCollection( new PhysicalDevice_DeviceIDFilter(
						(DeviceID) ldParms.getDeviceIDs().elementAt(0))).elementAt(0);

				byte[] arraySerialNumber = ((DuraStorArrayIntf) whatDrive.getArray()).getSerialNumberBytes();

				if( arraySerialNumber != null)
				{
					BasicArray ba = whatDrive.getArray();
					Array sa;

					if( ba.isInSpannedArray())
					{
						sa = ba.getSpannedArray();
						arraySerialNumber = ((DuraStorArrayIntf) sa).getSerialNumberBytes();
					}
					else
					{
						sa = ba;
					}
		
					// the new partition starts after the existing ones
					Enumeration e = sa.getLogicalDriveCollection( null).elements();
					while( e.hasMoreElements())
						usedDataSpace += (long) ((LogicalDrive) e.nextElement()).getDataSpace();
					long startLba = usedDataSpace * 2048L;
					long sizeLba  = ldParms.getLogicalDriveSize() * 2048;
					if( ldParms.getLogicalDriveSize() > sa.getFreeSpace())
						sizeLba = sa.getFreeSpace() * 2048;
				
					CapiPartitionRequestData arrayPartitionRequest = new CapiPartitionRequestData(
	                                 startLba, sizeLba, "", capiUnitNum, arraySerialNumber, new byte[32]);

					errorCode = capiIntf.syncAddArrayPartition(capiHandle, 
						arraySerialNumber, arrayPartitionRequest);
				}
				else
					errorCode = -3;
			}
			
			return new DuraStorRet ((int) errorCode);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}


	/**
	* @see #createLogDrv
	* @return StorRet
	*/
	public StorRet createHldLogDrv( LogicalDriveParms ldParms)
	{
		return createLogDrv( ldParms);
	}


	/**
	* This member identifies a hard drive by blinking its hard drive light until its deemed operation
	* should be stopped.
	* @return StorRet
	*/
	public StorRet identifyPhysicalDrive(DeviceID deviceID, short blinkMode)
	{
		long errorCode = -3;
		DuraStorController controller;
		StorageArrayIntf array = (DuraStorArrayIntf) getHardDrive( deviceID).getArray();
		
		if( array != null)
		{
			controller = (DuraStorController) array.getController();
		}
		else
		{
			controller = (DuraStorController) ((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(deviceID.getAdapterID())).getAWorkingController();
		}
		long capiHandle = controller.getCapiHandle();
		if (capiHandle != -1)
		{
			DuraStorHardDrive pd = getHardDrive(deviceID);	
		
			switch( blinkMode)
			{
				case 0:
					errorCode = capiIntf.syncUnblinkDrive(capiHandle, 
					(pd.getChannel()).getChannelIndex(),
					pd.getDeviceIndex(controller));
					break;
				case 1:
					errorCode = capiIntf.syncBlinkDrive(capiHandle, 
					(pd.getChannel()).getChannelIndex(),
					pd.getDeviceIndex(controller));
					break;
				default:
					errorCode = -1;
					break;
			}
		}
		return new DuraStorRet ((int) errorCode);
	}

	/**
	* Stops blinking every hard drive of the adapter, stopping at the first failure.
	* Always reports success.
	* @return StorRet
	*/
	public StorRet identifyStop(int adapterID)
	{
		long errorCode = 0;
		
		DuraStorStorageEnclosure a = (DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID);
		Enumeration et = a.enumerateHardDrives();
		while (et.hasMoreElements())
		{
			HardDrive pd = (HardDrive) et.nextElement();
			DeviceID did = new DeviceID(a.getID(), pd.getChannelID(), pd.getDeviceID());
			if (identifyPhysicalDrive(did, (short) 0).iReturnCode != 0)
				break;
		}
		return new DuraStorRet ((int) errorCode);	
	}



	/**
	* Changes the state of a hard drive: 0 clears its metadata, 8 marks it down,
	* 129 removes it as a spare and clears its metadata, 133 makes it a pool spare.
	* @param deviceID
	* @param newState
	* @return StorRet
	*/
	public StorRet setPhysDevState(DeviceID deviceID, short newState)
	{
		long errorCode = -3;

		DuraStorController controller;
		StorageArrayIntf array = (DuraStorArrayIntf) getHardDrive( deviceID).getArray();

		if( array != null)
		{
			controller = (DuraStorController) array.getController();
		}
		else
		{
			controller = (DuraStorController)((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter( deviceID.getAdapterID())).
				getAWorkingController();
		}
		long capiHandle = controller.getCapiHandle();
		if (capiHandle != -1)
		{ 
			DuraStorHardDrive pd = getHardDrive( deviceID);
			switch( newState)
			{
				case 0:
					// Clear Meta Data
					errorCode = clearDriveMetaData(capiHandle, 
												    pd.getChannel().getChannelIndex(), 
												    pd.getDeviceIndex(controller)).iReturnCode;
					break;
				case 8:
					errorCode = capiIntf.syncDownDrive(capiHandle, 
						(pd.getChannel()).getChannelIndex(), 
 						pd.getDeviceIndex(controller)); 
					break;
				case 129:
					errorCode = capiIntf.syncDeleteSpare(capiHandle, 
						(pd.getChannel()).getChannelIndex(), 
						pd.getDeviceIndex(controller));

					if( errorCode == 0) 
						errorCode = clearDriveMetaData(capiHandle, 
							(pd.getChannel()).getChannelIndex(), 
							pd.getDeviceIndex(controller)).iReturnCode;
					break;
				case 133:
					try { Thread.sleep(3000); }
					catch (Exception e) {} 
									
					getConfiguration(false);
					getConfiguration(false);
					
					errorCode = capiIntf.syncAddPoolSpare(capiHandle, 
						(pd.getChannel()).getChannelIndex(), 
						pd.getDeviceIndex(controller));
					break;
				default:
					break;
			}
		}
		return new DuraStorRet ((int) errorCode);
	}

	// checkProgress() -- CHECK UTILITY PROGRESS
	private ProgressRet checkProgress(Array sArray)
	{
		StorRet sRet = new StorRet(-3);

		if( sArray == null)
		{
			Progress buradaBarbie = new Progress();
			ProgressRet progRet = new ProgressRet();
			progRet.setProgress( buradaBarbie);
			progRet.setRet( sRet);
			return progRet;
		}

		long capiHandle = (((DuraStorController) ((DuraStorArrayIntf) sArray).getController())).getCapiHandle();
		
		Progress progress = new Progress();
		
		if (capiHandle != -1)
		{
			CapiMessage msg = capiIntf.syncGetPercentComplete( capiHandle, sArray.getArrayIndex());

			if( msg.getErrorCode() == 0)
			{
				sRet = new DuraStorRet( 0);
				if( mapCapiProgress( (int) msg.getParm2()) == 0)
				{
					progress.bOpcode = 0;
					progress.bStatus = 0;
				}
				else 
				{
					if( mapCapiProgress( (int) msg.getParm2()) == -69)
					{	
						progress.bOpcode = -69;
						progress.bCheckOption = 0;
					}
					else if( mapCapiProgress( (int) msg.getParm2()) == 22)
					{
						progress.bOpcode = 22;
					}
					else if( mapCapiProgress( (int) msg.getParm2()) == 15)
					{
						progress.bOpcode = 15;
						progress.bCheckOption = -127;
					}	
					progress.bStatus = 48;
					progress.bPercentComplete = (byte) (int) msg.getParm1();
				}
			}
			else // error case
			{
				sRet = new StorRet( -5, 
														(int) msg.getErrorCode());
			}
		} // end if
		ProgressRet progRet = new ProgressRet();
		progRet.setProgress( progress);
		progRet.setRet( sRet);
		return progRet; 
	}

	public ProgressRet checkProgress(ArrayParms aParms)
	{
		return checkProgress(getArray( aParms.getAdapterID(), aParms.getArrayID()));
	}


	public IntRet getArrayBackoffPercentage(AdapterParms adapParms)
	{
		DuraStorController dc = (DuraStorController) ((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapParms.getAdapterID())).getAWorkingController();
		IntRet iRet = new IntRet();
		iRet.setInt( dc.getBackoffPercent());
		return iRet;
	}


    /**
    * Stops the timer tick thread and shuts down the CAPI interface.
    */
	public void destructDllObject() 
	{
		try { timerTickThreadStopped = true;
			if (timerTickThread != null)
			{
				timerTickThread.interrupt();
				timerTickThread.join(timerTickThreadInterval);
			}
		}
		catch (InterruptedException e)
		{
		}

		if (isDLLPresent())
		{
			CapiPmSharedQueues.clearAllQueues();
			capiIntf.shutdown();
		}
	}

	public StorRet scanForDrives(RescanParms rscParms)
	{
		long errorCode = -3;
		
		DuraStorStorageEnclosure enc = (DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(rscParms.getAdapterID());
		DuraStorController dc = (DuraStorController) enc.getAWorkingController();
		int brzChannelId = -1;
		if( rscParms.getBusID() != -1)
		{
			DuraStorSCSIChannel dsc = (DuraStorSCSIChannel) enc.getChannel(rscParms.getBusID());
			brzChannelId = dsc.getChannelIndex();
		}
	
		errorCode = capiIntf.asyncRescanBus( dc.getCapiHandle(), brzChannelId);
		return new DuraStorRet((int) errorCode);
	}

	

	/**
	* @return int
	*/
	private int getControllerCount()
	{	
		int controllerCount = 0;		
		if (!isDLLPresent())
			controllerCount = 0;
		else
			controllerCount = (int) capiIntf.getNumberOfControllers(false);
		return controllerCount;
	}
	
	// Set limits, static for now!
	private AdapterLimits getLimits()
	{
		AdapterLimits limits = new AdapterLimits();
		limits.iMaxLogicalDrives    			= 63;
		limits.iMaxArrays           			= 32;
		limits.iMaxSpannedArrays    			= 32;
		limits.iMaxChannels         			= 8; 
		limits.iMaxDevicesPerArray      	= 68;
		limits.iMaxControllers      			= 2; 
		limits.iMaxConfiguredDrives 			= 0;
		limits.iMaxAssignedHotSparesPerArray = 4;
		return limits;
	}

	/**
	* @param raidLevel
	* @param drives
	* @param size
	* @return int
	*/

	private int calculateChunkSectors(int raidLevel, int drives, long size)
	{
		switch (raidLevel)
		{
			case 0:
				return (int)size / drives;
			case 1:
				return (int)(size * 2) / drives;
			case 3:
			case 4:
			case 5:
				return (int)((int)size / (drives - 1) + size) / drives;
		}
		return 0;
	}

	private DuraStorHardDrive getHardDrive(DeviceID deviceID)
	{
		DuraStorHardDrive datPhysDev = null;
		Vector devices = ((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(deviceID.getAdapterID()))
			.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(deviceID));

		if (devices != null)
		{
			datPhysDev = (DuraStorHardDrive) devices.elementAt(0);
		}
		return datPhysDev; 
	}

	private LogicalDrive getLogicalDrive(int adapterID, int logicalDriveID)
	{
		return ((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID)).getLogicalDrive(logicalDriveID);
	}

	private Array getArray(int adapterID, int arrayID)
	{
		return ((DuraStorStorageEnclosure) cachedRaidSystem.getAdapter(adapterID)).getArray( arrayID);
	}

	// sends SCSI opcode 0x0B to the drive
	private StorRet clearDriveMetaData(long capiHandle, long channelIndex, long driveIndex)
	{	
		long errorCode = capiIntf.asyncScsiMaintenance(capiHandle,
					     channelIndex, driveIndex,
						 0L,
						 0x0B,
						 0L, 0L,
						 null, 0L,
						 null, 0L,
						 (byte) 0);
		return new DuraStorRet((int)errorCode);
	}

	// the ID is the number after " ID " in the name, minus one
	private int findLogicalDriveID(String name)
	{
		int tempId = -1;
		if (name.indexOf(" ID ") == -1)
			return tempId;
	
		String a = new String (name.substring(name.indexOf(" ID ")+4, 
		name.indexOf(" ID ")+6));
		
		try { tempId = (Integer.parseInt(a.trim())-1); } 
		catch (Exception e) { tempId = -1; }
		return tempId;
	}

	// the ID is the letter after " ID " in the name
	private int findArrayID(String name)
	{
		int tempId = -1;
		if (name.indexOf(" ID ") == -1) 
		return tempId;
		if (name.length() < 6)
				return tempId;

		String b = new String (name.substring(name.indexOf(" ID ")+4, 
		name.indexOf(" ID ") + 6));
		String a = new String(
			b.replace('0',' ')); 
		if (Array.LetterToID(a.trim()) == 255)
			return tempId;
		else
			return Array.LetterToID(a.trim()); 
	}

	private int findSpannedArrayID(String name)
	{ 
		int tempId = -1;
		
		if (name.indexOf(" ID ") == -1)
			return tempId;
	
		String a = new String (name.substring(name.indexOf(" ID ")+4, 
		name.indexOf(" ID ")+6));
		
		try { tempId = (Integer.parseInt(a.trim())-1); } 
		catch (Exception e) { tempId = -1; }
		return tempId;
	}
	
	//	assigns IDs to arrays whose names carry none; arrays with progress
	//	keep a reserved ID and are renamed once the progress is done
	private void updateArrayIDs(Vector enclosures)
	{
		Enumeration enclosuresElements = enclosures.elements();
		while (enclosuresElements.hasMoreElements())
		{
			Vector arrays = ((DuraStorStorageEnclosure)enclosuresElements.nextElement()). 
				getArrayCollection( null);
			Enumeration arraysElements = arrays.elements();
			while (arraysElements.hasMoreElements())
			{
				Array array = (Array) arraysElements.nextElement();

				if (array.getID() == -1)
				{
					if( array.getType() == 1 )
					{	
						int id = -1;
						boolean arrayHasProgress = array.hasProgress();
						if( arrayHasProgress )
						{
							if( basicArraysAwaitingLabeling.containsKey( ((DuraStorArrayIntf) array).getSerialNumber()))
							{
								id = ((Integer) basicArraysAwaitingLabeling.get( ((DuraStorArrayIntf) array).getSerialNumber())).intValue();
							}	
							else 
							{
								id = getNextFreeArrayID( arrays);
								basicArraysAwaitingLabeling.put( ((DuraStorArrayIntf) array).getSerialNumber(), new Integer( id));
							}
						}
						else
						{ 
							if( basicArraysAwaitingLabeling.containsKey( ((DuraStorArrayIntf) array).getSerialNumber()))
							{
								id = ((Integer) basicArraysAwaitingLabeling.get( ((DuraStorArrayIntf) array).getSerialNumber())).intValue();
								basicArraysAwaitingLabeling.remove( ((DuraStorArrayIntf) array).getSerialNumber());
							}	
							else
							{
								id = getNextFreeArrayID( arrays);
							}
						}
						((DuraStorArrayIntf) array).setArrayId( id);

						if( !arrayHasProgress)
						{
							capiIntf.syncChangeArrayName( 
								(((DuraStorController) ((DuraStorArrayIntf) array).getController())).getCapiHandle(), 
								array.getArrayIndex(), buildCapiName( array.getArrayName(), id, true));
						}
					} 	
					else if( array.getType() == 2)
					{
						int id = -1;
						boolean arrayHasProgress = array.hasProgress();
						if( arrayHasProgress )
						{
							if( spannedArraysAwaitingLabeling.containsKey( ((DuraStorArrayIntf) array).getSerialNumber()))
							{
								id = ((Integer) spannedArraysAwaitingLabeling.get( ((DuraStorArrayIntf) array).getSerialNumber())).intValue();
							}	
							else 
							{
								id = getNextFreeSpannedArrayID( arrays);
								spannedArraysAwaitingLabeling.put( ((DuraStorArrayIntf) array).getSerialNumber(), new Integer( id));
							}
						}
						else
						{ 
							if( spannedArraysAwaitingLabeling.containsKey( ((DuraStorArrayIntf) array).getSerialNumber()))
							{
								id = ((Integer) spannedArraysAwaitingLabeling.get( ((DuraStorArrayIntf) array).getSerialNumber())).intValue();
								spannedArraysAwaitingLabeling.remove( ((DuraStorArrayIntf) array).getSerialNumber());
							}	
							else
							{
								id = getNextFreeSpannedArrayID( arrays);
							}
						}
						((DuraStorArrayIntf) array).setArrayId( id);

						if( !arrayHasProgress)
						{
							capiIntf.syncChangeArrayName( 
								(((DuraStorController) ((DuraStorArrayIntf) array).getController())).getCapiHandle(), 
								array.getArrayIndex(), buildCapiName( array.getArrayName(), id+1, false));
						}
					}
				}
			}
		}
	}

	private int getNextFreeArrayID(Vector arrays)
	{
		int id = -1;
		int candidateId = 0;
		while( candidateId < 32)
		{
			boolean occupied = false;
			Enumeration arraysElements = arrays.elements();
			while (arraysElements.hasMoreElements())
			{
				Array array = (Array) arraysElements.nextElement();
			
				if( array.getID() == candidateId && array.getType() == 1
					|| basicArraysAwaitingLabeling.contains( new Integer(candidateId)) 
					&& array.getType() == 1)
				{
					occupied = true;
				}
			}
			if( occupied)
				candidateId++;
			else
			{	id = candidateId;
				break;
			}
		}
		return id;
	}
	
	private int getNextFreeSpannedArrayID(Vector arrays)
	{
		int id = -1;
		int candidateId = 0;
		while( candidateId < 32)
		{
			boolean occupied = false;
			Enumeration arraysElements = arrays.elements();
			while (arraysElements.hasMoreElements())
			{
				Array array = (Array) arraysElements.nextElement();
			
				if( array.getID() == candidateId && array.getType() == 2
					|| spannedArraysAwaitingLabeling.contains( new Integer(candidateId)) 
					&& array.getType() == 2)
				{
					occupied = true;
				}
			}
			if( occupied)
				candidateId++;
			else
			{	id = candidateId;
				break;
			}
		}
		return id;
	}
	
	
	private void updateLogicalDriveIDs(Vector enclosures)
	{ 		
		Enumeration e = enclosures.elements();
		while (e.hasMoreElements())
		{
			Adapter adap = (DuraStorStorageEnclosure) e.nextElement();
			Vector logicalDrives = adap.getLogicalDriveCollection(null);
			Enumeration logicalDrivesElements = logicalDrives.elements();
		
			while (logicalDrivesElements.hasMoreElements())
			{
				LogicalDrive logicalDrive = (LogicalDrive) logicalDrivesElements.nextElement();
				
				if (logicalDrive.getID() == -1)
				{
						int id = -1;
						
						DuraStorLogicalDriveIntf sldi = (DuraStorLogicalDriveIntf) logicalDrive;
						boolean arrayHasProgress = ( logicalDrive.getArray()).hasProgress(); 
					
						if( arrayHasProgress)
						{
							if( logicalDrivesAwaitingLabeling.containsKey( sldi.getSerialNumber()))
							{
								id = ((Integer) logicalDrivesAwaitingLabeling.get( sldi.getSerialNumber())).intValue();
							}	
							else 
							{
								id = getNextFreeLogicalDriveID( logicalDrives);
								logicalDrivesAwaitingLabeling.put( sldi.getSerialNumber(), new Integer( id));
							}
						}
						else
						{ 
							if( logicalDrivesAwaitingLabeling.containsKey( sldi.getSerialNumber()))
							{
								id = ((Integer) logicalDrivesAwaitingLabeling.remove( sldi.getSerialNumber())).intValue();
								logicalDrivesAwaitingLabeling.remove( sldi.getSerialNumber());
							}	
							else
							{
								id = getNextFreeLogicalDriveID( logicalDrives);
							}
						}
						sldi.setLogicalDriveId( id); 

						// also set the ID on the array's copy of the logical drive
						Enumeration storArrayLogicalDrivesElements = adap.getArray( logicalDrive.getArrayID())
							.getLogicalDriveCollection(null).elements();
						while (storArrayLogicalDrivesElements.hasMoreElements())
						{
							DuraStorLogicalDriveIntf arrayLd = (DuraStorLogicalDriveIntf) storArrayLogicalDrivesElements.nextElement();

							if (arrayLd.getSerialNumber().equals(sldi.getSerialNumber()))
							{
								arrayLd.setLogicalDriveId(id);
							}
						}
						DuraStorController controller = (DuraStorController) sldi.getController();
						if( !arrayHasProgress)
						{
							capiIntf.syncChangeArrayPartitionName( controller.getCapiHandle(), 
								sldi.getSerialNumberBytes(), 
								buildCapiName( logicalDrive.getLogicalDriveName(), id+1, false));
						}
				}
			}
		}
	}

	private int getNextFreeLogicalDriveID( Vector logicalDrives)
	{
		int candidateId = 0;
		int id = -1;
	
		while( candidateId < 64)
		{
			boolean occupied = false;
			Enumeration logicalDrivesElements = logicalDrives.elements();
			while (logicalDrivesElements.hasMoreElements())
			{
				LogicalDrive ld = (LogicalDrive) logicalDrivesElements.nextElement();
	
				if( ld.getID() == candidateId
					|| logicalDrivesAwaitingLabeling.contains( new Integer(candidateId)) )
				{
					occupied = true;
				}
			}
			if( occupied)
				candidateId++;
			else
			{	id = candidateId;
				break;
			}
		}
		return id;
	}

	/**
	* Returns the number of free partitions of an array
	**/
	private int getFreePartitionCount(long capiHandle, byte[] arraySerialNumber)
	{
		if (capiHandle == -1)
			return 0;
		CapiMessage msg = capiIntf.syncGetFreeArrayPartitions(capiHandle, arraySerialNumber);
		if (msg != null && msg.getReplyCode() == 385)
		{
			return((CapiArrayPartitionData[])msg.getData()).length ;
		}
		return 0;
	}
	
	private void updateEnclosureIDs(Vector enclosures)
	{
		Enumeration enclosuresElements = enclosures.elements();
		while (enclosuresElements.hasMoreElements())
		{
			Vector controllers = ((DuraStorStorageEnclosure) enclosuresElements.nextElement()).
				getControllerCollection(null);
			Enumeration controllersElements = controllers.elements();
			
			while (controllersElements.hasMoreElements())
			{
				DuraStorController controller = (DuraStorController) controllersElements.nextElement();
				if( controller.getStatus() == 0 || 
					controller.getStatus() == 3)
				{
					int id = 0;
				
					if( enclosureIDTable.containsKey( controller.getSerialNumber()))
					{
						id = ((Integer) enclosureIDTable.get( controller.getSerialNumber())).intValue();
						
						// drop all entries pointing to this enclosure ID
						Iterator it = enclosureIDTable.values().iterator();
						while( it.hasNext())	
						{
							if( ((Integer) it.next()).intValue() == id)
							{	
								it.remove();
							}
						}
						
						enclosureIDTable.put( controller.getSerialNumber(), new Integer(id));
						if( !(controller.getPartnerSerialNumber()).equals("") ) 
							enclosureIDTable.put( controller.getPartnerSerialNumber(), new Integer(id));
					}
					else
					{
						id = getFreeEnclosureID();
						enclosureIDTable.put( controller.getSerialNumber(), new Integer( id));
						if( !(controller.getPartnerSerialNumber()).equals("") ) 
							enclosureIDTable.put( controller.getPartnerSerialNumber(), new Integer(id));
				
					}
				}
			}
		}
	}

	private int getFreeEnclosureID()
	{
		int highestEnclosureID = 0;
		Iterator it = enclosureIDTable.values().iterator();
		
		while( it.hasNext())
		{
			int enclosureID = ((Integer) it.next()).intValue();
			if( enclosureID > highestEnclosureID)
				highestEnclosureID = enclosureID;
		}
		
		if( highestEnclosureID == 0)
			return 0;
		
		return highestEnclosureID + 1; 
	}

	// name truncated to 14 characters followed by " ID " and a two character ID
	// (a letter for basic arrays, a number otherwise)
	private String buildCapiName(String name, int id, boolean basicArray)
	{
		StringBuffer buffer = new StringBuffer();
		if (name.length() > 14)
			buffer.append(name.substring(0, 14));
		else
			buffer.append(name.trim());

		if (id < 10 && !basicArray || id < 26 && basicArray)
		{
			buffer.append(" ID 0");
			if (basicArray)
				buffer.append(Array.IDToLetter(id));
			else
				buffer.append(new Integer(id).toString());
		}
		else
		{
			buffer.append(" ID ");
			if (basicArray)
				buffer.append(Array.IDToLetter(id));
			else
				buffer.append(new Integer(id).toString());
		}
		return buffer.toString();
	}

	public static int mapCapiProgress( int prog)
	{
		switch ( prog)
		{ 
			case 2:
			case 4:
				return 15;

			case 3:
				return 22;
			
			case 5:	
				return -69;
				
			default:
				return 0;
		}	
	}

	
	public static int mapCachePolicytoCapi( int cachePolicy)
	{
		switch ( cachePolicy)
		{
		
			case 0:
				return 2;
				
			case 1:
				return 1;
			
			case 3:
				return 0; 
		}
		return 255;
	}

	/**
	* @see java.lang.Runnable#run()
	*/
	public void run()
	{
		// wait 10 seconds before the first timer tick
		try { Thread.sleep(10000); }
		catch (InterruptedException e)	{}
		while( timerTickThreadStopped == false)
		{
			
			try {Thread.sleep( timerTickThreadInterval);
				capiIntf.syncTimerTick();
			}
			catch( InterruptedException iex)
			{
				// woken up by destructDllObject; the loop condition decides whether to stop
			}
			catch( Error e)
			{
				e.printStackTrace();
			}
		}	
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		try
        {
			if (JCRMOS.getOsName().equals("Windows 2000"))
			{
				System.loadLibrary("wncapi2k");
			}
			else if (JCRMOS.getOS() == '\u0001')
			{
				System.loadLibrary("wncapint");
			}
			else if (JCRMOS.getOS() == '\u0006')
			{
				System.loadLibrary("capi");
			}
            DuraStorDataProc dataProc = new DuraStorDataProc();
            dataProc.getConfiguration(true);
    		System.out.println("Number of durastor controllers = "+dataProc.getControllerCount());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (UnsatisfiedLinkError e)
		{
			e.printStackTrace();	
		}

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
