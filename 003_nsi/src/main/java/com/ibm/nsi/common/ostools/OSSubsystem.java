package com.ibm.nsi.common.ostools;

import java.util.GregorianCalendar;

abstract class OSSubsystem
{
    /**
     * Linux leaves this empty; the contract has no stated behaviour beyond returning.
     */
    abstract void startSwapCDProtection();

    /** Test if a cd is inserted and wether it matches the one passed in as an argument 
     * @return true:   There is a CD inserted in the cdrom
     *         false:  The cdrom is empty
     */
    abstract boolean isCDInserted( String cdLabel );

    /** Return the volume label of the CD
     * @return String containing the label of the CD
     *         null:  The cdrom is empty
     */
    abstract String  getCDLabel();

    /** Method that returns the drive letter of the ram disk 
     * @return string containing drive letter of ram disk
     */
    abstract String getRamDriveLetter();

    /**
     * getCdDriveLetter - returns the drive letter for the cd
     */
    abstract String getCdDriveLetter();

    /** Test if a cd is inserted and eject it
     * @param none
     *        
     * @return true if a CD was inserted and it was ejected successfully, 
     *              or if no CD was inserted
     *         false if a CD was inserted and it could not be ejected
     */
    abstract boolean ejectCDROM();

    /**
     * Method to shutdown the server.  This is really a misnomer.  It is
     * meant to take the server from Nos to re-readying the server.
     *
     * @return true
     *         false
     */
    abstract boolean shutdownServer();

    /**
     * Method to shutdown the server.  This is really a misnomer.  It is
     * meant to take the server from Nos to re-readying the server.
     *
     * @param shutdownImagePathname: pathname, relative to Nos root directory, of shutdown image
     *                               to be used in place of default shutdown image
     * @return true
     *         false
     */
    abstract boolean shutdownServer( String shutdownImagePathname );

    /** 
     * Method used to reboot the physical server.
     * 
     * @return true
     *         false
     */
    abstract boolean rebootServer();

    /** Change to specified drive letter
     * @param driveLetter String containing drive letter to use, format is "A:" for example.
     * @return true    - if the current directory and drive were set to the drive passed in as an argument
     *         false   - 
     */
    abstract boolean setDrive( String driveLetter );

    /** Change to the directory path (relative or absolute) passed in
     * @param dir String containing directory to use.
     * @return true
     */
    abstract boolean setDirectory( String dir );

    /** Return the current drive.  Linux has no drive letters.
     *
     * @return the current drive, empty on Linux
     */
    abstract String getDrive();

    /** Return the current drive and directory
     * @return String containing the current drive letter and directory
     */
    abstract String getDirectory();

    /** Change the keyboard layout using the specified keyboard layout file
     *
     * @param keyBoardLayoutFileName contains keyboard layout filename. Format is specific to OS.
     *
     * @return true  - successfully set the keyboard layout
     *         false - error setting the keyboard layout
     */
    abstract boolean setKeyboard( String keyBoardLayoutFileName );

    /**
     * getKeyboardLayoutName - method to get keyboard layout name based on keyboard files in directory
     * @param  none
     * @return String containing the keyboard layout filename
     */
    abstract String getKeyboardLayoutName();

    /** Change the system date and time to passed in GregorianCalender 
     * @param GregorianCalendar
     * @return true on success
     *      
     */
    abstract boolean setDateAndTime( GregorianCalendar currentDateAndTime );

    /** Return the date and time as a java GregorianCalendar object
     * @param none
     * @return GregorianCalendar containing the current date and time
     *         NULL if an access DateAndTime error is detected
     */
    abstract GregorianCalendar getDateAndTime();

    /**
     * unzipFile - method that will attempt to unzip the specified file.
     * @param source - contains fully qualified path to archive
     * @param targetPartition - contains fully qualified path to unzip location
     * @param replace - if true, files already exist in the targetPartition will be replaced by newer files in the archive.
     *                  if false, files already present in targetPartition will not be replaced.
     * @param exclude - list of file to ignore in the unzip operation.
     * @return - returns boolean indicating success
     */
    abstract boolean unzipFile( String               source, 
                                String               targetPartition, 
                                boolean              replace, 
                                String[]             exclude );

