/*
 * Represents one RAID controller in the management model. The constructor takes the controller's
 * reported settings, maps its type and rebuild-rate codes to localized-text keys and creates the
 * four child containers. After that, integer codes drive supports(), hasEnabled() and
 * setEnabled(). The status value (-5, 1 or anything else) and the adapter mode (3 versus the rest)
 * pick reduced or full variants in getActions, getRaidObjectPropertySet, getDisplayName and the
 * icon choice. The same fields feed the CIM builders, which fill the controller, BIOS, firmware,
 * driver and SNMP-view instances and the association instances that point back at
 * getCIMObjectPath().
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeBIOSModeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeRebuildRateActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeStripeSizeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ClusteringActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FactoryDefaultAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HotSwapControllerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ImportConfigAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.MergeUnmergeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleCopyBackAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleReadAheadCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.VirtDrvParms;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds the controller-specific settings on top of Adapter. Limits, versions, slot, status and the
 * child containers are kept by the superclass and read back through getLimit, getBIOSVersion,
 * getPhysicalSlot, getStatus and the container getters.
 */
public class ServeRaidAdapter extends Adapter implements Constants
{
  /**
   * Kept fixed so that serialized adapters written before batteryCacheSize existed can still be
   * read; readObject below handles that missing field.
   */
  static final long serialVersionUID = 2988461100048217663L;

  // CIM CreationClassName for a ServeRaid Adapter (controller)
  public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDController";

  // CIM CreationClassName for BIOS
  public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDBIOS";

  // CIM CreationClassName for Firmware
  public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDFirmware";

  // CIM CreationClassName for Driver
  public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDDriver";

  /**
   * Localized-text key chosen from the adapter type in the constructor. Every display and CIM use
   * passes it through JCRMUtil.getNLSString instead of storing translated text.
   */
  private String      adapterTypeKey;

  /**
   * Read together with batteryCacheErrorCode. The property sheet, updateOverallStatus and
   * createCIMInstance all branch first on whether a battery is installed and then on the error
   * code, where 0 is the only value treated as healthy.
   */
  private boolean     batteryCacheInstalled;
  private int         batteryCacheErrorCode;
  private boolean     readAhead;
  private boolean     adaptiveReadAhead;
  /**
   * Single adapter-wide stripe unit size. It is shown with a kilobyte suffix and, when it is 8 or
   * 16, lifts the per-array drive cap in getMaxPhysicalDrivesPerArray.
   */
  private int         stripeUnitSize;
  /**
   * Raw rate as reported; only 1, 8 and 15 get a named key. It is kept apart from rebuildRateKey
   * and is the value that createCIMInstance and emptyClone use.
   */
  private int         rebuildRate;
  /**
   * Key shown in the property sheet and the SNMP view and compared in hasChangesRelativeTo.
   * setRebuildRateKey can change it without touching rebuildRate.
   */
  private String      rebuildRateKey;
  private boolean     hotSwapRebuild;
  private boolean     copyBack;
  private boolean     dataScrubbing;
  private boolean     autoSynchronization;
  private boolean     clustering;
  private boolean     limitedBIOSCompatibility;
  /**
   * Host and partner IDs are trimmed in the constructor. The property sheet lists each one only
   * when clustering is enabled and the trimmed text is not empty.
   */
  private String      hostID;
  private String      clusterPartnerID;
  private boolean     unattended;
  private String      BBCSerialNumber;
  private String      BBCSerialNumberConfig;
  /**
   * Set from the constructor's iCluster argument. Values 1, 2 and 3 choose the tree label. Value 3
   * also empties the ready-drive count, blocks new logical drives and limits the action list.
   */
  private int         adapterMode;
  /**
   * Shown only as the second argument of the tree label when adapterMode is 2 or 3. It starts at 0
   * and the constructor never sets it.
   */
  private int         pairCount = 0;
  private LdTable     HLDTable;         // original HLD table before reconfig
  private LdTable     SLDTable;         // original SLD table before reconfig
  /**
   * A value of 1 raises a green overall status to 2 and marks every version row in the property
   * sheet. It is also exported unchanged as the VersionMatching CIM property.
   */
  private int         versionMatching;
  private AdapterVPDInfo   vpdInfo;
  /**
   * May be null. Each reader checks for null before using it, and the temperature and charge rows
   * also need feature 30 to be supported.
   */
  private ExtendedBatteryInfo batteryInfo;

  /**
   * Shared with whoever built this adapter, and emptyClone passes the same object on. The
   * constructor's change to iHARelLevel is therefore visible through every adapter holding it.
   * supports() treats a null value as no feature support.
   */
  private AdapterFeatures features;
  private InitiatorIDs initiatorIDs;
  /**
   * Replaced through setProgress. While it reports an active foreground operation,
   * shouldBlockAllActions is true and getBlockerAction wraps it.
   */
  private Progress    progress;  // only this controller's own progress
  private int         batteryCacheSize;

  /**
   * When non-null, it overrides the status-based label computed by getDisplayName;
   * setDisplayName(null) restores the computed label.
   */
  private String      displayName     = null;

  /**
   * hostID, clusterPartnerID and both BBC serial strings must be non-null because they are
   * trimmed. On non-x86 hosts features must be non-null because its iHARelLevel is cleared. The
   * child containers are created only after every field has been assigned.
   */
  public ServeRaidAdapter(RaidSystem raidSystem, int adapterType, int id,
                          int status, String BIOSVersion,
                          String firmwareVersion,
                          String driverVersion, int physicalSlot,
                          boolean batteryCacheInstalled, int batteryCacheSize,
                          int batteryCacheErrorCode,
                          boolean readAhead, boolean adaptiveReadAhead,
                          int stripeUnitSize, int rebuildRate, boolean hotSwapRebuild,
                          boolean copyBack, boolean dataScrubbing,
                          boolean autoSynchronization, boolean clustering,
                          boolean limitedBIOSCompatibility, boolean unattended,
                          String hostID, String clusterPartnerID,
                          String BBCSerialNumber, String BBCSerialNumberConfig,
                          AdapterFeatures features, InitiatorIDs initiatorIDs,
                          int iCluster, Progress progress, AdapterLimits limits, int versionMatching, AdapterVPDInfo vpdInfo, ExtendedBatteryInfo batteryInfo)
  {
    super(raidSystem, adapterType, id, status, BIOSVersion, firmwareVersion, driverVersion, physicalSlot, limits);
    this.batteryCacheInstalled = batteryCacheInstalled;
    this.batteryCacheErrorCode = batteryCacheErrorCode;
    this.readAhead = readAhead;
    this.adaptiveReadAhead = adaptiveReadAhead;
    this.stripeUnitSize = stripeUnitSize;
    this.rebuildRate = rebuildRate;
    this.hotSwapRebuild = hotSwapRebuild;
    this.copyBack = copyBack;
    this.dataScrubbing = dataScrubbing;
    this.autoSynchronization = autoSynchronization;
    this.clustering = clustering;
    this.limitedBIOSCompatibility = limitedBIOSCompatibility;
    this.unattended = unattended;
    this.hostID = hostID.trim();
    this.clusterPartnerID = clusterPartnerID.trim();
    this.BBCSerialNumber = BBCSerialNumber.trim();
    this.BBCSerialNumberConfig = BBCSerialNumberConfig.trim();
    this.features = features;
    this.initiatorIDs = initiatorIDs;
    // adapterMode takes the iCluster argument. emptyClone passes getAdapterMode() back in the same
    // position, so the mode survives cloning.
    this.adapterMode = iCluster;
    this.progress = progress;
    this.versionMatching = versionMatching;
    this.vpdInfo = vpdInfo;
    this.batteryInfo = batteryInfo;
    this.batteryCacheSize = batteryCacheSize;

    // translate adapter type into its NLS key
    switch (adapterType)
    {
      case 1:
        adapterTypeKey = "infoControllerRAID1";
        break;
      case 2:
        adapterTypeKey = "infoControllerRAID2";
        break;
      case 3:
        adapterTypeKey = "infoControllerRAID330";
        break;
      case 4:
        adapterTypeKey = "infoControllerRAID5500";
        break;
      case 5:
        adapterTypeKey = "infoControllerRAID3H";
        break;
      case 6:
        adapterTypeKey = "infoControllerRAID3L";
        break;
      case 7:
        adapterTypeKey = "infoControllerRAID4H";
        break;
      case 8:
        adapterTypeKey = "infoControllerRAID4M";
        break;
      case 9:
        adapterTypeKey = "infoControllerRAID4L";
        break;
      case 10:
        adapterTypeKey = "infoControllerRAID4MX";
        break;
      case 11:
        adapterTypeKey = "infoControllerRAID4LX";
        break;
      case 12:
        adapterTypeKey = "infoControllerRAID5";
        break;
      // Types 12 and 13 share one key, as do 15 and 16, so the displayed model and the CIM Model
      // string cannot tell those pairs apart.
      case 13:
        adapterTypeKey = "infoControllerRAID5";
        break;
      case 14:
        adapterTypeKey = "infoControllerRAID6M";
        break;
      case 15:
      case 16:
        adapterTypeKey = "infoControllerRAID6I";
        break;

      // An unrecognized type falls back to the same key as type 1 instead of failing.
      default:
        adapterTypeKey = "infoControllerRAID1";
        break;
    }

    // translate rebuild rate value into key
    switch(rebuildRate)
    {
      // Only the three values 1, 8 and 15 map to low, medium and high. For example, a reported
      // rate of 8 yields the medium key, while 4 yields the literal key "error", which is later
      // looked up like any other key.
      case 1:
        this.rebuildRateKey = "infoControllerLow";
        break;
      case 8:
        this.rebuildRateKey = "infoControllerMedium";
        break;
      case 15:
        this.rebuildRateKey = "infoControllerHigh";
        break;
      default:
        this.rebuildRateKey = "error"; // should never get here
      break;
    }

    // adapter not owned by this server (a clustering standby adapter)
    if (adapterMode == 3)
    {
      // This runs only at construction, so a later setAdapterMode(3) does not hide the children.
      // getReadyDriveCount and hasLogicalDriveSlotAvailable instead read the mode on every call.
      setChildrenVisible(false);
    }

    // clustering is only supported on x86 architectures
    String architecture = System.getProperty("os.arch");
    // Reads the JVM's os.arch and accepts "x86" or "ia32" in any letter case. Any other value,
    // such as "amd64" or "ia64", counts as non-x86.
    boolean isX86 = architecture.equalsIgnoreCase("x86");
    isX86 = isX86 || architecture.equalsIgnoreCase("ia32");
    if (!isX86)
    {
      // Zeroing iHARelLevel makes supports(4) return false, which removes the clustering rows from
      // the property sheet. Because features is shared, the change also reaches the object the
      // caller passed in.
      this.features.iHARelLevel = 0;
    }

    // create the container objects
    setArraysContainer(new Arrays(this));
    // The four container objects are created last, each given this adapter as its parent. The
    // constructor call inside emptyClone therefore gives every clone its own new set.
    setLogicalDrivesContainer(new LogicalDrives(this));
    setHotSpareDrivesContainer(new HotSpareDrives(this));
    setPhysicalDrivesContainer(new PhysicalDrives(this));
  }

