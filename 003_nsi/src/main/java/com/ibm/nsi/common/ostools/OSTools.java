package com.ibm.nsi.common.ostools;

import java.util.Calendar;
import java.util.GregorianCalendar;

// OSTools - This class is used to get access to OS specific methods.
public final class OSTools {

	// Constructor - This class cannot be instantiated.
	private OSTools() {
	}

	// static initialization block
	static {
		// Determine which OS Subsystem is running
		String OSName = System.getProperty("os.name");
		// Used only to build the message for the Error thrown below.
		String errorMessage;

		// os.name must match exactly; any other value, including other Windows versions, throws an
		// Error from class initialization, so OSTools becomes unusable and later uses fail with
		// NoClassDefFoundError.
		if (OSName.equals("Windows 95")) {
			// Creating WindowsSubsystem runs its static block, which loads the native library; a
			// load failure is only printed, so native calls fail later with UnsatisfiedLinkError.
			osSubsystem = new WindowsSubsystem();
		} else if (OSName.equals("Linux")) {
			osSubsystem = new LinuxSubsystem();
		} else {
			errorMessage = "OSTools does not have a OSSubsystem for " + OSName;
			throw new Error(errorMessage);
		}
	} // static initialization block


	// Possible return codes for the disk apis.
	public static final int

		NO_ERROR                                  = 0,

		HARD_DISK_PARTITION_NAME_ERROR            = 100,  // The partition names aren't in the expected format.
		HARD_DISK_PARTITION_NAME_ERROR_1          = 101,  // Ditto
		HARD_DISK_PARTITION_NAME_ERROR_2          = 102,  // Ditto

		DETERMINING_DISK_SIZE_ERROR               = 200,  // There was a problem determining the size of the hard disk
		ZERO_FIRST_DRIVE_ERROR                    = 300,  // There was a problem zeroing the first drive
		FDISK_PARTITION_CREATION_ERROR            = 400,  // There was a problem creating the partitions
		FDISK_PARTITIONS_DELETION_ERROR           = 500,  // There was a problem deleting the partitions
		MKDOSFS_ERROR                             = 600,  // There was a problem formating a partition with mkdosfs
		WRITTING_MBR_TO_DRIVE_ERROR               = 700,  // There was a problem writing the MBR to the hard drive
		SAVING_DISK_INFO_ERROR                    = 800,  // There was a problem creating or saving the disk info
		FIX_LINUX_BOOT_RECORD_ERROR               = 900,  // There was a problem installing the partition boot record
		UPDATING_DISK_INFO_ERROR                  = 1000, // There was a problem updating the disk info
		MOUNTING_HARD_DRIVE_ERROR                 = 1100, // There was a problem mounting the hard drive
		COPYING_IBMBIO_COM_ERROR                  = 1200, // There was a problem copying IBMBIO.COM
		COPYING_IBMDOS_COM_ERROR                  = 1201, // There was a problem copying IBMDOS.COM
		COPYING_COMMAND_COM_ERROR                 = 1202, // There was a problem copying COMMAND.COM
		UNMOUNTING_HARD_DRIVE_ERROR               = 1300, // There was a problem unmounting the hard drive
		DELETING_REQUESTED_FILE_ERROR             = 1400, // There was a problem deleting the requested file
		DETERMINING_NUMBER_HARD_DISK_ERROR        = 1500, // There was a problem determining the number of hard disks
		DETERMINING_EXISTING_PARTS_ERROR          = 1600, // There was a problem determining the existing partitions
		DETERMINING_EXISTING_PARTS_ERROR_2        = 1601, // Ditto
		FORCE_TABLE_REREAD_ERROR                  = 1700, // There was a problem forcing the partition table to be reread
		DEVICE_BUSY_ERROR                         = 1800; // Some file(s) on the device still are in use.

	// Strings for CDROM and FLOPPY
	public static final String 	CDROM_DRIVE = "CDROM";
	public static final String	FLOPPY_DRIVE = "FLOPPY";


	/**
	 * Set once by the static block; every public method delegates to it, and the class cannot load
	 * without it.
	 */
	private static OSSubsystem osSubsystem;

	// How long it takes for Java to shutdown - in milliseconds
	static final int TIME_FOR_JVM_TO_SHUTDOWN = 7000;

