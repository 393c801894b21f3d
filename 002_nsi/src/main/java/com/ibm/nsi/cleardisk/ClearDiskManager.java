package com.ibm.nsi.cleardisk;

import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.RAIDDeviceInformation;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.outsidewindow.SGEnv;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This class will act as the interface to the hardware that determines how much to do on this by it self and how much to call other classes.
 *
 **/

class ClearDiskManager
{

private boolean isRAIDSystem = false;

private ServeRAIDInformation srInfo = null;

private int numberOfSRAdapters = 0;
private int numberOfSRTAdapters = 0;
private int numberOfSREAdapters = 0;

private RAIDDeviceInformation srt = null;
private RAIDDeviceInformation sre = null;

/**
 * Kept with its parameter for restoring the boot record, which restoreMasterBootRecord does not
 * yet use.
 */
static final String PATH_TO_FDISK = "\\windows\\command\\fdisk.exe";
static final String FDISK_MBR_RESTORE_PARAMS =  "/mbr";


//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This is the classes main constructor.
 *
 **/

ClearDiskManager()
{
    /*
        We will create the ServeRAIDInformation Object and the RAID device information objects and check for the number of
        supported adapters.  If any number is greater than 0, this is a RAID system.
    */

    if(SGEnv.createAndFormatNOSPartitions())
    {
        srInfo = new ServeRAIDInformation();
        srt = new RAIDDeviceInformation(234);
        sre = new RAIDDeviceInformation(345);

        // On this early return every count stays zero, so the system is treated as having no RAID
        // adapters.
        if (srInfo == null ||srt == null || sre == null)
        {
            //PROBLEMS!
            return;
        }

        numberOfSRAdapters = srInfo.getNumberOfSupportedAdapters();
        numberOfSRTAdapters = srt.getNumberOfDevices();
        numberOfSREAdapters = sre.getNumberOfDevices();

        // The system counts as RAID when any of the three adapter types has at least one device.
        if(numberOfSRAdapters > 0 || numberOfSRTAdapters > 0 ||numberOfSREAdapters > 0)
        {
            isRAIDSystem = true;
        }
    }
}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method will return true if the machine is a raid system, and false otherwise.
 *   This matters because the correct panels need to be used.
 *
 **/

boolean isRAIDSystem()
{
    return isRAIDSystem;
}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method will return true if any of the RAID controllers has logical drives or arrays
 *   configured, and false otherwise.
 *
 **/

boolean doServeRAIDLogicalDrivesExist()
{
    boolean raidLogicalDrivesExist = false;

    // Each loop runs only while nothing has been found, and the count limits keep indexes within
    // the adapters found at construction.
    for(int x = 0; x < numberOfSRAdapters; x++)
    {
        if(srInfo.getNumberOfLogicalDrives(x) > 0)
        {
            raidLogicalDrivesExist = true;
        }
    }

    if(!raidLogicalDrivesExist)
    {
        for(int x = 0; x < numberOfSRTAdapters; x++)
        {
            if(srt.getNumberOfArrays(x) > 0)
            {
                raidLogicalDrivesExist = true;
            }
        }
    }

    if(!raidLogicalDrivesExist)
    {
        for(int x = 0; x < numberOfSREAdapters; x++)
        {
            if (sre.getNumberOfArrays(x) > 0)
            {
                raidLogicalDrivesExist = true;
            }
        }
    }

    return raidLogicalDrivesExist;
}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method will return true if the extra partitions exist on this system, and false otherwise.
 *
 **/

boolean doPartitionsExist()
{
    boolean doPartitionsExist = false;

    // When partitions are not managed here, the method reports partitions as existing, so the
    // clear screen is still offered.
    if(SGEnv.createAndFormatNOSPartitions())
    {
        try
        {
            if(OSTools.isHardDrivePresent())
            {
                doPartitionsExist = OSTools.anyExistingPartitionsPresent();
            }
        }
        catch(Exception err)
        {
            // An error is shown and logged, and the method then reports that no partitions exist.
            javax.swing.JOptionPane.showMessageDialog(null,err);
            System.err.println(err);
        }
    }
    else
    {
        doPartitionsExist = true;
    }


    return doPartitionsExist;
}


//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method will restore the ServeRAID Factory Defaults:
 *        This is equivalent to doing the following:
 *        1.) Initializing the adapter.
 *        2.) Deleting all arrays on the SRT and SRE devices as required.
 *
 **/

void restoreServRAIDFactoryDefaults()
{

    // Each adapter is initialized in turn, and then all arrays on the SRT and SRE devices are
    // deleted.
    for(int x = 0; x < numberOfSRAdapters; x++)
    {
        if(SGEnv.createAndFormatNOSPartitions())
        {
            srInfo.initializeAdapter(x);
        }
    }

    if(numberOfSRTAdapters > 0)
    {
        if(SGEnv.createAndFormatNOSPartitions())
        {
            srt.deleteAllArrays();
        }
    }

    if(numberOfSREAdapters > 0)
    {
        if(SGEnv.createAndFormatNOSPartitions())
        {
            sre.deleteAllArrays();
        }
    }

}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method will delete all partitions on the hard drive.
 *
 **/

void deleteAllHardDiskPartitions()
{
    try
    {
        if(SGEnv.createAndFormatNOSPartitions())
        {
            // A true result from deleteAllPartitionsOnAllDrives is treated as a failure and
            // logged; nothing is rethrown to the caller.
            if(OSTools.isHardDrivePresent())
            {
                if(OSTools.deleteAllPartitionsOnAllDrives())
                {
                    //PROBLEMS!
                    System.err.println("Clear Disk:  Error, problem clearing all drives.");
                }
            }
        }
    }
    catch(Exception err)
    {
        javax.swing.JOptionPane.showMessageDialog(null,err);
        System.err.println(err);
    }
}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
/**
 *   This method is meant to restore the Master Boot Record and Partition Table; it currently does nothing.
 *
 **/

void restoreMasterBootRecord()
{
}

}
