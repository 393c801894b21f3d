/*
 * Connects the RAID manager's storage operations to a native controller library through JNI. The
 * constructor sets up the library with constructDLL and records in DLLPresent whether that worked.
 * Nearly every public operation checks that flag first and returns StorRet(-3) when it is false.
 * Commands build a TAddr naming the controller and, where needed, the array and logical drive,
 * then call a private native method whose LSIRet is returned as the StorRet. Operations keyed by a
 * logical drive first read a fresh configuration through getConfig to find the drive's array.
 * Configuration and event text comes back in instance fields that the two parsers turn into
 * objects.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.jni.LSIRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIEventParser;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * Title: LSIDataProc
 * </p>
 * <p>
 * Description: native RAID Controller data processor
 * </p>
 */
public class LSIDataProc extends AbstractDataProc implements Constants {

  /**
   * Set to false once, when constructDLL fails; nothing sets it back, so a failed load turns off
   * the native calls for the life of this object.
   */
  private boolean DLLPresent = true;

  private String serverName, operatingSystem, operatingSystemVersion;
  /**
   * Java code here never assigns devicedriverversion, eventsBuffer or xmlConfigBuffer; each is
   * read only after its native call (getDeviceDriverVersion, getEvents, getControllerConfig)
   * returns code 0.
   */
  private String devicedriverversion;
  private String eventsBuffer;
  private String xmlConfigBuffer;
  /**
   * Stay null when the library is absent, when it reports no controllers, or when a parser
   * constructor throws; the readers then skip parsing and return empty results.
   */
  private LSIConfigParser configParser;
  private LSIEventParser eventParser;
  /**
   * Adapter count cached by the most recent getConfiguration call; zero until a configuration has
   * been read.
   */
  private int numAdapters = 0;

  static private native LSIRet constructDLL();

  /**
   * Constructors
   */
  public LSIDataProc() {

    operatingSystem = JCRMOS.getOsName();
    operatingSystemVersion = JCRMOS.getOsVersion();
    serverName = JCRMNet.getHostName();
    // Runs before any other native call; a nonzero return code is logged and marks the library as
    // absent.
    LSIRet result = constructDLL();

    if (result.iReturnCode != 0) {
      JCRMUtil.AgentErrorLog("LSIDataProc: constructDLL returned "
          + result.toDebugString());
      DLLPresent = false;
    }

    try {
      // Parsers are only needed when the DLL reports at least one controller
      if (isDLLPresent()) {
        // getControllerCount returns 0 both when there is no controller and when the native query
        // fails, so either case leaves both parsers null.
        if (getControllerCount() > 0) {
          configParser = new LSIConfigParser();
          eventParser = new LSIEventParser();
        }
      }
    } catch (Exception e) {
      JCRMUtil.AgentErrorLog("LSIDataProc: Constructor: "
          + "could not create config parser: " + e);
    }

  } // end of LSIDataProc Constructor

  public boolean isDLLPresent() {
    return DLLPresent;
  }

  /**
   * Copies each TProgress field into a Progress, narrowing it to a byte, and returns it with the
   * native return code; with no library only StorRet(-3) is set and no Progress is attached.
   */
  public ProgressRet checkProgress(int ctrl) {
    if (!isDLLPresent()) {
      ProgressRet noAgent = new ProgressRet();
      noAgent.setRet(new StorRet(-3));
      return noAgent;
    }
    TAddr taddr = new TAddr(ctrl);
    TProgress taprog = new TProgress();
    LSIRet sr = getProgress(taddr, taprog);
    Progress prog = new Progress();
    prog.bOpcode = (byte) taprog.getType();
    prog.bVirtDrive = (byte) taprog.getLogicalDrive();
    prog.bStatus = (byte) taprog.getStatus();
    prog.bPercentComplete = (byte) taprog.getPercent();
    prog.bSLDVirtDrive = -1;
    ProgressRet ret = new ProgressRet();
    ret.setRet(sr);
    ret.setProgress(prog);
    return ret;
  }