	public static void startSwapCdProtection() {
		osSubsystem.startSwapCDProtection();
	}

	public static boolean isCDInserted(String driveLetter) {
		return(osSubsystem.isCDInserted(driveLetter));
	}

	public static String getCDLabel() {
		return(osSubsystem.getCDLabel());
	}


	// This function is responsible for booting to the hard drive from a RAM drive
	public static void rebootToSystemPartition() {
		// Built on the CD drive letter reported by the subsystem; the cookie path assumes a
		// backslash-separated Windows layout.
		String cdrom_drive_letter = getCdDriveLetter();
		final String cookieFileSrcPath = cdrom_drive_letter + "\\SGUIDE\\BIN\\COOKIE.NOS";
        // The destination is handed to the non-visible partition copy as given; the "@:" form is
        // interpreted by that call.
        final String cookieFileDestPath = "@:\\";

		// This copies the cookie.nos file to the non-visible partition.
		if (!copyFilesToNonVisiblePartition(cookieFileSrcPath, cookieFileDestPath, false, false))
		{
			// A failed cookie copy is only logged; the reboot still proceeds.
			System.out.println("OSTools.rebootToSystemPartition(): Could not copy cookie.");
		}

		// Boot off the hard drive
		rebootServer();
	} // rebootToSystemPartition


	// This function shuts down Java and runs the program passed in the params of this method.
	public static void shutdownJavaAndRunAnExecutable(String cmd, String params) {
		osSubsystem.shutdownJavaAndRunAnExecutable(cmd, params);

	}


	// This function is hard coded to execute run.pif off of the ramdrive.
	// The JVM exits with code 68 to have the run.pif executed.
	public static void shutdownJavaAndRunPifOnRAMDrive() {
		// Exit code 68 is the signal for the launcher to run run.pif from the RAM drive; the call
		// does not return, so callers must have finished preparing files first.
		System.exit(68);

	}


	// This method prepares the files to remove the ramdrive from windows
	public static void cleanUpReboot() {
		// Every file below must be on the RAM drive before Java exits, because the commands run
		// after the JVM is gone.
		String rdrive = getRamDriveLetter();
		// If SGBOOTPATH is unset, string concatenation makes these paths start with "null".
		String nosRoot = System.getProperty("SGBOOTPATH");
		String nosBinPath = nosRoot + "\\sguide\\bin";

		// Copies deltree.exe to the ram drive
		copyFiles(nosRoot + "\\windows\\command\\deltree.exe", rdrive + "\\", false, false, false);

		// Copies the rmw95fls.pif to run.pif in order to get windows 95 to execute the rmw95fls.bat
		copySingleFile(nosBinPath + "\\rmw95fls.pif", rdrive + "\\run.pif", false, false);

		// Copies the rmw95fls.bat so it can be executed
		copyFiles(nosBinPath + "\\rmw95fls.bat", rdrive + "\\", false, false, false);

		// Copies the reboot.com file to the ram drive to reboot us.
		copyFiles(nosBinPath + "\\reboot.com", rdrive + "\\", false, false, false);

		// Copies the sleep.exe file to the ram drive
		copyFiles(nosBinPath + "\\sleep.exe", rdrive + "\\", false, false, false);

		// Put CWD back on ramdrive
		setDrive(rdrive);

		// Put CWD back in root
		setDirectory("\\");

		// Got the run.pif off the ramdrive.  Now we must execute it.
		shutdownJavaAndRunPifOnRAMDrive();
	}


	// This method reboots the server.
	public static boolean rebootServer() {
		// On the Windows subsystem this exits the JVM and never returns true to the caller.
		return(osSubsystem.rebootServer());
	}


	// This method prepares the files to shutdown the system
	public static boolean shutdownServer() {
		return(osSubsystem.shutdownServer());
	}


	// This method prepares the files to shutdown the system
	public static boolean shutdownServer(String bitmapFile) {
		return(osSubsystem.shutdownServer(bitmapFile));
	}


	// This method returns the drive letter of the RAM drive.
	public static String getRamDriveLetter() {
		return(osSubsystem.getRamDriveLetter());
	}

	// This method returns the drive letter of the CDROM.
	public static String getCdDriveLetter() {
		return(osSubsystem.getCdDriveLetter());
	}


