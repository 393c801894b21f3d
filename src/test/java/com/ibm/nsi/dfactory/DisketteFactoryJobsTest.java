/*
 * Drives the diskette and applications tool as a user would, mostly by running a nested main class
 * through DisketteFactoryBed with a -Dfromcd catalogue. Each main sets buttons, calls next or
 * back, and reads DisketteFactoryBed.current for the window now shown and
 * DisketteFactoryBed.header for its title. Long jobs are awaited with waitFor on file contents, on
 * the header, or on both. loadsTheCatalogue calls the catalogue loader directly in the test JVM,
 * and Writer runs LoadDisk without any screens. contains serves the waits that look for text
 * inside the diskette file.
 */
package com.ibm.nsi.dfactory;

import static com.ibm.nsi.dfactory.DisketteFactoryBed.back;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.button;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.field;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.next;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.outsideWindow;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.sameBytes;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.start;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.nsi.common.loaddskf.LoadDisk;
import com.ibm.nsi.common.misc.DFHelper2;
import com.ibm.nsi.common.misc.SimpleNotifier;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the diskette and applications tool, each run in a JVM of its own as stubs/run/df.sh
 * starts the tool (see {@link DisketteFactoryBed}); the steps are the clicks of a user.
 */
public class DisketteFactoryJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Diskette mode: a TYPE1 image is written to the diskette, a TYPE2 image runs, a TYPE3 image is unzipped. */
    @Test
    public void makesDiskettesOfEachType() throws Exception {
        new DisketteFactoryBed(tmp.getRoot()).run(EachType.class, "-Dfromcd=DFNA1");
    }

    public static class EachType {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                // a[0] is the directory that holds the cd folder and floppy.img, and floppy.img is
                // the file the checks read as the written diskette.
                Path root = Paths.get(a[0]), floppy = root.resolve("floppy.img"), images = root.resolve("cd/images/en");
                DisketteFactoryWindow dfw = start();
                // With nothing selected on the first screen, next opens the packages window, which
                // is then taken from DisketteFactoryBed.current.
                next(dfw);
                PackagesWindow pw = (PackagesWindow) DisketteFactoryBed.current;
                button(pw, "RAID controller drivers and configuration").setSelected(true);
                next(pw);
                button(pw, "RAID controller device driver").setSelected(true);
                next(pw);
                // Choosing a diskette leads to the insert prompt first, and only the following
                // next starts the write.
                assertEquals("Insert a Diskette", DisketteFactoryBed.header);
                next(pw);
                // The wait also needs the header back at Diskettes, so the next choice is made
                // only after the window has returned to the list.
                waitFor("the driver on the diskette", () -> sameBytes(floppy, images.resolve("RAIDDD.en")) && "Diskettes".equals(DisketteFactoryBed.header));

                button(pw, "RAID configuration utility").setSelected(true);
                next(pw);
                next(pw);
                // The TYPE2 utility leaves its files in the diskette file rather than a copy of an
                // image, so the check searches the bytes for its version text.
                waitFor("the utility's files on the diskette", () -> contains(floppy, "RAID configuration utility 4.80") && "Diskettes".equals(DisketteFactoryBed.header));

                // Two backs go from the diskette list through the categories to the first window,
                // where another kind of package can be chosen.
                back(pw);
                back(pw);
                button(dfw, "Utilities and updates").setSelected(true);
                next(dfw);
                pw = (PackagesWindow) DisketteFactoryBed.current;
                button(pw, "Firmware updates").setSelected(true);
                next(pw);
                button(pw, "System BIOS update files").setSelected(true);
                next(pw);
                Path folder = Files.createDirectories(root.resolve("unzipped"));
                // Setting the private unzip_destination field by reflection takes the place of the
                // Browse dialog, so no file chooser opens. It must be set before the next that
                // unzips.
                java.lang.reflect.Field destination = PackagesWindow.class.getDeclaredField("unzip_destination"); // what Browse sets
                destination.setAccessible(true);
                destination.set(pw, folder.toString());
                next(pw);
                // A nested file and a top-level file are both checked, so the zip's folders must
                // be kept when it is unzipped.
                waitFor("the unzipped files", () -> Files.exists(folder.resolve("bios/BIOS122.IMG")) && Files.exists(folder.resolve("README.TXT")));
            });
        }
    }

    /** The search of the diskette titles, with all (AND) or any (OR) of the words; Next goes on with the result. */
    @Test
    public void searchesTheDisketteTitles() throws Exception {
        new DisketteFactoryBed(tmp.getRoot()).run(Search.class, "-Dfromcd=DFNA1");
    }

    public static class Search {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                DisketteFactoryWindow dfw = start();
                // With all of the words, only the Windows 2000 driver has both Ethernet and
                // Windows in its title and comes back selected.
                PackagesWindow pw = search(dfw, "Ethernet Windows", "all of the words");
                assertTrue(button(pw, "Ethernet adapter driver for Windows 2000").isSelected());
                assertFalse(button(pw, "Ethernet adapter driver for DOS").isSelected());
                // back returns to the first window, so the search can run again with the other
                // setting.
                back(pw);
                pw = search(dfw, "Ethernet Windows", "any of the words");
                assertTrue(button(pw, "Ethernet adapter driver for Windows 2000").isSelected());
                assertTrue(button(pw, "Ethernet adapter driver for DOS").isSelected());
                // Next with the search result goes straight to the insert prompt, with no step to
                // choose diskettes.
                next(pw);
                assertEquals("Insert a Diskette", DisketteFactoryBed.header);
            });
        }

        /**
         * Selects the search, types the words, picks all or any, and returns the packages window
         * that the search opened.
         */
        static PackagesWindow search(DisketteFactoryWindow dfw, String words, String how) throws Exception {
            button(dfw, "Search the diskette titles").setSelected(true);
            next(dfw);
            field(dfw).setText(words);
            button(dfw, how).setSelected(true);
            next(dfw);
            return (PackagesWindow) DisketteFactoryBed.current;
        }
    }

    /** Applications mode: the packages, then the applications of the chosen ones, whose installers run. */
    @Test
    public void installsApplications() throws Exception {
        DisketteFactoryBed bed = new DisketteFactoryBed(tmp.getRoot());
        bed.run(Applications.class, "-Dfromcd=DFNA2");
        // Only the NetWare installers have run; sysmon_w2k is missing because the Windows 2000
        // entries were disabled, so Select All could not take them.
        assertTrue(Files.exists(bed.installed.resolve("sysmon_nw/README.TXT")));
        assertTrue(Files.exists(bed.installed.resolve("raidmgr_nw/README.TXT")));
        assertFalse(Files.exists(bed.installed.resolve("sysmon_w2k")));
    }

    public static class Applications {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                Path installed = Paths.get(a[0], "installed");
                OutsideWindowInterface ow = outsideWindow();
                // The applications window is built directly in the Applications mode rather than
                // reached from start, and setYourComponentHere puts it in the outside window.
                PackagesWindow pw = new PackagesWindow(ow, "Applications");
                ow.setYourComponentHere(pw);
                button(pw, "Applications for Windows 2000").setSelected(true);
                button(pw, "Applications for NetWare").setSelected(true);
                next(pw);
                // the Windows 2000 applications can't be installed here: their entries come first, grayed out
                assertFalse(button(pw, "System monitor").isEnabled());
                button(pw, "Select All").doClick();
                next(pw);
                next(pw);
                waitFor("the system monitor installed", () -> Files.exists(installed.resolve("sysmon_nw/README.TXT")));
                // The Cancel button disappears once the first installer has finished, and only
                // then may next start the second.
                waitFor("the next application", () -> DisketteFactoryBed.find(pw, "Cancel") == null);
                next(pw);
                waitFor("the RAID manager installed", () -> Files.exists(installed.resolve("raidmgr_nw/README.TXT")));
            });
        }
    }

    /**
     * The search keeps the diskettes whose titles hold the words and shows each in one package: one
     * whose title holds them too, or else the largest; no match gives no list.
     */
    @Test
    public void searchRules() throws Exception {
        new DisketteFactoryBed(tmp.getRoot()).run(SearchRules.class, "-Dfromcd=DFNA1");
    }

    public static class SearchRules {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                DisketteFactoryWindow dfw = start();
                // getPackageList reads a list built in the background, so its listIsBuilt flag is
                // awaited first.
                waitFor("the list of all diskettes", () -> dfw.listOfAllDiskettes.listIsBuilt);
                // Read together, the cases show the flag's effect: ethernet scanner with true
                // gives null although Ethernet titles exist, so true needs every word. dos diag
                // raid with false gives three packages, so false takes any word.
                assertNull(dfw.listOfAllDiskettes.getPackageList("scanner", false));
                assertNull(dfw.listOfAllDiskettes.getPackageList("ethernet scanner", true));
                // the utility is in the RAID package and in the firmware updates; only the latter's title holds "firmware"
                assertEquals("UPDPKG", names(dfw.listOfAllDiskettes.getPackageList("firmware utility", false)));
                assertEquals("RAIDPKG", names(dfw.listOfAllDiskettes.getPackageList("raid utility", true)));
                assertEquals("DIAGPKG,ETHPKG,RAIDPKG", names(dfw.listOfAllDiskettes.getPackageList("dos diag raid", false)));
            });
        }

        /**
         * Joins the package names in the order getPackageList returns them, with a comma before
         * each name but the first, so a whole list can be compared as one string.
         */
        static String names(Vector packages) {
            StringBuilder s = new StringBuilder();
            for (Object p : packages) s.append(s.length() > 0 ? "," : "").append(((com.ibm.nsi.dfactory2.DFPackage) p).name);
            return s.toString();
        }
    }

    /**
     * The check of the diskette decides how it is written: an unformatted one is formatted first,
     * and a 720 KB image goes on a 720 KB diskette even though that is too small for the others.
     */
    @Test
    public void unformattedAnd720KBDiskettes() throws Exception {
        new DisketteFactoryBed(tmp.getRoot()).run(Diskettes.class, "-Dfromcd=DFNA1");
    }

    public static class Diskettes {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                Path root = Paths.get(a[0]), floppy = root.resolve("floppy.img"), images = root.resolve("cd/images/en");
                // A file of FLOPPY_144 zero bytes is the unformatted diskette, which the tool must
                // format before it can write the driver.
                Files.write(floppy, new byte[DisketteFactoryBed.FLOPPY_144]);
                DisketteFactoryWindow dfw = start();
                next(dfw);
                PackagesWindow pw = (PackagesWindow) DisketteFactoryBed.current;
                button(pw, "RAID controller drivers and configuration").setSelected(true);
                next(pw);
                button(pw, "RAID controller device driver").setSelected(true);
                next(pw);
                next(pw);
                waitFor("the driver on the formatted diskette", () -> sameBytes(floppy, images.resolve("RAIDDD.en")) && "Diskettes".equals(DisketteFactoryBed.header));

                // The diskette file is swapped for a 720 KB one between the two jobs.
                DisketteFactoryBed.diskette(floppy, DisketteFactoryBed.FLOPPY_720, "BLANK");
                back(pw);
                back(pw);
                button(dfw, "Utilities and updates").setSelected(true);
                next(dfw);
                pw = (PackagesWindow) DisketteFactoryBed.current;
                button(pw, "Diagnostics").setSelected(true);
                next(pw);
                button(pw, "System diagnostics").setSelected(true);
                next(pw);
                next(pw);
                // Only the bytes are awaited here: the test ends once the diagnostics image
                // matches.
                waitFor("the diagnostics on the 720 KB diskette", () -> sameBytes(floppy, images.resolve("DIAGS.en")));
            });
        }
    }

    /**
     * The catalogue goes into the set of the Internet or of the CD, with the diskette or the
     * application files, and the English categories when there are none in the language; a
     * catalogue that can't be read leaves the sets as they were.
     */
    @Test
    public void loadsTheCatalogue() throws Exception {
        Path zip = tmp.getRoot().toPath().resolve("dfdata.zip");
        DisketteFactoryBed.zip(zip, Paths.get("stubs/df/catalogue/cd"));
        DFHelper2 dfh2 = new DFHelper2();
        // The first flag chooses the Internet (_I) or CD (_CD) fields, as the asserts after each
        // call show. The French load gets the English categories, and the CD fields stay null.
        assertTrue(PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfh2, true, true, Locale.FRENCH, zip.toString(), "fr"));
        assertEquals("DRIVERS,UTILITIES", dfh2.categoryInformationStrings_I.getProperty("Categories"));
        assertEquals("TYPE3", dfh2.disketteInformationStrings_I.getProperty("BIOSUPD_Image_Exe"));
        assertNull(dfh2.categoryInformationStrings_CD);
        // This CD call with false reads the applications entries, such as the list of application
        // packages and their titles.
        assertTrue(PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfh2, false, false, Locale.ENGLISH, zip.toString(), "en"));
        assertEquals("APPS_W2K,APPS_NW", dfh2.packageInformationStrings_CD.getProperty("ALL_NETFINITY_APPS_PACKAGES"));
        assertEquals("Applications for NetWare", dfh2.packageAndDisketteInfoStringsLS_CD.getString("APPS_NW_Title"));
        Properties before = dfh2.disketteInformationStrings_I;
        // The path does not exist, so the call returns false, and assertSame checks that the very
        // same Properties object is still in place, not only equal contents.
        assertFalse(PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP(dfh2, true, true, Locale.ENGLISH, zip + ".none", "en"));
        assertSame(before, dfh2.disketteInformationStrings_I);
    }

    /** The diskette writer's own error text reaches the caller at once. */
    @Test
    public void loadDiskReportsTheWriter() throws Exception {
        // No -Dfromcd is passed, because Writer calls LoadDisk directly and opens no screens.
        new DisketteFactoryBed(tmp.getRoot()).run(Writer.class);
    }

    public static class Writer {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                Path root = Paths.get(a[0]), floppy = root.resolve("floppy.img");
                String image = root.resolve("cd/images/en/RAIDDD.en").toString();
                // Messages, progress and exception texts all go into one vector in arrival order,
                // so the assert can tell if anything else was reported.
                Vector<String> heard = new Vector<>();
                SimpleNotifier notifier = new SimpleNotifier() {
                    public void SendMessage(String msg) { heard.add(msg); }
                    public void SendProgress(String msg) { heard.add(msg); }
                    public void HandleException(Exception e) { heard.add(e.getMessage()); }
                };
                // A 720 KB diskette gets the larger RAIDDD image, which LoadDisk cannot fit.
                DisketteFactoryBed.diskette(floppy, DisketteFactoryBed.FLOPPY_720, "SMALL");
                // run is called on this thread, so every notice has arrived by the time of the
                // assert.
                new LoadDisk(image, "a:", "/F", notifier).run();
                // Vector.toString gives [a, b, …], so this holds only when exactly one entry, the
                // writer's own constant, was heard.
                assertEquals("[" + LoadDisk.CANNOT_FORMAT_TARGET_DISK + "]", heard.toString());
            });
        }
    }

    // ----------------------------------------------------------------- in the started JVM

    static boolean contains(Path file, String text) {
        try {
            // ISO-8859-1 turns each byte into one char, so a binary diskette file can be searched
            // for ASCII text without decoding errors.
            return new String(Files.readAllBytes(file), "ISO-8859-1").contains(text);
        } catch (Exception e) {
            // A file that is missing or still being written makes the check false rather than
            // throwing, so a wait can simply try again.
            return false;
        }
    }
}
