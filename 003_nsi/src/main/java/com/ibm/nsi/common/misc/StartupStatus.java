/*
 * Records pass or fail for five startup checks and reports whether all of them passed. The flags
 * are static, so every instance reads and writes the same values. Each flag starts as FAIL until
 * its setter is called.
 */
package com.ibm.nsi.common.misc;

public class StartupStatus
{
    public static final boolean FAIL = false;
    public static final boolean SUCCESS = true;
  
    static boolean hardwareDetectionStatus = FAIL;
    static boolean systemKeywordDetectionStatus = FAIL;
    static boolean languageStatus = FAIL;
    static boolean persistentStorageStatus = FAIL;
    static boolean systemSupported = FAIL;

    public void setHardwareDetectionStatus(boolean state)
    {
        hardwareDetectionStatus = state;
    }
    
    public boolean getHardwareDetectionStatus()
    {
        return hardwareDetectionStatus;
    }
    
    public void setSystemKeywordDetectionStatus(boolean state)
    {
        systemKeywordDetectionStatus = state;
    }
    
    public boolean getSystemKeywordDetectionStatus()
    {
        return systemKeywordDetectionStatus;
    }
    
    public void setLanguageStatus(boolean state)
    {
        languageStatus = state;
    }

    public boolean getLanguageStatus()
    {
        return languageStatus;
    }
    
    public void setPersistentStorageStatus(boolean state)
    {
        persistentStorageStatus = state;
    }

    public boolean getPersistentStorageStatus()
    {
        return persistentStorageStatus;
    }
       
    public void setSystemSupported(boolean state)
    {
        systemSupported = state;
    }
    
    public boolean getSystemSupported()
    {
        return systemSupported;
    }

    /**
     * True only when all five flags are SUCCESS; any single check left at its FAIL default makes
     * the result false.
     */
    public boolean allOk()
    {
        return (hardwareDetectionStatus && systemKeywordDetectionStatus &&
            languageStatus && persistentStorageStatus && systemSupported);
    }

	/**
	 * Gives one "name: value" line per flag, with no newline after the last one.
	 */
	public String toString()
	{
		String startupStatusString = "";
		startupStatusString = "hardwareDetectionStatus: " + hardwareDetectionStatus + "\n" + 
				 "systemKeywordDetectionStatus: " + systemKeywordDetectionStatus + "\n" + 
				 "languageStatus: " + languageStatus + "\n" + 
				 "persistentStorageStatus: " + persistentStorageStatus + "\n" + 
				 "systemSupported: " + systemSupported;

		return startupStatusString;		
	}
}
