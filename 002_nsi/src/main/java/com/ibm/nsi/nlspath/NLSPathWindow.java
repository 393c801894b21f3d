/*
 * Holds the NLSPath cards inside the application's inside window and flips between them with a
 * CardLayout keyed by the decimal string of integer card constants. Both constructors copy fonts,
 * colors, indents and button values from the OutsideWindowInterface into fields and public
 * statics, then load the two resource bundles for the default locale before choosing a starting
 * card. showWindow builds a card on first use, adds it under its key, sets the topic header and
 * records it as currentCard. The button handlers and visibility updates then go to that card
 * through NLSPathWindowCard.
 */
package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.StartupStatus;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.dispatcher.Dispatcher;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindow;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.persist.PersistentStorageInterface;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*
*
* Name:			NLSPathWindow.java
*
* Description: The window that holds the NLSPath cards. 
*
*/
public class NLSPathWindow extends InsideWindowBaseClass
{
	OutsideWindowInterface 	mainApplication = null;
	SGLocale 				sgl = new SGLocale();
	Locale					loc = null;

	JPanel					dispW = null;
	OutsideWindow			ow = null;
	StartupStatus 			startupStatus = null;
	/**
	 * The path is fixed once, at class load, from the RAM drive letter. A file at this path marks
	 * a keyboard change made before a restart; the second constructor reads it and then deletes
	 * it.
	 */
	final static String 	keybChangeCookie = OSTools.getRamDriveLetter()+File.separator+"nlscookie";
	/**
	 * Static, so every instance shares it, and in this code it is only ever set to true, never
	 * reset.
	 */
	static public boolean 	keyboardChangeOnStartup = false;
	
	RegionWindow			regionWindow = null;
	LicenseWindow			licenseWindow = null;
	WelcomeWindow			welcomeWindow = null;
	UnknownWindow			unknownWindow = null;
	NOSelection 			nosSelectionWindow = null;
	
	/**
	 * These are card identifiers, and each one's decimal string is also its CardLayout name, so
	 * REGIONWINDOW is added and shown as "100". Only 100 through 400 and 800 have a case in
	 * showWindow; any other value reaches its default branch.
	 */
	static final int 		REGIONWINDOW = 100;
	static final int	 	LICENSEWINDOW = 200;
	static final int 		WELCOMEWINDOW = 300;
	static final int 		UNKNOWNWINDOW = 400;
	static final int 		HARDWAREWINDOW = 500;
	static final int 		MAINMENUWINDOW = 600;
	static final int 		NOSELECTIONWINDOW = 800;
	static final int 		ECRWINDOW = 700;
	
	/**
	 * calledComponentAboutToTransferControl answers this notice value by showing the
	 * NOSELECTIONWINDOW card.
	 */
	public static final int FLIP_TO_MAIN_MENU = 2020;

	private CardLayout cardLayout = null;
	
	/**
	 * Every button click and setButtonsVisibility call goes to this card; it stays null until a
	 * case in showWindow has run.
	 */
	NLSPathWindowCard currentCard = null;

	int debug = 0;

	int backButtonValue = 0;
	int nextButtonValue = 0;
	int exitButtonValue = 0;
	int helpButtonValue = 0;

	int leftIndent = 0;
	int topIndent = 0;

	Component outmostComponent = null;

	String country = "";

	String sLang = null;

	static Color fontColor = Color.black;
	
	boolean hwKnown = false;
	boolean languageSet = false;
	boolean keyboardSet = false;
	boolean countrySet = false;

	int countrySel = 1;
	int keybSel = 1;
	boolean bSystemSupport=true;

	/**
	 * These are public statics, so each construction overwrites the values that any reader of them
	 * sees.
	 */
	public static Font defaultFont = null;
	public static Font titleFont = null;
	public static Color titleColor = null;
	public static Color defaultTextColor = null;
	public static Color backgroundColor = null;

	/**
	 * Each constructor reloads these for the default locale current at that moment.
	 */
	public static ResourceBundle NLSPathStrings = null;
	public static ResourceBundle CommonStrings = null;