  private native LSIRet getProgress(TAddr taddr, TProgress tprog);

  /**
   * Builds one TAddr per DeviceID, in the vector's order, and sends them with the RAID level and
   * stripe size; an element that is not a DeviceID raises ClassCastException.
   */
  public StorRet createLogDrv(int adapterId, int arrayNum, Vector devIDs,
      int logDrvNum, int stripsize, int raidLvl, int unused) {
    if (!isDLLPresent())
      return new StorRet(-3);
    LSIRet retval;
    TAddr taddr = new TAddr(adapterId);
    taddr.setArray(arrayNum);
    taddr.setLogicalDrive(logDrvNum);
    TAddrCollection devIDArray = new TAddrCollection();
    Enumeration e = devIDs.elements();
    while (e.hasMoreElements()) {
      DeviceID devID = (DeviceID) e.nextElement();
      TAddr tdevid = new TAddr(devID);
      devIDArray.addAddr(tdevid);
    }
    // RAID level 1 over more than two drives is passed to the driver as level 11
    int rlvlNumber = raidLvl;
    // For example level 1 with two drives is sent as 1, level 1 with three drives is sent as 11,
    // and any other level passes through unchanged.
    if ((raidLvl == 1) && (devIDs.size() > 2)) {
      rlvlNumber = 11;
    }
    retval = createLogicalDrive(taddr, rlvlNumber, devIDArray, stripsize);
    return retval;
  }

  private native LSIRet createLogicalDrive(TAddr taddr, int raidLevel,
      TAddrCollection devIDCollection, int strip);

  /**
   * Deletes each array the adapter lists, one native call per array, and returns 0 if all succeed;
   * an unknown controller gives StorRet(-2), and an adapter with no arrays returns 0 without any
   * native call.
   */
  public StorRet deleteAllArrays(int ctrl) {
    if (!isDLLPresent())
      return new StorRet(-3);
    StorRet retval = new StorRet(0);
    Adapter adapter = getConfig().getAdapter(ctrl);
    if (adapter == null)
      return new StorRet(-2);
    // The list comes from a configuration object built before any deletion, so the deletions do
    // not change what is iterated.
    Enumeration arrays = adapter.getArrayCollection(null).elements();
    while (arrays.hasMoreElements()) {
      Array array = (Array) arrays.nextElement();
      TAddr taddr = new TAddr(ctrl);
      taddr.setArray(array.getID());
      // keep the last failure, if any
      StorRet sr = deleteArray(taddr);
      if (sr.iReturnCode != 0)
        retval = sr;
    }
    return retval;
  }

  public StorRet deleteArray(int ctrl, int arraynum) {
    if (!isDLLPresent())
      return new StorRet(-3);
    TAddr taddr = new TAddr(ctrl);
    taddr.setArray(arraynum);
    return deleteArray(taddr);
  }

  private native LSIRet deleteArray(TAddr taddr);

  /**
   * The second StorRet argument tells which lookup failed: 1 for the controller, 2 for the logical
   * drive, 3 for its array.
   */
  public StorRet deleteLogDrv(int ctrl, int virtDriveId) {
    if (!isDLLPresent())
      return new StorRet(-3);
    Adapter adapter = getConfig().getAdapter(ctrl);
    if (adapter == null) {
      return new StorRet(-2, 1);
    } else {
      LogicalDrive ld = adapter.getLogicalDrive(virtDriveId);
      if (ld == null)
        return new StorRet(-2, 2);
      Array array = ld.getArray();
      if (array == null)
        return new StorRet(-2, 3);
      // The native call needs the array as well as the logical drive number, which is why the
      // configuration is read first.
      TAddr taddr = new TAddr(ctrl);
      taddr.setLogicalDrive(virtDriveId);
      taddr.setArray(array.getID());
      return deleteLogicalDrive(taddr);
    }
  }

  private native LSIRet deleteLogicalDrive(TAddr taddr);

  public Vector getAdapters() {
    return getConfig().cloneChildrenVector();
  }

  public RaidSystem getConfig() {
    return getConfiguration(false);
  }

