/*
 * Connects the management agent to a native storage library. Most public methods turn a zero-based
 * adapter number into the library's adapter ID through the shared adapterIndex table, fill a
 * StorAddr and forward the call, returning the library's StorRet or a wrapper around it. The
 * static initializer loads the library and its limits, and those limits size the per-adapter
 * tables; the constructor then counts the adapters and reads their status. getConfiguration builds
 * a fresh tree on each call, from adapters through channels and physical devices to arrays,
 * spanned arrays and logical drives, by decoding packed bit fields in the library's configuration
 * records. The per-adapter arrays, the hard-drive status cache and existingLogicalDrive carry
 * state from one call to the next.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP10;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP15;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP200;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP300;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP400;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RemovableDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.EnvironmentDevices;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterIndex;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AdapterStatus;
import com.ibm.sysmgt.storage.api.AdapterVPDData;
import com.ibm.sysmgt.storage.api.AddrList;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.ArraySize;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.BlVal;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.ConfigRet;
import com.ibm.sysmgt.storage.api.DevState;
import com.ibm.sysmgt.storage.api.DeviceSize;
import com.ibm.sysmgt.storage.api.ElementDescPage;
import com.ibm.sysmgt.storage.api.ExtendedBatteryData;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LVal;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.RaidAdapterInfo;
import com.ibm.sysmgt.storage.api.RaidConfig;
import com.ibm.sysmgt.storage.api.SVal;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.VPDData;
import com.ibm.sysmgt.storage.api.Version;
import com.ibm.sysmgt.storage.api.VirtDrvParms;
import com.ibm.sysmgt.storage.base.StorageDLL;

import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Implements Constants to get JCRM_USER_VERSION, which getVersion uses. The per-adapter arrays
 * below are indexed by the zero-based adapter number, not by the library's adapter ID.
 */
public class ServeRaidDataProc extends AbstractDataProc implements Constants {

  /**
   * Handle to the native library, chosen per operating system in the static block at the end of
   * the class and shared by every instance.
   */
  private static StorageDLL stdll = null;
  /**
   * Holds the int result of the latest version query made by getDeviceDriverVersion or
   * getClusterDllVersion.
   */
  private int iRet;

  /**
   * Number of adapters this object walks. The constructor sets it from the library, and
   * getConfiguration can only raise it, never lower it.
   */
  private int numAdapters;
  /**
   * Implementation type reported by RaidAdapterInfo, filled by getAdapterInfo and passed straight
   * to each ServeRaidAdapter.
   */
  private int[] adapterType = new int[limits.iMaxControllers];
  /**
   * Static, so shared by all instances. After setupAdapter each entry is 0, 1 or -5: 1 marks an
   * adapter this class treats as failed, and -5 makes getConfiguration skip re-reading the adapter
   * until a reset or restore sets it back to 0. Stays null when the library is absent.
   */
  private static int[] adapterStatus;
  /**
   * Adapter state from AdapterStatus. getConfiguration pairs adapters in state 3 with partners it
   * sets to 2. An entry changes only when a status read succeeds.
   */
  private static int[] adapterMode;
  private String[] biosVersion = new String[limits.iMaxControllers];
  private String[] fwVersion = new String[limits.iMaxControllers];
  private int[] numChannels = new int[limits.iMaxControllers];
  private int[] adapterSlot = new int[limits.iMaxControllers];
  private AdapterFeatures[] adapterFeatures = new AdapterFeatures[limits.iMaxControllers];
  private InitiatorIDs[] initiatorIDs = new InitiatorIDs[limits.iMaxControllers];
  /**
   * Every entry starts true in the constructor and becomes false only after this object creates
   * that logical drive. Each logical drive that getConfiguration builds receives its entry.
   */
  private boolean[][] existingLogicalDrive =
    new boolean[limits.iMaxControllers][limits.iMaxLogicalDrives];
  private EnvironmentDevices devices = new EnvironmentDevices();
  /**
   * Per-drive cache of serial numbers, self-test support and write-cache support, so
   * getConfiguration probes a drive only when it is new or has been replaced.
   */
  private HardDriveStatus hardDriveStatus = new HardDriveStatus();
  private AdapterVPDInfo[] adapterVPDInfo = new AdapterVPDInfo[limits.iMaxControllers];
  private ExtendedBatteryInfo[] batteryInfo = new ExtendedBatteryInfo[limits.iMaxControllers];
  private String serverName;
  private String operatingSystem;
  private String operatingSystemVersion;
  /**
   * Filled by GetLimits in the static block when the library is present. Every table above is
   * sized from it, which works because class initialization finishes before any instance field is
   * created.
   */
  private static AdapterLimits limits = new AdapterLimits();
  /**
   * Holds iAdapCount and the iAdapIndex table that maps an adapter number to the library's adapter
   * ID. SupportedAdapterCount refreshes it in the constructor and in each getConfiguration.
   */
  private static AdapterIndex adapterIndex;

  /**
   * getConfiguration re-reads extended battery data at most once per this many seconds, except for
   * an adapter that has no cached data yet.
   */
  private int refreshExtendedBatteryDataRate = 60; // in seconds
  /**
   * Seconds since startTime at the last refresh. The value 0 is also read as "no refresh yet" by
   * isTimeToRefreshExtendedBatteryData.
   */
  private long timeOfLastExtendedBatteryDataRefresh = 0; // in seconds
  /**
   * Millisecond clock reading taken in the constructor; the battery refresh timer measures from
   * it.
   */
  private long startTime;

  /**
   * Records host details first. Only when the library is loaded does it count the adapters and
   * read each one's status and mode. Without the library it returns early, so numAdapters stays 0,
   * the VPD and battery slots stay null and existingLogicalDrive stays all false.
   */
  public ServeRaidDataProc() {
    operatingSystem = JCRMOS.getOsName();
    operatingSystemVersion = JCRMOS.getOsVersion();
    serverName = JCRMNet.getHostName();

    if (!stdll.isServeRaidDLLPresent()) {
      numAdapters = 0;
      return;
    }

    // Reference point for isTimeToRefreshExtendedBatteryData.
    startTime = System.currentTimeMillis();

    StorRet sr;
    StorAddr sa = new StorAddr();

    // A nonzero return leaves no adapters. On success adapterIndex holds both the count and the ID
    // table that setupAdapter needs.
    sr = stdll.SupportedAdapterCount(sa, adapterIndex);
    if (sr.iReturnCode != 0) {
      numAdapters = 0;
    } else {
      numAdapters = adapterIndex.iAdapCount;
    }

    // setupAdapter must run before getConfiguration reads adapterStatus and adapterMode for these
    // indices.
    for (int i = 0; i < numAdapters; i++) {
      setupAdapter(i);
    }

    // Every slot gets an empty VPD object, including slots with no adapter, so the placeholder
    // built for a failed adapter always has one to pass.
    for (int i = 0; i < adapterVPDInfo.length; i++) {
      adapterVPDInfo[i] = new AdapterVPDInfo();
    }
    // Null battery slots make getConfiguration read battery data the first time it builds each
    // adapter.
    for (int i = 0; i < batteryInfo.length; i++) {
      batteryInfo[i] = null;
    }

    // Each logical drive counts as pre-existing until createLogDrv or createHldLogDrv succeeds for
    // it.
    for (int i = 0; i < limits.iMaxControllers; i++) {
      for (int j = 0; j < limits.iMaxLogicalDrives; j++) {
        existingLogicalDrive[i][j] = true;
      }
    }
  }

  /**
   * A missing property gives false; only the text "true", in any letter case, gives true.
   */
  public static boolean isCoyoteAgent() {
    return new Boolean(System.getProperty("CoyoteAgent")).booleanValue();
  }

  /**
   * Returns a clone so callers cannot change the shared limits that size this class's tables.
   */
  public static AdapterLimits getAdapterLimits() {
    return (AdapterLimits) limits.clone();
  }

  /**
   * Passes the mapped adapter ID straight to the library; no local status changes here.
   */
  public StorRet blockBadAdapter(int Adapter) {
    StorAddr a = new StorAddr();

    a.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    return stdll.BlockBadAdapter(a);
  }

  /**
  *    Returns flash copy progress.
  */
  public FlashCopyProgressRet checkFlashCopyProgress(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    FlashCopyStatus status = new FlashCopyStatus();

    // The library fills status in place. The wrapper carries both the status and the return code,
    // so callers should check the return code before using the status.
    sr = stdll.CheckFlashCopyProgress(sa, status);

    FlashCopyProgressRet fcpr = new FlashCopyProgressRet();
    fcpr.setProgress(status);
    fcpr.setRet(sr);

    return fcpr;
  }

  /**
    *    Returns the progress of the current operation on the adapter.
    */
  public ProgressRet checkProgress(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    Progress p = new Progress();
    // As with flash copy, the Progress object is returned even when the call fails.
    sr = stdll.CheckProgress(sa, p);

    ProgressRet ipr = new ProgressRet();
    ipr.setProgress(p);
    ipr.setRet(sr);

    return ipr;
  }

  /**
    *    Clears the RAID configuration table on the given physical device.
    */
  public StorRet clearDeviceRaidConfig(DeviceID deviceID) {
    // Clears the configuration stored on the device itself, addressed by adapter, channel and
    // target. adapterStatus is not touched.
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();

    StorRet sr = null;
    sr = stdll.ClearDeviceRaidConfig(sa);
    return sr;
  }

  /**
    *    Create HLD logical drive
    */
  public StorRet createHldLogDrv(int Adapter, int ArrayID, Vector vChunks, int VirtDevID, int UserField) {
    // One address slot per possible member. A vChunks longer than iMaxDevicesPerArray would run
    // past this array.
    StorAddr[] sacs = new StorAddr[limits.iMaxDevicesPerArray];
    for(int i=0; i<limits.iMaxDevicesPerArray; i++)
    {
      sacs[i] = new StorAddr();
    }
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iArrayID = ArrayID;
    // VirtDevID names the new hierarchical drive; its members are existing logical drives, listed
    // by number in vChunks.
    sa.iVirtDevID = VirtDevID;

    int count;
    AddrList alist = new AddrList();
    int i = 0;
    count = vChunks.size();

    //add addresses to chunk list
    for(Enumeration e = vChunks.elements() ; e.hasMoreElements(); i++)
    {
      // Each element is an Integer logical drive number, not a DeviceID as in createLogDrv, so
      // only the adapter and virtual device fields are set.
      Integer lDriveId = (Integer) e.nextElement();
      sacs[i].iAdapterID = adapterIndex.iAdapIndex[Adapter];
      sacs[i].iVirtDevID = lDriveId.intValue();
      alist.addAddress(sacs[i]);
      // Replaces the slot with the entry the list now holds, so sacs mirrors alist.
      sacs[i] = alist.getAddress(i);
    }

    StorRet sr = null;
    // count is the member count; three sub drives give 3.
    sr = stdll.CreateVirtDevHld(sa, UserField, count, alist);

    // if the CreateVirtDevHld command was successful
    if(sr.iReturnCode == 0) {
    // Makes the next configuration show this drive as not pre-existing.
    existingLogicalDrive[Adapter][VirtDevID] = false;
    }
    return sr;
  }

  /**
    *    Create Primary Logical Drive
    */
  public StorRet createLogDrv(int Adapter, int ArrayID, Vector vChunks, int VirtDevID, int UserField,
    int blBlockSize, int RaidLevel) {
    StorRet sr = new StorRet();
    sr.iReturnCode = 0;
    StorAddr[] sacs = new StorAddr[limits.iMaxDevicesPerArray];

    for(int i=0; i<limits.iMaxDevicesPerArray; i++)
    {
      sacs[i] = new StorAddr();
    }
    // sacs[0] is the address handed to CreateVirtDev. The loop overwrites it with the first
    // member's full address, so these defaults survive only when vChunks is empty.
    sacs[0].iAdapterID = 0;
    sacs[0].iArrayID = ArrayID;
    sacs[0].iVirtDevID = VirtDevID;

    int count;
    AddrList alist = new AddrList();
    int i = 0;
    count = vChunks.size();
    //add addresses to chunk list
    for(Enumeration e = vChunks.elements() ; e.hasMoreElements(); i++)
    {
      DeviceID deviceID = (DeviceID) e.nextElement();

      // Each member's adapter comes from its own DeviceID. The Adapter argument is used only to
      // index existingLogicalDrive.
      sacs[i].iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
      sacs[i].iArrayID = ArrayID;
      sacs[i].iVirtDevID = VirtDevID;
      sacs[i].iChannelID = deviceID.getChannelID();
      sacs[i].iPhysDevID = deviceID.getDeviceID();
      alist.addAddress(sacs[i]);
      sacs[i] = alist.getAddress(i);
     }
    // Block size and user field pass through unchanged, and the fourth argument is fixed at 0.
    sr = stdll.CreateVirtDev(
      sacs[0], blBlockSize, UserField, 0L, count, alist, RaidLevel);

    // on success (unless the last argument is 2), mark this logical drive
    // as not pre-existing
    if (sr.iReturnCode == 0 && 2 != RaidLevel ) {
      existingLogicalDrive[Adapter][VirtDevID] = false;
    }
    return sr;
  }

