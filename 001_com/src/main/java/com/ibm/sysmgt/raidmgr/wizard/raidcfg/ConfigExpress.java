package com.ibm.sysmgt.raidmgr.wizard.raidcfg;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ConfigExpress
    extends Config
{
    public ConfigExpress(ConfigWizard wizard)
    {
        super(wizard);
    }

    public int getType()
    {
        return EXPRESS;
    }

    /**
     * The hot spare is taken from the drive groups before the arrays are built, so that drive
     * never joins an array.
     */
    public void define()
    {
        Vector v = getDriveGroups();
        HardDrive hotSpare = findNewHotSpare(v);
        if (hotSpare != null)
        {
            defineHotSpare(hotSpare);
        }
        Vector arrays = defineBasicArrays(v);
        defineBasicLogicalDrives(arrays);
    }

    // return groups of devices that will be used for basic arrays
    private Vector getDriveGroups()
    {
        Hashtable driveGroups = new Hashtable(); // key is drive size, data is a vector of drives of that size
        Vector retVal = new Vector();
        Adapter adapter = getAdapter();
        // The return value is not used here; the limit is read again when RAID 5 groups are sized.
        adapter.getMaxPhysicalDrivesPerArray();
        // One logical drive is made per group, so groups are capped at the logical drives the
        // adapter can still hold; at zero or below no bin is ever created.
        int maxGroups = adapter.getMaxLogicalDrives() - adapter.getLogicalDriveCount();
        Vector drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));

        // create a collection of drive groups
        for (Enumeration e = drives.elements(); e.hasMoreElements(); )
        {
            HardDrive d = (HardDrive) e.nextElement();
            // create bin for similar drives (need to check for maximum number of arrays)
            if (! driveGroups.containsKey(new Integer(d.getSize())) &&
                driveGroups.size() < maxGroups)
            {
                driveGroups.put(new Integer(d.getSize()), new Vector());
            }

            //get the drive group if one exists
            Vector drivePile = (Vector) driveGroups.get(new Integer(d.getSize()));
            if (drivePile != null)
            {
                drivePile.addElement(d);
            }
        }

        // add groups to the return vector
        for (Enumeration e = driveGroups.elements(); e.hasMoreElements(); )
        {
            Vector driveGroup = (Vector) e.nextElement();
            int size = ( (HardDrive) driveGroup.elementAt(0)).getSize();
            // Group width by count: 1 drive gives RAID 0 singles, 2 gives one mirror, 3 or more
            // gives RAID 5 groups no wider than the adapter allows.
            int mod = 1; // default is RAID0
            int raidLevel = getHighestRaidLevel(driveGroup);
            switch (raidLevel)
            {
                case 1:
                	mod = 2;
                	break;
                case 5:
                	mod = Math.min(getMaxDrivesForRAID5(driveGroup, size), adapter.getMaxPhysicalDrivesPerArray());
                	break;
            }

            // Splits the bin into chunks of mod drives; the last chunk may be smaller, e.g. 7
            // drives with mod 3 give 3, 3 and 1.
            while (driveGroup.size() > 0)
            {
                //this logic forms the groups that ignore hot spare
                Vector v = new Vector();
                for (int i = 0; i < mod; i++)
                {
                    if (driveGroup.size() == 0)
                    {
                        break;
                    }
                    v.addElement(driveGroup.elementAt(0));
                    driveGroup.removeElementAt(0);
                }
                retVal.addElement(v);
            }
        }

        //trim off extras
        if (retVal.size() > maxGroups)
        {
        	retVal.setSize(maxGroups);
        }

        return retVal;
    }

    private HardDrive findNewHotSpare(Vector driveGroups)
    {
        if (! getAdapter().supports(5))
        {
        	return null;
        }

        Vector retVal = new Vector();
        HardDrive hotSpare = null;
        Vector hsProvider = new Vector();
        int sizeOfHS = 0;

        // search for largest hot spare candidate
        for (Enumeration e = driveGroups.elements(); e.hasMoreElements(); )
        {
            Vector v = (Vector)e.nextElement();
            // Only groups of four or more drives may give up a spare, leaving at least three for
            // RAID 5.
            if (v.size() <= 3)
            {
                continue;
            }

            HardDrive d = (HardDrive)v.elementAt(0);
            if (d.getSize() > sizeOfHS)
            {
                sizeOfHS = d.getSize();
                hotSpare = d;
                hsProvider = v;
            }
        }

        // if a hot spare candidate was found
        if (sizeOfHS > 0)
        {
            // no new hot spare if an existing device in this state is at least as large
            boolean found = true;
            // No new hot spare is made when an existing device in state 133 is at least as large
            // as the candidate.
            for (Enumeration e = getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133)).elements(); e.hasMoreElements(); )
            {
                HardDrive d = (HardDrive)e.nextElement();
                if (d.getSize() >= sizeOfHS)
                {
                    found = false;
                    break;
                }
            }
            if (! found)
            {
                return null;
            }
        }
        else
        {
            return null;
        }

        // return the hot spare if found
        hsProvider.removeElement(hotSpare);
        return hotSpare;
    }

    private int getHighestRaidLevel(Vector group)
    {
        int retVal;
        switch (group.size())
        {
            case 1:
                retVal = 0;
                break;
            case 2:
                retVal = 1;
                break;
            default:
                retVal = 5;
                break;
        }
        return retVal;
    }

    private int getMaxDrivesForRAID5(Vector group, int driveSize)
    {
        //start with all drives, only remove them to make the data size lower
        Vector copy = (Vector)group.clone();
        // Drops drives one at a time until the RAID 5 data size is within adapter limit 11, but
        // never reports fewer than three drives.
        while (RaidLevel.calculateMaxDataSize(copy.size() * driveSize, copy.size(), 5, RaidLevel.smallestSizeDrive(copy)) > getAdapter().getLimit(11))
        {
            if (copy.size() < 3)
            {
                return 3;
            }
            copy.removeElementAt(0);
        }
        return copy.size();
    }

}
