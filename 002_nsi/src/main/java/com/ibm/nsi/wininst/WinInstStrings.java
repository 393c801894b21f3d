package com.ibm.nsi.wininst;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Brief Description:<br>
 * Loads the String translations.  If new languages are supported GLOBALIZE MUST be updated.
 * <br><br>
 * Detailed Description:<br>
 * It retrieves the correct string based on the locale and the desired MRI constant. <br><br>
 */
public class WinInstStrings 
{

	/**
	 * Constructor<br>
	 * GLOBALIZE - If new User Interface languages (locales) are supported this must be updated.
	 */
	public WinInstStrings( )
	{
		try
		{
			Locale currentLocale = Locale.getDefault( );
			
			//Retrieve the locale specific bundles describing which language to use.
			Win2003Strings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/LocaleSpecific/Win2003", currentLocale );
			// Both UI bundles follow the default locale; a new UI language needs matching files
			// under LocaleSpecific.
			WinInstStrings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/LocaleSpecific/WinInst", currentLocale );
			
			
			//If the locale (language) is English, there is no need for an English soruce file to be used as a default.
			if ( currentLocale.toString().equals("en_US") )
			{
				// Only exactly "en_US" counts; "en" or "en_GB" still load the English fallback
				// bundles.
				localeIsEnglish = true;
			}
			else
			{
				//If the locale is != to US English then load up the English Source File.
				EnglishWin2003Strings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/LocaleSpecific/Win2003_en" );
				// In the en_US case these two stay null, so getString must never read them when
				// localeIsEnglish is true.
				EnglishWinInstStrings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/LocaleSpecific/WinInst_en" );
			}
			
			//Load up these other non-user-interface file for some regular up-front resource support.
			Win2003PropertyStrings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/Win2003Inst" );
			PropertyStrings = ResourceBundle.getBundle( "com/ibm/nsi/wininst/resources/WinInst" );
			
			//Load up the shared bundles from the other jars that provide some strings.
			OutsideWindowStrings = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/Strings", currentLocale);		
			SysCfgStrings = ResourceBundle.getBundle("com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg", currentLocale );
			CommonStrings = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", currentLocale );
		}
		catch(Exception e)
		{
			// Any bundle that failed to load stays null, and a later getString on it throws
			// NullPointerException, not MissingResourceException.
			EH.signal( 1, "WinInstStrings()", e );
		}
	}
	
	
	/**
	 * Fetch a resource String with this version.  A non-found resource is not fatal
	 * @param resourceKey - Resource Key.
	 * @return Resource/String
	 */
	public String getString( String resourceKey )
	{
		return getString( resourceKey, false );
	}
	
	/**
	 * Fetches the requested resource.
	 * @param resourceKey - ResourceKey.
	 * @param strictResource - Strict means that a resource that cannot be found anywhere is fatal.
	 * @return Requested Resource/String.
	 * @throws MissingResourceException - If strict and the resource cannot be found anywhere.
	 */
	public String getString( String resourceKey, boolean strictResource ) throws MissingResourceException
	{
		//Reset the missing resource flag.
		isMissingResource = false;
		
		//Try to load the resource
		String resourceValue = "";
		
		// Order of searching:
		//		- Win2003Strings
		//		- EnglishWin2003Strings
		//		- WinInstStrings
		//		- EnglishWinInstStrings
		//		- Win2003PropertyStrings
		//		- PropertyStrings
		//		- CommonStrings
		//		- OutsideWindowStrings
		//		- SysCfgStrings	

		try
		{	
			// In order of resource retrieval, we want to come from:
			//    (a) Win2003 specific file, followed by
			//    (b) Win2003 English specific file, if one was not found
			//    (c) WinInst translation file if a resource was not found,
			//    (d) WinInst English file if a resource was not found and not in English.
			//	  (e) Win2003 resource file
			//	  (f) WinInst resource file if the resource isn't found.
			//    (g) Other shared resources, located in either the Common, OutsideWindow, or Hardware jars.
			
			if (WinInstTools.isWindows2003Selected())
			{
				resourceValue = Win2003Strings.getString( resourceKey );
			}
			else
			{	
				// Throwing here skips straight to the next bundle in the chain when Windows 2003
				// is not selected.
				throw new MissingResourceException(null, null, null);	
			}
		}
		catch (MissingResourceException mre)
		{
			try
			{
				//If not English, we'll still have some remaining Win2003 properties.  If English just continue on to finding the same props under WinInst.
				if (!localeIsEnglish && WinInstTools.isWindows2003Selected())
				{
					resourceValue = EnglishWin2003Strings.getString( resourceKey );
				}
				else
				{
					// Only the Windows 2003 English bundle is guarded here; the other cases fall
					// through to WinInstStrings.
					throw new MissingResourceException(null, null, null);
				}
			}
			catch (MissingResourceException mre2)
			{
				try
				{
					resourceValue = WinInstStrings.getString( resourceKey );
				}
				catch (MissingResourceException mre3)
				{
					try
					{
						//NOTE: if the locale is English, there is no separate English bundle loaded.
						if (localeIsEnglish)
						{
							// Guards the null EnglishWinInstStrings in the en_US case.
							throw new MissingResourceException(null, null, null);
						}
						else
						{
							resourceValue = EnglishWinInstStrings.getString( resourceKey );
						}
					}
					catch (MissingResourceException mre4)
					{
						try
						{
							if (WinInstTools.isWindows2003Selected())
							{
								resourceValue = Win2003PropertyStrings.getString( resourceKey );
							}
							else
							{
								throw new MissingResourceException(null, null, null);
							}
						}
						catch (MissingResourceException mre5)
						{
							try
							{
								resourceValue = PropertyStrings.getString( resourceKey );
							}
							catch (MissingResourceException mre6)
							{
								try
								{
									resourceValue = CommonStrings.getString(resourceKey);
								}
								catch (MissingResourceException mre7)
								{
									try
									{
										resourceValue = OutsideWindowStrings.getString(resourceKey);
									}
									catch (MissingResourceException mre8)
									{
										if (strictResource)
										{
											// In strict mode a key missing everywhere escapes as
											// MissingResourceException from this last bundle.
											resourceValue = SysCfgStrings.getString( resourceKey );
										}
										else
										{
											try
											{
												resourceValue = SysCfgStrings.getString( resourceKey );
											}
											catch (MissingResourceException mre9)
											{
												// The empty value is replaced just below with the
												// placeholder text, so callers never get "".
												resourceValue = "";
												isMissingResource = true;
											}	
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// A key that exists but maps to "" also becomes the placeholder, yet isMissingResource
		// stays false for it.
		if ( resourceValue.equals("") )
		{
			resourceValue = "Resource String Not Found";
		}
		
		return resourceValue;
	}
	
	/**
	 * Returns true if the last fetched rource was missing and therefore returned a placeholder value.
	 */
	public boolean isResourceMissing()
	{
		return isMissingResource;
	}

	private ResourceBundle Win2003Strings = null;
	private ResourceBundle WinInstStrings = null;
	private ResourceBundle EnglishWin2003Strings = null;
	private ResourceBundle EnglishWinInstStrings = null;
	
	private ResourceBundle Win2003PropertyStrings = null;
	private ResourceBundle PropertyStrings = null;
	
	private ResourceBundle CommonStrings = null;
	private ResourceBundle OutsideWindowStrings = null;
	private ResourceBundle SysCfgStrings = null;

	private boolean localeIsEnglish = false;
	/**
	 * Starts as true, so isResourceMissing() reports true until the first getString call resets
	 * it.
	 */
	private boolean isMissingResource = true;
}
