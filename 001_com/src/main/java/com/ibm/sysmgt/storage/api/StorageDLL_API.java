/*
 * Declares the full set of operations a storage management layer offers. It starts with version
 * and presence queries and then covers operations aimed at a StorAddr for adapters, channels,
 * loops, subsystems, physical devices, arrays and virtual devices. Most methods return a StorRet
 * and also take caller-constructed objects such as Version, IVal, SVal, LVal, BlVal, AddrList or
 * an info class. Java passes references by value, so an implementation can hand data back through
 * those objects while the return value is a separate result. Each such argument must therefore be
 * a real object, not null. A few methods return a plain int, boolean or nothing instead.
 */
package com.ibm.sysmgt.storage.api;

/**
 * Storage Management DLL API
 */
                                 
public interface StorageDLL_API
{
// DLL Class Methods: (DLL Services)

  public int              GetDLLIntfVersion( Version Ver );                                               //Get Storage DLL API Version
  /**
   * Like the other Version-taking getters here, this returns an int instead of a StorRet and needs
   * a constructed Version, such as new Version(). The Version's b3MValid field then tells how many
   * of major, minor and maintenance apply, from 0 for none to 3 for all three.
   */
  public int              GetSubSysIntfVersion( Version Ver );                                            //Get Sub-System API Version
  public int              GetRaidIntfVersion( Version Ver );                                              //Get RAID API Version
  public int              GetStorageIntfVersion( Version Ver );                                           //Get Storage API Version
  /**
   * Unlike the neighbouring version getters, this one takes an address first, so the answer is
   * asked for a specific addressed device rather than for the layer as a whole.
   */
  public int              GetDeviceDriverVersion( StorAddr pOAddr, Version Ver);						  //Get Device Driver Version
  public int              GetClusterDllVersion( Version Ver);										  //Get Cluster DLL Version
  /**
   * The change flag comes back in a BlVal holder, while the StorRet stays a separate value.
   */
  public StorRet          GetAdapterChangeStatus(BlVal Status);											  //Get Adapter Change Status
  public int              GetDLLType( DllType Type );                                                     //Get Storage DLL Type
  public int              GetDLLVersion( Version Ver );                                                   //Get Storage DLL Version
  /**
   * This is the only method here that returns a boolean; the LVal argument carries a long value
   * alongside it.
   */
  public boolean          DLLConstructorOK( LVal lStatus );                                               //Do Constructors Work?
  /**
   * The three presence checks give their yes or no answer through the BlVal holder, so the answer
   * and the StorRet result are two distinct values.
   */
  public StorRet          IsStoragePresent( BlVal Status );                                               //Storage Present?
  public StorRet          IsSubSystemPresent( BlVal Status );                                             //Sub-Systems Present?
  public StorRet          IsRaidPresent( BlVal Status );                                                  //Supported Raid Present?   
  /**
   * Takes only an address and returns an int, with no holder object.
   */
  public int              GetAddressScheme( StorAddr pOAddr );                                            //Get Address Scheme

// DLL ServiceProvider Methods:

