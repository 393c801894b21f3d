package com.ibm.nsi.common.ostools;

import java.util.GregorianCalendar;

// WindowsSubsystem - This java class serves as an interface to the DLL called SGUWrap.DLL.
class WindowsSubsystem extends OSSubsystem {


	static {
		// Load any libraries and run any initialization code here
		// If loading fails, do not throw any exceptions.  Just note the problem.
		System.out.println("Loading SGUWrap...");
		// Both link and security failures are only printed, so class loading always succeeds and
		// the failure shows up at the first native call.
		try {
			System.loadLibrary("SGUWrap");
			System.out.println("SGUWrap loaded successfully.");
		} catch (UnsatisfiedLinkError e) {
			System.out.println("Could not load SGUWrap.");
		} catch (SecurityException f) {
			System.out.println("Could not load SGUWrap.");
		}
	} // end static block


	// This method starts the swap CD protection
	native void startSwapCDProtection();


	// This method is responsible for determining if the CDROM is inserted in the drive
	native boolean isCDInserted(String cdrom);


	// This method is responsible for getting the label of the CD.
	native String getCDLabel();


	// This method returns the drive letter of the RAM drive.
	native String getRamDriveLetter();


	// This method returns the drive letter of the CDROM drive.
	native String getCdDriveLetter();


	// Ejecting the CDROM is not supported here
	boolean ejectCDROM() {
		// Always false; callers cannot eject the disc through this subsystem.
		return false;
	}


	// This method allows the caller to set the current drive letter
	native boolean setDrive(String drive);


	// This method allows the caller to set the current directory
	native boolean setDirectory(String dir);


	// This method returns the current drive
	native String getDrive();


	// This method returns current directory
	native String getDirectory();


	// This method sets the keyboard layout.
	native boolean setKeyboard(String keyboardLayout);


	// This method returns the current keyboard layout.
	native String getKeyboardLayoutName();


	// Comparing files is not supported here
	boolean compareFiles(String compareName1, String compareName2) {
		// Always false, so identical files are reported as different.
		return false;
	}


	/**
	 * This method takes a GregorianCalendar object and sets the date and time
	 * on the system to the year, month, day, hour, minute and second
	 * represented by the GregorianCalendar object.
	 */
	boolean setDateAndTime(GregorianCalendar gregCal) {
		// Converts the 0-based Calendar month to the 1-based month expected by the native setter;
		// for example, MONTH 0 (January) is sent as 1. HOUR_OF_DAY gives 0 to 23.
		return(setSystemDateAndTime(gregCal.get(gregCal.YEAR),
				gregCal.get(gregCal.MONTH)+1,
				gregCal.get(gregCal.DAY_OF_MONTH),
				gregCal.get(gregCal.HOUR_OF_DAY),
				gregCal.get(gregCal.MINUTE),
				gregCal.get(gregCal.SECOND)));
	}


	/**
	 * This method takes no parameters and returns a GregorianCalendar object
	 * that represents the date and time kept by the operating system.
	 */
	native GregorianCalendar getDateAndTime();


	/**
	 * This method sets the system date and time (month is 1-based).
	 */
	private native boolean setSystemDateAndTime(int year, int month, int day,
			int hour, int minute, int second);

	/**
	 * Unzipping is not done here; this always reports success.
	 */
	boolean unzipFile(String root, String zip, boolean extract, String[] names) {
		// Always true while no file is extracted, so callers cannot detect missing output.
		return true;
	}


	/**
	 * This method copies files and/or directories from sourcePath to destinationPath
	 */
	native boolean copyFiles(String sourcePath, String destinationPath,
		boolean filesHaveDOSExtension, boolean overwriteIfChanged, boolean copySubdirs);


	/**
	 * This method copies files and/or directories from sourcePath to the hidden (non-visible) system partition at destinationPath
	 */
	native boolean copyFilesToNonVisiblePartition(String sourcePath, String destinationPath,
		boolean filesHaveDOSExtension, boolean overwriteIfChanged);


	/**
	 * This method deletes a single file or directory specified by path
	 */
	native boolean deleteFiles(String path, boolean deleteDirs, boolean filesHaveDOSExtension);


	/**
	 * This method copies a file from sourcePath to destinationPath on the hidden (non-visible) system partition
	 */
	native boolean copySingleFileToNonVisiblePartition(String sourcePath, String destinationPath,
		boolean filesHaveDOSExtension);


	/**
	 * This method copies a file from sourcePath to destinationPath
	 */
	native boolean copySingleFile(String sourcePath, String destinationPath,
		boolean filesHaveDOSExtension, boolean overwriteIfChanged);


	/**
	 * This method write the value passed to an I/O port location specified in the port address.
	 */
	native byte dpmi_OutB(int CMOSPort, byte CMOSByteValField);


	/**
	 * This method reads the value from an I/O port location specified in the port address.
	 */
	native int dpmi_InB(int CMOSPort);