	// This method allows the caller to set the current drive letter
	public static boolean setDrive(String drive) {
		return(osSubsystem.setDrive(drive));
	}


	// This method allows the caller to set the current directory
	public static boolean setDirectory(String dir) {
		return(osSubsystem.setDirectory(dir));
	}


	// This method returns the current drive
	public static String getDrive() {
		return(osSubsystem.getDrive());
	}


	// This method returns current directory
	public static String getDirectory() {
		return(osSubsystem.getDirectory());
	}


	// This method sets the keyboard layout.
	public static boolean setKeyboard(String keyboardLayout) {
		return(osSubsystem.setKeyboard(keyboardLayout));
	}


	// This method returns the current keyboard layout.
	public static String getKeyboardLayoutName()	{
		return(osSubsystem.getKeyboardLayoutName());
	}


	// This method compares the files pointed to by the two file names that are passed in.
	public static boolean compareFiles(String impimageFileName, String cdimageFileName) {
		return(osSubsystem.compareFiles(impimageFileName, cdimageFileName));
	}


	// This method ejects the CDROM disc
	public static boolean ejectCDROM() {
		return(osSubsystem.ejectCDROM());
	}


	/**
	 * This method extracts the files that were specified in an array of Strings.
	 */
	public static boolean unzipFile(String sourceZipFileName, String destinationDirectory, boolean unzipDirectoryStructure, String[] names) {
		return(osSubsystem.unzipFile(sourceZipFileName, destinationDirectory, unzipDirectoryStructure, names));
	}


	/**
	 * This method takes a GregorianCalendar object and sets the date and time
	 * on the system to the year, month, day, hour, minute and second
	 * represented by the GregorianCalendar object.
	 */
	public static boolean setDateAndTime(GregorianCalendar calendar) {
		return(osSubsystem.setDateAndTime(calendar));
	}


	/**
	 * This method takes no parameters and returns a GregorianCalendar object
	 * that represents the date and time kept by the operating system.
	 */
	public static GregorianCalendar getDateAndTime() {
		return(osSubsystem.getDateAndTime());
	}


	/**
	 * This method copies files and/or directories from sourcePath to destinationPath
	 */
	public static boolean copyFiles(String sourcePath, String destinationPath, boolean filesHaveDOSExtension, boolean overwriteIfChanged, boolean copySubdirs) {
		return(osSubsystem.copyFiles(sourcePath, destinationPath, filesHaveDOSExtension, overwriteIfChanged, copySubdirs));
	}


	/**
	 * This method copies files and/or directories from sourcePath to the hidden (non-visible) system partition at destinationPath
	 */
	public static boolean copyFilesToNonVisiblePartition(String sourcePath, String destinationPath, boolean filesHaveDOSExtension, boolean overwriteIfChanged) {
		return(osSubsystem.copyFilesToNonVisiblePartition(sourcePath, destinationPath, filesHaveDOSExtension, overwriteIfChanged));
	}


	/**
	 * This method copies a single file from sourcePath to destinationPath
	 */
	public static boolean copySingleFile(String sourcePath, String destinationPath, boolean filesHaveDOSExtension, boolean overwriteIfChanged) {
		return(osSubsystem.copySingleFile(sourcePath, destinationPath, filesHaveDOSExtension, overwriteIfChanged));
	}


	/**
	 * This method copies a single file from sourcePath to destinationPath on the hidden (non-visible) system partition
	 */
	public static boolean copySingleFileToNonVisiblePartition(String sourcePath, String destinationPath, boolean filesHaveDOSExtension) {
		return(osSubsystem.copySingleFileToNonVisiblePartition(sourcePath, destinationPath, filesHaveDOSExtension));
	}


	/**
	 * This method deletes a single file or directory specified by path
	 */
	public static boolean deleteFiles(String path, boolean deleteDirs, boolean filesHaveDOSExtension) {
		return(osSubsystem.deleteFiles(path, deleteDirs, filesHaveDOSExtension));
	}


	/**
	 * This method write the value passed to an I/O port location specified in the port address.
	 */
	public static byte WriteCMOSByte(int port, byte value) {
		// Returns whatever the native output routine reports; the port and value are passed
		// through without any range check.
		return(osSubsystem.dpmi_OutB(port, value));
	}