  public StorRet          GetSupportedFeatures( StorAddr pOAddr, AdapterFeatures Features );              //DLL Supported Features
  public StorRet          FormatDevice( StorAddr pOAddr );                                                //Format Device
  /**
   * Device type arrives in an IVal (int holder), whereas SubSystemDeviceType uses an SVal (short
   * holder), so callers cannot reuse one holder for both.
   */
  public StorRet          DeviceType( StorAddr pOAddr, IVal Type );                                       //Get Device Type
  public StorRet          DeviceCapacity( StorAddr pOAddr, DeviceSize Cap );                              //Get Device Capacity
  public StorRet          DeviceInfo( StorAddr pOAddr, DeviceInfo Info );                                 //Get Device Information
  public StorRet          SubSystemDeviceType( StorAddr pOAddr, SVal Type );                              //Get Sub-System Device Type
  public StorRet          SubSystemDeviceCapacity( StorAddr pOAddr, DeviceSize Cap );                     //Get Sub-System Device Capacity
  public StorRet          SubSystemDeviceInfo( StorAddr pOAddr, DeviceInfo DInfo );                       //Get Sub-System Device Information
  public StorRet          SubSystemInfo( StorAddr pOAddr, SubSystemInfo Info );                           //Get Sub-System Information
  public StorRet          SubSystemStatus( StorAddr pOAddr, SubSystemStatus Status );                     //Get Sub-System Status
  /**
   * Uses an AddrList rather than a numeric holder, unlike AdapterDeviceCount, which reports
   * through an IVal.
   */
  public StorRet          SupportedSubSystemCount( StorAddr pOAddr, AddrList oList );                     //How Many Supported Sub-Systems
  public StorRet          SupportedAdapterCount( StorAddr pOAddr, AdapterIndex Index );                   //How Many Supported Adapters & Index
  public StorRet          AdapterStatus( StorAddr pOAddr, AdapterStatus Status );                         //Get Adapter Status
  public StorRet          AdapterInfo( StorAddr pOAddr, AdapterInfo Adapter );                            //Get Adapter Info
  public StorRet          RaidAdapterInfo( StorAddr pOAddr, RaidAdapterInfo Info );                       //Get RAID Adapter Info
  public StorRet          ChannelInfo( StorAddr pOAddr, ChannelInfo Info );                               //Get Channel Info
  public StorRet          ChannelDeviceCount( StorAddr pOAddr, AddrList oList );                          //How many Devices on Channel
  public StorRet          LoopInfo( StorAddr pOAddr, LoopInfo Info );                                     //Get Loop Info
  public StorRet          AdapterDeviceCount( StorAddr pOAddr, IVal I );                                  //How many Devices on Adapter
  public StorRet          AdapterDeviceScan( StorAddr pOAddr, IVal I );                                   //Scan Adapter Devices
  /**
   * Two results come back at once: a BlVal flag and an LVal long value.
   */
  public StorRet          PFADevice( StorAddr pOAddr, BlVal Bl, LVal LunVal);                             //Has PFA?
  public StorRet          StartPhysDev( StorAddr pOAddr );                                                //Start Physical Device
  public StorRet          StopPhysDev( StorAddr pOAddr );                                                 //Stop Physical Device
  public StorRet          RemovePhysDev( StorAddr pOAddr );                                               //Remove Physical Device
  /**
   * Unlike start, stop and remove, which need only the address, adding a device also needs a short
   * device id.
   */
  public StorRet          AddPhysDev( StorAddr pOAddr, short sDeviceId);                                  //Add Physical Device
  /**
   * The state is read through an SVal holder, and SetPhysDevState takes the value directly as a
   * short, so state values travel as shorts in both directions.
   */
  public StorRet          GetPhysDevState( StorAddr pOAddr, SVal State );                                 //Get Physical Device State
  public StorRet          SetPhysDevState( StorAddr pOAddr, short sState );                               //Set Physical Device State
  /**
   * A pass-through command call. The CmndBlk holds the command, and pODataOut and pOdataIN are
   * distinct ByteBlk objects, one per data direction. pOSense is the sense buffer, with its length
   * and offset passed as longs. The two booleans are independent flags.
   */
  public StorRet          ExecDeviceCmnd( StorAddr pOAddr,CmndBlk pOCmnd, ByteBlk pODataOut,
               ByteBlk pOdataIN, ByteBlk pOSense, long lSenseLen, long lSenseOffSet, boolean fIsWrite, boolean fOfflineSync ); //Send Command

  public StorRet          ArrayInfo( StorAddr pOAddr, RaidArrayInfo Info);                                //Get Array Array Information