    /**
     * compareFiles - method that will compare two files on the file system.
     * @param sourceA - contains fully qualified path to first file to be compared
     * @param sourceB - contains fully qualified path to second file to be compared
     * @return - returns boolean indicating true if files are same and false if unequal, or cannot do compare.
     */
    abstract boolean compareFiles( String sourceA, String sourceB );

    /**
     * copyFiles - method that will attempt to copy the contents of one directory to another
     * @param source - contains fully qualified path to source of copy. can specify
     *                 *. for example: /mnt/.cdrom/data/* or just a single file in source partition.
     * @param targetPartition - contains fully qualified path to target where source will be copied to in linux
     * @return - returns boolean indicating success
     */
    abstract boolean copyFiles( String source,
                                String targetPartition,
                                boolean replace,
                                boolean preserveAttributes,
                                boolean recurse );

    /*
     * Copies files to a partition that is not visible as a drive.
     */
    abstract boolean copyFilesToNonVisiblePartition( String source, 
                                                      String targetPartition, 
                                                      boolean replace, 
                                                      boolean recurse );

    /**
     * deleteFiles - method that will attempt to delete the specified files
     * @param targetPartition - contains fully qualified path to location or file to delete
     * @param recurse - if true, all sub directories will be deleted
     * @param exclude - not used and ignored.
     * @return - returns boolean indicating success
     */
    abstract boolean deleteFiles( String target,
                                  boolean recurse,
                                  boolean exclude );


    /**
     * copySingleFile - method that will attempt to copy a single file from one place to another.
     * @param source - contains fully qualified path to source of copy.
     * @param targetPartition - contains fully qualified path to target where source will be copied to in linux
     * @param replace - if true, files already exist in the targetPartition will be replaced by newer files in the archive.
     *                  if false, files already present in targetPartition will not be replaced.
     * @param preserveAttributes - if true, attributes of files on target will be preserved if replace is true.
     * @return - returns boolean indicating success
     */
    abstract boolean copySingleFile( String source,
                                     String targetPartition,
                                     boolean replace,
                                     boolean preserveAttributes );

    /**
     * Linux always returns false.
     */
    abstract boolean copySingleFileToNonVisiblePartition( String source,
                                                             String targetPartition,
                                                             boolean replace );

    /*
     *   Port output access, kept to keep the interface consistent
     */
    abstract byte dpmi_OutB( int a, byte b );

    /*
     * Port input access, kept to keep the interface consistent
     */
    abstract int dpmi_InB( int a );

    /**
     * getMediaVolume - returns the volume label of the media in the drive
     */
    abstract String getMediaVolume( String drive );

    /**
     * isMediaPresent - does nothing, always returns true
     */
    abstract boolean isMediaPresent( String drive );

    /**
     * isMediaWriteProtected - does nothing, always returns true
     */
    abstract boolean isMediaWriteProtected( String drive );

    /**
     * isMediaFATFormat - does nothing, always returns true
     */
    abstract boolean isMediaFATFormat( String drive );

    /**
     * isMediaFormatted - does nothing, always returns true
     */
    abstract boolean isMediaFormatted( String drive );


    /**
     * mountMedia - mounts the device on the mount point
     */
    abstract boolean mountMedia( String devicePath, String mountPoint, String fileSystem );

    /**
     * unmountMedia - unmounts the file system on the mount point
     */
    abstract boolean unmountMedia( String mountPoint );

    /**
     * True when the mount point appears anywhere in the mount table text.
     */
    abstract boolean isMediaMounted( String mountPoint );


    /**
     * getDiskFreeSpaceInMB - returns the free space of the drive in MB
     */
    abstract long getDiskFreeSpaceInMB( String drive );

    /**
     *  terminateProcess - terminates a process
     */
    abstract boolean terminateProcess( int exitCode, int pid );

    /* 
     * The following methods are used for disk and partition management.
     */
    abstract long getHardDiskSize( int param );

    /**
     * Method that will destroy any current partitions on the passed in physical
     * disk.  Additionally, the method will remove any references to other most
     * drives.
     *
     * @param physicalDriveNumber physical drive number to destroy all 
     *  current partitions on.  drive 0 would be the first physical drive.
     *
     * 
     * @return true on success, false otherwise.
     */

    abstract boolean deleteAllPartitionsOnSpecifiedDrive( int driveNumber );