	/**
	 * This method reads the value from an I/O port location that was passed as an argument
	 */
	public static int ReadCMOSByte(int port) {
		// Returns an int although a single byte is read; the value range depends on the native
		// implementation.
		return(osSubsystem.dpmi_InB(port));
	}


	/**
	 * This method returns the volume/label of the media located on the drive you pass in.
	 */
	public static String getMediaVolume(String driveString) {
		return(osSubsystem.getMediaVolume(driveString));
	}


	/**
	 * This method determines if media is present in a drive
	 */
	public static boolean isMediaPresent(String driveString) {
		return(osSubsystem.isMediaPresent(driveString));
	}


	/**
	 * This method checks to see if the media is write protected.
	 */
	public static boolean isMediaWriteProtected(String driveString) {
		return(osSubsystem.isMediaWriteProtected(driveString));
	}


	/**
	 * This method checks to see if the media is formatted in a FAT format and hence is ready for use.
	 */
	public static boolean isMediaFATFormat(String driveString) {
		return(osSubsystem.isMediaFATFormat(driveString));
	}


	/**
	 * This method checks to see if the media is formatted and hence is ready for use.
	 */
	public static boolean isMediaFormatted(String driveString) {
		return(osSubsystem.isMediaFormatted(driveString));
	}


	/**
	 * This method mounts a local media for use
	 */
	public static boolean mountMedia(String sourcePath, String destinationPath, String options) {
		return(osSubsystem.mountMedia(sourcePath, destinationPath, options));
	}


	/**
	 * This method unmounts a local media
	 */
	public static boolean unmountMedia(String destinationPath) {
		return(osSubsystem.unmountMedia(destinationPath));
	}


	/**
	 * This method checks whether a local media is mounted
	 */
	public static boolean isMediaMounted(String path) {
		return(osSubsystem.isMediaMounted(path));
	}


	/**
	 * This method returns the amount of free disk space in MB
	 */
	public static long getDiskFreeSpaceInMB(String driveString) {
		return(osSubsystem.getDiskFreeSpaceInMB(driveString));
	}


	/**
	 * This method attempts to terminate a process with the process ID and
	 * exit code passed to this method.
	 */
	public static boolean terminateProcess(int processId, int exitCode) {
		return(osSubsystem.terminateProcess(processId, exitCode));
	}


	/**
	 * whichDrive is passed through unchecked; the Windows subsystem returns a fixed value for
	 * every drive.
	 */
	public static long getHardDiskSize(int whichDrive) {
		return(osSubsystem.getHardDiskSize(whichDrive));
	}

	public static boolean deleteAllPartitionsOnSpecifiedDrive(int partitionNumber) {
		return(osSubsystem.deleteAllPartitionsOnSpecifiedDrive(partitionNumber));
	}

	public static boolean deleteAllPartitionsOnAllDrives() {
		return(osSubsystem.deleteAllPartitionsOnAllDrives());
	}

	public static boolean createPrimaryAndActivePartition(int whichDrive, long sizeInMB, int partitionType) {
		return(osSubsystem.createPrimaryAndActivePartition(whichDrive, sizeInMB, partitionType));
	}

	public static boolean formatPartition(String deviceName, String partitionName, String partitionFormatType, long blockSize) {
		return(osSubsystem.formatPartition(deviceName, partitionName, partitionFormatType, blockSize));
	}

	public static boolean copyDosFiles(String partitionName) {
		return(osSubsystem.copyDosFiles(partitionName));
	}


	/**
	 * This method returns the device of the partition the operating system resides on.
	 */
	public static String getNosPartitionDevice() {
		return(osSubsystem.getNosPartitionDevice());
	}

	public static String getNosPartitionDriveLetter() {
		return(osSubsystem.getNosPartitionDriveLetter());
	}

	public static boolean isHardDrivePresent() {
		return(osSubsystem.isHardDrivePresent());
	}


	/**
	 * This method determines whether there are any existing partitions on the hard drive
	 **/
	public static boolean anyExistingPartitionsPresent() {
		return(osSubsystem.anyExistingPartitionsPresent());
	}


	/**
	 * This method returns the error code of the last disk API call
	 */
	public static int getDiskApisErrorCode() {
		// Holds one of the return codes listed above; the Windows subsystem always reports
		// NO_ERROR.
		return(osSubsystem.getDiskApisErrorCode());
	}


