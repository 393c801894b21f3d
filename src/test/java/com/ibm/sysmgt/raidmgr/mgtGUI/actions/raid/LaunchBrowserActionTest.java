package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Job 14 of the console: the enclosure's web page is opened through a local page, named after
 * the enclosure's address, that sends the browser on to the page on the enclosure.
 */
public class LaunchBrowserActionTest {

    @After
    public void stop() {
        ConsoleSupport.done();
    }

    @Test
    public void browserIsSentToTheEnclosurePage() throws Exception {
        // The local page is written into the working folder, here a scratch folder.
        File dir = ConsoleSupport.workDir();
        LaunchBrowserAction action = new LaunchBrowserAction("actionManageSwitch", "127.0.0.1", "SwitchManager.html");
        action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null));

        String page = new String(Files.readAllBytes(new File(dir, "127-0-0-1.html").toPath()), "ISO-8859-1");
        // The page text is the failure message, so a mismatch shows what was written.
        assertTrue(page, page.contains("URL=http://127.0.0.1/SwitchManager.html"));
    }
}
