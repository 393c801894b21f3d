package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Container for helper methods and instance variables associated with the
 * Help subsystem.
 */
public class HelpSystem {

    /**
     * Set only by init and read by the encoding lookups: the locale language is used only when a
     * localized help directory was found, otherwise the "en" encoding is chosen.
     */
    private static boolean         haveLanguageCountryDirectory = false;
    private static boolean         haveLanguageDirectory        = false;

    /**
     * These three stay null if any bundle is missing, since the first MissingResourceException
     * skips the rest; getURLFromID and getURLFromTroubleID then return null.
     */
    private static ResourceBundle  idMap       ;
    private static ResourceBundle  troubleMap  ;
    private static ResourceBundle  toolTipMap  ;

    private static JCRMHelpSearchEngine  searchEngine ;

    private static boolean         cdVersion            ;
    private static boolean         coyoteEnvironment =false;
    private static Color           helpColor            ;

    private static Vector          helpDirectories;

    /**
     * Initializes the help system: loads the ID maps and collects the
     * available help directories.
     *
     * @param cdVersion True for running on a CD
     * @param coyoteEnvironment True if executing in a Coyote environment
     */
    public static void init(boolean cdVersion, boolean coyoteEnvironment) {
        HelpSystem.cdVersion = cdVersion;
        HelpSystem.coyoteEnvironment = coyoteEnvironment;

        try {
            idMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.IDMapFile");
            troubleMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.TroubleshootIDMap");
            toolTipMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.ToolTipIDMap");
        }
        catch (MissingResourceException e) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }

        helpColor = new Color(0,128,128);

        // Directories are added in order language_country, language, plain help;
        // getLocalizedHelpDirectory takes the first, so the most specific existing directory wins.
        helpDirectories = new Vector(3);

        // With language "fr" and country "CA" this gives "fr_CA"; an empty country gives "fr_",
        // which will seldom match a directory.
        String langCountry = new StringBuffer(Locale.getDefault().getLanguage()).append("_").append(Locale.getDefault().getCountry()).toString();
        String language = Locale.getDefault().getLanguage();