  /**
   * Statistics come in Get and Monitor pairs for adapter, physical device, subsystem and RAID
   * levels. The adapter and device getters fill typed objects, while the subsystem and RAID
   * getters hand back raw bytes in a ByteBlk.
   */
  public StorRet          GetAdapterStatistics( StorAddr pOAddr, AdapterStatistics stats);                //Get Adapter Statistics
  public StorRet          MonitorAdapterStatistics( StorAddr pOAddr, boolean monitor);                    //Monitor Adapter Stats
  public StorRet          GetDeviceStatistics( StorAddr pOAddr, PhysicalDeviceStatistics stats);          //Get Physical Device Statistics
  public StorRet          MonitorDeviceStatistics( StorAddr pOAddr, boolean monitor);                     //Monitor Physical Device Stats
  public StorRet          GetSubSystemStatistics( StorAddr pOAddr, ByteBlk statistics);                   //Get Subsystem Statistics
  public StorRet          MonitorSubSystemStatistics( StorAddr pOAddr, boolean monitor);                  //Monitor Subsystem Stats
  public StorRet          GetRaidStatistics( StorAddr pOAddr, ByteBlk statistics);                        //Get RAID Statistics
  public StorRet          MonitorRaidStatistics( StorAddr pOAddr, boolean monitor);                       //Monitor RAID Stats

  /**
   * Neither limit query takes an address. An AdapterLimits of this kind is what the VirtDrvParms
   * constructor needs, since its iMaxSCSIID plus one sets the length of the per-chunk arrays
   * there.
   */
  public int              GetMaxValues( MaxAddr Max);                                                     //Get Limits Related Data
  public StorRet          GetLimits( AdapterLimits Limits);                                               //Get Storage System Limits

  /**
   * Both take only a StorAddr and no holder, so any device they locate can only be conveyed
   * through that StorAddr object or the StorRet.
   */
  public StorRet          GetLastVirtDev( StorAddr pOAddr);                                                 //Get Last Virtual Device
  public StorRet          GetFirstVirtDev( StorAddr pOAddr);                                                //Get First Virtual Device

  /**
   * The size is a long in megabytes, the same unit VirtDrvParms documents for lVirtDriveSize. The
   * stripe size, the chunk count per array, the AddrList of chunk addresses and the target virtual
   * device id are passed alongside it.
   */
  public StorRet          CreateVirtDev( StorAddr pOAddr, int iRaidLevel,                                 //Create Virtual Device
                                         long lSizeInMegaBytes, long lStripeSize, int iNumChnksPerArray,
                                         AddrList oChunks, int iVirtDevID);

  /**
   * Takes the new RAID level as a short plus an AddrList of deleted chunks; ModifyArrayRaidLevel
   * has the same shape with an extra int for the supported RAID.
   */
  public StorRet          ModifyVirtDevRaidLevel( StorAddr oraidOne, short sNewRaidLevel, AddrList
                                                                                            oDeletedChunks);

  public StorRet          DeleteVirtDev( StorAddr pOAddr);                                                //Delete Virtual Device
  public StorRet          DeleteVirtDevOption( StorAddr pOAddr, short sOption);                           //Delete Virtual Device with Option
  /**
   * Both take a source and a destination address and no holder.
   */
  public StorRet          DuplicateVirtDev( StorAddr oSource, StorAddr oDestination);                     //Duplicate Virtual Device
  public StorRet          MigrateVirtDev( StorAddr oSource, StorAddr oDestination);                       //Migrate Virtual Device
  public StorRet          RestartMigration( StorAddr pOAddr);                                             //Restart Migrating Virtual Device
  /**
   * Initialization takes a short pattern; synchronization takes a short new RAID level.
   */
  public StorRet          InitializeVirtDev( StorAddr pOAddr, short sPattern);                            //Initialize a Virtual Device
  public StorRet          SynchronizeVirtDev( StorAddr pOAddr, short sNewRaidLevel);                      //Synchronize a Virtual Device

  /**
   * Each progress check reports through an SVal short holder, the same holder type
   * CheckDriveSelfTestProgress uses.
   */
  public StorRet          CheckInitializeVirtDevProgress( StorAddr pOAddr, SVal Percentage);              //Check Init Virt. Dev. Progress
  public StorRet          CheckSynchronizeVirtDevProgress( StorAddr pOAddr, SVal Percentage);             //Check Sync. Virt. Dev. Progress
  public StorRet          CheckMigrateVirtDevProgress( StorAddr pOAddr, SVal Percentage);                 //Check Migrate Virt. Dev. Progress