	/**
	 * This method returns the volume/label of the media located on the drive you pass in.
	 */
	native String getMediaVolume(String driveString);


	/**
	 * This method determines if media is present in a drive
	 */
	native boolean isMediaPresent(String driveString);


	/**
	 * This method checks to see if the media is write protected.
	 */
	native boolean isMediaWriteProtected(String driveString);


	/**
	 * This method checks to see if the media is formatted in a FAT format and hence is ready for use.
	 */
	native boolean isMediaFATFormat(String driveString);


	/**
	 * This method checks to see if the media is formatted and hence is ready for use.
	 */
	native boolean isMediaFormatted(String driveString);


	/**
	 * This method finds out the amount of free disk space in MB
	 */
	native long getDiskFreeSpaceInMB(String driveString);


	/**
	 * This method attempts to terminate a process with the process ID and
	 * exit code passed to this method.
	 */
	native boolean terminateProcess(int processId, int exitCode);


	/**
	 * This method returns a fixed hard drive size.
	 */
	long getHardDiskSize(int whichDrive) {
		// Returns the same number for every drive index, with no real disk query behind it.
		return 3234563;
	}



	/**
	 * Deleting partitions is not supported here.
	 */
	boolean deleteAllPartitionsOnSpecifiedDrive(int partitionNumber) {
		return false;
	}


	/**
	 * Deleting partitions is not supported here.
	 */
	boolean deleteAllPartitionsOnAllDrives() {
		return false;
	}


	/**
	 * Creating partitions is not supported here.
	 */
	boolean createPrimaryAndActivePartition(int whichDrive, long partitionNumber, int numberBeforeOrAfter) {
		return false;
	}


	/**
	 * Formatting partitions is not supported here.
	 */
	boolean formatPartition(String deviceName, String partitionName, String partitionFormatType, long numberSectorsPerAllocationUnit) {
		return false;
	}


	/**
	 * Copying dos files is not supported here.
	 **/
	boolean copyDosFiles(String systemDevice) {
		return false;
	}


	/**
	 * This method returns the drive letter of the partition the operating system resides on.
	 */
	String getNosPartitionDriveLetter() {
		return("C:");
	}


	/**
	 * This method returns the device of the partition the operating system resides on.
	 */
	String getNosPartitionDevice() {
		// The empty string means no device is reported for this subsystem.
		return("");
	}


	/**
	 * A hard drive is always reported as present here.
	 */
	boolean isHardDrivePresent() {
		// The partition queries below return fixed values, so any disk workflow that branches on
		// them always takes the same path.
		return true;
	}


	/**
	 * Existing partitions are always reported as present here.
	 **/
	boolean anyExistingPartitionsPresent() {
		return true;
	}


	/**
	 * No disk API errors are reported here.
	 */
	int getDiskApisErrorCode() {
		return OSTools.NO_ERROR;
	}


	/**
	 * This methods returns the path to the NPM restart exe file
	 */
	String getNPMRestartExePath(int reasonForRestart) {
		// A Unix shell script path is returned for every reasonForRestart value.
		return("\\sguide\\bin\\partRestart.sh");
	}


	/**
	 * This methods returns the path where the NPM NOS data is saved
	 */
	String getNPMNosDataSavePath() {
		return("\\tmp\\npmNosDataInfo");
	}


	/**
	 * There is no disk APIs error log to delete here.
	 */
	void deleteDiskApisErrorLog() {
	}


	// This function copies kicker.exe to the ram drive and has it run the program
	// passed in the params of this method, then exits the JVM.
	void shutdownJavaAndRunAnExecutable(String cmd, String params) {
		// If SGBOOTPATH is unset, the path begins with "null".
		String nosBinDir = System.getProperty("SGBOOTPATH");
		nosBinDir += "\\sguide\\bin";


		String rdrive = getRamDriveLetter();
		String[] rundll32_params = null;	// Params for kicker.exe
		boolean overwrite = false;
		boolean ignoreDOSExtensions = false;


		// First we must move kicker.exe to the ramdrive
		copyFiles(nosBinDir + "\\kicker.exe", rdrive + "\\", ignoreDOSExtensions, overwrite, false);


		// Setup kicker arguments for runtime.
		rundll32_params = new String[4];

		// Params for kicker.exe
		rundll32_params[0] = rdrive + "\\kicker.exe";
		// kicker waits this long, 7000 ms, so that the JVM has exited before cmd starts.
		rundll32_params[1] = new Integer(OSTools.TIME_FOR_JVM_TO_SHUTDOWN).toString();
		rundll32_params[2] = cmd;
		// The params value goes in as one argument; a null value here will make exec fail.
		rundll32_params[3] = params;


		// Now that we have copied all the files to the ram drive, we must execute this program
		try {
			// exec does not wait; kicker runs on its own while the JVM exits below.
			Runtime.getRuntime().exec(rundll32_params);
		} catch (Exception e) {
			System.out.println(e.toString());
			String errorMessage = "OSTools.ShutdownJavaAndRunAnExecutable(): couldn't execute '" + cmd + " " + params + "'";
			System.out.println(errorMessage);
		}


		// Exit the JVM
		System.exit(0);
	}