        //collect the help directories that exist, most specific first
        try {
            File helpDir;
            File countryHelpDir;
            File languageHelpDir;

            // CD mode wins over the Coyote flag when both are set.
            if (HelpSystem.cdVersion) {
                String cdDrive = getCDDrive() != null ? getCDDrive() : "";
                helpDir = new File(new StringBuffer(cdDrive).append(getHelpDirectoryPath()).append("/help").toString());
                countryHelpDir = new File(new StringBuffer(cdDrive).append(getHelpDirectoryPath()).append("/help/").append(langCountry).toString());
                languageHelpDir = new File(new StringBuffer(cdDrive).append(getHelpDirectoryPath()).append("/help/").append(language).toString());
            }
            else if (HelpSystem.coyoteEnvironment) {
                helpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/doc/ibm/sysmgt/raidmgt/doc/help").toString());
                countryHelpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/doc/ibm/sysmgt/raidmgt/doc/").append(langCountry).append("/help").toString());
                languageHelpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/doc/ibm/sysmgt/raidmgt/doc/").append(language).append("/help").toString());
            }
            else {
                helpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/help").toString());
                countryHelpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/help/").append(langCountry).toString());
                languageHelpDir = new File(new StringBuffer().append(JCRMUtil.getSavePath()).append("/help/").append(language).toString());
            }

            if (countryHelpDir.isDirectory()) {
                haveLanguageCountryDirectory = true;
                helpDirectories.addElement(countryHelpDir);
            }
            if (languageHelpDir.isDirectory()) {
                haveLanguageDirectory = true;
                helpDirectories.addElement(languageHelpDir);
            }
            if (helpDir.isDirectory()) {
                helpDirectories.addElement(helpDir);
            }
        }
        catch (Exception e) { }
    }


    /**
     * @return The search engine for this application
     */
    public static JCRMHelpSearchEngine getSearchEngine() {
        // Created lazily on first use and not synchronized, so calls from the search thread and
        // the event thread could each create an engine.
        if (searchEngine == null) {
            searchEngine = new JCRMHelpSearchEngine();
        }
        return searchEngine;
    }


    /**
     * Perform any clean up actions associated with exiting the application.
     */
    public static void cleanUp() {
        // Creates the engine if none exists yet, just to clean up its result files.
        getSearchEngine().cleanUpResultFiles();
    }


    /**
     * @return The base URL for all of the help files, or null if the URL
     * cannot be formed.
     */
    public static URL getBaseURL() {
        URL url = null;

        try {
            if (JCRMUtil.isAppletMode()) {
                url = new URL(new StringBuffer("http://").append(getHelpDirectoryFullPath()).toString());
            } else {
               url = new URL(new StringBuffer("file:").append(getHelpDirectoryFullPath()).toString());
            }
        }
        catch (MalformedURLException e) {
            JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e) );
        }

        return url;
    }

    /**
     * Gets the help link for a tool tip key, or null if there is none.
     */
    public static String getLinkForToolTipKey(String key) {
    	String link = null;
    	try {
	    	// Throws NullPointerException if init has not run or the tool tip bundle failed to
	    	// load; only a missing key is turned into null.
	    	link = toolTipMap.getString(key);
    	} catch(MissingResourceException mre) {
    		link = null;
    	}
		return link;
    }



    /**
     * Returns the URL for a given help file, relative to the help directory.
     *
     * @param name The name of a help file
     * @return The URL for the file, or null if the name is empty or the URL
     * cannot be formed
     */
    public static URL getURL(String name) {
        URL url = null;

        if (name == null || name.length()==0){
        	return url;
        }


        // In CD mode, search result pages ("FOUND..." and "SEARCH...") are read from the save
        // path's help directory, likely because the search engine writes them there and not to the
        // CD.
        if (isInCDMode() && (name.toUpperCase().startsWith("FOUND") || name.toUpperCase().startsWith("SEARCH"))) {
            try {
                url = new URL(
                        new StringBuffer("file:").
                        append(JCRMUtil.getSavePath()).
                        append(System.getProperty("file.separator")).append("help").
                        append(System.getProperty("file.separator")).append(name).toString());
            }
            catch (Exception e) {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }
        else {
            try {
            	if (JCRMUtil.isAppletMode()){
            		// In applet mode the full path already ends in "/help/", so the name is
            		// appended with no separator.
            		url = new URL(new StringBuffer("http://").
            				   append(getHelpDirectoryFullPath()).append(name).toString());
            	}
            	else {
	                url = new URL(new StringBuffer("file:").
	                        append(getHelpDirectoryFullPath()).
	                        append(System.getProperty("file.separator")).append(name).toString());
            	}
            }
            catch (Exception e) {
            	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }

        return url;
    }


    /**
     * Gets the URL for a given help ID, relative to the help directory.
     *
     * @param id The Help ID
     * @return The URL corresponding to the help ID
     */
    public static URL getURLFromID(String id) {
        URL url = null;
        // Default used only if the ID lookup throws; a missing ID is logged and the intro page is
        // shown.
        String fileName = "SRM_intr.htm";

        if ((idMap == null) || (id == null)) {
            return url;
        }

        try {
            fileName = idMap.getString(id);
        }
        catch (Exception e) {
            JCRMUtil.ErrorLog("HelpSystem:getURLFromID:"+id);
        }

        if (isInCDMode() && (fileName.toUpperCase().startsWith("FOUND") || fileName.toUpperCase().startsWith("SEARCH"))) {
            try {
                url = new URL(new StringBuffer("file:").
                              append(JCRMUtil.getSavePath()).
                              append(System.getProperty("file.separator")).append("help").
                              append(System.getProperty("file.separator")).append(fileName).toString());
            }
            catch (Exception e) {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }
        else {
            try {
            	if (JCRMUtil.isAppletMode()){
            		url = new URL(new StringBuffer("http://").append(getHelpDirectoryFullPath()).append(fileName).toString());
            	}
            	else {
	                url = new URL(new StringBuffer("file:").append(getHelpDirectoryFullPath()).append(System.getProperty("file.separator")).append(fileName).toString());
            	}
            }
            catch (Exception e) {
            	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }

        return url;
    }

    public static URL getURLFromFilename(String fileName) {
    	URL url = null;

    	try {
    		if (JCRMUtil.isAppletMode()){
    			// In applet mode the full path already ends in "/help/", so the name is
    			// appended with no separator, as in getURL.
    			url = new URL(new StringBuffer("http://").append(getHelpDirectoryFullPath()).append(fileName).toString());
    		}
    		else {
	    		url = new URL(new StringBuffer("file:").append(getHelpDirectoryFullPath()).append(System.getProperty("file.separator")).append(fileName).toString());
    		}
    	}
    	catch (Exception e) {
    		JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e));
    	}
    	return url;
    }
    /**
     * Gets the URL for a given Troubleshooting ID, relative to the help
     * directory.
     *
     * @param id The Troubleshooting ID
     * @return The URL corresponding to the Troubleshooting ID
     */
    public static URL getURLFromTroubleID(String id) {
        URL url = null;

        if ((troubleMap == null) || (id == null)) {
            return url;
        }

        String mappedId;
        try {
            // The trouble map maps one ID to another help ID, not to a file, so the result goes
            // through the ID map too.
            mappedId = troubleMap.getString(id);
        }
        catch (Exception e) {
            return null;
        }

        return getURLFromID(mappedId);
    }

    /**
     * @return The help directory path
     */
    public static String getHelpDirectoryFullPath() {
        String path = null;

        if (JCRMUtil.isAppletMode()) {
            path = new StringBuffer().append(JCRMUtil.getLaunchingHost()).
            append(":").append(JCRMUtil.getWebServerPort()).append("/help/").toString();
        }
        else {
            File localizedDir = getLocalizedHelpDirectory();
            // Falls back to the save path's help directory when init found no help directory;
            // throws NullPointerException if init never ran.
            path = localizedDir != null ? localizedDir.getAbsolutePath() : null;
            if (path == null) {
                path = new StringBuffer().append(JCRMUtil.getSavePath()).append(System.getProperty("file.separator")).append("help").toString();
            }
        }
        return path;
    }

    /**
     * @return The directory that contains the localized help files
     */
    public static File getLocalizedHelpDirectory() {
        return helpDirectories.isEmpty() ?
               null : (File) helpDirectories.firstElement();
    }

    /**
     * @return The help directory path
     */
    public static String getHelpDirectoryPath() {
        String path = null;

        if (JCRMUtil.isAppletMode()) {
            path = new StringBuffer("http://").append(JCRMUtil.getLaunchingHost()).toString();
        }
        else if (isInCDMode()){
            // getCDPath may return null, and then the save path is used.
            path = getCDPath();
        }
        else if(JCRMUtil.isCoyoteEnvironment()) {
            path = new StringBuffer().append(JCRMUtil.getSavePath()).append("/doc/ibm/sysmgt/raidmgt/doc").toString();
        }

        return (path == null ? JCRMUtil.getSavePath() : path);
    }

    /**
     * @return The URL string that refers to the CD drive
     */
    public static String getCDDriveURL() {
        String cdDrive = getCDDrive();
        String driveUrl = null;

        if (cdDrive != null) {
            // Example: drive "D:" gives "///D:", the form that follows "file:" in a file URL.
            driveUrl = new StringBuffer("///").append(cdDrive).toString();
        }

        return driveUrl;
    }

    /**
     * @return The CD drive letter
     */
    public static String getCDDrive() {
        return isInCDMode() ?
                System.getProperty("jcrm.cddrive") : null;
    }

    /**
     * @return The CD path
     */
    public static String getCDPath() {
        String cdPath = null;

        if (!isInCDMode()) {
            return cdPath;
        }

        cdPath = System.getProperty("jcrm.cdpath");

        // trim any trailing file separators
        while (cdPath!=null && cdPath.endsWith(System.getProperty("file.separator"))) {
            cdPath = cdPath.substring(0, cdPath.length()-1);
        }

        return cdPath;
    }

    /**
     * @return The RAM Drive letter
     */
    public static String getRamDrive() {
        return isInCDMode() ?
                System.getProperty("jcrm.ramdrive") : null;
    }

    /**
     * @return True for a Coyote environment
     */
    public static boolean isCoyoteEnvironment() {
        return coyoteEnvironment;
    }

    /**
     * @return True for a CD environment
     */
    public static boolean isInCDMode() {
        return cdVersion;
    }

    /**
     * @return The HelpColor
     */
    public static Color getHelpColor() {
        return helpColor;
    }

    //search is unavailable in applet mode and on OpenServer with a Java version below 1.3.0
    public static boolean supportsSearch(){
    	boolean supported = true;
        if (JCRMUtil.isAppletMode()) {
            return false;
        }
    	// Off OpenServer the result is always true; the version check only matters on OpenServer.
    	// The version is compared as a string, so "1.10" sorts below "1.3.0".
    	if (!(JCRMOS.getOsName().equalsIgnoreCase("OpenServer"))){
    		if (System.getProperty("java.version").compareTo("1.3.0") >= 0){
    			supported = true;
    		}
    	} else if ((JCRMOS.getOsName().equalsIgnoreCase("OpenServer"))){
    		if (System.getProperty("java.version").compareTo("1.3.0") >= 0){
    			supported = true;
    		} else {
    			supported = false;
    		}
    	}
    	return supported;
    }

    // character encodings keyed by locale name
    private static Hashtable javaCharacterEncodings = new Hashtable();
    private static Hashtable internetCharacterEncodings;
    // pair the language(s) with the correct Java character encoding for that language
    static {
        javaCharacterEncodings.put("en","ISO8859_1");
        javaCharacterEncodings.put("fr","Cp1252");
        javaCharacterEncodings.put("de","Cp1252");
        javaCharacterEncodings.put("it","Cp1252");
        javaCharacterEncodings.put("es","Cp1252");
        javaCharacterEncodings.put("ja","Cp943");
        javaCharacterEncodings.put("zh_CN","EUC_CN");
        javaCharacterEncodings.put("zh_TW","Cp950");
        javaCharacterEncodings.put("ko","KSC5601");

 // pair the language(s) with the correct Internet-compatible character encoding for that language
        internetCharacterEncodings = new Hashtable();
        internetCharacterEncodings.put("en","iso-8859-1");
        internetCharacterEncodings.put("fr","iso-8859-1");
        internetCharacterEncodings.put("de","iso-8859-1");
        internetCharacterEncodings.put("it","iso-8859-1");
        internetCharacterEncodings.put("es","iso-8859-1");
        internetCharacterEncodings.put("ja","Shift_JIS");
        internetCharacterEncodings.put("zh_CN","GB2312");
        internetCharacterEncodings.put("zh_TW","Big5");
        internetCharacterEncodings.put("ko","EUC-KR");
    }

    public static String getCharacterEncoding(){
    	// Without a localized help directory the language is empty and the "en" encoding is
    	// returned, which matches the untranslated help files.
    	String lang = (haveLanguageDirectory || haveLanguageCountryDirectory ? Locale.getDefault().getLanguage() : "");
    	String country = (haveLanguageCountryDirectory ? Locale.getDefault().getCountry() : "");
    	if (lang.equals("fr") || lang.equals("de") || lang.equals("it") || lang.equals("es")) {
    		return (String)javaCharacterEncodings.get(lang);
    	} else if (lang.equals("ja") || lang.equals("ko")){
    		return (String)javaCharacterEncodings.get(lang);
    	} else if ((lang.equals("zh") && country.equals("CN")) ||
    			   (lang.equals("zh") && country.equals("TW"))) {
    		// Only zh_CN and zh_TW are looked up with the country; any other zh locale falls
    		// through to "en".
    		return (String)javaCharacterEncodings.get(lang+"_"+country);
    	} else {
    		return (String)javaCharacterEncodings.get("en");
    	}
    }

    public static void setCharacterEncoding(String locale,String encoding){
    	// Changes the shared static table for the whole application; getCharacterEncoding() still
    	// only looks up the fixed languages above.
    	javaCharacterEncodings.put(locale,encoding);
    }

    public static String getCharacterEncoding(String locale){
    	return (String)javaCharacterEncodings.get(locale);
    }
    // return the character set of the document that is being opened.
    public static String getInternetCharacterEncoding(){
    	String lang = (haveLanguageDirectory || haveLanguageCountryDirectory ? Locale.getDefault().getLanguage() : "");
    	String country = (haveLanguageCountryDirectory ? Locale.getDefault().getCountry() : "");
       	if (lang.equals("fr") || lang.equals("de") || lang.equals("it") || lang.equals("es")){
    		return (String)internetCharacterEncodings.get(lang);
    	} else if (lang.equals("ja") || lang.equals("ko")) {
    		return (String)internetCharacterEncodings.get(lang);
    	} else if ((lang.equals("zh") && country.equals("CN")) ||
    			   (lang.equals("zh") && country.equals("TW"))){
    		// This follows the same selection rules as getCharacterEncoding so the page charset
    		// and the Java decoding stay in step.
    		return (String)internetCharacterEncodings.get(lang+"_"+country);
    	} else {
    		return (String)internetCharacterEncodings.get("en");
    	}
    }

    public static void setInternetCharacterEncoding(String locale,String encoding){
    	internetCharacterEncodings.put(locale,encoding);
    }

    public static String getInternetCharacterEncoding(String locale){
    	return (String)internetCharacterEncodings.get(locale);
    }

    public static Enumeration getEncodingLocaleNames(){
    	return javaCharacterEncodings.keys();
    }
    private static Launch launch;
}
