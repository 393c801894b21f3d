package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Job 7 of the console: Help > Search lists, in a results page written beside the help pages, the
 * pages that hold every word searched for.
 */
public class HelpSearchTest {

    @After
    public void stop() {
        ConsoleSupport.done();
    }

    private static void page(File help, String name, String title, String body) throws Exception {
        FileWriter w = new FileWriter(new File(help, name));
        w.write("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
        w.close();
    }

    @Test
    public void searchWritesAPageOfTheMatchingTopics() throws Exception {
        // The help pages live in a help folder under the scratch working folder.
        File help = new File(ConsoleSupport.workDir(), "help");
        help.mkdir();
        page(help, "SRM_LogDrive.htm", "Logical drive", "A logical drive is part of an array.");
        page(help, "SRM_Channel.htm", "Channel", "A channel connects drives.");
        // Runs after the pages are written, with user.dir already on the scratch folder.
        HelpSystem.init(false, false);

        JCRMHelpSearchEngine engine = new JCRMHelpSearchEngine();
        // The logical-drive page holds both words; the channel page holds neither.
        assertTrue(engine.doSearch("logical array"));
        // The results page is written into the same help folder.
        String found = new String(Files.readAllBytes(new File(help, engine.getLastResultFilename()).toPath()), "ISO-8859-1");
        assertTrue(found, found.contains("SRM_LogDrive.htm"));
        assertFalse(found, found.contains("SRM_Channel.htm"));
    }
}
