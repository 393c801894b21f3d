/*
 * Tests SGLocale's NLS file round trip and its zip bundle lookup against test resources.
 * getNLSFromFile reads nlscookie from the class path, and saveNLSToFile writes the numbers back
 * into a temporary folder. getResourceBundleFromJarFile then reads bundles.zip.
 */
package com.ibm.nsi.common.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SGLocaleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        // getNLSFromFile calls Locale.setDefault, so without this a later test in the same JVM
        // would run in French.
        Locale.setDefault(before);
    }

    private static String resource(String name) throws Exception {
        return new File(SGLocaleTest.class.getResource(name).toURI()).getPath();
    }

    /** The restart after a keyboard change: the NLS file brings back language, country and keyboard. */
    @Test
    public void theNLSFileCarriesLanguageCountryAndKeyboard() throws Exception {
        SGLocale sgl = new SGLocale();
        sgl.getNLSFromFile(resource("nlscookie"));
        assertEquals(SGLocale.FRENCH, Locale.getDefault());
        assertEquals(2, sgl.getLanguageValue());
        assertEquals("France", sgl.getAllCountryNames().elementAt(sgl.getCountryNumber() - 1));
        // A fresh SGLocale sees the same keyboard, because the numbers live in static fields
        // shared by every instance.
        assertEquals("French", sgl.getAllKeyboardNames().elementAt(new SGLocale().getKeyboardNumber() - 1));
        // Language 2 reads LANGUAGE_DEFAULT_KEYBOARD[1], which is 2, the same as the French
        // keyboard read from the file.
        assertEquals(sgl.getKeyboardNumber(), sgl.getDefaultKeyboard());

        File saved = new File(tmp.getRoot(), "nlscookie");
        sgl.saveNLSToFile(saved.getPath());
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(saved);
        p.load(in);
        in.close();
        assertEquals("2", p.getProperty("Language"));
        // 9 is France, entry 8 of COUNTRY_NAMES.
        assertEquals("9", p.getProperty("Country"));
        assertEquals("2", p.getProperty("Keyboard"));
    }

    /** The keyboards the Japanese region list hides (entries 2 to 6) come before the Japanese one. */
    @Test
    public void bundlesFromAZipFollowTheLocaleAndFallBack() throws Exception {
        String zip = resource("bundles.zip");
        ResourceBundle fr = SGLocale.getResourceBundleFromJarFile("com/ibm/nsi/x/resources/Texts", Locale.FRANCE, zip, true);
        // Locale.FRANCE makes the lookup try Texts_fr_FR, Texts_fr and then Texts. Each file found
        // becomes the parent of the more specific one, so a key the French file lacks is answered
        // by a parent.
        assertEquals("Bonjour", fr.getString("GREETING"));
        assertEquals("Goodbye", fr.getString("FAREWELL"));
        // Locale.JAPANESE has no country, so only Texts_ja and then Texts are tried.
        assertEquals("Hello", SGLocale.getResourceBundleFromJarFile("com/ibm/nsi/x/resources/Texts", Locale.JAPANESE, zip, true).getString("GREETING"));
        // The first case names a bundle absent from the zip, the second a zip that does not exist.
        // Both must end in MissingResourceException.
        for (String[] missing : new String[][] { { "com/ibm/nsi/x/resources/Other", zip }, { "com/ibm/nsi/x/resources/Texts", zip + ".none" } }) {
            try {
                SGLocale.getResourceBundleFromJarFile(missing[0], Locale.FRENCH, missing[1], true);
                fail("no bundle " + missing[0] + " in " + missing[1]);
            } catch (MissingResourceException expected) {
            }
        }
    }
}
