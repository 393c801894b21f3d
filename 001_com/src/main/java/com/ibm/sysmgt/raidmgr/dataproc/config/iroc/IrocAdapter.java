package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.IrocAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Denotes a physical iROC Adapter/Controller.
 */
public class IrocAdapter extends Adapter implements IrocRaidObjectIntf
{
  /**
   * Class ID used for serialization.
   */
  static final long serialVersionUID = -1408254653532714722L;

  /** The CIM instance class name. */
  public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_IROCController";

  /** The CIM snmp instance class name. */
  public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";
  
  /** The CIM BIOS SoftwareElement class name. */
  public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_IROCBIOS";

  /** The CIM Firmware SoftwareElement class name. */
  public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_IROCFirmware";

  /** The CIM Driver SoftwareElement class name. */
  public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_IROCDriver";

  /** 
   * Whether this iRoc adapter is in unattended mode or not.
   */
  private boolean unattended;

  /** 
   * Adapter type key.
   */
  private String adapterTypeKey;

  /**
   * iRoc adapter-specific features.
   */
  private IrocAdapterFeatures features;

  private InitiatorIDs initiatorIDs;

  /**
   * Container for background progress.
   */
  private Progress progress;

  /**
   * Adapter's PCI Device ID.
   */
  private int pciDeviceID;

  /**
   * Logical drive path.
   */
  private String ldPath;

  /**
   * Overriding display name, or null to build it from the adapter state.
   */
  private String displayName = null;

  /**
   * Creates a iRoc adapter.
   * @param _system RAID system containing this iRoc adapter.
   * @param _adapterType adapter type.
   * @param _id ID of the device.
   * @param _status status of the device.
   * @param _bios BIOS version.
   * @param _firmware firmware version.
   * @param _driver driver version.
   * @param _physicalSlot physical slot in the host.
   * @param _unattended whether unattended mode is enabled.
   * @param _features adapter-specific features.
   * @param _initiatorIDs ID assigned to the adapter on each of its SCSI channels.
   * @param _progress container for background progress
   * @param _limits hardware limits.
   * @param _pciDeviceID adapter's PCI device ID.
   * @param _ldPath logical drive path.
   */
  public IrocAdapter(RaidSystem _system, int _adapterType, int _id, int _status, String _bios, String _firmware, String _driver,
                     int _physicalSlot, boolean _unattended, IrocAdapterFeatures _features, InitiatorIDs _initiatorIDs, Progress _progress,
                     AdapterLimits _limits, int _pciDeviceID, String _ldPath)
  {
    super(_system, _adapterType, _id, _status, _bios, _firmware, _driver, _physicalSlot, _limits);
    unattended = _unattended;
    initiatorIDs = _initiatorIDs;
    progress = _progress;
    features = _features;
    pciDeviceID = _pciDeviceID;
    ldPath = _ldPath;
    // Only adapter type 512 has a specific key. Every other type gets a generic unknown key, which
    // is used for display, the CIM model and toString.
    switch (_adapterType)
    {
      case 512: adapterTypeKey = "infoControllerIROC"; break;
      default: adapterTypeKey = "infoControllerWelralinUnknown"; break;
    }
    // Each adapter creates its own four containers. emptyClone depends on these being added here
    // so that it can remove them.
    setArraysContainer(new IrocArrays(this));
    setLogicalDrivesContainer(new IrocLogicalDrives(this));
    setHotSpareDrivesContainer(new IrocHotSpareDrives(this));
    setPhysicalDrivesContainer(new IrocPhysicalDrives(this));
  }

  public String getLDPath()
  {
    return this.ldPath;
  }

  /**
   * Sets the set of features for this iRoc adapter.
   */
  public final void setFeatures(IrocAdapterFeatures newFeatures)
  {
    // The new features take effect on the next supports() call. Cached actions are not rebuilt.
    features = newFeatures;
  }

  /**
   * Gets adapter type key.
   * @return adapter type key.
   */
  public final String getAdapterTypeKey()
  {
    return adapterTypeKey;
  }