  /**
   * Java serialization calls this instead of the default field restore. The field is set before
   * defaultReadObject, which overwrites it whenever the stream holds a value. A stream written
   * without the field leaves it at 0, so getBatteryCacheSize returns 0 and the cache-size row is
   * left out.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    batteryCacheSize = 0; // stays 0 if the stream does not contain this field
    in.defaultReadObject();
  }

  public final String getAdapterTypeKey()
  {
    return this.adapterTypeKey;
  }

  /**
   * Answers a feature query by integer code. Some codes test a level field of features for being
   * above 0 (or above 1 or 2), and others return true without reading any field. Any code not
   * listed returns false, and so does every code when features is null.
   */
  public boolean supports(int feature)
  {
    if (features == null) return false;

    switch (feature)
    {
      case 1:
        return features.iPosRelLevel > 0;

      case 2:
        return features.iDSCRelLevel > 0;

      case 3:
        return features.iAutoSyncRL > 0;

      case 4:
        return features.iHARelLevel > 0;

      case 5:
        return features.iOSSRelLevel > 0;

      case 6:
        return features.iLDMRelLevel > 0;

      case 7:
        return features.iAdapRARL > 0;

      // Codes 8 through 11 and the other unconditional cases read no feature field, but they sit
      // behind the null check above, so with a null features object they still return false.
      case 8:
        return true;

      case 9:
        return true;

      case 10:
        return true;

      case 11:
        return true;

      case 12:
        return features.iR5ERelLevel > 0;

      case 13:
        return features.iIdDrvRL > 0;

      case 14:
        return features.iFCRelLevel > 0;

      case 15:
        return features.iU16DrvRelLvl > 0;

      case 16:
        return features.iFFDCRelLevel > 0;

      case 17:
        return features.iBBCacheRelLevel > 0;

      case 18:
        return features.iHldRL > 0;

      case 19:
        return true;

      case 20:
        return true;

      case 21:
        return true;

      case 22:
        return true;

      case 24:
        return features.iU160RelLevel > 0;

      case 25:
        return features.ilRealTimeRL > 0;

      case 26:
        return features.iHardDrvFRU > 0;

      case 27:
        return features.iSSStatsTL > 0;

      // Code 28 reuses iU160RelLevel with a stricter threshold than code 24. A level of 1 passes
      // 24 but not 28; a level of 2 passes both.
      case 28:
        return features.iU160RelLevel > 1;

      case 29:
        return (features.iR5EERelLevel > 0);

      // Code 30 reuses iBBCacheRelLevel with a threshold above 2, while code 17 needs only above
      // 0. A level of 2 therefore supports 17 but not 30, which hides the battery temperature and
      // charge rows.
      case 30:
        return (features.iBBCacheRelLevel > 2);

      case 31:
        return true;

      case 32:
        return true;

      case 34:
        return true;

      case 35:
        return true;

      case 36:
        return true;

      case 37:
        return true;

      case 49:
        return true;

      case 50:
        return true;

      case 51:
        return true;

      case 56:
        return (features.iVendorID > 0);

      case 57:
        return (features.iDeviceID > 0);

      case 58:
        return (features.iRevisionID > 0);

      case 59:
        return (features.iCopyBackRL > 0);

      case 61:
        return true;

      case 66:
        return true;

      case 67:
        return true;

      case 103:
        return true;

      case 105:
        return true;

      case 106:
        return true;

      case 107:
        return true;

      // Codes 108 and 109 both read iAdapterFRURL. The property sheet therefore shows the FRU,
      // serial and part-number rows and the battery FRU row together or not at all, except that
      // the battery FRU row also needs a non-empty value.
      case 108:
        return (features.iAdapterFRURL > 0);

      case 109:
        return (features.iAdapterFRURL > 0);

      case 110:
        return true;

      case 112:
        return true;

      default:
        return false;
    }
  }

  /**
   * Reads a current setting by code; each code here has a matching branch in setEnabled, and an
   * unknown code reads as false. Codes 2, 3, 4, 7 and 59 are the same numbers the property sheet
   * passes to supports() before showing each setting.
   */
  public boolean hasEnabled(int setting)
  {
    switch (setting)
    {
      case 104:
        return this.readAhead;

      case 101:
        return this.hotSwapRebuild;

      case 59:
        return copyBack;

      case 2:
        return this.dataScrubbing;

      case 3:
        return this.autoSynchronization;

      case 4:
        return this.clustering;

      case 102:
        return this.limitedBIOSCompatibility;

      case 103:
        return this.unattended;

      case 7:
        return this.adaptiveReadAhead;

      default:
        return false;
    }
  }

  /**
   * Mirror of hasEnabled. A code added to one switch must be added to the other, otherwise a value
   * can be set but never read back, or read but never changed. Unknown codes are silently ignored.
   */
  protected void setEnabled(int setting, boolean enable)
  {
    switch (setting)
    {
      case 104:
        this.readAhead = enable;
        break;

      case 101:
        this.hotSwapRebuild = enable;
        break;

      case 59:
        this.copyBack = enable;
        break;

      case 2:
        this.dataScrubbing = enable;
        break;

      case 3:
        this.autoSynchronization = enable;
        break;

      case 4:
        this.clustering = enable;
        break;

      case 102:
        this.limitedBIOSCompatibility = enable;
        break;

      case 103:
        this.unattended = enable;
        break;

      case 7:
        this.adaptiveReadAhead = enable;
        break;

      default:
        break;
    }
  }

  public final boolean isBatteryCacheInstalled()
  {
    return this.batteryCacheInstalled;
  }

  public final int getBatteryCacheSize()
  {
    return this.batteryCacheSize;
  }

  public final int getBatteryCacheErrorCode()
  {
    return this.batteryCacheErrorCode;
  }

  public AdapterVPDInfo getVPDInfo() { return this.vpdInfo; }

  public ExtendedBatteryInfo getExtendedBatteryInfo() { return this.batteryInfo; }

  public final int getStripeUnitSize()
  {
    return this.stripeUnitSize;
  }

  protected void setStripeUnitSize(int stripeUnitSize)
  {
    this.stripeUnitSize = stripeUnitSize;
  }

  public final String getRebuildRateKey()
  {
    return this.rebuildRateKey;
  }

  public final int getRebuildRate()
  {
    return this.rebuildRate;
  }

  /**
   * Changes only the displayed and compared key. rebuildRate keeps its constructor value, so the
   * CIM RebuildRate property and emptyClone go on using the old number.
   */
  protected void setRebuildRateKey(String key)
  {
    this.rebuildRateKey = key;
  }

  public final String getHostID()
  {
    return this.hostID;
  }

  /**
   * Unlike the constructor, these setters store the value as given without trimming. The value
   * must be non-null, because getRaidObjectPropertySet and hasChangesRelativeTo call equals on it.
   */
  protected void setHostID(String id)
  {
    this.hostID = id;
  }

