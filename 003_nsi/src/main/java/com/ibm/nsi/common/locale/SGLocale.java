package com.ibm.nsi.common.locale;

import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The language, country and keyboard chosen for the program (NLS).
 *
 * <P>Languages, countries and keyboards are numbered from 1, in the order of the tables below; 0
 * means none was chosen. The choice is shared by every SGLocale of the program: choosing a
 * language makes it the default Locale, and each choice is written to the persistent storage. The
 * keyboard layout itself is loaded through OSTools from its keyboard file. Across a restart the
 * choice is carried by the file that saveNLSToFile writes and getNLSFromFile reads.</P>
 */
public class SGLocale
{
	public static final Locale US = Locale.US;
	public static final Locale ENGLISH = Locale.ENGLISH;
	public static final Locale FRENCH = Locale.FRENCH;
	public static final Locale GERMAN = Locale.GERMAN;
	public static final Locale ITALIAN = Locale.ITALIAN;
	/**
	 * Locale has no Spanish constant, so Spanish is built from its language code with an empty
	 * country.
	 */
	public static final Locale SPANISH = new Locale("es", "");
	public static final Locale JAPANESE = Locale.JAPANESE;
	public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
	public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;

	// language n is entry n-1; with its default country and keyboard numbers
	private static final Locale[] LANGUAGE_LOCALES = { US, FRENCH, GERMAN, ITALIAN, SPANISH, JAPANESE };
	/**
	 * These three arrays run parallel to LANGUAGE_LOCALES and must keep its length and order. For
	 * example, French is language 2: its default country is 9 ("France") and its default keyboard
	 * is 2 ("French"). Japanese is language 6, with country 12 ("Japan") and keyboard 7.
	 */
	private static final String[] LANGUAGE_NAMES = { "English", "French", "German", "Italian", "Spanish", "Japanese" };
	private static final int[] LANGUAGE_DEFAULT_COUNTRY = { 19, 9, 10, 11, 15, 12 };
	private static final int[] LANGUAGE_DEFAULT_KEYBOARD = { 1, 2, 3, 4, 5, 7 };

	/**
	 * Country n is entry n-1. The numbers are stored and written to the NLS file, so inserting a
	 * name here shifts the meaning of stored numbers and of LANGUAGE_DEFAULT_COUNTRY.
	 */
	private static final String[] COUNTRY_NAMES = {
		"Australia", "Austria", "Belgium", "Brazil", "Canada", "China", "Denmark", "Finland",
		"France", "Germany", "Italy", "Japan", "Netherlands", "Norway", "Spain", "Sweden",
		"Switzerland", "United Kingdom", "United States"
	};

	// The Japanese keyboard follows the five European ones (RegionWindow hides those five under
	// the Japanese language).
	private static final String[] KEYBOARD_NAMES = {
		"US English", "French", "German", "Italian", "Spanish", "UK English", "Japanese"
	};
	/**
	 * Parallel to KEYBOARD_NAMES. compareKeyboardLayoutTo compares these file names with what
	 * OSTools reports as the loaded layout.
	 */
	private static final String[] KEYBOARD_FILES = {
		"us.xmm", "fr.xmm", "de.xmm", "it.xmm", "es.xmm", "uk.xmm", "jp106.xmm"
	};

	private static final String LANGUAGE_KEY = "Language";
	private static final String COUNTRY_KEY = "Country";
	private static final String KEYBOARD_KEY = "Keyboard";

	/**
	 * Static, so every SGLocale instance sees the same choice.
	 */
	private static int language = 0;
	private static int country = 0;
	private static int keyboard = 0;

	public Vector getAllLanguageNames()
	{
		return toVector(LANGUAGE_NAMES);
	}

	public Vector getAllCountryNames()
	{
		return toVector(COUNTRY_NAMES);
	}

	public Vector getAllKeyboardNames()
	{
		return toVector(KEYBOARD_NAMES);
	}

	/**
	 * Makes the language the default Locale and stores it.
	 * @param n the language number, from 1
	 */
	public void setLanguage(int n)
	{
		// The Locale is set first, so a number outside 1 to 6 throws
		// ArrayIndexOutOfBoundsException before anything is stored.
		useLanguage(n);
		new PersistentStorageInterface().SetLanguage(n);
	}