	/**
	 * This method prepares the files to shutdown the system
	 */
	public boolean shutdownServer() {
		String nosBinDir = System.getProperty("SGBOOTPATH");
		nosBinDir += "\\sguide\\bin";

		String bitmap = nosBinDir + "\\shutdown.bmp";

		// Goes back through OSTools, which calls the one-argument overload on this subsystem; that
		// overload exits the JVM, so the return below is never reached.
		OSTools.shutdownServer(bitmap);

		return(true);
	}


	/**
	 * This method prepares the files to shutdown the system with the proper bitmap
	 */
	public boolean shutdownServer(String bitmapFile) {
		String rdrive = getRamDriveLetter();
		String nosBinDir = System.getProperty("SGBOOTPATH");
		nosBinDir += "\\sguide\\bin";
		boolean overwrite = false;
		boolean ignoreDOSExtension = false;

		// Copies the shutdown.pif to run.pif in order to get windows 95 to execute the shutdown.bat
		copySingleFile(nosBinDir + "\\shutdown.pif", rdrive + "\\run.pif",
				ignoreDOSExtension, overwrite);

		// Copies the shutdown.bat so it can be executed
		copyFiles(nosBinDir + "\\shutdown.bat", rdrive + "\\", ignoreDOSExtension, overwrite, false);

		// Copies the pictview.exe so it can be executed by shutdown.bat
		copyFiles(nosBinDir + "\\pictview.exe", rdrive + "\\", ignoreDOSExtension, overwrite, false);

		// Copies the bitmap file into a secondary file called bitmap.bmp
		copySingleFile(bitmapFile, rdrive + "\\bitmap.bmp",
				ignoreDOSExtension, overwrite);

		// Copies the rmw95fls.bat so it can be executed
		copyFiles(nosBinDir + "\\rmw95fls.bat", rdrive + "\\", ignoreDOSExtension, overwrite, false);

		// Copies the sleep.exe file to the ram drive
		copyFiles(nosBinDir + "\\sleep.exe", rdrive + "\\", ignoreDOSExtension, overwrite, false);

		// Put CWD back on ramdrive
		setDrive(rdrive);

		// Put CWD back in root
		setDirectory("\\");

		// Got the run.pif off the ramdrive.  Now we must execute it.
		OSTools.shutdownJavaAndRunPifOnRAMDrive();

		// Never reached, because the preceding call exits the JVM.
		return(true);
	} // shutdownServer


	/**
	 * This method reboots the server by copying the reboot.com file to the ramdrive and executing it.
	 */
	boolean rebootServer() {
		String rdrive = getRamDriveLetter();
		String nosBinDir = System.getProperty("SGBOOTPATH");
		nosBinDir += "\\sguide\\bin";

		boolean overwrite = false;
		boolean ignoreDOSExtensions = false;

		// Copies the restart.pif to run.pif in order to get windows 95 to execute the restart.bat
		copySingleFile(nosBinDir + "\\restart.pif", rdrive + "\\run.pif",
				ignoreDOSExtensions, overwrite);

		// Copies the restart.bat so it can be executed
		copyFiles(nosBinDir + "\\restart.bat", rdrive + "\\", ignoreDOSExtensions, overwrite, false);

		// Copies the reboot.com file to the ram drive to reboot us.
		copyFiles(nosBinDir + "\\reboot.com", rdrive + "\\", ignoreDOSExtensions, overwrite, false);

		// Copies the sleep.exe file to the ram drive
		copyFiles(nosBinDir + "\\sleep.exe", rdrive + "\\", ignoreDOSExtensions, overwrite, false);

		// Put CWD back on ramdrive
		setDrive(rdrive);

		// Put CWD back in root
		setDirectory("\\");

		// Got the run.pif off the ramdrive.  Now we must execute it.
		OSTools.shutdownJavaAndRunPifOnRAMDrive();

		// Never reached; rebootServer ends with the JVM exiting with code 68.
		return(true);
	} // rebootServer


	/**
	 * Mounting is not done here; this always reports success.
	 */
	boolean mountMedia(String sourcePath, String destinationPath, String options) {
		// Always true, while nothing is mounted.
		return(true);
	}


    /**
    * Unmounting is not done here; this always reports success.
    */
	boolean unmountMedia(String destinationPath) {
		return(true);
	}


    /**
    * Media is always reported as mounted here.
    */
	boolean isMediaMounted(String destinationPath) {
		// Always true for any path, whether or not anything is mounted there.
		return(true);
	}

}