	/**
	 * This methods returns the path to the NPM restart exe file
	 */
	public static String getNPMRestartExePath(int reasonForRestart) {
		return(osSubsystem.getNPMRestartExePath(reasonForRestart));
	}


	/**
	 * This methods returns the path where the NPM NOS data is saved
	 */
	public static String getNPMNosDataSavePath() {
		return(osSubsystem.getNPMNosDataSavePath());
	}


	/**
	 * This method deletes the disk APIs error log
	 */
	public static void deleteDiskApisErrorLog() {
		osSubsystem.deleteDiskApisErrorLog();
	}


	// main - used only for test
	public static void main(String args[]) {
		System.out.println("Testing OSTools static initialization block");
		System.out.println("Current Drive = " + getDrive());
		System.out.println("Free space on C: " + getDiskFreeSpaceInMB("C:"));
		// Deliberately passes an invalid drive string to show how the native call handles bad
		// input.
		System.out.println("Free space on asdf " + getDiskFreeSpaceInMB("asdf"));

		System.out.println("Checking the date methods");
		GregorianCalendar gc = getDateAndTime();
		// A second snapshot is taken so the clock can be restored after the test changes it.
		GregorianCalendar gcOriginal = getDateAndTime();
		System.out.println(
				"Year, Month, Day, Hour, Minute, Second = " + gc.get(Calendar.YEAR) + "," +
				gc.get(Calendar.MONTH) + "," + gc.get(Calendar.DAY_OF_MONTH) + "," + gc.get(Calendar.HOUR_OF_DAY) +
				"," + gc.get(Calendar.MINUTE) + "," + gc.get(Calendar.SECOND));

		// alter the gergorian calendar object
		gc.set(Calendar.MONTH, (gc.get(Calendar.MONTH) - 1));

		System.out.println(
				"Before Set: Year, Month, Day, Hour, Minute, Second = " + gc.get(Calendar.YEAR) + "," +
				gc.get(Calendar.MONTH) + "," + gc.get(Calendar.DAY_OF_MONTH) + "," + gc.get(Calendar.HOUR_OF_DAY) +
				"," + gc.get(Calendar.MINUTE) + "," + gc.get(Calendar.SECOND));

		// Now set the date
		if (setDateAndTime(gc)) {
			System.out.println("OSTools.setDateAndTime(...) was successful");
		} else {
			System.out.println("OSTools.setDateAndTime(...) failed");
		}

		System.out.println("Checking out OSTools.setDate ...");
		gc = getDateAndTime();
		System.out.println(
				"Year, Month, Day, Hour, Minute, Second = " + gc.get(Calendar.YEAR) + "," +
				gc.get(Calendar.MONTH) + "," + gc.get(Calendar.DAY_OF_MONTH) + "," + gc.get(Calendar.HOUR_OF_DAY) +
				"," + gc.get(Calendar.MINUTE) + "," + gc.get(Calendar.SECOND));

		// Reset the date to what it was
		System.out.println("Restoring the date...");
		System.out.println(
				"Year, Month, Day, Hour, Minute, Second = " + gcOriginal.get(Calendar.YEAR) + "," +
				gcOriginal.get(Calendar.MONTH) + "," + gcOriginal.get(Calendar.DAY_OF_MONTH) + "," + gcOriginal.get(Calendar.HOUR_OF_DAY) +
				"," + gcOriginal.get(Calendar.MINUTE) + "," + gcOriginal.get(Calendar.SECOND));

		// Now set the date
		if (setDateAndTime(gcOriginal)) {
			System.out.println("OSTools.setDateAndTime(...) was successful");
		} else {
			System.out.println("OSTools.setDateAndTime(...) failed");
		}

		gc = getDateAndTime();
		System.out.println(
				"Year, Month, Day, Hour, Minute, Second = " + gc.get(Calendar.YEAR) + "," +
				gc.get(Calendar.MONTH) + "," + gc.get(Calendar.DAY_OF_MONTH) + "," + gc.get(Calendar.HOUR_OF_DAY) +
				"," + gc.get(Calendar.MINUTE) + "," + gc.get(Calendar.SECOND));
	}

} // OSTools
