package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor.DuraStorStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.Progress;
import com.sun.wbem.cim.CIMDateTime;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;
import com.sun.wbem.cim.UnsignedInt64;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This abstract class represents the Logical Drive objects.
 * It allows for all Logical Drive manipulation
 */
public abstract class LogicalDrive extends RaidObject
    implements Constants {

    static final long serialVersionUID = 		-2388544921957062426L;

    //
    // Properties
    //

    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDLogicalDrive";
	public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPLogicalDevice";

    public static final int BASIC = 1;
    public static final int HIERARCHICAL = 2;    

    // RAID 5EE state flags
    public static final int R5EE_OKAY       = 0x00;
    public static final int R5EE_COMPACTED  = 0x01;
    public static final int R5EE_COMPACTING = 0x02;
    public static final int R5EE_EXPANDING  = 0x03;    

    private final String[] headers = { JCRMUtil.getNLSString("infoLogDriveName"),
                                       JCRMUtil.getNLSString("infoLogDriveValue") };

    // Instance Variables

    private Adapter adapter;
    private Array array;
    private int logicalDriveID;
    private int state;
    private int raidLevel;
    private int dataSpace;
    private int paritySpace;
    private String dateCreated;
    private boolean blockedAccess;
    private int writeCacheMode;
	private boolean temporaryWriteThrough;
    private int mergeGroup;
    private boolean shared;
    private boolean existing;
	private boolean lastDriveInArray;
    // R5EE
    private BitSet stateFlags; 

    private Progress progress;
    private long unitNumber;
    private String logicalDriveName;

    /**
     * Constructor. Called by subclasses.
     */

    public LogicalDrive(Adapter adapter, Array array, int logicalDriveID, int state,
                        int raidLevel, int dataSpace, int paritySpace,
                        String dateCreated, boolean blockedAccess,
                        int writeCacheMode, int mergeGroup, boolean shared,
                        boolean existing, boolean temporaryWriteThrough,
                        boolean lastDriveInArray, BitSet     stateFlags) {

        this.adapter = adapter;
        this.array = array;
        this.logicalDriveID = logicalDriveID;
        this.state = state;
        this.raidLevel = raidLevel;
        this.dataSpace = dataSpace;
        this.paritySpace = paritySpace;
        this.dateCreated = dateCreated;
        this.blockedAccess = blockedAccess;
        this.writeCacheMode = writeCacheMode;
        this.mergeGroup = mergeGroup;
        this.shared = shared;
        this.existing = existing;
		this.temporaryWriteThrough = temporaryWriteThrough;
		this.lastDriveInArray = lastDriveInArray;
        this.stateFlags = stateFlags;

        // -1 marks the LUN as unset until setLUN is called; the name stays null until it is set.
        this.unitNumber = -1;
        this.logicalDriveName = null;
    }

    /**
     * Custom read method; makes sure the state flags are never null.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // After default deserialization the flags are never left null, matching the check in
        // isStateFlagSet.
        in.defaultReadObject();
        if (stateFlags == null)
            stateFlags = new BitSet();
    }

    //
    // Get/Set accessor methods
    //

    public abstract int getType();

    /**
     * Get the logical drive ID number.
     * The logical drive ID number is a 0-based object
     * used internally. To get a 1-based ID number,
     * use the getAdjustedID() method.
     *
     * @see #getAdjustedID()
     * @see #getDisplayID()
     */
    public final int getID() { 
    	return logicalDriveID; 
    }

    protected final void setID(int logicalDriveID) {
        this.logicalDriveID = logicalDriveID;
    }

    public final int getRaidLevel() {
        return raidLevel;
    }

    protected void setRaidLevel(int raidLevel) {
        this.raidLevel = raidLevel;
    }

    /**
     * Get a reference to the adapter that contains
     * this logical drive.
     *
     * @return a reference to the Adapter object
     *      containing this logical drive.
     */
    public final Adapter getAdapter() { 
    	return adapter; 
    }

    /**
     * Get a reference to the array that contains
     * this logical drive.
     *
     * @return a reference to the Array object
     *      that contains this logical drive.
     */
    public final Array getArray() { 
    	return array; 
    }

     /**
     * Return the id of the adapter containing this logical drive.
     */
    public final int getAdapterID() { 
    	return adapter.getID(); 
    }

    /**
     * Return the id of the array containing this logical drive, or 255 if there is none.
     */
    public final int getArrayID() {   
        // 255 stands for "no array" in place of a real array ID.
        return (array == null) ? 255 : array.getID();
    }

    public final int getState() { 
    	return state; 
    }

    protected void setState(int state) {
        this.state = state;
    }

    public final int getDataSpace() { 
    	return dataSpace; 
    }

    protected void setDataSpace(int dataSpace) {
        this.dataSpace = dataSpace;
    }

    public final int getParitySpace() { 
    	return paritySpace; 
    }

    protected void setParitySpace(int paritySpace) {
        this.paritySpace = paritySpace;
    }

    public final String getDateCreated() {  
    	return dateCreated; 
    }

    public final boolean isBlocked() { 
    	return blockedAccess; 
    }

    protected void setBlocked(boolean blockedAccess) {
        this.blockedAccess = blockedAccess;
    }

    public final int getWriteCacheMode() { 
    	return writeCacheMode; 
    }

    protected void setWriteCacheMode(int writeCacheMode) {
        this.writeCacheMode = writeCacheMode;
    }

    public final int getMergeGroup() { 
    	return mergeGroup; 
    }

    protected void setMergeGroup(int mergeGroup) {
        this.mergeGroup = mergeGroup;
    }

    public final boolean isShared() { 
    	return shared; 
    }

    protected void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * True if this logical drive exists.
     */
    public final boolean exists() { 
    	return existing; 
    }

    /**
     * Return true if in write-through state temporarily.
     */
    public final boolean isTemporaryWriteThrough() {
		return temporaryWriteThrough;
    }

    /**
     * Set the progress of an operation on this logical drive.
     */
    public void setProgress( Progress progress ) {
        this.progress = progress;
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * True if there is an active progress.
     */
    public final boolean hasProgress() {
        return (progress == null) ? false
                                  : progress.getActive();
    }
    
    /**
     * True if this is the last/only drive in an array.
     */
    public final boolean isLastDriveInArray() {
        return lastDriveInArray;
    }

    /**
     * Set whether this is the last/only drive in an array.
     */
    protected void setLastDriveInArray(boolean lastDriveInArray) {
        this.lastDriveInArray = lastDriveInArray;
    }    

    /**
     * True if a state flags contain the bit.
     */
    public final boolean isStateFlagSet(int stateFlag) {
        // The flags may be null when an instance was built with a null BitSet, so an empty set is
        // created here on first use and the field stays non-null afterwards.
        if (stateFlags == null)
            stateFlags = new BitSet();
        
        // A negative index makes BitSet.get throw IndexOutOfBoundsException; that case is answered
        // as "not set".
        try {
            return stateFlags.get(stateFlag);
        } catch (IndexOutOfBoundsException iex) {
            return false;
        }
    }  
    
    /**
     * Returns an enumeration of hot spares
     */
    public final Enumeration enumerateHotSpares() {
        Vector hotspares = new Vector();

        // With no parity space the drive cannot use spares, so an empty enumeration is returned.
        if (getParitySpace() != 0) {
            Enumeration hardDrives
                = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();

            while (hardDrives.hasMoreElements()) {
                HardDrive hd = (HardDrive) (hardDrives.nextElement());
                // A global spare counts only if it is at least as large as the smallest drive in
                // the array; an assigned spare counts only if it is assigned to this drive's
                // array. Both checks dereference array, which must not be null here.
                if ((hd.isGlobalSpare() && hd.getSize() >= array.getSmallestDrive().getSize()) ||
                    (hd.isAssignedSpare() && hd.isSpareForArray(getArray()))) {
                    hotspares.addElement(hd);
                }
            }
        }
        return hotspares.elements();
    }

    /**
     * Add this LogicalDrive to the Instance Drives.
     */ 
    public void setParent(LogicalDrives parentLogicalDrives, boolean isAttach) {
        // The drive is added to the parent collection only when attaching; otherwise only the
        // parent link is set.
        setParent(parentLogicalDrives);
        if (isAttach)
            parentLogicalDrives.add(this);
    }
    
    /**
     * Get the child physical devices or logical devices that are associated with an object.
     * This overrides the default RaidObject method
     * @param child     the child object to look for
     * @param array     a holder used when finding all related objects
     */
    public void getChild(RaidObject child, Vector array) {
        Vector chunks = getChunks();  
        if (chunks != null) {
            Enumeration e = chunks.elements();
            while (e.hasMoreElements()) {
                RaidObject obj = (RaidObject) e.nextElement();
                if (obj.equals(child)) {
                    array.addElement(obj);
                }
            }
        }
        // Matching chunks are collected first, then the superclass adds its own matches to the
        // same vector.
        super.getChild(child, array);
    }

    //
    // CHUNK BEHAVIOR PASSED DOWN FROM LOGICAL DRIVES
    //
    /**
     * Get an enumeration of the segments that have the same logical drive id.
     *
     * @return an enumeration of the segments that have the same logical drive id.
     */
    public Enumeration enumerateChunks() {
        Vector chunks = getChunks();
        // Return the vector's enumeration if not null;
        return (chunks != null) ? chunks.elements() : new Vector().elements();
    }

    /**
     * Get the number of Chunks in this LogicalDrive
     */
    public int getChunkCount() {
        // Unlike enumerateChunks, this assumes getChunks never returns null.
        return getChunks().size();
    }

    /**
     * Conforms with other aggregation methods such as array.add(harddrive)
     */
    public void add(Chunk newChunk) {
        addChunk(newChunk);
    }

    /**
     * Return the chunk at the given position within the logicalDrive,
     * or null if there is none.
     */
    public Chunk getChunk(int i) {
        // A negative index is not guarded and throws from elementAt.
        return (getChunks().size() > i)
                  ? (Chunk) getChunks().elementAt(i)
                  : null;
    }

    /**
     * Add the Chunk to this LogicalDrive. A null chunk is logged and ignored.
     */
    public void addChunk(Chunk newChunk) {
        if (newChunk == null) {
                JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString(new
                                         Throwable("Cannot add a null Chunk to a BasicLogicalDrive")));
        } else
            getChunks().addElement(newChunk);
    }


    /**
     * Subclass must override this method to return the chunk vector
     * of the BasicLogicalDrive
     */
    abstract Vector getChunks();


    //LogicalDrive - child overloads
    /**
     * Set the highlighted type, passing it on to the chunks when selected
     */
    public void setHighlightedType(boolean selected, int selectionType) {
        // Chunks are updated only on selection; on deselection only this drive changes.
        if (selected) {
            Vector drives = getChunks();
            if (drives != null) {
                Enumeration enumeration = drives.elements();
                while (enumeration.hasMoreElements()) {
                    RaidObject drive = (RaidObject) enumeration.nextElement();
                    drive.setHighlightedType(selected, selectionType);
                }
            }
        }
        super.setHighlightedType(selected, selectionType);
    }

    /**
     * Set the selected type, passing it on to the chunks when selected
     */
    public void setSelectedType(boolean selected, int selectionType) {
        if (selected) {
            Vector drives = getChunks();
            if (drives != null) {
                Enumeration enumeration = drives.elements();
                while (enumeration.hasMoreElements()) {
                    RaidObject drive = (RaidObject) enumeration.nextElement();
                    drive.setSelectedType(selected, selectionType);
                }
            }
        }
        super.setSelectedType(selected, selectionType);
    }

    public RaidObject getFirstSelection() {
        // Only for selection type 1 is the selection searched among the chunks
        if (getSelectedType() == 1) {
        	Vector drives = getChunks();
        	if (drives != null) {
            	Enumeration enumeration = drives.elements();
            	while (enumeration.hasMoreElements()) {
                	RaidObject drive 		= (RaidObject) enumeration.nextElement();
                	RaidObject firstSeln= drive.getFirstSelection();
                	if (firstSeln != null) {
                    	return firstSeln;
                	}
            	}
        	}
        	return null;
    	}
    	return this;
    }

    /**
     * Set the LUN of this logical drive.
     */
    public void setLUN(long unitNumber) {
        this.unitNumber= unitNumber;
    }

    /**
     * This is valid only if the LUN was set via setLUN; otherwise -1.
     */
    public long getLUN() { 
    	return unitNumber; 
    }

    /** 
     * Set the logical drive name.
     */
    public void setLogicalDriveName(String logicalDriveName) {
        this.logicalDriveName = logicalDriveName;
    }
    
    /**
     * Get the logical drive name.
     */
    public String getLogicalDriveName() {
        return logicalDriveName;
    }

    /**
     * Subclasses can override to block all actions on this object.
     */
    public boolean shouldBlockAllActions() {
        return false;
    }

    /**
     * Return a string representing the state of this logical drive.
     *
     * @return a String containing the logical drive's state.
     */
    public String getDisplayState() {
        switch(state) {
            case 2:
                return JCRMUtil.getNLSString("infoLogDriveOffline");
            case 4:
                return JCRMUtil.getNLSString("infoLogDriveCritical");
            case 20:
                return JCRMUtil.getNLSString("infoLogDriveCritMig");
            case 3:
                return JCRMUtil.getNLSString("infoLogDriveOkay");
            case 6:
                return JCRMUtil.getNLSString("infoLogDriveSystem");
            case 5:
                return JCRMUtil.getNLSString("infoLogDriveMigrating");
            case 36:
                return JCRMUtil.getNLSString("infoLogDriveCritSystem");
        }
        return JCRMUtil.getNLSString("unknown");
    }
    
    /**
     * Check if the selectionObject is one of the hot spares or chunks of this
     * logical drive. If it is, highlight this logical drive accordingly.
     *
     * @param selectionObject	the selected object
     */
    public void setAssociation(RaidObject selectionObject) {
        if (selectionObject instanceof HardDrive) {
            Enumeration spares = enumerateHotSpares();
            while (spares.hasMoreElements()) {
                HardDrive spare = (HardDrive) spares.nextElement();
                if (spare.equals(selectionObject)) {
                    // A matching hot spare highlights this drive with type 3 without selecting it,
                    // and a matching chunk with type 2; the search stops at the first match.
                    setHighlightedType(false, 3);   
                    return;
                }
            }
        } else if (selectionObject instanceof Chunk) {
            Enumeration chunksEnum = enumerateChunks();
            while (chunksEnum.hasMoreElements()) {
                Chunk chunk = (Chunk) chunksEnum.nextElement();
                if (selectionObject.equals(chunk)) {
                   setHighlightedType(false, 2); 
                   return;
                }
            }
        }
    }

    //
    // Overriden methods from object and implemented interfaces.
    //

    /**
     * Compare this logical drive's log drive id with another logical drive's log drive id.
     * This is mainly for sorting the logical drive by id order.
     *
     * @return a positive number if this log drive id is larger than the given log drive id,
     *      0 if they are equal, a negative number if this log drive id is smaller than the given
     *      log drive id.
     */
    public int compareTo(Object o) throws ClassCastException {
        if (!(o instanceof LogicalDrive))
            throw new ClassCastException("Object of type " + o.getClass().getName() +
                                         " may not be compared to " +
                                         this.getClass().getName());
        LogicalDrive otherLogDrive = (LogicalDrive) o;
        // Plain subtraction is used as the ordering; for IDs far enough apart the int difference
        // can overflow and give the wrong sign.
        return (this.getID() - otherLogDrive.getID());
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet pSet = new RaidObjectPropertySet(getDisplayName(),
                                                               "l_logdr.gif");
        RaidObjectPropertyGroup propertyGroup
            = new RaidObjectPropertyGroup(getShortDisplayName());

        pSet.addGroup(propertyGroup);
        pSet.setDisplayDataSetNames(getDisplayDataSetNames());

        String logDrvState;
        switch(state) {
            case 2:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveOffline");
                break;
            case 4:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveCritical");
                break;
            case 20:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveCritMig");
                break;
            case 3:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveOkay");
                break;
            case 6:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveSystem");
                break;
            case 5:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveMigrating");
                break;
            case 36:
                logDrvState = JCRMUtil.getNLSString("infoLogDriveCritSystem");
                break;
            default:
                logDrvState = JCRMUtil.getNLSString("unknown");
        }

        // Blocked access overrides whatever state text was chosen above.
        if (isBlocked())
            logDrvState = JCRMUtil.getNLSString("infoLogDriveBlocked");

        String wcm;
        if (writeCacheMode == 1)
           wcm = JCRMUtil.getNLSString("infoLogDriveWriteBack");
        else
           wcm = JCRMUtil.getNLSString("infoLogDriveWriteThru");
        // The temporary write-through flag overrides the configured cache mode text.
        if (isTemporaryWriteThrough())
            wcm = JCRMUtil.getNLSString("infoLogDriveWriteThruTemp");


        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveNum"), getDisplayID() } );

        // Only state 3 is shown as plain text; every other state is wrapped with the overall
        // status.
        if (state == 3) {
            propertyGroup.addElement(new Object [] {
                                     new ToolTipString("infoLogDriveState"), logDrvState } );
        } else {
            propertyGroup.addElement(new Object [] {
                                     new ToolTipString("infoLogDriveState"),
                                     new StatusString(logDrvState, getOverallStatus()) } );
        }
        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveRaid"), getDisplayRaidLevel() } );
        // R5EE
        if ((raidLevel == 52)&&(state != 2)) {

           // R5EE_OKAY is 0, so this tests bit 0 of the BitSet, not a zero value in the flags.
           if (isStateFlagSet(R5EE_OKAY)) {
               propertyGroup.addElement(new Object [] {
                   new ToolTipString("infoLogDriveR5EEState"), JCRMUtil.getNLSString("infoLogDriveExpanded") }
                   );
           } else {
               if (isStateFlagSet(R5EE_COMPACTED)) {
                   propertyGroup.addElement(new Object [] {
                   new ToolTipString("infoLogDriveR5EEState"),
                   new StatusString(JCRMUtil.getNLSString("infoLogDriveCompacted"), 2) }
                   );
               } else {
                   if (isStateFlagSet(R5EE_COMPACTING)) {
                       propertyGroup.addElement(new Object [] {
                           new ToolTipString("infoLogDriveR5EEState"),
                           new StatusString(JCRMUtil.getNLSString("infoLogDriveCompacting"), 2) }
                       );
                   } else {
                       if (isStateFlagSet(R5EE_EXPANDING)) {
                            propertyGroup.addElement(new Object [] {
                                new ToolTipString("infoLogDriveR5EEState"),
                                JCRMUtil.getNLSString("infoLogDriveExpanding") }
                            );
                       }
                   }
               }
           }
        }


        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveData"),
                                 JCRMUtil.getDisplayUnitValue(getDataSpace()) + " " + JCRMUtil.getDisplayUnits() } );
        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveParity"),
                                 JCRMUtil.getDisplayUnitValue(getParitySpace()) + " " + JCRMUtil.getDisplayUnits() } );

        if (getAdapter().supports(33) && array != null) {
            // A drive with no array shows no stripe size row.
            int stripeSize = array.getStripeSize();
            if (stripeSize > 0) {
                propertyGroup.addElement(new Object [] {
                                         new ToolTipString("infoLogDriveSUS"),
                                         String.valueOf(stripeSize) + 'K'} );
            }
        }

        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveDate"), getDateCreated() } );
        propertyGroup.addElement(new Object [] {
                                 new ToolTipString("infoLogDriveCache"), wcm } );


        // -1 means setLUN was never called, so no LUN row is added.
        if (getLUN() != -1L) {
            // On a DuraStor enclosure, LUN 255 is shown as a disabled LUN with the overall status,
            // and updateOverallStatus gives that case status 3.
            if (adapter instanceof DuraStorStorageEnclosure &&
                getLUN() == 255L) {
                propertyGroup.addElement(new Object [] {
                                         new ToolTipString("infoLogDriveLUN"),
                                         new StatusString(JCRMUtil.getNLSString("infoLogDriveDisabledLun"),
                                                          getOverallStatus())} );
            } else
                propertyGroup.addElement(new Object [] {
                                         new ToolTipString("infoLogDriveLUN"),
                                         Long.toString(getLUN()) } );
        }

        if (getLogicalDriveName() != null) {
            propertyGroup.addElement(new Object [] {
                                     new ToolTipString("infoLogicalDriveName"), getLogicalDriveName() } );
        }


        String mergeState;
        if (adapter.supports(4)) {
            mergeState = (isShared())
                            ? JCRMUtil.getNLSString("infoLogDriveShared")
                            : JCRMUtil.getNLSString("infoLogDriveNonShared");
            // The merge rows appear only when the adapter supports 4 and the merge group is
            // positive; group 0 adds nothing.
            if (getMergeGroup() > 0) {
                propertyGroup.addElement(new Object [] {
                                         new ToolTipString("infoLogDriveMergeNum"),
                                         String.valueOf(getMergeGroup()) } );
                propertyGroup.addElement(new Object [] {
                                         new ToolTipString("infoLogDriveMergeState"), mergeState } );
            }
        }
        return pSet;
    }

    /**
     * Return an array of display Data Set names to use in the TableModel for the JTable.
     */
    public String[] getDisplayDataSetNames() {
        return new String[] { JCRMUtil.getNLSString("infoLogDriveName"),
                              JCRMUtil.getNLSString("infoLogDriveValue") };
    }

    public String [] getDisplayDataSetToolTips() {
        return new String [] { JCRMUtil.getNLSString("TTinfoLogDriveName"),
                               JCRMUtil.getNLSString("TTinfoLogDriveValue") };
    }

    /**
     * Get the name of this object as displayed in the tree.
     */
    public String getDisplayName() {
        return JCRMUtil.makeNLSString("treeLogDrvId",
                                      new Object[] { getDisplayID(),
                                                     getDisplayState(),
                                                     JCRMUtil.getDisplayUnitValue(getDataSpace()),
                                                     JCRMUtil.getDisplayUnits() } );
    }

    /**
     * Get the short name of this object.
     */
    public String getShortDisplayName() {
        return JCRMUtil.makeNLSString("treeLogicalDriveShort",
                                      new Object[] { getDisplayID() });
    }

    /**
     * Get the title of the information frame for this object.
     *
     * @return the title of the information frame for this object.
     */
    public String getWindowDisplayName() {
        Object[] args = {getDisplayID(), adapter.getDisplayID()};
        return JCRMUtil.getNLSString("titleGUI") + " "
                + JCRMUtil.makeNLSString("titleLogicalDriveInfo", args);
    }


    /**
     * Get the file name of the icon to be displayed for this object.
     *
     * @return the file name of the icon to he displayed for this object.
     */
    public String getDisplayIconFilename() {
        int aLookAndFeel = getLookAndFeel();
        if (aLookAndFeel == 2) {
             if (hasProgress())
                return "ibis/icon-build.gif";
            else
                return "ibis/icon-array.gif";
        } else {
            switch (getOverallStatus()) {
                case 1:
                    return "s_logdr1.gif";
                case 2:
                    return "s_logdr2.gif";
                case 3:
                    return "s_logdr3.gif";
                case 4:
                    return "s_slogdr.gif";
            }
            return "s_logdr1.gif";
        }
    }

    /**
     * Get the file name of the icon to be displayed for this object.
     *
     * @param overlayType this is the type of overlay of spare or raid level
     * @return the filename of the icon to be displayed for this object.
     */
    public String getOverlayDisplayIconFilename(int overlayType) {
        // A spare overlay is returned only for look-and-feel 2 when at least one hot spare exists;
        // otherwise the superclass decides.
        if (overlayType == 1) {
            if (getLookAndFeel() == 2)
                if (enumerateHotSpares().hasMoreElements()) {
                    return "ibis/spare+.gif";
                }
        } else if (overlayType == 5) {
            switch( getRaidLevel() ) {
                case 0  : return "ibis/icon-0.gif";
                case 1  : return "ibis/icon-1.gif";
                case 3  : return "ibis/icon-3.gif";
                case 4  : return "ibis/icon-4.gif";
                case 5  : return "ibis/icon-5.gif";
                case 110: return "ibis/icon-10.gif";
                case 11 : return "ibis/icon-1E.gif";
                case 111: return "ibis/icon-1E0.gif";
                case 100: return "ibis/icon-00.gif";
                case 52 : return "ibis/icon-5EE.gif";
                case 150: return "ibis/icon-50.gif";
                case 94 : return "ibis/icon-5E.gif";
            }
        }
        return super.getOverlayDisplayIconFilename(overlayType);
    }

    /**
     * Get the string ID of the help topic for this object.
     *
     * @return the string ID of the help topic for this object.
     */
    public String getHelpContext() {
        return "helpLogicalDrive";
    }

    /**
     * Get the XML representation of this object
     */
    public String toXML(boolean xmlHeader, boolean rtnRaidLitDynXML) {
        StringBuffer data = new StringBuffer();
        if( xmlHeader)
            data.append("<?xml version='1.0' encoding='UTF-8'?>").append(RaidObject.SEP);
        data.append("<LOGICALDRIVE>").append(RaidObject.SEP);
        data.append("</LOGICALDRIVE>").append(RaidObject.SEP);
        return( data.toString());
    }

    //
    // Instance specific methods
    //

    /**
     * Get the display id used by the logical drive.
     * The display ID number is a 1-based object.
     *
     * @see #getID()
     * @see #getAdjustedID()
     */
    public final String getDisplayID() {
        // The display ID is 1-based, so internal ID 0 shows as "1".
        return String.valueOf(logicalDriveID + 1);
    }

    /**
     * Get the NLS event argument identifying this logical drive and its controller.
     *
     * @see #getID()
     * @see #getAdjustedID()
     */
    public NLSString getEventID() {
        Object[] args = new Object[] {
            getAdapter().getDisplayID(),
            getDisplayID()
        };
        return new NLSString("eventArgControllerLogicalDrive", args);
    }

    /**
     * Return the log drive ID specified by the given display ID string.
     *
     * @param displayID the string ID of the log drive to get the ID number of.
     * @return the ID number of the given display ID string.
     */
    public static int displayIDToLogicalDriveID(String displayID) {
        // This is the inverse of getDisplayID: "1" maps to ID 0. A string that is not a number
        // throws NumberFormatException.
        return Integer.parseInt(displayID) - 1;
    }

    /**
     * Get the 1-based ID number of this logical drive.
     *
     * @return the 1 based ID number of the logical drive.
     *
     * @see #getDisplayID()
     */
    public final int getAdjustedID() {
        return logicalDriveID + 1;
    }

    /**
     * For drives created with array of 1 hd.
     */
    public final String getDisplayRaidLevel() {
    	// A drive on a one-disk array is always reported as RAID 0, whatever its stored level.
    	if (getArray() != null && getArray().getHardDriveCount() == 1) {
            return JCRMUtil.getNLSString("infoLogDriveRAID0");
        }
        return RaidLevel.getString(getRaidLevel());
    }
   
    
    /**
     *	Update the overall status from the state of this logical drive.
     */ 
    public void updateOverallStatus( boolean resetChildren ) {
		// The checks below are ordered by precedence: offline or blocked wins over critical,
		// critical wins over the DuraStor LUN 255 case, and that wins over state 6.
		setOverallStatus(1); //initially assume the logical drive is OKAY
		
        if (state == 2 || isBlocked())
            setOverallStatus(3);
        else if (state == 36 ||
                state == 4 ||
                state == 20)
            setOverallStatus(2);
        else if (adapter instanceof DuraStorStorageEnclosure &&
                getLUN() == 255L)
            setOverallStatus(3);
        else if (state == 6)
            setOverallStatus(4);
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;

        // super.equals decides the type match before the cast to LogicalDrive.
        if (!super.equals(object))
            return false;

        LogicalDrive compare = (LogicalDrive)object;

        if (logicalDriveID != compare.logicalDriveID)
            return false;

        if (raidLevel != compare.raidLevel)
            return false;

        // Both must either have an array or have none
        if ((array == null) != (compare.array == null))
            return false;

        if (array != null && !array.equals(compare.array))
            return false;

        return true;
    }

    public int hashCode() {
        int hash = 0;
        hash ^= super.hashCode();
        // Combines the same fields that equals compares, so equal drives give equal hashes.
        hash = 101 * hash + logicalDriveID;
        hash = 101 * hash + raidLevel;
        hash = 101 * hash + ((array == null) ? 0 : array.hashCode());
        return hash;
    }

    /**
     * Return true if and only if this is different than fromDevice in
     * any of the attributes that we allow to be modified for use in a command.
     */
    public boolean hasChangesRelativeTo(RaidObject fromDevice) {
        // Only a device equal to this one (same ID, RAID level and array) is compared; anything
        // else reports no changes.
        if (!fromDevice.equals(this))
            return false;
        LogicalDrive logicalDrive = (LogicalDrive) fromDevice;

        // Compare write cache mode with that of fromDevice
        if (writeCacheMode != logicalDrive.writeCacheMode)
            return true;

        // Compare temporaryWriteThrough with that of fromDevice.
        if (temporaryWriteThrough != logicalDrive.temporaryWriteThrough)
            return true;

        return false;
    }

    /*
     * Create a CIMInstance for this logical drive.
     *
     */
    public CIMInstance createCIMInstance(CIMInstance cInst) {

        cInst.setProperty("CreationClassName",          new CIMValue(LogicalDrive.CIM_CREATION_CLASS_NAME) );
        cInst.setProperty("SystemCreationClassName",    new CIMValue(CIMUtil.getSystemCreationClassName()) );
        cInst.setProperty("SystemName",                 new CIMValue(JCRMNet.getHostname() ) );
        // DeviceID is built from the 1-based display IDs, e.g. controller 1, drive 1 gives
        // "IBM:ServeRAID:ControllerID:1:LogicalDriveID:1:LogicalDrive".
        cInst.setProperty("DeviceID",                   new CIMValue( new String("IBM:ServeRAID:ControllerID:" + getAdapter().getDisplayID()
                                                        + ":LogicalDriveID:" + getDisplayID() + ":LogicalDrive") ) );
        cInst.setProperty("ControllerID",               new CIMValue( new String(getAdapter().getDisplayID()) ) );
        cInst.setProperty("LogicalDriveID",             new CIMValue( new String(getDisplayID()) ) );
        cInst.setProperty("DataSpace",                  new CIMValue( new UnsignedInt64(Integer.toString(getDataSpace()) ) ) );
        cInst.setProperty("ParitySpace",                new CIMValue( new UnsignedInt64(Integer.toString(getParitySpace()) ) ) );

        // Fields are month, day, year in that order, split on "/"; a missing or non-numeric field
        // stays 0, so "7/4/2003" gives {7, 4, 2003}.
        int[] dateCreated = {0,0,0}; // month, day, year
        StringTokenizer t = new StringTokenizer(getDateCreated(), "/");
        int i = 0;
        // The index is not bounded by the array length, so a date string with more than three
        // "/"-separated parts throws ArrayIndexOutOfBoundsException, which neither catch clause
        // handles.
        while (t.hasMoreElements())
        {
            try{
                dateCreated[i] = Integer.parseInt((String)t.nextElement());
            }
            catch (NumberFormatException nfe) {}
            catch (NoSuchElementException noe) {}
            // The index advances even when a field fails to parse, so each remaining field keeps
            // its position.
            i++;
        }
        // GregorianCalendar months are 0-based, hence month minus 1; with all fields at 0 the
        // month becomes -1, which the lenient calendar rolls back into the previous year.
        cInst.setProperty("InstallDate",                new CIMValue(new CIMDateTime(new GregorianCalendar(dateCreated[2], dateCreated[0]-1, dateCreated[1])) ) );
        cInst.setProperty("IsStriped",                  new CIMValue( new Boolean(true) ) );
        cInst.setProperty("WriteCacheMode",             new CIMValue( new UnsignedInt16(getWriteCacheMode()) ) );
        cInst.setProperty("RAIDLevel",                  new CIMValue( new String(getDisplayRaidLevel())));

        String status = JCRMUtil.getNLSString("cimUnknown");
        // States 3 and 5 map to OK, 2 to non-recoverable, and 4 and 20 to degraded; any other
        // state stays unknown.
        switch (getState())
        {
            case 3:
            case 5:
                status = JCRMUtil.getNLSString("cimOK");
                break;
            case 2:
                status = JCRMUtil.getNLSString("cimNonRecover");
                break;
            case 4:
            case 20:
                status = JCRMUtil.getNLSString("cimDegraded");
                break;
        }
        cInst.setProperty("Status",                     new CIMValue(status));
        cInst.setProperty("State",                      new CIMValue( new UnsignedInt16(getState()) ) );
        cInst.setProperty("Type",                       new CIMValue( new UnsignedInt16(getType()) ) );
        cInst.setProperty("Blocked",                    new CIMValue( new Boolean(isBlocked()) ) );
        // Like toString and getArrayID, this checks for a null array; a drive with no array gets
        // no ArrayID property.
        if (getArray() != null)
            cInst.setProperty("ArrayID",                    new CIMValue( getArray().getDisplayID() ) );
		return cInst;
    }
	
    /*
     * Create a CIMInstance for SNMP logical drive.
     *
     */
    public CIMInstance createCIMSNMPInstance(CIMInstance cInst)
    	throws CIMException {

        cInst.setProperty("LogicalDriveNumber", new CIMValue( new UnsignedInt32(getDisplayID()) ) );
        cInst.setProperty("ControllerID", new CIMValue( new UnsignedInt32(adapter.getDisplayID()) ) );

		// The value 9 is kept for any state not listed below.
		int deviceStatus = 9;
        switch (getState()) 
		{
            case 2:
                deviceStatus = 3;
                break;
            case 5:
                deviceStatus = 4;
                break;
            case 3:
                deviceStatus = 1;
                break;
            case 4:
            case 20:
	            deviceStatus = 2;
                break;
            case 0:
                         deviceStatus = 5;
                break;
        }
        cInst.setProperty("DeviceStatus", new CIMValue(new UnsignedInt16(deviceStatus) ) );
		cInst.setProperty("Size", new CIMValue( new UnsignedInt32(getDataSpace()) ) );
		cInst.setProperty("RaidLevel", new CIMValue( new String(getDisplayRaidLevel())));
		// Write cache mode 0 is reported as 2 and every other mode as 1, so the SNMP value is not
		// the raw mode.
		if(getWriteCacheMode() == 0)
		{
			cInst.setProperty("WriteCacheMode", new CIMValue( new UnsignedInt16(2) ) );
		}
		else
		{
			cInst.setProperty("WriteCacheMode", new CIMValue( new UnsignedInt16(1) ) );
		}

		return cInst;	
	}

	public CIMInstance createLogicalDriveInArrayAssociation(CIMInstance cInst)
		throws CIMException {
	    cInst.setProperty("Antecedent", new CIMValue(getArray().getCIMObjectPath()));
	    
	    // The key uses the same 1-based logical drive and controller numbers as
	    // createCIMSNMPInstance.
	    CIMObjectPath op = new CIMObjectPath("IBMPSG_RAIDLogicalDrive");
        op.addKey("LogicalDriveNumber", new CIMValue( new UnsignedInt32(getDisplayID())) );
		op.addKey("ControllerID", new CIMValue( new UnsignedInt32(adapter.getDisplayID())) );
	    cInst.setProperty("Dependent", new CIMValue(op));
	    
		return cInst;
	}
    
    public String toString() {
        String arrayID = (array == null) ? "null"
                           : array.getDisplayID();
        return "Logical Drive " + getDisplayID() + ":" +
               "array " + arrayID    			 + " :" +
               "raidlevel=" + getDisplayRaidLevel() + ":" +
               "state=" + state					 + ":" +
               "type=" + getType();
    }
}