	/**
	 * @return the chosen language number, 0 if none was chosen
	 */
	public int getLanguageValue()
	{
		return language;
	}

	public int getDefaultLanguage()
	{
		return 1;
	}

	public void setCountry(int n)
	{
		country = n;
		new PersistentStorageInterface().SetCountry(n);
	}

	/**
	 * @return the chosen country number, 0 if none was chosen
	 */
	public int getCountryNumber()
	{
		return country;
	}

	/**
	 * @return the country of the chosen language (of the default language while none is chosen)
	 */
	public int getDefaultCountry()
	{
		// While no language is chosen this is country 19, "United States".
		return LANGUAGE_DEFAULT_COUNTRY[currentLanguage() - 1];
	}

	/**
	 * Stores the keyboard and loads its layout.
	 * @param n the keyboard number, from 1
	 */
	public void setKeyboard(int n)
	{
		// n must be 1 to 7. A layout that fails to load is only logged, and the stored number
		// stays.
		keyboard = n;
		new PersistentStorageInterface().SetKeyboard(n);
		if (!OSTools.setKeyboard(KEYBOARD_FILES[n - 1])) {
			System.err.println("SGLocale: the keyboard layout " + KEYBOARD_FILES[n - 1] + " could not be loaded.");
		}
	}

	/**
	 * @return the chosen keyboard number, 0 if none was chosen
	 */
	public int getKeyboardNumber()
	{
		return keyboard;
	}

	/**
	 * @return the keyboard of the chosen language (of the default language while none is chosen)
	 */
	public int getDefaultKeyboard()
	{
		return LANGUAGE_DEFAULT_KEYBOARD[currentLanguage() - 1];
	}

	/**
	 * @return true when the keyboard layout loaded now is the one of keyboard n
	 */
	public boolean compareKeyboardLayoutTo(int n)
	{
		return KEYBOARD_FILES[n - 1].equals(OSTools.getKeyboardLayoutName());
	}

	/**
	 * @return true when the keyboard stored in the persistent storage is not the layout loaded now
	 */
	public boolean isKeyboardMismatched()
	{
		int storedKeyboard = new PersistentStorageInterface().GetKeyboard();
		// A stored 0 (none chosen) never counts as a mismatch. It is also never looked up in
		// KEYBOARD_FILES.
		return storedKeyboard > 0 && !compareKeyboardLayoutTo(storedKeyboard);
	}

