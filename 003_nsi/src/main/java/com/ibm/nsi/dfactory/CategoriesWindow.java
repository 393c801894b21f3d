package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A card in the category step: one radio button per category, plus "current system" and search
 * options. Next resolves the choice to a comma-separated package list and hands it to
 * PackagesWindow.
 */
class CategoriesWindow extends DisketteFactoryWindowCard {

	private DisketteFactoryWindow dfw = null;
	private OutsideWindowInterface outsideWindow = null;
	private ButtonGroup group = null;

	final static String SEARCH = "Search";

	private Thread listOfDiskettesThread = null;

	private String listOfDetectedDevices = "";

	CategoriesWindow(DisketteFactoryWindow dfw, OutsideWindowInterface outsideWindow) {

		if (0 > 10) System.err.println("At start of CategoriesWindow");

		this.dfw = dfw;
		this.outsideWindow = outsideWindow;

		setLayout(new BorderLayout());
		setBackground(this.dfw.yourComponentHereBackground);

		//this is our main panel.  We will put all our stuff into it.
		mainPanel = new JPanel();
		// This must run before fillInMainPanel, which reads dfw.dfh2 property and string tables.
		PackagesWindow.assignProperiesFilesToFinalVariables(this.dfw.dfh2, this.dfw.usingInternet, this.dfw.validCDFilesFound);
		fillInMainPanel();
		add(mainPanel, BorderLayout.CENTER);

		// Lastly,  launch the Thread that reads the properties file and gets the
		// details for ALL the diskette packages:
		dfw.listOfAllDiskettes = new ListOfAllDiskettes(dfw, outsideWindow);
		// The diskette list loads on its own thread so the card shows without waiting. Anything
		// reading dfw.listOfAllDiskettes may find it still loading.
		listOfDiskettesThread = new Thread(dfw.listOfAllDiskettes);
		listOfDiskettesThread.start();

		if (0 > 10) System.err.println("At end   of CategoriesWindow");

	}

