package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Wrapper for the LaunchBrowserAction for a specified url and an IP address
 */
public class LaunchBrowserAction extends AbstractRaidAction {

    /**
     * Host part of the redirect target, and also the basis of the HTML file name.
     */
    private String ipAddress;
    /**
     * Path appended after the host and a slash in the redirect URL.
     */
    private String url;

    /**
     * @param name   action name
     * @param ipAddr IP address
     * @param url    link for a specified web page
     */
    public LaunchBrowserAction(String name, String ipAddr, String url) {
        super(name, "blank.gif");
        setAsynchronous(false);
        ipAddress = ipAddr;
        this.url = url;
        setEnabled(true);
    }

    protected void actionPerformedImpl(ActionEvent evt) {


        // Each dot becomes a hyphen, so an ipAddress of "host.lan" gives "host-lan.html". Because
        // the name depends only on the address, a later launch reuses the page written the first
        // time, even if url has changed since.
        String htmlFilename = new StringBuffer().append(ipAddress.replace('.', '-')).append(".html").toString();

        // If creation fails, the error is only logged, and the launch below still runs with the
        // path of a file that does not exist.
        if (!isHtmlFileCreated(htmlFilename)) {
            createHtmlFile(htmlFilename);
        }
        // Must resolve to the same location that createHtmlFile and isHtmlFileCreated use, since
        // all three build the File from getSavePath and the same name.
        String htmlPath = new File(JCRMUtil.getSavePath(), htmlFilename).getAbsolutePath();
        try {
            // The Windows start verb opens the file with whatever program is registered for .html.
            if (isWindowsPlatform()) {
                // simply open html file
                Runtime.getRuntime().exec(new StringBuffer().append("cmd /c start ").append(htmlPath).toString());
            } else {
                // ask a running netscape to open the file, start a new one if that fails
                Process pc = null;

                // The -remote form asks an already running browser instance to open the file, and
                // waitFor blocks this thread until that request process exits.
                pc = Runtime.getRuntime().exec(new StringBuffer().append("netscape -remote openURL(").append(htmlPath).append(")").toString());
                int exitValue;
                exitValue = pc.waitFor();
                if (exitValue != 0) // command failed
                {
                    // A non-zero exit is taken to mean the remote request failed, so a new browser
                    // process is started with the file; its exit code is not awaited.
                    Runtime.getRuntime().exec(new StringBuffer().append("netscape ").append(htmlPath).toString());
                }

            }
        } catch (Exception e) {
            // Any exec failure, or an interrupted wait, is logged with its stack trace and not
            // shown to the user.
            JCRMUtil.ErrorLog(new StringBuffer().append("Error launching html file ").append(JCRMUtil.throwableStackTraceToString(e)).toString());
        }
    }

    private void createHtmlFile(String htmlFilename) {
        // file is not created, create it
        File fHTML = new File(JCRMUtil.getSavePath(), htmlFilename);
        try {
            // create a new file
            FileOutputStream fos = new FileOutputStream(fHTML);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write("<HTML>\n");
            osw.write("<HEAD><TITLE> </TITLE>\n");
            osw.write("<SCRIPT LANGUAGE=\"JavaScript\">\n");
            osw.write("function doOpen() {\n");
            osw.write("window.resizeTo(700, 300)\n");
            osw.write("}\n");
            osw.write("</SCRIPT>\n");
            osw.write(new StringBuffer().append("<meta http-equiv=\"refresh\" content=\"0; URL=http://").append(ipAddress).append("/").append(url).append("\">\n").toString());
            osw.write("</HEAD>\n");
            // doOpen resizes the window to 700 by 300 when the page has loaded.
            osw.write("<BODY onload=\"doOpen()\">\n");
            osw.write("<P>Loading...\n");
            osw.write("</BODY>\n");
            osw.write("</HTML>\n");
            osw.close();
            fos.close();
        } catch (Exception e) {
            JCRMUtil.ErrorLog(new StringBuffer().append("Error creating html file ").append(JCRMUtil.throwableStackTraceToString(e)).toString());
        }

    }

    private boolean isHtmlFileCreated(String htmlFilename) {
        File fHTML = new File(JCRMUtil.getSavePath(), htmlFilename);
        return fHTML.exists();
    }

    private boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");

        // A null os.name counts as non-Windows.
        if (os != null && os.startsWith("Windows")) {
            return true;
        } else {
            return false;
        }
    }
}