  /**
  * delete all arrays in adapter
  */
  public StorRet deleteAllArrays( int index ) {
    StorRet sr = new StorRet();
    // getAdapters builds a whole configuration tree, so the deletion works from a fresh snapshot.
    // index serves both as the position in that vector and as the adapter number for the delete
    // calls.
    Adapter adapter = (Adapter) getAdapters().elementAt( index );
      // Basic arrays are deleted first, one call each. The first nonzero return code stops the
      // method and is returned.
      for( Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements(); ){
       Array array = (BasicArray) e.nextElement();
          sr = deleteArray( index, array.getID() );
          if( sr.iReturnCode != 0 ){
              return sr;
          }
      }
      // Spanned arrays go through deleteSpannedArray, which deletes their hierarchical logical
      // drives. With no arrays at all, the StorRet created at the top is returned.
      for( Enumeration e = adapter.enumerateSpannedArrays(); e.hasMoreElements(); ){
        Array array = (SpannedArray) e.nextElement();
          sr = deleteSpannedArray( index, array.getID() );
          if( sr.iReturnCode != 0 ){
              return sr;
          }
      }
      return sr;
  }

  public StorRet deleteArray(int Adapter, int ArrayID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    sa.iArrayID = ArrayID;
    StorRet sr = null;
    // The array ID is set in the address and also passed as a separate argument.
    sr = stdll.DeleteArray(sa, ArrayID);
    return sr;
  }

  public StorRet deleteSpannedArray( int adapterId, int arrayId ) {
    // Rebuilds the configuration to find the spanned array's logical drives.
    RaidSystem config = getConfig();
    SpannedArray sArray = config.getAdapter(adapterId).getSpannedArray( arrayId );
    StorRet sr = null;
    // Deletes each hierarchical drive by its own adapter and ID and stops at the first failure. If
    // the spanned array has no drives, sr stays null and null is returned.
    for( Enumeration logDrv = sArray.enumerateLogicalDrives(); logDrv.hasMoreElements(); ){
      HLogicalDrive ld = (HLogicalDrive) logDrv.nextElement();
      sr = deleteLogDrv( ld.getAdapterID(), ld.getID() );
      if( sr.iReturnCode != 0 ){
          return sr;
      }
    }
    return sr;
  }

  /**
    *    Deletes the primary logical drive.
    */
  public StorRet deleteLogDrv(int adapterID, int virtDeviceID) {
    StorRet sr = new StorRet();
    StorAddr sa = new StorAddr();

    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    sa.iVirtDevID = virtDeviceID;

    sr = stdll.DeleteVirtDev(sa);
    return sr;
  }

  /**
    *    Delete virtual device operation
    */
  public StorRet deleteLogDrvOption(int Adapter, int VirtDevID, short Option) {
    StorRet sr = new StorRet();
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iVirtDevID = VirtDevID;

    sr = stdll.DeleteVirtDevOption(sa, Option);
    return sr;
  }

  /**
    *    Start, Abort or Interrogate the self-test abilities of the drive.
    */
  public StorRet driveSelfTest(
    Vector selectedDevices,
    short mode,
    short destructiveTestMode,
    short reserved) {

    StorRet sr = new StorRet();
    boolean failDriveSelfTest = false;
    int failDriveSelfTestErrorCode = 0;

    // Each device gets its own call, so after the loop sr holds the last device's result.
    for (Enumeration e = selectedDevices.elements(); e.hasMoreElements();) {
      DeviceID deviceID = (DeviceID) e.nextElement();
      // call the selftest command for each selected drive
      StorAddr sa = new StorAddr();
      sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
      // One-based numbers are used only for the log message; the address keeps zero-based values.
      int humanReadableAdapterID = deviceID.getAdapterID() + 1;
      sa.iChannelID = deviceID.getChannelID();
      sa.iPhysDevID = deviceID.getDeviceID();

      sr = stdll.DriveSelfTest(sa, mode, destructiveTestMode, reserved);
      // a 0 mode signifies a start self test command, so the only time we
      // should get back something here for the start self-tests is on error
      if (0 == mode) {
        if (0 != sr.iReturnCode) {
          failDriveSelfTest = true;
          failDriveSelfTestErrorCode = sr.iReturnCode;
          JCRMUtil.AgentErrorLog(
            "Drive failed to start Self-Test: "
              + "Adapter: "
              + humanReadableAdapterID
              + " Channel: "
              + (sa.iChannelID + 1)
              + " SCSI ID: "
              + sa.iPhysDevID);
          // A failed start leaves the drive's cached progress unchanged.
          continue;
        }
        // A successful start resets the cached progress to 0 percent.
        hardDriveStatus.setDriveSelfTestProgress(deviceID, new HardDriveSelfTestProgress(0));
      }
    }
    // After any failed start, the returned code is the most recent failure's. For example, if A
    // succeeds, B fails with 7 and C succeeds, the result is 7.
    if (true == failDriveSelfTest) {
      sr.iReturnCode = failDriveSelfTestErrorCode;
    }
    // Mode 1 always reports success, whatever the per-device results were.
    if (1 == mode) {
      sr.iReturnCode = 0;
    }

    return sr;
  }

