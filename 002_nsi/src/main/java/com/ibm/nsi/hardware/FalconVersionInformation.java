/*
 * Reads the revision and build ID from the FALCON section of Falcon.out at the root of the RAM
 * drive. Without the file, revision stays 0, the build stays "0000000" and versionDetected stays
 * false.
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

public class FalconVersionInformation
{
	private final String falconINIFileName = OSTools.getRamDriveLetter() + File.separator + "Falcon.out";
	private boolean versionDetected = false;
	private int Revision = 0;
	private String BuildID = "0000000";
	
	public FalconVersionInformation()
	{
		try
		{
			if ( (new File(falconINIFileName)).exists() )
			{

				INIFile falconIni = new INIFile( falconINIFileName );
				
				// Set before the keys are read, so each caught exception below turns it back to
				// false; a Revision parsed before a missing BUILDID keeps its value.
				versionDetected = true;
				// REVISION must hold a decimal integer; for example "12" gives 12.
				Revision = Integer.parseInt(falconIni.getString( "FALCON", "REVISION" ));
				BuildID = falconIni.getString( "FALCON", "BUILDID" );
			}
		}
		catch ( FileNotFoundException e )
		{
		   	System.out.println ( "Error: falcon.ini was not found on root of ramdrive" );
			versionDetected = false;
		}
		catch ( IOException e )
		{
		   	System.out.println ( "Error opening falcon.ini" );
			versionDetected = false;
		}
		catch ( FileFormatException e )
		{
		    System.out.println ( "Error: File format exception in falcon.ini" );
			versionDetected = false;
		}
		catch ( SectionNotFoundException e )
		{
		    System.out.println ( "SectionNotFoundException in either syscfg.ini or falcon.ini" );
			versionDetected = false;
		}
		catch ( KeywordNotFoundException e )
		{
		    System.out.println ( "KeywordNotFoundException in either falcon.ini or syscfg.ini" );
			versionDetected = false;
		}
	}
	
	public int getRevision()
	{
		return (Revision);
	}
	
	public String getBuildID()
	{
		return (BuildID);
	}
	
	public boolean isVersionDetected()
	{
		return (versionDetected);
	}
}
