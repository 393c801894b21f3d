package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.FileTools;

import java.awt.Cursor;
import java.io.File;
import java.util.Locale;

/**
 * The constructor performs the whole scan. It returns only after the i386 path has been stored in
 * winInstData. It throws InstallationFilesNotFoundException when the user declines to insert or
 * change a disc.
 */
public class ScanCDForInstallationFiles {

	WinInstMain wim = null;
	ProgressScanCDForInstallationFilesWindow progressScanCDForInstallationFilesWindow;

	/**
	 * ScanCDForInstallationFiles constructor comment.
	 *
	 * @param wim The wim instance
	 * @param progressScanCDForInstallationFilesWindow A window with the progress bar in it
	 */
	public ScanCDForInstallationFiles(WinInstMain wim,
		ProgressScanCDForInstallationFilesWindow progressScanCDForInstallationFilesWindow)
		throws InstallationFilesNotFoundException
	{
		super();

		this.wim = wim;
		this.progressScanCDForInstallationFilesWindow = progressScanCDForInstallationFilesWindow;

		// search the various cds for the installation files, till they are found
		while ( true ) {
			String drive = "";
			// wait for the user to insert the cd they want to use to install
			int choice = 1;
			// With no disc present, answer 1 loops back to check again. Any other answer ends the
			// scan with the exception.
			if ( !WinInstTools.isCDInserted() ) {
				choice = WinInstPopups.displayInsertWindowsCD(wim, WinInstTools.getWindowsName(wim));
				if ( choice == 1 ) {
					continue;
				} else
					throw new InstallationFilesNotFoundException();
			}

			// if going to search the cd, mount it (as it may not be mounted)
			WinInstTools.mountCD();

			// The progress count restarts at 0 for each disc attempt, and the bar is shown again
			// from 0.
			progressBarCurrent = 0;
			progressScanCDForInstallationFilesWindow.jpbScanCD.setValue(progressBarCurrent);
			wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// search the drive
			drive = searchCDForInstallationFilesPath(WinInstTools.getCDDriveLetter());

			// if the installation files were found store the correct path and return it
			if ( !drive.equals("") ) {
				// An empty string means not found, so any non-empty result is a usable path.
				wim.winInstData.setWindowsI386Path(drive);
				return;
			} else {
				// On failure the bar is filled to its maximum before the disc is ejected and the
				// user is asked for another.
				progressScanCDForInstallationFilesWindow.jpbScanCD.setValue(progressScanCDForInstallationFilesWindow.progressBarMax);
				// windows installation cd not found eject it and prompt user to change cds
				WinInstTools.ejectCD();
				choice = WinInstPopups.displayWindowsInstallationFilesNotFound(wim, WinInstTools.getWindowsName(wim));
				if ( choice == 1 ) {
					continue;
				} else
					throw new InstallationFilesNotFoundException();
			}
		}

	}
/**
 * This function searches a drive for the installation files.
 *
 * During this recursive search, this function checks to see if either
 *	the installation files are found or a subdirectory is found to call itself on.
 *
 * @param path The root path to the location to begin searching on
 * @return java.lang.String The path to the installation files.
 */
public String searchCDForInstallationFilesPath(String path) {
	// update progress bar
	progressScanCDForInstallationFilesWindow.jpbScanCD.setValue(++progressBarCurrent);

	// the return string
	String goodpath = "";

	// listFiles returns null when the path is not a directory or cannot be read. The search then
	// returns "" for that branch.
	File f = new File(path);
	File[] cdDirectoryContents = f.listFiles();

	// stop if the path could not be listed as a directory
	if ( cdDirectoryContents == null ) {
		return goodpath;
	}
	// is the current directory called "i386"?  If so, is it the installation files?
	if ( f.getName().equalsIgnoreCase("i386") ) {
		// A directory named i386 (in any case) counts as installation files only if it holds all
		// four marker files, also matched in any case.
		boolean prodspecFound = false;
		boolean txtsetupFound = false;
		boolean eulaFound = false;
		boolean winntFound = false;

		String prodspecName = "";

		// search this directory for the installation files
		for (int fileIndex=0; fileIndex < cdDirectoryContents.length; fileIndex += 1) {
			// Only plain files advance the bar here. prodspecName keeps the name as it is on disk,
			// so the path built from it names the real file.
			if ( cdDirectoryContents[fileIndex].isFile() ) {
				progressBarCurrent += 1;
				progressScanCDForInstallationFilesWindow.jpbScanCD.setValue(progressBarCurrent);
				String filename = cdDirectoryContents[fileIndex].getName();
				if (!prodspecFound && filename.equalsIgnoreCase("prodspec.ini")) {
					prodspecFound = true;
					prodspecName = filename;
				}
				if (!txtsetupFound && filename.equalsIgnoreCase("txtsetup.sif")) {
					txtsetupFound = true;
				}
				if (!eulaFound && filename.equalsIgnoreCase("eula.txt")) {
					eulaFound = true;
				}
				if (!winntFound && filename.equalsIgnoreCase("winnt.exe")) {
					winntFound = true;
				}
			}
			// The listing stops as soon as all four files have been seen.
			if ( prodspecFound && txtsetupFound && eulaFound && winntFound ) {
				break;
			}
		}
		// if the installation files were found correctly, return the path to them.
		// this can be done by determining if the prodspec, product, and locale matches
		if ( prodspecFound && txtsetupFound && eulaFound && winntFound ) {
			String prodspecFilename = f.getAbsolutePath() + File.separatorChar + prodspecName;
			String prodspecOnRAM = WinInstTools.getRamDriveLetter() + File.separatorChar + prodspecName;
			IniFile ini = null;
			// With WI_SGCD set, prodspec is copied to the RAM drive and read there. A failed copy
			// is signalled through EH, and the read still uses the RAM path.
			if (WinInstDefs.WI_SGCD) {
				// copy prodspec to the RAM drive and read it from there
				boolean bCopySucceeded = FileTools.copySingleFile(prodspecFilename, prodspecOnRAM, true, true);
				if (!bCopySucceeded)
					EH.signal(1, WinInstTools.getCopyFailedMessage(prodspecFilename));
				ini = new IniFile(prodspecOnRAM);
			} else {
				// just read the prodspec
				ini = new IniFile(prodspecFilename);
			}

			// determine the product and language
			String section = "Product Specification";
			// A missing Product key reads as "Unknown".
			String productInIniFile = ini.readString(section, "Product", "Unknown");

			String productString = WinInstTools.getProduct();
			boolean productFound = false;
			// The Windows Server 2003 names are also tried without their comma. For example,
			// "Windows Server 2003, Web Edition" becomes "Windows Server 2003 Web Edition".
			if ( productInIniFile.equalsIgnoreCase(productString) )
				productFound = true;
			else {
				// try the product name without the comma
				if ( productString.equals("Windows Server 2003, Standard Edition") )
					productString = "Windows Server 2003 Standard Edition";
				else if ( productString.equals("Windows Server 2003, Enterprise Edition") )
					productString = "Windows Server 2003 Enterprise Edition";
				else if ( productString.equals("Windows Server 2003, Web Edition") )
					productString = "Windows Server 2003 Web Edition";

				if ( productInIniFile.equalsIgnoreCase(productString) )
					productFound = true;
			}

			// if the product is correct
			if ( productFound ) {
				// The desired locale comes from the resource key "LOCALE_" plus the upper-cased
				// default language. For example, language "en" gives key "LOCALE_EN". The
				// comparison with the disc's locale is case-sensitive.
				String localeInCD = ini.readString(section, "Localization", "Unknown");
				String desiredLocale = wim.winInstStrings.getString("LOCALE_"+
															Locale.getDefault().getLanguage().toUpperCase());
				// if the locale in the CD could not be determined
				if ( localeInCD.equals("Unknown") ) {
					// If the user accepts with 1, the literal "Unknown" is stored as the Windows
					// locale and the path is used.
					int choice = WinInstPopups.displayUnknownLocale(wim, desiredLocale);
					if ( choice == 1 ) {
						wim.winInstData.setWindowsLocale(localeInCD);
						goodpath = path;
					}
					// reset the cursor
					wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// but if the locale is determined but not correct
				} else if ( !localeInCD.equals(desiredLocale) ) {
					// If the user accepts the mismatching locale with 1, the disc's locale is
					// stored, not the desired one.
					int choice = WinInstPopups.displayIncorrectLocale(wim, localeInCD, desiredLocale);
					if ( choice == 1 ) {
						wim.winInstData.setWindowsLocale(localeInCD);
						goodpath = path;
					}
					// reset the cursor
					wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// or use the locale if it is correct
				} else {
					wim.winInstData.setWindowsLocale(localeInCD);
					goodpath = path;
				}
			}
		}
	}

	// if the current directory is not the installation directory, continue to search
	if ( goodpath.equals("") ) {
		// drill down through the cd, looking for the i386 installation files within each folder
		for (int fileIndex=0; fileIndex < cdDirectoryContents.length; fileIndex += 1) {
			// Every entry advances the bar, files as well as directories.
			progressBarCurrent += 1;
			progressScanCDForInstallationFilesWindow.jpbScanCD.setValue(progressBarCurrent);
			if ( cdDirectoryContents[fileIndex].isDirectory() ) {
				// The search is depth-first and the first match wins. An i386 directory that was
				// rejected still has its subdirectories searched.
				goodpath = searchCDForInstallationFilesPath(cdDirectoryContents[fileIndex].getAbsolutePath());
				if ( !goodpath.equals("") ) {
					return goodpath;
				}
			}
		}
	}
	return goodpath;
}

	// current progress bar location
	int progressBarCurrent = 0;
}