  public RaidSystem getConfigAll() {
    return getConfiguration(true);
  }

  /**
   * Always returns a new RaidSystem carrying the host and OS names; adapters are added only when
   * the library is present, the native read addressed to TAddr(255) returns 0 and a config parser
   * exists. A parse exception is printed and the partly filled system is still returned. It is
   * synchronized together with getEvents, so the native fill of a buffer and the Java read of it
   * are not interleaved with another call.
   */
  synchronized private RaidSystem getConfiguration(boolean full) {
    RaidSystem sys = new RaidSystem(serverName, operatingSystem,
        operatingSystemVersion);
    LSIRet sr;
    boolean success = false;
    if (isDLLPresent()) {
      // Do config update when get data
      sr = getControllerConfig(new TAddr(255));
      if (sr.iReturnCode == 0)
        success = true;
    }
    if (success) {
      String configData = xmlConfigBuffer.toString();
      try {
        if (configParser != null)
          configParser.parse(configData, sys);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Updates the cached adapter count and the last overall status on every call, even when
    // nothing was parsed.
    numAdapters = sys.getAdapterCount();
    setLastOverallStatus(sys.getOverallStatus());
    return sys;
  }

  private native LSIRet getControllerConfig(TAddr taddr);

  /**
   * Returns an empty string if the library is absent or the native call fails; otherwise returns
   * the text left in devicedriverversion.
   */
  public String getDeviceDriverVersion(int ctrl) {
    if (!isDLLPresent())
      return "";
    LSIRet sr = getDeviceDriverVersion(new TAddr(ctrl));
    if (sr.iReturnCode != 0)
      return "";
    return devicedriverversion.toString();
  }

  private native LSIRet getDeviceDriverVersion(TAddr taddr);

  /**
   * Returns an empty Vector unless the library is present, the native call for this adapter
   * returns 0 and an event parser exists; a parser exception is printed and also leaves the Vector
   * empty.
   */
  synchronized public Vector getEvents(int adapterId) {
    Vector events = new Vector();
    String eventData = "";
    boolean success = false;
    if (isDLLPresent()) {
      LSIRet sr = getEvents(new TAddr(adapterId));
      if (sr.iReturnCode == 0)
        success = true;
    }
    if (success) {
      eventData = eventsBuffer.toString();
      try {
        if (eventParser != null)
          events = eventParser.parse(adapterId, eventData);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return events;
  }

  private native LSIRet getEvents(TAddr taddr);

  /**
   * Returns the native signed value on success and 2 for any nonzero return code.
   */
  public int getHardDriveWriteCacheEnable(DeviceID deviceID) {
    StorRet ret = getHardDriveWriteCacheEnable(new TAddr(deviceID));
    if (ret.iReturnCode == 0)
      return ret.iSignedReturnValue;
    else
      return 2;
  }

  private native LSIRet getHardDriveWriteCacheEnable(TAddr taddr);

  public final int getNumAdapters() {
    return numAdapters;
  }

  public final String getOperatingSystem() {
    return operatingSystem;
  }

  public final String getOperatingSystemVersion() {
    return operatingSystemVersion;
  }

  public final String getServerName() {
    return serverName;
  }

  public String getVersion() {
    // The version is the shared user version constant followed by "*700".
    return JCRM_USER_VERSION + "*" + "700";
  }

  /**
   * Finds the drive's array from a fresh configuration in the same way as deleteLogDrv, but every
   * failed lookup returns a plain StorRet(-2).
   */
  public StorRet initializeVirtDev(int ctrl, int virtDriveID) {
    if (!isDLLPresent())
      return new StorRet(-3);
    Adapter adapter = getConfig().getAdapter(ctrl);
    if (adapter == null)
      return new StorRet(-2);
    LogicalDrive logDrive = adapter.getLogicalDrive(virtDriveID);
    if (logDrive == null)
      return new StorRet(-2);
    Array arr = logDrive.getArray();
    if (arr == null)
      return new StorRet(-2);
    TAddr taddr = new TAddr(ctrl);
    taddr.setLogicalDrive(virtDriveID);
    taddr.setArray(arr.getID());
    return initializeLogicalDrive(taddr);
  }

  private native LSIRet initializeLogicalDrive(TAddr taddr);

  public StorRet setAttendanceMode(int ctrlNum, boolean attentionOn) {
    if (!isDLLPresent())
      return new StorRet(-3);
    return setAttendanceMode(new TAddr(ctrlNum), attentionOn);
  }

  private native LSIRet setAttendanceMode(TAddr taddr, boolean attentionOn);

  public StorRet setPhysDevState(DeviceID devID, short targetState) {
    if (!isDLLPresent())
      return new StorRet(-3);
    return setPhysicalDeviceState(new TAddr(devID), (int) targetState);
  }

  private native LSIRet setPhysicalDeviceState(TAddr taddr, int targetState);

  public StorRet setHardDriveWriteCacheEnable(DeviceID devID,
      int desiredEnableState) {
    if (!isDLLPresent())
      return new StorRet(-3);
    // Only desiredEnableState 4 turns the cache on; every other value turns it off.
    return setHardDriveWriteCacheEnable(new TAddr(devID),
        desiredEnableState == 4);
  }

  private native LSIRet setHardDriveWriteCacheEnable(TAddr taddr,
      boolean enable);

  /**
   * The native identify call takes a mode code: this method sends 2 when enable is nonzero and 3
   * when it is zero, addressed to the logical drive and its array.
   */
  public StorRet identifyLogicalDrive(int ctrl, int virtDriveId, short enable) {

    if (!isDLLPresent())
      return new StorRet(-3);

    Adapter adapter = getConfig().getAdapter(ctrl);
    if (adapter == null)
      return new StorRet(-2);

    LogicalDrive logDrive = adapter.getLogicalDrive(virtDriveId);
    if (logDrive == null)
      return new StorRet(-2);

    Array arr = logDrive.getArray();
    if (arr == null)
      return new StorRet(-2);

    TAddr taddr = new TAddr(ctrl);
    taddr.setLogicalDrive(virtDriveId);
    taddr.setArray(arr.getID());

    return identifyPhysicalDrive(taddr, (enable == 0 ? (short) 3 : (short) 2));
  }

  public StorRet identifyPhysicalDrive(DeviceID devID, short enable) {
    if (!isDLLPresent())
      return new StorRet(-3);
    // Physical drives use code 0 when enable is nonzero and code 1 when it is zero.
    return identifyPhysicalDrive(new TAddr(devID),
        (enable == 0 ? (short) 1 : (short) 0));
  }

  private native LSIRet identifyPhysicalDrive(TAddr taddr, short enable);

  public StorRet identifyStop(int ctrl) {
    if (!isDLLPresent())
      return new StorRet(-3);
    // Stopping identification sends code 4, addressed to the controller alone.
    return identifyPhysicalDrive(new TAddr(ctrl), (short) 4);
  }

  /**
   * Releases the native library only if construction succeeded; a failure is logged, but
   * DLLPresent stays true.
   */
  public void destructDllObject() {
    if (isDLLPresent()) {
      LSIRet result = destructDLL();
      if (result.iReturnCode != 0) {
        JCRMUtil.AgentErrorLog("LSIDataProc: destructDLL returned "
            + result.toDebugString());
      }
    }
  }

  private native LSIRet destructDLL();

  /**
   * Returns 0 when the library is absent or the native query fails, otherwise i.intValue().
   */
  private int getControllerCount() {
    if (!isDLLPresent())
      return 0;
    Integer i = new Integer(0);
    LSIRet ret = getControllerCount(i);
    if (ret.iReturnCode != 0)
      return 0;
    return i.intValue();
  }

  private native LSIRet getControllerCount(Integer i);

  /**
   * Runs construction, one configuration read and one event read for adapter 5.
   */
  public static void main(String[] main) {
    LSIDataProc d = new LSIDataProc();
    d.getConfig();
    d.getEvents(5);
  }

}
