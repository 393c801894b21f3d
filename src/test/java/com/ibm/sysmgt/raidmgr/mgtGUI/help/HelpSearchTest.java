/*
 * Writes small HTML help pages into a help folder under the console's work directory, initializes
 * HelpSystem, then calls the search engine and the help browser directly. The search test reads
 * the results file that the engine names, from that same help folder. The browser test serves a
 * page from a local HTTP server, follows a link to it, and checks that one Back returns to the
 * local page and leaves Back disabled. ConsoleSupport.done runs after each test.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.mgtGUI.ConsoleSupport;
import com.sun.net.httpserver.HttpServer;

import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Job 7 of the console: Help > Search lists, in a results page written beside the help pages, the
 * pages that hold every word searched for; the help browser's Back returns from a followed link.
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
        File help = new File(ConsoleSupport.workDir(), "help");
        // The result of mkdir is ignored, so a folder that already exists is reused.
        help.mkdir();
        page(help, "SRM_LogDrive.htm", "Logical drive", "A logical drive is part of an array.");
        page(help, "SRM_Channel.htm", "Channel", "A channel connects drives.");
        HelpSystem.init(false, false);

        JCRMHelpSearchEngine engine = new JCRMHelpSearchEngine();
        // Only SRM_LogDrive.htm holds both "logical" and "array"; SRM_Channel.htm holds neither,
        // so only the first may be listed.
        assertTrue(engine.doSearch("logical array"));
        // The results file name is relative to the help folder, and its bytes are read as
        // ISO-8859-1.
        String found = new String(Files.readAllBytes(new File(help, engine.getLastResultFilename()).toPath()), "ISO-8859-1");
        assertTrue(found, found.contains("SRM_LogDrive.htm"));
        assertFalse(found, found.contains("SRM_Channel.htm"));
    }

    @Test
    public void backReturnsFromAWebLinkInOneStep() throws Exception {
        File help = new File(ConsoleSupport.workDir(), "help");
        help.mkdir();
        page(help, "SRM_Channel.htm", "Channel", "A channel connects drives.");
        HelpSystem.init(false, false);
        // in applet mode the help pages come from the agent's web server
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same small page, so the link below needs no real file behind it.
        web.createContext("/", x -> {
            byte[] body = "<html><body>Array</body></html>".getBytes("ISO-8859-1");
            x.getResponseHeaders().set("Content-Type", "text/html");
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        web.start();
        try {
            // The provider proxy answers null to each call, so the browser runs without a console
            // behind it.
            HelpBrowser browser = new HelpBrowser((HelpProviderIntf) Proxy.newProxyInstance(
                HelpProviderIntf.class.getClassLoader(), new Class[] {HelpProviderIntf.class}, (p, m, a) -> null));
            // This relies on the browser's layout: the toolbar is its first child, and the scroll
            // pane is the first child of its second.
            HelpToolBar toolbar = (HelpToolBar) browser.getComponent(0);
            HTMLScrollPane view = (HTMLScrollPane) ((Container) browser.getComponent(1)).getComponent(0);
            URL channel = new File(help, "SRM_Channel.htm").toURI().toURL();
            browser.show(channel);
            // the page loads in the background; a link on it is clicked once it is shown
            JEditorPane pane = (JEditorPane) view.getViewport().getView();
            // Waits at most 100 x 50 ms = 5 s for the page to be set, and the test goes on either
            // way.
            for (int i = 0; i < 100 && pane.getPage() == null; i++) {
                Thread.sleep(50);
            }

            URL array = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/help/SRM_Array.htm");
            // Sent as an ACTIVATED event, which is the same as a click on a link to the served
            // page.
            browser.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, array, array.toString()));
            assertEquals(array, view.getURL());
            browser.back();
            assertEquals(channel, view.getURL());
            // Back must be off once only the first page is left in the history.
            assertFalse("Back is still offered on the first page", toolbar.back.isEnabled());
        } finally {
            web.stop(0);
        }
    }
}
