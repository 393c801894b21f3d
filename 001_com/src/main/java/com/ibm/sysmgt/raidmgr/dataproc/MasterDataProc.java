/*
 * Presents the ServeRAID, LSI, iROC and DuraStor backends, plus simulated ServeRAID and LSI
 * backends, as one data processor. The constructor creates every backend; the LSI, iROC, DuraStor
 * and simulated backends are loaded by class name, and any that fails becomes a NullDataProc that
 * returns one shared empty RaidSystem. getConfig merges the adapters and enclosures of the
 * backends chosen by a bit mask into a new RaidSystem and registers each one with the
 * DataProcMapper, which issues the ID that callers then use. Each per-adapter call asks the mapper
 * which backend owns that ID and which ID to pass it, then forwards the call, while a few calls
 * always go to the ServeRAID backend. An adapter's ID can be routed only after a getConfig call
 * has registered it, and the constructor makes that call.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MasterDataProc extends AbstractDataProc
{
  /**
   * ServeRAID backend. It is built with new rather than by class name, so unlike the other
   * backends it is never replaced by a NullDataProc.
   */
  private AbstractDataProc serveRaid;
  /**
   * Holds a NullDataProc from construction until addServeRaidAdapter first swaps in a real
   * simulated backend. simulatedLsi follows the same rule through addLSIAdapter.
   */
  private AbstractDataProc simulatedServeRaid;
  private AbstractDataProc lsi;
  private AbstractDataProc simulatedLsi;
  private AbstractDataProc iroc;
  private AbstractDataProc simulatedIroc;
  private AbstractDataProc durastor;
  /**
   * Shared by getConfig and getConfigAll, which register every adapter and enclosure, and by every
   * forwarding method, which resolves a merged ID back to a backend and the ID to give it.
   */
  private DataProcMapper mapper;
  private String serverName;
  private String operatingSystem;
  private String operatingSystemVersion;
  /**
   * These two flags are only stored and returned through their accessors; no routing in this class
   * reads them.
   */
  private boolean adapterPollingEnabled = true;
  private boolean dataProcLoggingEnabled = false;
  /**
   * All NullDataProc instances return this same object, so it is built once here instead of once
   * per failed backend.
   */
  private RaidSystem emptySystem;

  /**
   * Order matters here. The host and OS strings must be set before emptySystem is built from them,
   * and every backend field must be filled before the final getConfig, which calls each backend
   * and registers its adapters so that their IDs can be routed. Both simulated backends are
   * created with false, so they start as NullDataProc.
   */
  MasterDataProc()
  {
    mapper = new DataProcMapper();
    operatingSystem = JCRMOS.getOsName();
    operatingSystemVersion = JCRMOS.getOsVersion();
    serverName = JCRMNet.getHostName();
    
    //  Empty RaidSystem handed out by every NullDataProc, i.e. for each
    //  DataProc that could not be created.
    emptySystem = new RaidSystem(serverName,
                                 operatingSystem,
                                 operatingSystemVersion);
     
    serveRaid = new ServeRaidDataProc();
    simulatedServeRaid = createSimulatedServeRaidDataProc(false);
    lsi = createLSIDataProc();
    simulatedLsi = createSimulatedLSIDataProc(false);
    iroc = createIrocDataProc();
    durastor = createDuraStorDataProc();
    
    //  Do this to pick up any adapters which may be defined.
    getConfig();
  }

  /**
   * Boolean(String) is true only when the text equals "true", ignoring case. An unset property
   * gives null and therefore false.
   */
  public static boolean isCoyoteAgent()
  {
    return new Boolean(System.getProperty("CoyoteAgent")).booleanValue();
  }
  
  /**
   * Returns a new Vector in which each adapter ID is replaced by the backend-specific ID from the
   * mapper, while channel and device numbers are kept. The input Vector and its DeviceIDs are left
   * unchanged. An empty input gives an empty result.
   */
  private Vector convertDeviceIDs(Vector originalDeviceIDs)
  {
    Vector returnDeviceIDs = new Vector();
    Enumeration deviceIDEnum = originalDeviceIDs.elements();
    while (deviceIDEnum.hasMoreElements())
    {
      DeviceID deviceID = (DeviceID) deviceIDEnum.nextElement();
      int specificID = mapper.getSpecificID(deviceID.getAdapterID());
      
      // Devices whose adapter resolves to a negative ID are dropped instead of being passed on.
      // The result can therefore be shorter than the input: with three devices, one of them on
      // such an adapter, two come back.
      if(specificID < 0)
        continue;
        
      returnDeviceIDs.addElement(new DeviceID(specificID,
                                              deviceID.getChannelID(),
                                              deviceID.getDeviceID()));
    }
    
    return returnDeviceIDs;
  }

  public StorRet blockBadAdapter(int adapterID)
  {
    // Pattern for int adapter IDs: getDataProc picks the backend from the merged ID, and
    // getSpecificID supplies the ID that this backend receives. Both lookups read the same merged
    // argument, so their order does not matter.
    return (mapper.getDataProc(adapterID).blockBadAdapter(mapper.getSpecificID(adapterID)));
  }

  public FlashCopyProgressRet checkFlashCopyProgress(int adapterID)
  {
    return (mapper.getDataProc(adapterID).checkFlashCopyProgress(mapper.getSpecificID(adapterID)));
  }

  public ProgressRet checkProgress(int adapterID)
  {
    return (mapper.getDataProc(adapterID).checkProgress(mapper.getSpecificID(adapterID)));
  }
  
  /**
   * Pattern for parms objects: the merged ID is saved first because the next line overwrites it in
   * place with the backend ID, and the saved value is still needed to pick the backend. If the two
   * lines were swapped, the backend would be chosen by the backend ID. The caller's parms object
   * still holds the backend ID after this returns.
   */
  public ProgressRet checkProgress(ArrayParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).checkProgress(parms));
  }

  public IntRet getArrayBackoffPercentage(AdapterParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).getArrayBackoffPercentage(parms));
  }

  /**
   * Pattern for DeviceID arguments: a fresh DeviceID carries the backend ID, so the caller's
   * DeviceID keeps its merged ID. The parms-based methods, by contrast, rewrite the caller's
   * object.
   */
  public StorRet clearDeviceRaidConfig(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).clearDeviceRaidConfig(newDeviceID));
  }

  public StorRet controllerRescan(StorageControllerParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).controllerRescan(parms));
  }

  public StorRet createHldLogDrv(int adapterID,
                                 int arrayId,
                                 Vector deviceIDs,
                                 int stripeSize,
                                 int virtualDevSize)
  {
    return (mapper.getDataProc(adapterID).createHldLogDrv(mapper.getSpecificID(adapterID),
                                                               arrayId,
                                                               deviceIDs,
                                                               stripeSize,
                                                               virtualDevSize));
  }

  public StorRet createLogDrv(int adapterID,
                              int raidLevel,
                              Vector deviceIDs,
                              int stripeSize,
                              int diskCachePolicy,
                              int writePolicy,
                              int readAheadPolicy)
  {
    // The device list goes through convertDeviceIDs, so the backend receives backend-specific
    // adapter IDs and never sees devices whose adapter fails to resolve. The RAID level, stripe
    // size and the three policy values pass through untouched.
    return (mapper.getDataProc(adapterID).createLogDrv(mapper.getSpecificID(adapterID),
                                                       raidLevel,
                                                       convertDeviceIDs(deviceIDs),
                                                       stripeSize,
                                                       diskCachePolicy,
                                                       writePolicy,
                                                       readAheadPolicy));
  }

  public StorRet createHldLogDrv(LogicalDriveParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).createHldLogDrv(parms));
  }

  public StorRet createLogDrv(LogicalDriveParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).createLogDrv(parms));
  }
  
  /**
   * This follows the parms pattern, so the AssignedHotSpareParms the caller passed in keeps the
   * backend adapter ID after the call.
   */
  public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).createAssignedHotSpare(parms);
  }
  
  public StorRet changeLogicalDriveName(ChangeNameParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).changeLogicalDriveName(parms);
  }
  
  public StorRet changeLogicalDriveLUN(LogicalDriveParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).changeLogicalDriveLUN(parms);
  }
  
  /**
   * Only the adapter ID inside parms is translated. The WWPN string and every other field of parms
   * reach the backend exactly as given.
   */
  public StorRet addFibreHost(LogicalDriveParms parms, String wwpn)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).addFibreHost(parms, wwpn);
  }
  
  public StorRet removeFibreHost(LogicalDriveParms parms, String wwpn)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).removeFibreHost(parms, wwpn);
  }
  
  public StorRet changeLunZoneType(LogicalDriveParms parms, int mode)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).changeLunZoneType(parms, mode);
  }
  
  public StorRet changeArrayName(ChangeNameParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).changeArrayName(parms);
  }
  
  /**
   * The array to switch is identified by fields of parms other than the adapter ID, and those
   * fields are not translated here.
   */
  public StorRet switchArrayOwner(ArrayParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).switchArrayOwner(parms);
  }
  
  public StorRet deleteAllArrays(int adapterID)
  {
    return (mapper.getDataProc(adapterID).deleteAllArrays(mapper.getSpecificID(adapterID)));
  }

  public StorRet deleteArray(int adapterID, int arrayID)
  {
    return (mapper.getDataProc(adapterID).deleteArray(mapper.getSpecificID(adapterID), arrayID));
  }

  public StorRet deleteSpannedArray(int adapterID, int spannedArrayID)
  {
    return (mapper.getDataProc(adapterID).deleteSpannedArray(mapper.getSpecificID(adapterID), spannedArrayID));
  }

  public StorRet deleteLogDrv(int adapterID, int logicalDeviceID)
  {
    return (mapper.getDataProc(adapterID).deleteLogDrv(mapper.getSpecificID(adapterID), logicalDeviceID));
  }
 
  public StorRet deleteLogDrvOption(int adapterID, int logDrvID, short options)
  {
    return (mapper.getDataProc(adapterID).deleteLogDrvOption(mapper.getSpecificID(adapterID), logDrvID, options));
  }
  
  /**
   * Only the four hardware backends are released; the two simulated backends are not called. A
   * backend that failed to load is a NullDataProc whose destructDllObject does nothing, so no null
   * check is needed.
   */
  public void destructDllObject()
  {
    serveRaid.destructDllObject();
    lsi.destructDllObject();
    durastor.destructDllObject();
    iroc.destructDllObject();
  }

  /**
   * Only the ServeRAID backend is asked, whichever backends are loaded.
   */
  public boolean getAdapterChangeStatus()
  {
    return serveRaid.getAdapterChangeStatus();
  }
  
  public StorRet driveSelfTest(Vector devices, short model, short mode, short segmentSize)
  {
    // Device IDs are translated to backend IDs before the list is handed to the ServeRAID backend,
    // which is the only backend this method calls.
    return (serveRaid.driveSelfTest(convertDeviceIDs(devices),
                                    model,
                                    mode,
                                    segmentSize));
  }
  
  public StorRet eraseAdapterEventLog(int adapterID, short logNumber)
  {
    return (mapper.getDataProc(adapterID).eraseAdapterEventLog(mapper.getSpecificID(adapterID), logNumber));
  }
  
  public StorRet failActiveToPassive(int adapterID)
  {
    return mapper.getDataProc(adapterID).failActiveToPassive(mapper.getSpecificID(adapterID));
  }
  
  /**
   * This goes straight to the ServeRAID backend; no adapter ID is involved, so the mapper is not
   * used.
   */
  public HotPCISlots findHotPCISlots()
  {
    return (serveRaid.findHotPCISlots());
  }
  
  /**
   * Only the adapter ID is translated; eventID and logNumber reach the backend unchanged.
   */
  public ByteBlkRet getAdapterEventLog(int adapterID, int eventID, short logNumber)
  {
    return (mapper.getDataProc(adapterID).getAdapterEventLog(mapper.getSpecificID(adapterID), eventID, logNumber));
  }
  
  /**
   * The declared return type is Object, so the concrete type comes from whichever backend owns the
   * adapter.
   */
  public Object getAdapterEventLog(EventLogParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return (mapper.getDataProc(adapterID).getAdapterEventLog(parms));
  }

  public boolean getAdapterPollingEnabled()
  {
    return adapterPollingEnabled;
  }
  
  public BBCacheInfo getBBCacheInfo(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getBBCacheInfo(mapper.getSpecificID(adapterID)));
  }

  /**
   * Reads the status each backend last recorded and does not fetch configurations again. The
   * result is 1 only when all six backends report 1, and any other value from any of them gives 2.
   * For example, LSI at 1 and DuraStor at 3 gives 2.
   */
  public Integer getCachedConfigAllOverallStatus()
  {
    int status = 1;
    
    if (   lsi.getLastOverallStatus()                != 1
        || iroc.getLastOverallStatus()               != 1
        || serveRaid.getLastOverallStatus()          != 1
        || simulatedLsi.getLastOverallStatus()       != 1
        || durastor.getLastOverallStatus()           != 1
        || simulatedServeRaid.getLastOverallStatus() != 1)
    {
      status = 2;
    }
    
    return new Integer(status); 
  }

  public RaidSystem getConfig()
  {
    // -1 has every bit set, so every mask test in getConfig(int) passes and all six backends are
    // merged.
    return getConfig(-1);
  }

  /**
   * Mask bits select backends: 0x1 ServeRAID, 0x2 simulated ServeRAID, 0x4 LSI, 0x8 simulated LSI,
   * 0x10 DuraStor, 0x100 iROC, the same values that getValidDataProcMask sets. A mask of 5 (1|4)
   * merges only the ServeRAID and LSI adapters. Each selected backend's configuration is fetched
   * on every call, and each adapter is registered with the mapper again.
   */
  public RaidSystem getConfig(int dataProcMask)
  {
    RaidSystem raidSystem = new RaidSystem(serverName,
                                           operatingSystem,
                                           operatingSystemVersion);

    // iROC controllers
    if ((dataProcMask & 0x100) != 0)
    {
      Enumeration adapterEnum = iroc.getConfig().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();
        // The backend's own adapter ID goes in and the merged ID comes out. The adapter is
        // renumbered to that ID before it moves under the new system, so the merged tree shows
        // only IDs the forwarding methods can route.
        int adapterID = mapper.registerAdapter(adapter.getID(), iroc, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    // LSI controllers
    if ((dataProcMask & 4) != 0)
    {
      Enumeration adapterEnum = lsi.getConfig().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();

        int adapterID = mapper.registerAdapter(adapter.getID(), lsi, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    // ServeRAID controllers
    if ((dataProcMask & 1) != 0)
    {
      RaidSystem config = serveRaid.getConfig();
      // Only the ServeRAID branch copies the cluster DLL version. With bit 1 clear, the merged
      // system keeps whatever value its constructor gave.
      raidSystem.setClusterDllVersion(config.getClusterDllVersion());
      
      Enumeration adapterEnum = config.enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();

        int adapterID = mapper.registerAdapter(adapter.getID(), serveRaid, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    
    // DuraStor enclosures
    if ((dataProcMask & 0x10) != 0)
    {
      // DuraStor contributes enclosures instead of adapters, and they are registered with 1 as the
      // third argument, where every adapter branch passes 0.
      Enumeration enclosureEnum = durastor.getConfig().enumerateEnclosures();

      while (enclosureEnum.hasMoreElements())
      {
        StorageEnclosure enclosure = (StorageEnclosure) enclosureEnum.nextElement();
        int adapterID = mapper.registerAdapter(enclosure.getID(), durastor, 1);
        enclosure.setID(adapterID);
        enclosure.setParent(raidSystem, true);
      }
    }

    // simulated LSI controllers
    if ((dataProcMask & 8) != 0)
    {
      Enumeration adapterEnum = simulatedLsi.getConfig().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();

        int adapterID = mapper.registerAdapter(adapter.getID(), simulatedLsi, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    // simulated ServeRAID controllers
    if ((dataProcMask & 2) != 0)
    {
      Enumeration adapterEnum = simulatedServeRaid.getConfig().enumerateAdapters();
    
      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();
        
        int adapterID = mapper.registerAdapter(adapter.getID(), simulatedServeRaid, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    
    // Status and child order are computed once, after every selected branch has added its
    // children, so both cover the whole merged set.
    raidSystem.updateOverallStatus(false);
    raidSystem.sortChildren();

    return raidSystem;
  }

  public RaidSystem getConfigAll()
  {
    return getConfigAll(-1);
  }

  /**
   * Uses the same mask bits and the same registration as getConfig(int). ServeRAID and both
   * simulated backends are asked for getConfigAll, while iROC, LSI and DuraStor still supply
   * getConfig. The cluster DLL version is not copied in this method.
   */
  public RaidSystem getConfigAll(int dataProcMask)
  {
    RaidSystem raidSystem = new RaidSystem(serverName,
                                           operatingSystem,
                                           operatingSystemVersion);

    if ((dataProcMask & 0x100) != 0)
    {
      Enumeration adapterEnum = iroc.getConfig().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter)adapterEnum.nextElement();
        int adapterID = mapper.registerAdapter(adapter.getID(), iroc, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    if ((dataProcMask & 4) != 0)
    {
      Enumeration adapterEnum = lsi.getConfig().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter)adapterEnum.nextElement();
        int adapterID = mapper.registerAdapter(adapter.getID(), lsi, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    if ((dataProcMask & 1) != 0)
    {
      Enumeration adapterEnum = serveRaid.getConfigAll().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter) adapterEnum.nextElement();

        int adapterID = mapper.registerAdapter(adapter.getID(), serveRaid, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    
    if ((dataProcMask & 0x10) != 0)
    {
      Enumeration enclosureEnum = durastor.getConfig().enumerateEnclosures();

      while (enclosureEnum.hasMoreElements())
      {
        StorageEnclosure enclosure = (StorageEnclosure) enclosureEnum.nextElement();
        int adapterID = mapper.registerAdapter(enclosure.getID(), durastor, 1);
        enclosure.setID(adapterID);
        enclosure.setParent(raidSystem, true);
      }
    }
    
    if ((dataProcMask & 8) != 0)
    {
      Enumeration adapterEnum = simulatedLsi.getConfigAll().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter)adapterEnum.nextElement();
        int adapterID = mapper.registerAdapter(adapter.getID(), simulatedLsi, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    if ((dataProcMask & 2) != 0)
    {
      Enumeration adapterEnum = simulatedServeRaid.getConfigAll().enumerateAdapters();

      while (adapterEnum.hasMoreElements())
      {
        Adapter adapter = (Adapter)adapterEnum.nextElement();
        
        int adapterID = mapper.registerAdapter(adapter.getID(), simulatedServeRaid, 0);
        adapter.setID(adapterID);
        adapter.setParent(raidSystem, true);
      }
    }
    
    raidSystem.updateOverallStatus(false);
    raidSystem.sortChildren();
    
    return raidSystem;
  }

  public boolean getDataProcLoggingEnabled()
  {
    return dataProcLoggingEnabled;
  }
  
  public String getDeviceDriverVersion(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getDeviceDriverVersion(mapper.getSpecificID(adapterID)));
  }

  public String getClusterDllVersion(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getClusterDllVersion(mapper.getSpecificID(adapterID)));
  }
  
  /**
   * Goes only to the ServeRAID backend, and both arrays are passed on unchanged.
   */
  public void playAlarmTune (int[] tones, int[] durations)
  {
    serveRaid.playAlarmTune (tones, durations);
  }
  
  public ByteBlkRet getDriveSelfTestLog(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).getDriveSelfTestLog(newDeviceID));
  }
  
  public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).getDriveSelfTestProgress(newDeviceID));
  }
  
  /**
   * The all flag passes through unchanged; only the adapter part of the device is rewritten, in a
   * new DeviceID.
   */
  public int getDriveSelfTestResult(DeviceID deviceID, boolean all)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).getDriveSelfTestResult(newDeviceID, all));
  }
  
  public boolean getDriveSelfTestSupported(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).getDriveSelfTestSupported(newDeviceID));
  }
  
  /**
   * The returned Vector is whatever the owning backend produces for its own adapter ID.
   */
  public Vector getEvents(int adapterID)
  {
    return mapper.getDataProc(adapterID).getEvents(mapper.getSpecificID(adapterID));
  }

  public FailoverInfo getFailoverInfo(int adapterID)
  {
    return mapper.getDataProc(adapterID).getFailoverInfo(mapper.getSpecificID(adapterID));
  }

  public AddrRet getFirstVirtDev(int adapterID, int physDevID)
  {
    return (mapper.getDataProc(adapterID).getFirstVirtDev(mapper.getSpecificID(adapterID),
                                                         physDevID));
  }

  public ProgressRet getFlashCopyStatus(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getFlashCopyStatus(mapper.getSpecificID(adapterID)));
  }

  public HardDriveStatus getHardDriveStatus(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getHardDriveStatus(mapper.getSpecificID(adapterID)));
  }
  
  public int getHardDriveWriteCacheEnable(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).getHardDriveWriteCacheEnable(newDeviceID));
  }
  
  public InitiatorIDs getInitiatorIDs(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getInitiatorIDs(mapper.getSpecificID(adapterID)));
  }
  
  public StorRet timeStampFirmware(int adapterID)
  {
    return (mapper.getDataProc(adapterID).timeStampFirmware(mapper.getSpecificID(adapterID)));
  }
  
  public int checkCodeVersions(int adapterID)
  {
    return (mapper.getDataProc(adapterID).checkCodeVersions(mapper.getSpecificID(adapterID)));
  }
  
  public AddrRet getLastVirtDev(int adapterID, int physDevID)
  {
    return (mapper.getDataProc(adapterID).getLastVirtDev(mapper.getSpecificID(adapterID), physDevID));
  }

  /**
   * Rebuilds the full merged configuration on every call, which queries each backend and registers
   * its adapters again, then returns the new system's child count.
   */
  public int getNumAdapters()
  {
    return getConfig().getChildCount();
  }

  public String getOperatingSystem()
  {
    return operatingSystem;
  }

  public String getOperatingSystemVersion()
  {
    return operatingSystemVersion;
  }

  public ByteBlkRet getRaidStatistics(int adapterID, int resetType)
  {
    return (mapper.getDataProc(adapterID).getRaidStatistics(mapper.getSpecificID(adapterID), resetType));
  }
  
  public String getServerName()
  {
    return serverName;
  }
  
  public SharedDevRet getSharedDeviceId(int adapterID)
  {
    return (mapper.getDataProc(adapterID).getSharedDeviceId(mapper.getSpecificID(adapterID)));
  }

  public StorRet getSlotPowerState(int adapterID, int possibleSlot)
  {
    return (mapper.getDataProc(adapterID).getSlotPowerState(mapper.getSpecificID(adapterID), possibleSlot));
  }

  /**
   * Joins the user version constant and the fixed text 700 with an asterisk, so a constant of X
   * gives X*700.
   */
  public String getVersion()
  {
    return (Constants.JCRM_USER_VERSION + "*" + "700");
  }
  
  public Vector getVirtDevLdTable(int adapterID, int physDevID)
  {
    return (mapper.getDataProc(adapterID).getVirtDevLdTable(mapper.getSpecificID(adapterID), physDevID));
  }

  public StorRet hotSwapRebuild(int adapterID, boolean immediate)
  {
    return (mapper.getDataProc(adapterID).hotSwapRebuild(mapper.getSpecificID(adapterID), immediate));
  }
  
  public StorRet identifyLogicalDrive(int adapterID, int physDevID, short seconds)
  {
    return (mapper.getDataProc(adapterID).identifyLogicalDrive(mapper.getSpecificID(adapterID), physDevID, seconds));
  }

  public StorRet identifyPhysicalDrive(DeviceID deviceID, short seconds)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).identifyPhysicalDrive(newDeviceID, seconds));
  }

  public StorRet identifyStop(int adapterID)
  {
    return (mapper.getDataProc(adapterID).identifyStop(mapper.getSpecificID(adapterID)));
  }

  public StorRet increaseArraySize(int adapterID, short arrayID, Vector deviceIDs)
  {
    // Both the adapter ID and each device's adapter are translated. Devices whose adapter cannot
    // be resolved are silently left out of the growth.
    return (mapper.getDataProc(adapterID).increaseArraySize(mapper.getSpecificID(adapterID),
                                                                 arrayID,
                                                                 convertDeviceIDs(deviceIDs)));
  }

  public StorRet increaseVirtDevSizes(int adapterID, short newLargestVirtDevSize, Vector deviceIDs)
  {
    return (mapper.getDataProc(adapterID).increaseVirtDevSizes(mapper.getSpecificID(adapterID),
                                                               newLargestVirtDevSize,
                                                               convertDeviceIDs(deviceIDs)));
  }
  
  /**
   * This follows the parms pattern: the size details in parms pass through, and the caller's parms
   * object ends up holding the backend adapter ID.
   */
  public StorRet increaseVirtDevSize(LogicalDriveParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).increaseVirtDevSize(parms);
  }
  
  public StorRet initializeVirtDev(int adapterID, int virtDevID)
  {
    return (mapper.getDataProc(adapterID).initializeVirtDev(mapper.getSpecificID(adapterID), virtDevID));
  }

  public StorRet isDeviceResponding(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).isDeviceResponding(newDeviceID));
  }
  
  /**
   * StorageControllerParms is rewritten in place like the other parms types, so a caller reusing
   * param for a second call passes the backend ID back in.
   */
  public StorRet killOtherController(StorageControllerParms param) 
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).killOtherController(param));
  }
  
  public StorRet mergeLogicalDrive(int adapterID, short mergeGroupId, boolean onlyCheckConsistency)
  {
    return (mapper.getDataProc(adapterID).mergeLogicalDrive(mapper.getSpecificID(adapterID),
                                                                 mergeGroupId,
                                                                 onlyCheckConsistency));
  }
  
  public StorRet modifyArrayRaidLevel(int adapterID, int arrayID, short newRaidLevel, Vector deviceIDs)
  {
    // The device list is converted in the same way as in createLogDrv; arrayID and the new RAID
    // level pass through untranslated.
    return (mapper.getDataProc(adapterID).modifyArrayRaidLevel(mapper.getSpecificID(adapterID),
                                                               arrayID,
                                                               newRaidLevel,
                                                               convertDeviceIDs(deviceIDs)));
  }
  
  public StorRet pauseController(StorageControllerParms param) 
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).pauseController(param));
  }
  
  /**
   * The body is empty: no backend is touched, and the method returns at once.
   */
  public void ping()
  {
  }

  /**
   * The page code and sub-page code go to the backend as given; only the adapter part of the
   * device is rewritten.
   */
  public ByteBlkRet readDevModePage(DeviceID deviceID, int pageCode, int subPageCode)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).readDevModePage(newDeviceID, pageCode, subPageCode));
  }

  public StorRet rebootController(StorageControllerParms param) 
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).rebootController(param));
  }
  
  public StorRet resetAdapterRaidConfig(int adapterID, boolean baseOnly)
  {
    return (mapper.getDataProc(adapterID).resetAdapterRaidConfig(mapper.getSpecificID(adapterID), baseOnly));
  }
    
  public StorRet resetNewAdapter(int adapterID)
  {
    return (mapper.getDataProc(adapterID).resetNewAdapter(mapper.getSpecificID(adapterID)));
  }
  
  public StorRet restartMigration(int adapterID)
  {
    return (mapper.getDataProc(adapterID).restartMigration(mapper.getSpecificID(adapterID)));
  }
  
  public StorRet restoreToFactoryDefaults(StorageControllerParms param)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).restoreToFactoryDefaults(param));
  }
  
  /**
   * RescanParms follows the same in-place rewrite as the other parms types.
   */
  public StorRet scanForDrives(RescanParms param)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).scanForDrives(param));
  }
  
  public StorRet setAdapChanInitID(int adapterID, int channelNumber, int initId)
  {
    return (mapper.getDataProc(adapterID).setAdapChanInitID(mapper.getSpecificID(adapterID),
                                                            channelNumber,
                                                            initId));
  }
  
  public StorRet setAdapterDefective(int adapterID)
  {
    return (mapper.getDataProc(adapterID).setAdapterDefective(mapper.getSpecificID(adapterID)));
  }
  
  public void setAdapterPollingEnabled(boolean adapterPollingEnabled)
  {
    this.adapterPollingEnabled = adapterPollingEnabled;
  }
  
  public StorRet setAdapterRaidConfigFromDevice(int adapterID)
  {
    return (mapper.getDataProc(adapterID).setAdapterRaidConfigFromDevice(mapper.getSpecificID(adapterID)));
  }
  
  /**
   * This builds a new DeviceID, so the caller's device keeps its merged adapter ID.
   */
  public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID deviceID)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).setAdapterRaidConfigFromSpecificDevice(newDeviceID));
  }
  
  public StorRet setArrayOnline(ArrayParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).setArrayOnline(parms);
  }
  
  public StorRet setCopyBackMode(int adapterID, boolean mode)
  {
    return (mapper.getDataProc(adapterID).setCopyBackMode(mapper.getSpecificID(adapterID), mode));
  }
  
  public StorRet setAttendanceMode(int adapterID, boolean mode)
  {
    return (mapper.getDataProc(adapterID).setAttendanceMode(mapper.getSpecificID(adapterID), mode));
  }

  public StorRet setBatteryAge(StorageControllerParms param, int newAge)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setBatteryAge(param, newAge));
  }
  
  public StorRet setBiosMappingMode(int adapterID, short newMode)
  {
    return (mapper.getDataProc(adapterID).setBiosMappingMode(mapper.getSpecificID(adapterID),
                                                             newMode));
  }
  
  public StorRet setClusterPartnerId(int adapterID, String partnerId)
  {
    return (mapper.getDataProc(adapterID).setClusterPartnerId(mapper.getSpecificID(adapterID), partnerId));
  }
  
  public StorRet setDynamicSpareConfig(StorageControllerParms param, int newMode)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setDynamicSpareConfig(param, newMode));
  }
  
  public StorRet setControllerAlarmMute(StorageControllerParms param, boolean mute) 
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setControllerAlarmMute(param, mute));
  }
  
  public StorRet setControllerCacheLock(StorageControllerParms param, boolean doLock)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setControllerCacheLock(param, doLock));
  }
  
  /**
   * The millisecond value goes to the backend unchanged; any conversion to controller time happens
   * in the backend.
   */
  public StorRet setControllerTimeDate(StorageControllerParms param, long millis)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setControllerTimeDate(param, millis));
  }
  
  public StorRet setControllerDriveCachePolicy(StorageControllerParms param, int policy)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setControllerDriveCachePolicy(param,policy));
  }
  
  public void setDataProcLoggingEnabled(boolean dataProcLoggingEnabled)
  {
    this.dataProcLoggingEnabled = dataProcLoggingEnabled;
  }
  
  public StorRet setDevXferSpeed(int adapterID, int channelNumber, int targetID)
  {
    return (mapper.getDataProc(adapterID).setDevXferSpeed(mapper.getSpecificID(adapterID),
                                                          channelNumber,
                                                          targetID));
  }

  /**
   * The enable value passes through as an int. Only the adapter part of the device is rewritten,
   * in a new DeviceID.
   */
  public StorRet setHardDriveWriteCacheEnable(DeviceID deviceID, int enable)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).setHardDriveWriteCacheEnable(newDeviceID, enable));
  }
  
  public StorRet setHostConfigId(int adapterID, String hostConfigId)
  {
    return (mapper.getDataProc(adapterID).setHostConfigId(mapper.getSpecificID(adapterID), hostConfigId));
  }
  
  public StorRet setHostChannelConfig(HostChannelParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).setHostChannelConfig(parms);
  }
  
  public StorRet setHotSwapState(int adapterID, int channelNumber, boolean enable)
  {
    return (mapper.getDataProc(adapterID).setHotSwapState(mapper.getSpecificID(adapterID), channelNumber, enable));
  }
  
  public StorRet setMergeGroupId(int adapterID, int arrayID, short mergeGroupId, boolean set)
  {
    return (mapper.getDataProc(adapterID).setMergeGroupId(mapper.getSpecificID(adapterID), arrayID, mergeGroupId, set));
  }
  
  public StorRet setControllerMode(StorageControllerParms param, int mode)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setControllerMode(param, mode));
  }
  
  public StorRet setPhysDevState(DeviceID deviceID, short newState)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).setPhysDevState(newDeviceID, newState));
  }
  
  public StorRet setReadAheadMode(int adapterID, boolean mode)
  {
    return (mapper.getDataProc(adapterID).setReadAheadMode(mapper.getSpecificID(adapterID), mode));
  }
  
  public StorRet setRebuildPriority(int adapterID, short newPriority)
  {
    return (mapper.getDataProc(adapterID).setRebuildPriority(mapper.getSpecificID(adapterID), newPriority));
  }
  
  public StorRet setSharedDeviceId(DeviceID deviceID, int id)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).setSharedDeviceId(newDeviceID, id));
  }
  
  public StorRet setSlotPowerState(int adapterID, int slot, boolean newState)
  {
    return (mapper.getDataProc(adapterID).setSlotPowerState(mapper.getSpecificID(adapterID),
                                                            slot,
                                                            newState));
  }
  
  public StorRet setStripeSliceSize(int adapterID, int newStripeSliceSize)
  {
    return (mapper.getDataProc(adapterID).setStripeSliceSize(mapper.getSpecificID(adapterID),
                                                             newStripeSliceSize));
  }
  
  public StorRet setUtilityPriority(StorageControllerParms param, int newPriority)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).setUtilityPriority(param, newPriority));
  }
  
  public StorRet setWritePolicy(int adapterID, int physDevID, short newWP)
  {
    return (mapper.getDataProc(adapterID).setWritePolicy(mapper.getSpecificID(adapterID),
                                                         physDevID,
                                                         newWP));
  }
  
  public StorRet synchronizeVirtDev(int adapterID, int physDevID, short changeWhenPct)
  {
    return (mapper.getDataProc(adapterID).synchronizeVirtDev(mapper.getSpecificID(adapterID),
                                                             physDevID,
                                                             changeWhenPct));
  }

  /**
   * Follows the parms pattern; after the call, the caller's ArrayParms holds the backend adapter
   * ID.
   */
  public StorRet synchronizeArray(ArrayParms parms)
  {
    int adapterID = parms.getAdapterID();
    parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    return mapper.getDataProc(adapterID).synchronizeArray(parms);
  }

  
  public StorRet unblockGoodAdapter(int adapterID)
  {
    return (mapper.getDataProc(adapterID).unblockGoodAdapter(mapper.getSpecificID(adapterID)));
  }
  
  public StorRet unblockVirtDev(int adapterID, int physDevID)
  {
    return (mapper.getDataProc(adapterID).unblockVirtDev(mapper.getSpecificID(adapterID), physDevID));
  }
  
  public StorRet unkillOtherController(StorageControllerParms param) 
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).unkillOtherController(param));
  }
  
  public StorRet unMergeLogicalDrive(int adapterID, short mergeGroupId, boolean enable)
  {
    return (mapper.getDataProc(adapterID).unMergeLogicalDrive(mapper.getSpecificID(adapterID), mergeGroupId, enable));
  }
  
  public StorRet unpauseController(StorageControllerParms param)
  {
    int adapterID = param.getAdapterID();
    param.setAdapterID(mapper.getSpecificID(param.getAdapterID()));
    return (mapper.getDataProc(adapterID).unpauseController(param));
  }
  
  public StorRet writeDevModePage(DeviceID deviceID, ByteBlk byteBlk, int devMode)
  {
    int specificID = mapper.getSpecificID(deviceID.getAdapterID());
    DeviceID newDeviceID = new DeviceID(specificID,
                                        deviceID.getChannelID(),
                                        deviceID.getDeviceID());
    return (mapper.getDataProc(deviceID.getAdapterID()).writeDevModePage(newDeviceID, byteBlk, devMode));
  }
  
  /**
   * On first use, while the field is still null or a NullDataProc, this creates the simulated
   * ServeRAID backend, then hands it the adapter description. The cast needs that creation to
   * succeed: if loading the class fails, a NullDataProc comes back and the cast throws
   * ClassCastException. The new adapter can be routed only after a later getConfig with bit 2 set
   * registers it.
   */
  public void addServeRaidAdapter(Hashtable adapterInfo)
  {
    if (simulatedServeRaid == null || simulatedServeRaid instanceof NullDataProc)
    {
      simulatedServeRaid = createSimulatedServeRaidDataProc(true);
    }
    
    ((SimulatedServeRaidDataProc)simulatedServeRaid).addAdapter(adapterInfo);
  }
  
  /**
   * Works like addServeRaidAdapter for the simulated LSI backend. The new adapter becomes routable
   * after a getConfig with bit 8 set.
   */
  public void addLSIAdapter(Hashtable adapterInfo)
  {
    if (simulatedLsi == null || simulatedLsi instanceof NullDataProc)
    {
      simulatedLsi = createSimulatedLSIDataProc(true);
    }
    
    ((SimulatedLSIDataProc)simulatedLsi).addAdapter(adapterInfo);
  }
  
  /**
   * Sets one bit for each backend field that is neither null nor a NullDataProc, using the
   * getConfig mask values plus 0x200 for the simulated iROC field. With only ServeRAID and LSI
   * loaded the result is 1|4 = 5, and passing 5 to getConfig(int) merges just those two.
   */
  public long getValidDataProcMask()
  {
    long validDataProcMask = 0;
      
    if (serveRaid != null && !(serveRaid instanceof NullDataProc))
      validDataProcMask |= 1L;
    if (simulatedServeRaid != null && !(simulatedServeRaid instanceof NullDataProc))
      validDataProcMask |= 2L;
    if (lsi != null && !(lsi instanceof NullDataProc))
      validDataProcMask |= 4L;
    if (simulatedLsi != null && !(simulatedLsi instanceof NullDataProc))
      validDataProcMask |= 8L;
    if (iroc != null && !(iroc instanceof NullDataProc))
      validDataProcMask |= 0x100L;
    if (simulatedIroc != null && !(simulatedIroc instanceof NullDataProc))
      validDataProcMask |= 0x200L;
    if (durastor != null && !(durastor instanceof NullDataProc))
      validDataProcMask |= 0x10L;
      
    return validDataProcMask;
  }
  
  /**
   * Events are written only through the ServeRAID backend, whichever backend raised them.
   */
  public void sendEventToOSEventLog(RaidEvent event)
  {
    serveRaid.sendEventToOSEventLog(event);
  }
  
  /**
   * With simulated false, nothing is loaded and nothing is logged; the finally block turns the
   * null into a NullDataProc. With true, the class is loaded by name, and any failure is logged
   * and also ends as a NullDataProc. The method never returns null.
   */
  private AbstractDataProc createSimulatedServeRaidDataProc(boolean simulated)
  {
    AbstractDataProc returnedDataProc = null;
    
    try
    {
      if (simulated)
        returnedDataProc = (AbstractDataProc) Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedServeRaidDataProc").newInstance();
    }
    catch (Exception e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    finally
    {
      if (returnedDataProc == null)
        returnedDataProc = new NullDataProc();
    }
    
    return returnedDataProc;
  }

  /**
   * The native library is loaded before the Java class, so the class is instantiated only after
   * loading succeeds. A missing library raises UnsatisfiedLinkError, an Error rather than an
   * Exception, so it needs its own catch and is dropped without logging, while reflection
   * exceptions are logged. In every failure case the finally block supplies a NullDataProc.
   */
  private AbstractDataProc createLSIDataProc()
  {
    AbstractDataProc returnedDataProc = null;
    
    try
    {
      // OS code 4 together with a true CoyoteAgent property selects IMTWG; every other combination
      // loads STORIM.
      if (JCRMOS.getOS() == 4 &&
          isCoyoteAgent())
      {
        System.loadLibrary("IMTWG");
      }
      else
      {
        System.loadLibrary("STORIM");
      }

      returnedDataProc = (AbstractDataProc) Class.forName("com.ibm.sysmgt.raidmgr.dataproc.LSIDataProc").newInstance();
    }
    catch (Exception e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    catch (UnsatisfiedLinkError e)
    {
    }
    finally
    {
      if (returnedDataProc == null)
        returnedDataProc = new NullDataProc();
    }
    
    return returnedDataProc;
  }
  
  private AbstractDataProc createSimulatedLSIDataProc(boolean simulated)
  {
    AbstractDataProc returnedDataProc = null;

    try
    {
      if (simulated)
        returnedDataProc = (AbstractDataProc) Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedLSIDataProc").newInstance();
    }
    catch (Exception e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    finally
    {
      if (returnedDataProc == null)
        returnedDataProc = new NullDataProc();
    }
    
    return returnedDataProc;
  }

  /**
   * Follows the same load-then-instantiate pattern as createLSIDataProc, with IROCTWG or STORIROC
   * chosen by the same OS code and property test.
   */
  private AbstractDataProc createIrocDataProc()
  {
    AbstractDataProc returnedDataProc = null;
    
    try
    {
      if (JCRMOS.getOS() == 4 &&
          isCoyoteAgent())
      {
        System.loadLibrary("IROCTWG");
      }
      else
      {
        System.loadLibrary("STORIROC");
      }
      
      returnedDataProc = (AbstractDataProc) Class.forName("com.ibm.sysmgt.raidmgr.dataproc.IrocDataProc").newInstance();
    }
    catch (Exception e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    catch (UnsatisfiedLinkError e)
    {
    }
    finally
    {
      if (returnedDataProc == null)
        returnedDataProc = new NullDataProc();
    }
    
    return returnedDataProc;
  }
  
  /**
   * The exact OS name "Windows 2000" is tested first, so it wins even where getOS would also
   * return 1. OS codes 1 and 6 have their own libraries. Any other OS loads nothing and leaves
   * loadedLib false, so the class is never instantiated and a NullDataProc results without a
   * logged error.
   */
  private AbstractDataProc createDuraStorDataProc()
  {
    AbstractDataProc returnedDataProc = null;
    
    try
    {
      boolean loadedLib = true;
      
      if (JCRMOS.getOsName().equals("Windows 2000"))
      {
        System.loadLibrary("wncapi2k");
      }
      else if (JCRMOS.getOS() == 1)
      {
        System.loadLibrary("wncapint");
      }
      else if (JCRMOS.getOS() == 6)
      {
        System.loadLibrary("capi");
      }
      else
      {
        loadedLib = false;
      }
      if (loadedLib)
      {
        returnedDataProc = (AbstractDataProc) Class.forName("com.ibm.sysmgt.raidmgr.dataproc.DuraStorDataProc").newInstance();
      }
    }
    catch (Exception e)
    {
      JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
    catch (UnsatisfiedLinkError e)
    {
    }
    finally
    {
      if (returnedDataProc == null)
        returnedDataProc = new NullDataProc();
    }
    
    return returnedDataProc;
  }

  /**
   * Backend used where a real one could not be created. As an inner class it reads the enclosing
   * instance's emptySystem, so both config methods return that one object. Nothing in this class
   * adds adapters or enclosures to it, so the merge loops in getConfig find nothing. Every method
   * not overridden here falls back to AbstractDataProc.
   */
  class NullDataProc extends AbstractDataProc
  {
    /**
     * There is no native resource to release.
     */
    public void destructDllObject()
    {
    }
    
    public RaidSystem getConfig()
    {
      return emptySystem;
    }
    
    public RaidSystem getConfigAll()
    {
      return emptySystem;
    }
  }
  
  /**
   * Builds the master processor, adds one simulated ServeRAID adapter described by an empty
   * Hashtable, and prints the merged tree from depth 0. The first getConfig result is not kept;
   * the second rebuilds the tree and is the one printed. Exceptions are printed, not rethrown.
   */
  public static void main (String[] args)
  {
    try
    {
      MasterDataProc jcrmDataProc = new MasterDataProc();
      jcrmDataProc.addServeRaidAdapter(new Hashtable());
      jcrmDataProc.getConfig();
      RaidObject config = jcrmDataProc.getConfig();
      System.out.println(config.toNestedString(0));
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } 
}