    /**
     * Method that will destroy any current partitions on any physical
     * disk.  Additionally, the method will remove any references to other most
     * drives.
     *
     * to get a list of all the physical drives and to determine how many 
     * physical drives there are, use the getHardDriveSize() method.
     *
     * 
     * @return true on success, false otherwise.
     */

    abstract boolean deleteAllPartitionsOnAllDrives( );

    /**
     * Method that will create a single partition of the specified type
     * and the specified size ( in MB ), and will mark the partition as
     * active. If the size requested is unavailable, the largest possible
     * partition will be created.
     *
     * @param aDriveNumber - drive number to create partition on
     * @param aSizeInMB  - size of partition to create
     * @param partitionID - partition type, for example
     *                   - 0x83 (linux native filesystem)
     *                   - 0x06 (dos 16bit)
     *                   - 0x0b ((dos) fat32 partition)
     *                   - 0x0e (win95 dos 16bit)
     * 
     * @return true on success, false otherwise.
     */

    abstract boolean createPrimaryAndActivePartition
        ( int    aDriveNumber,
          long   aSizeInMB,
          int    partitionID );

    /**
     * Formats a partition with the given file system.
     *
     * @param driveLetter - drive letter / device name where filesystem is 
     *                       to be formatted
     * @param fileSystem - "fat32", "fat", "ntfs", "ext2", "etc3", "xfs"
     * @param volumeName - volume label to assign
     * @param partitionSize - size of the partition ( 0 for biggest)
     *
     * @return true on success, false otherwise.
     */

    abstract boolean formatPartition( String driveLetter, 
                                      String fileSystem,
                                      String volumeName,
                                      long   partitionSize );

    /**
     * Method used to copy mbr and vbr info to a partition from local
     * dosd drive.
     *
     * @param filePath
     *
     * @return true on success, false otherwise.
     */
    abstract boolean copyDosFiles( String filePath );

    /**
     * Get the drive letter for the NosPartition ( object code requires a drive letter ).
     * @return a String containing the drive letter ( for Win32 ) or for Linux
     * a /dev device name (i.e. /dev/hda1, /dev/sdc2,  /dev/ide/host0/bus0/target0/lun0/part1 )
     */
    abstract String getNosPartitionDriveLetter();

    /**
     * This routine returns the driveLetter or device name associated with the HPFS/SGFS dos drive we
     * use as the NosPartition.
     *
     * @return a String containing the partition device (Linux only)
     */
    abstract String getNosPartitionDevice();

    /**
     * This method goes through speced drives 0 -> n and returns
     * true if a hard drive is present, and false if no drives detected.
     */
    abstract boolean isHardDrivePresent();

    /**
     * This method goes through the specified number of hard drives, 0 -> n, and
     * queries any defined partitions on the drives.
     *
     * @return true if any drive had an existing partition, and false otherwise.
     */
    abstract boolean anyExistingPartitionsPresent();

    /** 
     * If an error occurs with the NosPartitionManager - use this call to
     * get the error code that occured.
     *
     * @return constant representing the error that occured last.
     */
    abstract int getDiskApisErrorCode();

    /*
     * getNPMRestartExePath - this method will return the path to the executable
     *                        being kept on the NosPartition for repairing the
     *                        Nos Partition.
     *
     * @return - returns path of the restart executable
     */
    abstract String getNPMRestartExePath( int errorCode );

    /*
     * getNPMNosDataSavePath - this method will return the path to the data
     *                         being kept on the NosPartition for repairing the
     *                         Nos Partition.
     *
     * @return returns path of the saved data
     */
    abstract String getNPMNosDataSavePath();

    /*
     * this method will delete the contents of the error log from the 
     * diskapis tool.
     */
    abstract void deleteDiskApisErrorLog();

    /*
     * shutdownJavaAndRunAnExecutable - method used to shutdown the Nos Java code
     *                                  but also to allow any system shutdown to occur.
     *                                  the executableWithPath and the executableArguments are
     *                                  put into a file in the ram drive to be run after the
     *                                  java runtime has exited.
     *
     * @param executableWithPath - fully qualified path of executable to run
     * @param executableArguments - command line arguments to be sent with executable when executing
     */
    abstract void shutdownJavaAndRunAnExecutable( String executableWithPath, String executableArguments );
}