	public NLSPathWindow(OutsideWindowInterface myMainApplication)
	{
		System.err.println("Inside NLSPathWindow... base constructor start");
		
		mainApplication = myMainApplication;
		// The values are copied once here; if mainApplication later returns different ones, this
		// object does not pick them up.
		debug = mainApplication.getDebug();
		country = mainApplication.getCountry();

		this.outmostComponent = mainApplication.getOutMostWindowsComponent();

		backButtonValue = mainApplication.getBackButtonsValue();
		nextButtonValue = mainApplication.getNextButtonsValue();
		exitButtonValue = mainApplication.getExitButtonsValue();
		helpButtonValue = mainApplication.getHelpButtonsValue();

		// object settings
		defaultFont = mainApplication.getYourComponentHereDefaultFont();
		defaultTextColor = mainApplication.getYourComponentHereDefaultTextColor();

		backgroundColor = mainApplication.getYourComponentHereBackground();

		titleFont = mainApplication.getFontForTitlesInTheInsideWindow();
		titleColor = mainApplication.getColorForTitlesInTheInsideWindow();

		leftIndent = mainApplication.getLeftSideIndentAmountForTheInsideWindow();
		topIndent = mainApplication.getTopIndentAmountForTheInsideWindow();
		
		// NLS
		loc = java.util.Locale.getDefault();
		sLang = loc.getLanguage();
		
		// put the cards into a CardLayout and select the first one
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		
		setBackground(java.awt.Color.red);
			
		// NLS
		NLSPathStrings = ResourceBundle.getBundle("com/ibm/nsi/nlspath/resources/LocaleSpecific/NLSPath",loc);
		CommonStrings = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", loc);

		// Built before showWindow runs, so the null check there reuses this instance rather than
		// creating a second welcome card.
		welcomeWindow = new WelcomeWindow(this, mainApplication);
		mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_WELCOME_TITLE"));
		showWindow(WELCOMEWINDOW);
	}

	/**
	 * Unlike the one-argument form, this constructor picks its starting card from startup state
	 * and may show none at all. ss and myow are used without null checks, so both must be
	 * non-null.
	 */
	public NLSPathWindow(OutsideWindowInterface myMainApplication, StartupStatus ss, JPanel mydispw, OutsideWindow myow)
	{
		mainApplication = myMainApplication;
		debug = mainApplication.getDebug();
		country = mainApplication.getCountry();
		this.outmostComponent = mainApplication.getOutMostWindowsComponent();

		startupStatus = ss;

		backButtonValue = mainApplication.getBackButtonsValue();
		nextButtonValue = mainApplication.getNextButtonsValue();
		exitButtonValue = mainApplication.getExitButtonsValue();
		helpButtonValue = mainApplication.getHelpButtonsValue();

		// object settings
		defaultFont = mainApplication.getYourComponentHereDefaultFont();
		defaultTextColor = mainApplication.getYourComponentHereDefaultTextColor();

		backgroundColor = mainApplication.getYourComponentHereBackground();

		titleFont = mainApplication.getFontForTitlesInTheInsideWindow();
		titleColor = mainApplication.getColorForTitlesInTheInsideWindow();

		leftIndent = mainApplication.getLeftSideIndentAmountForTheInsideWindow();
		topIndent = mainApplication.getTopIndentAmountForTheInsideWindow();

		dispW = mydispw;
		ow = myow;
		
		// put the cards into a CardLayout
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		setBackground(java.awt.Color.red);

		hwKnown = startupStatus.getSystemKeywordDetectionStatus();
		bSystemSupport = startupStatus.getSystemSupported();
		
		if(handleCriticalErrors())
		{
			Dispatcher.setAllOKToShowMainWindow(false);
		}

		// a cookie file on the RAM drive means the keyboard was changed before this restart
		File cookie = new File(keybChangeCookie);
		if(cookie.exists())
		{
			// The cookie is read before the default locale is fetched below, so loc reflects any
			// change that reading makes. Deleting the file makes the keyboard-change path run only
			// once per cookie.
			sgl.getNLSFromFile(keybChangeCookie);
			cookie.delete();
			keyboardChangeOnStartup=true;
		}
		loc = Locale.getDefault();
		sLang = loc.getLanguage();
		NLSPathStrings = ResourceBundle.getBundle("com/ibm/nsi/nlspath/resources/LocaleSpecific/NLSPath",loc);
		CommonStrings = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", loc);

		// Express mode is checked only when hardware was detected, the system is supported and
		// persistent storage is available. When it is in progress, all three settings count as
		// already chosen.
		if(hwKnown && bSystemSupport && startupStatus.getPersistentStorageStatus())
		{
			if(new PersistentStorageInterface().IsExpressInProgress())
			{
				showWindow(NOSELECTIONWINDOW);
				languageSet=true;
				keyboardSet=true;
				countrySet=true;
			}
		}

		// This check runs after the express check, so when both conditions hold the license card
		// is the one left showing.
		if(keyboardChangeOnStartup)
		{
			showWindow(LICENSEWINDOW);
			languageSet=true;
			keyboardSet=true;
			countrySet=true;
		}
		
		ow.updateOutsideWindowForNewLocale(java.util.Locale.getDefault());
	}

