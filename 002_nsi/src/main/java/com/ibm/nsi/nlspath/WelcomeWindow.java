/*
 * Welcome page of a wizard: a panel whose tabs each show one page loaded from per-language
 * resource files, plus the handlers for the wizard's Back, Next and Exit buttons. The constructor
 * copies the button ids from the main application, builds the tabs under a wait cursor and sets
 * which buttons show. Next moves to another card of the owning window by number, but first runs
 * hardware checks that may show a dialog, shut the server down or keep the user on this page. The
 * owning window supplies the language folder, the hardware-support flags and the card switching.
 */
package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.PCIDevice;
import com.ibm.nsi.hardware.ServeRAIDInformation;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEnv;
import com.ibm.nsi.outsidewindow.SGEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

/**
 * Class that defines the Welcome window in the NLS Path codeset.
 *
 * @see com.ibm.nsi.nlspath.NLSPathWindow
 */

public class WelcomeWindow extends JPanel implements NLSPathWindowCard {
	/**
	 * Owning window: supplies showWindow, sLang, hwKnown, bSystemSupport, outmostComponent and the
	 * button ids used by setButtonsVisibility.
	 */
	NLSPathWindow nw = null;
	OutsideWindowInterface mainApplication = null;

	/**
	 * Button ids copied from the main application in the constructor and used only there;
	 * setButtonsVisibility reads the owning window's ids instead.
	 */
	int backButtonValue = 0;
	int nextButtonValue = 0;
	int exitButtonValue = 0;
	int helpButtonValue = 0;

	/**
	 * Overwritten on each pass of the tab loop in buildScreen, so after it they hold the last
	 * tab's title and file name.
	 */
	private String tabTitle = null;
	private String tabFilename = null;

  /**
   * Constructor for the class.
   */
	public WelcomeWindow(NLSPathWindow nw, OutsideWindowInterface mainApplication) {
		this.nw = nw;
		this.mainApplication = mainApplication;

		this.backButtonValue = this.mainApplication.getBackButtonsValue();
		this.nextButtonValue = this.mainApplication.getNextButtonsValue();
		this.exitButtonValue = this.mainApplication.getExitButtonsValue();
		this.helpButtonValue = this.mainApplication.getHelpButtonsValue();

		try {

            // The wait cursor covers the resource loading in buildScreen and is put back to the
            // default right after it.
            this.nw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			buildScreen();

            this.nw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} catch(Exception e) {
			e.printStackTrace();
		}

		this.mainApplication.setButtonVisible(this.backButtonValue, true);
		this.mainApplication.setButtonVisible(this.nextButtonValue, true);
		this.mainApplication.setButtonVisible(this.exitButtonValue, true);
		this.mainApplication.setButtonVisible(this.helpButtonValue, true);
		// Help is first set visible and then hidden, so it ends up hidden, as in
		// setButtonsVisibility.
		this.mainApplication.setButtonVisible(this.helpButtonValue, false);
	}

