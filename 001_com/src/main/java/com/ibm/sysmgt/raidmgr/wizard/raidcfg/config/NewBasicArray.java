/*
 * Models an array being built in the configuration wizard. Its size is the smallest member drive's
 * sector count divided by 2048, times the drive count, minus a backoff reserve that is read from
 * the adapter when the adapter supports it. On LSI adapters the member list is narrowed to
 * LSIHardDrive objects with RAID attribute 1 placed first. The size calculation and the device-ID
 * list both use this filtered list. The class also records whether the array has been created, and
 * it can strip the wizard's new logical drives from the array.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class NewBasicArray extends BasicArray implements Constants, Cloneable {

    /**
     * Becomes true only through setCreated. No method here sets it back to false.
     */
    boolean created = false;
    boolean removeAllChildren = false;

    /** The percentage of space to be subtracted (reserved) from the available space, in tenths of a percent */
    int backoffPercentage  = 0;


    /**
     * The value is in tenths of a percent, so 25 means 2.5%. Only values above 1000 are rejected.
     */
    public final void setBackoffPercentage(int backoffPercentage) {
        if (backoffPercentage > 1000) {
            throw new IllegalArgumentException("Backoff percentage must be between 0% and 100%");
        }
        this.backoffPercentage  = backoffPercentage;
    }

    /**
     * Converts the stored tenths to a percent, so a stored 25 returns 2.5.
     */
    public final double getBackoffPercentage() {
        return backoffPercentage /10.0;
    }

    public NewBasicArray(Adapter parent, int arrayNum, int availableSpace, int driveCount) {
        super(parent, arrayNum, availableSpace, driveCount);
        // When the Ibis look and feel is active, the constructor calls setLookAndFeel(false, 2).
        if (JCRMUtil.useIbisLookAndFeel() == true) setLookAndFeel(false, 2);
    
        // When the adapter supports capability 53, the current backoff is fetched through the
        // GUIDataProc stored under "dp" for this adapter's ID. Otherwise the backoff stays 0. The
        // value passes through setBackoffPercentage, so a value over 1000 makes the constructor
        // throw.
        if (parent.supports(53)) {
        	// set the backoff value to whatever the current setting is
        	GUIDataProc dp = (GUIDataProc)parent.getRaidSystem().getGUIfield("dp"); 
            AdapterParms parms = new AdapterParms(parent.getID());
            this.setBackoffPercentage(dp.getArrayBackoffPercentage(parms).getInt());
        }

    }

    public void setInSpannedArray(boolean inSpannedArray) {
        super.setInSpannedArray(inSpannedArray);
    }


    public void remove(HardDrive hardDrive) {
        super.remove(hardDrive);
    }


    public void setNewArray(boolean newArray) {
        super.setNewArray(newArray);
    }

    public void setSpannedArray(SpannedArray spannedArray) {
        super.setSpannedArray(spannedArray);
    }

    public void setStripeSize(int stripeSize) {
        super.setStripeSize(stripeSize);
    }

    public boolean getCreated() {
       return created;
    }

    public void setCreated() {
         created = true;
    }

    public void removeNewLogicalDrives() {
      // Only entries that are NewBasicLogicalDrive instances are removed. Other logical drives
      // returned by the type-1 filter stay on the array.
      Enumeration e = this.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
      BasicLogicalDrive logicalDrive;
      while (e.hasMoreElements()) {
        logicalDrive = (BasicLogicalDrive)e.nextElement();
        if (logicalDrive instanceof NewBasicLogicalDrive) remove(logicalDrive);
      }
    }

    protected void updateSize() {
        // A value of 0 means "not yet seeded", so the first drive sets the minimum. A drive that
        // reports 0 sectors resets the search instead of becoming the smallest.
        int smallestSize = 0;
        Vector pdCollection = getPhysicalDeviceCollection(null);
        Enumeration e = pdCollection.elements();
        while (e.hasMoreElements()) {
            HardDrive hd = (HardDrive)e.nextElement();
            if ((hd.getSectorCount() < smallestSize) || (smallestSize == 0)) {
                smallestSize = hd.getSectorCount();
            }
        }
        // The integer division truncates before the multiplication. For example, three drives with
        // a smallest count of 4,096,000 sectors give 2000 × 3 = 6000.
        int total = ((smallestSize/2048) * pdCollection.size());
        // take the backoff percentage into account
        setSize(total - (int)Math.round((total * (getBackoffPercentage() * 0.01))));
        // Free space is reset to the full size, so any space counted as used before is discarded.
        setFreeSpace(getSize());
    }

    public String getDisplayName() {
        Object[] args = new Object[4];
        args[0] = getDisplayID();
        args[1] = JCRMUtil.getDisplayUnitValue(getSize());
        args[2] = JCRMUtil.getDisplayUnits();
        args[3] = String.valueOf(getHardDriveCount());
        // Exactly one drive selects the singular text key. The arguments are, in order: display
        // ID, size in display units, unit label and drive count.
        if (getHardDriveCount() == 1)
            return JCRMUtil.makeNLSString("treeNewBasicArray1", args);
        else
            return JCRMUtil.makeNLSString("treeNewBasicArray", args);
    }

    public void setChildrenVisible(boolean childrenVisible) {
        super.setChildrenVisible(childrenVisible);
    }

    public void sortAllChildren() {
        Enumeration e = enumerateChildren();
        while (e.hasMoreElements()) {
            RaidObject ro = (RaidObject)e.nextElement();
            // PhysicalDrives containers sort only their direct children. Every other child sorts
            // its whole subtree.
            if ((ro instanceof PhysicalDrives) == true) ro.sortChildren();
            else ro.sortAllChildren();
        }
    }

    public int compareTo(Object otherObject) throws ClassCastException {
      int comparisonValue;

      // SpannedArray is tested first, so a spanned array is compared by its smallest sub-array ID.
      // For example, ID 2 against a span whose smallest sub-array is 5 gives -3.
      if ((otherObject instanceof SpannedArray) == true) {
        SpannedArray otherSpan = (SpannedArray)otherObject;
        comparisonValue = this.getID() - otherSpan.getSmallestSubArrayID();
      } else if ((otherObject instanceof BasicArray) == true) {
        BasicArray otherBasic = (BasicArray)otherObject;
        comparisonValue = this.getID() - otherBasic.getID();
      } else {
        // Any other type throws. A null argument fails both instanceof tests and then throws a
        // NullPointerException on getClass.
        throw new ClassCastException("Object of type " + otherObject.getClass().getName() + " may not be compared to " + this.getClass().getName());
      }
      return comparisonValue;
    }

    /**
     * Get a Vector of the device IDs of the PhysicalDevice's in this Array.
     *
     * @return A Vector of device IDs of the PhysicalDevice's in this Array.
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filterObject) {
        // Uses the overridden collection method, so on LSI adapters the IDs keep the filtered
        // order with attribute-1 drives first.
        Vector physicalDeviceCollection = getPhysicalDeviceCollection(filterObject);
        Vector ret = new Vector();
        Enumeration e = physicalDeviceCollection.elements();
        while (e.hasMoreElements()) {
            PhysicalDevice hd = (PhysicalDevice)e.nextElement();
            ret.addElement(hd.toDeviceID());
        }
        return ret;
    }

    /**
     * Get a Vector of PhysicalDevice's containing the HardDrive's in this Array.
     * On LSI adapters only LSIHardDrive's are returned, with boot disks first.
     *
     * @return A Vector of PhysicalDevice's in this Array.
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filterObject) {
        Vector physicalDeviceCollection = getPhysicalDrivesContainer().getPhysicalDeviceCollection(filterObject);
        // On non-LSI adapters the container's Vector is returned as is. The code below builds a
        // new Vector only for LSI adapters.
        if (!(this.getAdapter() instanceof LSIAdapter)) return physicalDeviceCollection;
        Vector ret = new Vector();
        Enumeration enum1 = physicalDeviceCollection.elements();
        while (enum1.hasMoreElements()) {
            Object object = enum1.nextElement();
            // Elements that are not LSIHardDrive objects are dropped.
            if (object instanceof LSIHardDrive) {
                LSIHardDrive hd = (LSIHardDrive)object;
                // Each attribute-1 drive goes to the front, so these drives end up in reverse
                // order of discovery. For example, A(1), B(0), C(1) becomes C, A, B.
                if (hd.getRaidAttribute() == 1) ret.insertElementAt(hd, 0);
                else ret.addElement(hd);
            }
        }
        return ret;
    }

    public void setPhysicalDrivesContainer(PhysicalDrives physicalDrivesContainer) {
        super.setPhysicalDrivesContainer(physicalDrivesContainer);
    }

}
