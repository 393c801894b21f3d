/*
 * Base class that opens sg_hw.ini on the RAM drive as an INIFile each time an instance is built,
 * so subclasses such as Bus can read the detected hardware data.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.FileFormatException;
import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.ostools.OSTools;

import java.io.File;
import java.io.IOException;

public class HWIni
   {
 	public INIFile hardwareINIFile;

  

	public HWIni() 
	{
		try
		{
			// A parse or read failure is shown in a dialog and logged, leaving hardwareINIFile
			// null.
			hardwareINIFile = new INIFile (HARDWARE_DETECTION_DATA_FILENAME);
		}
		catch (FileFormatException ffe)
		{
  			String message = "FileFormatException on " + HARDWARE_DETECTION_DATA_FILENAME;
  			javax.swing.JOptionPane.showMessageDialog (null, message + "\n" + ffe);
  			System.err.println(message);
		}
  		catch (IOException ioe)
  		{
  			String message = "IOException on " + HARDWARE_DETECTION_DATA_FILENAME;
  			javax.swing.JOptionPane.showMessageDialog (null, message + "\n" + ioe);
  			System.err.println(message);
  		}
	}
	/**
	 * Static, so the path is fixed when the class is initialised, before any constructor uses it.
	 */
	public static final String HARDWARE_DETECTION_DATA_FILENAME 
			= OSTools.getRamDriveLetter() + File.separator + "sg_hw.ini";
	
}
