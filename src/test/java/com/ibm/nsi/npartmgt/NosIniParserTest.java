/*
 * Checks the NOS partition files through NosIniParser. One test captures the listing its main
 * prints to System.out; the others load a properties resource, build a parser over a fresh
 * NPMNosData, and read the error code. An error code of 0 means the file is valid, and 400 means
 * it is invalid. load and parse hold the two steps that every rule case repeats.
 */
package com.ibm.nsi.npartmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The partition settings of an operating system (the NOS properties file) as the partition screens
 * read them: the main that checks a file, and the rules that make a file invalid.
 */
public class NosIniParserTest {

    @Test
    public void theMainChecksAndListsAPartitionFile() {
        PrintStream out = System.out;
        ByteArrayOutputStream listing = new ByteArrayOutputStream();
        // The PrintStream flushes on each line, so the whole listing is in the buffer when main
        // returns.
        System.setOut(new PrintStream(listing, true));
        try {
            // The argument is the same resource path that load builds for Win2003NPM.
            NosIniParser.main(new String[] { "com/ibm/nsi/wininst/resources/Win2003NPM.properties" });
        } finally {
            // System.out is restored in finally, so later tests print normally even when main
            // throws.
            System.setOut(out);
        }
        String text = listing.toString();
        assertTrue(text, text.contains("getFormatNosPartition() = true"));
        assertTrue(text, text.contains("getPopUpInsufficientHardDiskSpaceFound() = \"The first hard disk is too small. It must have at least 2048 MB.\""));
        assertTrue(text, text.contains("NosIniParser: Parsing completely successfully."));
    }

    @Test
    public void theWindowsFilesAreValid() throws Exception {
        for (String name : new String[] { "WinNPM", "Win2003NPM" }) {
            NPMNosData data = new NPMNosData();
            NosIniParser parser = new NosIniParser(data, load(name), "Windows");
            // The file name is the assert's message, so a failure shows which of the two files is
            // invalid.
            assertEquals(name, 0, data.getErrorCode());
            assertEquals("NTFS", parser.getDefaultFormatSelection());
        }
    }

    @Test
    public void aBadValueAMissingKeywordOrAnUnsupportedDefaultMakesTheFileInvalid() throws Exception {
        // Each case reloads a fresh copy, so exactly one change is tested at a time.
        Properties p = load("Win2003NPM");
        p.setProperty("ForceDeleteAll", "maybe");
        assertEquals(400, parse(p));

        p = load("Win2003NPM");
        p.remove("DriveSizeMinimum");
        assertEquals(400, parse(p));

        p = load("Win2003NPM");
        p.setProperty("DefaultFormatSelection", "FAT16");
        assertEquals(400, parse(p));

        // a Linux system needs its three partition sizes, not the one of the Windows partition
        p = load("Win2003NPM");
        p.setProperty("NosIsLinuxBased", "true");
        assertEquals(400, parse(p));
    }

    /**
     * The constructor records its verdict in data, so the parser object itself is dropped.
     */
    private static int parse(Properties p) {
        NPMNosData data = new NPMNosData();
        new NosIniParser(data, p, "Windows");
        return data.getErrorCode();
    }

    private static Properties load(String name) throws Exception {
        Properties p = new Properties();
        // If the resource is missing, in is null and Properties.load throws, which fails the test.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("com/ibm/nsi/wininst/resources/" + name + ".properties")) {
            p.load(in);
        }
        return p;
    }
}
