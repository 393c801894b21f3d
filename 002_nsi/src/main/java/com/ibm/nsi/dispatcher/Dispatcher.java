/*
 * Starts the setup application. main can redirect System.err and System.out to files, sets the
 * system look and feel and the sguide.version property, and prepares the shared frame. It then
 * builds a Dispatcher and puts it in that frame. The constructor runs startup, which detects
 * hardware, checks the system against the supported list and opens persistent storage, recording
 * each result in startupStatus. It then picks the first inside screen and shows either the shared
 * OutsideWindow directly or a LanguageWindow wrapped around it. The frame, the OutsideWindow, the
 * NLS path screen and the show flag are static, so every caller reaches the same instances.
 */
package com.ibm.nsi.dispatcher;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.StartupStatus;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareDetection;
import com.ibm.nsi.nlspath.LanguageWindow;
import com.ibm.nsi.nlspath.NLSPathWindow;
import com.ibm.nsi.outsidewindow.OutsideWindow;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class Dispatcher extends JPanel {

	/**
	 * The single application frame; main sizes and places it, and the OutsideWindow below is built
	 * around it.
	 */
	public static final JFrame outterMostComponent = new JFrame();

	final static int INITIAL_WIDTH = 640;
	final static int INITIAL_HEIGHT = 480;

	final static int WIDTH_OF_VERTICAL_BORDER = 3;
	final static int HEIGHT_OF_BOTTOM_BORDER = 6;
	final static int HEIGHT_OF_TITLE_BAR = 16;

	final static OutsideWindow outsideWindow = new OutsideWindow(
			outterMostComponent);

	/**
	 * startup replaces this with a fresh StartupStatus, so only the one filled there is read.
	 */
	StartupStatus startupStatus = new StartupStatus();

	/**
	 * Set in startup only when the hardware is supported; otherwise it stays null.
	 */
	PersistentStorageInterface persist = null;

	LanguageWindow languageWindow = null;

	/**
	 * Holds the NLSPathWindow made in getFirstInsideWindow; it is static so getMainMenuComponent
	 * can return it without an instance.
	 */
	static Component nlsPath = null;

	/**
	 * main reads this flag before showing the frame; setAllOKToShowMainWindow can clear it while
	 * the constructor runs.
	 */
	private static boolean allOKToShowMainWindow = true;

	public Dispatcher() {
		// startup must come first, because getFirstInsideWindow and the checks below read
		// startupStatus and persist, which it fills.
		startup();

		Component firstInsideWindow = getFirstInsideWindow();

		setLayout(new BorderLayout());

		try {

			// Errors while placing the first screen are shown in a dialog and printed, and
			// construction still goes on.
			outsideWindow.setYourComponentHere(firstInsideWindow);
			outsideWindow
					.setActiveLeftSideVerticalTab(1);

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(new JPanel(),
					"Dispatcher error initializing first screen.\n" + ex);
			ex.printStackTrace();

		}

		// allOk is tested first, so persist is asked about an express run only after the startup
		// checks have passed.
		if (startupStatus.allOk() && persist.IsExpressInProgress()) {
			SGLocale locale = new SGLocale();
			// On a keyboard mismatch during an express run, the stored keyboard is applied and
			// control is handed to run.sh through OSTools.
			if (locale.isKeyboardMismatched()) {
				locale.setKeyboard(persist.GetKeyboard());
				OSTools.shutdownJavaAndRunAnExecutable("/sguide/bin/run.sh",
						"");
			}
			add(outsideWindow, BorderLayout.CENTER);
		} else {
			// When NLSPathWindow reports a keyboard change at startup, the language screen is
			// skipped and the OutsideWindow is shown straight away.
			if (NLSPathWindow.keyboardChangeOnStartup) {
				add(outsideWindow, BorderLayout.CENTER);
			} else {
				// Otherwise the LanguageWindow wraps the OutsideWindow and the first screen, and
				// is given this Dispatcher.
				languageWindow = new LanguageWindow(
						outsideWindow, firstInsideWindow, false,
						(NLSPathWindow) nlsPath, this);
				add(languageWindow, BorderLayout.CENTER);
			}
		}
	}

	/**
	 * Tears down the OutsideWindow, then ends the JVM with status 0.
	 */
	public void destroy() {
		if (outsideWindow != null)
			outsideWindow.destroy();
		System.exit(0);
	}

	private Component getFirstInsideWindow() {

		Component c;

		// The NLS path screen is always built and kept in the static field, even when another
		// screen is returned as the first one.
		nlsPath = new com.ibm.nsi.nlspath.NLSPathWindow(outsideWindow,
				startupStatus, this, outsideWindow);

		c = nlsPath;

		// During an express run the setup screen comes first, with the NLS path screen passed to
		// it; otherwise the NLS path screen itself is returned.
		if (startupStatus.allOk() && persist.IsExpressInProgress())
			c = new com.ibm.nsi.setup.SetupWindow(outsideWindow, nlsPath, 1,
					null);
		return c;
	}

	private void startup() {

		// The working drive comes from the SGBOOTPATH system property, and the directory is set to
		// /sguide/bin on it.
		OSTools.setDrive(System.getProperty("SGBOOTPATH"));

		OSTools.setDirectory(File.separator + "sguide" + File.separator
				+ "bin");

		startupStatus = new StartupStatus();

		HardwareDetection hardwareDetection = new HardwareDetection();
		OSTools.getRamDriveLetter();

		hardwareDetection
				.setIniFileName(HardwareDetection.HARDWARE_DETECTION_INI_FILENAME);
		// The detector runs only when no parseable ini exists, and the file is then checked again,
		// so hardware status is true only if a valid file exists afterwards.
		if (!hardwareDetection.doesValidINIFileExist()) {
			hardwareDetection.runHWDetectAndCreateINI();
		}
		if (hardwareDetection.doesValidINIFileExist()) {
			startupStatus.setHardwareDetectionStatus(true);
		}

		if (hardwareDetection.doesSystemKeywordExist())
			startupStatus.setSystemKeywordDetectionStatus(true);

		// Persistent storage is opened only on a supported system; language status also needs
		// valid storage and a stored language above zero.
		if (hardwareDetection.isSystemSupported()) {
			startupStatus.setSystemSupported(true);

			persist = new PersistentStorageInterface();

			if (persist.IsValid()) {
				startupStatus
						.setPersistentStorageStatus(true);

				if (persist.GetLanguage() > 0)
					startupStatus
							.setLanguageStatus(true);
			}
		} else
			System.out.println("System is not supported.");
	}

	public static Component getMainMenuComponent() {
		return nlsPath;
	}

	public static void main(String[] args) {

		if (args.length != 0) { // Optional arguments: files that receive
								// System.err and System.out.

			File errIniFile = null;
			File outIniFile = null;

			boolean autoFlush = true;

			// args[0] names the file for System.err and args[1], if present, the file for
			// System.out; any existing file is deleted first.
			errIniFile = new File(args[0]);

			if (errIniFile.exists())
				errIniFile.delete();

			if (args.length > 1) {
				outIniFile = new File(args[1]);
				if (outIniFile.exists())
					outIniFile.delete();
			}
			String streamName = null;
			String streamLocation = null;
			// streamName and streamLocation are updated before each redirection so the message
			// names the stream that failed; if System.err fails, System.out is not attempted.
			try {
				streamName = "System.err";
				streamLocation = errIniFile.toString();
				System.setErr(new PrintStream(new FileOutputStream(errIniFile),
						autoFlush));
				if (outIniFile != null) {
					streamName = "System.out";
					streamLocation = outIniFile.toString();
					System.setOut(new PrintStream(
							new FileOutputStream(outIniFile), autoFlush));
				}
			} catch (Exception ex) {
				System.err.println("Exception occurred redirecting "
						+ streamName + " to \"" + streamLocation + "\": " + ex);
			}
		}

		Dimension sizeOfScreen = Toolkit.getDefaultToolkit()
				.getScreenSize();

		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println("Couldn't set the look and feel!");
		}
		String versionString;
		// version.ini is read only when sguide.version is not already set; the default "none"
		// marks it as unset.
		if (System.getProperty("sguide.version", "none").equals("none")) {
			try {
				INIFile versionFile = new INIFile(File.separator + "sguide"
						+ File.separator + "ini" + File.separator
						+ "version.ini");
				versionString = versionFile.getString("Version", "Version");
				System.setProperty("sguide.version", versionString);

			} catch (java.lang.Exception e) {
				// the version stays unset if version.ini cannot be read
			}
		}

		outterMostComponent.setTitle("ServerGuide Setup and Installation");
		// The frame is shown once at 15 by 15 pixels off screen, then hidden again before its real
		// size is set.
		outterMostComponent.setSize(15, 15);
		outterMostComponent.setLocation(-20, -20);
		outterMostComponent.setVisible(true);
		outterMostComponent.repaint();
		outterMostComponent.setVisible(false);

		// Adds 6 pixels of width and 22 of height to the 640 by 480 area, giving 646 by 502.
		outterMostComponent.setSize(INITIAL_WIDTH + 6, INITIAL_HEIGHT + 22);

		// On a screen of exactly 640 by 480 the frame is shifted to (-1, -21); otherwise it is
		// centred, so a 1024 by 768 screen gives (192, 144).
		if (sizeOfScreen.width == INITIAL_WIDTH
				& sizeOfScreen.height == INITIAL_HEIGHT) {
			outterMostComponent.setLocation(-1, -21);
		} else {
			outterMostComponent.setLocation(sizeOfScreen.width / 2
					- INITIAL_WIDTH / 2, sizeOfScreen.height / 2
					- INITIAL_HEIGHT / 2);
		}

		outterMostComponent.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				outsideWindow.destroy();
			}
		});

		outterMostComponent.addWindowListener(new WindowAdapter() {
			// Each activation of the frame logs a line and sends the frame behind other windows; a
			// mouse press on the frame does the same.
			public void windowActivated(WindowEvent e) {
				System.out.println("Dispatcher deactivated.");
				outterMostComponent.toBack();
			}
		});

		outterMostComponent.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				outterMostComponent.toBack();
			}
		});

		// Building the Dispatcher runs startup and hardware detection before anything is shown.
		Dispatcher d = new Dispatcher();
		outterMostComponent.getContentPane().add("Center", d);

		if (allOKToShowMainWindow)
			outterMostComponent.setVisible(true);

		// The inside window's size is logged only when no LanguageWindow was made.
		if (d.languageWindow == null) {
			System.err.println("Inside window's dimension: "
					+ outsideWindow.getInsideWindowDimension());
		}
	}

	/**
	 * Lets any caller stop main from showing the frame; it only has an effect if called before
	 * main reaches the visibility check.
	 */
	public static void setAllOKToShowMainWindow(boolean okToShow) {
		allOKToShowMainWindow = okToShow;
	}

}
