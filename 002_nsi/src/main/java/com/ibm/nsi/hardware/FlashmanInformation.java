/*
 * Parses flashman.pro under /mnt/sraid/flash to get BIOS and firmware levels for each adapter name
 * in a fixed list. The constructor reads the file once, then calls getBIOSAndFirmware for each
 * search string in order. That method leaves its result in the firm and bios fields, which the
 * constructor copies into one record per string. The getters index those records in the same order
 * as adapterSearchStrings, and returnCode becomes 1 when the file cannot be read or a name is not
 * found.
 */
package com.ibm.nsi.hardware;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class FlashmanInformation
   {
  	File flashmanDotPro = null;  
   	final String flashmanPath = File.separator + "mnt" + File.separator + "sraid" + File.separator + "flash" + File.separator + "flashman.pro";
   	String flashman = null;
   	Vector updateInformation = null;
   	/**
   	 * Position in this array is the index used by getAdapterFirmwareBuild and getAdapterBIOSBuild;
   	 * entry 0 always yields "99".
   	 */
   	final String [] adapterSearchStrings = { ":?,", ":ServeRAID,", ":ServeRAID II,", ":ServeRAID1C1,", 
   										     ":ServeRAID2C2,", ":ServeRAID-3H,", ":ServeRAID-3L,", 
   										     ":ServeRAID-4H", ":ServeRAID-4M", ":ServeRAID-4L", 
   										     ":ServeRAID-4Mx", ":ServeRAID-4Lx", ":ServeRAID-5i" ,
   										     ":ServeRAID-6M", ":ServeRAID-6M", ":ServeRAID-6i",
   										     ":ServeRAID-7t", ":ServeRAID-7k"
   											};
   	final String startOfInformation = "Type:";
   	private String firm = null;
   	private String bios = null;
   	int returnCode = 0;  
   	
   	public FlashmanInformation()
   	{
   		flashmanDotPro = new File(flashmanPath);  		
    	FileReader reader;

   		int i;
   		
		try
		{
			reader = new FileReader(flashmanDotPro);
    		char [] chars = new char[4048];
    		reader.read(chars);
    		flashman = new String (chars);
     		// Created only after a successful read, so on a read error the list stays null.
     		updateInformation = new Vector();
	    	for (i = 0; i < adapterSearchStrings.length; i++)
    		{
   				FirmwareAndBiosInformation adapterInformation = new FirmwareAndBiosInformation();
   				getBIOSAndFirmware(adapterSearchStrings[i]);
   				adapterInformation.firmwareVersion = firm;
   				adapterInformation.BIOSVersion = bios;
   				updateInformation.addElement(adapterInformation);   			
    		}
		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println(fnfe);
			returnCode = 1;
		}
		catch(IOException ioe)
		{
			System.out.println(ioe);
			returnCode = 1;
		}
   	}
   	
   	class FirmwareAndBiosInformation
   	{
   		public String firmwareVersion = "";
   		public String BIOSVersion = "";
   	}
   	
   	private void getBIOSAndFirmware(String searchString )
   	{
   		// The first entry is not looked up; both of its values are fixed at "99".
   		if (searchString.equals(adapterSearchStrings[0]))
   		{
   			flashman.indexOf(searchString);
   			bios = "99";
  			firm = "99";
   		}
   		else
   		{
   			// The name search starts two characters past the end of the first "Type:" marker.
   			int startOfSearchIndex = flashman.indexOf(startOfInformation) + startOfInformation.length() + 2;
   			int indexOfSearchString = flashman.indexOf(searchString, startOfSearchIndex);
   			if (indexOfSearchString == -1)
   			{
   				System.err.println("FlashmanInformation:  " + "Error detecting information in flashman.pro");
   				returnCode = 1;
   			}
   			// Fields are counted by commas from the matched name. For
   			// ":ServeRAID-4H,a,1234567,b,c,7654321", bios is the 7 characters after the second
   			// comma, "1234567", and firm is the 7 characters after the fifth comma, "7654321".
   			int firstComma = flashman.indexOf(",", indexOfSearchString) + 1;
   			int secondComma = flashman.indexOf(",", firstComma)  + 1;
   			bios = flashman.substring(secondComma, secondComma + 7);
   			int thirdComma = flashman.indexOf(",", secondComma + 1) + 1;
   			int fouthComma = flashman.indexOf(",", thirdComma) + 1;
   			int fifthComma = flashman.indexOf(",", fouthComma) +1;
   			firm = flashman.substring(fifthComma, fifthComma + 7);
   		}
   		return;
   	}
   	
   	/**
   	 * The index follows adapterSearchStrings, so 7 gives the firmware found for ":ServeRAID-4H".
   	 */
   	public String getAdapterFirmwareBuild(int adapterOccurance)
   	{
   		return ((FirmwareAndBiosInformation) updateInformation.elementAt(adapterOccurance)).firmwareVersion;
   	}

   	public String getAdapterBIOSBuild(int adapterOccurance)
   	{
   		return ((FirmwareAndBiosInformation) updateInformation.elementAt(adapterOccurance)).BIOSVersion;
   	}
   	
   	/**
   	 * After a successful read this equals the number of search strings.
   	 */
   	public int getNumberOfSupportedAdapters()
   	{
   		return updateInformation.size();
   	}
   	
   	public int getReturnCode()
   	{
   		return returnCode;
   	}
}