  /**
    *    Erases the adapter event log.
    */
  public StorRet eraseAdapterEventLog(int Adapter, short Option) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.EraseAdapterEventLog(sa, Option);
    return sr;
  }

  /**
    *    Allows an administrator to manually fail the active controller to the passive controller.
    */
  public StorRet failActiveToPassive(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.failActiveToPassive(sa);
    return sr;
  }

  /**
    *    This function allows a system administrator to find empty hot-pluggable PCI slots 
    *    which may be used for "hot plug".
    */
  public HotPCISlots findHotPCISlots() {
    HotPCISlots hotPCISlots = new HotPCISlots();
    StorRet sr = null;
    sr = stdll.FindHotPCISlots(hotPCISlots);

    // Returns null on any nonzero return code.
    return (0 == sr.iReturnCode ? hotPCISlots : null);
  }

  /**
    *    Returns Adapter Event Log.
    */
  public ByteBlkRet getAdapterEventLog(int Adapter, int eventSize, short eventLogType) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    // The caller's eventSize sets the buffer size, and the block is returned even when the call
    // fails.
    ByteBlk buffer = new ByteBlk(eventSize);
    sr = stdll.GetAdapterEventLog(sa, buffer, eventLogType);

    ByteBlkRet br = new ByteBlkRet();
    br.setRet(sr);
    br.setBlock(buffer);

    return br;
  }

  /**
   * Reads the type, BIOS and firmware versions, channel count and slot into the per-adapter
   * arrays, then the features and initiator IDs. If RaidAdapterInfo fails, the adapter is marked
   * failed but its older values stay; features and initiator IDs are still read.
   */
  private void getAdapterInfo(int adapterIndex) {
    RaidAdapterInfo ad = new RaidAdapterInfo();
    StorAddr sa = new StorAddr();
    // The parameter hides the adapterIndex field, so the field is reached through this.
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];

    //RaidAdapterInfo contains the implementation type, BIOS and firmware levels and the channel count
    StorRet sr = stdll.RaidAdapterInfo(sa, ad);

    if (sr.iReturnCode != 0) // error
      {
      adapterStatus[adapterIndex] = 1;
    } else // no error
      {
      adapterType[adapterIndex] = (int) ad.oAdapType.lImplementation;
      biosVersion[adapterIndex] = "";

      // A version string is taken only when its first byte is nonzero. Exactly 8 bytes are copied
      // as characters and trimmed, so "AB12" followed by four spaces becomes "AB12".
      if (ad.oAdapBIOSVers.baTextVersion[0] != 0) {
        StringBuffer biosVer = new StringBuffer(8);
        for (int i = 0; i < 8; i++)
          biosVer.append((char) ad.oAdapBIOSVers.baTextVersion[i]);
        biosVersion[adapterIndex] = biosVer.toString().trim();
      }

      fwVersion[adapterIndex] = "";

      if (ad.oAdapFirmVers.baTextVersion[0] != 0) {
        StringBuffer fwVer = new StringBuffer(8);
        for (int i = 0; i < 8; i++)
          fwVer.append((char) ad.oAdapFirmVers.baTextVersion[i]);
        fwVersion[adapterIndex] = fwVer.toString().trim();
      }

      numChannels[adapterIndex] = ad.iAdapChanCount;

      //if iAdapLocNum contains a valid slot number, save it, otherwise save a
      //non-zero, non-valid number
      adapterSlot[adapterIndex] = (ad.iAdapLocNum > 0) ? ad.iAdapLocNum : 255;
    }

    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];
    AdapterFeatures adf = new AdapterFeatures();
    // The features object is stored before the call, so a failed read still leaves a non-null
    // entry that getConfiguration can dereference.
    adapterFeatures[adapterIndex] = adf;
    sr = stdll.GetSupportedFeatures(sa, adf);
    if (sr.iReturnCode != 0) {
      // A failed feature read also marks the adapter failed.
      adapterStatus[adapterIndex] = 1;
    }

    InitiatorIDs ids = new InitiatorIDs();
    // Initiator IDs are optional: a failed read leaves null rather than marking the adapter
    // failed.
    StorRet sr1 = stdll.GetInitiatorIDs(sa, ids);
    if (sr1.iReturnCode == 0)
      initiatorIDs[adapterIndex] = ids;
    else
      initiatorIDs[adapterIndex] = null;
  }

  /**
    *    Returns all adapter nodes in a Vector object.
    */
  public Vector getAdapters() {
    // Builds a full configuration tree and returns a copy of its child vector, which holds the
    // adapters.
    return getConfig().cloneChildrenVector();
  }

  public BBCacheInfo getBBCacheInfo(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    StorRet sr = null;
    BBCacheInfo bbi = new BBCacheInfo();
    sr = stdll.GetBBCacheInfo(sa, bbi);

    return 0 == sr.iReturnCode ? bbi : null;
  }

  /**
    *    Returns the cluster partner ID associated with a cluster pair configuration.
    */
  public StorRet getClusterPartnerId(int Adapter, ByteBlk Partner_Id) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    StorRet sr = null;
    sr = stdll.GetClusterPartnerId(sa, Partner_Id);
    return sr;
  }

  /**
   * Builds a hierarchical logical drive from its record. It creates or reuses the spanned array,
   * builds one sub logical drive per chunk unit, then adds chunks across the sub drives' hard
   * drives. Returns null when the slot is empty and includeAllLogicalDrives is false, or when the
   * adapter's sub-drive table was not loaded.
   */
  private HLogicalDrive getConfig_createHLogDrv(
    ServeRaidAdapter sa,
    int index,
    boolean includeAllLogicalDrives,
    VirtDrvParms drvParm,
    RaidConfig rdParm) {
    HLogicalDrive thisDrive = null;

    if (drvParm.bState != 0) {
      LdTable sldt = sa.getSLDTable();
      if (sldt == null) {
        return thisDrive;
      }

      // bRaidCacheParam packs the cache flag in bit 7 and the RAID level in bits 0-2; 0x85 gives
      // cache on and level 5.
      boolean myCacheState = ((drvParm.bRaidCacheParam >> 7) & 0x1) == 1 ? true : false;
      int myRaidLevel = drvParm.bRaidCacheParam & 0x07;
      // Size in units of 2048 blocks; 4,194,304 blocks give 2048.
      int mySize = (int) (drvParm.lVirtDriveSize / 2048);
      int myStripeSize = 0;
      boolean multiRaid0Flag = false;
      // For a hierarchical drive, bTarget[0] holds the first sub drive's number. That sub drive's
      // record in the sub-drive table supplies its chunk count.
      if (drvParm.bNoOfChunkUnits > 0) {
        byte vdNum = drvParm.bTarget[0];
        VirtDrvParms vdParm = sa.getSLDTable().getVirtDrv(vdNum);
        // Level 1 uses the whole size. Level 5 divides by the first sub drive's chunk count less
        // one, so size 3000 over 4 chunks gives 1000. Other levels give 0.
        myStripeSize =
          (myRaidLevel == 0
            ? 0
            : myRaidLevel == 1 ? mySize : myRaidLevel == 5 ? mySize / (vdParm.bNoOfChunkUnits - 1) : 0);
        // More than two chunks in the first sub drive sets the flag that turns level 110 into 111
        // below.
        multiRaid0Flag = ((vdParm.bNoOfChunkUnits) > 2 ? true : false);
      }

      // Bits 5-7 of sUserField hold the spanned array ID; 0x0A4F gives 2.
      int mySpannedArrayID = (drvParm.sUserField >> 5) & 0x07;

      // The first drive seen for a spanned array creates it; later drives of the same array reuse
      // it.
      SpannedArray sarray = sa.getSpannedArray(mySpannedArrayID);
      if (sarray == null) {
        sarray = new SpannedArray(sa, mySpannedArrayID);
        sarray.setParent(sa.getArraysContainer(), true);
      }

      // The sub drives are built before the level is mapped, and they attach to this spanned
      // array.
      Vector vLDArray = getConfig_createSLDs(sa, drvParm, includeAllLogicalDrives, rdParm, sarray);
      boolean fastInitFlag = ((drvParm.bParams >> 6) & 0x01) == 1 ? true : false;
      // Converts the 3-bit level to the hierarchical numbering. The two checks below then switch
      // to the variant codes 151 and 111.
      myRaidLevel = RaidLevel.getHLDLevel(myRaidLevel);
      if (myRaidLevel == 150 && fastInitFlag) {
        myRaidLevel = 151;
      }
      if (myRaidLevel == 110 && multiRaid0Flag) {
        myRaidLevel = 111;
      }
      // sUserField also packs the creation day in bits 0-4 and the month from bit 8 up, so 0x0A4F
      // gives day 15 and month 10. The month is lowered by one because GregorianCalendar months
      // start at 0.
      int dateValue = drvParm.sUserField & 0x001F;
      int monthValue = drvParm.sUserField >> 8;
      int yearValue = 1900 + drvParm.bYear;
      Calendar creationTime = new GregorianCalendar(yearValue, monthValue - 1, dateValue);
      String creationDateTime =
        (new SimpleDateFormat(JCRMUtil.getDateFormatString())).format(creationTime.getTime());
      boolean autoSyncFlag = true;
      // The low byte of iReserved[2] is passed on as the OS byte. Auto-sync is off when bit 0x100
      // is set or that byte is 0.
      int osByteField = (drvParm.iReserved[2] & 0x0ff);

      if ((drvParm.iReserved[2] & 0x100) > 0 || osByteField == 0) {
        autoSyncFlag = false;
      }

      // a HLD is flagged as duplicate if it is the last virtual device in its spanned array
      boolean isDuplicate =
        getLastVirtDev(sa.getID(), mySpannedArrayID | 0x8000).getAddr().iVirtDevID == index;

      thisDrive = new HLogicalDrive(
        sa,
        sarray,
        index,
        drvParm.bState,
        myRaidLevel,
        mySize,
        myStripeSize,
        creationDateTime,
        drvParm.blBlocked,
        (myCacheState ? 1 : 0),
        osByteField,
        autoSyncFlag,
        existingLogicalDrive[sa.getID()][index],
        drvParm.blTempWriteThru,
        isDuplicate,
        null);
      // The drive joins its spanned array before its sub drives are attached.
      sarray.add(thisDrive);

      //Add each SLD under this HLD
      for (Enumeration enm = vLDArray.elements(); enm.hasMoreElements();) {
        thisDrive.add((BasicLogicalDrive) enm.nextElement());
      }

      // Finds where the new chunks start: just after the last chunk on the last hard drive of the
      // first sub drive's array, or sector 0 when that array has no chunks.
      Array arr = thisDrive.getSubLogicalDrive(0).getArray();
      Chunk lastChunk = null;
      for (Enumeration e = arr.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();) {
        HardDrive hDrive = (HardDrive) e.nextElement();
        for (Enumeration e1 = hDrive.enumerateChunks(); e1.hasMoreElements();) {
          lastChunk = (Chunk) e1.nextElement();
        }
      }

      int startSector = (lastChunk == null ? 0 : lastChunk.getStartSector() + lastChunk.getSectorCount());
      int hddCount = arr.getHardDriveCount();
      int chunkSize = 0;

      // Per-drive chunk size depends on the level. 100 divides iNoOfSect[0] over all drives; 110
      // and 111 double it first; 150 divides by one fewer drive, so 3000 sectors over 4 drives
      // gives 1000. Any other level gives 0.
      switch (thisDrive.getRaidLevel()) {
        case 100 :
          chunkSize = drvParm.iNoOfSect[0] / hddCount;
          break;

        case 110 :
        case 111 :
          chunkSize = drvParm.iNoOfSect[0] * 2 / hddCount;
          break;

        case 150 :
          chunkSize = drvParm.iNoOfSect[0] / (hddCount - 1);
          break;
      }

      //Now add Chunks
      for (int j = 0; j < thisDrive.getSubLogicalDriveCount(); j++) {
        for (Enumeration e = thisDrive.getSubLogicalDrive(j).getArray().getPhysicalDeviceCollection(null).elements();
          e.hasMoreElements();
          ) {
          HardDrive tempHddRef = (HardDrive) e.nextElement();

          Chunk chunk =
            new Chunk(
              (tempHddRef.getChannel()),
              tempHddRef,
              startSector,
              chunkSize,
              0);
          thisDrive.addChunk(chunk);
        }
      }
    } else if (includeAllLogicalDrives) {
      // Empty slot in the all-drives view: a blank placeholder holding one blank sub drive for
      // each array index below iMaxArrays.
      thisDrive =
        new HLogicalDrive(sa, null, index, drvParm.bState, 0, 0, 0, null, false,
          0, 0, false, false, false, false, null);
      for (int j = 0; j < limits.iMaxArrays; j++)
        thisDrive.add(getConfig_createLogDrv(sa, j, includeAllLogicalDrives, drvParm, rdParm, null));
    }

    return thisDrive;
  }

  /**
   * Builds a basic logical drive from its record and attaches it to its array. parentSArray is
   * null for a single drive and set for the sub drives of a hierarchical drive; in that case a sub
   * drive that was already built is returned instead of a second copy. Also adds each hard drive
   * under a used chunk to the parent array.
   */
  private BasicLogicalDrive getConfig_createLogDrv(
    ServeRaidAdapter sa,
    int index,
    boolean includeAllLogicalDrives,
    VirtDrvParms drvParm,
    RaidConfig rdParm,
    SpannedArray parentSArray) {
    BasicLogicalDrive thisDrive = null;

    if (drvParm.bState != 0) {
      boolean myCacheState = ((drvParm.bRaidCacheParam >> 7) & 0x1) == 1 ? true : false;
      int myRaidLevel = drvParm.bRaidCacheParam & 0x07;
      // Bits 6 and 7 of bParams select alternative encodings of level 5.
      boolean raid10OldFlag = ((drvParm.bParams >> 6) & 0x01) == 1 ? true : false;
      boolean raid00OldFlag = ((drvParm.bParams >> 7) & 0x01) == 1 ? true : false;

      // Level 1 over more than two chunks becomes 11. If both bParams flags are set, 94 wins,
      // because the 52 check applies only while the level is still 5.
      if (myRaidLevel == 1 && drvParm.bNoOfChunkUnits > 2) {
        myRaidLevel = 11;
      }
      if (myRaidLevel == 5 && raid10OldFlag) {
        myRaidLevel = 94;
      }
      if (myRaidLevel == 5 && raid00OldFlag) {
        myRaidLevel = 52;
      }

      int mySize = (int) (drvParm.lVirtDriveSize / 2048);
      int myStripeSize = 0;

      // Stripe size follows the decoded level. For size 3000 over 5 chunks, levels 5 and 94 give
      // 750 and level 52 gives 1000; levels not listed give 0.
      switch (myRaidLevel) {
        case 1 :
        case 11 :
          myStripeSize = mySize;
          break;
        case 5 :
        case 94 :
          myStripeSize = mySize / (drvParm.bNoOfChunkUnits - 1);
          break;
        case 52 :
          myStripeSize = mySize / (drvParm.bNoOfChunkUnits - 2);
          break;
      }

      // if we didnt get a parent sarray, this is a single LD, so we look up its
      // basic array by the array ID held in bits 5-7 of sUserField
      BasicArray parentArray;
      int arrayID = (drvParm.sUserField >> 5) & 0x07;
      if (parentSArray == null) {
        parentArray = sa.getBasicArray(arrayID);
        if (parentArray == null) {
          parentArray = new BasicArray(sa, arrayID, 0, 0);
          parentArray.setParent(sa.getArraysContainer(), true);
        }
      } else {
        // Sub drives of a spanned array live in sub arrays, keyed by the same sUserField bits.
        parentArray = sa.getSubArray(arrayID);
        if (parentArray == null) {
          parentArray = new BasicArray(sa, arrayID, 0, 0, parentSArray);
          parentArray.setParent(parentSArray.getArraysContainer(), true);
        } else { // check to see if we already created the SLD - doesnt make sense for singles
          // A sub drive shared by several hierarchical drives is built once; later requests get
          // the existing object.
          Vector result = parentArray.getLogicalDriveCollection(new LogicalDriveIDFilter(index));
          if (!result.isEmpty()) {
            return (BasicLogicalDrive) result.firstElement();
          }
        }
      }

      int dateValue = drvParm.sUserField & 0x001F;
      int monthValue = drvParm.sUserField >> 8;
      int yearValue = 1900 + drvParm.bYear;
      Calendar creationTime = new GregorianCalendar(yearValue, monthValue - 1, dateValue);
      String creationDateTime =
        (new SimpleDateFormat(JCRMUtil.getDateFormatString())).format(creationTime.getTime());
      boolean autoSyncFlag = true;
      int osByteField = (drvParm.iReserved[2] & 0x0ff);

      if ((drvParm.iReserved[2] & 0x100) > 0 || osByteField == 0) {
        autoSyncFlag = false;
      }

      // In the all-drives view every drive gets iMaxDevicesPerArray chunks, and slots past the
      // real count stay blank.
      int chunkUnitCount =
        (includeAllLogicalDrives ? limits.iMaxDevicesPerArray : (int) drvParm.bNoOfChunkUnits);

      // at the Array level, a logical drive is flagged as duplicate if it is
      // the last virtual device in its array; sub logical drives never are
      boolean isDuplicate = false;
      if (parentSArray == null) {
        isDuplicate = getLastVirtDev(sa.getID(), arrayID).getAddr().iVirtDevID == index;
      }

      // For level 52, the low two bits of iReserved[7] choose which single bit, 0 to 3, to set.
      // Other levels pass an empty set.
      BitSet supportedRLs = new BitSet();
      if (myRaidLevel == 52) {
        byte jbodLdType = (byte) (drvParm.iReserved[7] & 0x03);
        switch (jbodLdType) {
          case 1 :
            supportedRLs.set(1);
            break;
          case 2 :
            supportedRLs.set(2);
            break;
          case 3 :
            supportedRLs.set(3);
            break;
          default :
            supportedRLs.set(0);
            break;
        }
      }

      // create the logical drive, then fill in its chunks and add the
      // hard drives they sit on to the parent array
      thisDrive =
        new BasicLogicalDrive(
          sa,
          parentArray,
          index,
          drvParm.bState,
          myRaidLevel,
          mySize,
          myStripeSize,
          creationDateTime,
          drvParm.blBlocked,
          (myCacheState ? 1 : 0),
          osByteField,
          autoSyncFlag,
          existingLogicalDrive[sa.getID()][index],
          drvParm.blTempWriteThru,
          isDuplicate,
          supportedRLs);
      parentArray.add(thisDrive);

      // For padding slots, channel, target and sector count stay at 255, 255 and 0. A sector count
      // of 0 keeps them from linking any hard drive below.
      for (int j = 0; j < chunkUnitCount; j++) {
        Chunk thisChunk = null;
        int sectorCount = 0;
        int currentTargetID = 255;
        Enumeration e;
        HardDrive tempHdd = null;
        int currentChannelID = 255;
        if (j < drvParm.bNoOfChunkUnits) {
          currentChannelID = drvParm.bChannel[j];
          currentTargetID = drvParm.bTarget[j];
          sectorCount = drvParm.iNoOfSect[j];

          // A chunk on a channel the adapter lacks keeps its sector range but has no channel or
          // drive.
          if (sa.getChannel(currentChannelID) != null) {
            thisChunk = new Chunk(
              sa.getChannel(currentChannelID),
              sa.getChannel(currentChannelID).getDriveWithDeviceID(currentTargetID),
              drvParm.iStartSect[j],
              drvParm.iNoOfSect[j],
              drvParm.iReserved[j]);
          } else { // this drive is not where the config says it is, so don't bother showing it
            thisChunk = new Chunk(null, null, drvParm.iStartSect[j], drvParm.iNoOfSect[j], drvParm.iReserved[j]);
          }
        } else {
          thisChunk = new Chunk(null, null, drvParm.iStartSect[j], drvParm.iNoOfSect[j], drvParm.iReserved[j]);
        }

        thisDrive.add(thisChunk);
        // Links each hard drive under a used chunk to this array once. The first array to claim a
        // drive sets the drive's array and adds a clone; drives already in an array are skipped.
        for (e = sa.enumerateHardDrives(); e.hasMoreElements();) {
          tempHdd = (HardDrive) e.nextElement();

          if (sectorCount > 0
            && tempHdd.getChannelID() == currentChannelID
            && tempHdd.getDeviceID() == currentTargetID
            && tempHdd.getArray() == null) {
            tempHdd.setArray(parentArray);
            parentArray.add((HardDrive) tempHdd.clone());
          }
        }
      }
    } else if (includeAllLogicalDrives) {
      // Blank placeholder with one empty chunk for each SCSI ID from 0 to iMaxSCSIID.
      thisDrive = new BasicLogicalDrive(sa, null, index, drvParm.bState, 0, 0, 0, null, false,
        0, 0, false, false, false, false, null);

      for (int j = 0; j <= limits.iMaxSCSIID; j++)
        thisDrive.add(new Chunk(null, null, 0, 0, 0));
    }

    return thisDrive;
  }

  /**
   * Builds a hierarchical drive's sub drives in chunk order. Each bTarget entry is read as a
   * sub-drive number and looked up in the adapter's sub-drive table, which must already be loaded.
   */
  private Vector getConfig_createSLDs(
    ServeRaidAdapter sa,
    VirtDrvParms hldParm,
    boolean includeAllLogicalDrives,
    RaidConfig rdParm,
    SpannedArray parentSArray) {
    Vector vLDArray = new Vector();
    for (int i = 0; i < hldParm.bNoOfChunkUnits; i++) {
      byte vdNum = hldParm.bTarget[i];
      vLDArray.addElement(
        getConfig_createLogDrv(sa, (int) vdNum, includeAllLogicalDrives, sa.getSLDTable().getVirtDrv(vdNum), rdParm, parentSArray));
    }

    return vLDArray;
  }

  /**
   * Includes only defined logical drives. getConfigAll also includes empty slots and blank
   * placeholder devices.
   */
  public RaidSystem getConfig() {
    return getConfiguration(false);
  }

  public RaidSystem getConfigAll() {
    return getConfiguration(true);
  }

  /**
   * Synchronized so that two refreshes cannot interleave their updates to the shared per-adapter
   * arrays and the hard-drive cache. Returns a bare system object when the library is absent.
   */
  private synchronized RaidSystem getConfiguration(boolean includeAllLogicalDrives) {
    RaidSystem rs = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

    if (!stdll.isServeRaidDLLPresent()) {
      return rs;
    }

    StorAddr sAdap = new StorAddr();

    // The cluster DLL version is read once per refresh.
    rs.setClusterDllVersion(getClusterDllVersion(0));
    
    StorRet sr;
    // Refreshes adapterIndex. A larger count raises numAdapters to match; a smaller one is
    // ignored.
    sr = stdll.SupportedAdapterCount(sAdap, adapterIndex);

    if (sr.iReturnCode == 0) {
      if (numAdapters < adapterIndex.iAdapCount) {
        for (int i = numAdapters; i < adapterIndex.iAdapCount; i++)
          numAdapters++;
      }
    }

    // Decided once per refresh, so every adapter follows the same battery refresh decision.
    boolean extendedBatteryDataRefreshRequired = isTimeToRefreshExtendedBatteryData();
    boolean isFound = false;
    for (int i = 0; i < this.numAdapters; i++) {
      // Adapters in status -5 keep their last status and info; all others are read again on each
      // refresh.
      if (adapterStatus[i] != -5) {
        setupAdapter(i);
        getAdapterInfo(i);
      }

      StorAddr sAdap1 = new StorAddr();

      sAdap1.iAdapterID = adapterIndex.iAdapIndex[i];
      RaidConfig rdParmList = new RaidConfig(limits);

      // The configuration is read only for adapters in neither status 1 nor -5. Otherwise
      // rdParmList keeps its initial values and the placeholder branch below is used.
      if (adapterStatus[i] != 1 && adapterStatus[i] != -5) {

        sr = stdll.GetAdapterRaidConfig(sAdap1, rdParmList, false);

        if (sr.iReturnCode != 0) {
          if (adapterStatus[i] != 1 && adapterStatus[i] != -5) {
            // Retries once after two seconds. A second failure marks the adapter failed, which
            // sends it to the placeholder branch below.
            JCRMUtil.AgentErrorLog(
              "DataProc:getConfiguration:GetAdapterRaidConfig failed ("
                + sr.iReturnCode
                + "), retrying...");

						// sleep for 2 seconds
            try { 
              Thread.sleep(2000);
            } catch (InterruptedException e) {
            }

            sr = stdll.GetAdapterRaidConfig(sAdap1, rdParmList, false);
            if (sr.iReturnCode != 0) {
              JCRMUtil.AgentErrorLog(
                "DataProc:getConfiguration:GetAdapterRaidConfig failed again ("
                  + sr.iReturnCode
                  + "), marking adapter as failed.");
              adapterStatus[i] = 1;
            } else {
              JCRMUtil.AgentErrorLog(
                "DataProc:getConfiguration:GetAdapterRaidConfig worked on 2nd try.");
            }
          } else {
            setupAdapter(i);
          }
        }
      }

      // Only status 0 gets a full adapter tree. Status 1 or -5 gets the placeholder adapter in the
      // else branch.
      if (adapterStatus[i] == 0 && (adapterStatus[i] != -5)) {
        // in a cluster, merge in the configuration stored on the shared device
        if (includeAllLogicalDrives == false) {
          if (rdParmList.oUserOpts.bCluster == 1) {
            SharedDevRet sharedDevRet = getSharedDeviceId(i);
            StorRet sharedDevRetStorRet = sharedDevRet.getRet();
            int sharedDevId = sharedDevRet.getOption();
            // Merges only when the query worked and returned a nonzero shared device. The device's
            // channel and target come back in the returned StorAddr.
            if (0 == sharedDevRetStorRet.iReturnCode && 0 != sharedDevId) {
              StorAddr sharedDevAddress = sharedDevRet.getAddr();
              DeviceID sharedDeviceID =
                new DeviceID(i, sharedDevAddress.iChannelID, sharedDevAddress.iPhysDevID);
              ConfigRet sharedDevConfigRet = getAdapterRaidConfigFromDevice(sharedDeviceID);
              if (0 == sharedDevConfigRet.getRet().iReturnCode) {
                rdParmList.mergeConfig(sharedDevConfigRet.getConfig());
              }
            }
          }
        }
        int adapID = sAdap1.iAdapterID;
        int cacheSize = 0;

        // Maps the NVRAM type code to a cache size: 1 gives 8, 2 and 4 give 32, 3 gives 16, then 5
        // to 10 double from 64 up to 2048. Unknown codes give 0.
        switch (rdParmList.oHardwareDesc.bNvramType) {
          case 1 :
            cacheSize = 8;
            break;
          case 2 :
            cacheSize = 32;
            break;
          case 3 :
            cacheSize = 16;
            break;
          case 4 :
            cacheSize = 32;
            break;
          case 5 :
            cacheSize = 64;
            break;
          case 6 :
            cacheSize = 128;
            break;
          case 7 :
            cacheSize = 256;
            break;
          case 8 :
            cacheSize = 512;
            break;
          case 9 :
            cacheSize = 1024;
            break;
          case 10 :
            cacheSize = 2048;
            break;
        }
        ;

        // Stripe code taken from logical drive 0's record: codes 4 to 7 give 8, 16, 32 and 64, and
        // any other code leaves 99.
        int stringSize = 99;

        int temp = (int) rdParmList.oVirtDrv0.bStripeSize;
        switch (temp) {
          case 7 :
            stringSize = 64;
            break;
          case 6 :
            stringSize = 32;
            break;
          case 5 :
            stringSize = 16;
            break;
          case 4 :
            stringSize = 8;
            break;
        }

        // Only rebuild rates 15, 8 and 1 map to message keys; any other value leaves "error".
        String rebuildRate = "error";

        temp = (int) rdParmList.bRebuildRate;
        switch (temp) {
          case 15 :
            rebuildRate = "infoControllerHigh";
            break;
          case 8 :
            rebuildRate = "infoControllerMedium";
            break;
          case 1 :
            rebuildRate = "infoControllerLow";
            break;
        }

        boolean WriteBackMode;
        boolean ReadAheadMode;
        temp = (int) rdParmList.oVirtDrv0.bParams;
        // Both flags are inverted bits of logical drive 0's bParams; 0x20 gives write-back off and
        // read-ahead on.
        WriteBackMode = ((temp >> 5) & 0x01) != 1;
        ReadAheadMode = ((temp) & 0x01) != 1;

        boolean HotSwapRebuild = rdParmList.oUserOpts.bHotSwapRebuild == 1;
        boolean CopyBackMode = rdParmList.oUserOpts.bCopyBackEnabled == 1;

        boolean DataScrubEnabled = rdParmList.oUserOpts.bDataScrubDisable == 0;
        // These two support flags come from adapterFeatures, not from the configuration record.
        boolean ReadAheadSupported = adapterFeatures[i].iAutoSyncRL > 0;
        boolean ClusteringEnabled = rdParmList.oUserOpts.bCluster == 1;
        boolean BIOSCompatEnabled = rdParmList.oUserOpts.bBiosCompat == 1;
        boolean cacheInstalled = adapterFeatures[i].iBBCacheRelLevel > 0 ? true : false;

        boolean rearrangeStripes = rdParmList.oUserOpts.bAutoRearrange == 1;

        // getting host and cluster partner ids
        StringBuffer hid = new StringBuffer(12);
        // The host ID is 12 bytes read as characters and trimmed, or empty when the first byte is
        // 0. The partner ID below follows the same rule.
        if (rdParmList.bHostId[0] != 0) {
          for (int j = 0; j < 12; j++) {
            hid.append((char) rdParmList.bHostId[j]);
          }
        };
        String hostID = hid.toString().trim();

        ByteBlk buffer = new ByteBlk();
        // The return code of this call is not checked; only the buffer's first byte decides
        // whether a partner ID is read.
        sr = stdll.GetClusterPartnerId(sAdap1, buffer);

        StringBuffer pid = new StringBuffer(12);
        if (buffer.getByte(0) != 0) {
          for (int j = 0; j < 12; j++) {
            pid.append((char) buffer.getByte(j));
          }
        };
        String partnerID = pid.toString().trim();

        // Any adapter in mode 3 triggers the pairing pass after the loop.
        if (adapterMode[i] == 3) {
          isFound = true;
        }
        ;

        String bbcSerial = "";
        String bbcSerialCfg = "";
        // The two 8-byte battery cache serials are read only when the features report a battery
        // cache; otherwise both stay empty.
        if (cacheInstalled) {
          StringBuffer buffer1 = new StringBuffer();
          for (int j = 0; j < 8; j++) {
            buffer1.append((char) rdParmList.bBBCSerial[j]);
          }
          bbcSerial = buffer1.toString().trim();
          StringBuffer buffer2 = new StringBuffer();
          for (int j = 0; j < 8; j++) {
            buffer2.append((char) rdParmList.bBBCSerialCfg[j]);
          }
          bbcSerialCfg = buffer2.toString().trim();
        }

        Progress progress = null;
        // Progress stays null when the query fails.
        ProgressRet progressRet = checkProgress(i);
        if (progressRet.getRet().iReturnCode == 0) {
          progress = progressRet.getProgress();
        }

        String deviceDriverVersion = getDeviceDriverVersion(i);
        if (adapterMode[i] == 2) {
          // clear the shared device setting if one is set
          int sharedDeviceValue = 0;
          // Writes 0 through channel 0, target 0 of this adapter only when the current shared ID
          // is not already 0. The result of the write is not used.
          SharedDevRet ret = getSharedDeviceId(i);
          if (ret.getRet().iReturnCode == 0 && ret.getOption() != sharedDeviceValue) {
            StorRet setSharedDeviceIDRet =
              setSharedDeviceId(new DeviceID(i, 0, 0), sharedDeviceValue);
          }
        }
        // Returns 2 when the query fails, the same value given to placeholder adapters.
        int codeVersions = checkCodeVersions(i);

        // VPD is read again on every refresh; battery data only when the timer says so or none is
        // cached.
        adapterVPDInfo[i] = new AdapterVPDInfo(getAdapterVPDData(i));
        if (extendedBatteryDataRefreshRequired || null == batteryInfo[i]) {
          batteryInfo[i] = new ExtendedBatteryInfo(getExtendedBatteryData(i));
        }
        ServeRaidAdapter raidAdapter =
          new ServeRaidAdapter(
            rs,
            adapterType[i],
            i,
            adapterStatus[i],
            biosVersion[i],
            fwVersion[i],
            deviceDriverVersion,
            adapterSlot[i],
            rdParmList.blBatteryCacheInstalled,
            cacheSize,
            rdParmList.bBatteryCacheErrorCode,
            WriteBackMode,
            ReadAheadMode,
            stringSize,
            rdParmList.bRebuildRate,
            HotSwapRebuild,
            CopyBackMode,
            DataScrubEnabled,
            ReadAheadSupported,
            ClusteringEnabled,
            BIOSCompatEnabled,
            rearrangeStripes,
            hostID,
            partnerID,
            bbcSerial,
            bbcSerialCfg,
            adapterFeatures[i],
            initiatorIDs[i],
            adapterMode[i],
            progress,
            limits,
            codeVersions,
            adapterVPDInfo[i],
            batteryInfo[i]);

        // Attaching the adapter to rs puts it in the tree this method returns.
        raidAdapter.setParent(rs, true);

        for (int j = 0; j < numChannels[i]; j++) {
          SCSIChannel devChan;
          // bInitId packs the initiator ID in bits 0-3 and a transfer-rate code in bits 5-7. 0x67
          // gives ID 7 and code 3, which maps to 40; unknown codes give 30.
          int initID = rdParmList.bInitId[j] & 0x0f;
          temp = (rdParmList.bInitId[j] >> 5) & 0x07;
          int xferRate = 0;

          switch (temp) {
            case 7 :
              xferRate = 0;
              break;
            case 2 :
              xferRate = 5;
              break;
            case 0 :
              xferRate = 10;
              break;
            case 1 :
              xferRate = 20;
              break;
            case 3 :
              xferRate = 40;
              break;
            case 4 :
              xferRate = 80;
              break;
            case 5 :
              xferRate = 160;
              break;
            default :
              xferRate = 30;
          }
          ;

          devChan = new SCSIChannel(raidAdapter, j, initID, xferRate);
          devChan.setParent(raidAdapter.getPhysicalDrivesContainer(), true);
        }

        // Walks every target on every channel, (iMaxSCSIID + 1) targets per channel. With
        // iMaxSCSIID 15, jR 35 is channel 2, target 3.
        for (int jR = 0; jR < ((limits.iMaxSCSIID + 1) * numChannels[i]); jR++) {
          int tempchannelID = jR / (limits.iMaxSCSIID + 1);
          int temptargetID = jR % (limits.iMaxSCSIID + 1);
          DeviceID deviceID = new DeviceID(raidAdapter.getID(), tempchannelID, temptargetID);

          DevState devState = rdParmList.getDevState(tempchannelID, temptargetID);

          int tempBlocks = 0;
          tempBlocks = devState.iBlockCount;
          int blocks = tempBlocks;
          int tempState = (devState.bState & 0xFF);
          int state;
          state = tempState;
          if (devState.bState != 0) {
            // The low 5 bits of bParameters give the device type: 0 hard drive, 1 tape, 3
            // enclosure, 5 CD-ROM, 7 removable. Other types add nothing.
            int type = (devState.bParameters & 0x1F);
            // Type 0 is reported as removable instead when bits 7 to 31 of bMiscFlag are all set,
            // as they are for a byte whose top bit is set once it is widened.
            if ((devState.bParameters & 0x1F) == 0 && (devState.bMiscFlag & 0xffffff80) == 0xffffff80) {
              type = 7;
            }
          	
            StringBuffer sb1 = new StringBuffer();
            // bDeviceId packs vendor in bytes 0-7, product in 8-15, version in 16-19 and serial in
            // 20-27. Vendor and product stay empty when their first byte is -1.
            if (devState.bDeviceId[0] != -1) {
              for (int k = 0; k < 8; k++)
                sb1.append((char) devState.bDeviceId[k]);
            }
            String vendor = sb1.toString().trim();

            StringBuffer sb2 = new StringBuffer();
            if (devState.bDeviceId[8] != -1) {
              for (int k = 8; k < 16; k++)
                sb2.append((char) devState.bDeviceId[k]);
            }

            String product = sb2.toString().trim();
            StringBuffer sb3 = new StringBuffer();
            for (int k = 16; k < 20; k++)
              sb3.append((char) devState.bDeviceId[k]);
            String version = sb3.toString().trim();

            StringBuffer sb4 = new StringBuffer();
            for (int k = 20; k < 28; k++)
              sb4.append((char) devState.bDeviceId[k]);
            String serialNumber = sb4.toString().trim();
             
            String fruNumber = devState.sFruNumber;
						
						if (type == 0)
            {
              // Bit 0 of bMiscFlag says whether the drive's write cache can be disabled.
              boolean writeCacheDisableSupported = ((devState.bMiscFlag & 0x01) == 1) ? true : false;       
              boolean selfTestSupported = false; // always false for new or replaced drives
              boolean writeCacheEnableSupported;
              
              // Probes are made only for drives new to the cache or with a changed serial; other
              // drives use the cached answers.
              boolean itsNewOrItsReplaced = hardDriveStatus.isDriveNewOrReplaced(deviceID, serialNumber);

              if (itsNewOrItsReplaced)
              {
                // selfTestSupported is false at this point, so new or replaced drives are cached
                // as not supporting self-tests and the block below does not run for them.
                hardDriveStatus.setDriveSupportsSelfTests(deviceID, selfTestSupported);

                if (selfTestSupported)
                {
                  int returnCode = getDriveSelfTestResult(deviceID, false);
                  hardDriveStatus.setDriveSelfTestResult(deviceID, returnCode);
                  // 15: self-test still running
                  if (returnCode == 15)
                  {
                    hardDriveStatus.setDriveSelfTestProgress(deviceID, getDriveSelfTestProgress(deviceID));
                  }
                }

                // Write-cache enable counts as supported whenever mode page 8 can be read,
                // whatever the bit's value: getHardDriveWriteCacheEnable returns 4 or 0 in that
                // case and 1 on failure.
                int writeCacheEnable = getHardDriveWriteCacheEnable(deviceID);
                writeCacheEnableSupported = (writeCacheEnable == 4) || (writeCacheEnable == 0);

                hardDriveStatus.setDriveSupportsWriteCacheEnable(deviceID, writeCacheEnableSupported);
              } else {
                selfTestSupported = hardDriveStatus.getDriveSupportsSelfTests(deviceID);
                writeCacheEnableSupported = hardDriveStatus.getDriveSupportsWriteCacheEnable(deviceID);
              }

              // The hard drive goes under its channel. States 133 and 5 also put a clone under the
              // hot-spare container.
              HardDrive hardDrive = new HardDrive( raidAdapter, raidAdapter.getChannel(tempchannelID), 
                                                   temptargetID, blocks, state, vendor, product, serialNumber, version, writeCacheDisableSupported, 3, 
                                                   writeCacheEnableSupported, selfTestSupported, fruNumber);
              hardDrive.setParent(raidAdapter.getChannel(tempchannelID), true);
              if (state == 133 || state == 5) {
                HardDrive systemDrive = (HardDrive) hardDrive.clone();
                systemDrive.setParent(raidAdapter.getHotSpareDrivesContainer(), true);
              }

              // showCounterfeitDrives=false turns off reporting of unsupported drives
              if ((null != System.getProperty("showCounterfeitDrives"))
                && (System.getProperty("showCounterfeitDrives").equals("false"))) {
                hardDrive.setReportUnsupportedDrives(false);
              }

              // handle drive self tests that were in-progress but not selected
              if (selfTestSupported)
              {
                // When the cache shows a self-test in progress, the result is read again. Result
                // 15 keeps polling progress; any other result re-applies the drive's state if bit
                // 0x80 of that state is clear.
                boolean prevSelfTestInProgress = hardDriveStatus.getSelfTestInProgress(deviceID);
                if (prevSelfTestInProgress == true)
                {
                  int returnCode = getDriveSelfTestResult(deviceID, false);
                  hardDriveStatus.setDriveSelfTestResult(deviceID, returnCode);
                  if (returnCode == 15)
                  {
                    hardDriveStatus.setDriveSelfTestProgress(deviceID, getDriveSelfTestProgress(deviceID));
                  } else {
                    if ((state & 0x80) == 0) {
                      setPhysDevState(hardDrive.toDeviceID(), (short) state);
                    }
                  }
                }	
              }
            } else if (type == 1) {
              TapeDrive devTape =
                new TapeDrive(
                  raidAdapter,
                  raidAdapter.getChannel(tempchannelID),
                  temptargetID,
                  vendor,
                  product,
                  serialNumber,
                  version);

              devTape.setParent(raidAdapter.getChannel(tempchannelID), true);
            } else if (type == 5) {
              CDRomDrive devCD =
                new CDRomDrive(
                  raidAdapter,
                  raidAdapter.getChannel(tempchannelID),
                  temptargetID,
                  vendor,
                  product,
                  serialNumber,
                  version);

              devCD.setParent(raidAdapter.getChannel(tempchannelID), true);
            } else if (type == 7) {
              RemovableDrive devRemovable =
                new RemovableDrive(
                  raidAdapter,
                  raidAdapter.getChannel(tempchannelID),
                  temptargetID,
                  vendor,
                  product,
                  serialNumber,
                  version);

              devRemovable.setParent(raidAdapter.getChannel(tempchannelID), true);
            } else if (type == 3) {
              Vector vVPD = new Vector();
              int model = 0;
              int displayMode = 0xff;
              boolean enclosureConfigVerified = false;
              SafteConfig sconfig = null;
              StorAddr sa2 = new StorAddr();
              sa2.iAdapterID = adapterIndex.iAdapIndex[i];
              sa2.iChannelID = tempchannelID;
              sa2.iPhysDevID = temptargetID;

              // The product string picks the enclosure class; an unknown product gives model 0 and
              // an Enclosure_Unsupported.
              if (product.equals("3520EX10")) {
                model = 10;
              } else if (product.equals("3520EX15")) {
                model = 15;
              } else if (product.equals("EXP200")) {
                model = 200;
              } else if (product.equals("EXP300")) {
                model = 300;
              } else if (product.equals("EXP400")) {
                model = 400;
              } else {
                model = 0;
              }

              // Status is read first, the config only if status worked, and VPD only if both
              // worked. Without status, displayMode stays 0xff.
              SafteStatus safteStatus = getSafteStatus(sa2);
              boolean enclosureStatusVerified = (safteStatus != null);
              if (enclosureStatusVerified) {
                // Display mode is the low 4 bits of the first vendor-unique status byte.
                displayMode = ((safteStatus.bVendorUniqueBytes[0] & 0x0F));

                sconfig = getSafteConfig(sa2);
                enclosureConfigVerified = (sconfig != null);

                if (enclosureConfigVerified) {
                  getEnclosureVPD(vVPD, sa2, model);
                }
              }
              PhysicalDevice devEnclosure = null;
              switch (model) {
                case 10 :
                  devEnclosure =
                    new Enclosure_EXP10(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      sconfig,
                      safteStatus,
                      version,
                      enclosureConfigVerified,
                      displayMode);
                  break;
                case 15 :
                  devEnclosure =
                    new Enclosure_EXP15(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      sconfig,
                      safteStatus,
                      version,
                      enclosureConfigVerified,
                      displayMode);
                  break;
                case 200 :
                  devEnclosure =
                    new Enclosure_EXP200(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      sconfig,
                      safteStatus,
                      serialNumber,
                      version,
                      enclosureConfigVerified,
                      displayMode,
                      vVPD);
                  break;
                case 300 :
                  devEnclosure =
                    new Enclosure_EXP300(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      sconfig,
                      safteStatus,
                      serialNumber,
                      version,
                      enclosureConfigVerified,
                      displayMode,
                      vVPD);
                  break;
                case 400 :
                  devEnclosure =
                    new Enclosure_EXP400(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      sconfig,
                      safteStatus,
                      serialNumber,
                      version,
                      enclosureConfigVerified,
                      displayMode,
                      vVPD);
                  break;
                default :
                  devEnclosure =
                    new Enclosure_Unsupported(
                      raidAdapter,
                      raidAdapter.getChannel(tempchannelID),
                      temptargetID,
                      vendor,
                      product,
                      serialNumber,
                      version,
                      enclosureConfigVerified,
                      displayMode);
                  break;
              }
              devEnclosure.setParent(raidAdapter.getChannel(tempchannelID), true);
            }

          } else // devState.bState == 0
            {
            // Empty slot: only the all-devices view adds a blank hard drive here.
            if (includeAllLogicalDrives) {
              HardDrive hardDrive =
                new HardDrive(
                  raidAdapter,
                  raidAdapter.getChannel(tempchannelID),
                  temptargetID,
                  0,
                  tempState,
                  "",
                  "",
                  "",
                  "",
                  false,
                  2,
                  false,
                  false,
                  null);
              hardDrive.setParent(raidAdapter.getChannel(tempchannelID), true);
            }
          }
        }

        // Both tables are cleared first, so a failed read below leaves them null, and
        // getConfig_createHLogDrv then returns null.
        LdTable sldTable = null;
        LdTable hldTable = null;
        sldTable = null;
        hldTable = null;
        raidAdapter.setSLDTable(sldTable);
        raidAdapter.setHLDTable(hldTable);

        // Tables are read only for adapters supporting feature 18: type 2 fills the sub-drive
        // table and type 1 the hierarchical table.
        if (raidAdapter.supports(18)) {
          Vector v = getVirtDevLdTable(raidAdapter.getID(), 2);
          StorRet ret = (StorRet) v.elementAt(0);
          if (ret.iReturnCode == 0) {
            raidAdapter.setSLDTable((LdTable) v.elementAt(1));
          }
          v = getVirtDevLdTable(raidAdapter.getID(), 1);
          ret = (StorRet) v.elementAt(0);
          if (ret.iReturnCode == 0) {
            raidAdapter.setHLDTable((LdTable) v.elementAt(1));
          }
        }

        // Every logical drive slot is visited; bit 0x08 of bRaidCacheParam selects hierarchical
        // handling.
        for (int j = 0; j < limits.iMaxLogicalDrives; j++) {
          VirtDrvParms vd = rdParmList.getVirtDrvParms(j);

          // if this is a hld, we do further processing, otherwise we
          // just add it as a sld to the adapter
          if ((vd.bRaidCacheParam & 0x08) > 0) {
            HLogicalDrive h = getConfig_createHLogDrv(raidAdapter, j, includeAllLogicalDrives, vd, rdParmList);

            if (h != null) {
              // The tree receives clones, not the objects the helpers built.
              HLogicalDrive myHld = (HLogicalDrive) h.clone();
              myHld.setParent(raidAdapter.getLogicalDrivesContainer(), true);
              // In the all-drives view each slot gets both kinds. Zeroing bState changes the
              // record held in rdParmList, so the second helper builds an empty placeholder.
              if (includeAllLogicalDrives) {
                // with state 0 an empty placeholder drive is created
                vd.bState = 0;
                BasicLogicalDrive b = getConfig_createLogDrv(raidAdapter, j, includeAllLogicalDrives, vd, rdParmList, null);
                BasicLogicalDrive mySld = (BasicLogicalDrive) b.clone();
                mySld.setParent(raidAdapter.getLogicalDrivesContainer(), true);
              }
            }
          } else {
            BasicLogicalDrive b = getConfig_createLogDrv(raidAdapter, j, includeAllLogicalDrives, vd, rdParmList, null);

            if (b != null) {
              BasicLogicalDrive mySld = (BasicLogicalDrive) b.clone();
              mySld.setParent(raidAdapter.getLogicalDrivesContainer(), true);
              if (includeAllLogicalDrives) {
                // with state 0 an empty placeholder drive is created
                vd.bState = 0;
                HLogicalDrive h = getConfig_createHLogDrv(raidAdapter, j, includeAllLogicalDrives, vd, rdParmList);
                HLogicalDrive myHld = (HLogicalDrive) h.clone();
                myHld.setParent(raidAdapter.getLogicalDrivesContainer(), true);
              }
            }
          }
        }
        // now that all the arrays have been filled with
        // devices, we can update their free space
        Enumeration arrays = raidAdapter.enumerateBasicArrays();
        BasicArray currentArray = null;
        while (arrays.hasMoreElements()) {
          currentArray = (BasicArray) arrays.nextElement();
          // Uses the configuration already read for this adapter instead of reading it again.
          int arrayFreeSpace = getArrayFreeSpace(currentArray, rdParmList);
          currentArray.setFreeSpace(arrayFreeSpace);
        }
      } else {
        // Placeholder for an adapter in status 1 or -5: empty strings, zeros, mode 1, rebuild rate
        // 15, code version 2, no progress and no battery data.
        ServeRaidAdapter raidAdapter =
          new ServeRaidAdapter(
            rs,
            adapterType[i],
            i,
            adapterStatus[i],
            "",
            "",
            "",
            adapterSlot[i],
            false,
            0,
            0,
            false,
            false,
            0,
            15,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            "",
            "",
            "",
            "",
            adapterFeatures[i],
            initiatorIDs[i],
            1,
            null,
            limits,
            2,
            adapterVPDInfo[i],
            null);
        raidAdapter.setParent(rs, true);
      }
    }

    // Each mode-3 adapter is matched with any other adapter whose cluster partner ID equals its
    // host ID. The partner is set to mode 2, both get the same pair number, and the number rises
    // after each match, so two matched pairs get 1 and 2.
    if (isFound == true) {
      int pairID = 1;
      // Copies the children first so the pairing loops index a fixed array.
      ServeRaidAdapter childAdapterArray[] = new ServeRaidAdapter[rs.getChildCount()];
      for (int i = 0; i < rs.getChildCount(); i++) {
        childAdapterArray[i] = (ServeRaidAdapter) rs.getChildAt(i);
      }
      for (int i = 0; i < rs.getChildCount(); i++) {
        if (childAdapterArray[i].getAdapterMode() == 3) {
          childAdapterArray[i].setPairCount(pairID);
          for (int j = 0; j < rs.getChildCount(); j++) {
            if (i != j
              && (childAdapterArray[i].getHostID().equals(childAdapterArray[j].getClusterPartnerID()))) {
              childAdapterArray[j].setAdapterMode(2);
              childAdapterArray[i].setPairCount(pairID);
              childAdapterArray[j].setPairCount(pairID);
              pairID++;
            }
          }
        }
      }
    }
    // Children are sorted and the overall status recomputed before that status is recorded with
    // setLastOverallStatus.
    rs.sortAllChildren();
    rs.updateOverallStatus(true);
    setLastOverallStatus(rs.getOverallStatus());
    return rs;
  }

  /**
   * Adds VPD records to vVPD for models 200, 300 and 400; any other model leaves vVPD untouched.
   */
  private void getEnclosureVPD(Vector vVPD, StorAddr sa, int enclosureModel) {
    if (enclosureModel == 200 || enclosureModel == 300 || enclosureModel == 400) {
      VPDData vpdd = new VPDData();
      // The system VPD record is added only when the call works.
      StorRet ret = stdll.GetSystemVPD(sa, vpdd);
      if (ret.iReturnCode == 0) {
        vVPD.addElement(vpdd);
      }
      ElementDescPage edp = new ElementDescPage();
      ret = stdll.GetSesElementDesc(sa, edp);

      if (ret.iReturnCode == 0) {
        vpdd = new VPDData();

        // Bytes 4 to 71 of the element descriptor page become one 68-byte record.
        for (int i = 0; i < 68; i++) {
          vpdd.caVendorSpecific[i] = edp.caVpdData[i + 4];
        }

        vVPD.addElement(vpdd);
      }

      // Models 300 and 400 add up to five more records. Each is the 68 bytes starting at the next
      // "PN " found from offset 72 on, and the search stops early when none is left.
      if (enclosureModel == 300 || enclosureModel == 400) {
        int vpdBufferSize = 5;
        int offset = 72;
        String str = new String(edp.caVpdData);

        for (int i = 0; i < vpdBufferSize; i++) {
          vpdd = new VPDData();
          offset = str.indexOf("PN ", offset);

          if (offset > -1) {
            try {
              // offset advances as bytes are copied, so the next search starts after this record.
              // A record running past the end of the page is cut short by the caught exception and
              // is still added.
              for (int j = 0; j < 68; j++) {
                vpdd.caVendorSpecific[j] = edp.caVpdData[offset++];
              }
            } catch (ArrayIndexOutOfBoundsException e) {
            }

            vVPD.addElement(vpdd);
          } else {
            break;
          }
        }
      }
    }
  }

  /**
   * Asks only adapters whose features report a FRU level above 0. Returns null when it does not
   * ask or the call fails.
   */
  AdapterVPDData getAdapterVPDData(int adapterID) {
    StorRet ret = new StorRet();
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];

    if (adapterFeatures[adapterID].iAdapterFRURL > 0) {
      AdapterVPDData adapterVPDData = new AdapterVPDData();
      ret = stdll.GetAdapterVPDData(sa, adapterVPDData);
      if (0 == ret.iReturnCode) {
        return adapterVPDData;
      }
    }
    return null;
  }

  ExtendedBatteryData getExtendedBatteryData(int adapterID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    // Extended battery data needs a battery cache level of at least 3; otherwise, or on failure,
    // it returns null.
    if (adapterFeatures[adapterID].iBBCacheRelLevel >= 3) {
      ExtendedBatteryData extendedBatteryDataRet = new ExtendedBatteryData();
      StorRet extendedBatteryDataResult =
        stdll.GetExtendedBatteryData(sa, extendedBatteryDataRet);
      return (extendedBatteryDataResult.iReturnCode == 0 ? extendedBatteryDataRet : null);
    }
    return null;
  }

  public String getDeviceDriverVersion(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    Version v = new Version();
    iRet = stdll.GetDeviceDriverVersion(sa, v);
    // Returns the whole version buffer as a string without trimming, or an empty string on
    // failure.
    return (iRet == 0 ? new String(v.baTextVersion) : "");
  }

  public String getClusterDllVersion(int adapterId) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterId];

    Version v = new Version();
    // The library call is not given an adapter. The result is trimmed, and null on failure.
    iRet = stdll.GetClusterDllVersion(v);
    return iRet == 0 ? new String(v.baTextVersion).trim() : null;
  }

  /**
    *    Get Adapter Change Status
    */
  public boolean getAdapterChangeStatus() {
    if (!stdll.isServeRaidDLLPresent()) {
      return false;
    }

    BlVal changeStatus = new BlVal();
    StorRet sr = stdll.GetAdapterChangeStatus(changeStatus);

    if (sr.iReturnCode != 0) {
      return true; // report a change when the status can't be read
    } else
      return changeStatus.getBoolean();
  }

  /**
    *    Plays the alarm tune for the given alarms.
    */
  public void playAlarmTune(int[] alarmList, int[] alarmState) {
    stdll.PlayAlarmTune(alarmList, alarmState);
    return;
  }

  public ByteBlkRet getDriveSelfTestLog(DeviceID deviceID) {
    StorRet sr = new StorRet();
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();
    // Uses a 3992-byte log buffer. The status short is copied into iSignedReturnValue so callers
    // get it together with the return code.
    ByteBlk buffer = new ByteBlk(3992);
    SVal status = new SVal();
    sr = stdll.GetDriveSelfTestLog(sa, buffer, status);
    sr.iSignedReturnValue = status.getShort();

    ByteBlkRet br = new ByteBlkRet();
    br.setRet(sr);
    br.setBlock(buffer);

    return br;
  }

  public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID deviceID) {
    // -1 means no progress is available: either the cache says the drive lacks self-test support
    // or the query fails.
    if (!hardDriveStatus.getDriveSupportsSelfTests(deviceID)) {
      return new HardDriveSelfTestProgress(-1);
    }

    StorRet sr = new StorRet();
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();
    SVal selfTestProgress = new SVal();
    sr = stdll.CheckDriveSelfTestProgress(sa, selfTestProgress);
    short percentageComplete = (0 != sr.iReturnCode ? (short) -1 : selfTestProgress.getShort());
    return new HardDriveSelfTestProgress(percentageComplete);
  }

  public int getDriveSelfTestResult(DeviceID deviceID, boolean cachedResult) {
    // true returns the last result stored in hardDriveStatus without calling the device.
    if (cachedResult) {
      return hardDriveStatus.getLastDriveSelfTestResult(deviceID);
    } else {
      StorRet sr = new StorRet();
      StorAddr sa = new StorAddr();
      sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
      sa.iChannelID = deviceID.getChannelID();
      sa.iPhysDevID = deviceID.getDeviceID();
      // A zero-length buffer asks for the status alone; the call's return code is not checked.
      ByteBlk buffer = new ByteBlk(0);
      SVal status = new SVal();
      sr = stdll.GetDriveSelfTestLog(sa, buffer, status);
      return status.getShort();
    }
  }

  public boolean getDriveSelfTestSupported(DeviceID deviceID) {
    Vector deviceIDVector = new Vector();
    deviceIDVector.addElement(deviceID);

    // Runs a mode 3 request through driveSelfTest; the drive counts as supported when the reply's
    // unsigned value is 3. Only modes 0 and 1 change the return code inside driveSelfTest.
    StorRet returnCode =
      driveSelfTest(
        deviceIDVector,
        (short) 3,
        (short) 0,
        (short) 0);
    return returnCode.iunSignedReturnValue == 3;
  }

  public FailoverInfo getFailoverInfo(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    FailoverInfo f = new FailoverInfo();
    sr = stdll.GetFailoverInfo(sa, f);

    return 0 == sr.iReturnCode ? f : null;
  }

  public AddrRet getFirstVirtDev(int Adapter, int ArrayID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    sa.iArrayID = ArrayID;
    StorRet sr = null;
    // The AddrRet carries sa after the call, so callers read the address the library leaves in it.
    sr = stdll.GetFirstVirtDev(sa);

    AddrRet ar = new AddrRet();
    ar.setAddr(sa);
    ar.setRet(sr);
    return ar;
  }

  /**
    *    Returns flash copy % complete and flash copy status.
    */
  public ProgressRet getFlashCopyStatus(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    Progress p = new Progress();
    sr = stdll.GetFlashCopyStatus(sa, p, 2);

    ProgressRet ipr = new ProgressRet();
    ipr.setProgress(p);
    ipr.setRet(sr);

    return ipr;
  }

  public HardDriveStatus getHardDriveStatus(int Adapter) {
    // The Adapter argument plays no part; the same cache object is returned for every adapter.
    return hardDriveStatus;
  }

  /**
    *    Get Cache Enable field value in a given drive's 
    *    caching mode page (page 8).
    */
  public int getHardDriveWriteCacheEnable(DeviceID deviceID) {
    // Reads 64 bytes of mode page 8. Returns 1 when the read fails, 4 when bit 0x04 of the tested
    // byte is set, and 0 otherwise.
    ByteBlkRet blockPage = readDevModePage(deviceID, 64, 8);
    int writeCacheEnableStatus = 0;

    if (0 != blockPage.getRet().iReturnCode) {
      writeCacheEnableStatus = 1;
    } else {
      ByteBlk block = blockPage.getBlock();
      // Byte 3 plus 4 gives the page's start offset; byte 3 = 8 gives 12, so the tested byte is at
      // 14.
      int availLength = block.getByte(3) + 4;

      if ((block.getByte(availLength + 2) & 0x04) == 0x04) {
        writeCacheEnableStatus = 4;
      }
    }

    return writeCacheEnableStatus;
  }

  public InitiatorIDs getInitiatorIDs(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    StorRet sr = null;
    InitiatorIDs ii = new InitiatorIDs();
    sr = stdll.GetInitiatorIDs(sa, ii);
    return 0 == sr.iReturnCode ? ii : null;
  }

  public StorRet timeStampFirmware(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.TimeStampFirmware(sa);
    return sr;
  }

  public int checkCodeVersions(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    LVal sCode = new LVal();
    StorRet sr = null;
    sr = stdll.CheckCodeVersions(sa, sCode);
    // Returns 2 when the call fails.
    return 0 == sr.iReturnCode ? (int) sCode.getLong() : 2;
  }

  public AddrRet getLastVirtDev(int Adapter, int ArrayID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    sa.iArrayID = ArrayID;
    StorRet sr = null;
    // As in getFirstVirtDev, callers read iVirtDevID from the returned address.
    sr = stdll.GetLastVirtDev(sa);

    AddrRet ar = new AddrRet();
    ar.setAddr(sa);
    ar.setRet(sr);
    return ar;
  }

  /**
    *    This method returns the number of adapters
    *    Returns an integer representing the number of adapters
    */
  public int getNumAdapters() {
    return numAdapters;
  }

  /**
    *    This method returns the operating system name string
    *    Returns a String representing the name of the operating system
    */
  public String getOperatingSystem() {
    return operatingSystem;
  }

  /**
    *    This method returns the operating system verion string
    *    Returns a String representing the version of the operating system
    */
  public String getOperatingSystemVersion() {
    return operatingSystemVersion;
  }

  public String getServerName() {
    return serverName;
  }

  public String getVersion() {
    // Appends "*700" to JCRM_USER_VERSION.
    return JCRM_USER_VERSION + "*" + "700";
  }

  /**
    *   Returns Adapter statistics.
    */
  public ByteBlkRet getRaidStatistics(int adapterID, int statsSize) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    StorRet sr = null;
    ByteBlk statistics = new ByteBlk(statsSize);
    sr = stdll.GetRaidStatistics(sa, statistics);

    ByteBlkRet br = new ByteBlkRet();
    br.setRet(sr);
    br.setBlock(statistics);

    return br;
  }

  public SharedDevRet getSharedDeviceId(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    IVal sharedDeviceID = new IVal();
    sr = stdll.GetSharedDeviceId(sa, sharedDeviceID);

    SharedDevRet sdr = new SharedDevRet();
    sdr.setRet(sr);
    // The ID is narrowed to a byte. sa is returned so callers can read the channel and device
    // address the library filled in.
    sdr.setOption((byte) sharedDeviceID.getInt());
    sdr.setAddr(sa);

    return sdr;
  }

  public StorRet getSlotPowerState(int Adapter, int slotNumber)
    {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    return stdll.GetSlotPowerState(sa, slotNumber);
  }

  /**
   * Returns a two-element vector with the StorRet at index 0 and the table at index 1. The table
   * is included even on failure, so check index 0 first.
   */
  public Vector getVirtDevLdTable(int adapterIndex, int tableType) {
    Vector v = new Vector();
    StorRet sr = new StorRet();

    StorAddr sa = new StorAddr();
    LdTable ldt = new LdTable(limits);
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];
    sr = stdll.GetVirtDevLdTable(sa, ldt, tableType);
    v.addElement(sr);
    v.addElement(ldt);

    return v;
  }

  public StorRet hotSwapRebuild(int adapterIndex, boolean enable) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];
    StorRet sr = new StorRet();

    sr = stdll.HotSwapRebuild(sa, enable);
    return sr;

  }

  public StorRet identifyLogicalDrive(int adapterIndex, int logicalDriveNumber, short action) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];
    sa.iVirtDevID = logicalDriveNumber;
    StorRet sr = new StorRet();
    // Action 0 sends 3 and any other value sends 2. The drive number goes in iVirtDevID of the
    // same identify call that physical drives use.
    int actionToSend = 2;
    if (action == 0) {
      actionToSend = 3;
    } else {
      actionToSend = 2;
    }
    sr = stdll.IdentifyPhysicalDrive(sa, (short) actionToSend);
    return sr;
  }

  /**
    *    Identifies a physical device by blinking the led(s).
    * 
    *    @param  id        the DeviceID for the physical device
    */
  public StorRet identifyPhysicalDrive(DeviceID id, short action) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[id.getAdapterID()];
    sa.iChannelID = id.getChannelID();
    sa.iPhysDevID = id.getDeviceID();
    StorRet sr = new StorRet();
    // Action 0 becomes 1, 5 and 6 pass unchanged, and everything else becomes 0.
    switch (action) {
      case 0 :
        action = 1;
        break;
      case 5 :
      case 6 :
        break;
      default :
        action = 0;
        break;
    }
    sr = stdll.IdentifyPhysicalDrive(sa, action);
    return sr;
  }

  public StorRet identifyStop(int adapterIndex) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];

    StorRet sr = new StorRet();
    // Sends code 4 with only the adapter set.
    sr = stdll.IdentifyPhysicalDrive(sa, (short) 4);
    return sr;
  }

  public StorRet increaseArraySize(int adapter, short arrayID, Vector vChunks) {
    StorAddr sa = new StorAddr();
    AddrList lDrives = new AddrList();
    ArraySize as = new ArraySize();
    // The size starts at 0 and arrayID goes in iVirtDevID. The list must not exceed
    // iMaxDevicesPerArray members.
    as.lSectorCount = 0;
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapter];
    sa.iVirtDevID = arrayID;
    //Chunks = Component drive
    int iChunks = vChunks.size();

    StorAddr[] sacs = new StorAddr[limits.iMaxDevicesPerArray];
    for(int i=0; i<limits.iMaxDevicesPerArray; i++)
    {
      sacs[i] = new StorAddr();
    }

    //add addresses to chunk list
    int count = 0;
    for(Enumeration e = vChunks.elements() ; e.hasMoreElements(); count++)
    {
      DeviceID deviceID = (DeviceID) e.nextElement();
      sacs[count].iAdapterID = this.adapterIndex.iAdapIndex[adapter];
      sacs[count].iChannelID = deviceID.getChannelID();
      sacs[count].iPhysDevID = deviceID.getDeviceID();
      lDrives.addAddress(sacs[count]);
    }
    StorRet sr = new StorRet();
    sr = stdll.IncreaseArraySize(sa, as, lDrives, iChunks);
    return sr;
  }

  public StorRet increaseVirtDevSizes(int adapter, short arrayID, Vector vChunks) {
    StorAddr sa = new StorAddr();
    AddrList lDrives = new AddrList();
    DeviceSize as = new DeviceSize();
    // Builds the address and member list the same way as increaseArraySize, but with a DeviceSize.
    as.lSectorCount = 0;
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapter];
    sa.iVirtDevID = arrayID;
    //Chunks = Component drive
    int iChunks = vChunks.size();

    StorAddr[] sacs = new StorAddr[limits.iMaxDevicesPerArray];
    for(int i=0; i<limits.iMaxDevicesPerArray; i++)
    {
      sacs[i] = new StorAddr();
    }

    //add addresses to chunk list
    int count = 0;
    for(Enumeration e = vChunks.elements() ; e.hasMoreElements(); count++)
    {
      DeviceID deviceID = (DeviceID) e.nextElement();
      sacs[count].iAdapterID = this.adapterIndex.iAdapIndex[adapter];
      sacs[count].iChannelID = deviceID.getChannelID();
      sacs[count].iPhysDevID = deviceID.getDeviceID();
      lDrives.addAddress(sacs[count]);
    }
    StorRet sr = new StorRet();
    sr = stdll.IncreaseVirtDevSizes(sa, as, lDrives, iChunks);
    return sr;
  }

  public StorRet initializeVirtDev(int Adapter, int VirtDevID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iVirtDevID = VirtDevID;

    StorRet sr = null;
    sr = stdll.InitializeVirtDev(sa, (short) 0);
    return sr;
  }

  public StorRet isDeviceResponding(DeviceID deviceID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();

    StorRet sr = null;
    RaidConfig rdParmList = new RaidConfig(limits);
    // Reads the configuration from the device with the per-device flag set. Only the return code
    // is kept; the configuration is dropped.
    sr = stdll.GetAdapterRaidConfig(sa, rdParmList, true);
    return sr;
  }

  public StorRet mergeLogicalDrive(int adapterID, short logicalDriveNumber, boolean setDuplicateFlag) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    StorRet sr = new StorRet();
    return sr = stdll.MergeVirtDev(sa, logicalDriveNumber, setDuplicateFlag, (short) 0x80);
  }

  public StorRet modifyArrayRaidLevel(int adapterID, int arrayID, short raidLevel, Vector vChunks) {
    StorAddr sa = new StorAddr();
    AddrList alist = new AddrList();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    // Here arrayID goes in iArrayID, unlike increaseArraySize, which puts it in iVirtDevID.
    sa.iArrayID = arrayID;

    //Chunks = Component drives
    int iChunks = vChunks.size();

    StorAddr[] sacs = new StorAddr[limits.iMaxDevicesPerArray];
    for(int i=0; i<limits.iMaxDevicesPerArray; i++)
    {
      sacs[i] = new StorAddr();
    }

    //add addresses to chunk list
    int count = 0;
    for(Enumeration e = vChunks.elements() ; e.hasMoreElements(); count++)
    {
      DeviceID deviceID = (DeviceID) e.nextElement();
      sacs[count].iAdapterID = adapterIndex.iAdapIndex[adapterID];
      sacs[count].iChannelID = deviceID.getChannelID();
      sacs[count].iPhysDevID = deviceID.getDeviceID();
      alist.addAddress(sacs[count]);
    }
    StorRet sr = new StorRet();
    sr = stdll.ModifyArrayRaidLevel(sa, raidLevel, alist, iChunks);
    return sr;
  }

  /**
    *    Returns a physical devices mode page.
    */
  public ByteBlkRet readDevModePage(DeviceID deviceID, int blockSize, int modePage) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();

    StorRet sr = null;
    // The block is returned even on failure, so check the return code first.
    ByteBlk buffer = new ByteBlk(blockSize);
    sr = stdll.ReadModePageCmnd(sa, buffer, modePage);

    ByteBlkRet br = new ByteBlkRet();
    br.setRet(sr);
    br.setBlock(buffer);

    return br;
  }

  public StorRet resetAdapterRaidConfig(int adapter, boolean everything) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapter];

    StorRet sr = null;
    sr = stdll.ResetAdapterRaidConfig(sa, everything);

    // A successful reset raises status -5 to 0, so the next getConfiguration reads this adapter
    // again.
    if (sr.iReturnCode == 0 && adapterStatus[adapter] == -5) {
      adapterStatus[adapter] = 0;
    }

    return sr;
  }

  public StorRet resetNewAdapter(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.ResetNewAdapter(sa);
    return sr;
  }

  public StorRet restartMigration(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.RestartMigration(sa);
    return sr;
  }

  public StorRet setAdapChanInitID(int Adapter, int Chan, int InitID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iChannelID = Chan;

    StorRet sr = null;
    sr = stdll.SetAdapChanInitID(sa, InitID);
    return sr;
  }

  public StorRet setAdapterDefective(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetAdapterDefective(sa);
    return sr;
  }
  
  public StorRet setAdapterRaidConfigFromDevice(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    StorRet sr = new StorRet();
    sr = stdll.SetAdapterRaidConfigFromDevice(sa, false);

    // As in resetAdapterRaidConfig, success clears status -5.
    if (sr.iReturnCode == 0 && adapterStatus[Adapter] == -5) {
      adapterStatus[Adapter] = 0;
    }

    return sr;
  }

  /**
   *   Sets  RAID configuration as the configuration on the given 
   *   physical device.
   *    
   *   @return The StorRet signifying success of failure of the call.
   */

  public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID deviceID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();

    StorRet sr = null;
    // true targets the given device. Unlike setAdapterRaidConfigFromDevice, this method does not
    // change adapterStatus.
    sr = stdll.SetAdapterRaidConfigFromDevice(sa, true);
    return sr;
  }

  /**
    *    This method sets the copyback operation mode
    */
  public StorRet setCopyBackMode(int Adapter, boolean CopyBackMode) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetCopyBackMode(sa, CopyBackMode);
    return sr;
  }

  public StorRet setAttendanceMode(int Adapter, boolean Mode) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetAttendanceMode(sa, Mode);
    return sr;
  }

  public StorRet setBiosMappingMode(int Adapter, short BIOSMappingMode) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetBiosMappingMode(sa, BIOSMappingMode);
    return sr;
  }

  public StorRet setClusterPartnerId(int Adapter, String Id) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetClusterPartnerId(sa, Id);
    return sr;
  }

  public StorRet setDevXferSpeed(int Adapter, int Chan, int xferRate) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iChannelID = Chan;

    StorRet sr = null;
    sr = stdll.SetDevXferSpeed(sa, xferRate);
    return sr;
  }

  public StorRet setHostConfigId(int Adapter, String Id) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetHostConfigId(sa, Id);
    return sr;
  }

  public StorRet setHotSwapState(int Adapter, int StateFlag, boolean MergeGroup) {
    StorRet sr = null;
    // Only StateFlag and MergeGroup reach the library; the Adapter argument plays no part.
    sr = stdll.SetHotSwapState(StateFlag, MergeGroup);
    return sr;
  }

  public StorRet setMergeGroupId(int adapterID, int virtDevID, short mergeGroupId, boolean setDuplicate) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    sa.iVirtDevID = virtDevID;
    StorRet sr = null;
    sr = stdll.SetMergeGroupId(sa, mergeGroupId, setDuplicate);
    return sr;
  }

  public StorRet setPhysDevState(DeviceID deviceID, short state) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();
    StorRet sr = null;

    sr = stdll.SetPhysDevState(sa, state);

    return sr;
  }

  /**
    *    This method sets the read ahead operation mode
    */
  public StorRet setReadAheadMode(int Adapter, boolean ReadAheadMode) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    // lMap is set to 0x80000000 for this call only.
    sa.lMap = (long) 0x80000000;

    StorRet sr = null;
    sr = stdll.SetReadAheadMode(sa, ReadAheadMode);
    return sr;
  }

  public StorRet setRebuildPriority(int Adapter, short RebuildPriority) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetRebuildPriority(sa, RebuildPriority);
    return sr;
  }

  public StorRet setSharedDeviceId(DeviceID id, int option) {
    IVal sharedDeviceIDRequirement = new IVal(option);
    StorAddr sa = new StorAddr();
    StorRet sr = null;

    sa.iAdapterID = adapterIndex.iAdapIndex[id.getAdapterID()];
    sa.iChannelID = id.getChannelID();
    sa.iPhysDevID = id.getDeviceID();

    sr = stdll.SetSharedDeviceId(sa, sharedDeviceIDRequirement);
    return sr;
  }

  public StorRet setSlotPowerState(int Adapter, int slotNumber, boolean slotState) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    return stdll.SetSlotPowerState(sa, slotNumber, slotState);
  }

  public StorRet setStripeSliceSize(int Adapter, int StripeSliceSize) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    StorRet sr = null;
    sr = stdll.SetStripeSliceSize(sa, StripeSliceSize);
    return sr;
  }

  /**
   * Reads one adapter's status and mode. A failed read, or any status other than 0 and -5, becomes
   * 1; after a failed read adapterMode keeps its previous value.
   */
  private void setupAdapter(int adapterIndex) {
    StorAddr sa = new StorAddr();

    AdapterStatus ai = new AdapterStatus();
    sa.iAdapterID = this.adapterIndex.iAdapIndex[adapterIndex];
    StorRet sr = stdll.AdapterStatus(sa, ai);
    if (sr.iReturnCode != 0) {
      adapterStatus[adapterIndex] = 1;
    } else {
      adapterStatus[adapterIndex] = ai.iAdapStatus;
      adapterMode[adapterIndex] = ai.iAdapState;

      if (adapterStatus[adapterIndex] != 0 && adapterStatus[adapterIndex] != -5) {
        adapterStatus[adapterIndex] = 1;
      }
    }
  }

  /**
   * Sets or clears bit 0x04 of the tested byte in mode page 8, after first checking page 72.
   * Returns -1 when the cache says the drive lacks support, -5 when page 72 fails the check, and
   * otherwise the last library result.
   */
  public StorRet setHardDriveWriteCacheEnable(DeviceID deviceID, int writeCacheEnable) {
    StorRet sr =new StorRet();
    ByteBlkRet blockPage = new ByteBlkRet();
    if (!hardDriveStatus.getDriveSupportsWriteCacheEnable(deviceID))
    {
      sr.iReturnCode = -1; //placeholder for "drive doesn't support writeCacheEnable"
      return sr;
    }
    
    // Page 72 must have bit 0x04 set in the same byte and 0x88 at the page start before page 8 is
    // changed.
    blockPage = readDevModePage(deviceID, 64, 72);
    sr = blockPage.getRet();

    if (0 != sr.iReturnCode) {
      return sr;
    } else {
      ByteBlk block = blockPage.getBlock();
      int availLength = block.getByte(3) + 4; 
      if (((block.getByte(availLength + 2) & 0x04) == 0x04)
        && (block.getByte(availLength + 0) == (byte) 0x88)) {

        // Page 8 is read again to get the bytes to modify. availLength from page 72 is reused as
        // the offset into it.
        blockPage = readDevModePage(deviceID, 64, 8);
        sr = blockPage.getRet();

        if (0 != sr.iReturnCode) {
          return sr;
        } else {
          // need to set the write cache enable field according to writeCacheEnable
          block = blockPage.getBlock();
          int bytesXferLen = block.getBytesXferLen();
          // Copies the transferred bytes into a new block of the same length for the write.
          ByteBlk block2 = new ByteBlk(bytesXferLen);
          block2.setBytesXferred(bytesXferLen, block.getBytesXferred());
          byte mask = block2.getByte(availLength + 2);

          // 4 sets the bit and any other value clears it, so 0x14 stays 0x14 or becomes 0x10.
          if (writeCacheEnable == 4) {
            mask = (byte) (mask | 0x04);
          } else {
            mask = (byte) (mask & 0xFB);
          }

          block2.setByte(availLength + 2, mask);                
          // Bit 0x10 of header byte 2 is cleared before the write.
          block2.setByte(2, (byte) (block2.getByte(2) & 0xEF));                

          sr = writeDevModePage(deviceID, block2, 8);

          if (0 != sr.iReturnCode) {
            return sr;
          }
        }
      } else {
        sr.iReturnCode = -5; // placeholder for "the set failed bc we failed to get the proper info"
        return sr;
      }
    }
    return sr;
  }

  public StorRet setWritePolicy(int adapterID, int virtDevID, short parameterBlock) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    sa.iVirtDevID = virtDevID;
    StorRet sr = null;
    sr = stdll.SetWritePolicy(sa, parameterBlock);
    return sr;
  }

  public StorRet synchronizeVirtDev(int Adapter, int VirtDevID, short option) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iVirtDevID = VirtDevID;

    StorRet sr = null;
    sr = stdll.SynchronizeVirtDev(sa, option);
    return sr;
  }

  public StorRet unblockGoodAdapter(int Adapter) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];

    return stdll.UnblockGoodAdapter(sa);
  }

  public StorRet unblockVirtDev(int Adapter, int VirtDevID) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[Adapter];
    sa.iVirtDevID = VirtDevID;

    StorRet sr = null;
    sr = stdll.UnBlockVirtDev(sa);
    return sr;
  }

  public StorRet unMergeLogicalDrive(int adapterID, short logicalDriveNumber, boolean flash) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    StorRet sr = new StorRet();
    return sr = stdll.UnMergeVirtDev(sa, logicalDriveNumber, flash);
  }

  /**
    *    Writes a mode page to a given physical device.
    */
  public StorRet writeDevModePage(DeviceID deviceID, ByteBlk block, int modePage) {
    StorAddr sa = new StorAddr();
    sa.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    sa.iChannelID = deviceID.getChannelID();
    sa.iPhysDevID = deviceID.getDeviceID();

    StorRet sr = null;
    sr = stdll.WriteModePageCmnd(sa, block, modePage);

    return sr;
  }

  public void destructDllObject() {
    stdll.DestructDllObject();
  }

  public int getArrayFreeSpace(int adapterID, BasicArray array) {
    StorAddr sa = new StorAddr();
    StorRet sr = null;
    RaidConfig rdParmList = new RaidConfig(limits);
    sa.iAdapterID = adapterIndex.iAdapIndex[adapterID];
    // if the adapter is failed, return 0 and stop trying to get config info from it!
    if (adapterStatus[adapterID] == 1) {
      return 0;
    }
    // Reads the adapter configuration again and then computes; a failed read gives 0.
    sr = stdll.GetAdapterRaidConfig(sa, rdParmList, false);
    if (sr.iReturnCode != 0) {
      JCRMUtil.AgentErrorLog(
        "DataProc:getArrayFreeSpace:GetAdapterRaidConfig failed ("
          + sr.iReturnCode);
      return 0;
    }
    return getArrayFreeSpace(adapterID, array, rdParmList);
  }

  /**
   * Free space, in units of 2048 blocks, after the array's last logical drive. It counts every
   * member at the smallest member's capacity, minus the end of the first chunk. With minimum
   * 4,000,000 blocks, 3 members, start 0 and 1,000,000 sectors: (12,000,000 - 3,000,000) / 2048 =
   * 4394.
   */
  public int getArrayFreeSpace(int adapterID, BasicArray array, RaidConfig rdParmList) {
    long minCapacity = Long.MAX_VALUE;
    int rsArrayFreeSpace = 0;
    Vector logicalDrives = array.getLogicalDriveCollection(null);

    if (logicalDrives.isEmpty()) {
      return 0;
    }

    // Only the last logical drive's record counts. Returns 0 when the array has no drives or that
    // drive has no record.
    BasicLogicalDrive cld = (BasicLogicalDrive) logicalDrives.lastElement();

    VirtDrvParms vdParm = rdParmList.getVirtDrvParms(cld.getID());
    if (vdParm == null) {
      return 0;
    }
    // Finds the smallest block count among the drive's members.
    for (int j = 0; j < vdParm.bNoOfChunkUnits; j++) {
      byte cur_Chan = vdParm.bChannel[j];
      byte cur_Targ = vdParm.bTarget[j];

      if (rdParmList.getDevState(cur_Chan, cur_Targ).iBlockCount < minCapacity) {
        minCapacity = rdParmList.getDevState(cur_Chan, cur_Targ).iBlockCount;
      }
    }

    rsArrayFreeSpace =
      (int) (((minCapacity * (vdParm.bNoOfChunkUnits))
        - ((vdParm.iStartSect[0] + vdParm.iNoOfSect[0]) * (vdParm.bNoOfChunkUnits)))
        / 2048);

    return rsArrayFreeSpace;
  }

  /**
   * Same computation as the three-argument overload; getConfiguration calls this one with the
   * configuration it has already read.
   */
  public int getArrayFreeSpace(BasicArray array, RaidConfig rdParmList) {
    long minCapacity = Long.MAX_VALUE;
    int rsArrayFreeSpace = 0;
    Vector logicalDrives = array.getLogicalDriveCollection(null);

    if (logicalDrives.isEmpty()) {
      return 0;
    }
    BasicLogicalDrive cld = (BasicLogicalDrive) logicalDrives.lastElement();

    VirtDrvParms vdParm = rdParmList.getVirtDrvParms(cld.getID());
    if (vdParm == null) {
      return 0;
    }
    for (int j = 0; j < vdParm.bNoOfChunkUnits; j++) {
      byte cur_Chan = vdParm.bChannel[j];
      byte cur_Targ = vdParm.bTarget[j];

      if (rdParmList.getDevState(cur_Chan, cur_Targ).iBlockCount < minCapacity) {
        minCapacity = rdParmList.getDevState(cur_Chan, cur_Targ).iBlockCount;
      }
    }
    rsArrayFreeSpace =
      (int) (((minCapacity * (vdParm.bNoOfChunkUnits))
        - ((vdParm.iStartSect[0] + vdParm.iNoOfSect[0]) * (vdParm.bNoOfChunkUnits)))
        / 2048);
    return rsArrayFreeSpace;
  }

  /**
   * Retries once after six seconds and returns null if both attempts fail. An interrupted sleep
   * skips the retry, so the first failure stands and null is returned.
   */
  private SafteConfig getSafteConfig(StorAddr sa) {
    SafteConfig sconfig = new SafteConfig();
    StorRet sr = null;

    sr = stdll.GetSafteConfig(sa, sconfig);
    if (sr.iReturnCode != 0) {
      JCRMUtil.AgentErrorLog(
        "DataProc:failed to get safte config, trying again : return code is "
          + sr.iReturnCode);
      try {
        Thread.sleep(6000);
        sr = stdll.GetSafteConfig(sa, sconfig);
      } catch (InterruptedException e) {
      };
      if (sr.iReturnCode != 0) {
        JCRMUtil.AgentErrorLog(
          "DataProc:failed to get safte config (2nd try) : return code is "
            + sr.iReturnCode);
        return null;
      }
    }
    return sconfig;
  }

  /**
   * Follows the same retry rule as getSafteConfig.
   */
  private SafteStatus getSafteStatus(StorAddr sa) {
    SafteStatus safteStatus = new SafteStatus();
    StorRet sr = null;

    sr = stdll.GetSafteStatus(sa, safteStatus);
    if (sr.iReturnCode != 0) {
      JCRMUtil.AgentErrorLog(
        "DataProc:failed to get safte status, trying again : return code is "
          + sr.iReturnCode);
      try {
        Thread.sleep(6000);
        sr = stdll.GetSafteStatus(sa, safteStatus);
      } catch (InterruptedException e) {
      };
      if (sr.iReturnCode != 0) {
        JCRMUtil.AgentErrorLog(
          "DataProc:failed to get safte status (2nd try) : return code is "
            + sr.iReturnCode);
        return null;
      }
    }
    return safteStatus;
  }

  /**
   *   Reads the RAID configuration stored on the given physical device.
   * 
   *   @return      The ConfigRet holding the call's result and the configuration.
   */

  private ConfigRet getAdapterRaidConfigFromDevice(DeviceID deviceID) {
    StorRet retVal = new StorRet();
    StorAddr address = new StorAddr();
    address.iAdapterID = adapterIndex.iAdapIndex[deviceID.getAdapterID()];
    address.iChannelID = deviceID.getChannelID();
    address.iPhysDevID = deviceID.getDeviceID();

    retVal = new StorRet();
    RaidConfig rdParmList = new RaidConfig(limits); 

    // true reads the copy stored on the device. The configuration is returned with the return code
    // even on failure.
    retVal = stdll.GetAdapterRaidConfig(address, rdParmList, true);

    ConfigRet configRetVal = new ConfigRet();
    configRetVal.setRet(retVal);
    configRetVal.setConfig(rdParmList);
    return configRetVal;
  }

  /**
   * Returns true on the first call. After that it returns true once refreshExtendedBatteryDataRate
   * seconds have passed since startTime and since the last refresh, storing the new time. A first
   * call within a second of startTime stores 0, so the next call also returns true.
   */
  private boolean isTimeToRefreshExtendedBatteryData() {
    long currentTime = (System.currentTimeMillis() - startTime) / 1000; // converting milliseconds to seconds

    if (0 == timeOfLastExtendedBatteryDataRefresh
      || (currentTime >= refreshExtendedBatteryDataRate
        && currentTime - timeOfLastExtendedBatteryDataRefresh >= refreshExtendedBatteryDataRate)) {
      timeOfLastExtendedBatteryDataRefresh = currentTime;
      return true;
    }

    return false;
  }

  /**
    *    send event to OS Event Log
    */
  public void sendEventToOSEventLog(RaidEvent In) {
    stdll.SendEventToOSEventLog(In);
  }

  /**
   * Manual check: builds one configuration, prints it nested, then prints the driver versions of
   * adapters 0 and 1.
   */
  public static void main(String[] args) {
    ServeRaidDataProc s = new ServeRaidDataProc();
    RaidObject c = s.getConfig();
    System.out.println(c.toNestedString(0));

    System.out.println("driver 1 : " + s.getDeviceDriverVersion(0));
    System.out.println("driver 2 : " + s.getDeviceDriverVersion(1));

  }

  static {
    // Picks the library from the OS code that JCRMOS returns. For code 4, the CoyoteAgent property
    // chooses between two libraries.
    switch (JCRMOS.getOS()) {
      case 2 :
      case 5 :
      case 6 :
        stdll = new StorageDLL( "libNFSTCPPR.so" );
        break;
      case 4 :
        stdll = isCoyoteAgent() ? new StorageDLL( "NFSTCTWG" ) : new StorageDLL( "NFSTCPPR" );
        break;
      default :
        stdll = new StorageDLL( "NFSTCPPR" );
        break;
    }

    // Limits and the static per-adapter arrays are set up only when the library loads. Otherwise
    // limits keeps its defaults, the arrays stay null, and the missing library is logged.
    if ( stdll.isServeRaidDLLPresent() ) {
      stdll.GetLimits(limits);
      adapterStatus = new int[limits.iMaxControllers];
      adapterMode = new int[limits.iMaxControllers];
      adapterIndex = new AdapterIndex(limits.iMaxControllers);
    } else {
      JCRMUtil.AgentErrorLog( "Error: ServeRAID DLL is missing" );
    }
  }
} // ServeRaidDataProc