  public final String getClusterPartnerID()
  {
    return this.clusterPartnerID;
  }

  protected void setClusterPartnerID(String id)
  {
    this.clusterPartnerID = id;
  }

  /**
   * Returns 0 when features is null, matching supports(14), which is true only when this level is
   * above 0.
   */
  public int getFlashCopyLevel()
  {
    return this.features == null ? 0 : this.features.iFCRelLevel;
  }

  public final String getBBCSerialNumber()
  {
    return this.BBCSerialNumber;
  }

  public final String getBBCSerialNumberConfig()
  {
    return this.BBCSerialNumberConfig;
  }

  public InitiatorIDs getInitiatorIDs()
  {
    return this.initiatorIDs;
  }

  /**
   * Returns the adapter's limit 6 when the stripe unit size is 8 or 16, or when code 15 is
   * supported; otherwise the cap is a fixed 8. For example, a stripe size of 32 on an adapter
   * without code 15 gives 8, whatever limit 6 holds.
   */
  public int getMaxPhysicalDrivesPerArray()
  {
    if (stripeUnitSize == 8 || stripeUnitSize == 16 || supports(15))
    {
      return getLimit(6);
    }
    return 8;
  }

  public int getMaxLogicalDrivesPerArray()
  {
    return getMaxLogicalDrives();
  }

  /**
   * Fixed value 2097151, which is 2^21 - 1, independent of the adapter's limits.
   */
  public int getMaxLogicalDriveSize()
  {
    return 2097151; // (2^21)-1
  }

  public int getMaxArrays()
  {
    return getLimit(2);
  }

  public int getMaxLogicalDrives()
  {
    return getLimit(1);
  }

  /**
   * Multiplies the channel count by limit 5; for example, 2 channels with a limit of 15 allow 30
   * hot spares.
   */
  public int getMaxHotSpares()
  {
    return getChannelCount() * getLimit(5);
  }

  /**
   * The number of additional hot spares is bounded only by how many ready drives exist, which
   * getReadyDriveCount reports as 0 for a mode-3 adapter.
   */
  public int getMaxAdditionalHotSpares()
  {
    return getReadyDriveCount();
  }

  public final void setAdapterMode(int adapterMode)
  {
    this.adapterMode = adapterMode;
  }

  public final int getAdapterMode()
  {
    return this.adapterMode;
  }

  public final void setPairCount(int pairCount)
  {
    this.pairCount = pairCount;
  }

  public final int getPairCount()
  {
    return pairCount;
  }

  /**
   * Mode 3 reports no ready drives; every other mode uses the superclass count.
   */
  public int getReadyDriveCount()
  {
    return (getAdapterMode() == 3) ? 0 : super.getReadyDriveCount();
  }

  /**
   * An adapter with clustering enabled counts as configured even when the superclass finds no
   * configuration. This changes the tree label chosen for status 0 in mode 1.
   */
  public boolean isConfigured()
  {
    return super.isConfigured() || hasEnabled(4);
  }

  /**
   * Mode 3 never offers a slot; in any other mode, a positive result from
   * getLogicalDriveSlotsAvailable means at least one more logical drive fits.
   */
  public boolean hasLogicalDriveSlotAvailable()
  {
    if (getAdapterMode() == 3)
    {
      return false;
    }
    return getLogicalDriveSlotsAvailable() > 0;
  }

  /**
   * Subtracts the used slots, plus one reserved slot when a RAID 5E drive exists, from limit 1.
   * With code 18, used slots are the larger of the logical drive count and basic drives plus
   * subarrays. Example: limit 8, RAID 5E present, 5 logical drives, 3 basic drives and 3 subarrays
   * gives 8 - 6 - 1 = 1. The result can be zero or negative, which hasLogicalDriveSlotAvailable
   * treats as no slot.
   */
  public int getLogicalDriveSlotsAvailable()
  {
    // reserve an LD slot for RAID5E
    int reservedRAID5ESlots = 0;
    if (hasRaid5e())
    {
      reservedRAID5ESlots = 1;
    }
    int usedLogicalDrives;
    if (supports(18))
    {
      if (getLogicalDriveCount() > getBasicLogicalDriveCount() + getSubArrayCount())
        usedLogicalDrives = getLogicalDriveCount();
      else
        usedLogicalDrives = getBasicLogicalDriveCount() + getSubArrayCount();
    }
    else
      usedLogicalDrives = getLogicalDriveCount();

    return getLimit(1) - usedLogicalDrives - reservedRAID5ESlots;
  }



