/*
 * Checks two parts of the Windows installation wizard. One test runs the nested Steps class in the
 * setup sandbox with the discs named by SG_DISCS, follows the Next of the CD removal window, and
 * reads the sandbox log for the reboot into the installation partition. The other tests load
 * WinInstStrings under a chosen default locale and compare its texts and lists with WinInstData
 * and WinInstDefs. Because those tests change the JVM's default locale, the locale in effect when
 * the test instance is made is restored after each one.
 */
package com.ibm.nsi.wininst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.setup.SetupSandbox;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Windows installation wizard's end and the texts it reads: once the CD is out of the drive
 * the server restarts into the installation partition; the lists of the wizard have one entry per
 * value the answer file knows.
 */
public class WindowsInstallationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void withTheCDOutTheServerRestartsIntoTheInstallationPartition() throws Exception {
        SetupSandbox m = new SetupSandbox(new File(tmp.getRoot(), "sandbox"));
        // No arguments follow the class name, and Steps reads none.
        String out = m.start(Collections.singletonMap("SG_DISCS", "sgcd"), Steps.class);
        assertTrue(out, out.contains("CD in the drive: true, then false"));
        String log = m.read("sb/log/sandbox.log");
        assertTrue(log, log.contains("spawn: /sbin/reboot") && log.contains("the machine boots the installation partition"));
    }

    /** The steps of RemoveNOSCDWindow's Next in the sandbox. */
    public static class Steps {
        public static void main(String[] a) {
            // The static flag is set first, before any of the wizard's calls in this JVM.
            WinInstDefs.WI_SGCD = true;
            // The CD state is read before and after unmount and eject, so one printed line shows
            // both.
            boolean before = WinInstTools.isCDInserted();
            WinInstTools.unmountCD();
            OSTools.ejectCDROM();
            System.out.println("CD in the drive: " + before + ", then " + WinInstTools.isCDInserted());
            WinInstTools.unmountHD();
            // The launch is built with a null argument; the reboot and the partition boot are
            // checked in the sandbox log, not in this output.
            new LaunchWindowsInstallation(null);
        }
    }

    @Test
    public void windowsServer2003TextsComeFirstAndOtherLanguagesFallBackToEnglish() {
        // With French as the default, each lookup below is still expected to give the English
        // text.
        Locale.setDefault(Locale.FRENCH);
        WinInstStrings strings = new WinInstStrings();
        // outside the setup CD the wizard installs Windows Server 2003, Enterprise Edition
        assertEquals("Product key:", strings.getString("MRI_GENERALSETUP_PRODUCTID"));
        assertEquals("Computer name:", strings.getString("MRI_GENERALSETUP_COMPUTERNAME"));
        assertEquals("OK", strings.getString("MRI_DIALOG_BOX_OK"));
        // An unknown key yields the fixed not-found text instead of throwing, and sets the flag
        // checked next.
        assertEquals("Resource String Not Found", strings.getString("NO_SUCH_KEY"));
        assertTrue(strings.isResourceMissing());
    }

    @Test
    public void theListsOfTheWizardMatchTheValuesOfTheAnswerFile() {
        Locale.setDefault(Locale.US);
        WinInstStrings strings = new WinInstStrings();
        WinInstData data = new WinInstData();
        // 75 time zones, counted by lines() as newline-terminated entries.
        assertEquals(75, lines(strings.getString("MRI_REGIONALSETTINGS_TIMEZONES")));
        assertEquals("(GMT-05:00) Eastern Time (US and Canada)", line(strings.getString("MRI_REGIONALSETTINGS_TIMEZONES"),
            Integer.parseInt(strings.getString("DEFAULT_TIMEZONE_EN"))));
        int english = Integer.parseInt(strings.getString("DEFAULT_LANGUAGE_EN"));
        assertEquals("English (United States)", line(strings.getString("MRI_REGIONALSETTINGS_PRIMARYLANGUAGES"), english));
        // The index of the English (United States) entry must give the code the answer file uses
        // for it.
        data.setLanguageIndex(english);
        assertEquals("00000409", data.getLanguageCode());
        // The groups text has one entry per element of WI_LANGUAGEGROUPS, and
        // WI_DEFAULTLANGUAGEGROUP maps a language index to its group's entry.
        assertEquals(WinInstDefs.WI_LANGUAGEGROUPS.length, lines(strings.getString("MRI_REGIONALSETTINGS_LANGUAGEGROUPS")));
        assertEquals("Western Europe and United States",
            line(strings.getString("MRI_REGIONALSETTINGS_LANGUAGEGROUPS"), WinInstDefs.WI_DEFAULTLANGUAGEGROUP[english]));
        int components = 0;
        // Component lists are numbered from 1 up to the number of categories, and their entries
        // are summed over all of them.
        for (int i = 1; i <= lines(strings.getString("MRI_COMPONENTSELECTION_CATAGORIES")); i++)
            components += lines(strings.getString("MRI_COMPONENTSELECTION_COMPONENTS_" + i));
        assertEquals(35, components);
        assertEquals(6, lines(strings.getString("MRI_DISPLAYSETTINGS_RESOLUTIONS")));
    }

    private static int lines(String list) {
        // Counts newline characters: the -1 limit keeps the empty part after a trailing newline,
        // so a, newline, b, newline splits into three parts and counts 2, while an entry with no
        // final newline is not counted.
        return list.split("\n", -1).length - 1;
    }

    private static String line(String list, int i) {
        // Entry i counted from 0, trimmed of surrounding blanks; an index past the end throws
        // ArrayIndexOutOfBoundsException.
        return list.split("\n")[i].trim();
    }
}
