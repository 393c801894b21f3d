// Stand-in for the web browser's Java plug-in that loads the RAID manager console as an applet
// from the agent's web server: it plays the browser's part (applet stub, init and start, stop on
// close) in a plain frame. Usage: AppletFrame [host [web port]], by default 127.0.0.1 34572 (the
// agent's RMI port plus one).
package browser;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class AppletFrame implements AppletStub {

    private final URL codeBase;

    AppletFrame(URL codeBase) {
        this.codeBase = codeBase;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    /**
     * Every name gives null here, where a browser returns the value of the page's PARAM tag.
     */
    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    public static void main(String[] args) throws MalformedURLException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        String port = args.length > 1 ? args[1] : "34572";

        // the plug-in tells applets they run in a browser through this property
        System.setProperty("java.version.applet", System.getProperty("java.version"));

        final Launch applet = new Launch();
        applet.setStub(new AppletFrame(new URL("http://" + host + ":" + port + "/")));

        JFrame frame = new JFrame("http://" + host + ":" + port + "/");
        frame.getContentPane().add(applet);
        frame.setSize(800, 600);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        frame.setVisible(true);
    }
}
