/*
 * Models one physical hard drive in a RAID configuration: it holds the drive's sector count, PFA
 * flag, write-cache and self-test capabilities, its array and the set of arrays it spares, and
 * turns these into chunk and hole lists, GUI labels, icons, property sheets and CIM instances.
 * enumerateHoles builds on enumerateChunks, which reads chunks from the logical drives of the
 * array set through setArray, so that array drives most of the layout output. Self-test and
 * write-cache values arrive later through getDeferredData or getDynamicData from the GUI data
 * processor, and getRaidObjectPropertySet shows self-test rows only after one of them has run. The
 * CIM methods build the same DeviceID string from adapter, channel and device IDs, so instance and
 * object path stay matched.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RebuildAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ReplaceDHSAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToOnlineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToStandbyHotSpareAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt64;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class HardDrive
  extends PhysicalDevice
  implements Cloneable, Constants
{
  static final long serialVersionUID = 644815075302300498L;
  
  public static final int BYTES_PER_SECTOR = 2048;
  
  /**
   * createCIMInstance and getCIMObjectPath write this class name as a literal rather than through
   * this constant, so a change here does not reach them.
   */
  public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDDiskDrive";
  
  /**
   * createCIMPhysicalDiskDriveInstance and createRealizesPhysicalDiskAssociation also spell this
   * name as a literal instead of reading the constant.
   */
  public static final String CIM_PHYSICAL_DISK_DRIVECLASS_NAME = "IBMPSG_PhysicalDiskDrive";
  
  /**
   * Raw sector count as passed to the constructor; getSectorCount returns it unchanged and getSize
   * divides it by 2048.
   */
  private int size;
  
  private boolean pfaError;
  
  /**
   * Write-cache code: getRaidObjectPropertySet labels 0, 4 and 1, createCIMInstance maps 0, 4, 2
   * and 1, and getDeferredData refreshes it from the data processor only while it is 3.
   */
  private int writeCacheEnable;
  
  private boolean writeCacheEnableSupported;
  
  private boolean selfTestSupported;
  
  private BasicArray array = null;
  
  /**
   * Assigned by getDeferredData or getDynamicData whenever dynamicDataValid is set while
   * supportsSelfTests holds; getRaidObjectPropertySet reads it only under those same two
   * conditions.
   */
  private HardDriveSelfTestProgress selfTestProgress;
  
  private int selfTestResult;
  
  /**
   * Display flags kept mutually exclusive by setNewOnline, setNewReady and setNewHotspare; when
   * one is set it overrides the normal name and icon.
   */
  private boolean newOnline = false;
  private boolean newHotspare = false;
  private boolean newReady = false;
  
  /**
   * Transient, so a deserialized drive starts with both flags false and fetches deferred and
   * self-test data again.
   */
  private transient boolean deferredDataValid = false;
  private transient boolean dynamicDataValid = false;
  
  /**
   * Field initializers run before the constructor body, so this list is ready when the constructor
   * calls setVendorSupported.
   */
  private String[] supportedVendorStrings = { 
    JCRMUtil.getNLSString("infoPhysDriveVendorIBM_PCCO"), 
    JCRMUtil.getNLSString("infoPhysDriveVendorIBM_PSG"), 
    JCRMUtil.getNLSString("infoPhysDriveVendorIBM_ESXS") };
  /**
   * Arrays this drive is assigned to spare. Because it is a set, adding the same array twice keeps
   * one entry; whether it is empty separates assigned from global spares.
   */
  private HashSet sparedArrays;
  /**
   * When true, a drive whose vendor is not in supportedVendorStrings gets an alert icon and a
   * flagged vendor string.
   */
  private boolean reportUnsupportedDrives = true;
  

  private boolean vendorSupported = false;
  
  /**
   * Stores the raw sector count in size, computes vendorSupported from the vendor given here, and
   * starts with an empty spared set. vendorSupported is not recomputed anywhere else in this
   * class.
   */
  public HardDrive(Adapter adapter, Channel channel, int idRaw, int size, int state, String vendor, String model, String serial, String fru, boolean pfa, int writeCacheEnable, boolean writeCacheSupport, boolean selfTestSupport, String firmwareRevision)
  {
    super(adapter, channel, idRaw, 0, vendor, model, serial, fru, state, firmwareRevision);
    this.size = size;
    this.pfaError = pfa;
    this.writeCacheEnable = writeCacheEnable;
    writeCacheEnableSupported = writeCacheSupport;
    selfTestSupported = selfTestSupport;
    setVendorSupported();
    sparedArrays = new HashSet(4);
  }
  

  /**
   * Restores the serialized fields, then creates an empty spared set if none was read, so the
   * spare accessors never meet a null set.
   */
  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    stream.defaultReadObject();
    
    if (sparedArrays == null) {
      sparedArrays = new HashSet(4);
    }
  }
  
  public void addSparedArray(Array array) {
    sparedArrays.add(array);
  }
  
  public Iterator getSparedArrays() {
    return sparedArrays.iterator();
  }
  
  public int getSparedArraysCount() {
    return sparedArrays.size();
  }
  
  /**
   * Scans the set, comparing each element with equals; an empty set gives false.
   */
  public boolean isSpareForArray(Array array) {
    Iterator iter = sparedArrays.iterator();
    while (iter.hasNext()) {
      if (iter.next().equals(array)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * True only in state 133 or 5 with at least one spared array. isGlobalSpare tests the same
   * states with an empty set, so in those states exactly one of the two holds, and in every other
   * state both are false.
   */
  public boolean isAssignedSpare() {
    return ((getState() == 133) || (getState() == 5)) && (!sparedArrays.isEmpty());
  }
  
  public boolean isGlobalSpare() {
    return ((getState() == 133) || (getState() == 5)) && (sparedArrays.isEmpty());
  }
  
  /**
   * Integer division of the sector count by 2048, truncating: 4,194,304 sectors give 2048, and
   * 3,000 sectors give 1.
   */
  public int getSize()
  {
    return size / 2048;
  }
  


  public final int getSectorCount()
  {
    return size;
  }
  






  /**
   * 255 is returned while no array has been set.
   */
  public int getArrayID()
  {
    return array == null ? 255 : array.getID();
  }
  




  public final BasicArray getArray()
  {
    return array;
  }
  







  /**
   * Returns an empty list for a drive in state 133 or 5 or with no array. Otherwise it walks each
   * logical drive of the array, or of its whole spanned array, and keeps the chunks whose target
   * equals this drive. The owning drive's RAID level is written into each kept chunk, so the
   * returned chunk objects are changed in place.
   */
  public final Enumeration enumerateChunks()
  {
    Vector chunks = new Vector();
    
    if ((getState() == 133) || 
      (getState() == 5))
    {

      return chunks.elements();
    }
    if (array == null) {
      return chunks.elements();
    }
    
    // In a spanned array every matching chunk of each spanned logical drive is kept; in the plain
    // branch below, the break keeps only the first match per logical drive.
    if (array.isInSpannedArray())
    {

      for (Enumeration e1 = 
          array.getSpannedArray().getLogicalDriveCollection(null)
          .elements(); e1.hasMoreElements();) {
        HLogicalDrive hld = (HLogicalDrive)e1.nextElement();
        for (Enumeration e2 = hld.enumerateChunks(); e2.hasMoreElements();) {
          Chunk c = (Chunk)e2.nextElement();
          if (c.getTarget().equals(this))
          {





            c.setRaidLevel(hld.getRaidLevel());
            chunks.addElement(c);
          }
        }
      }
    } else
    {
      for (Enumeration e1 = array.getLogicalDriveCollection(null).elements(); e1.hasMoreElements();) {
        BasicLogicalDrive ld = (BasicLogicalDrive)e1.nextElement();
        for (Enumeration e2 = ld.enumerateChunks(); e2.hasMoreElements();) {
          Chunk c = (Chunk)e2.nextElement();
          if (c.getTarget().equals(this))
          {





            c.setRaidLevel(ld.getRaidLevel());
            chunks.addElement(c);
            break;
          }
        }
      }
    }
    
    return chunks.elements();
  }
  





















  /**
   * Finds free sector ranges by walking from sector 0 and jumping over chunks. Example with 1,000
   * sectors and one chunk from 100 to 299: sector 0 is free and the nearest later chunk start is
   * 100, so a hole at 0 of length 100 is added. Sector 100 is used, so the walk jumps to 300.
   * Sector 300 is free and no chunk starts later, so a hole at 300 of length 700 is added;
   * sectorNum becomes 1000, which ends the loop.
   */
  public final Enumeration enumerateHoles()
  {
    Vector chunks = new Vector();
    Vector holes = new Vector();
    
    if ((getState() == 133) || 
      (getState() == 5))
    {

      return holes.elements();
    }
    
    // The chunks are copied into a Vector because the list is scanned again at every step of the
    // walk, and an Enumeration can be read only once.
    for (Enumeration e = enumerateChunks(); e.hasMoreElements();) {
      chunks.addElement(e.nextElement());
    }
    
    long holeFirst = 0L;
    long holeLast = getSectorCount() - 1;
    long sectorNum = 0L;
    
    while (sectorNum < holeLast)
    {

      boolean sectorUsed = false;
      long nextSectorNum = 0L;
      
      for (Enumeration e = chunks.elements(); e.hasMoreElements();) {
        Chunk c = (Chunk)e.nextElement();
        // The first chunk covering sectorNum decides the jump; its end sector plus one is the next
        // place to look.
        if ((sectorNum >= c.getStartSector()) && (sectorNum <= c.getEndSector()))
        {
          sectorUsed = true;
          nextSectorNum = c.getEndSector();
          break;
        }
        
      }
      

      if (sectorUsed) {
        sectorNum = nextSectorNum + 1L;
      }
      else {
        holeFirst = sectorNum;
        // The hole's end starts one past the last sector and is pulled back to the nearest chunk
        // start after holeFirst.
        nextSectorNum = holeLast + 1L;
        for (Enumeration e = chunks.elements(); e.hasMoreElements();) {
          Chunk c = (Chunk)e.nextElement();
          if ((holeFirst < c.getStartSector()) && 
            (c.getStartSector() < nextSectorNum))
          {
            nextSectorNum = c.getStartSector();
          }
        }
        // The hole chunk starts at holeFirst with length nextSectorNum - holeFirst; both values
        // are cast to int.
        holes.addElement(
          new Chunk(
          getChannel(), 
          this, 
          (int)holeFirst, 
          (int)(nextSectorNum - holeFirst), 0));
        
        sectorNum = nextSectorNum;
      }
    }
    return holes.elements();
  }
  






  /**
   * In state 133 or 5 the whole drive, from sector 0 for getSectorCount sectors, is returned as
   * one chunk; in any other state the list is empty.
   */
  public final Enumeration enumerateSpares()
  {
    Vector spares = new Vector();
    
    if ((getState() == 133) || 
      (getState() == 5))
    {

      spares.addElement(new Chunk(getChannel(), this, 0, getSectorCount(), 0));
    }
    

    return spares.elements();
  }
  





  /**
   * Attaching an array moves a drive in state 129 to 137 and keeps any other state. Passing null
   * clears the array but does not move the state back.
   */
  public void setArray(BasicArray array)
  {
    this.array = array;
    

    if (getState() == 129) {
      setState(137);
    }
  }
  





  public String getDeviceTypeKey()
  {
    return "infoPhysDriveHard";
  }
  





  public final boolean hasPFAError()
  {
    return pfaError;
  }
  





  /**
   * A drive with a sector count of 0 never reports self-test support, whatever the flag holds.
   */
  public boolean supportsSelfTests()
  {
    return (size > 0) && (selfTestSupported);
  }
  






  /**
   * Models whose name starts with DCHS0 report no write-cache support, whatever the flag holds.
   */
  public boolean supportsWriteCacheEnable()
  {
    if (getModel().startsWith("DCHS0")) {
      return false;
    }
    return writeCacheEnableSupported;
  }
  




  public final int getWriteCacheEnableStatus()
  {
    return writeCacheEnable;
  }
  







  public void setWriteCacheEnableStatus(int value)
  {
    writeCacheEnable = value;
  }
  

























  /**
   * Sets the parent and, when addToParent is true, also adds this drive to that parent's
   * collection; in that case a null parent throws NullPointerException.
   */
  public void setParent(HotSpareDrives parent, boolean addToParent)
  {
    setParent(parent);
    
    if (addToParent) {
      parent.add(this);
    }
  }
  




  public boolean hasOSPartition()
  {
    return false;
  }
  







  /**
   * Highlights this drive, and sometimes its chunks, when the given object relates to it. Type 3
   * is used where the drive relates as a spare and type 2 where it is a member; in the member case
   * the chunks also get type 2. The instanceof tests run in order, only the first matching branch
   * acts, and an unrelated object changes nothing.
   */
  public void setAssociation(RaidObject associate)
  {
    if ((associate instanceof StorageController)) {
      // The array is cast to StorageArrayIntf to reach its controller; with no array nothing is
      // highlighted.
      StorageArrayIntf sArray = (StorageArrayIntf)getArray();
      if ((sArray != null) && (sArray.getController().equals(associate)))
      {
        if (!isAssignedSpare()) {
          setHighlightedType(false, 2);
          for (Enumeration e = enumerateChunks(); e.hasMoreElements();) {
            ((RaidObject)e.nextElement())
              .setHighlightedType(false, 2);
          }
        } else {
          setHighlightedType(false, 3);
        }
      }
    }
    else if ((associate instanceof BasicLogicalDrive)) {
      BasicLogicalDrive blDrive = (BasicLogicalDrive)associate;
      
      // No device in the logical drive's array has this drive's ID, so the drive can relate only
      // through the logical drive's hot-spare list.
      if (blDrive.getArray().getPhysicalDeviceIDCollection(
        new PhysicalDevice_DeviceIDFilter(toDeviceID())).size() == 0)
      {
        for (Enumeration e = blDrive.enumerateHotSpares(); e.hasMoreElements();) {
          if (((RaidObject)e.nextElement()).equals(this)) {
            setHighlightedType(false, 3);
            break;
          }
        }
      }
      else if (!isAssignedSpare()) {
        setHighlightedType(false, 2);
        for (Enumeration e = blDrive.enumerateChunks(); e.hasMoreElements();) {
          ((RaidObject)e.nextElement())
            .setHighlightedType(false, 2);
        }
      }
      else {
        setHighlightedType(false, 3);
      }
    }
    else if ((associate instanceof HLogicalDrive)) {
      HLogicalDrive hlDrive = (HLogicalDrive)associate;
      
      for (Enumeration e = hlDrive.enumerateHotSpares(); e.hasMoreElements();) {
        if (((HardDrive)e.nextElement()).equals(this)) {
          setHighlightedType(false, 3);
          return;
        }
      }
      
      // Each sub logical drive whose array holds this drive repeats the highlighting. In the
      // member case it highlights the chunks of the whole HLogicalDrive, not only this drive's.
      for (Enumeration e = hlDrive.enumerateSubLogicalDrives(); e.hasMoreElements();) {
        BasicLogicalDrive bld = (BasicLogicalDrive)e.nextElement();
        
        if (bld.getArray().getPhysicalDeviceIDCollection(
          new PhysicalDevice_DeviceIDFilter(toDeviceID())).size() != 0)
        {






          if (isAssignedSpare()) {
            setHighlightedType(false, 3);
          }
          else {
            setHighlightedType(false, 2);
            for (Enumeration e2 = hlDrive.enumerateChunks(); e2.hasMoreElements();) {
              ((RaidObject)e2.nextElement())
                .setHighlightedType(false, 2);
            }
          }
        }
      }
    } else if ((associate instanceof BasicArray)) {
      if ((getArray() != null) && (getArray().equals(associate))) {
        if (!isAssignedSpare()) {
          setHighlightedType(false, 2);
          for (Enumeration e = enumerateChunks(); e.hasMoreElements();) {
            ((RaidObject)e.nextElement())
              .setHighlightedType(false, 2);
          }
        } else {
          setHighlightedType(false, 3);
        }
      }
    } else {
      if ((associate instanceof SpannedArray)) {
        if ((getArray() != null) && (getArray().isInSpannedArray()))
        {
          // Only highlight when this drive's array is part of the spanned array
          boolean found = false;
          // Linear search of the spanned array's member arrays for this drive's array.
          for (Enumeration e = 
              ((SpannedArray)associate).enumerateArrays(); e
              .hasMoreElements();) {
            if (((RaidObject)e.nextElement()).equals(getArray())) {
              found = true;
              break;
            }
          }
          if (!found) {
            return;
          }
          

          if (isAssignedSpare()) {
            setHighlightedType(false, 3);
          }
          else {
            setHighlightedType(false, 2);
            for (Enumeration e = enumerateChunks(); e.hasMoreElements();) {
              ((RaidObject)e.nextElement())
                .setHighlightedType(false, 2);
            }
          }
        }
      }
    }
  }
  








  /**
   * A non-null list from the superclass is returned as is. Otherwise a new list is built on every
   * call and not stored; the insertion order is the order of the actions, with NullAction entries
   * placed between the groups.
   */
  public Vector getActions()
  {
    if (super.getActions() != null) {
      return super.getActions();
    }
    
    Vector actions = new Vector(16);
    
    actions.addElement(new HelpNowAction(this));
    
    actions.addElement(new NullAction());
    


    actions.addElement(new SetToHotSpareAction(this));
    actions.addElement(new SetToStandbyHotSpareAction(this));
    actions.addElement(new SetToAssignedHotSpareActions(this));
    actions.addElement(new SetToReadyAction(this));
    actions.addElement(new SetToEmptyAction(this));
    actions.addElement(new ReplaceDHSAction(this));

    actions.addElement(new SetToDefunctAction(this));
    actions.addElement(new RebuildAction(this));
    actions.addElement(new SetToOnlineAction(this));
    actions.addElement(new HardDriveWriteCacheEnableAction(this));
    actions.addElement(new NullAction());
    
    actions.addElement(new IdentifyDriveAction(getAdapter(), 1, getChannelID(), getDeviceID()));
    
    actions.addElement(new PropertiesAction(this));
    
    return actions;
  }
  

  /**
   * Extends the PhysicalDevice property set with capacity and status rows, appended to existing
   * groups found by their localized names. The optional rows are: the array letter, only in states
   * 137, 139 or 8 with an array; one row per spared array for an assigned spare; PFA, only when
   * getAdapter().supports(61) holds; write cache, only for codes 0, 4 and 1; and self-test rows,
   * only after dynamic data has been loaded.
   */
  public RaidObjectPropertySet getRaidObjectPropertySet()
  {
    RaidObjectPropertySet rops = getPhysicalDevicePropertySet();
    rops.setDisplayIconFilename(getLargeDisplayIconFilename());
    



    RaidObjectPropertyGroup capacityGroup = rops.getGroup(JCRMUtil.getNLSString("capacity"));
    RaidObjectPropertyGroup statusGroup = rops.getGroup(JCRMUtil.getNLSString("status"));
    
    Object[] capProp = { new ToolTipString("infoPhysDriveSize"), 
      JCRMUtil.getDisplayUnitValue(getSize()) + " " + JCRMUtil.getDisplayUnits() };
    capacityGroup.addElement(capProp);
    




    Object[] statProp = { new ToolTipString("infoPhysDriveState"), 
      new StatusString(getDisplayState(), getOverallStatus()) };
    statusGroup.addElement(statProp);
    
    if ((array != null) && ((getState() == 137) || (getState() == 139) || (getState() == 8))) {
      Object[] stProp = { new ToolTipString("infoArrayLetter"), array.getDisplayID() };
      statusGroup.addElement(stProp);
    }
    
    if (isAssignedSpare()) {
      for (Iterator it = getSparedArrays(); it.hasNext();) {
        Array a = (Array)it.next();
        Object[] sProp = { new ToolTipString("infoPhysDriveSparedArray"), a.getShortDisplayName() };
        statusGroup.addElement(sProp);
      }
    }
    
    if (getAdapter().supports(61)) {
      StatusString pfaStr;
      if (pfaError) {
        // A PFA error is shown as yes at status level 2, the same level used for failed
        // self-tests.
        pfaStr = new StatusString(JCRMUtil.getNLSString("yes"), 2);
      } else
        pfaStr = new StatusString(JCRMUtil.getNLSString("no"));
      Object[] pfaProp = { new ToolTipString("infoPhysDrivePFA"), pfaStr };
      statusGroup.addElement(pfaProp);
    }
    



    switch (writeCacheEnable) {
    case 0: {
      Object[] wcProp = { new ToolTipString("infoPhysDriveWCE"), 
        JCRMUtil.getNLSString("infoPhysDriveWriteThru") };
      statusGroup.addElement(wcProp);
      break;
    }
    case 4: {
      Object[] wcProp = { new ToolTipString("infoPhysDriveWCE"), 
        JCRMUtil.getNLSString("infoPhysDriveWriteBack") };
      statusGroup.addElement(wcProp);
      break;
    }
    case 1: {
      Object[] wcProp = { new ToolTipString("infoPhysDriveWCE"), 
        JCRMUtil.getNLSString("notAvailable") };
      statusGroup.addElement(wcProp);
    }
    }
    



    // getDeferredData or getDynamicData must have run first; until then no self-test rows appear,
    // even for drives that support tests.
    if ((dynamicDataValid) && (supportsSelfTests())) {
      String dedStr = null;
      StatusString statusVal = null;
      switch (selfTestResult) {
      case 0: 
        dedStr = JCRMUtil.getNLSString("infoPhysDrivePassed");
        statusVal = new StatusString(dedStr);
        break;
      case 1: 
        dedStr = JCRMUtil.getNLSString("infoPhysDriveUserAbort");
        statusVal = new StatusString(dedStr);
        break;
      case 2: 
      case 3: 
        dedStr = JCRMUtil.getNLSString("infoPhysDriveIncomplete");
        statusVal = new StatusString(dedStr);
        break;
      case 4: 
      case 5: 
      case 6: 
      case 7: 
        // Codes 4 to 7 produce a failed message that includes the code: code 5, for example, fills
        // the infoPhysDriveFailed pattern with 5, shown at level 2.
        dedStr = JCRMUtil.makeNLSString(
          "infoPhysDriveFailed", new Object[] { new Integer(selfTestResult) });
        statusVal = new StatusString(dedStr, 2);
        break;
      case 8: 
      default: 
        dedStr = JCRMUtil.getNLSString("infoPhysDriveUnknown");
        statusVal = new StatusString(dedStr);
      }
      
      





      Object[] dedProp = { new ToolTipString("infoPhysDriveLastTest"), statusVal };
      statusGroup.addElement(dedProp);
      
      // Percent complete is shown only while the progress object reports state 48.
      if (selfTestProgress.getSelfTestState() == 48) {
        Object[] dedProp2 = { new ToolTipString("infoPhysDriveDiagPct"), 
          String.valueOf(selfTestProgress.getPercentComplete()) };
        statusGroup.addElement(dedProp2);
      }
    }
    
    return rops;
  }
  



  /**
   * True until getDeferredData has completed once, so callers can tell a fetch is still pending.
   */
  public boolean hasDeferredData()
  {
    return !deferredDataValid;
  }
  
  /**
   * Fetches from the GUI data processor stored under dp on the RaidSystem; if none is present it
   * returns without setting the flags, so the fetch stays pending. Write cache is fetched again
   * only while its code is 3, and self-test data only when supported. Both validity flags are set
   * afterwards even if nothing was fetched.
   */
  public void getDeferredData() {
    GUIDataProc dp = (GUIDataProc)getAdapter().getRaidSystem().getGUIfield("dp");
    if (dp == null) {
      return;
    }
    
    if (getWriteCacheEnableStatus() == 3) {
      writeCacheEnable = dp.getHardDriveWriteCacheEnable(toDeviceID());
    }
    
    if (supportsSelfTests()) {
      selfTestResult = dp.getDriveSelfTestResult(toDeviceID(), true);
      selfTestProgress = dp.getDriveSelfTestProgress(toDeviceID());
    }
    dynamicDataValid = true;
    deferredDataValid = true;
  }
  




  /**
   * Dynamic data applies only to drives that can run self-tests and have a nonzero sector count.
   */
  public boolean hasDynamicData()
  {
    return supportsSelfTests();
  }
  



  /**
   * Uses the same source as getDeferredData but refreshes only the self-test result and progress,
   * without the supportsSelfTests check. A missing dp leaves the earlier values and flags
   * unchanged.
   */
  public void getDynamicData()
  {
    GUIDataProc dp = (GUIDataProc)getAdapter().getRaidSystem().getGUIfield("dp");
    if (dp == null) {
      return;
    }
    
    selfTestResult = dp.getDriveSelfTestResult(toDeviceID(), true);
    selfTestProgress = dp.getDriveSelfTestProgress(toDeviceID());
    dynamicDataValid = true;
  }
  
































  /**
   * The new-state flags win in the order online, hot spare, ready, and use a key that shows the
   * channel 1-based (channel ID 0 appears as 1) instead of the state. Otherwise treeId shows the
   * ID, state, size and units.
   */
  public String getDisplayName()
  {
    Object[] nArgs = { String.valueOf(getChannelID() + 1), getDisplayID(), 
      JCRMUtil.getDisplayUnitValue(getSize()), JCRMUtil.getDisplayUnits() };
    
    Object[] kArgs = { getDisplayID(), getDisplayState(), 
      JCRMUtil.getDisplayUnitValue(getSize()), JCRMUtil.getDisplayUnits() };
    if (newOnline)
      return JCRMUtil.makeNLSString("treeIdNewOnline", nArgs);
    if (newHotspare)
      return JCRMUtil.makeNLSString("treeIdNewHotSpare", nArgs);
    if (newReady) {
      return JCRMUtil.makeNLSString("treeIdNewReady", nArgs);
    }
    return JCRMUtil.makeNLSString("treeId", kArgs);
  }
  











  /**
   * State 129 or 1 uses the ready icon, 133 or 5 the spare icon, and any other state the online
   * icon.
   */
  protected String getLargeDisplayIconFilename()
  {
    switch (getState()) {
    case 129: 
    case 1: 
      return "l_pdrdy.gif";
    case 133: 
    case 5: 
      return "l_pdhsp.gif";
    }
    
    return "l_pdonl.gif";
  }
  





  /**
   * With look-and-feel 2 there are three icons: the blink icon for identify first, then the spare
   * icon for state 133 or 5 or the newHotspare flag. Otherwise the new flags come first, then the
   * overall status: 1 picks an icon by state unless the vendor is flagged, 2 gives alert, 3 gives
   * error, and anything else gives unknown.
   */
  public String getDisplayIconFilename()
  {
    if (getLookAndFeel() == 2) {
      if (getIdentify()) {
        return "ibis/icon-drive-blink.gif";
      }
      if ((getState() == 133) || (getState() == 5) || (newHotspare))
      {

        return "ibis/icon-drive-spare.gif";
      }
      
      return "ibis/icon-drive.gif";
    }
    

    if (newOnline)
      return "s_pdonl.gif";
    if (newHotspare)
      return "s_pdhsp.gif";
    if (newReady) {
      return "s_pdrdy.gif";
    }
    switch (getOverallStatus()) {
    case 1: 
      if ((reportUnsupportedDrives) && (!getVendorSupported())) {
        return "s_pdalrt.gif";
      }
      switch (getState()) {
      case 129: 
      case 1: 
        return "s_pdrdy.gif";
      case 5: 
      case 133: 
        return "s_pdhsp.gif";
      case 137: 
      case 253: 
        return "s_pdonl.gif";
      case 254: 
        return "s_pdrsv.gif";
      }
      
      return "s_pdunk.gif";
    case 2: 
      return "s_pdalrt.gif";
    case 3: 
      return "s_pderr.gif";
    }
    return "s_pdunk.gif";
  }
  


  /**
   * Reports false in state 0 whatever the flag holds. getDisplayIconFilename and
   * getDisplayVendorString read the field directly, so this exception reaches only callers of this
   * method.
   */
  public boolean isReportUnsupportedDrives()
  {
    if (getState() == 0) {
      return false;
    }
    return reportUnsupportedDrives;
  }
  
  public void setReportUnsupportedDrives(boolean val) {
    reportUnsupportedDrives = val;
  }
  
  /**
   * Returns a StatusString at level 2 for a flagged vendor, a localized unknown label for an empty
   * vendor, and the plain vendor otherwise.
   */
  public Object getDisplayVendorString() {
    if ((reportUnsupportedDrives) && (!getVendorSupported())) {
      return new StatusString(getVendor(), 2);
    }
    if (getVendor().equals(""))
      return JCRMUtil.getNLSString("infoPhysDriveEncUnknown");
    return getVendor();
  }
  
  public boolean getVendorSupported() {
    return vendorSupported;
  }
  
  /**
   * Compares the trimmed vendor exactly with each localized supported name, so case and inner
   * spacing must match.
   */
  private void setVendorSupported() {
    String rawVendor = getVendor().trim();
    
    for (int i = 0; i < supportedVendorStrings.length; i++) {
      if (rawVendor.equals(supportedVendorStrings[i])) {
        vendorSupported = true;
        return;
      }
    }
    vendorSupported = false;
  }
  






  /**
   * States 4 and 8 give status 3, state 139 gives 2, and all others give 1. A PFA error then
   * raises 1 to 2 but leaves 3 alone, so state 137 with PFA ends at 2 and state 4 with PFA stays
   * at 3.
   */
  public void updateOverallStatus(boolean postEvent)
  {
    switch (getState()) {
    case 4: 
    case 8: 
      setOverallStatus(3);
      break;
    case 139: 
      setOverallStatus(2);
      break;
    default: 
      setOverallStatus(1);
    }
    


    if ((getOverallStatus() == 1) && 
      (hasPFAError())) {
      setOverallStatus(2);
    }
  }
  
  /**
   * Setting true clears the other two new flags; setting false touches only this one.
   */
  public void setNewOnline(boolean online)
  {
    newOnline = online;
    if (newOnline) {
      newReady = false;
      newHotspare = false;
    }
  }
  
  public final boolean getNewOnline() {
    return newOnline;
  }
  
  public void setNewReady(boolean ready) {
    newReady = ready;
    if (newReady) {
      newHotspare = false;
      newOnline = false;
    }
  }
  
  public void setNewHotspare(boolean spare) {
    newHotspare = spare;
    if (newHotspare) {
      newReady = false;
      newOnline = false;
    }
  }
  
  public final boolean getNewHotspare() {
    return newHotspare;
  }
  




  public String getHelpContext()
  {
    return "helpHardDrive";
  }
  





  /**
   * Writes only an empty HARDDRIVE element, preceded by the XML declaration when prolog is true;
   * each piece ends with SEP.
   */
  public String toXML(boolean prolog, boolean close)
  {
    StringBuffer xml = new StringBuffer();
    
    if (prolog) {
      xml.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
    }
    
    xml.append("<HARDDRIVE/>").append(SEP);
    
    return xml.toString();
  }
  



  /**
   * Two drives are equal when the PhysicalDevice comparison succeeds and their raw sector counts
   * match.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!super.equals(o)) {
      return false;
    }
    HardDrive h = (HardDrive)o;
    
    if (size != h.size) {
      return false;
    }
    
    return true;
  }
  





  /**
   * result starts at 0, so this is 101 times the superclass hash plus the sector count: a
   * superclass hash of 7 with 1,000 sectors gives 1,707. Equal drives share both parts, so they
   * hash alike as long as the superclass hash follows its own equals.
   */
  public int hashCode()
  {
    int result = 0;
    
    result = 101 * (result ^ super.hashCode());
    

    result += size;
    return result;
  }
  
  /**
   * The array segment appears only when an array is set, and size is the divided value from
   * getSize.
   */
  public String toString() {
    if (array == null) {
      return "Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : channel=" + getChannel().getDisplayID() + " : size=" + getSize();
    }
    

    return "Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : array=" + array.getDisplayID() + " : channel=" + getChannel().getDisplayID() + " : size=" + getSize();
  }
  


  /**
   * The two spare states get their own labels, split by whether any array is spared; all other
   * states use the PhysicalDevice label.
   */
  public String getDisplayState()
  {
    switch (getState()) {
    case 133: 
      return isAssignedSpare() ? JCRMUtil.getNLSString("treeStateAssignedHSP") : JCRMUtil.getNLSString("treeStateHotSpare");
    
    case 5: 
      return isAssignedSpare() ? JCRMUtil.getNLSString("treeStateAssignedSHS") : JCRMUtil.getNLSString("treeStateSHS");
    }
    
    return super.getDisplayState();
  }
  










  /**
   * Turns CloneNotSupportedException into InternalError, so callers need no checked handler; the
   * class implements Cloneable.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }
  
  /**
   * Fills a CIM RAID disk instance. The DeviceID string must stay identical to the one in
   * getCIMObjectPath so the object path finds this instance. Status and Availability start as
   * cimUnknown and 2 and are replaced for the states listed; states not listed keep those
   * defaults.
   */
  public CIMInstance createCIMInstance(CIMInstance inst)
  {
    inst.setProperty("CreationClassName", new CIMValue("IBMPSG_RAIDDiskDrive"));
    inst.setProperty("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
    inst.setProperty("SystemName", new CIMValue(JCRMNet.getHostname()));
    inst.setProperty("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":ChannelID:" + getChannel().getDisplayID() + ":DiskDriveID:" + getDeviceID() + ":DiskDrive")));
    


    inst.setProperty("ControllerID", new CIMValue(new String(getAdapter().getDisplayID())));
    
    inst.setProperty("ChannelID", new CIMValue(new String(getChannel().getDisplayID())));
    
    inst.setProperty("DiskDriveID", new CIMValue(new String(Integer.toString(getDeviceID()))));
    

    Vector capabilities = new Vector();
    capabilities.addElement(new UnsignedInt16(3));
    capabilities.addElement(new UnsignedInt16(4));
    capabilities.addElement(new UnsignedInt16(10));
    inst.setProperty("Capabilities", new CIMValue(capabilities, CIMDataType.getPredefinedType(16)));
    

    // All three block sizes are reported as 512, independent of the 2048 divisor used by getSize.
    inst.setProperty("DefaultBlockSize", new CIMValue(new UnsignedInt64(Integer.toString(512))));
    inst.setProperty("MaxBlockSize", new CIMValue(new UnsignedInt64(Integer.toString(512))));
    inst.setProperty("MinBlockSize", new CIMValue(new UnsignedInt64(Integer.toString(512))));
    




    inst.setProperty("Firmware", new CIMValue(getFirmwareLevel()));
    
    String status = JCRMUtil.getNLSString("cimUnknown");
    int availability = 2;
    switch (getState())
    {
    case 137: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 3;
      break;
    case 139: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 1;
      break;
    case 5: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 15;
      break;
    case 0: 
    case 3: 
    case 6: 
      break;
    case 133: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 3;
      break;
    case 2: 
    case 7: 
    case 9: 
    case 10: 
    case 11: 
    case 254: 
    case 255: 
      break;
    case 4: 
    case 8: 
      status = JCRMUtil.getNLSString("cimNonRecover");
      availability = 8;
      break;
    case 129: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 3;
      break;
    
    case 1: 
      status = JCRMUtil.getNLSString("cimOK");
      availability = 15;
    }
    
    





    // A PFA error replaces only the status text; availability keeps the state's value, so state
    // 137 with PFA reports cimPFA and 3.
    if (hasPFAError()) {
      status = JCRMUtil.getNLSString("cimPFA");
    }
    
    inst.setProperty("Status", new CIMValue(status));
    inst.setProperty("Availability", new CIMValue(new UnsignedInt16(availability)));
    inst.setProperty("State", new CIMValue(new UnsignedInt16(getState())));
    // Write-cache codes map 0 to 3, 4 to 4, 2 to 1 and 1 to 2; any other code, including 3, leaves
    // CacheWritePolicy unset.
    switch (writeCacheEnable) {
    case 0: 
      inst.setProperty("CacheWritePolicy", new CIMValue(new UnsignedInt16(3)));
      break;
    case 4: 
      inst.setProperty("CacheWritePolicy", new CIMValue(new UnsignedInt16(4)));
      break;
    case 2: 
      inst.setProperty("CacheWritePolicy", new CIMValue(new UnsignedInt16(1)));
      break;
    case 1: 
      inst.setProperty("CacheWritePolicy", new CIMValue(new UnsignedInt16(2)));
    }
    
    


    inst.setProperty("Warranted", new CIMValue(new Boolean(getVendorSupported())));
    
    return inst;
  }
  
  /**
   * Describes the physical disk behind the RAID disk. Its Tag labels the ID DeviceID, where
   * getCIMObjectPath uses DiskDriveID, and it must match the Tag built in
   * createRealizesPhysicalDiskAssociation.
   */
  public CIMInstance createCIMPhysicalDiskDriveInstance(CIMInstance inst)
  {
    inst.setProperty("CreationClassName", new CIMValue("IBMPSG_PhysicalDiskDrive"));
    

    inst.setProperty("Tag", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":ChannelID:" + getChannel().getDisplayID() + ":DeviceID:" + getDeviceID() + ":DiskDrive")));
    




    inst.setProperty("Description", new CIMValue(getModel()));
    
    inst.setProperty("Name", new CIMValue(getVendor() + " Disk Drive"));
    
    inst.setProperty("Manufacturer", new CIMValue(getVendor()));
    
    inst.setProperty("Model", new CIMValue(getModel()));
    
    inst.setProperty("SerialNumber", new CIMValue(getSerialNumber()));
    
    inst.setProperty("FRU", new CIMValue(getFruNumber()));
    




    // The 1024L factors make the product a long, so large drives do not overflow int: a getSize of
    // 70,000 gives 73,400,320,000, which is beyond the int range.
    long capacity = getSize() * 1024L * 1024L;
    inst.setProperty("Capacity", new CIMValue(new UnsignedInt64(Long.toString(capacity))));
    inst.setProperty("Removable", new CIMValue(new Boolean(true)));
    inst.setProperty("HotSwappable", new CIMValue(new Boolean(true)));
    

    inst.setProperty("MediaType", new CIMValue(new UnsignedInt16(39)));
    
    return inst;
  }
  
  /**
   * Links this RAID disk's object path, as Antecedent, to a path for the physical disk instance
   * rebuilt from the same CreationClassName and Tag keys.
   */
  public CIMInstance createRealizesPhysicalDiskAssociation(CIMInstance inst)
  {
    inst.setProperty("Antecedent", new CIMValue(getCIMObjectPath()));
    
    CIMObjectPath other = new CIMObjectPath("IBMPSG_PhysicalDiskDrive");
    
    other.addKey("CreationClassName", new CIMValue("IBMPSG_PhysicalDiskDrive"));
    

    other.addKey("Tag", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":ChannelID:" + getChannel().getDisplayID() + ":DeviceID:" + getDeviceID() + ":DiskDrive")));
    



    inst.setProperty("Dependent", new CIMValue(other));
    
    return inst;
  }
  
  /**
   * Requires the drive to belong to an array; when getArray is null the call throws
   * NullPointerException.
   */
  public CIMInstance createRAIDDriveInDiskArrayAssociation(CIMInstance inst)
  {
    inst.setProperty("Collection", new CIMValue(getArray().getCIMObjectPath()));
    
    inst.setProperty("Member", new CIMValue(getCIMObjectPath()));
    
    return inst;
  }
  
  /**
   * The keys repeat the values createCIMInstance writes, so this path identifies that instance.
   */
  public CIMObjectPath getCIMObjectPath() {
    CIMObjectPath other = new CIMObjectPath("IBMPSG_RAIDDiskDrive");
    
    other.addKey("CreationClassName", new CIMValue("IBMPSG_RAIDDiskDrive"));
    

    other.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
    



    other.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
    


    other.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID() + ":ChannelID:" + getChannel().getDisplayID() + ":DiskDriveID:" + getDeviceID() + ":DiskDrive")));
    







    return other;
  }
}
