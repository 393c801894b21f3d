package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

/**
 * This abstract class represents the arrays of an adapter: a basic array (a group of hard
 * drives holding logical drives) or a spanned array (a group of basic arrays holding
 * hierarchical logical drives). It keeps what both have in common: ID, size, free space,
 * stripe size, name and owner, and the progress of an operation on the array.
 */
public abstract class Array extends RaidObject
    implements LogicalDriveCollectionIntf, PhysicalDeviceCollectionIntf, ArrayCollectionIntf, Constants {

    static final long serialVersionUID = -6012338740529213437L;

    // Instance Variables

    private Adapter adapter;
    private int arrayID;
    private int arrayIndex;
    private int size;
    private int freeSpace;
    private int stripeSize;
    private int emptyArrayState;
    private boolean dynamicSizingEnabled;
    private String arrayName;
    private String preferredOwner;
    private Progress progress;

    /**
     * Constructor. Called by subclasses; the array gets no name and no preferred owner.
     */
    public Array(Adapter adapter, int arrayID, int size, int freeSpace) {
        // Empty strings, not nulls, for the name and the owner.
        this(adapter, arrayID, size, freeSpace, "", "");
    }

    /**
     * Constructor. Called by subclasses.
     */
    public Array(Adapter adapter, int arrayID, int size, int freeSpace,
                 String arrayName, String preferredOwner) {
        this.adapter = adapter;
        this.arrayID = arrayID;
        // The index starts equal to the ID; controllers that number their arrays separately set
        // it through setArrayIndex.
        this.arrayIndex = arrayID;
        this.size = size;
        this.freeSpace = freeSpace;
        // 0 until a subclass sets the stripe size.
        this.stripeSize = 0;
        // An array without logical drives shows as okay unless the data proc says otherwise.
        this.emptyArrayState = 1;
        // Size and free space follow the member drives until a subclass turns this off.
        this.dynamicSizingEnabled = true;
        this.arrayName = arrayName;
        this.preferredOwner = preferredOwner;
    }

    //
    // Display ID conversion: 0 is "A", 25 is "Z", 26 is "AA".
    //

    /**
     * Returns the letter(s) the user sees for the array ID.
     */
    public static String IDToLetter(int arrayID) {
        // IDs 0 to 25 take one letter.
        if (arrayID < 26)
            return String.valueOf((char)('A' + arrayID));
        // Two letters cover IDs 26 to 701. For example, 27 gives 'A' + 0 then 'A' + 1, which is
        // "AB", and 701 gives "ZZ". Above 701 the first character runs past 'Z'.
        return String.valueOf((char)('A' + (arrayID / 26) - 1)) + (char)('A' + (arrayID % 26));
    }

    /**
     * Returns the array ID for the letter(s) given, or 255 (no array) if they are not an array
     * letter.
     */
    public static int LetterToID(String letter) {
        // Only upper case letters count, so "a" gives 255; a null argument throws.
        if (letter.length() == 1 && isLetter(letter.charAt(0)))
            return letter.charAt(0) - 'A';
        // The reverse of IDToLetter: "AB" gives (0 + 1) * 26 + 1 = 27.
        if (letter.length() == 2 && isLetter(letter.charAt(0)) && isLetter(letter.charAt(1)))
            return (letter.charAt(0) - 'A' + 1) * 26 + (letter.charAt(1) - 'A');
        return 255;
    }

    private static boolean isLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

    //
    // Get/Set accessor methods
    //

    /**
     * Returns 1 for a basic array, 2 for a spanned array.
     */
    public abstract int getType();

    public final int getID() {
        return arrayID;
    }

    protected final void setID(int arrayID) {
        this.arrayID = arrayID;
    }

    /**
     * Equal to the ID unless a subclass sets it.
     */
    public final int getArrayIndex() {
        return arrayIndex;
    }

    protected final void setArrayIndex(int arrayIndex) {
        this.arrayIndex = arrayIndex;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public final int getAdapterID() {
        return adapter.getID();
    }

    public final int getSize() {
        return size;
    }

    protected void setSize(int size) {
        this.size = size;
    }

    public int getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(int freeSpace) {
        this.freeSpace = freeSpace;
    }

    public final int getStripeSize() {
        return stripeSize;
    }

    protected void setStripeSize(int stripeSize) {
        this.stripeSize = stripeSize;
    }

    /**
     * The overall status the array takes while it holds no logical drives.
     */
    public final int getEmptyArrayState() {
        return emptyArrayState;
    }

    protected void setEmptyArrayState(int emptyArrayState) {
        this.emptyArrayState = emptyArrayState;
    }

    public final boolean isDynamicSizingEnabled() {
        return dynamicSizingEnabled;
    }

    protected void setDynamicSizingEnabled(boolean dynamicSizingEnabled) {
        this.dynamicSizingEnabled = dynamicSizingEnabled;
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public final String getPreferredOwner() {
        return preferredOwner;
    }

    /**
     * Set the progress of an operation on this array.
     */
    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public final Progress getProgress() {
        return progress;
    }

    /**
     * True if there is an active progress.
     */
    public final boolean hasProgress() {
        // A progress that is set but not active counts as none.
        return (progress == null) ? false
                                  : progress.getActive();
    }

    /**
     * The opcode of the active operation on this array, 0 if none is running.
     */
    public final int getProgressType() {
        // bOpcode is read only while the progress is active.
        return hasProgress() ? progress.bOpcode : 0;
    }

    /**
     * Subclasses can override to block all actions on this object.
     */
    public boolean shouldBlockAllActions() {
        return false;
    }

    //
    // Space
    //

    /**
     * The size of the array consolidated to a multiple of the hard drive count, so that each
     * drive holds an equal share.
     */
    public int getAvailableSize() {
        // For example, size 1000 on 3 drives gives 333 * 3 = 999. With no drives the result is 0,
        // with no division by zero.
        int hardDriveCount = getHardDriveCount();
        if (hardDriveCount == 0)
            return 0;
        return (getSize() / hardDriveCount) * hardDriveCount;
    }

    /**
     * The free space that a new logical drive can use.
     */
    public abstract int getAvailableFreeSpace();

    /**
     * The number of separate free areas (holes) on the member drives; all members of an array
     * share one layout, so the first drive tells.
     */
    public int getFreeSlotCount() {
        // An array without member drives has no holes to count.
        Vector hardDrives = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        if (hardDrives.isEmpty())
            return 0;
        int count = 0;
        // Only the count matters; each hole is stepped over in the loop update.
        for (Enumeration holes = ((HardDrive)hardDrives.firstElement()).enumerateHoles(); holes.hasMoreElements(); holes.nextElement())
            count++;
        return count;
    }

    //
    // Members
    //

    public abstract Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter);

    public abstract Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter);

    public abstract Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter);

    public abstract Vector getArrayCollection(ArrayFilterIntf filter);

    public Enumeration enumerateLogicalDrives() {
        // The null filter takes every logical drive of the array.
        return getLogicalDriveCollection(null).elements();
    }

    public int getLogicalDriveCount() {
        return getLogicalDriveCollection(null).size();
    }

    /**
     * Returns the first logical drive of the array, null if it has none.
     */
    public LogicalDrive getFirstLogicalDrive() {
        Vector logicalDrives = getLogicalDriveCollection(null);
        return logicalDrives.isEmpty() ? null : (LogicalDrive)logicalDrives.firstElement();
    }

    /**
     * @throws ArrayIndexOutOfBoundsException if there is no logical drive at the index
     */
    public LogicalDrive getLogicalDriveAt(int index) {
        return (LogicalDrive)getLogicalDriveCollection(null).elementAt(index);
    }

    public int getHardDriveCount() {
        return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).size();
    }

    /**
     * Returns the smallest hard drive of the array, null if it has none.
     */
    public HardDrive getSmallestDrive() {
        // On a tie, the drive found first is kept.
        HardDrive smallest = null;
        Enumeration e = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
        while (e.hasMoreElements()) {
            HardDrive hd = (HardDrive)e.nextElement();
            if (smallest == null || hd.getSize() < smallest.getSize())
                smallest = hd;
        }
        return smallest;
    }

    /**
     * The number of hard drives of the adapter that are hot spares assigned to this array.
     */
    public int getAssignedSpareCount() {
        int count = 0;
        // Walks all drives of the adapter, not only the members of this array.
        Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
        while (e.hasMoreElements()) {
            HardDrive hd = (HardDrive)e.nextElement();
            if (hd.isAssignedSpare() && hd.isSpareForArray(this))
                count++;
        }
        return count;
    }

    /**
     * True if a logical drive of the array keeps redundant (parity or mirror) data, so that a
     * failed drive can be rebuilt.
     */
    public boolean hasFaultTolerance() {
        Enumeration e = enumerateLogicalDrives();
        while (e.hasMoreElements()) {
            // Any positive parity space counts; an array without logical drives has no fault
            // tolerance.
            if (((LogicalDrive)e.nextElement()).getParitySpace() > 0)
                return true;
        }
        return false;
    }

    /**
     * True unless a member drive is defunct (state 8) or a defunct hot spare (state 4).
     */
    public boolean hasNoDeadDrives() {
        // An array without drives passes.
        Enumeration e = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
        while (e.hasMoreElements()) {
            int state = ((HardDrive)e.nextElement()).getState();
            if (state == 8 || state == 4)
                return false;
        }
        return true;
    }

    /**
     * True if the array has logical drives and all of them have the RAID level of the first.
     */
    public boolean hasUniformRaidLevels() {
        LogicalDrive first = getFirstLogicalDrive();
        // An array without logical drives is not counted as uniform.
        if (first == null)
            return false;
        Enumeration e = enumerateLogicalDrives();
        while (e.hasMoreElements()) {
            if (((LogicalDrive)e.nextElement()).getRaidLevel() != first.getRaidLevel())
                return false;
        }
        return true;
    }

    /**
     * True if the member drives sit on more than one channel.
     */
    public boolean spansMultipleChannels() {
        // Collects distinct channel IDs, so no drives or a single drive gives false.
        HashSet channels = new HashSet();
        Enumeration e = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
        while (e.hasMoreElements())
            channels.add(new Integer(((HardDrive)e.nextElement()).getChannelID()));
        return channels.size() > 1;
    }

    //
    // Display
    //

    public String[] getDisplayDataSetNames() {
        return new String[] { JCRMUtil.getNLSString("infoArrayName"),
                              JCRMUtil.getNLSString("infoArrayValue") };
    }

    public String[] getDisplayDataSetToolTips() {
        return new String[] { JCRMUtil.getNLSString("TTinfoArrayName"),
                              JCRMUtil.getNLSString("TTinfoArrayValue") };
    }

    /**
     * Constructs a new CIMObjectPath for this object.
     */
    public abstract CIMObjectPath getCIMObjectPath();

    /**
     * Creates a CIM Instance for the IBMPSG_AssociatedRAIDArray CIM Association Class: the
     * adapter is the Antecedent and this array the Dependent.
     */
    public CIMInstance createAssociatedRAIDArrayAssociation(CIMInstance instance) {
        instance.setProperty("Antecedent", new CIMValue(getAdapter().getCIMObjectPath()));
        instance.setProperty("Dependent", new CIMValue(getCIMObjectPath()));
        return instance;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;

        // super.equals decides the type match before the cast to Array.
        if (!super.equals(object))
            return false;

        Array compare = (Array)object;

        // Arrays compare only by ID and adapter; size, name and progress play no part.
        if (arrayID != compare.arrayID)
            return false;

        // Equal only if both or neither have an adapter.
        if ((adapter == null) != (compare.adapter == null))
            return false;

        return (adapter != null) ? adapter.equals(compare.adapter) : true;
    }

    public int hashCode() {
        // Uses the same fields as equals; a null adapter adds 0.
        int hash = 0;
        hash ^= super.hashCode();
        hash = 101 * hash + arrayID;
        hash = 101 * hash + ((adapter == null) ? 0 : adapter.hashCode());
        return hash;
    }
}