  /**
   * Merge also takes a stripe size in blocks as a short, which UnMergeVirtDev does not.
   */
  public StorRet          MergeVirtDev( StorAddr pOAddr, short sPattern, boolean fSourcePresent, short
                                                                                    sStripeSizeBlocks);
  public StorRet          UnMergeVirtDev( StorAddr pOAddr, short sPattern, boolean fSourcePresent);
  public StorRet          ModifyArrayRaidLevel( StorAddr pOAddr, short sNewRaidLevel, AddrList 
                                                                     ChunksToDelete, int iSupportedRaid);

  /**
   * Rebuild progress fills two SVal holders, while CheckProgress and CheckFlashCopyProgress use
   * dedicated Progress and FlashCopyStatus objects.
   */
  public StorRet          CheckRebuildProgress( StorAddr pOAddr, SVal Complete, SVal Remaining);          //Check Rebuild Progress
  public StorRet          CheckProgress( StorAddr pOAddr, Progress lProgress);							  //Check Migrate Progress
  public StorRet          CheckFlashCopyProgress( StorAddr pOAddr, FlashCopyStatus flashStatus);		  //Check FlashCopy Progress
  
  public StorRet          RebuildPhysDev( StorAddr pOAddr);                                               //Rebuild Physical Device
  /**
   * Takes a second address as the rebuild target, where RebuildPhysDev takes only the one device.
   */
  public StorRet          RebuildPhysDevToOtherDev( StorAddr pOAddr, StorAddr pOAddrTarget);

  public StorRet          GetVirtDevCount( StorAddr pOAddr, AddrList oList);                              //Get Virtual Id Range
  public StorRet          GetVirtDevSize( StorAddr pOAddr, DeviceSize Size);                              //Get Virtual Device Size
  public StorRet          GetVirtDevInfo( StorAddr pOAddr, VirtualDeviceInfo Info);                       //Get Virtual Device Info
  public StorRet          GetVirtDevStatistics ( StorAddr pOAddr, VirtualDeviceStatistics stats);         //Get Virtual Device Statistics
  /**
   * Besides the address and the LdTable to fill, an int pattern is passed in.
   */
  public StorRet          GetVirtDevLdTable( StorAddr pOAddr, LdTable ldTable, int iPattern);             //Get Virtual Device LD Table

  public StorRet          ClearDeviceRaidConfig( StorAddr pOAddr);                                        //Clear Array Config from Disk

  /**
   * Configuration can be set from a device, set from a raw ByteBlk image, reset, or read into a
   * structured RaidConfig. Each of these takes its own boolean or ByteBlk input.
   */
  public StorRet          SetAdapterRaidConfigFromDevice( StorAddr pOAddr, boolean fSetAdapterOptions);
  public StorRet          SetAdapterRaidConfig( StorAddr pOAddr, ByteBlk AdapConfig);
  public StorRet          ResetAdapterRaidConfig( StorAddr pOAddr, boolean fDelManagedDrives );
  public StorRet          GetAdapterRaidConfig( StorAddr pOAddr, RaidConfig Config,
                                                                 boolean  fIncludeSystemPartition);

  public StorRet          SetBiosMappingMode( StorAddr pOAddr, short sNormalLocked);

  public StorRet          BatteryBackupCache( StorAddr pOAddr, boolean fEnableSwitch);                    //Enables/Disables battery backup cache if battery is present
  public StorRet          GetBBCacheInfo( StorAddr pOAddr, BBCacheInfo bbInfo);							                 //Get the specifics of BB cache

  /**
   * The new size travels as a DeviceSize together with an AddrList and int flags;
   * IncreaseArraySize follows the same shape with an ArraySize.
   */
  public StorRet          IncreaseVirtDevSizes( StorAddr pOAddr, DeviceSize NewSize,
                                                  AddrList pOAddrs, int iFlags);
  /**
   * Mode page data goes in and out through one ByteBlk; the read takes a page selector and the
   * write a new sub-page size, both as longs.
   */
  public StorRet          ReadModePageCmnd( StorAddr pOAddr, ByteBlk oModePageData, long iRunningPage);
  public StorRet          WriteModePageCmnd( StorAddr pOAddr, ByteBlk oModePageData, long lNewSubPageSize);