  /**
   * States whether the device supports different RAID features, such as different RAID levels, etc.
   * @return whether device supports the feature.
   * @param key key into particular RAID feature.
   */
  public boolean supports(int key)
  {
    // Keys not listed here report false. Some answers depend on the features object, which must be
    // non-null when those keys are queried.
    boolean result = false;
    switch (key)
    {
      case 1: result = false; break;
      case 2: result = false; break;
      case 4: result = false; break;
      case 5: result = false; break;
      case 6: result = false; break;
      case 7: result = false; break;
      case 8: result = features.raid0 > 0; break;
      case 9: result = features.raid1 > 0; break;
      case 10: result = false; break;
      case 11: result = false; break;
      case 12: result = false; break;
      case 13: result = true; break;
      case 14: result = false; break;
      case 15: result = false; break;
      case 16: result = false; break;
      case 17: result = false; break;
      case 18: result = true; break;
      case 19: result = false; break;
      case 20: result = features.raid10 > 0; break;
      case 21: result = false; break;
      case 22: result = false; break;
      case 24: result = features.ultra160scsi > 0; break;
      case 25: result = false; break;
      case 26: result = false; break;
      case 27: result = false; break;
      case 28: result = features.ultra320scsi > 0; break;
      case 29: result = false; break;
      case 31: result = false; break;
      case 32: result = false; break;
      case 33: result = true; break;
      case 34: result = false; break;
      case 35: result = true; break;
      case 36: result = true; break;
      case 37: result = true; break;
      case 38: result = true; break;
      case 39: result = false; break;
      case 43: result = true; break;
      case 48: result = true; break;
      case 49: result = true; break;
      case 50: result = false; break;
      case 51: result = true; break;
      case 52: result = true; break;
      case 105: result = true; break;
      case 106: result = true; break;
      case 107: result = false; break;
      case 110: result = false; break;
      // This key depends on a hardware limit rather than on features, so it changes if
      // setLimits-style updates change limit 12.
      case 111: result = getLimit(12) > 0; break;
      case 112: result = false; break;
    }
    return result;
  }

  /**
   * States whether the device has enabled some particular feature, such as unattended mode.
   * @return whether this particular feature is enabled.
   * @param key key into particular feature.
   */
  public boolean hasEnabled(int key)
  {
    // Only key 103 reflects state. The other listed keys are always enabled, and unknown keys
    // report false.
    boolean result = false;
    switch (key)
    {
      case 2: result = true; break;
      case 3: result = true; break;
      case 101: result = true; break;
      case 103: result = unattended; break;
    }
    return result;
  }

  /**
   * Sets the enabled state of a feature, for example, whether unattended mode is enabled or not.
   * @param key the key of the desired feature.
   * @param enable whether the feature is enabled.
   */
  protected void setEnabled(int key, boolean enable)
  {
    switch (key)
    {
      // Only key 103 can be changed, and every other key is silently ignored. It is the same flag
      // that hasEnabled(103) reports and that emptyClone copies.
      case 103: unattended = enable; break;
      default: break;
    }
  }

  /**
   * Gets initiator ID assigned to the adapter on each of its SCSI channels.
   * @return initiator ID assigned to controller for each of its SCSI channels.
   */
  public final InitiatorIDs getInitiatorIDs()
  {
    return initiatorIDs;
  }

  /**
   * Returns the maximum number of physical drives which a particular adapter could have in a particular array.
   * @return the maximum number of drives in an array.
   */
  public int getMaxPhysicalDrivesPerArray()
  {
    return getLimit(6);
  }

  /**
   * Returns the minimum number of physical drives which a particular adapter could have in a particular array.
   * @return the minimum number of drives in an array.
   */
  public int getMinPhysicalDrivesPerArray()
  {
    // The minimum is fixed at two drives, whatever the limits say.
    return 2;
  }

  /**
   * Obtain the maximum number of logical drives in an array
   * @return the maximum number of logical drives in an array
   */
  public int getMaxLogicalDrivesPerArray()
  {
    // Each array holds at most one logical drive.
    return 1;
  }

  /**
   * Gets the maximum logical drive size.
   * @return maximum valid logical drive size for adapter.
   */
  public int getMaxLogicalDriveSize()
  {
    // This is a fixed ceiling and is not taken from the adapter limits.
    return 2097151;
  }

  /**
   * Returns the maximum number of arrays.
   * @return the maximum number of arrays.
   */
  public int getMaxArrays()
  {
    return getLimit(2);
  }

  /**
   * Returns the maximum number of logical drives.
   * @return the maximum number of logical drives.
   */
  public int getMaxLogicalDrives()
  {
    return getLimit(1);
  }

