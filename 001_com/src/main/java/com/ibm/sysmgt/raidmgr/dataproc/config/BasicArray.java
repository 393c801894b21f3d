package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IncreaseArraySpaceAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LogicalDriveMigrationActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetArrayOnLineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SwitchArrayOwnerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt64;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains all the information about an array. It is somewhat of a helper class for the <code>Array</code>
 * class.
 */
public class BasicArray
extends Array {
    static final long serialVersionUID = 3597976223325093575L;
    private boolean isInSpannedArray;
    private SpannedArray spannedArray;
    private LogicalDrives logicalDrives;
    private PhysicalDrives physicalDrives;
    private boolean newArray = false;
    private String displayName = null;

    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDArray";

    /**
     * Child containers are created and added to this array.
     */
    public BasicArray(Adapter adapter, int id, int size, int freeSpace) {
        super(adapter, id, size, freeSpace);
        isInSpannedArray = false;

        logicalDrives = new LogicalDrives(adapter);
        logicalDrives.setParent(this, false);
        super.add(logicalDrives);

        physicalDrives = new PhysicalDrives(adapter);
        physicalDrives.setParent(this, false);
        super.add(physicalDrives);
    }

    /**
     * Child containers are created but not associated.
     */
    public BasicArray(Adapter adapter, int id, int size, int freeSpace, SpannedArray spannedArray) {
        super(adapter, id, size, freeSpace);
        isInSpannedArray = true;
        this.spannedArray = spannedArray;

        logicalDrives = new LogicalDrives(adapter);
        physicalDrives = new PhysicalDrives(adapter);
    }

    /**
     * Child containers are created and added to this array.
     */
    public BasicArray(Adapter adapter, int id, int size, int freeSpace, String arrayName, String preferredOwner) {
        super(adapter, id, size, freeSpace, arrayName, preferredOwner);
        isInSpannedArray = false;

        logicalDrives = new LogicalDrives(adapter);
        logicalDrives.setParent(this, false);
        super.add(logicalDrives);

        physicalDrives = new PhysicalDrives(adapter);
        physicalDrives.setParent(this, false);
        super.add(physicalDrives);
    }

    /**
     * Child containers are created but not associated.
     */
    public BasicArray(Adapter adapter,
        int id,
        int size,
        int freeSpace,
        SpannedArray spannedArray,
        String arrayName,
        String preferredOwner) {
        super(adapter, id, size, freeSpace, arrayName, preferredOwner);
        isInSpannedArray = true;
        this.spannedArray = spannedArray;

        logicalDrives = new LogicalDrives(adapter);
        physicalDrives = new PhysicalDrives(adapter);
    }

    /**
     * Returns the container of BasicLogicalDrives used by the array.
     * 
     * @return the container of BasicLogicalDrives used by the array.
     */
    public final LogicalDrives getLogicalDrivesContainer() {
        return logicalDrives;
    }

    /**
     * Returns the container of HardDrives used by the array.
     * 
     * @return the container of HardDrives used by the array.
     */
    public final PhysicalDrives getPhysicalDrivesContainer() {
        return physicalDrives;
    }

    /*
     * Set the new logical drives container.
     */
    protected void setLogicalDrivesContainer(LogicalDrives logicalDrives) {
        // The old container is detached from the tree before the new one is attached. Without
        // this, the array would keep both containers as children.
        remove(this.logicalDrives);
        this.logicalDrives = logicalDrives;
        this.logicalDrives.setParent(this, false);
        super.add(this.logicalDrives);
    }

    /*
     * Set the new physical drives container.
     */
    protected void setPhysicalDrivesContainer(PhysicalDrives physicalDrives) {
        remove(this.physicalDrives);
        this.physicalDrives = physicalDrives;
        this.physicalDrives.setParent(this, false);
        super.add(this.physicalDrives);
    }

    /**
     * Returns the type of Array this is (BasicArray or SpannedArray).
     * 
     * @return the type of Array this is (BasicArray or SpannedArray).
     */
    public int getType() {
        // The value 1 marks a basic array. Spanned arrays return their own type value.
        return 1;
    }

    /**
     * Determines if this array is in a spanned array.
     * 
     * @return <code>true</code> if the array is in a spanned array.
     * @see SpannedArray
     */
    public final boolean isInSpannedArray() {
        return isInSpannedArray;
    }

    protected void setInSpannedArray(boolean isInSpannedArray) {
        this.isInSpannedArray = isInSpannedArray;
    }

    /**
     * Returns the spanned array this is in.
     * 
     * @return the spanned array this is in.
     * @see #isInSpannedArray()
     */
    public final SpannedArray getSpannedArray() {
        return spannedArray;
    }

    /*
     * sets the SpannedArray this is in.
     */
    protected void setSpannedArray(SpannedArray spannedArray) {
        this.spannedArray = spannedArray;

        // A null argument only clears the flag. The logical drives container is not re-attached
        // here.
        if (this.spannedArray == null) {
            isInSpannedArray = false;
        } else {
            isInSpannedArray = true;

            // basic arrays in spanned arrays hold no logical drives,
            // so the logical drives container is detached.
            logicalDrives.setParent(null);
            // Detached so the logical drives container no longer appears as a child. The field
            // still points to it, and getLogicalDriveCollection still queries it.
            super.remove(logicalDrives);
        }
    }

    /*
     * Sets whether this array is new
     */
    protected void setNewArray(boolean newArray) {
        this.newArray = newArray;
    }

    /*
     * Returns whether this is newArray
     */
    public final boolean isNewArray() {
        return newArray;
    }

    protected void updateSize() {
        // only update if dynamic sizing enabled
        if (!isDynamicSizingEnabled()) {
            return;
        }

        int minSectorCount = 0;
        Vector physicalDeviceCollection = getPhysicalDeviceCollection(null);
        for (Enumeration enumeration = physicalDeviceCollection.elements(); enumeration.hasMoreElements();) {
            HardDrive drive = (HardDrive)enumeration.nextElement();
            // A minimum of 0 means no drive has been seen yet, so the first drive always seeds it.
            // If a drive reports 0 sectors, the next drive replaces that value. With no drives the
            // minimum stays 0, and so does the size.
            if (drive.getSectorCount() < minSectorCount || minSectorCount == 0) {
                minSectorCount = drive.getSectorCount();
            }
        }

        // Converts the smallest drive's sector count into MB, assuming 512-byte sectors, so 2048
        // sectors make 1 MB. The result is multiplied by the drive count because every member
        // contributes only as much as the smallest one. For example, three drives of 4,194,304,
        // 4,096,000 and 8,388,608 sectors give 2000 MB each, for a size of 6000 MB. The sector
        // count is divided before multiplying, so any part of an MB is dropped.
        setSize((minSectorCount / 2048) * physicalDeviceCollection.size());
        // Resetting free space to the whole size assumes no logical drive uses space. Call
        // updateFreeSpace afterwards if drives already exist.
        setFreeSpace(getSize());
    }

    private void updateSize(BasicLogicalDrive logicalDrive) {
        // only update if dynamic sizing enabled
        if (!isDynamicSizingEnabled()) {
            return;
        }

        // This overload sizes only arrays that are members of a spanned array. Standalone arrays
        // are sized by the no-argument updateSize.
        if (!isInSpannedArray()) {
            return;
        }

        updateSize();

        // A member of a spanned array is capped at the space its logical drive needs, data plus
        // parity. The cap applies only when that total is smaller than the size computed from the
        // drives.
        int minLogicalDriveSize = logicalDrive.getDataSpace() + logicalDrive.getParitySpace();
        if (minLogicalDriveSize < getSize()) {
            setSize(minLogicalDriveSize);
        }
    }

    /*
     * consolidate the free space to multiples of hard drive counts.
     */
    public int getAvailableFreeSpace() {
        int hardDriveCount = getHardDriveCount();
        if (hardDriveCount == 0) {
            return 0;
        }

        // Rounds free space down to a whole multiple of the drive count, so each drive gets an
        // equal share. For example, 1003 MB of free space across 4 drives gives 1000. With no
        // drives the result is 0, and the division by zero is never reached.
        return ((getFreeSpace() / hardDriveCount) * hardDriveCount);
    }

    public int getFreeSpace() {
        // some RAID levels report no free space
        Vector logicalDrivesCollection = getLogicalDriveCollection(null);
        if (logicalDrivesCollection.isEmpty()) {
            return super.getFreeSpace();
        }
        // Only the first logical drive's RAID level decides the result. Other logical drives in
        // the array are not checked.
        BasicLogicalDrive logicalDrive = (BasicLogicalDrive)logicalDrivesCollection.firstElement();
        switch (logicalDrive.getRaidLevel()) {
            // RAID levels 52 and 94 report no free space. getRaidObjectPropertySet shows these
            // same two levels as 0 free space and reports their parity space as spare space, so
            // both lists must stay in step.
            case 52:
            case 94:
                return 0;
            default:
                return super.getFreeSpace();
        }
    }

    public void setFreeSpace(int freeSpace) {
        super.setFreeSpace(freeSpace);
    }

    public void updateFreeSpace() {
        // only update if dynamic sizing enabled
        if (!isDynamicSizingEnabled()) {
            return;
        }

        int totalUsed = 0;
        // Only logical drives that pass type filter 1 count as used space.
        Vector logicalDriveCollection = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        for (Enumeration enumeration = logicalDriveCollection.elements(); enumeration.hasMoreElements();) {
            BasicLogicalDrive logicalDrive = (BasicLogicalDrive)enumeration.nextElement();
            totalUsed += logicalDrive.getTotalSpace();
        }

        // Clamped at 0 so that logical drives larger than the computed size never produce negative
        // free space.
        setFreeSpace(Math.max(0, getSize() - totalUsed));
    }

    /**
     * Returns a vector of integers that represent the IDs of the physical devices this array contains.
     * 
     * @return A vector of integers that represent the IDs of the physical devices this array contains.
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter) {
        return physicalDrives.getPhysicalDeviceIDCollection(filter);
    }

    /**
     * Returns a vector of HardDrives that represent the physical devices the array contains.
     * 
     * @return A vector of HardDrives that represent the physical devices the array contains.
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter) {
        return physicalDrives.getPhysicalDeviceCollection(filter);
    }

    /**
     * Returns the list of logical devices in the array.
     * <p>
     * In the case of a BasicArray that is contained in a SpannedArray, this method will return an empty collection.  
     * If you want the logical drives the spanned array contains you can call :
     * <code>getSpannedArray().getLogicalDriveCollection(filter)</code>
     * 
     * @param filter
     *            The filter the logical drives must pass, or <code>null</code> for all.
     * @return The Vector of <code>AbstractLogicalDrive</code>'s that the array contains.
     */
    public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter) {
        return logicalDrives.getLogicalDriveCollection(filter);
    }

    public Vector getArrayCollection(ArrayFilterIntf filter) {
        Vector arrays = new Vector();
        if (filter == null || filter.accept(this)) {
            arrays.addElement(this);
        }
        return arrays;
    }

    public Vector getPhysicalDeviceCollectionInStripeOrder() {
        Vector logicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        Vector physicalDevices = new Vector();
        if (logicalDrives.size() > 0) {
            BasicLogicalDrive logicalDrive = (BasicLogicalDrive)logicalDrives.firstElement();
            for (Enumeration chunks = logicalDrive.enumerateChunks(); chunks.hasMoreElements();) {
                Chunk chunk = (Chunk)chunks.nextElement();
                physicalDevices.addElement(chunk.getTarget());
            }
        }
        return physicalDevices;
    }

    /*
     * Updates the overall state of the basic array.
     */
    public void updateOverallStatus(boolean recursive) {
        if (recursive) {
            for (Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements();) {
                ((RaidObject)enumeration.nextElement()).updateOverallStatus(recursive);
            }
            logicalDrives.updateOverallStatus(recursive);
            physicalDrives.updateOverallStatus(recursive);
        }

        // logical drives are optional
        if (logicalDrives.getLogicalDriveCount() > 0) {
            setOverallStatus(logicalDrives.getOverallStatus());
        } else {
            setOverallStatus(getEmptyArrayState());
        }
    }

    public void setParent(Arrays parent, boolean force) {
        setParent(parent);

        if (force) {
            parent.add(this);
        }
    }

    public void add(HardDrive hardDrive) {
        if (hardDrive == null) {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(new Throwable(
                "Cannot add a null HardDrive to a BasicArray")));
            return;
        }

        physicalDrives.add(hardDrive);

        // Member arrays of a spanned array hold the hard drive as a direct child. Standalone
        // arrays parent it under its channel in the physical drives container.
        if (isInSpannedArray()) {
            super.add(hardDrive);
            hardDrive.setParent(this);
        } else {
            hardDrive.setParent(physicalDrives.getChannel(hardDrive.getChannelID()));
        }

        // Size is recomputed after every add. This has an effect only when dynamic sizing is
        // enabled.
        updateSize();
    }

    public void add(BasicLogicalDrive basicLogicalDrive) {
        if (basicLogicalDrive == null) {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(new Throwable(
                "Cannot add a null BasicLogicalDrive to a BasicArray")));
            return;
        }

        // The logical drive is parented under the logical drives container. The true argument asks
        // setParent to also add the drive as a child there.
        basicLogicalDrive.setParent(logicalDrives, true);

        if (isInSpannedArray()) {
            updateSize(basicLogicalDrive);
        }
    }

    protected void remove(BasicLogicalDrive basicLogicalDrive) {
        logicalDrives.remove(basicLogicalDrive);
    }

    protected void remove(HardDrive hardDrive) {
        // A hard drive without a channel fails here. The caller must pass a drive that already
        // belongs to a channel.
        Channel channel = hardDrive.getChannel();
        int channelID = channel.getID();

        RaidObject raidObject = physicalDrives.getChannel(channelID);
        if (raidObject != null) {
            raidObject.remove(hardDrive);

            // remove the channel if it has no children (physicalDrives)
            if (raidObject.getChildCount() == 0) {
                physicalDrives.remove(raidObject);
            }
        }

        if (isInSpannedArray()) {
            super.remove(hardDrive);
        }

        // The size is recomputed from the drives that remain.
        updateSize();
    }

    /*
     * The usual compareTo method... Sort by ID when the objects are of the same type.
     * 
     */
    public int compareTo(Object o)
    throws ClassCastException {
        if (o instanceof SpannedArray) {
            // Basic arrays always sort after spanned arrays. Other basic arrays are ordered by ID,
            // and the subtraction suits IDs in the small range arrays use.
            return 1;
        } else if (o instanceof BasicArray) {
            return getID() - ((BasicArray)o).getID();
        }

        // Any other type, including null, fails. A null argument throws NullPointerException when
        // the message is built.
        throw new ClassCastException("Object of type " + o.getClass().getName() + " may not be compared to "
            + this.getClass().getName());
    }

    public Vector getActions() {
        // Actions are built once and cached through setActions. Later calls return the same list,
        // even if spanned membership changes.
        if (super.getActions() == null) {
            Vector actions = new Vector();
            actions.addElement((new HelpNowAction(this)));
            actions.addElement((new NullAction()));

            // arrays inside a spanned array get no array management actions.
            if (!isInSpannedArray()) {
                actions.addElement((new IncreaseArraySpaceAction(this)));

                if (getAdapter().supports(67)) {
                    actions.addElement((new CreateLogDriveInArrayActions(getAdapter())));
                }

                actions.addElement((new LogicalDriveMigrationActions(this)));

                actions.addElement((new SyncArrayAction(this)));
                actions.addElement((new ChangeNameAction(this)));
                actions.addElement((new SwitchArrayOwnerAction(this)));
                actions.addElement((new DeleteArrayAction(this)));
                actions.addElement((new SetArrayOnLineAction(this)));

                actions.addElement((new NullAction()));
            }

            actions.addElement(new IdentifyDriveAction(getAdapter(), 11, getID()));
            actions.addElement((new PropertiesAction(this)));
            setActions(actions);
        }
        return super.getActions();
    }

    public String getStripeOrder() {
        StringBuffer stripeOrderBuffer = new StringBuffer();
        Vector logicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        if (logicalDrives.size() > 0) {
            BasicLogicalDrive logicalDrive = (BasicLogicalDrive)logicalDrives.firstElement();
            for (Enumeration enumeration = logicalDrive.enumerateChunks(); enumeration.hasMoreElements();) {
                Chunk chunk = (Chunk)enumeration.nextElement();
                // Chunks without a channel or target are skipped, so the stripe order can list
                // fewer drives than the array holds.
                if (chunk.getChannel() != null && chunk.getTarget() != null) {
                    stripeOrderBuffer.append(chunk.getChannel().getDisplayID()).append("/").append(
                        chunk.getTarget().getDisplayID()).append(" ");
                }
            }
        }

        // trim removes the trailing space left after the last channel/target pair. With no logical
        // drives the result is an empty string.
        return stripeOrderBuffer.toString().trim();
    }

    /*
     * See if the association given matches any of the associations of this BasicArray
     */
    public void setAssociation(RaidObject association) {
        super.setAssociation(association);

        // Highlight type 1 is narrowed to 2 only when the associated hard drive belongs to this
        // array.
        if (getHighlightedType() == 1) {
            if (association instanceof HardDrive) {
                HardDrive assocHardDrive = (HardDrive)association;
                Array assocArray = assocHardDrive.getArray();
                if (assocArray != null && assocArray.equals(this)) {
                    setHighlightedType(false, 2);
                }
            }
        }
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet propertySet = new RaidObjectPropertySet(getDisplayName(), "l_array.gif");
        RaidObjectPropertyGroup generalGroup = new RaidObjectPropertyGroup(getShortDisplayName());
        propertySet.addGroup(generalGroup);

        propertySet.setDisplayDataSetNames(getDisplayDataSetNames());

        // ID 255 gets no identifier row. getDisplayName likewise leaves the ID out for 255.
        if (getID() != 255) {
            generalGroup.addElement(new Object[] {
                new ToolTipString("infoArrayIdentifier"), getDisplayID()});
        }

        generalGroup.addElement(new Object[] {
            new ToolTipString("infoArraySize"),
            JCRMUtil.getDisplayUnitValue(getSize()) + " " + JCRMUtil.getDisplayUnits()});

        Vector logicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));

        // Free space and logical drive count are shown only for standalone arrays. Member arrays
        // of a spanned array report no logical drives.
        if (!isInSpannedArray()) {
            if (logicalDrives.size() > 0) {
                BasicLogicalDrive primary = (BasicLogicalDrive)logicalDrives.firstElement();

                switch (primary.getRaidLevel()) {
                    case 52:
                    case 94:
                        generalGroup.addElement(new Object[] {
                            new ToolTipString("infoArrayFreeSpace"),
                            String.valueOf(0) + " " + JCRMUtil.getDisplayUnits()});

                        generalGroup.addElement(new Object[] {
                            new ToolTipString("infoArraySpareSpace"),
                            JCRMUtil.getDisplayUnitValue(primary.getParitySpace()) + " " + JCRMUtil.getDisplayUnits()});
                        break;

                    default:
                        generalGroup.addElement(new Object[] {
                            new ToolTipString("infoArrayFreeSpace"),
                            JCRMUtil.getDisplayUnitValue(getFreeSpace()) + " " + JCRMUtil.getDisplayUnits()});
                }
            }

            generalGroup.addElement(new Object[] {
                new ToolTipString("infoArrayNumLogDrive"), String.valueOf(logicalDrives.size())});
        }

        // getStripeOrder is computed twice, once for the check and once for the value.
        if (getStripeOrder().length() > 0) {
            generalGroup.addElement(new Object[] {new ToolTipString("infoArrayStripeOrder"), getStripeOrder()});
        }

        generalGroup.addElement(new Object[] {
            new ToolTipString("infoArrayNumPhysDrive"),
            String.valueOf(getPhysicalDeviceCollection(null).size())});

        if (getArrayName().length() > 0) {
            generalGroup.addElement(new Object[] {new ToolTipString("infoNameOfArray"), getArrayName()});
        }

        if (getPreferredOwner().length() > 0) {
            generalGroup.addElement(new Object[] {new ToolTipString("infoArrayPreferredOwner"), getPreferredOwner()});
        }

        return propertySet;
    }

    public String getDisplayName() {
        // A name set by the agent through setDisplayName takes precedence over the generated one.
        if (displayName != null) {
            return displayName;
        } else {
            if (getID() == 255) {
                // For ID 255 the ID argument is empty, so the message shows only the size.
                Object[] arguments = {
                    "", JCRMUtil.getDisplayUnitValue(getSize()), JCRMUtil.getDisplayUnits()};
                return isNewArray() ? JCRMUtil.makeNLSString("treeNewArray", arguments) : JCRMUtil.makeNLSString(
                    "treeArray",
                    arguments);
            } else {
                Object[] arguments = {
                    getDisplayID(), JCRMUtil.getDisplayUnitValue(getSize()), JCRMUtil.getDisplayUnits()};
                return isNewArray() ? JCRMUtil.makeNLSString("treeNewArray", arguments) : JCRMUtil.makeNLSString(
                    "treeArray",
                    arguments);
            }
        }
    }

    /**
     * Sets the display name to use in the GUI.
     * <p>
     * This method is used by the agent to override the default name.
     * 
     * @param displayName
     *            The new name to use.
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShortDisplayName() {
        return JCRMUtil.makeNLSString("treeArrayShort", new Object[] {getDisplayID()});
    }

    public String getWindowDisplayName() {
        Object[] arguments = {getDisplayID(), getAdapter().getDisplayID()};

        return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleArrayInformation", arguments);
    }

    public String getDisplayIconFilename() {
        if (getLookAndFeel() == 2) {
            return "ibis/icon-drive-stack.gif";
        } else {
            switch (getOverallStatus()) {
                case 2:
                    return "s_array2.gif";
                case 3:
                    return "s_array3.gif";
                default:
                    return "s_array1.gif";
            }
        }
    }

    public String getHelpContext() {
        return "helpBasicArray";
    }

    /*
     * XML serialization methods
     */

    public String toXML(boolean getContainer, boolean getChildren) {
        StringBuffer buffer = new StringBuffer();

        if (getContainer) {
            buffer.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
        }

        // Children are serialized without their own XML header, so the header is written only for
        // the outermost call.
        buffer.append("<BASICARRAY>").append(SEP);

        if (getChildren) {
            for (Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements();) {
                buffer.append(((RaidObject)enumeration.nextElement()).toXML(false, true)).append(SEP);
            }
        }

        buffer.append("</BASICARRAY>").append(SEP);

        return buffer.toString();
    }

    public String getDisplayID() {
        return Array.IDToLetter(getID());
    }

    public NLSString getEventID() {
        Object[] arguments1 = {getAdapter().getDisplayID(), getDisplayID()};
        return new NLSString("eventArgControllerArray", arguments1);
    }

    /**
     * Translates the display ID associated with the array to the actual unique ID the array has associated with it.
     * This method is essentially the opposite of <code>BasicArray.getDisplayID()</code>.
     * 
     * @param displayID
     *            The array display ID (a letter).
     * @return The unique ID associated with the display ID.
     */
    public static int displayIDToArrayID(String displayID) {
        return Array.LetterToID(displayID);
    }

    /*
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            BasicArray other = (BasicArray)obj;
            Vector physicalDeviceCollection = getPhysicalDeviceCollection(null);
            // Two arrays are compared by their first hard drive only. Another array with no drives
            // matches when this array is empty.
            HardDrive hardDrive = (HardDrive)(physicalDeviceCollection.isEmpty() ? null : physicalDeviceCollection
                .elementAt(0));
            Vector physicalDeviceCollectionOther = other.getPhysicalDeviceCollection(null);
            HardDrive otherHardDrive = (HardDrive)(physicalDeviceCollectionOther.isEmpty() ? null
                : physicalDeviceCollectionOther.elementAt(0));
            if (this.isInSpannedArray != other.isInSpannedArray()) {
                return false;
            } else if (hardDrive != null && !hardDrive.equals(otherHardDrive)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /*
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#hashCode()
     */
    public int hashCode() {
        int result = super.hashCode();
        // The membership flag is mixed into the hash because equals compares it. Hard drives are
        // left out, which still keeps equal objects hashing equally.
        result = 101 * result + (isInSpannedArray ? 1 : 0);
        return result;
    }

    /*
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#emptyClone()
     */
    public RaidObject emptyClone() {
        // Built with the standalone constructor, so the clone is never marked as in a spanned
        // array. Its freshly created containers are then detached, leaving an empty node.
        BasicArray clonedArray = new BasicArray(getAdapter(), getID(), getSize(), getFreeSpace());
        clonedArray.remove(clonedArray.logicalDrives);
        clonedArray.remove(clonedArray.physicalDrives);
        return clonedArray;
    }

    /*
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getCIMObjectPath()
     */
    public CIMObjectPath getCIMObjectPath() {
        CIMObjectPath object = new CIMObjectPath(CIM_CREATION_CLASS_NAME);
        // The key is built in the same form as CollectionID in createCIMInstance, so instances and
        // paths refer to the same object.
        object.addKey("CollectionID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
            + this.getAdapter().getDisplayID() + ":ArrayID:" + this.getDisplayID() + ":Array")));
        return object;
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#createCIMInstance(CIMInstance)
     */
    public CIMInstance createCIMInstance(CIMInstance instance) {
        instance.setProperty("CollectionID", new CIMValue(new String("IBM:ServeRAID:ControllerID:"
            + this.getAdapter().getDisplayID() + ":ArrayID:" + this.getDisplayID() + ":Array")));
        instance.setProperty("ControllerID", new CIMValue(new String(this.getAdapter().getDisplayID())));
        instance.setProperty("ArrayID", new CIMValue(new String(this.getDisplayID())));
        // Size and free space are passed as decimal strings to build the unsigned 64-bit CIM
        // values.
        instance.setProperty("Size", new CIMValue(new UnsignedInt64(Integer.toString(this.getSize()))));
        instance.setProperty("FreeSpace", new CIMValue(new UnsignedInt64(Integer.toString(this.getFreeSpace()))));
        instance.setProperty("StripeOrder", new CIMValue(new String(this.getStripeOrder())));

        return instance;
    }

    /**
     * Creates a CIM Instance for the IBMPSG_ArrayInSpannedArray CIM Association Class
     * 
     * @param instance
     *            CIMInstance for the IBMPSG_ArrayInSpannedArray CIM Association Class
     * @return CIMInstance for the IBMPSG_ArrayInSpannedArray CIM Association Class
     */
    public CIMInstance createArrayInSpannedArrayAssociation(CIMInstance instance) {
        instance.setProperty("Antecedent", new CIMValue(this.getCIMObjectPath()));
        // Fails unless this array is in a spanned array, because getSpannedArray returns null
        // otherwise.
        instance.setProperty("Dependent", new CIMValue(this.getSpannedArray().getCIMObjectPath()));
        return instance;
    }
}
