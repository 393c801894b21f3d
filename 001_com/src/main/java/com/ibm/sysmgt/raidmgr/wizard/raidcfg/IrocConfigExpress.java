/*
 * Express setup for a controller that allows at most one mirrored layout. It collects unused
 * drives without an OS partition, capped by an adapter limit. From the drive count it builds a
 * RAID 1 pair or a RAID 10 of two spanned pairs, or nothing at all.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.config.NewSpannedArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui.ConfigWizard;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class IrocConfigExpress extends ConfigExpress
{
	public IrocConfigExpress(ConfigWizard wizard)
	{
		super(wizard);
	}

	public void define()
    {
		Vector driveGroup = getDriveGroup();

		// Three drives still give RAID 1 on the first two; 0, 1 or more than 4 drives create
		// nothing.
		switch (driveGroup.size())
		{
		case 2:
		case 3:
			if (driveGroup.size() == 3)
			{
				// The last drive is dropped so createRAID1 gets exactly the two drives it
				// requires.
				driveGroup.removeElementAt(driveGroup.size()-1);
			}
			createRAID1(driveGroup);
			break;
		case 4:
			createRAID10(driveGroup);
			break;
		case 1:
		default:
			// create nothing
		}

    }

	private Vector getDriveGroup()
	{
		Adapter adapter = getAdapter();
		int maxPackSize = adapter.getMaxPhysicalDrivesPerArray();
		int maxGroups = adapter.getMaxLogicalDrives() - adapter.getLogicalDriveCount();
		int counter = 0;

		// With no free logical-drive slot, an empty vector makes define fall into its
		// create-nothing branch.
		if (maxGroups == 0)
		{
			return new Vector();
		}

		Vector drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));
		for (Iterator it = drives.iterator(); it.hasNext(); )
		{
		    // The counter counts every drive visited, removed or not. With limit 13 at 4, if the
		    // first drive has an OS partition, drives 2–4 are kept and drive 5 is dropped, leaving
		    // three.
		    counter++;
			HardDrive device = (HardDrive)it.next();
			if (device.hasOSPartition())
			{
				it.remove();
			}
			else if (counter > adapter.getLimit(13))
			{
				it.remove();
			}
		}

		return drives;
	}

    private void createRAID1(Vector a)
    {
    	Adapter adapter = getAdapter();
    	if (a.size() != 2)
    	{
    		throw new IllegalArgumentException();
    	}

    	HardDrive d1 = (HardDrive)a.elementAt(0);
    	HardDrive d2 = (HardDrive)a.elementAt(1);
    	// The 2L keeps the product in long. For a smallest drive of 1,000,000 sectors: 2,000,000 /
    	// 2048 = 976 after integer division.
    	long sectors = Math.min(d1.getSectorCount(), d2.getSectorCount()) * 2L;
    	int size = (int) (sectors / (1024 * 2));
    	NewBasicArray array = new NewBasicArray(adapter, adapter.getNewArrayID(), size, size);
    	array.setNewArray(true);
    	for (Enumeration e = a.elements(); e.hasMoreElements(); )
    	{
    		HardDrive d = (HardDrive)e.nextElement();
    		defineOnline(d);
    		array.add(d);
    	}
    	// Drives are put online and added before the array is attached; the logical drive is
    	// created only after that, then linked both to the array and to the logical-drives
    	// container.
    	array.setParent(adapter.getArraysContainer(), true);

    	NewBasicLogicalDrive ld = new NewBasicLogicalDrive(adapter, array, Config.EXPRESS);
        array.add(ld);
        ld.setParent(adapter.getLogicalDrivesContainer(), true);
    }

    private void createRAID10(Vector a)
    {
    	Adapter adapter = getAdapter();

    	if (a.size() != 4)
    	{
    		throw new IllegalArgumentException();
    	}

    	//determine size of arrays
    	int size = Integer.MAX_VALUE;
    	// size starts at Integer.MAX_VALUE so the first drive sets it; it ends as the smallest
    	// sector count of the four.
    	for (Enumeration e = a.elements(); e.hasMoreElements(); )
    	{
    		HardDrive d = (HardDrive)e.nextElement();
    		size = Math.min(size, d.getSectorCount());
    	}
    	//convert sectors to MB
    	int subSize = (int) ((size * 4L) / (1024 * 2));
    	// Each mirrored pair is sized from the smallest drive across all four, so both halves
    	// match: 1,000,000 sectors gives 976 per pair.
    	int arraySize = (int) ((size * 2L) / (1024 * 2));

    	NewBasicArray array1 = new NewBasicArray(adapter, adapter.getNewArrayID(), arraySize, arraySize);
    	array1.setNewArray(true);
    	HardDrive d1 = (HardDrive)a.elementAt(0);
    	HardDrive d2 = (HardDrive)a.elementAt(1);
    	defineOnline(d1);
    	defineOnline(d2);
    	array1.add(d1);
    	array1.add(d2);

    	NewBasicArray array2 = new NewBasicArray(adapter, adapter.getNewArrayID(), arraySize, arraySize);
    	array2.setNewArray(true);
    	HardDrive d3 = (HardDrive)a.elementAt(2);
    	HardDrive d4 = (HardDrive)a.elementAt(3);
    	defineOnline(d3);
    	defineOnline(d4);
    	array2.add(d3);
    	array2.add(d4);

    	// The spanned array takes a third new ID; only it is attached to the arrays container,
    	// with the pairs reached through it.
    	NewSpannedArray spanned = new NewSpannedArray(adapter, adapter.getNewArrayID());
    	spanned.addArray(array1);
    	spanned.addArray(array2);
    	spanned.setParent(adapter.getArraysContainer(), true);

    	NewHLogicalDrive logical = new NewHLogicalDrive(adapter, spanned);
    	spanned.addLogicalDrive(logical);
    	logical.setParent(adapter.getLogicalDrivesContainer(), true);
    }
}
