/*
 * Reads REVISION from the HUMMINGBIRD section of Hummer.out on the RAM drive once, at
 * construction, and exposes it with a flag telling whether a revision was found. Without the file,
 * the flag stays false and the revision stays 0.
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

public class HummingbirdVersionInformation
{

	// Constants
	private final String hummingbirdINIFileName = ((OSTools.getRamDriveLetter()) + File.separator + "Hummer.out");

	// Data Members
  private boolean versionDetected = false;  	// True if we actually detected a version of hummingbird in the ini file
  /**
   * Stays 0 whenever versionDetected is false, because parsing is the last step to run.
   */
  private int Revision = 0;

	// Constructors
	public HummingbirdVersionInformation()
	{
		try
		{
			// versionDetected is set before parsing, and each INI error caught below clears it
			// again. A non-numeric REVISION throws NumberFormatException out of the constructor.
			if((new File( hummingbirdINIFileName )).exists())
			{
				INIFile hwIniFile = new INIFile( hummingbirdINIFileName);
				versionDetected = true;
				Revision = Integer.parseInt(hwIniFile.getString("HUMMINGBIRD", "REVISION"));
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("Error: hummer.out was not found on root of ramdrive");
      versionDetected = false;
		}
		catch (IOException e)
		{
			System.out.println("Error opening hummer.out");
      versionDetected = false;
		}
		catch (FileFormatException e)
		{
			System.out.println("Error: File format exception in hummer.out");
      versionDetected = false;
		}
		catch (SectionNotFoundException e)
		{
			System.out.println("SectionNotFoundException in either syscfg.ini or hummer.out");
      versionDetected = false;
		}
		catch (KeywordNotFoundException e)
		{
			System.out.println("KeywordNotFoundException in either hummer.out or syscfg.ini");
      versionDetected = false;
		}
	}	// end HummingbirdVersionInformation()

	// Public Methods
  public int getRevision()
    { return Revision; }

   public boolean isVersionDetected()
    { return versionDetected; }

}	// end Class HummingbirdVersionInformation
