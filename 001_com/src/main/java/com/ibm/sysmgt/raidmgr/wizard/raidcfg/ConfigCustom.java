/*
 * Builds the logical-drive layout for a user-customised RAID configuration on the wizard's
 * adapter, reusing the shared definition steps of Config. Arrays the user has shaped through their
 * first logical drive's user-defined controller, data-size or RAID-level flags are kept as they
 * are. Other arrays are detached from the adapter, stripped of their logical drives and
 * re-attached, so the inherited define methods can rebuild them.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigCustom
    extends Config
{
    /**
     * Taken from the wizard once, in the constructor; every method below reads arrays, containers
     * and hot spares from it.
     */
    private Adapter adapter;
    public ConfigCustom(ConfigWizard wizard)
    {
        super(wizard);
        adapter = wizard.getAdapter();
    }

    public int getType()
    {
        return CUSTOM;
    }

    public void defineHotSpares(Vector drives)
    {
        // Each drive is first removed from the adapter's hot-spare container and only then handed
        // to defineHotSpare.
        for (Enumeration e = drives.elements(); e.hasMoreElements(); )
        {
            HardDrive drive = (HardDrive) e.nextElement();
            adapter.getHotSpareDrivesContainer().remove(drive);
            defineHotSpare(drive);
        }
    }

    //new array & new basic logical drive
    public void removeNewBasicLogicalDrives()
    {
        // Walks the arrays the adapter returns for ArrayTypeFilter code 1 combined with
        // ArrayCreatedFilter(false); each one is cast to NewBasicArray, so a different type here
        // would throw ClassCastException.
        for (Enumeration e = adapter.getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false))).elements();
             e.hasMoreElements(); )
        {
            NewBasicArray array = (NewBasicArray) e.nextElement();
            NewBasicLogicalDrive firstDrive = (NewBasicLogicalDrive) array.getFirstLogicalDrive();
            // Skips the array when it has no first logical drive, or when that drive has any of
            // the three user-defined flags set; only arrays with an untouched first drive are
            // stripped.
            if (firstDrive != null &&
                (firstDrive.getUserDefinedController() ||
                 firstDrive.getUserDefinedDataSize() ||
                 firstDrive.getUserDefinedRaidLevel())
                || firstDrive == null)
            {
                continue;
            }

            // The array is taken off the adapter, emptied of its new logical drives and then
            // re-attached under the arrays container, so it stays in the configuration but with no
            // logical drives.
            adapter.removeNewArray(array);

            array.removeNewLogicalDrives();
            array.setParent(adapter.getArraysContainer(), true);
        }
    }

    public void removeNewBasicLogicalDrivesInSpannedArrays()
    {
        // Filter code 2 selects the spanned arrays; each member basic array is checked with the
        // same rule as above.
        for (Enumeration e = adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).elements();
             e.hasMoreElements(); )
        {
            NewSpannedArray sarray = (NewSpannedArray) e.nextElement();
            Enumeration elements = sarray.enumerateArrays();
            while (elements.hasMoreElements())
            {
                NewBasicArray array = (NewBasicArray) elements.nextElement();
                NewBasicLogicalDrive firstDrive = (NewBasicLogicalDrive) array.getFirstLogicalDrive();
                if (firstDrive != null &&
                    (firstDrive.getUserDefinedController() ||
                     firstDrive.getUserDefinedDataSize() ||
                     firstDrive.getUserDefinedRaidLevel())
                    || firstDrive == null)
                {
                    continue;
                }

                // Only the member's logical drives are dropped; the member and its spanned parent
                // stay attached to the adapter, unlike the basic-array case.
                array.removeNewLogicalDrives();
            }
        }
    }

    //new array & new hierarchical logical drive
    public void removeNewHLogicalDrives()
    {
        for (Enumeration e = adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).elements();
             e.hasMoreElements(); )
        {
            Array array = (Array) e.nextElement();
            // Every array matched by filter code 2 must be a NewSpannedArray and its first logical
            // drive a NewHLogicalDrive, or these casts throw.
            NewSpannedArray sarray = (NewSpannedArray) array;

            NewHLogicalDrive firstDrive = (NewHLogicalDrive) array.getFirstLogicalDrive();
            if (firstDrive != null &&
                (firstDrive.getUserDefinedController() ||
                 firstDrive.getUserDefinedDataSize() ||
                 firstDrive.getUserDefinedRaidLevel())
                || firstDrive == null)
            {
                continue;
            }

            adapter.removeNewArray(sarray);

            // Same detach, empty and re-attach order as for basic arrays, but using
            // removeLogicalDrives on the spanned array.
            sarray.removeLogicalDrives();
            sarray.setParent(adapter.getArraysContainer(), true);
        }
    }

    /**
     * Elements that are not NewBasicArray are ignored, and user-customised arrays are left alone.
     * An array with no logical drive goes straight to the parent definition, while one with a
     * default drive is first reset.
     */
    public void defineBasicLogicalDrives(Vector a)
    {
        for (Enumeration e = a.elements(); e.hasMoreElements(); )
        {
            Array array = (Array) e.nextElement();
            if (array instanceof NewBasicArray)
            {
                NewBasicArray barray = (NewBasicArray) array;
                NewBasicLogicalDrive firstDrive = (NewBasicLogicalDrive) array.getFirstLogicalDrive();
                //iff custom sizes already defined, no need to re-create drives
                if (firstDrive != null &&
                    (firstDrive.getUserDefinedController() ||
                     firstDrive.getUserDefinedDataSize() ||
                     firstDrive.getUserDefinedRaidLevel()))
                {
                    continue;
                }

                //remove array and re-define from scratch
                if (firstDrive != null)
                {
                    adapter.removeNewArray(barray);
                    barray.removeNewLogicalDrives();
                    barray.setParent(adapter.getArraysContainer(), true);
                }

                //define logical drives for this array
                Vector v = new Vector();
                // The parent method is called with a one-element vector so it defines drives only
                // for arrays that passed the checks above.
                v.addElement(barray);
                super.defineBasicLogicalDrives(v);
            }
        }
    }

    /**
     * Mirrors defineBasicLogicalDrives for NewSpannedArray entries, resetting a spanned array with
     * default drives before the parent defines hierarchical drives for it.
     */
    public void defineHierarchicalLogicalDrives(Vector a)
    {
        for (Enumeration e = a.elements(); e.hasMoreElements(); )
        {
            Array array = (Array) e.nextElement();
            if (array instanceof NewSpannedArray)
            {
                NewSpannedArray sarray = (NewSpannedArray) array;
                NewHLogicalDrive firstDrive = (NewHLogicalDrive) array.getFirstLogicalDrive();
                //iff custom sizes already defined, no need to re-create drives
                if (firstDrive != null &&
                    (firstDrive.getUserDefinedController() ||
                     firstDrive.getUserDefinedDataSize() ||
                     firstDrive.getUserDefinedRaidLevel()))
                {
                    continue;
                }

                //remove array and re-define from scratch
                if (firstDrive != null)
                {
                    adapter.removeNewArray(sarray);
                    sarray.removeLogicalDrives();
                    sarray.setParent(adapter.getArraysContainer(), true);
                }

                //define logical drives for this array
                Vector v = new Vector();
                v.addElement(sarray);
                super.defineHierarchicalLogicalDrives(v);
            }
        }
    }

}
