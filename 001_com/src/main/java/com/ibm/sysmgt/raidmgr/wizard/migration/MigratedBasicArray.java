/*
 * Models the array a migration would produce. The constructor adds the new drive set, creates one
 * MigratedBasicLogicalDrive for each logical drive the old array yields under filter type 1, and
 * sets free space from what remains. It also records which device IDs were added and which were
 * removed compared with the old array. The two display methods build the same review rows: one per
 * logical drive with current and new size and RAID level, then a free-space row.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A basic array used in a migration, built from a pre-existing array.
 */
public class MigratedBasicArray extends BasicArray {

    private BasicArray oldArray;
    private int ldmType;
    private int ldmOption;
    private Vector addedDrives;
    private Vector removedDrives;

    /**
     * Five column headers, matching the five values in each review row.
     */
    private final String[] dataSetNames = new String[] {
        JCRMUtil.getNLSString("reviewTableDrives"),
        JCRMUtil.getNLSString("reviewTableCurrentSize"),
        JCRMUtil.getNLSString("reviewTableNewSize"),
        JCRMUtil.getNLSString("reviewTableCurrentRAID"),
        JCRMUtil.getNLSString("reviewTableNewRAID")};

    /**
     * Construct from an old array and the new set of drives.
     */
    public MigratedBasicArray(Adapter a,
                              BasicArray oldArray,
                              Vector newDrives,
                              int ldmType,
                              int ldmOption) {

        // Sizes start at zero. Free space is set only after the logical drives are built.
        super(a,oldArray.getID(),0,0);
        this.oldArray=oldArray;
        this.ldmType = ldmType;
        this.ldmOption = ldmOption;

        Enumeration e = newDrives.elements();
        while(e.hasMoreElements()) {
            HardDrive hd = (HardDrive)e.nextElement();
            // Drives must be added before the logical drives are built, because
            // MigratedBasicLogicalDrive reads this array's hard-drive count to derive RAID level
            // and space.
            add(hd);
        }

        Enumeration f = 
            this.oldArray.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
        int usedSpace = 0;
        while(f.hasMoreElements()) {
            BasicLogicalDrive oldld = (BasicLogicalDrive)f.nextElement();
            MigratedBasicLogicalDrive newld = 
                new MigratedBasicLogicalDrive(a,
                                              this.oldArray,
                                              this,
                                              oldld,
                                              this.ldmType,
                                              this.ldmOption);
            this.add(newld);
            usedSpace += newld.getTotalSpace();
        }
        // Clamped at zero. For example, array size 100 with 120 used gives free space 0, not -20.
        setFreeSpace(Math.max(0,getSize()-usedSpace));

        addedDrives = new Vector();
        removedDrives = new Vector();
        // Set difference by DeviceID using Vector.contains, a linear scan per ID. Example: old
        // {A,B,C} and new {B,C,D} give removed {A} and added {D}. Drives kept in both sets appear
        // in neither list.
        Vector oldset = this.oldArray.getPhysicalDeviceIDCollection(null);
        Vector newset = getPhysicalDeviceIDCollection(null);
        Enumeration en = oldset.elements();
        DeviceID id;
        while(en.hasMoreElements()) {
            id = (DeviceID)en.nextElement();
            if (!newset.contains(id)) {
                removedDrives.addElement(id);
            }
        }
        en = newset.elements();
        while(en.hasMoreElements()) {
            id = (DeviceID)en.nextElement();
            if (!oldset.contains(id)) {
                addedDrives.addElement(id);
            }
        }
    }

    public BasicArray getOldArray() {
        return oldArray;
    }

    public Vector getAddedDriveIDs() {
        return addedDrives;
    }

    public Vector getRemovedDriveIDs() {
        return removedDrives;
    }

    /**
     * One group named after the short display name holds all rows, with column names from
     * getDisplayDataSetNames.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet ps = new RaidObjectPropertySet(getDisplayName(),"l_array.gif");
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(getShortDisplayName());
        ps.addGroup(group);

        ps.setDisplayDataSetNames(getDisplayDataSetNames());

        Enumeration e = 
            getLogicalDriveCollection(null).elements();
        while(e.hasMoreElements()) {
            // The cast relies on every logical drive in this array being a
            // MigratedBasicLogicalDrive, as the constructor creates.
            MigratedBasicLogicalDrive mbld = (MigratedBasicLogicalDrive)e.nextElement();
            LogicalDrive oldld = mbld.getOldBasicLogicalDrive();
            String values[] = new String[5];
            values[0] = mbld.getDisplayID();
            values[1] = JCRMUtil.getDisplayUnitValue(oldld.getDataSpace());
            values[2] = JCRMUtil.getDisplayUnitValue(mbld.getDataSpace());
            values[3] = oldld.getDisplayRaidLevel();
            values[4] = mbld.getDisplayRaidLevel();
            group.addElement(values);
        }

        // The current column uses the old array's free space, and the new column uses this array's
        // computed free space.
        int freeSpace = oldArray.getFreeSpace();

        // an old array whose first logical drive is RAID 94 shows no free space
        Vector v = oldArray.getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        if (v.size() > 0) {
            if ((((BasicLogicalDrive)v.firstElement()).getRaidLevel() == 94)) {
                    freeSpace = 0;
            }
        }

        String values[] = new String[5];
        values[0] = JCRMUtil.getNLSString("reviewTableFreeSpace");
        values[1] = JCRMUtil.getDisplayUnitValue(freeSpace);
        values[2] = JCRMUtil.getDisplayUnitValue(getFreeSpace());
        values[3] = JCRMUtil.getNLSString("reviewTableNotApplicable");
        values[4] = JCRMUtil.getNLSString("reviewTableNotApplicable");

        group.addElement(values);

        return ps;
    }


    /**
     * Same rows as getRaidObjectPropertySet, returned as a plain Vector of five-string arrays
     * without the property-set wrapper.
     */
    public Vector getDisplayDataSet() {
        Vector dataSet = new Vector();
        Enumeration e = getLogicalDriveCollection(null).elements();
        while(e.hasMoreElements()) {
            MigratedBasicLogicalDrive mbld = (MigratedBasicLogicalDrive)e.nextElement();
            LogicalDrive oldld = mbld.getOldBasicLogicalDrive();
            String values[] = new String[5];
            values[0] = mbld.getDisplayID();
            values[1] = JCRMUtil.getDisplayUnitValue(oldld.getDataSpace());
            values[2] = JCRMUtil.getDisplayUnitValue(mbld.getDataSpace());
            values[3] = oldld.getDisplayRaidLevel();
            values[4] = mbld.getDisplayRaidLevel();
            dataSet.addElement(values);

        }

        int freeSpace = oldArray.getFreeSpace();

        // an old array whose first logical drive is RAID 94 shows no free space
        Vector v = oldArray.getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        if (v.size() > 0) {
            if (((BasicLogicalDrive)v.firstElement()).getRaidLevel() == 94) {
                freeSpace = 0;
            }
        }


        String values[] = new String[5];
        values[0] = JCRMUtil.getNLSString("reviewTableFreeSpace");
        values[1] = JCRMUtil.getDisplayUnitValue(freeSpace);
        values[2] = JCRMUtil.getDisplayUnitValue(getFreeSpace());
        values[3] = JCRMUtil.getNLSString("reviewTableNotApplicable");
        values[4] = JCRMUtil.getNLSString("reviewTableNotApplicable");
        dataSet.addElement(values);

        return dataSet;
    }

    public String[] getDisplayDataSetNames() {
        return dataSetNames;
    }
}