  /**
   * Needs code 18, at least one existing subarray and a logical drive count still below limit 1.
   * Unlike getLogicalDriveSlotsAvailable, it reserves nothing for RAID 5E and ignores the adapter
   * mode.
   */
  public boolean hasHLogicalDriveSlotAvailable()
  {
    if (!supports(18))
    {
      return false;
    }
    if ((getSubArrayCount() > 0) &&
       (getLogicalDriveCount() < getLimit(1)))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the state of a logical drive.
   *
   * @param   driveID    id of the logical drive to check
   * @param   adjacent   if true, the state is read from the SLD table
   * @return  state of the logical drive
   */
  public int getLogicalDriveState(int driveID, boolean adjacent)
  {

    // The non-adjacent path looks the drive up among the basic logical drives and reports state 0
    // when no such drive exists.
    if (!adjacent)
    {
      LogicalDrive ld = getBasicLogicalDrive(driveID);
      return ld != null ? ld.getState() : 0;
    }
    // The adjacent path needs an SLD table installed through setSLDTable and an entry for driveID;
    // it has no fallback when either is absent.
    return getSLDTable().getVirtDrv(driveID).bState;
  }

  /**
   * The SLD and HLD tables are only stored here, never filled. getHLogDrvId and
   * getLogicalDriveState read them, and the HLD lookup is skipped entirely while either table is
   * null.
   */
  public final LdTable getSLDTable()
  {
    return this.SLDTable;
  }

  public final void setSLDTable(LdTable SLDTable)
  {
    this.SLDTable = SLDTable;
  }

  public final LdTable getHLDTable()
  {
    return this.HLDTable;
  }

  public final void setHLDTable(LdTable HLDTable)
  {
    this.HLDTable = HLDTable;
  }

  public final Progress getProgress()
  {
    return progress;
  }

  public final void setProgress(Progress progress)
  {
    this.progress = progress;
  }

  /**
   * True only while a progress object exists and reports an active foreground operation.
   * getBlockerAction returns a ProgressBlockerAction over the same progress, or a NullAction when
   * there is none.
   */
  public boolean shouldBlockAllActions()
  {
    return progress != null && progress.isActiveAndForeground();
  }

  public AbstractRaidAction getBlockerAction()
  {
    if (progress == null) return new NullAction();

    return new ProgressBlockerAction(progress);
  }

  /**
   * The array argument is not consulted. Every array gets a one-element result holding the
   * adapter-wide stripe unit size, for example {16} when that size is 16.
   */
  public int[] getValidStripeUnitSizesForArray(Array array)
  {
    int[] singleElementArray = new int[1];
    singleElementArray[0] = stripeUnitSize;
    return singleElementArray;
  }

  /**
   * get an HLD ID from a SLD ID
   */
  public int getHLogDrvId(int SLDID)
  {
    // if there are no SLDS, return the input argument as the HLD
    if (getSLDTable() == null || getHLDTable() == null)
    {
      // With no SLD or HLD table, the SLD ID itself is returned, so callers get an identity
      // mapping rather than -1.
      return SLDID;
    }

    // The SLD entry is fetched once so that HLD entries without the flag below can be matched
    // against it with equals.
    VirtDrvParms sldParms = getSLDTable().getVirtDrv(SLDID);

    // Walks the HLD entries from 0 up to the valid count and returns the first match, so when two
    // entries match, the lower ID wins.
    for (int id = 0; id < HLDTable.getValidVirtDrvCount(); id++)
    {
      VirtDrvParms hldParms = HLDTable.getVirtDrv(id);

      // When bit value 8 of bRaidCacheParam is set, the entry lists member drives in bTarget, and
      // only its first bNoOfChunkUnits targets are scanned for the SLD ID. For example, with 3
      // chunk units and targets {4, 5, 6}, SLD 5 maps to this HLD entry.
      if ((hldParms.bRaidCacheParam & 8) > 0)
      {
        for (int j = 0; j < hldParms.bNoOfChunkUnits; j++)
        {
          if (hldParms.bTarget[j] == SLDID)
          {
            return id;
          }
        }
      }
      else
      {
        // An entry without the flag matches only when its whole parameter block equals the SLD
        // entry.
        if (hldParms.equals(sldParms))
        {
          return id;
        }
      }
    }
    // -1 means both tables exist but no HLD entry references the SLD.
    return -1;
  }

  /**
   * True only when code 16 is supported and the JVM reports an OS name starting with "Open", or
   * one starting with "Windows" together with an os.version of at least "5.0".
   */
  public boolean needsTimeStamp()
  {
    if (supports(16))
    {
      String osName = System.getProperty("os.name");
      String osVersion = System.getProperty("os.version");
      // The version test compares strings, not numbers: "5.0" and "5.1" pass, and "4.0" does not.
      if (osName.startsWith("Open") || (osName.startsWith("Windows") && osVersion.compareTo("5.0") >= 0))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the Actions appropriate for this Adapter as a Vector of
   * AbstractRaidAction.
   * Possible values include ConfigAdapterAction, FactoryDefaultAction,
   * ImportConfigAction, ChangeBIOSModeActions, ToggleUnattendedModeAction,
   * CreateLogDriveInArrayActions, DeleteArraysAction, ToggleReadAheadCacheModeAction,
   * ChangeStripeSizeActions, ToggleCopyBackAction, ChangeRebuildRateActions,
   * MergeUnmergeActions, IdentifyDriveAction, NullAction.
   *
   * @return Vector of AbstractRaidAction
   */
  public Vector getActions()
  {
    // The status-1 list is built on every call and clears the cached list in the same way as the
    // -5 branch below. A later normal status therefore builds the full list again.
    if (getStatus() == 1) /* control connection failed, HotSwap control connection only */
    {
      Vector actions = new Vector();
      actions.addElement(new HelpNowAction(this));
      actions.addElement(new NullAction());
      actions.addElement(new HotSwapControllerAction(this));
      actions.addElement(new PropertiesAction(this));
      setActions(null);
      return actions;
    }
    else if (getStatus() == -5) /* bad configuration, special actions */
    {
      Vector actions = new Vector();
      actions.addElement(new HelpNowAction(this));
      actions.addElement(new NullAction());
      actions.addElement(new FactoryDefaultAction(this));
      actions.addElement(new ImportConfigAction(this));
      actions.addElement(new PropertiesAction(this));
      // The bad-configuration list is not cached and the cached actions are cleared, so the normal
      // list is rebuilt once the status returns to normal.
      setActions(null);
      return actions;
    }
    // The full list is built once and cached through setActions. It reflects the adapter mode at
    // build time and is rebuilt only after the cache is set back to null, as the two status
    // branches above do.
    if (super.getActions() == null)
    { // if the actions Vector is not initialized
      Vector actions = new Vector(20);
      // A mode-3 adapter gets the same four actions as the status-1 list, but here they are
      // cached.
      if (getAdapterMode() == 3) // remote partner, monitored by clustering
      {
        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new HotSwapControllerAction(this));
        actions.addElement(new PropertiesAction(this));
      }
      else
      {
        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new ConfigAdapterAction(this));
        actions.addElement(new FactoryDefaultAction(this));
        actions.addElement(new ImportConfigAction(this));
        actions.addElement(new MergeUnmergeActions(this));
        actions.addElement(new CreateLogDriveInArrayActions(this));
        actions.addElement(new DeleteArraysAction(this));
        actions.addElement(new HotSwapControllerAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new ClusteringActions(this));
        actions.addElement(new ToggleUnattendedModeAction(this));
        actions.addElement(new ToggleCopyBackAction(this));
        actions.addElement(new ToggleReadAheadCacheModeAction(this));
        actions.addElement(new ChangeRebuildRateActions(this));
        actions.addElement(new ChangeStripeSizeActions(this));
        actions.addElement(new ChangeBIOSModeActions(this));
        actions.addElement(new NullAction());
        actions.addElement(new ScanDrivesAction(this));
        actions.addElement(new IdentifyDriveAction(this, 2));
        actions.addElement(new PropertiesAction(this));
      }
      // The element order, including the NullAction entries after the help action and between
      // groups, is returned exactly as added; the list is not sorted.
      setActions(actions);
    }
    return super.getActions();
  }

  /**
   * Gets the property set consumed by the property sheet widget for this
   * ServeRaidAdapter object.
   * Property sheet is populated based on connection status
   *
   * @return RaidObjectPropertySet
   */
  public RaidObjectPropertySet getRaidObjectPropertySet()
  {
    // The JVM's os.arch is read once and used in all three branches to leave out the slot row when
    // it equals "ia64" exactly.
    String architecture = System.getProperty("os.arch");

    // Builds five groups and adds them to the set before filling any of them. It then fills them
    // according to status: -5 and 1 each get a short fixed set of rows, while every other status
    // gets versions, battery, settings and configuration counts.
    RaidObjectPropertySet propertySet = new RaidObjectPropertySet(getDisplayName(),"l_adapt.gif");

    RaidObjectPropertyGroup productInfo = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product"));
    RaidObjectPropertyGroup versions = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));
    RaidObjectPropertyGroup locationInfo = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("location"));
    RaidObjectPropertyGroup statusInfo = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
    RaidObjectPropertyGroup riseInfo = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("configuration"));

    propertySet.addGroup(productInfo);
    propertySet.addGroup(locationInfo);
    propertySet.addGroup(versions);
    propertySet.addGroup(statusInfo);
    propertySet.addGroup(riseInfo);

    propertySet.setDisplayDataSetNames(getDisplayDataSetNames());

    // This branch and the status-1 branch below use vpdInfo without a null check, so a controller
    // in either status must carry VPD data.
    if (getStatus() == -5) // bad configuration
    {
      // product information
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerNumber"), getDisplayID()});

      // status information
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.getNLSString("infoControllerBadConfig"), 3)});

      productInfo.addElement(new Object[]{new ToolTipString("infoControllerType"), JCRMUtil.getNLSString(getAdapterTypeKey())});

      // location information
      if (!architecture.equals("ia64"))
      {
        int physicalSlot = getPhysicalSlot();
        // In the two short branches, slot values 255 and 0 both show as unknown. The full branch
        // below checks only 255 and shows a slot of 0 as "0".
        if ((physicalSlot == 255) || (physicalSlot == 0))
        {
          locationInfo.addElement(new Object[]{new ToolTipString("infoControllerSlot"), JCRMUtil.getNLSString("unknown")});
        }
        else
        {
          locationInfo.addElement(new Object[]{new ToolTipString("infoControllerSlot"), String.valueOf(physicalSlot)});
        }
      }

      // Here each VPD value is passed through String.valueOf, while the status-1 branch adds the
      // raw values.
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerFru"), String.valueOf(vpdInfo.getFRU())});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryFru"), String.valueOf(vpdInfo.getBatteryFRU())});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerSerial"), String.valueOf(vpdInfo.getSerialNumber())});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerPartNumber"), String.valueOf(vpdInfo.getPartNumber())});
    }
    // adapter not responding
    else if (getStatus() == 1)
    {
      // product information
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerNumber"), getDisplayID()});

      // status information
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.getNLSString("infoControllerNotWork"), 3)});

      productInfo.addElement(new Object[]{new ToolTipString("infoControllerType"), JCRMUtil.getNLSString(getAdapterTypeKey())});

      // location information
      if (!architecture.equals("ia64"))
      {
        int physicalSlot = getPhysicalSlot();
        if ((physicalSlot == 255) || (physicalSlot == 0))
        {
          locationInfo.addElement(new Object[]{new ToolTipString("infoControllerSlot"), JCRMUtil.getNLSString("unknown")});
        }
        else
        {
          locationInfo.addElement(new Object[]{new ToolTipString("infoControllerSlot"), String.valueOf(physicalSlot)});
        }
      }

      productInfo.addElement(new Object[]{new ToolTipString("infoControllerFru"), vpdInfo.getFRU()});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryFru"), vpdInfo.getBatteryFRU()});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerSerial"), vpdInfo.getSerialNumber()});
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerPartNumber"), vpdInfo.getPartNumber()});
    }

    // all other adapter status's
    else
    {
      // Rows for the BIOS, firmware and driver versions are added only when the version string is
      // not empty.
      productInfo.addElement(new Object[]{new ToolTipString("infoControllerType"), JCRMUtil.getNLSString(getAdapterTypeKey())});

      // versions
      if (!getBIOSVersion().equals(""))
      {
        StatusString biosVersion;
        // A versionMatching of 1 wraps each version in a StatusString with level 2, the same level
        // the battery warnings use; any other value shows plain text.
        if (getVersionMatching() == 1)
          biosVersion = new StatusString(getBIOSVersion(), 2);
        else
          biosVersion = new StatusString(getBIOSVersion());
        versions.addElement(new Object[]{new ToolTipString("infoControllerBios"), biosVersion});
      }
      if (!getFirmwareVersion().equals(""))
      {
        StatusString firmwareVersion;
        if (getVersionMatching() == 1)
          firmwareVersion = new StatusString(getFirmwareVersion(), 2);
        else
          firmwareVersion = new StatusString(getFirmwareVersion());
        versions.addElement(new Object[]{new ToolTipString("infoControllerFirmware"), firmwareVersion});
      }
      if (!getDriverVersion().equals(""))
      {
        StatusString driverVersion;
        if (getVersionMatching() == 1)
          driverVersion = new StatusString(getDriverVersion(), 2);
        else
          driverVersion = new StatusString(getDriverVersion());
        versions.addElement(new Object[]{new ToolTipString("infoControllerDeviceDriver"), driverVersion});
      }
      if (supports(57))
      {
        // Looks up a chip name from the device ID; an ID without a name gives the localized
        // unknown text.
        String backendType = this.getDevice(features.iDeviceID);
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerSCSIBackendType"), backendType});
      }

      if (supports(58))
      {
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerSCSIBackendRevision"), new Integer(features.iRevisionID).toString()});
      }

      if (supports(108))
      {
        // product information
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerFru"), vpdInfo.getFRU()});
      }

      // The battery FRU row also needs a non-empty value, whereas the controller FRU, serial and
      // part-number rows under code 108 are added even when empty.
      if (supports(109) && vpdInfo.getBatteryFRU().length() > 0)
      {
        // product information
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryFru"), vpdInfo.getBatteryFRU()});
      }

      if (supports(108))
      {
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerSerial"), vpdInfo.getSerialNumber()});
        productInfo.addElement(new Object[]{new ToolTipString("infoControllerPartNumber"), vpdInfo.getPartNumber()});
      }

      // location information
      if (!architecture.equals("ia64"))
      {
        int physicalSlot = getPhysicalSlot();
        // Here 255 is the only value treated as unknown, and it adds no slot row at all rather
        // than an unknown row.
        if (!(physicalSlot == 255)) // 255 = slot unknown
        {
          locationInfo.addElement(new Object[]{new ToolTipString("infoControllerSlot"), String.valueOf(physicalSlot)});
        }
      }

      // battery
      if (supports(1) || supports(17))
      {
        // Battery rows are shown when code 1 or 17 is supported. For an installed battery, error
        // code 0 is healthy, 16 asks for replacement (with the BBC wording when code 17 is
        // supported), 26 to 28 ask for replacement, and anything else is shown as defective.
        // Without an installed battery, only code 30 gives a warning.
        if (this.batteryCacheInstalled)
        {
          if (this.batteryCacheErrorCode == 0)
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), JCRMUtil.getNLSString("infoControllerInstalled")});
            // Temperature and charge are shown only for a healthy installed battery; for example,
            // a charge of 85 is formatted by the numberPercent message with 85 as its argument.
            if (supports(30) && batteryInfo != null)
            {
              if (batteryInfo.isTemperatureAbnormal())
                statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryTemp"), new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"), 2)});
              else
                statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryTemp"), JCRMUtil.getNLSString("infoTempNormal")});
              Object[] args = {new Integer(batteryInfo.getPercentCharged())};
              statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBatteryCharge"), JCRMUtil.makeNLSString("numberPercent", args)});
            }
          }
          else if (this.batteryCacheErrorCode == 16)
          {
            if (supports(17))
            {
              statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), new StatusString(JCRMUtil.getNLSString("infoControllerReplaceBBC"), 2)});
            }
            else
            {
              statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), new StatusString(JCRMUtil.getNLSString("infoControllerReplace"), 2)});
            }
          }
          else if (this.batteryCacheErrorCode == 26
                   || this.batteryCacheErrorCode == 27
                   || this.batteryCacheErrorCode == 28)
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), new StatusString(JCRMUtil.getNLSString("infoControllerReplace"), 2)});
          }
          else
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), new StatusString(JCRMUtil.getNLSString("infoControllerDefective"), 2)});
          }
        }
        else
        {
          if (this.batteryCacheErrorCode == 30)
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), new StatusString(JCRMUtil.getNLSString("infoControllerReplaceBBC"), 2)});
          }
          else
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerBattery"), JCRMUtil.getNLSString("infoControllerNotInst")});
          }
        }
        // The cache size row appears only when the size is above 0; for example, 256 becomes
        // "256", a space and the localized megabyte unit. An adapter read from a stream without
        // the field shows no row.
        if (this.getBatteryCacheSize() > 0)
        {
          statusInfo.addElement(new Object[]{new ToolTipString("infoControllerCacheSize"), String.valueOf(this.getBatteryCacheSize()) + ' ' + JCRMUtil.getNLSString("megaBytes")});
        }
      }

      // Adaptive mode is shown only when code 7 is both supported and enabled. Otherwise the row
      // reports plain read-ahead from setting 104, so the adaptive flag alone does not change this
      // row.
      if (supports(7) && hasEnabled(7))
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerReadAhead"), JCRMUtil.getNLSString("infoControllerAdaptive")});
      }
      else
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerReadAhead"), hasEnabled(104) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
      }
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerSUS"), String.valueOf(this.stripeUnitSize) + ' ' + JCRMUtil.getNLSString("kiloBytes")});
      // Translates rebuildRateKey, so an unmapped rate shows whatever text the "error" key
      // resolves to.
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerRBLRate"), JCRMUtil.getNLSString(this.rebuildRateKey)});
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerHSR"), hasEnabled(101) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
      if (supports(59))
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerCopyBack"), hasEnabled(59) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
      }
      if (supports(2))
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerDataScrub"), hasEnabled(2) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
      }
      if (supports(3))
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerAutoSync"), hasEnabled(3) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
      }
      if (supports(4))
      {
        statusInfo.addElement(new Object[]{new ToolTipString("infoControllerCluster"), hasEnabled(4) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});
        // Host and partner IDs appear only when clustering is both supported and enabled, and each
        // one only when it is non-empty.
        if (hasEnabled(4))
        {
          if (!this.hostID.equals(""))
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerHostId"), this.hostID});
          }
          if (!this.clusterPartnerID.equals(""))
          {
            statusInfo.addElement(new Object[]{new ToolTipString("infoControllerPartnerId"), this.clusterPartnerID});
          }
        }
      }
      statusInfo.addElement(new Object[]{new ToolTipString("infoControllerUnattend"), hasEnabled(103) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")});

      statusInfo.addElement(new Object[]{new ToolTipString("infoBIOSCompatMode"), hasEnabled(102) ? JCRMUtil.getNLSString("infoBIOSLimited") : JCRMUtil.getNLSString("infoBIOSExtended")});

      // Configuration counts are left out for mode 3, so that group stays empty for such an
      // adapter.
      if (!(getAdapterMode() == 3)) // standby adapter
      {
        riseInfo.addElement(new Object[]{new ToolTipString("infoControllerArrays"), String.valueOf(getArrayCount())});
        riseInfo.addElement(new Object[]{new ToolTipString("infoControllerLogDrives"), String.valueOf(getLogicalDriveCount())});
        riseInfo.addElement(new Object[]{new ToolTipString("infoControllerHotSpares"), String.valueOf(getHotSpareDriveCount())});
        riseInfo.addElement(new Object[]{new ToolTipString("infoControllerReadys"), String.valueOf(getReadyDriveCount())});
      }
    }
    return propertySet;
  }

  /**
   * Returns the override when one is set. Otherwise the label is chosen first by status, with -5
   * checked before the switch, and then by adapter mode; modes 2 and 3 pass pairCount as a second
   * argument. For example, status 0, mode 2 and pairCount 1 give the "treeControllerActive"
   * message with the display ID and 1.
   */
  public String getDisplayName()
  {
    if (displayName != null) return displayName;

    if (getStatus() == -5) // bad configuration
    {
      Object[] args = {getDisplayID()};
      return JCRMUtil.makeNLSString("treeControllerBadConfig", args);
    }

    switch (getStatus())
    {
        case 0:
        {
          if (adapterMode == 1) // run on server adapter
          {
            Object[] args = {getDisplayID()};
            // Only mode 1 tells unconfigured adapters apart, using isConfigured, which also counts
            // clustering as configured.
            if (!isConfigured())
            {
              return JCRMUtil.makeNLSString("treeControllerNotConfig", args);
            }
            else
            {
              return JCRMUtil.makeNLSString("treeController", args);
            }
          }
          else if (adapterMode == 2) // active adapter of a pair
          {
            Object[] args = {getDisplayID(), new Integer(pairCount)};
            return JCRMUtil.makeNLSString("treeControllerActive", args);
          }
          else if (adapterMode == 3) // remote partner, monitored by clustering
          {
            Object[] args = {getDisplayID(), new Integer(pairCount)};
            return JCRMUtil.makeNLSString("treeControllerStandby", args);
          }
        }
        case 1:
        {
          if (adapterMode == 1) // run on server adapter
          {
            Object[] args = {getDisplayID()};
            return JCRMUtil.makeNLSString("treeControllerNotRespond", args);
          }
          else if (adapterMode == 2) // active adapter of a pair
          {
            Object[] args = {getDisplayID(), new Integer(pairCount)};
            return JCRMUtil.makeNLSString("treeControllerActiveNotRespond", args);
          }
          else if (adapterMode == 3) // remote partner, monitored by clustering
          {
            Object[] args = {getDisplayID(), new Integer(pairCount)};
            return JCRMUtil.makeNLSString("treeControllerStandbyNotRespond", args);
          }
        }
      }
    // Any status other than -5, 0 or 1 yields an empty label.
    return ""; // should never get here
  }

  public final void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /**
   * Ignores status and mode and always returns the plain "treeController" message with the display
   * ID, even for a bad configuration.
   */
  public String getShortDisplayName()
  {
    Object[] args = {getDisplayID()};
    return JCRMUtil.makeNLSString("treeController", args);
  }

  public String getDisplayIconFilename()
  {
    // Look-and-feel 2 uses its own pair of icons, ignores the overall status and tells only mode 3
    // apart.
    if (getLookAndFeel() == 2)
    {
      return (getAdapterMode() == 3) ? "ibis/icon-controller-standby.gif" : "ibis/icon-controller.gif";
    }

    // Otherwise, overall status 1 picks the normal or the mode-3 icon, 2 and 3 pick their own
    // icons, and any other value falls back to the normal icon.
    switch (getOverallStatus())
    {
    case 1:
      return ((getAdapterMode() != 3) ? "s_adapt1.gif" : "s_adapt4.gif");
    case 2:
      return "s_adapt2.gif";
    case 3:
      return "s_adapt3.gif";
    default:
      return "s_adapt1.gif";
    }
  }

    /**
     * Starts from the superclass result and can raise a status of 1 to 2 for a battery error, a
     * versionMatching of 1 or an abnormal battery temperature; a status already above 1 is left
     * alone. Status -5 then forces 3 regardless of what came before.
     */
    public void updateOverallStatus(boolean isValid)
  {
    super.updateOverallStatus(isValid);

    // Any non-zero error code on an installed battery counts here, including 16 and 26 to 28.
    if (getOverallStatus() == 1 && this.batteryCacheInstalled &&
       this.batteryCacheErrorCode != 0)
    {
      setOverallStatus(2);
    }

    if (getOverallStatus() == 1 && getVersionMatching() == 1)
    {
        setOverallStatus(2);
    }

    if (getOverallStatus() == 1 && supports(30) && batteryInfo != null && batteryInfo.isTemperatureAbnormal())
    {
      setOverallStatus(2);
    }

    // This check runs last so that the bad-configuration level 3 overrides the warnings set above.
    if (getStatus() == -5)  // bad configuration
    {
      setOverallStatus(3);
    }
  }

  public String getHelpContext()
  {
    return "helpServeRaidAdapter";
  }

  public int getVersionMatching() { return this.versionMatching; }

  /**
   * Converts this object to an XML string.
   *
   * @param includeHeader if true add an <?xml?> header tag
   * @param includeChildren if true include children recursively
   * @return XML string
   */
  public String toXML(boolean includeHeader, boolean includeChildren)
  {
    StringBuffer xmlString = new StringBuffer();
    if (includeHeader)
    {
      xmlString.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
    }
    xmlString.append("<ADAPTER>").append(SEP);
    // Only child elements are written; no adapter setting appears as an attribute or element.
    // Children are written recursively without headers, each followed by SEP, so with
    // includeChildren false the result is just the opening and closing ADAPTER tags.
    if (includeChildren)
    {
      for (Enumeration e = enumerateChildren(); e.hasMoreElements(); )
      {
        RaidObject child = (RaidObject)e.nextElement();
        xmlString.append(child.toXML(false, true)).append(SEP);
      }
    }
    xmlString.append("</ADAPTER>").append(SEP);
    return xmlString.toString();
  }

  /**
   * Builds a new adapter by feeding the current getter and hasEnabled values back through the
   * constructor. rebuildRate is passed rather than rebuildRateKey, so the clone recomputes its
   * key. features, progress, VPD and battery objects are passed by reference and shared with the
   * clone. pairCount, the LD tables and displayName are not carried over.
   */
  public RaidObject emptyClone()
  {
    RaidObject clone = new ServeRaidAdapter(getRaidSystem(), getAdapterType(),
                                           getID(), getStatus(), getBIOSVersion(),
                                           getFirmwareVersion(), getDriverVersion(),
                                           getPhysicalSlot(),
                                           isBatteryCacheInstalled(),
                                           getBatteryCacheSize(),
                                           getBatteryCacheErrorCode(),
                                           hasEnabled(104),
                                           hasEnabled(7),
                                           getStripeUnitSize(), rebuildRate,
                                           hasEnabled(101),
                                           hasEnabled(59),
                                           hasEnabled(2),
                                           hasEnabled(3),
                                           hasEnabled(4),
                                           hasEnabled(102),
                                           hasEnabled(103),
                                           getHostID(),
                                           getClusterPartnerID(),
                                           getBBCSerialNumber(),
                                           getBBCSerialNumberConfig(),
                                           features, getInitiatorIDs(),
                                           getAdapterMode(),
                                           getProgress(), getLimits(), getVersionMatching(), getVPDInfo(), getExtendedBatteryInfo());
    clone.remove(getArraysContainer());
    clone.remove(getLogicalDrivesContainer());
    clone.remove(getHotSpareDrivesContainer());
    clone.remove(getPhysicalDrivesContainer());
    return clone;
  }

  /**
   * Returns false when the other object is not equal to this one. Otherwise it compares settings
   * one by one and returns true at the first difference. The comparison uses rebuildRateKey rather
   * than rebuildRate, adds the array and logical-drive counts, and leaves out battery-cache state,
   * versions, VPD data and adapter mode.
   */
  public boolean hasChangesRelativeTo(RaidObject another)
  {
    if (!another.equals(this))
      return false;

    // The cast assumes that equals only holds between ServeRaidAdapter objects.
    ServeRaidAdapter other = (ServeRaidAdapter) another;
    if (this.readAhead != other.readAhead)
      return true;
    if (this.adaptiveReadAhead != other.adaptiveReadAhead)
      return true;
    if (this.stripeUnitSize != other.stripeUnitSize)
      return true;
    if (!this.rebuildRateKey.equals(other.rebuildRateKey))
      return true;
    if (this.hotSwapRebuild != other.hotSwapRebuild)
      return true;
    if (this.copyBack != other.copyBack)
      return true;
    if (this.dataScrubbing != other.dataScrubbing)
      return true;
    if (this.autoSynchronization != other.autoSynchronization)
      return true;
    if (this.clustering != other.clustering)
      return true;
    if (this.limitedBIOSCompatibility != other.limitedBIOSCompatibility)
      return true;
    if (this.unattended != other.unattended)
      return true;
    if (!this.hostID.equals(other.hostID))
      return true;
    if (!this.clusterPartnerID.equals(other.clusterPartnerID))
      return true;
    // Battery information is compared only when this adapter has some; if this side is null, any
    // value on the other side is ignored.
    if (this.batteryInfo != null && !this.batteryInfo.equals(other.getExtendedBatteryInfo()))
      return true;
    if (this.getArrayCount() != other.getArrayCount())
      return true;
    if (this.getLogicalDriveCount() != other.getLogicalDriveCount())
      return true;

    return false;
  }

  /**
   * Fills the controller instance from the current state: status 0 gives the localized OK text and
   * anything else the non-recoverable text. CacheReadPolicy is 3 when setting 7 is enabled, else 2
   * when setting 104 is enabled, else 1; unlike the property sheet, this does not require code 7
   * support. The first four properties must match the keys in getCIMObjectPath.
   */
  public CIMInstance createCIMInstance(CIMInstance instance) throws CIMException
  {
    // CIM CreationClassName (string)
    instance.setProperty("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
    // System CreationClassName (string)
    instance.setProperty("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
    // System Name (string)
    instance.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
    // CIM DeviceID (string)
    instance.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + this.getAdapter().getDisplayID())));
    // Description (string)
    instance.setProperty("Description", new CIMValue(new String(JCRMUtil.getNLSString(this.getAdapterTypeKey()))));
    // Name (string)
    instance.setProperty("Name", new CIMValue(new String("IBM ServeRAID Controller")));
    // Controller ID (string)
    instance.setProperty("ControllerID", new CIMValue(new String(getDisplayID())));
    // ServeRaid status (string)
    if (this.getStatus() == 0)
    {
      instance.setProperty("Status", new CIMValue(new String(JCRMUtil.getNLSString("cimOK"))));
    }
    else
    {
      instance.setProperty("Status", new CIMValue(new String(JCRMUtil.getNLSString("cimNonRecover"))));
    }
    // stripe size (uint32)
    instance.setProperty("StripeSize", new CIMValue(new UnsignedInt32(this.getStripeUnitSize())));
    // rebuild rate (uint16)
    instance.setProperty("RebuildRate", new CIMValue(new UnsignedInt16(this.getRebuildRate())));
    // hot swap rebuild (boolean)
    instance.setProperty("HotSwapRebuild", new CIMValue(new Boolean(hasEnabled(101))));
    // DataScrubbing (boolean)
    instance.setProperty("DataScrubbing", new CIMValue(new Boolean(hasEnabled(2))));
    // Auto Synchronization (boolean)
    instance.setProperty("AutoSynchronization", new CIMValue(new Boolean(hasEnabled(3))));
    // server clustering (boolean)
    instance.setProperty("Clustering", new CIMValue(new Boolean(hasEnabled(4))));
    // unattended mode (boolean)
    instance.setProperty("UnattendedMode", new CIMValue( new Boolean(hasEnabled(103))) );
    // BIOS compatibility mode (uint16)
    int val = (this.hasEnabled(102) ? 1 : 0);
    instance.setProperty("BIOSCompatibilityMapping", new CIMValue( new UnsignedInt16(val)) );
    // read-ahead cache mode (unit16)
    if (this.hasEnabled(7))
      instance.setProperty("CacheReadPolicy", new CIMValue( new UnsignedInt16(3)) );
    else if (this.hasEnabled(104))
      instance.setProperty("CacheReadPolicy", new CIMValue( new UnsignedInt16(2)) );
    else
      instance.setProperty("CacheReadPolicy", new CIMValue( new UnsignedInt16(1)) );
    // battery cache status (uint16)
    if (supports(1) || supports(17))
    {
      // CacheBatteryStatus is 1 without support for code 1 or 17, 2 when no battery is installed,
      // 3 for error code 0, 4 for codes 16 and 26 to 28, and 5 otherwise. An uninstalled battery
      // with code 30 still maps to 2.
      if (this.batteryCacheInstalled)
      {
        if (this.batteryCacheErrorCode == 0)
        {
          instance.setProperty("CacheBatteryStatus", new CIMValue( new UnsignedInt16(3)) );
        }
        else if (this.batteryCacheErrorCode == 16
                 || this.batteryCacheErrorCode == 26
                 || this.batteryCacheErrorCode == 27
                 || this.batteryCacheErrorCode == 28)
        {
          instance.setProperty("CacheBatteryStatus", new CIMValue( new UnsignedInt16(4)) );
        }
        else
        {
          instance.setProperty("CacheBatteryStatus", new CIMValue( new UnsignedInt16(5)) );
        }
      }
      else
      {
        instance.setProperty("CacheBatteryStatus", new CIMValue( new UnsignedInt16(2)) );
      }
    }
    else
    {
      // no battery-backup-cache support
      instance.setProperty("CacheBatteryStatus", new CIMValue( new UnsignedInt16(1)) );
    }
    // BIOS version (string)
    instance.setProperty("BIOSVersion", new CIMValue(this.getBIOSVersion()));
    // Firmware version (string)
    instance.setProperty("FirmwareVersion", new CIMValue(this.getFirmwareVersion()));
    // DriverVersion (string)
    instance.setProperty("DriverVersion", new CIMValue(this.getDriverVersion()));
    // Manufacturer (string)
    instance.setProperty("Manufacturer", new CIMValue(new String(JCRMUtil.getNLSString("cimManufacturer"))));
    // Model (string)
    instance.setProperty("Model", new CIMValue(new String(JCRMUtil.getNLSString(this.getAdapterTypeKey()))));
    // Slot (uint16)
    instance.setProperty("Slot", new CIMValue(new UnsignedInt16(this.getPhysicalSlot())));
    // ProtocolSupported (uint16) (SCSI)
    instance.setProperty("ProtocolSupported", new CIMValue(new UnsignedInt16(9)));
    // MaxNumControlled (uint32) A.K.A. max number of possible initiator IDs
    instance.setProperty("MaxNumberControlled", new CIMValue( new UnsignedInt32(this.getChannelCount()*(this.getLimit(5)+1))) );
    // InitiatorIDs (string), comma separated list of the channels' initiator IDs
    String initiatorIDs = new String();
    // MaxNumberControlled above is channels times (limit 5 + 1), for example 2 × (15 + 1) = 32.
    // This loop joins each channel's initiator ID in enumeration order with commas and no trailing
    // comma, giving "7,7" for two channels that both use 7 and an empty string when there are no
    // channels.
    for (Enumeration e = enumerateChannels(); e.hasMoreElements();)
    {
      SCSIChannel ch = (SCSIChannel)e.nextElement();
      initiatorIDs = initiatorIDs + ch.getInitiatorID();
      if (e.hasMoreElements())
        initiatorIDs = initiatorIDs + ",";
    }
    instance.setProperty("InitiatorIDs", new CIMValue( initiatorIDs ));
    // FRU (string)
    instance.setProperty("FRU", new CIMValue(String.valueOf(this.vpdInfo.getFRU())));
    // Advanced options
    instance.setProperty("VersionMatching", new CIMValue(new UnsignedInt16(this.getVersionMatching())));
    // Every VPD getter here is called without a null check, unlike batteryInfo below, so VPD data
    // must be present.
    instance.setProperty("BatteryFRU", new CIMValue(String.valueOf(vpdInfo.getBatteryFRU())));
    instance.setProperty("SerialNumber", new CIMValue(String.valueOf(vpdInfo.getSerialNumber())));
    instance.setProperty("PartNumber", new CIMValue(String.valueOf(vpdInfo.getPartNumber())));
    // batteryInfo may be null; the battery properties are then left unset.
    if (batteryInfo != null) {
      // Temperature is reported as 1 when abnormal and 0 otherwise, without the code 30 check the
      // property sheet applies.
      if (batteryInfo.isTemperatureAbnormal()) {
        instance.setProperty("BatteryTemperature", new CIMValue(new UnsignedInt16(1)));
      } else {
        instance.setProperty("BatteryTemperature", new CIMValue(new UnsignedInt16(0)));
      }
      instance.setProperty("BatteryPercentCharge", new CIMValue(new UnsignedInt16(batteryInfo.getPercentCharged())));
    }
    
    return instance;
  }
  
  /*
   * Fills the instance with the controller properties used for the SNMP view.
   */  
  public CIMInstance createCIMSNMPInstance(CIMInstance instance) throws CIMException {
      // controller ID (uint32)
      instance.setProperty("ControllerID", new CIMValue(new UnsignedInt32(Integer.parseInt(this.getDisplayID()))));
      
      // stripe size (uint32)
      instance.setProperty("StripeSize", new CIMValue(new UnsignedInt32(this.getStripeUnitSize())));
      
      // rebuild rate
      instance.setProperty("RebuildRate", new CIMValue(JCRMUtil.getNLSString(this.rebuildRateKey)));
      
      
      // BIOS version (string)
      instance.setProperty("BIOSVersion", new CIMValue(this.getBIOSVersion()));
      
      // Firmware version (string)
      instance.setProperty("FirmwareVersion", new CIMValue(this.getFirmwareVersion()));

      // CIM Manufacturer (string)
      instance.setProperty("VendorName", new CIMValue(new String(JCRMUtil.getNLSString("cimManufacturer"))));
      
      // ServeRaid model type
      instance.setProperty("Model", new CIMValue(new String(JCRMUtil.getNLSString(this.getAdapterTypeKey()))));
      
      // Slot (uint32)
      instance.setProperty("SlotNumber", new CIMValue(new UnsignedInt32(this.getPhysicalSlot())));
      
      // CIM Status
      if (this.getStatus() == 0)
          instance.setProperty("GeneralStatus", new CIMValue(new UnsignedInt16(1)));
      else
          instance.setProperty("GeneralStatus", new CIMValue(new UnsignedInt16(2)));
      
      // # of max supported channels
      instance.setProperty("MaxChannels", new CIMValue(new UnsignedInt32(this.getChannelCount())));
      
      // max # of logical device supported
      instance.setProperty("MaxLogicalDrives", new CIMValue(new UnsignedInt32(this.getLimit(1))));
      
      // max # of physical device
      instance.setProperty("MaxPhysicalDevices", new CIMValue(new UnsignedInt32(this.getLimit(5) * this.getChannelCount())));
      
      
      // begin counting up channels/logical devices/physical devices
      int channelCnt[] = new int[this.getChannelCount()];
      // The ControllerID property above parses the display ID as a decimal int, so a non-numeric
      // ID throws NumberFormatException before anything is counted. The counters are indexed by
      // channel ID, so each counted device's channel ID must lie between 0 and getChannelCount() -
      // 1.
      for (int i = 0; i < channelCnt.length; i++)
          channelCnt[i] = 0;
      int numChannels = 0;
      int numLDs = 0;
      int numPhysicalDevices = 0;
      
      // Devices in state 0 are skipped. For example, three devices on channel 0 and one on channel
      // 1 in non-zero states, plus one in state 0, give 4 physical devices and 2 channels in use.
      Enumeration devices = this.getPhysicalDeviceCollection(null).elements();
      while (devices.hasMoreElements())
      {
          PhysicalDevice device = (PhysicalDevice)(devices.nextElement());
          if (device.getState() != 0)
          {
              channelCnt[device.getChannel().getID()]++;
              numPhysicalDevices++;
          }
      }
      
      // channel count
      for (int i = 0; i < channelCnt.length; i++)
          if (channelCnt[i] > 0)
              numChannels++;
      
      // begin counting up logical devices
      Enumeration logicalDrives = this.getLogicalDriveCollection(null).elements();
      // Logical drives are counted the same way, skipping those in state 0.
      while (logicalDrives.hasMoreElements())
      {
          LogicalDrive element = (LogicalDrive)(logicalDrives.nextElement());
          if (element.getState() != 0)
          {
            numLDs++;
          }
      }
      
      // # of channels currently with configured device(s)
      instance.setProperty("NumChannels", new CIMValue(new UnsignedInt32(numChannels)));
      
      // total # of configured logical devices
      instance.setProperty("NumLogicalDrives", new CIMValue(new UnsignedInt32(numLDs)));
      
      // total # of physical devices
      instance.setProperty("NumPhysicalDevices", new CIMValue(new UnsignedInt32(numPhysicalDevices)));
      
      
      // All three counts reflect the device collections at the time of the call; nothing is
      // cached.
      return instance;
  }

  /**
   * Builds the BIOS software-element instance. Name, SoftwareElementState, SoftwareElementID,
   * TargetOperatingSystem and Version must keep the values that createAssociatedBIOSAssociation
   * puts into its object path keys, or the association will name an instance that does not exist.
   */
  public CIMInstance createCIMBIOSInstance(CIMInstance instance) throws CIMException
  {
    // Name :  ServeRAID BIOS # (string)
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidBIOS") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    instance.setProperty("SoftwareElementState", new CIMValue( new UnsignedInt16(3)) );
    // SoftwareELement ID (string)
    instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    instance.setProperty("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    instance.setProperty("Version", new CIMValue(this.getBIOSVersion()));
    // Manufacturer (string)
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimManufacturer")));
    // BuildNumber (string) since we don't have build info, assume its third section of the BIOS version string
    String tmpS = "";
    try
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer(this.getBIOSVersion(), ".");
      st.nextToken();
      st.nextToken();
      // BuildNumber is the third dot-separated token; for example, "4.84.01" gives "01". A version
      // with fewer than three tokens, including an empty one, leaves it empty, and any tokens
      // after the third are dropped.
      tmpS = st.nextToken();
    }
    catch (java.util.NoSuchElementException e)
    {
      // just let the buildnumber be empty
    }
    instance.setProperty("BuildNumber", new CIMValue(tmpS));
    // Description (string)
    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIBMServeRaidBIOSDesc")));
    // Primary BIOS (boolean)
    instance.setProperty("PrimaryBIOS", new CIMValue( new Boolean(false)) );

      return instance;
  }

  /**
   * Same layout as the BIOS instance, using the firmware text and version, and also setting
   * PrimaryBIOS to false. Its key values must stay in step with
   * createAssociatedFirmwareAssociation.
   */
  public CIMInstance createCIMFirmwareInstance(CIMInstance instance) throws CIMException
  {
    // Name :  ServeRAID Firmware (string)
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidFirmware") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    instance.setProperty("SoftwareElementState", new CIMValue( new UnsignedInt16(3)) );
    // SoftwareELement ID (string)
    instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    instance.setProperty("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    instance.setProperty("Version", new CIMValue(this.getFirmwareVersion()));
    // Manufacturer (string)
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimManufacturer")));
    // BuildNumber (string) since we don't have build info, assume its third section of the Firmware version string
    String tmpS = "";
    try
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer(this.getFirmwareVersion(), ".");
      st.nextToken();
      st.nextToken();
      tmpS = st.nextToken();
    }
    catch (java.util.NoSuchElementException e)
    {
      // just let the buildnumber be empty
    }
    instance.setProperty("BuildNumber", new CIMValue(tmpS));
    // Description (string)
    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIBMServeRaidFirmwareDesc")));
    // Primary BIOS (boolean)
    instance.setProperty("PrimaryBIOS", new CIMValue( new Boolean(false)) );

    return instance;
  }

  /**
   * Driver variant of the same layout; unlike the BIOS and firmware builders, it sets no
   * PrimaryBIOS property. Its keys must match createAssociatedDriverAssociation.
   */
  public CIMInstance createCIMDriverInstance(CIMInstance instance) throws CIMException
  {
    // Name :  ServeRAID Driver (string)
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidDriver") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    instance.setProperty("SoftwareElementState", new CIMValue( new UnsignedInt16(3)) );
    // SoftwareELement ID (string)
    instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    instance.setProperty("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    instance.setProperty("Version", new CIMValue(this.getDriverVersion()));
    // Manufacturer (string)
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimManufacturer")));
    // BuildNumber (string) since we don't have build info, assume its third section of the Driver version string
    String tmpS = "";
    try
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer(this.getDriverVersion(), ".");
      st.nextToken();
      st.nextToken();
      tmpS = st.nextToken();
    }
    catch (java.util.NoSuchElementException e)
    {
      // just let the buildnumber be empty
    }
    instance.setProperty("BuildNumber", new CIMValue(tmpS));
    // Description (string)
    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIBMServeRaidDriverDesc")));

    return instance;
  }

  /**
   * Links the firmware element, as Antecedent, to this controller, as Dependent. The path keys are
   * rebuilt from the same values createCIMFirmwareInstance uses rather than read from an existing
   * instance.
   */
  public CIMInstance createAssociatedFirmwareAssociation(CIMInstance instance) throws CIMException {
    // Object path for IBMPSG_ServeRAIDFirmware
    CIMObjectPath firmwarePath = new CIMObjectPath(ServeRaidAdapter.CIM_FIRMWARE_CREATION_CLASS_NAME);
    // Name :  ServeRAID Firmware (string)
    firmwarePath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidFirmware") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    firmwarePath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    // SoftwareELement ID (string)
    firmwarePath.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    firmwarePath.addKey("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    firmwarePath.addKey("Version", new CIMValue(this.getFirmwareVersion()));

    // Association object is the Antecedant
    instance.setProperty("Antecedent", new CIMValue(firmwarePath));
    // Object path for Controller
    instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));    
    
    return instance;
  }
  
  /**
   * BIOS counterpart of the firmware association, with keys mirroring createCIMBIOSInstance.
   */
  public CIMInstance createAssociatedBIOSAssociation(CIMInstance instance) throws CIMException {
    // Object path for IBMPSG_ServeRAIDBIOS
    CIMObjectPath biosPath = new CIMObjectPath(ServeRaidAdapter.CIM_BIOS_CREATION_CLASS_NAME);
    // Name :  ServeRAID BIOS # (string)
    biosPath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidBIOS") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    biosPath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    // SoftwareELement ID (string)
    biosPath.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    biosPath.addKey("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    biosPath.addKey("Version", new CIMValue(this.getBIOSVersion()));
    
    // Association object is the Antecedant
    instance.setProperty("Antecedent", new CIMValue(biosPath));
    // Object path for Controller
    instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));    
    
    return instance;
  }  
  /**
   * Driver counterpart of the firmware association, with keys mirroring createCIMDriverInstance.
   */
  public CIMInstance createAssociatedDriverAssociation(CIMInstance instance) throws CIMException {
    // Object path for IBMPSG_ServeRAIDDriver
    CIMObjectPath driverPath = new CIMObjectPath(ServeRaidAdapter.CIM_DRIVER_CREATION_CLASS_NAME);
    // Name :  ServeRAID Driver # (string)
    driverPath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIBMServeRaidDriver") + " " + this.getDisplayID())));
    // Softelement state (uint16)
    driverPath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    // SoftwareELement ID (string)
    driverPath.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
    // Target OS (uint16)
    driverPath.addKey("TargetOperatingSystem", new CIMValue( new UnsignedInt16(63)) );
    // Version (string)
    driverPath.addKey("Version", new CIMValue(this.getDriverVersion()));
    
    // Association object is the Antecedant
    instance.setProperty("Antecedent", new CIMValue(driverPath));
    // Object path for Controller
    instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));   
    
    return instance;
  }    
  
  /**
   * The key properties repeat the first four properties that createCIMInstance sets, including the
   * host name and the DeviceID built from the display ID, so changing one requires changing the
   * other.
   */
  public CIMObjectPath getCIMObjectPath()
  {
    CIMObjectPath thisPath = new CIMObjectPath(ServeRaidAdapter.CIM_CREATION_CLASS_NAME);
    // CIM CreationClassName (string)
    thisPath.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
    // System CreationClassName (string)
    thisPath.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
    // System Name (string)
    thisPath.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
    // CIM DeviceID (string)
    thisPath.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + this.getAdapter().getDisplayID())));
   
    return thisPath;
  }

  /**
   * Maps the device ID from features to a chip name used in the property sheet. IDs 32784 and
   * 32799 give the same name, and any ID not listed gives the localized unknown text.
   */
  private String getDevice(int deviceID)
  {
    switch(deviceID)
    {
       case 32:
          return "LSI53C1020";
       case 48:
          return "LSI53C1030";
       case 32783:
          return "AIC-7901";
       case 32784:
          return "AIC-7902";
       case 32799:
          return "AIC-7902";
       default:
          return JCRMUtil.getNLSString("unknown");
    }
  }
}