  /**
   * This is the first of six read and write methods with one shared parameter list, in pairs at
   * virtual device, device and physical disk level. Each pair takes a DataAddr offset, a data
   * ByteBlk, a sense ByteBlk, a sector count and a timeout as longs, and a boolean flag.
   */
  public StorRet          ReadVirtDevice( StorAddr oAddr,
               									DataAddr oOffset,
               									ByteBlk oBuffer,
               									ByteBlk oSenseBuffer,
                                              	long lNoOfSectors ,
                                              	long lTimeOut ,
                                              	boolean fEndOfPageSense);
               
  public StorRet          WriteVirtDevice(  StorAddr oAddr,
                                    			DataAddr oOffset,
                                  				ByteBlk oBuffer,
                                  				ByteBlk oSenseBuffer,
                                  				long lNoOfSectors,
                                  				long lTimeOut ,
                                  				boolean fEndOfPageSense);

  public StorRet          ReadDevice( StorAddr oAddr,
                                      DataAddr oOffset,
                                      ByteBlk oBuffer,
                                      ByteBlk oSenseBuffer,
                                      long lNoOfSectors,
                                      long lTimeOut,
                                      boolean fEndOfPageSense);

  public StorRet          WriteDevice( StorAddr oAddr,
                                       DataAddr oOffset,
                                       ByteBlk oBuffer,
                                       ByteBlk oSenseBuffer,
                                       long lNoOfSectors,
                                       long lTimeOut,
                                       boolean fEndOfPageSense);

  /**
   * The physical disk pair repeats the same parameter list as the virtual device and device pairs
   * above.
   */
  public StorRet          ReadPhysDisk( StorAddr oAddr,
                                        DataAddr oOffset,
                                        ByteBlk oBuffer,
                                        ByteBlk oSenseBuffer,
                                        long lNoOfSectors,
                                        long lTimeOut,
                                        boolean fEndOfPageSense);

  public StorRet          WritePhysDisk( StorAddr oAddr,
                                         DataAddr oOffset,
                                         ByteBlk oBuffer,
                                         ByteBlk oSenseBuffer,
                                         long lNoOfSectors,
                                         long lTimeOut,
                                         boolean fEndOfPageSense);
                                 
  public StorRet          GetSharedDeviceId( StorAddr pOAddr, IVal Ival);

  /**
   * The setter also takes an IVal holder rather than a plain int, matching GetSharedDeviceId.
   */
  public StorRet          SetSharedDeviceId( StorAddr pOAddr, IVal Ival);

  /**
   * Each of these mode setters takes the address and a single value, a boolean or a short
   * priority; UnBlockVirtDev needs only the address.
   */
  public StorRet          SetCopyBackMode( StorAddr pOAddr, boolean fCopyBackON);
  public StorRet          SetAttendanceMode( StorAddr pOAddr, boolean fAttendanceON);
  public StorRet          SetRebuildPriority( StorAddr pOAddr, short sPriority);
  public StorRet          UnBlockVirtDev( StorAddr pOAddr);

  /**
   * The partner id is set as a String but read back into a ByteBlk, so the caller gets raw bytes
   * from the getter.
   */
  public StorRet          SetClusterPartnerId( StorAddr oAdapterAddr,
                                               String   sPartnerID);
  public StorRet          GetClusterPartnerId( StorAddr oAdapterAddr,
                                               ByteBlk  oPartnerID);
  public StorRet          ClearClusterPartnerId( StorAddr oAdapterAddr);
  /**
   * Takes a String, which like SetClusterPartnerId's argument is named sPartnerID.
   */
  public StorRet          SetHostConfigId( StorAddr oAdapterAddr,
                                           String   sPartnerID);