	private void fillInMainPanel() {
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setBackground(dfw.yourComponentHereBackground);

		JPanel panelWithOnlyVertAgrmnt = new JPanel();
		panelWithOnlyVertAgrmnt.setLayout(new BoxLayout(panelWithOnlyVertAgrmnt, BoxLayout.Y_AXIS));
		panelWithOnlyVertAgrmnt.setBackground(dfw.yourComponentHereBackground);
		JPanel panelWithOnlyVertAgrmnt1 = new JPanel();
		panelWithOnlyVertAgrmnt1.setLayout(new BoxLayout(panelWithOnlyVertAgrmnt1, BoxLayout.Y_AXIS));
		panelWithOnlyVertAgrmnt1.setBackground(dfw.yourComponentHereBackground);

		JLabel label;

		label = new JLabel(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_DF_CAT_PROMPT"));
		label.setFont(dfw.fontForTitlesInTheInsideWindow);
		label.setBackground(dfw.yourComponentHereBackground);
		label.setForeground(dfw.colorForTitlesInTheInsideWindow);

		panelWithOnlyVertAgrmnt.add(Box.createVerticalStrut(dfw.topIndentAmountForTheInsideWindow));
		panelWithOnlyVertAgrmnt.add(LayoutTools.shoveToTheFarLeft(label, dfw.yourComponentHereBackground));

		panelWithOnlyVertAgrmnt.add(Box.createVerticalStrut(dfw.verticalSpaceBetweenTopTitleAndWhatsBelow));

		/*This is for our Radiobuttons, combo box and button   */
		group = new ButtonGroup();
		JRadioButton allLanguagesRB = null;
		boolean selectedDefaultNotYet = true;

		//If we are running from the Installed to PC Version, we get a
		//Current System

		if (dfw.cdWeAreRunningFrom == 1) {

			allLanguagesRB = new JRadioButton(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_DF_CAT_CURRENT_SYS"), selectedDefaultNotYet);

			allLanguagesRB.setFont(dfw.yourComponentHereDefaultFont);
			allLanguagesRB.setBackground(dfw.yourComponentHereBackground);
			allLanguagesRB.setForeground(dfw.yourComponentHereDefaultTextColor);
			allLanguagesRB.setActionCommand("MRI_DF_CAT_CURRENT_SYS");
			allLanguagesRB.setToolTipText(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_HOVERH_CURRENT_SYS"));
			group.add(allLanguagesRB);
			panelWithOnlyVertAgrmnt1.add(allLanguagesRB);
			selectedDefaultNotYet = false;

			//Get a list of all the devices that are present in this system
			try {
				HardwareInformation HI = new HardwareInformation();
				Vector devices = new Vector();

				String key;
				String systemKeyword;
				systemKeyword = HI.getSystemKeyword();

				//First, let's add all the network keywords
				Enumeration networkSystems = HI.getAllNetworkDeviceKeywords().elements();
				while (networkSystems.hasMoreElements()) {
					devices.addElement(networkSystems.nextElement());
				}

				//Next, the controllers:
				Enumeration controllerSystems = HI.getAllDiskControllerDeviceKeywords().elements();
				while (controllerSystems.hasMoreElements()) {
					devices.addElement(controllerSystems.nextElement());
				}

				//Next, the service processors
				Enumeration securitySystems = HI.getAllServiceProcessorDeviceKeywords().elements();
				while (securitySystems.hasMoreElements()) {
					devices.addElement(securitySystems.nextElement());
				}

				//Next, the video card
				devices.addElement(HI.getVideoDeviceKeyword());

				// This seeds the list with the system's own packages and a trailing comma. If the
				// "_Packages" entry is missing, trim throws, the catch below swallows it, and the
				// list stays empty. The "current system" button stays offered anyway.
				listOfDetectedDevices = dfw.dfh2.categoryInformationStrings.getProperty(systemKeyword + "_Packages").trim() + ",";

				Enumeration elems = devices.elements();
				while (elems.hasMoreElements()) {
					key = (String) elems.nextElement();
					if (key != null) {
						//First, try to get by adding the system keyword to the thing:
						String packagesOnThisHardwareDevice = dfw.dfh2.categoryInformationStrings.getProperty(key + "_" + systemKeyword + "_Packages");

						//If that didn't work, use the device keyword alone:
						if (packagesOnThisHardwareDevice == null) packagesOnThisHardwareDevice = dfw.dfh2.categoryInformationStrings.getProperty(key + "_Packages");

						// Devices with no entry add nothing. Null keys are skipped above, so a
						// missing video keyword is harmless.
						if (packagesOnThisHardwareDevice != null) {
							listOfDetectedDevices = listOfDetectedDevices + packagesOnThisHardwareDevice.trim() + ",";
						}
					}
				}
				// This drops the single trailing comma. For example, "A,B," becomes "A,B".
				// Duplicates are kept here and removed only when Next is pressed.
				if (listOfDetectedDevices.length() > 0)
					listOfDetectedDevices = listOfDetectedDevices.substring(0, listOfDetectedDevices.length() - 1);
			} catch (Exception e) {} //Do nothing
		}

		// A missing "Categories" property makes the tokenizer throw, so construction fails. Each
		// token needs matching "MRI_DF_CAT_<token>" and "MRI_HOVERH_<token>" strings.
		StringTokenizer languagesTokenizer = new StringTokenizer(dfw.dfh2.categoryInformationStrings.getProperty("Categories"), ",");

		//One radio button for each category keyword

		String allLanguagesKeyword;
		String translatedKeyword;
		while (languagesTokenizer.hasMoreTokens()) {

			allLanguagesKeyword = languagesTokenizer.nextToken().trim();

			translatedKeyword = dfw.dfh2.categoriesWindowStringsLS.getString("MRI_DF_CAT_" + allLanguagesKeyword);

			// Only the first button created is preselected. That is "current system" when present,
			// otherwise the first category. If neither exists, Search becomes the default.
			allLanguagesRB = new JRadioButton(translatedKeyword, selectedDefaultNotYet);

			allLanguagesRB.setFont(dfw.yourComponentHereDefaultFont);
			allLanguagesRB.setBackground(dfw.yourComponentHereBackground);
			allLanguagesRB.setForeground(dfw.yourComponentHereDefaultTextColor);
			allLanguagesRB.setActionCommand(allLanguagesKeyword);
			allLanguagesRB.setToolTipText(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_HOVERH_" + allLanguagesKeyword));
			group.add(allLanguagesRB);
			panelWithOnlyVertAgrmnt1.add(allLanguagesRB);

			selectedDefaultNotYet = false;
		}

		//An invisible button, used as a spacer.
		allLanguagesRB = new JRadioButton(" ", false);
		allLanguagesRB.setFont(dfw.yourComponentHereDefaultFont);
		allLanguagesRB.setBackground(dfw.yourComponentHereBackground);
		allLanguagesRB.setForeground(dfw.yourComponentHereDefaultTextColor);
		allLanguagesRB.setVisible(false);
		panelWithOnlyVertAgrmnt1.add(allLanguagesRB);

		allLanguagesRB = new JRadioButton(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_DF_CAT_SEARCH"), selectedDefaultNotYet);
		allLanguagesRB.setFont(dfw.yourComponentHereDefaultFont);
		allLanguagesRB.setBackground(dfw.yourComponentHereBackground);
		allLanguagesRB.setForeground(dfw.yourComponentHereDefaultTextColor);
		allLanguagesRB.setActionCommand(SEARCH);
		allLanguagesRB.setToolTipText(dfw.dfh2.categoriesWindowStringsLS.getString("MRI_HOVERH_SEARCH"));
		group.add(allLanguagesRB);
		panelWithOnlyVertAgrmnt1.add(allLanguagesRB);

		// Only the button column scrolls. The title above stays fixed.
		AccessibleJScrollPane areaThatCanScroll = new AccessibleJScrollPane(panelWithOnlyVertAgrmnt1, outsideWindow);
		areaThatCanScroll.setBorder(null);

		panelWithOnlyVertAgrmnt.add(areaThatCanScroll);

		mainPanel.add(Box.createHorizontalStrut(dfw.leftSideIndentAmountForTheInsideWindow));
		mainPanel.add(panelWithOnlyVertAgrmnt);

	} // end of "private void fillInMainPanel()".

	/**
	 * Every visible button is in the group and one always starts selected, so getSelection does
	 * not return null here.
	 */
	String getCategorySelected() {
		return (group.getSelection().getActionCommand());
	}

	//this method is a requirement
	public void backButtonClicked(ActionEvent evt) {

		if (0 > 20) System.err.println("At start of CategoriesWindow.backButtonClicked");

		// A non-null whereToGoBackTo is redisplayed directly. Otherwise the CD/internet state is
		// reset and control returns to the main window. If the switch fails, the outside window is
		// torn down.
		if (dfw.whereToGoBackTo != null) {
			try {
				outsideWindow.setYourComponentHere((Component) dfw.whereToGoBackTo);
			} catch (Exception e) {
				System.err.println("For some reason, I couldn't switch to the component before the Categories Window!");
				outsideWindow.destroy();
			}
		} else {

			// If you are here, then the component before wasn't a window we really
			// show:

			//Go back to the main window, but first reset everything:
			dfw.chooseCDDriveLetterWindow = null;
			// Clearing these flags forces the CD or internet source to be chosen again before this
			// card is rebuilt.
			dfw.validCDFilesFound = false;
			dfw.usingInternet = false;

			//...and get rid of any and all Threads:
			dfw.listOfAllDiskettes = null;

			//...and get rid of this also:
			dfw.categoriesWindow = null;
			// dfw.categoriesWindow is cleared first, so the next visit builds a fresh card and
			// reruns hardware detection.
			dfw.showWindow(90210);
		}

		if (0 > 20) System.err.println("At end   of CategoriesWindow.backButtonClicked");

	}

	//this method is a requirement
	public void nextButtonClicked(ActionEvent evt) {

		if (0 > 20) System.err.println("At start of CategoriesWindow.nextButtonClicked");

		//Take a look at what they selected:
		String whatTheySelected = group.getSelection().getActionCommand();

		//If they selected "manual search", we jump to the manual search window:
		if (whatTheySelected.equals(SEARCH)) {
			// SEARCH skips package lookup entirely, and no wait cursor is set.
			dfw.showWindow(358);
		} else { //If a category was selected,

			//If a category was selected, then change the cursor on the outmost
			//component, since we are working on something now:
			dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// This will be the list of packages in that category:
			String listOfPackagesInThisCategory = null;

			//Get the keyword for this category
			if (whatTheySelected.equals("MRI_DF_CAT_CURRENT_SYS")) {
				//Remove duplicate entries from the list of detected packages:
				listOfPackagesInThisCategory = StringTools.UniqueWordsInString(listOfDetectedDevices, ",");
			} else { //if the user selected one of the normal categories:
				// An unknown category yields null, and that null is passed as is to
				// PackagesWindow.
				listOfPackagesInThisCategory = dfw.dfh2.categoryInformationStrings.getProperty(whatTheySelected + "_Packages");
			}

			//Display the package selection window, using all the previous variables:
			PackagesWindow packagesWindow =
				new PackagesWindow(outsideWindow,
					true, // This is "cameFromCategoryWindow"
					dfw.runningFromInstalledToPCVersion,
					dfw.cdWeAreRunningFrom,
					listOfPackagesInThisCategory,
					dfw,
					dfw.whereToGoBackTo, //This is "whereInVectorToGoBackTo"
					dfw.validCDFilesFound,
					dfw.cdDriveLetter,
					dfw.updateZIPFileName,
					dfw.usingInternet,
					dfw.locationOfTemp,
					dfw.finalFTPHost,
					dfw.finalFTPHostUserID,
					dfw.finalFTPHostPW,
					dfw.finalFTPSub,
					dfw.FTPHostSlash,
					dfw.sgLocale,
					dfw.getTopicHeaderString(),
					dfw.dfh1, dfw.dfh2);

			// A failure to swap in the packages window tears down the whole outside window rather
			// than staying on this card.
			try {
				outsideWindow.setYourComponentHere(packagesWindow);
			} catch (Exception e) {
				System.err.println("Error: Couldn't load package window into the 'inside window'!  " + e);
				outsideWindow.destroy();
			}
		}

		if (0 > 20) System.err.println("At end   of CategoriesWindow.nextButtonClicked");

	}

	//this method is a requirement
	public void exitButtonClicked(ActionEvent evt) {

		if (0 > 20) System.err.println("At start of CategoriesWindow.exitButtonClicked");

		dfw.destroy();

		if (0 > 20) System.err.println("At end   of CategoriesWindow.exitButtonClicked");

	}

	//this method is a requirement
	public void helpButtonClicked(ActionEvent evt) {

		//The categories help is only shown when not running from the CD
		//and not from the version installed to the PC
		if (dfw.cdWeAreRunningFrom != 2 && !dfw.runningFromInstalledToPCVersion) {
			SGHelp.DisplayHelpContext(2002);
		} else {
			SGHelp.DisplayHelpContext(6);
		}
	}

	/**
	 * Back leads to the window before (NSI CD) or to the choice of the source (backButtonClicked).
	 */
	public void setButtonsVisibility() {

		// The "Back" button leads back to the choice of the source.
		outsideWindow.setButtonVisible(dfw.backButtonValue, true);

		// ...however,  I do need the "Next" Button
		outsideWindow.setButtonVisible(dfw.nextButtonValue, true);

		// ...and the Exit button,
		outsideWindow.setButtonVisible(dfw.exitButtonValue, true);

		// ...and of course, the Help button:
		outsideWindow.setButtonVisible(dfw.helpButtonValue, true);

	}

	//This is a requirement
	public String getTopicHeaderString() {
		return (dfw.dfh2.categoriesWindowStringsLS.getString("MRI_DF_SEL_CAT_TITLE"));
	}

} // End of class "CategoriesWindow".
