/*
 * Reads the service processor's ROM version from wiseman.ini at the root of the RAM drive, once,
 * when the object is built. Callers should check isVersionDetected before trusting the two
 * getters. Any read, section, keyword or number error is printed to standard output and leaves
 * detection false.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.FileFormatException;
import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WisemanVersionInformation {
	
	private final String wisemanINIFileName;
	private int currentROMRevision;
	private String currentBuildID;
	private boolean versionDetected;
	
	public WisemanVersionInformation () {
		
		wisemanINIFileName = OSTools.getRamDriveLetter () + File.separator + "wiseman.ini";
		// These defaults stay in place when the file cannot be read or DETECTED is not exactly
		// "TRUE".
		currentROMRevision = 0;
		currentBuildID = "0";
		versionDetected = false;
		
		try {
			INIFile wisemanINIFile = new INIFile (wisemanINIFileName);
			
			if ( wisemanINIFile.getString ("SP_DETECTION", "DETECTED").equals ("TRUE") ) {
				// This flag is set before parsing, so each catch must reset it to false.
				versionDetected = true;
				currentROMRevision = Integer.parseInt (wisemanINIFile.getString ("SP_ROM_VPD", "REVISION"));
				// If BUILD is missing, the revision parsed on the line above is kept while
				// detection reads false.
				currentBuildID = wisemanINIFile.getString ("SP_ROM_VPD", "BUILD");
			}
		} catch (FileNotFoundException fnf) {
			System.out.println ("Error: wiseman.ini was not found on root of ramdrive");
			versionDetected = false;
		} catch (IOException ioe) {
			System.out.println ("Error opening wiseman.ini");
			versionDetected = false;
		} catch (FileFormatException ffe) {
			System.out.println ("Error: File format exception in wiseman.ini");
			versionDetected = false;
		} catch (SectionNotFoundException snfe) {
			System.out.println ("SectionNotFoundException in either syscfg.ini or wiseman.ini");
			versionDetected = false;
		} catch (KeywordNotFoundException knf) {
			System.out.println ("KeywordNotFoundException in either wiseman.ini or syscfg.ini");
			versionDetected = false;
		} catch (NumberFormatException nfe) {
			System.out.println ("Error: REVISION in wiseman.ini is not a number");
			versionDetected = false;
		}
		
	}
	
	/**
	 * Returns 0 unless a REVISION value parsed.
	 */
	public int getCurrentROMRevision () {
		return currentROMRevision;
	}
	
	public String getBuildID () {
		return currentBuildID;
	}
	
	public boolean isVersionDetected () {
		return versionDetected;
	}
}