  /**
   * The boolean limits the change to drives without an id, per its name; ClearMergeGroupId takes
   * only the adapter address.
   */
  public StorRet          SetMergeGroupId( StorAddr oAdapterAddr,
                                           short    sMergeGroupID,
                                           boolean  fOnlyDriveWithoutID);
  public StorRet          ClearMergeGroupId( StorAddr oAdapterAddr);
  public StorRet          SetReadAheadMode( StorAddr pOAddr, boolean fReadAheadON);
  /**
   * Each firmware or BIOS update passes the whole image in one ByteBlk for the addressed device,
   * adapter or subsystem.
   */
  public StorRet          UpdateDeviceFirmWare( StorAddr pOAddr, ByteBlk oFW);
  public StorRet          UpdateAdapterBios( StorAddr pOAddr, ByteBlk oBios);
  public StorRet          UpdateSubSystemBios( StorAddr pOAddr, ByteBlk oBios);
  public StorRet          UpdateAdapterFirmWare( StorAddr pOAddr, ByteBlk oFW);
  public StorRet          UpdateSubSystemFirmWare( StorAddr pOAddr, ByteBlk oFW);
  /**
   * These four adapter state calls take only the adapter address.
   */
  public StorRet          BlockBadAdapter( StorAddr oAdapter);
  public StorRet          UnblockGoodAdapter( StorAddr oAdapter);
  public StorRet          SetAdapterDefective( StorAddr oAdapter);
  public StorRet          ResetNewAdapter( StorAddr oAdapter);

  /**
   * Same parameter list as ExecSubSystemCmnd. It takes a command block, to and from buffers, a
   * sense buffer, an additional length and a timeout as longs, and two booleans for no-disconnect
   * and no-sense.
   */
  public StorRet          ExecAdapterCmnd(StorAddr pOAddr,
                    CmndBlk oCommand,
                    ByteBlk oToAdapter,
                    ByteBlk oFromAdapter,
                    ByteBlk oSense,
                    long lAddlLenToCopy,
                    long lTimeout,
                    boolean fNoDisconnect,
                    boolean fNoSense);

  public StorRet          ExecSubSystemCmnd(StorAddr pOAddr,
                    CmndBlk oCommand,
                    ByteBlk oToSunSystem,
                    ByteBlk oFromSubSystem,
                    ByteBlk oSense,
                    long lAddlLenToCopy,
                    long lTimeout,
                    boolean fNoDisconnect,
                    boolean fNoSense);

  /**
   * The diagnostics at adapter, device and subsystem level each take a test selector and options
   * as longs.
   */
  public StorRet          ExecuteAdapterDiagnostics(StorAddr pOAddr, long lTest, long lOptions);
  public StorRet          ExecuteDeviceDiagnostics(StorAddr pOAddr, long lTest, long lOptions);
  public StorRet          ExecuteSubSystemDiagnostics(StorAddr pOAddr, long lTest, long lOptions);

  public StorRet          SetWritePolicy(StorAddr oAdapterAddr,
                                         short sNewPolicy);
  public StorRet          failActiveToPassive(StorAddr oAdapterAddr);

  /**
   * Returns both an IVal count and an AddrList from one call.
   */
  public StorRet GetSafteCount(StorAddr oAddr, IVal value, AddrList addrs);
  public StorRet GetSafteConfig(StorAddr oAddr, SafteConfig value);
  public StorRet GetSafteStatus(StorAddr oAddr, SafteStatus value);
  public StorRet GetSesElementDesc(StorAddr oAddr, ElementDescPage value);
  public StorRet SetDevXferSpeed(StorAddr oAddr, long lRequestedSpeed);

