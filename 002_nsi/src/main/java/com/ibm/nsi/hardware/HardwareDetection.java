/*
 * Runs the hwini detector from the CD and checks the ini file it writes. runHWDetectAndCreateINI
 * executes the detector with the ini file name and an optional system keyword.
 * doesValidINIFileExist, doesSystemKeywordExist and isSystemSupported each reopen that file, and
 * the last two read MACH/SystemID; isSystemSupported also compares that ID with the supported list
 * in /sguide/ini/syscfg.ini. Every check reports a failure in a dialog and on System.err and
 * returns false, so callers see only yes or no. The ini name defaults to sg_hw.ini on the RAM
 * drive and can be changed with setIniFileName before any call.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class HardwareDetection {

	private String iniFileName = HARDWARE_DETECTION_INI_FILENAME;
	/**
	 * Appended to the detector command line; empty by default.
	 */
	private String systemKeyword = "";

	public void setIniFileName(String iniFileName) {
		this.iniFileName = iniFileName;
	}

	/**
	 * Must be set before runHWDetectAndCreateINI for the detector to receive it.
	 */
	public void setSystemKeywordForRedetection(String systemKeyword) {
		this.systemKeyword = systemKeyword;
	}

	public boolean runHWDetectAndCreateINI() {
		try {
			String cdDriveLetter = OSTools.getCdDriveLetter();
			String hardwareDetectionExecutable = cdDriveLetter
					+ HARDWARE_DETECTION_EXECUTABLE_FILENAME + " ";
			// Runtime.exec(String) splits the command on whitespace, so the doubled spaces
			// collapse and an empty keyword adds no argument.
			String command = hardwareDetectionExecutable + " " + iniFileName;
			command = command + " " + systemKeyword;
			Process process;

			// Run hwini from the sysinfo directory on the CD drive
			String oldDrive = OSTools.getDrive();
			String oldDirectory = OSTools.getDirectory();
			OSTools.setDrive(cdDriveLetter);
			OSTools.setDirectory(File.separator + "sguide" + File.separator
					+ "sysinfo");

			process = Runtime.getRuntime().exec(command);
			// Blocks until the detector exits; only exit code 0 counts as success.
			int returnCode = process.waitFor();

			// Set the old drive and directory back

			OSTools.setDrive(oldDrive);
			OSTools.setDirectory(oldDirectory);

			if (returnCode == 0)
				return true;
			else
				return false;

		} catch (IOException ioe) {

			JOptionPane.showMessageDialog(null, ioe);
			System.err.println(ioe);

			return false;
		} catch (InterruptedException ie) {

			JOptionPane.showMessageDialog(null, ie);
			System.err.println(ie);

			return false;
		}
	}

	/**
	 * Valid means only that INIFile can parse the file; no section or key is checked.
	 */
	public boolean doesValidINIFileExist() {
		try {
			new INIFile(iniFileName);

			return true;
		} catch (com.ibm.nsi.common.ini.FileFormatException ffe) {
			String message = "FileFormatException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ffe);
			System.err.println(message);
			return false;
		} catch (java.io.FileNotFoundException fnfe) {
			String message = "FileNotFoundException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ fnfe);
			System.err.println(message);
			return false;
		} catch (java.io.IOException ioe) {
			String message = "IOException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ioe);
			System.err.println(message);
			return false;
		}
	}

	public boolean doesSystemKeywordExist() {
		try {
			INIFile iniFile = new INIFile(iniFileName);
			String systemKeyword = iniFile.getString("MACH", "SystemID");

			// An empty SystemID counts as absent, the same as a missing section or key.
			if (systemKeyword.length() <= 0)
				return false;
			else
				return true;

		} catch (com.ibm.nsi.common.ini.FileFormatException ffe) {
			String message = "FileFormatException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ffe);
			System.err.println(message);
			return false;
		} catch (java.io.FileNotFoundException fnfe) {
			String message = "FileNotFoundException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ fnfe);
			System.err.println(message);
			return false;
		} catch (com.ibm.nsi.common.ini.SectionNotFoundException snfe) {
			String message = "SectionNotFoundException in HardwareDetection.doesSystemKeywordExist()";
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ snfe);
			System.err.println(message);
			return false;
		} catch (com.ibm.nsi.common.ini.KeywordNotFoundException knfe) {
			String message = "KeywordNotFoundException in HardwareDetection.doesSystemKeywordExist()";
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ knfe);
			System.err.println(message);
			return false;
		} catch (java.io.IOException ioe) {
			String message = "IOException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ioe);
			System.err.println(message);
			return false;
		}
	}

	public boolean isSystemSupported() {
		try {
			INIFile iniFile = new INIFile(iniFileName);
			String systemKeyword = iniFile.getString("MACH", "SystemID");

			if (systemKeyword.length() <= 0)
				return false;
			else {
				// The supported list is read from syscfg.ini only once a non-empty SystemID is
				// found.
				INIFile sysCfgFile = new INIFile(File.separator + "sguide"
						+ File.separator + "ini" + File.separator
						+ "syscfg.ini");
				String supportedSystemsString = sysCfgFile.getString(
						"SystemsSupport", "Systems");
				// A plain substring test: with Systems "8670,8671", the ID "8671" is found at
				// index 5, so the system counts as supported.
				int systemKeywordAppearsAt = supportedSystemsString
						.indexOf(systemKeyword);

				if (systemKeywordAppearsAt >= 0)
					return true;
				else
					return false;
			}

		} catch (com.ibm.nsi.common.ini.FileFormatException ffe) {
			String message = "FileFormatException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ffe);
			System.err.println(message);
			return false;
		} catch (java.io.FileNotFoundException fnfe) {
			String message = "FileNotFoundException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ fnfe);
			System.err.println(message);
			return false;
		} catch (com.ibm.nsi.common.ini.SectionNotFoundException snfe) {
			String message = "SectionNotFoundException in HardwareDetection.isSystemSupported()";
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ snfe);
			System.err.println(message);
			return false;
		} catch (com.ibm.nsi.common.ini.KeywordNotFoundException knfe) {
			String message = "KeywordNotFoundException in HardwareDetection.isSystemSupported()";
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ knfe);
			System.err.println(message);
			return false;
		} catch (java.io.IOException ioe) {
			String message = "IOException on " + iniFileName;
			javax.swing.JOptionPane.showMessageDialog(null, message + "\n"
					+ ioe);
			System.err.println(message);
			return false;
		}
	}

	/**
	 * Picks hwini.exe when os.name contains "Windows" and hwini.sh otherwise;
	 * runHWDetectAndCreateINI puts the CD drive letter in front.
	 */
	public static final String HARDWARE_DETECTION_EXECUTABLE_FILENAME = File.separator
			+ "sguide"
			+ File.separator
			+ "sysinfo"
			+ File.separator
			+ (System.getProperty("os.name").indexOf("Windows") != -1 ? "hwini.exe"
					: "hwini.sh");

	/**
	 * The same path as HWIni.HARDWARE_DETECTION_DATA_FILENAME, built the same way.
	 */
	public static final String HARDWARE_DETECTION_INI_FILENAME = OSTools
			.getRamDriveLetter()
			+ File.separator + "sg_hw.ini";
}
