/*
 * Loads a Properties set from a file path once, at construction, and hands it out. A null or empty
 * path, a missing file or a read error each leave an empty or partly filled set instead of
 * throwing, and load failures are written to the error log.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class WizardProperties
{
	private String propertiesFilename;
   private	Properties properties = null;

   public WizardProperties(String propertiesFilename)
   {
		this.propertiesFilename = propertiesFilename;
	   loadProperties();
   }

   public Properties getProperties()
   {
   	return properties;
   }
   
   private void loadProperties()
   {
   	// The set is created before any early return, so getProperties never returns null, even when
   	// loading is skipped.
   	properties = new Properties();
   	
		if (propertiesFilename == null || propertiesFilename.equals(""))
		{
			return;
		}
   	
   	FileInputStream fileStream = null;
   	
      try
      {
   		fileStream = new FileInputStream(propertiesFilename);
         properties.load(fileStream);
      }
      catch (FileNotFoundException _fnf){
	   JCRMUtil.ErrorLog( ("Failed to load wizard defaults: " +
                    propertiesFilename) );
      }
      catch (IOException _ioe){
	   JCRMUtil.ErrorLog("Failed to load wizard defaults: " +
                    propertiesFilename );
      }
      finally
      {
         if (fileStream != null)
         {
            try
            {
               fileStream.close();
            }
            catch(IOException _ioe1) {}

            fileStream = null;
         }   
      }
   }
}