  /**
   * Returns the maximum number of additional hot spares which can be configured.
   * @return the maximum number of additional hot spares which can be configured.
   */
  public int getMaxAdditionalHotSpares()
  {
    // Bounded by both the ready drives and the remaining hot-spare slots. For example, 3 ready
    // drives, a maximum of 8 and 6 existing spares give min(3, 2) = 2. The result can go negative
    // if more spares exist than the maximum.
    return Math.min(getReadyDriveCount(), getMaxHotSpares()-getHotSpareDriveCount());
  }

  /**
   * Returns whether another logical drive can be added to this adapter.
   * @return whether another logical drive can be added.
   */
  public boolean hasLogicalDriveSlotAvailable()
  {
    return ( getLogicalDriveCount() < getMaxLogicalDrives() ) ? true : false;
  }

  /**
   * Returns whether two logical drives can be added to this adapter.
   * @return whether two logical drives can be added.
   */
  public boolean hasHLogicalDriveSlotAvailable()
  {
    // True only when at least two more logical drives fit. For example, a maximum of 8 with 7 in
    // use gives false.
    return ( (getMaxLogicalDrives() - getLogicalDriveCount()) >= 2 ) ? true : false;
  }

  /**
   * Returns whether controller has been configured, that is, does it own at least one logical drive.
   * @return whether controller has been configured.
   */
  public boolean isConfigured()
  {
    return ( getLogicalDriveCount() > 0 ) ? true : false;
  }

  /**
   * Gets logical drive state.
   * @return state of logical drive.
   * @param id ID of logical drive for which state is desired.
   * @param viewFormatted whether logical drive state is to be viewed formatted.
   */
  public int getLogicalDriveState(int id, boolean viewFormatted)
  {
    LogicalDrive ld = (LogicalDrive)getBasicLogicalDrive(id);
    // An unknown ID gives state 0 rather than an exception. The viewFormatted argument is not
    // used.
    return ( ld != null ) ? ld.getState() : 0;
  }

  /**
   * Gets container for various background and foreground progress.
   * @return container for background progress.
   */
  public final Progress getProgress()
  {
    return progress;
  }

  public final void setProgress(Progress progress)
  {
    this.progress = progress;    
  }

  /**
   * Returns the default stripe unit size in KBytes.
   * @return the default stripe unit size in KBytes.
   */
  public int getDefaultStripeUnitSize()
  {
    return 64;
  }

  /**
   * States whether controller should block out menu commands.
   * @return whether controller should block out menu commands.
   */
  public boolean shouldBlockAllActions()
  {
    // Actions are blocked while any array reports active foreground progress. Background progress
    // does not block them.
    return getAnyForegroundProgress() != null;
  }

  private Progress getAnyForegroundProgress()
  {
    // Returns the first array whose progress is active and in the foreground, or null when there
    // is none, including when there are no arrays.
    for (Enumeration e = getArrayCollection(null).elements(); e.hasMoreElements();)
    {
      Array a = (Array)e.nextElement();
      Progress p = a.getProgress();
      if (p != null && p.isActiveAndForeground()) return p;
    }
    return null;
  }

  /**
   * Gets model-independent action to block out adapter-level actions.
   * @return model-independent action to block out adapter-level actions.
   */
  public AbstractRaidAction getBlockerAction()
  {
    Progress p = getAnyForegroundProgress();
    // Returns null when nothing is running, so callers must allow for the absence of a blocker.
    return ( p != null ) ? new ProgressBlockerAction(p) : null;
  }

  /**
   * Gets ID of hot spare for logical drive.
   * @return ID of hot spare for logical drive, or -1 if none.
   * @param _logicalDriveID ID of logical drive for which hot spare is desired.
   */
  public int getHLogDrvId(int _logicalDriveID)
  {
    return -1;
  }

  /**
   * Gets valid stripe unit sizes supported by iRoc adapters.
   * @return valid stripe unit sizes supported by iRoc adapters.
   * @param array Array for which stripe unit sizes are desired.
   */
  public int[] getValidStripeUnitSizesForArray(Array array)
  {
    int[] result = null;
    Vector lds = array.getLogicalDriveCollection(null);
    // An array with no logical drives is rejected, because the choice depends on the first drive's
    // RAID level.
    if (lds.isEmpty())
    {
      throw new IllegalArgumentException("IrocAdapter.getValidStripeUnitSizesForArray, array has no logical drives");
    }
    // Only arrays still being built by the wizard offer a choice of sizes. An existing array
    // reports just its current stripe size.
    if (array instanceof NewBasicArray || array instanceof NewSpannedArray)
    {
      LogicalDrive ld = (LogicalDrive)lds.firstElement();
      // The RAID level of the first logical drive decides the list. Levels 0 and 110 allow 16 to
      // 128 KB, and every other level allows only 64 KB, which is the default stripe unit size.
      switch (ld.getRaidLevel())
      {
        case 0:
        case 110:
          result = new int[] {16, 32, 64, 128};break;
        default: result = new int[] {64}; break;
      }
    } else
    {
      result = new int[] {array.getStripeSize()};
    }
    return result;
  }