	/**
	 * Writes the language, country and keyboard numbers to the file.
	 */
	public void saveNLSToFile(String fileName)
	{
		Properties nls = new Properties();
		nls.setProperty(LANGUAGE_KEY, Integer.toString(language));
		nls.setProperty(COUNTRY_KEY, Integer.toString(country));
		nls.setProperty(KEYBOARD_KEY, Integer.toString(keyboard));
		// A write failure is only logged; the caller gets no exception.
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			nls.store(out, "NLS settings");
		} catch (IOException e) {
			System.err.println("SGLocale: could not write the NLS file " + fileName + ": " + e);
		}
	}

	/**
	 * Takes the language, country and keyboard numbers from a file written by saveNLSToFile; the
	 * language becomes the default Locale. The keyboard layout is left as it is loaded.
	 */
	public void getNLSFromFile(String fileName)
	{
		Properties nls = new Properties();
		try (FileInputStream in = new FileInputStream(fileName)) {
			nls.load(in);
		} catch (IOException e) {
			System.err.println("SGLocale: could not read the NLS file " + fileName + ": " + e);
			// An unreadable file leaves language, country and keyboard as they were.
			return;
		}
		// A missing key reads as 0, and text that is not a number throws NumberFormatException.
		int n = Integer.parseInt(nls.getProperty(LANGUAGE_KEY, "0").trim());
		// Language 0 keeps the current language and the default Locale. Country and keyboard below
		// are overwritten even when their keys are missing.
		if (n > 0) {
			useLanguage(n);
		}
		country = Integer.parseInt(nls.getProperty(COUNTRY_KEY, "0").trim());
		keyboard = Integer.parseInt(nls.getProperty(KEYBOARD_KEY, "0").trim());
	}

	/**
	 * @param cd "JA_CD" for the Japanese CD; any other CD is the EMEA one
	 * @return the language codes of the CD, separated by commas
	 */
	public String getSupportedLangsByCD(String cd)
	{
		// The comparison is case-sensitive. A null cd gives the EMEA list.
		if ("JA_CD".equals(cd)) {
			return ENGLISH.getLanguage() + "," + JAPANESE.getLanguage();
		}
		return ENGLISH.getLanguage() + "," + FRENCH.getLanguage() + "," + GERMAN.getLanguage() + ","
			+ ITALIAN.getLanguage() + "," + SPANISH.getLanguage();
	}

	/**
	 * Loads a bundle of properties files from a zip (or jar) file rather than from the class path.
	 * The entries are looked up the way ResourceBundle.getBundle names them, for example
	 * "com/ibm/nsi/x/Strings_fr.properties", then "com/ibm/nsi/x/Strings.properties".
	 *
	 * @param baseName      the bundle name with '/' separators
	 * @param locale        the locale wanted
	 * @param zipFileName   the zip file holding the properties files
	 * @param useFallbacks  true: the less specific files are used for what the locale's own file
	 *                      lacks, and in its place when it is missing; false: only the locale's
	 *                      own file
	 * @exception MissingResourceException when the zip cannot be read or holds no such file
	 */
	public static ResourceBundle getResourceBundleFromJarFile(String baseName, Locale locale, String zipFileName, boolean useFallbacks)
	{
		Vector names = new Vector();
		// For Locale.FRANCE and base "X" the names are X_fr_FR, X_fr, X. A locale without a
		// country starts at X_fr.
		if (locale.getCountry().length() > 0) {
			names.addElement(baseName + "_" + locale.getLanguage() + "_" + locale.getCountry());
		}
		if (locale.getLanguage().length() > 0) {
			names.addElement(baseName + "_" + locale.getLanguage());
		}
		names.addElement(baseName);
		if (!useFallbacks) {
			// Only the most specific name is kept. For a locale with neither language nor country,
			// that is the base name itself.
			names.setSize(1);
		}

		ZipBundle bundle = null;
		try {
			ZipFile zipFile = new ZipFile(zipFileName);
			// from the least specific file to the most specific one, each the parent of the next
			for (int i = names.size() - 1; i >= 0; i--) {
				ZipEntry entry = zipFile.getEntry(names.elementAt(i) + ".properties");
				if (entry != null) {
					InputStream in = zipFile.getInputStream(entry);
					ZipBundle child = new ZipBundle(in);
					// PropertyResourceBundle reads the whole stream in its constructor, so the
					// entry can be closed at once.
					in.close();
					child.setParent(bundle);
					bundle = child;
				}
			}
			zipFile.close();
		} catch (IOException e) {
			// Callers deal with a single exception type for both an unreadable zip and a missing
			// bundle.
			throw new MissingResourceException("Can't read " + zipFileName + ": " + e, baseName, "");
		}
		// None of the names exists in the zip.
		if (bundle == null) {
			throw new MissingResourceException("Can't find bundle for base name " + baseName + ", locale " + locale + " in " + zipFileName, baseName, "");
		}
		return bundle;
	}

	/**
	 * ResourceBundle.setParent is protected. This nested subclass makes it callable from SGLocale.
	 */
	private static class ZipBundle extends PropertyResourceBundle
	{
		ZipBundle(InputStream in) throws IOException
		{
			super(in);
		}

		protected void setParent(ResourceBundle parent)
		{
			super.setParent(parent);
		}
	}

	private static void useLanguage(int n)
	{
		language = n;
		// This changes the default Locale of the whole JVM.
		Locale.setDefault(LANGUAGE_LOCALES[n - 1]);
	}

	private static int currentLanguage()
	{
		// 0 (none chosen) counts as language 1, English.
		return (language > 0) ? language : 1;
	}

	private static Vector toVector(String[] names)
	{
		Vector v = new Vector();
		for (int i = 0; i < names.length; i++) {
			v.addElement(names[i]);
		}
		return v;
	}
}