	/**
	 * Returns true when it showed a dialog, whichever button was pressed, and false when no issue
	 * was found. The checks stop at the first match, so at most one dialog appears.
	 */
	private boolean checkForHardwareIssues() {
		// Check for any hardware issues and put up a message if necessary

		HardwareInformation hwInfo = new HardwareInformation();

		// BIOS ids are matched as substrings, so an id such as "XX22AYY" on an XSERIES_225 also
		// triggers this branch.
		if (	hwInfo.getSystemKeyword().trim().equals("XSERIES_225") &&
				(
					(hwInfo.getBIOSBuildID().indexOf("22A") != -1) ||
					(hwInfo.getBIOSBuildID().indexOf("20A") != -1)
				)
		) {
			// x225 machine with BIOS build 20A or 22A
			String dialogTitle, dialogText, okButtonLabel, cancelLabel;
			dialogTitle =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_OPAL_BIOS_TITLE");
			dialogText = 	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_OPAL_BIOS_MSG");
			okButtonLabel = NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_OK");
			cancelLabel =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SHUT_DOWN");

			KDialog dialogWindow = null;

			dialogWindow = new KDialog(	this,
						dialogTitle,
						dialogText,
						true,
						okButtonLabel,
						cancelLabel,
						mainApplication.getYourComponentHereScrollBarSpeed(),
						mainApplication.getYourComponentHereBackground(),
						mainApplication.getYourComponentHereDefaultFont(),
						mainApplication.getYourComponentHereDefaultFont(),
						mainApplication.getYourComponentHereDefaultTextColor() );
			// The answer is read right after show(); the second label passed, cancelLabel, is the
			// shut-down choice.
			dialogWindow.show();

			// Button 2 is the shut down button
			if (dialogWindow.getButtonClicked() == 2) {
				OSTools.shutdownServer();
			}
			// True is returned even after OK, so nextButtonClicked does not switch cards and the
			// user stays on this page.
			return true;

		}
		else if (	hwInfo.getSystemKeyword().trim().equals("XSERIES_346") &&
					(
						(hwInfo.getBIOSBuildID().indexOf("21A") != -1) ||
						(hwInfo.getBIOSBuildID().indexOf("20A") != -1)
					)
		) {
			// x346 machine with BIOS build 20A or 21A
			String dialogTitle, dialogText, okButtonLabel, cancelLabel;
			dialogTitle =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_HIMILAYA_BIOS_TITLE");
			dialogText = 	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_HIMILAYA_BIOS_MSG");
			okButtonLabel = NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_OK");
			cancelLabel =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SHUT_DOWN");

			KDialog dialogWindow = null;

			dialogWindow = new KDialog(	this,
						dialogTitle,
						dialogText,
						true,
						okButtonLabel,
						cancelLabel,
						mainApplication.getYourComponentHereScrollBarSpeed(),
						mainApplication.getYourComponentHereBackground(),
						mainApplication.getYourComponentHereDefaultFont(),
						mainApplication.getYourComponentHereDefaultFont(),
						mainApplication.getYourComponentHereDefaultTextColor() );
			dialogWindow.show();

			// As in the x225 branch, the second button requests a server shutdown.
			if (dialogWindow.getButtonClicked() == 2) {
				OSTools.shutdownServer();
			}
			return true;
		}
		else {
			// Not x225 or x346, check for ServeRAID
			ServeRAIDInformation	servRai	= new ServeRAIDInformation();

			boolean bServeRaidExists = false;
			// Stops at the first supported adapter whose type is 15; with no adapters the flag
			// stays false and the version check cannot fire.
			for (int i = 0;i < servRai.getNumberOfSupportedAdapters();i++)
			{
				if (servRai.getAdapterType(i) == 15L)
				{
					bServeRaidExists = true;
					break;
				}
			}

			// Both BIOS versions are compared part by part as numbers, so "1.9" sorts before "1.10"
			// and is too old; the check only triggers when a type 15 adapter was found
			// above.
			if (
					bServeRaidExists == true &&
					(
						(
							(hwInfo.getSystemKeyword().trim().equals("XSERIES_235")) &&
							(StringTools.compareVersions(hwInfo.getBIOSVersion(), "1.10") < 0)
						)
						||
						(
							(hwInfo.getSystemKeyword().trim().equals("XSERIES_345")) &&
							(StringTools.compareVersions(hwInfo.getBIOSVersion(), "1.12") < 0)
						)
					)
			)
			{
				// ServeRAID with BIOS prior to 1.10 on x235 or prior to 1.12 on x345
				String dialogTitle, dialogText, okButtonLabel, cancelLabel;
				String tempString = NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_SERVERAID_BIOS_MSG");
				dialogTitle =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_WELCOME_SERVERAID_BIOS_TITLE");
				// The one parameter in the message gets the minimum version for the matching
				// machine; only XSERIES_235 and XSERIES_345 reach here, so anything else gets
				// "1.12".
				dialogText = 	StringTools.replaceParametersInString(tempString, hwInfo.getSystemKeyword().trim().equals("XSERIES_235")?"1.10":"1.12");
				// Here the first button uses the common Cancel string rather than the OK string
				// used by the BIOS-build dialogs.
				okButtonLabel = NLSPathWindow.CommonStrings.getString("MRI_DIALOG_BOX_CANCEL");
				cancelLabel =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SHUT_DOWN");

				KDialog dialogWindow = null;

				dialogWindow = new KDialog(	this,
							dialogTitle,
							dialogText,
							true,
							okButtonLabel,
							cancelLabel,
							mainApplication.getYourComponentHereScrollBarSpeed(),
							mainApplication.getYourComponentHereBackground(),
							mainApplication.getYourComponentHereDefaultFont(),
							mainApplication.getYourComponentHereDefaultFont(),
							mainApplication.getYourComponentHereDefaultTextColor() );
				dialogWindow.show();

				if (dialogWindow.getButtonClicked() == 2) {
					OSTools.shutdownServer();
				}
				return true;
			}
		}


		// Reached only when none of the branches above returned. Each PCI DASD device is checked
		// in order and the first whose keyword contains SERVERAID_7T shows the dialog and ends the
		// method.
		Vector v = hwInfo.getAllPCIDASDDevices();
		for (int i = 0;i < v.size();i++)
		{
			if (((PCIDevice)v.elementAt(i)).GetDeviceKeyword().indexOf("SERVERAID_7T") != -1)
			{
				// Put up window saying 7T is not supported
				String dialogTitle, dialogText, okButtonLabel, cancelLabel;
				dialogTitle =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SERVERAID_7T_TITLE");
				dialogText = 	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SERVERAID_7T_MSG");
				okButtonLabel = NLSPathWindow.CommonStrings.getString("MRI_DIALOG_BOX_CANCEL");
				cancelLabel =	NLSPathWindow.NLSPathStrings.getString("MRI_NLSPATH_SHUT_DOWN");

				KDialog dialogWindow = null;

				dialogWindow = new KDialog(	this,
							dialogTitle,
							dialogText,
							true,
							okButtonLabel,
							cancelLabel,
							mainApplication.getYourComponentHereScrollBarSpeed(),
							mainApplication.getYourComponentHereBackground(),
							mainApplication.getYourComponentHereDefaultFont(),
							mainApplication.getYourComponentHereDefaultFont(),
							mainApplication.getYourComponentHereDefaultTextColor() );
				dialogWindow.show();

				if (dialogWindow.getButtonClicked() == 2) {
					OSTools.shutdownServer();
				}
				return true;

			}
		}

		// No issue found, so the caller moves on to card 800.
		return false;

	}