  /**
   * Gets collection of adapter-level actions for this iRoc adapter.
   * @return collection of adapter-level actions for this iRoc adapter.
   */
  public Vector getActions()
  {
    // The action list is built once and cached. Later calls return the cached Vector, so changes
    // to the adapter do not rebuild it.
    if (getCachedActions() == null)
    {
      Vector result = new Vector();
      result.addElement(new HelpNowAction(this));
      // NullAction entries act as separators between groups of actions.
      result.addElement(new NullAction());
      result.addElement(new ConfigAdapterAction(this));
      result.addElement(new DeleteArraysAction(this));
      result.addElement(new NullAction());
      result.addElement(new ToggleUnattendedModeAction(this));
      result.addElement(new NullAction());
      result.addElement(new IdentifyDriveAction(this, 2));
      result.addElement(new PropertiesAction(this));
      setActions(result);
    }
    return getCachedActions();
  }

  /**
   * Gets a property set for displaying device properties.
   * @return property set for displaying device properties.
   */
  public RaidObjectPropertySet getRaidObjectPropertySet()
  {
    RaidObjectPropertySet result = new RaidObjectPropertySet(getDisplayName(), "l_adapt.gif");
    RaidObjectPropertyGroup product = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("product"));
    RaidObjectPropertyGroup versions = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));
    RaidObjectPropertyGroup status = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
    RaidObjectPropertyGroup config = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("configuration"));
    result.addGroup(product);
    result.addGroup(versions);
    result.addGroup(status);
    result.addGroup(config);
    result.setDisplayDataSetNames(getDisplayDataSetNames());
    // Status 1 shows only the controller number and a not-working status. Type, versions and
    // configuration counts appear only for other statuses.
    if ( getStatus() == 1 )
    {
      product.addElement(new Object[] {new ToolTipString("infoControllerNumber"), getDisplayID()});
      status.addElement(new Object[] {new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.getNLSString("infoControllerNotWork"), 3)});
    } else
    {
      product.addElement(new Object[] {new ToolTipString("infoControllerType"), JCRMUtil.getNLSString(getAdapterTypeKey())});
      
      String displayDevice = getDisplayDevice();
      if (displayDevice != null)
      {
        product.addElement(new Object[] {new ToolTipString("infoControllerSCSIBackendType"), displayDevice});
      }
      
      // Empty version strings are left out of the versions group. A null version would throw here.
      if ( !getBIOSVersion().equals("") ) versions.addElement(new Object[] {new ToolTipString("infoControllerBios"), getBIOSVersion()});
      if ( !getFirmwareVersion().equals("") ) versions.addElement(new Object[] {new ToolTipString("infoControllerFirmware"), getFirmwareVersion()});
      if ( !getDriverVersion().equals("") ) versions.addElement(new Object[] {new ToolTipString("infoControllerDeviceDriver"), getDriverVersion()});
      config.addElement(new String[] {JCRMUtil.getNLSString("infoControllerArrays"), String.valueOf(getArrayCount())});
      config.addElement(new String[] {JCRMUtil.getNLSString("infoControllerLogDrives"), String.valueOf(getLogicalDriveCount())});
      config.addElement(new String[] {JCRMUtil.getNLSString("infoControllerHotSpares"), String.valueOf(getHotSpareDriveCount())});
      config.addElement(new String[] {JCRMUtil.getNLSString("infoControllerReadys"), String.valueOf(getReadyDriveCount())});
    }
    return result;
  }

  /**
   * Gets display name of iRoc adapter, which incorporates adapter string and adapter ID.
   * @return display name of adapter.
   */
  public String getDisplayName()
  {
    // An explicit name set through setDisplayName wins over the status-based name. Setting it back
    // to null restores the computed name.
    if (displayName != null) return displayName;
    // Status 0 picks the configured or not-configured label, status 1 gives a not-responding
    // label, and any other status gives an empty string.
    if ( getStatus() == 0 )
    {
      Object[] args = {getDisplayID()};
      if ( !isConfigured() )
      {
        return JCRMUtil.makeNLSString("treeControllerNotConfig", args);
      }
      else
      {
        return JCRMUtil.makeNLSString("treeController", args);
      }
    }
    else if ( getStatus() == 1 )
    {
      return JCRMUtil.makeNLSString("treeControllerNotRespond", new Object[] {getDisplayID()});
    }
    else return "";
  }

  public final void setDisplayName(String name)
  {
    displayName = name;
  }

  /**
   * Gets short display name of iRoc adapter.
   * @return short display name of iRoc adapter.
   */
  public String getShortDisplayName()
  {
    return JCRMUtil.makeNLSString("treeController", new Object[] {getDisplayID()});
  }
  
  /**
   * Gets the name of the icon file to be used with this adapter.
   * @return the name of the icon file.
   */
  public String getDisplayIconFilename()
  {
    // Look-and-feel 2 uses one icon regardless of status. Otherwise overall status 2 and 3 have
    // their own icons, and every other value falls back to the first icon.
    if (getLookAndFeel() == 2) return "ibis/icon-controller.gif";
    switch ( getOverallStatus() )
    {
      case 2: return "s_adapt2.gif";
      case 3: return "s_adapt3.gif";
      default: return "s_adapt1.gif";
    }
  }

  public String getHelpContext()
  {
    return "helpIROCAdapter";
  }

  /**
   * Converts to XML data, either recursively to all children or just for this node.
   * @param header whether header should be included, e.g., true for root nodes.
   * @param children whether children data should also be given.
   * @return XML representation of adapter and all children.
   */
  public String toXML(boolean header, boolean children)
  {
    StringBuffer xml = new StringBuffer();
    // The XML header is written only for root nodes. Children are written without headers, each
    // recursing into its own children.
    if ( header ) xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
    xml.append("<ADAPTER>").append(SEP);
    if (children)
    {
      for (Enumeration e = enumerateChildren(); e.hasMoreElements(); )
      {
        RaidObject ro = (RaidObject)e.nextElement();
        xml.append(ro.toXML(false, true)).append(SEP);
      }
    }
    xml.append("</ADAPTER>").append(SEP);
    return xml.toString();
  }

  /**
   * Gets empty clone of iRoc adapter.
   * @return empty clone of iRoc adapter.
   */
  public RaidObject emptyClone()
  {
    // Rebuilds the adapter from the same state and shares the features, initiator IDs, progress
    // and limits objects with this one. The constructor adds four fresh containers, which are then
    // removed, so the clone starts with no children.
    RaidObject ro = new IrocAdapter(getRaidSystem(), getAdapterType(), getID(), getStatus(), getBIOSVersion(),
      getFirmwareVersion(), getDriverVersion(), getPhysicalSlot(), hasEnabled(103),
      features, getInitiatorIDs(), getProgress(), getLimits(), pciDeviceID, getLDPath());
    // remove is passed this adapter's containers, not the clone's. The clone is left childless
    // only if the containers match through equality rather than identity.
    ro.remove(getArraysContainer());
    ro.remove(getLogicalDrivesContainer());
    ro.remove(getHotSpareDrivesContainer());
    ro.remove(getPhysicalDrivesContainer());
    return ro;
  }

  /**
   * States whether a significant difference exists between this adapter and another adapter,
   * which would prompt a new configuration to be written to the cache.
   * @return whether a significant difference exists between this adapter and another adapter.
   * @param ro Another adapter for which differences are to be discerned.
   */
  public boolean hasChangesRelativeTo(RaidObject ro)
  {
    // This returns false both for an object that does not equal this one and for an equal adapter
    // with no relevant change. The cast below relies on equals having accepted an IrocAdapter.
    if ( !ro.equals(this) ) return false;
    IrocAdapter ia = (IrocAdapter)ro;
    // Only the unattended flag and the array count count as significant. Other differences, such
    // as versions or status, do not trigger a rewrite.
    if ( unattended != ia.unattended ) return true;
    if ( getArrayCount() != ia.getArrayCount() ) return true;
    return false;
  }

  /**
   * For debugging purposes.
   * @return string representation of object.
   */
  public String toString()
  {
    return "Adapter " + getDisplayID() + " : type=" + JCRMUtil.getNLSString(adapterTypeKey) + " : slot=" + getPhysicalSlot();
  }

  public CIMInstance createCIMInstance(CIMInstance instance) throws CIMException
  {
    // Fills the main controller instance. The key properties here (CreationClassName,
    // SystemCreationClassName, SystemName, DeviceID) must match the ones getCIMObjectPath builds,
    // or the associations that point at this adapter will name a different object.
    instance.setProperty("CreationClassName",new CIMValue(CIM_CREATION_CLASS_NAME));
    instance.setProperty("SystemCreationClassName",new CIMValue(CIMUtil.getSystemCreationClassName()));
    instance.setProperty("SystemName",new CIMValue(JCRMNet.getHostname()));
    // Uses the display ID of getAdapter(), while ControllerID on the next line uses this object's
    // own display ID. Both must stay in step with the DeviceID key in getCIMObjectPath.
    instance.setProperty("DeviceID",new CIMValue(new String("IBM:ServeRAID:ControllerID:"+getAdapter().getDisplayID())));
    instance.setProperty("ControllerID",new CIMValue(new String(getDisplayID())));

    if ( getStatus() == 0 )
      instance.setProperty("Status",new CIMValue(new String(JCRMUtil.getNLSString("cimOK"))));
    else
      instance.setProperty("Status",new CIMValue(new String(JCRMUtil.getNLSString("cimNonRecover"))));
    // Unattended mode is read through hasEnabled(103), the same flag stored in the unattended
    // field.
    instance.setProperty("UnattendedMode",new CIMValue(new Boolean(hasEnabled(103))));

    // Add the version information
    instance.setProperty("BIOSVersion",new CIMValue(getBIOSVersion()));
    instance.setProperty("FirmwareVersion",new CIMValue(getFirmwareVersion()));
    instance.setProperty("DriverVersion",new CIMValue(getDriverVersion()));

    // Put in Manufacturer, Model, and Slot
    instance.setProperty("Manufacturer",new CIMValue(new String(JCRMUtil.getNLSString("cimIROCManufacturer"))));
    instance.setProperty("Model",new CIMValue(new String(JCRMUtil.getNLSString(getAdapterTypeKey()))));
    instance.setProperty("Slot",new CIMValue(new UnsignedInt16(getPhysicalSlot())));
    instance.setProperty("ProtocolSupported",new CIMValue(new UnsignedInt16(9)));

    // Compute the maximum number of devices controlled
    instance.setProperty("MaxNumberControlled", new CIMValue(new UnsignedInt32(getChannelCount() * (getLimit(5) + 1))));

    // Show all of the SCSI Channels initiator IDs
    String ids = new String();
    SCSIChannel   channel;

    // Builds a comma-separated list of each channel's initiator ID in enumeration order, with no
    // trailing comma. For example, IDs 7 and 7 give "7,7". With no channels the list is an empty
    // string.
    for(Enumeration e = enumerateChannels(); e.hasMoreElements(); )
    {
      channel = (SCSIChannel)e.nextElement();
      ids = ids + channel.getInitiatorID(); 

      if ( e.hasMoreElements() )
        ids = ids + ",";
    }

    instance.setProperty("InitiatorIDs",new CIMValue(ids));
    return instance;
  }

  public CIMInstance createCIMSNMPInstance(CIMInstance instance) throws CIMException
  {
    // Integer.parseInt throws NumberFormatException if the display ID is not a plain decimal
    // number, so this method needs a numeric display ID.
    instance.setProperty("ControllerID", new CIMValue(new UnsignedInt32(Integer.parseInt(getDisplayID()))));
    instance.setProperty("BIOSVersion", new CIMValue(getBIOSVersion()));
    instance.setProperty("FirmwareVersion", new CIMValue(getFirmwareVersion()));
    instance.setProperty("VendorName", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCManufacturer"))));
    instance.setProperty("Model", new CIMValue(new String(JCRMUtil.getNLSString(getAdapterTypeKey()))));
    instance.setProperty("SlotNumber", new CIMValue(new UnsignedInt32(getPhysicalSlot())));

    // GeneralStatus is 1 only for status 0, and every other status maps to 2.
    if ( getStatus() == 0 )
      instance.setProperty("GeneralStatus",new CIMValue(new UnsignedInt16(1)));
    else
      instance.setProperty("GeneralStatus",new CIMValue(new UnsignedInt16(2)));

    instance.setProperty("MaxChannels", new CIMValue(new UnsignedInt32(getChannelCount())));
    instance.setProperty("MaxLogicalDrives", new CIMValue(new UnsignedInt32(getLimit(1))));
    // Unlike MaxNumberControlled, this does not add one per channel. For example, 2 channels with
    // a limit of 15 give 30.
    instance.setProperty("MaxPhysicalDevices", new CIMValue(new UnsignedInt32(getLimit(5) * getChannelCount())));

    // Count the physical devices of the adapter
    int numChannels = 0;
    int numDevices = 0;
    int numLogicalDrives = 0;
    int[] numDevicesOnChannelArray = new int[getChannelCount()];
    PhysicalDevice physdev;

    // Intialize the array
    for(int i = 0; i < numDevicesOnChannelArray.length; i++)
    {
      numDevicesOnChannelArray[i] = 0;
    }

    // Count how many devices are actually present
    for(Enumeration e = getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); )
    {
      physdev = (PhysicalDevice)e.nextElement();
      // Devices in state 0 are left out of both the per-channel tally and the total.
      if(physdev.getState() != 0) // It's present
      {
        // The channel ID is used directly as an index into an array sized by getChannelCount(). A
        // channel ID outside 0..count-1 throws ArrayIndexOutOfBoundsException.
        numDevicesOnChannelArray[physdev.getChannel().getID()]++;
        numDevices++;
      }
    }

    // Count how many channels actually have devices on them
    for(int i = 0; i < numDevicesOnChannelArray.length; i++)
    {
      if(numDevicesOnChannelArray[i] > 0)
      {
        numChannels++;
      }
    }

    LogicalDrive ld;
    for(Enumeration e = getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
    {
      ld = (LogicalDrive)e.nextElement();
      // Logical drives in state 0 are left out of NumLogicalDrives, in the same way as absent
      // devices.
      if(ld.getState() != 0)
      {
        numLogicalDrives++;
      }
    }
    instance.setProperty("NumChannels", new CIMValue(new UnsignedInt32(numChannels)));
    instance.setProperty("NumLogicalDrives", new CIMValue(new UnsignedInt32(numLogicalDrives)));
    instance.setProperty("NumPhysicalDevices", new CIMValue(new UnsignedInt32(numDevices)));
    return instance;
  }

  public CIMInstance createCIMBIOSInstance(CIMInstance instance) throws CIMException
  {
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCBIOS") + " " + getDisplayID())));
    instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    instance.setProperty("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    instance.setProperty("Version", new CIMValue(getBIOSVersion()));
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimIROCManufacturer")));

    String build = "";
    try
    {
      // BuildNumber is the third dot-separated token of the version. For example, "4.1.7" gives
      // "7". A version with fewer than three tokens, such as "4.1", makes nextToken throw, and
      // BuildNumber stays blank.
      StringTokenizer st = new StringTokenizer(getBIOSVersion(), ".");
      st.nextToken();
      st.nextToken();
      build = st.nextToken();
    }
    catch(NoSuchElementException nsee) {} // Do nothing--just leave the default build number as blank
    instance.setProperty("BuildNumber", new CIMValue(build));

    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIROCBIOSDesc")));
    instance.setProperty("PrimaryBIOS", new CIMValue(new Boolean(false)));
    return instance;
  }

  public CIMInstance createCIMFirmwareInstance(CIMInstance instance) throws CIMException
  {
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCFirmware") + " " + getDisplayID())));
    instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    instance.setProperty("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    instance.setProperty("Version", new CIMValue(getFirmwareVersion()));
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimIROCManufacturer")));

    String build = "";
    try
    {
      StringTokenizer st = new StringTokenizer(getFirmwareVersion(), ".");
      st.nextToken();
      st.nextToken();
      build = st.nextToken();
    }
    catch(NoSuchElementException nsee) {} // Do nothing--just leave the default build number as blank
    instance.setProperty("BuildNumber", new CIMValue(build));

    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIROCFirmwareDesc")));
    instance.setProperty("PrimaryBIOS", new CIMValue(new Boolean(false)));
    return instance;
  }

  public CIMInstance createCIMDriverInstance(CIMInstance instance) throws CIMException
  {
    instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCDriver") + " " + getDisplayID())));
    instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    instance.setProperty("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    instance.setProperty("Version", new CIMValue(getDriverVersion()));
    instance.setProperty("Manufacturer", new CIMValue(JCRMUtil.getNLSString("cimIROCManufacturer")));

    String build = "";
    try
    {
      StringTokenizer st = new StringTokenizer(getDriverVersion(), ".");
      st.nextToken();
      st.nextToken();
      build = st.nextToken();
    }
    catch(NoSuchElementException nsee) {} // Do nothing--just leave the default build number as blank
    instance.setProperty("BuildNumber", new CIMValue(build));

    instance.setProperty("Description", new CIMValue(JCRMUtil.getNLSString("cimIROCDriverDesc")));
    return instance;
  }

  public CIMInstance createAssociatedFirmwareAssociation(CIMInstance instance) throws CIMException
  {
		CIMObjectPath softwarePath = new CIMObjectPath(CIM_FIRMWARE_CREATION_CLASS_NAME);
    // These keys must match the Name, SoftwareElementState, SoftwareElementID,
    // TargetOperatingSystem and Version set in createCIMFirmwareInstance, so the Antecedent path
    // resolves to that instance.
    softwarePath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCFirmware") + " " + getDisplayID())));
    softwarePath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    softwarePath.addKey("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    softwarePath.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    softwarePath.addKey("Version", new CIMValue(getFirmwareVersion()));

		instance.setProperty("Antecedent", new CIMValue(softwarePath));
		instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
    return instance;
  }

  public CIMInstance createAssociatedBIOSAssociation(CIMInstance instance) throws CIMException
  {
		CIMObjectPath softwarePath = new CIMObjectPath(CIM_BIOS_CREATION_CLASS_NAME);
    // These keys must repeat the values written by createCIMBIOSInstance, or the Antecedent will
    // not match that instance.
    softwarePath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCBIOS") + " " + getDisplayID())));
    softwarePath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    softwarePath.addKey("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    softwarePath.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    softwarePath.addKey("Version", new CIMValue(getBIOSVersion()));

		instance.setProperty("Antecedent", new CIMValue(softwarePath));
		instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
    return instance;
  }

  public CIMInstance createAssociatedDriverAssociation(CIMInstance instance) throws CIMException
  {
		CIMObjectPath softwarePath = new CIMObjectPath(CIM_DRIVER_CREATION_CLASS_NAME);
    // These keys must repeat the values written by createCIMDriverInstance, or the Antecedent will
    // not match that instance.
    softwarePath.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString("cimIROCDriver") + " " + getDisplayID())));
    softwarePath.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
    softwarePath.addKey("SoftwareElementID", new CIMValue(new String(getDisplayID())));
    softwarePath.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
    softwarePath.addKey("Version", new CIMValue(getDriverVersion()));

		instance.setProperty("Antecedent", new CIMValue(softwarePath));
		instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
    return instance;
  }

  public CIMObjectPath getCIMObjectPath()
  {
    CIMObjectPath path = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
		path.addKey("CreationClassName",new CIMValue(CIM_CREATION_CLASS_NAME));
		path.addKey("SystemCreationClassName",new CIMValue(CIMUtil.getSystemCreationClassName()));
		path.addKey("SystemName",new CIMValue(JCRMNet.getHostname()));
		// DeviceID joins a fixed prefix with the display ID, so two adapters with the same display
		// ID on one host give the same path.
		path.addKey("DeviceID",new CIMValue(new String("IBM:ServeRAID:ControllerID:"+getAdapter().getDisplayID())));
    return path;
  }

  /**
   * Maps the PCI device ID to a back-end device description, or null if unknown.
   */
  private String getDisplayDevice()
  {
    // Maps the PCI device ID to a back-end description shown in the properties panel. An unknown
    // ID returns null, and the properties panel then leaves out that row.
    switch (pciDeviceID)
    {
      case 0x8000:
        return("ASC-29320A U320");
      case 0x800F:
        return("AIC-7901 U320");
      case 0x8010:
        return("ASC-39320 U320");
      case 0x8011:
        return("ASC-32320D U320");
      case 0x8012:
        return("ASC-29320 U320");
      case 0x8013:
        return("ASC-29320B U320");
      case 0x8014:
        return("ASC-29320LP U320");
      case 0x801E:
        return("AIC-7901A U320");
      case 0x801F:
        return("AIC-7902 U320");
      case 0x8090:
        return("ASC-39320 U320");
      case 0x8091:
        return("ASC-39320D U320");
      case 0x8092:
        return("ASC-29320 U320");
      case 0x8093:
        return("ASC-29320B U320");
      case 0x8094:
        return("ASC-29320LP U320");
      case 0x809E:
        return("AIC-7901A U320");
      case 0x809F:
        return("AIC-7902 U320");
      case 0x0240:
        return("Snake Eyes SATA");
      default:
        return(null);
    }
  }
}
