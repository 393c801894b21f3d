/*
 * Models a disk array reported by a DuraStor enclosure controller on top of the generic
 * BasicArray. Values supplied by the hardware are fixed at construction: the serial number as raw
 * bytes and as text, the RAID level, the drive and free-partition counts and the owning
 * controller. Size is kept as given because updateSize does nothing. The property set and event ID
 * add the stripe size, serial number and controller to what the base class reports.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.durastor;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.NLSString;

public class DuraStorBasicArray extends BasicArray implements DuraStorArrayIntf {
    static final long serialVersionUID = 8081752549441849642L;

    /**
     * Raw and text serial numbers are stored side by side as passed in; neither is derived from
     * the other here.
     */
    private byte[] serialNumberBytes;
    private String serialNumber;
    private int raidLevel;
    private DuraStorController controllerReference;
    private int hardDriveCount;
    private int freePartitionCount;

    /**
     * Constructor.
     */
    public DuraStorBasicArray(Adapter adapter, int id, int status, int size, String detailedStatus, String failReason,
            byte[] serialNumberBytes, String tempSerial, int stripeSize, int arrayIndex,
            DuraStorController controller, int raidLevel, int emptyArrayState, int hardDriveCount,
            int freePartitionCount) {
        // The base class receives the id as this array's ID, and free space starts equal to the
        // full size, so a new array reports no used space.
        super(adapter, id, status, size, detailedStatus, failReason);
        this.serialNumber = tempSerial;
        this.serialNumberBytes = serialNumberBytes;
        this.controllerReference = controller;
        setStripeSize(stripeSize);
        setFreeSpace(size);
        setArrayIndex(arrayIndex);
        this.raidLevel = raidLevel;
        this.hardDriveCount = hardDriveCount;
        setEmptyArrayState(emptyArrayState);
        this.freePartitionCount = freePartitionCount;
    }

    public DuraStorBasicArray(Adapter adapter, int drives, int status, int size, SpannedArray spannedParent,
            String detailedStatus, String failReason, byte[] serialNumberBytes, String tempSerial,
            int stripeSize, int arrayIndex, DuraStorController controller, int raidLevel,
            int emptyArrayState, int hardDriveCount, int freePartitionCount) {
        // Spanned-member form: the base class receives a drive count and the spanned parent
        // instead of an ID, and free space is not set here, unlike the other constructor.
        super(adapter, drives, status, size, spannedParent, detailedStatus, failReason);
        this.serialNumberBytes = serialNumberBytes;
        this.serialNumber = tempSerial;
        this.controllerReference = controller;
        setStripeSize(stripeSize);
        setArrayIndex(arrayIndex);
        this.raidLevel = raidLevel;
        this.hardDriveCount = hardDriveCount;
        setEmptyArrayState(emptyArrayState);
        this.freePartitionCount = freePartitionCount;
    }

    public byte[] getSerialNumberBytes() {
        return serialNumberBytes;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Get the controller.
     * 
     * @return Controller containing array.
     */
    public StorageController getController() {
        return controllerReference;
    }

    /**
     * Set array ID.
     * 
     * @param id Array ID.
     */
    public void setArrayId(int id) {
        // Delegates to the inherited setID so the ID can be assigned after construction through
        // DuraStorArrayIntf.
        setID(id);
    }

    /**
     * Get the RAID Level.
     * 
     * @return RAID level.
     */
    public int getRaidLevel() {
        return raidLevel;
    }

    /**
     * Get the number of free slots.
     * 
     * @return Number of free slots.
     */
    public int getFreeSlotCount() {
        // Returns the free partition count passed to the constructor; it is never updated
        // afterwards.
        return freePartitionCount;
    }

    /**
     * Get name.
     * 
     * @return Name.
     */
    public String getArrayName() {
        // Cuts the inherited name at the first " ID ", so a base name such as "Array A ID 3" is
        // shown as "Array A"; names without that marker pass through unchanged.
        if (super.getArrayName().indexOf(" ID ") != -1) {
            return new String(super.getArrayName().substring(0, super.getArrayName().indexOf(" ID ")));
        } else {
            return super.getArrayName();
        }
    }

    /**
     * Size is not recalculated for this array type.
     */
    protected void updateSize() {}

    /**
     * Get the number of hard drives.
     * 
     * @return Number of hard drives.
     */
    public int getHardDriveCount() {
        return hardDriveCount;
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet roPropertySet = super.getRaidObjectPropertySet();
        // Adds to the group that the base property set keys by the short display name.
        RaidObjectPropertyGroup group = roPropertySet.getGroup(getShortDisplayName());
        int ss = getStripeSize();
        // The stripe size is shown in kilobytes with a K suffix, for example 64 becomes "64K".
        group.addElement(new Object[]{new ToolTipString("infoArrayStripeSize"),
                (new StringBuffer()).append(new Integer(ss).toString()).append('K').toString()});
        // The serial number row appears only when the text is non-empty, and its surrounding
        // whitespace is trimmed for display.
        if (getSerialNumber().length() > 0) {
            group.addElement(new Object[]{new ToolTipString("infoArraySerialNumber"), getSerialNumber().trim()});
        }
        return roPropertySet;
    }

    public NLSString getEventID() {
        // Event arguments identify the array by adapter, then controller, then array display ID,
        // in that order, to fill the three-argument enclosure-controller-array message.
        Object args[] = new Object[3];
        args[0] = getAdapter().getDisplayID();
        args[1] = getController().getDisplayID();
        args[2] = getDisplayID();
        return new NLSString("eventArgEnclosureControllerArray", args);
    }
}