	/**
	* Clears all the cards so they can be rebuilt for a new locale.
	*
	*/
	public void initializeForNewLocale()
	{
		// This only detaches the components. The card fields keep their objects, so the next
		// showWindow re-adds the existing card instead of constructing a new one.
		removeAll();
	}
		
	public void showWindow(int windowCard)
	{
		// Delegates with an empty status message.
		showWindow(windowCard,"");
	}

	/**
	* Finds the correct next panel, puts up a wait cursor, then loads the new panel.
	 *
	*/
	public void showWindow(int windowCard, String startupStatusMessage)
	{
		outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// Each case builds its card on first use, re-adds it under its key and sets the header
		// from NLSPathStrings. Adding a component that is already in this container moves it
		// rather than duplicating it.
		switch (windowCard)
		{
			case REGIONWINDOW:
				if (regionWindow == null)
					regionWindow = new RegionWindow(this, mainApplication);
					
				addWindowToCardLayout(regionWindow, REGIONWINDOW);
				mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_REGION_TITLE"));
				currentCard = regionWindow;
				break;
				
			case LICENSEWINDOW:
				if (licenseWindow == null)
					licenseWindow = new LicenseWindow(this, mainApplication);
					
				addWindowToCardLayout(licenseWindow, LICENSEWINDOW);
				mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_LICENSE_TITLE"));
				currentCard = licenseWindow;
				break;
				
			case WELCOMEWINDOW:
				if (welcomeWindow == null)
					welcomeWindow = new WelcomeWindow(this, mainApplication);
				
				addWindowToCardLayout(welcomeWindow, WELCOMEWINDOW);
				mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_WELCOME_TITLE"));
				currentCard = welcomeWindow;
				break;
				
			case UNKNOWNWINDOW:
				if (unknownWindow == null)
					unknownWindow = new UnknownWindow(this, mainApplication);
				
				addWindowToCardLayout(unknownWindow, UNKNOWNWINDOW);
				mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_TITLE"));
				currentCard = unknownWindow;
				break;

			case NOSELECTIONWINDOW:
				if (nosSelectionWindow == null)
					nosSelectionWindow = new NOSelection(this, mainApplication);

				addWindowToCardLayout(nosSelectionWindow, NOSELECTIONWINDOW);
				mainApplication.setTopicHeaderString(NLSPathStrings.getString("MRI_NLSPATH_NOS_SELECTION_TITLE"));
				currentCard = nosSelectionWindow;
				break;
				
			default:
				JOptionPane.showMessageDialog(outmostComponent, "Invalid NLSPath Card Name", "Invalid NLSPath Card name: " + windowCard, JOptionPane.ERROR_MESSAGE);
				System.err.println("There was an invalid NLSPath card name: '"+ windowCard + "'");
				break;
		}

		currentCard.setButtonsVisibility();

		// The key must match the string used in addWindowToCardLayout; for example, WELCOMEWINDOW
		// is shown as "300".
		cardLayout.show(this, new Integer(windowCard).toString());

		outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// returns the title of the card currently shown
	public String getTopicHeaderString()
	{
		String header = null;

		// Matches currentCard by identity against the built cards. regionWindow has no branch
		// here, so for that card, or before any card is shown, the result is null.
		if (currentCard == licenseWindow)
			header = NLSPathStrings.getString("MRI_NLSPATH_LICENSE_TITLE");
		else if (currentCard == welcomeWindow)
			header = NLSPathStrings.getString("MRI_NLSPATH_WELCOME_TITLE");
		else if (currentCard == unknownWindow)
			header = NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_TITLE");
		else if (currentCard == nosSelectionWindow)
			header = NLSPathStrings.getString("MRI_NLSPATH_NOS_SELECTION_TITLE");

		return header;
	}
	
	/** Adds a card to the card layout under the given card number. */
	public void addWindowToCardLayout(Component myComponent, int windowName)
	{
		add(myComponent,new Integer(windowName).toString());
	}

	boolean handleCriticalErrors()
	{
		boolean errorExists = false;
		return errorExists;
	}

	public boolean askUserIfWantsKeyboardLoaded()
	{
		KDialog keyboardDialog = new KDialog(this, NLSPathStrings.getString("MRI_NLSPATH_KEYBOARD_POPUP_TITLE"), NLSPathStrings.getString("MRI_NLSPATH_KEYBOARD_POPUP"), true,
							CommonStrings.getString("MRI_DIALOG_BOX_OK"), CommonStrings.getString("MRI_DIALOG_BOX_CANCEL"),
						 mainApplication.getYourComponentHereScrollBarSpeed(),
							mainApplication.getYourComponentHereBackground(),
							mainApplication.getYourComponentHereDefaultFont(),
							mainApplication.getYourComponentHereDefaultFont());

		keyboardDialog.show();
		// Returns true only when the dialog reports button 1; any other value returns false.
		if(keyboardDialog.getButtonClicked()==1)
			return true;
		else
			return false;
	}

	public void restartServerGuideToLoadKeyboard()
	{
		String cdd=OSTools.getCdDriveLetter();
		// Windows is detected by that substring in os.name. With a drive letter of, say, D:, the
		// command becomes command.com /c D:\sguide\bin\dispatch.exe, while every other OS runs
		// sguide/bin/run.sh from the same drive.
		if(System.getProperty("os.name").indexOf("Windows")!=-1)
		{
			String sgbat="";

			sgbat=cdd + "\\sguide\\bin\\dispatch.exe";
			OSTools.shutdownJavaAndRunAnExecutable("command.com /c "+sgbat,"");
		}
		else  // LINUX
		{
			OSTools.shutdownJavaAndRunAnExecutable(cdd+"/sguide/bin/run.sh","");
		}
	}

	//////////////////////
	// buttons
	/**
	 * Back button processing. Calls the current card to handle the back click.
	 */
	public void backButtonClicked(ActionEvent ae)
	{
		// A card must have been shown first, because currentCard is not null-checked here or in
		// the other three handlers.
		currentCard.backButtonClicked(ae);
	}
	
	/**
	 * Next button processing. Calls the current card to handle the next click.
	 */
	public void nextButtonClicked(ActionEvent ae)
	{
		currentCard.nextButtonClicked(ae);
	}
	
	/**
	 * Exit button processing. Calls the current card to handle the exit click.
	 */
	public void exitButtonClicked(ActionEvent ae)
	{
		currentCard.exitButtonClicked(ae);
	}

	/**
	 * Help button processing. Calls the current card to handle the help click.
	 */
	public void helpButtonClicked(ActionEvent ae)
	{
		currentCard.helpButtonClicked(ae);
	}

	public void calledComponentAboutToTransferControl(int newScreenActionNotice, Object transferDataObject)
	{
		// Any other notice value is ignored.
		if(newScreenActionNotice==FLIP_TO_MAIN_MENU)
		{
			showWindow(NOSELECTIONWINDOW);
		}
	}

	/**
	* Tells the current card to set the button visibilities for the desired state.
	* This is done each time the card is put back in place.
	*/
	public void setThingsForBeingPutBackInInsideWindow()
	{
		// The null check covers being put back in place before any card has been shown.
		if (currentCard != null)
			currentCard.setButtonsVisibility();
	}
}