  /**
   * Handler for the Back button.
   *
   * @param evt  Action event.
   */
	public void backButtonClicked(ActionEvent evt) {
		// Switches the owning window to the card numbered 200.
		nw.showWindow(200);
	}

  /**
   * Handler for the Next button.
   *
   * @param evt  Action event.
   */
	public void nextButtonClicked(ActionEvent evt) {
		// When the hardware is unknown or unsupported, the hardware checks are skipped and card
		// 400 is shown instead.
		if (!nw.hwKnown || !nw.bSystemSupport) {
			nw.showWindow(400);
		} else {
			if (!checkForHardwareIssues())
				nw.showWindow(800);
		}
	}

  /**
   * Handler for the Exit button.
   *
   * @param evt  Action event.
   */
	public void exitButtonClicked(ActionEvent evt) {
		// Started from the booted CD, Exit shuts the server down; otherwise only this JVM ends,
		// with status 0.
		if (SGEnv.areWeRunningFromBootedCD()) {
			OSTools.shutdownServer();
		} else {
			System.exit(0);
		}
	}

  /**
   * Handler for the Help button.
   *
   * @param evt  Action event.
   */
	public void helpButtonClicked(ActionEvent evt) {
	}

  /**
   * Set the visibility attributes of the Back, Next, Exit, and Help buttons.
   */
	public void setButtonsVisibility() {
		// Unlike the constructor, this uses the owning window's button ids, not this panel's
		// copies.
		this.mainApplication.setButtonVisible(nw.backButtonValue, true);
		this.mainApplication.setButtonVisible(nw.nextButtonValue, true);
		this.mainApplication.setButtonVisible(nw.exitButtonValue, true);
		this.mainApplication.setButtonVisible(nw.helpButtonValue, false);
	}