  /**
   * Event logs come in get and erase pairs. A short sLog picks the log, and get calls return raw
   * bytes in a ByteBlk.
   */
  public StorRet EraseAdapterEventLog(StorAddr oAdapter, short sLog);
  public StorRet GetAdapterEventLog(StorAddr oAdapter, ByteBlk value, short sLog);
  public StorRet GetPhysDevEventLog(StorAddr oAdapter, ByteBlk value, short sLog);
  public StorRet ErasePhysDevEventLog(StorAddr oAdapter, short sLog);
  public StorRet GetSubSystemEventLog(StorAddr oAddr, ByteBlk value, short sLog);
  public StorRet EraseSubSystemEventLog(StorAddr oAddr, short sLog);
  public StorRet GetSubSystemConfig(StorAddr oAddr, ByteBlk value);
  public StorRet SetSubSystemConfig(StorAddr oAddr, ByteBlk value);
  /**
   * Fills a VPDData object, which holds a header and 68 vendor-specific characters.
   */
  public StorRet GetSystemVPD(StorAddr oAddr, VPDData oValue);

  /**
   * The self-test takes a type and two parameters as shorts; progress and the log come back
   * through SVal holders, with the log bytes in a ByteBlk.
   */
  public StorRet DriveSelfTest(StorAddr oAddr, short sTestType, short sParam1, short sParam2);
  public StorRet CheckDriveSelfTestProgress(StorAddr oAddr, SVal Percentage);
  public StorRet GetDriveSelfTestLog(StorAddr oAddr, ByteBlk value, SVal sCount);

  /**
   * Takes two longs, both named only as values.
   */
  public StorRet MaxSimultaneousDevSpinUp(StorAddr oAddr, long lValue,
                                           long lValue1);
  public StorRet   HotSwapRebuild(StorAddr oaddr, boolean fValue);
  /**
   * Addressed by an int slot number, not a StorAddr, unlike almost every other method.
   */
  public StorRet   SetHotSwapState(int iSlot, boolean fState);
  public StorRet   SetStripeSliceSize(StorAddr oArrayAddr,
                                      long lNewStripeSizeKB);
  
  public StorRet GetInitiatorIDs(StorAddr oAddr, InitiatorIDs pResponse);
  public StorRet SetAdapChanInitID(StorAddr oRaidAddr, long lNewInitID);
  public StorRet IncreaseArraySize(StorAddr oOriginalAddr, 
                                     ArraySize oData, 
                                     AddrList oAddrs, int iFlags);
  public StorRet DeleteArray(StorAddr oOriginal, int iEvent);
  public StorRet TimeStampFirmware(StorAddr oAdapterAddr);
  /**
   * The getter has no holder argument, so the power state can reach the caller only through the
   * StorRet.
   */
  public StorRet GetSlotPowerState(StorAddr oAddr, int slotNumber);
  public StorRet SetSlotPowerState(StorAddr oAddr, int slotNumber, boolean powerState);
  /**
   * Array, virtual device and physical device counts all come back as AddrLists.
   */
  public StorRet GetArrayCount(StorAddr oAddr, AddrList destAddr);
  public StorRet GetArrayVirtDevCount(StorAddr oPhysDevAddr, 
                                      AddrList oVirtualDevices);
  public StorRet GetArrayPhysDevCount(StorAddr oArrayAddr, 
                                        AddrList oPhysDev);

  public StorRet   ReplacePhysDev(StorAddr oArrayAddr);

  public StorRet    CreateArray(StorAddr oAdapterAddr, AddrList oArrayConfig);;
  /**
   * The identify duration is given in minutes as a short.
   */
  public StorRet    IdentifyPhysicalDrive(StorAddr oPhysicalDriveAddr, short sTimeInMinutes);
  /**
   * The Progress holder receives the remaining blocks, and iStatus is an int passed in.
   */
  public StorRet    GetFlashCopyStatus(StorAddr oVirtDevAddr, 
		   Progress remainingBlocks, int iStatus);

  public StorRet GetFailoverInfo(StorAddr oAdapterAddress,  FailoverInfo pInfo);
  /**
   * Takes no address; the HotPCISlots object is the only argument.
   */
  public StorRet FindHotPCISlots(HotPCISlots pHot);

  /**
   * The check result comes back in an LVal holder.
   */
  public StorRet CheckCodeVersions(StorAddr oAdapterAddr, 
          LVal result);
  
  /**
   * Returns nothing and takes no address, only two int arrays for times and spins.
   */
  public void PlayAlarmTune(int []oAlarmTimes, int []oAlarmSpins);
  
}