  /**
   * Build the Welcome screen.
   */
	public void buildScreen() {
		this.setLayout(new BorderLayout());

        JTabbedPane jtp = new JTabbedPane();
        jtp.setBackground(NLSPathWindow.backgroundColor);
        jtp.setFont(NLSPathWindow.defaultFont);
        jtp.setForeground(NLSPathWindow.defaultTextColor);

		Properties props = new Properties();

		try {
			// The table of contents is read from the language folder named by nw.sLang. If it is
			// missing, the stream is null, Properties.load throws a NullPointerException and the
			// catch below leaves the tab pane empty.
			props.load( ClassLoader.getSystemResourceAsStream("com/ibm/nsi/nlspath/resources/WelcomeScreen/" + nw.sLang + "/WelcomeTOC.properties") ) ;

			// TABBED_PANEL_ORDER is a comma list of tags; for "A,B" the keys A_TITLE, A_FILE,
			// B_TITLE and B_FILE give two tabs in that order. A missing key also ends in the
			// catch.
			StringTokenizer st = new StringTokenizer(props.getProperty("TABBED_PANEL_ORDER"), ",");
			AccessibleJScrollPane tabPanel = null;

			while (st.hasMoreTokens()) {
				String tabTag = st.nextToken();

				tabTitle = props.getProperty(tabTag + "_TITLE");
				tabFilename = props.getProperty(tabTag + "_FILE");

                // The file name is resolved against the same language folder as the table of
                // contents.
                tabPanel = buildIndividualTabScreen(tabFilename);

                jtp.add(tabTitle, tabPanel);
			}

		} catch (Exception e) {
			// Any failure stops the loop; tabs added before it stay, and the tab pane is still
			// added below.
			System.err.println("WelcomeWindow.buildScreen: " + e);
		}

        this.add(jtp, BorderLayout.CENTER);
		// Focus goes to Next, so pressing Enter on this page normally goes forward.
		this.mainApplication.setFocusOnOutsideWindowButton(this.mainApplication.getNextButtonsValue());
	}

  /**
   * Build the scroll pane showing one welcome page.
   *
   * @return A scroll pane holding the welcome page.
   */
	private AccessibleJScrollPane buildIndividualTabScreen(String filename) {
		// getSystemResource returns null when the file is absent, and setPage then fails inside
		// the try below.
		java.net.URL resourceURL = ClassLoader.getSystemResource("com/ibm/nsi/nlspath/resources/WelcomeScreen/" + nw.sLang + "/" + filename);
		JTextPane validationTextPane = new JTextPane();

		validationTextPane.setFont(NLSPathWindow.defaultFont);
		validationTextPane.setForeground(NLSPathWindow.defaultTextColor);
		validationTextPane.setEditable(false);

		// Disable the pane and show its text in white.
		validationTextPane.setEnabled(false);
		validationTextPane.setDisabledTextColor(Color.white);

		try {
			// A load failure is only printed; the tab still gets its scroll pane with an empty
			// text pane.
			validationTextPane.setPage(resourceURL);
		} catch(Exception e) {
			System.err.println("WelcomeWindow.buildIndividualTabScreen: " + e);
		}

        AccessibleJScrollPane jsp = new AccessibleJScrollPane(this.mainApplication);
		jsp.setBorder(new SGEtchedBorder());
		// The text pane goes into the viewport so long pages scroll inside the tab rather than
		// growing it.
		jsp.getViewport().add(validationTextPane);
		jsp.setViewportBorder(null);
		// Background comes from the main application, while the tabs themselves use the owning
		// window's static background.
		jsp.setBackground(this.mainApplication.getYourComponentHereBackground());

		return jsp;
	}
}
