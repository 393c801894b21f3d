/*
 * Hosts a CardLayout of wizard pages (cards) for choosing packages or diskettes and the steps that
 * follow, and forwards the outer window's back, next, exit and help buttons to whichever card is
 * current. All four constructors funnel into initialize, which stores the settings, picks an unzip
 * destination, loads localized bundles and information tables into dfh1 and dfh2 when running
 * standalone or as an OS from the CD, caches styling from the outer window, and shows the first
 * card. The static loaders write into the DFHelper objects they are given, so callers outside this
 * class can fill the same holders: one loads interface bundles and sets up help, one reads
 * information tables into the _I or _CD slots, and one promotes a slot group into the fields in
 * use. Cards change only through showWindow, which sets currentCard, and destroy runs a one-time
 * cleanup before closing the outer window.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.DFHelper1;
import com.ibm.nsi.common.misc.DFHelper2;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.InsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.LoadImageIcon;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;
import com.ibm.nsi.sghelp.SGHelpAccess;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Every button handler and getTopicHeaderString dereferences currentCard, so none of them may run
 * before initialize has shown its first card.
 */
public class PackagesWindow
extends InsideWindowBaseClass
{
	private OutsideWindowInterface 	outsideWindow	= null;
	private CardLayout				cardLayout		= null;
	/**
	 * Set only by showWindow; null until initialize shows the first card.
	 */
	private DisketteFactoryWindowCard currentCard	= null;
	
	/**
	 * Stored as passed; the NSI-CD constructor passes null for the second one and the standalone
	 * constructor passes null for both.
	 */
	InsideWindowInterface			componentToGoBackTo					= null;
	InsideWindowInterface			componentToGoBackToLeavingDFCompletely = null;
	/**
	 * Only packagesWindow2 and diskettesWindow are created in this file; the other card fields
	 * start null and showWindow uses whatever each holds at the moment its number is requested.
	 */
	PackagesWindow2					packagesWindow2						= null;
	DiskettesWindow					diskettesWindow						= null;
	InsertDisketteWindow			insertDisketteWindow				= null;
	DownloadDisketteImageWindow		downloadDisketteImageWindow			= null;
	RunLoadDSKFWindow				runLoadDSKFWindow					= null;
	OKToExplodeFileWindow			oKToExplodeFileWindow				= null;
	RunExplodingWindow				runExplodingWindow					= null;
	ChooseDestinationWindow			chooseDestinationWindow				= null;
	RunUnzipWindow					runUnzipWindow						= null;
	DFHelper1						dfh1								= null;
	DFHelper2						dfh2								= null;

	/**
	 * runningAsPartOfANOSFromNSICD is true only through the NSI-CD constructor, and like NA2_CD it
	 * sends initialize down the bundle-loading branch.
	 */
	boolean runningAsPartOfANOSFromNSICD		= false;
	boolean runningDisketteFactory				= false;
	boolean runningFromInstalledToPCVersion		= false;
	/**
	 * Holds one of the NONE_CD, NSI_CD, NA1_CD or NA2_CD values; initialize tests it against
	 * NA2_CD to choose locale and loading, and the static loader tests NA1_CD, NA2_CD and NSI_CD
	 * to choose help files.
	 */
	int		cdWeAreRunningFrom					= 0;
	public static final int NONE_CD = 0;
	public static final int NSI_CD  = 1;
	public static final int NA1_CD  = 2;
	public static final int NA2_CD  = 3; // standalone version
	/**
	 * Static, so the last instance constructed with NA2_CD sets it for every instance; initialize
	 * writes STANDALONE_JA_VERSION when the default locale's language is Japanese and
	 * STANDALONE_EMEA_VERSION otherwise, and other CD values leave it untouched.
	 */
	public static       int thisStandaloneVersionDefaultLocale = -1; // -1 means not initialized
	public static final int STANDALONE_JA_VERSION = 10; 
	public static final int STANDALONE_EMEA_VERSION = 11; 
	public static final String NA1_LABEL="DFNA1"; //NA1_CD and "DFNA1" should always have a 1:1 mapping
	public static final String NA2_LABEL="DFNA2"; //NA2_CD and "DFNA2" should always have a 1:1 mapping

		String	locationOfTemp									= "";
		/**
		 * Declared volatile, so a write made on one thread is visible to reads on any other thread
		 * without further locking.
		 */
		volatile boolean			usingInternet				= true;

		boolean validCDFilesFound			= false;
		String	cdDriveLetter					= "";
		String	updateZIPFileName				= "";

		String	finalFTPHost					= "";	//optional final destination of downloaded items
		String	finalFTPHostUserID				= "";	//optional final destination of downloaded items
		String	finalFTPHostPW					= "";	//optional final destination of downloaded items
		String	finalFTPSub						= "";	//optional final destination of downloaded items
		String	FTPHostSlash					= "/";  //optional final destination of downloaded items
	Vector	disketteCheckBoxes				= null;
	/**
	 * Loaded in initialize, each from a 256-Color resource path given first and a 16-Color path
	 * given second; any not yet loaded when FileNotFoundException is thrown stays null.
	 */
	ImageIcon		default_CD						= null;
	ImageIcon		checked_CD						= null;
	ImageIcon		default_WWW						= null;
	ImageIcon		checked_WWW						= null;
	String			topicHeader						= null;

	boolean killAfterStartingEXE = false;

	/**
	 * Card numbers: they must all differ, because showWindow switches on them and also uses each
	 * number's decimal text, such as "979", as the card's name in the CardLayout.
	 */
	static final int PACKAGESWINDOW						= 979;
	static final int DISKETTESWINDOW					= 323;
	static final int INSERTDISKETTEWINDOW				= 846;
	static final int DOWNLOADDISKETTEIMAGEWINDOW		= 264;
	static final int RUNLOADDSKFWINDOW					= 338;
	static final int OKTOEXPLODEFILEWINDOW				= 327;
	static final int RUNEXPLODINGWINDOW					= 950;
	static final int CHOOSEDESTINATIONWINDOW			= 288;
	static final int RUNUNZIPWINDOW						= 419;

	/**
	 * Set once in initialize from os.name and not changed anywhere in this file.
	 */
	String unzip_destination = null;

	/**
	 * English defaults; replaced from commonStringsLS only on the standalone and OS-from-CD path
	 * of initialize, so the other runs keep these values.
	 */
	String dialogBoxOK						= "OK";
	String dialogBoxCANCEL					= "CANCEL";
	String dialogBoxYES						= "YES";
	String dialogBoxNO						= "NO";

	/**
	 * Static and shared by every instance; cleanUpBeforeEnding casts each element to File, so
	 * adding anything else here makes that cleanup throw ClassCastException.
	 */
	public static Vector downloadedFiles			= null;
	private String slashForJarFiles = "/"; //Not OS dependent, resource paths in jar files always use "/"
	private String slashForThisOS   = System.getProperty( "file.separator" );

	/**
	 * Either the caller's locale or Locale.getDefault(), chosen in initialize; the NSI-CD and
	 * standalone constructors always end up with the default.
	 */
	Locale sgLocale = null;
	
	/**
	 * Set on the first call of cleanUpBeforeEnding so that repeated destroy calls do not stop or
	 * delete anything a second time.
	 */
	private boolean cleanUpBeforeEndingRun = false;

	static final int debug=0; // higher #'s give more verbose level printlns
	/**
	 * With debug at 0 every debug>10 and debug>20 test in this class is false, so none of the
	 * trace output prints until debug is raised.
	 */
	static final int trace=debug, DEBUG=debug, debugMessageLevel=debug, debugLevel=debug; // the names the cards read it under

	/**
	 * Styling and button values copied once from outsideWindow in initialize; later changes made
	 * in the outer window are not reflected here.
	 */
	Component	outmostComponent							= null;
	int			backButtonValue								= 0;
	int			nextButtonValue								= 0;
	int			exitButtonValue								= 0;
	int			helpButtonValue								= 0;
	Color		yourComponentHereBackground					= null;
	Color		buttonTextColor								= null;
	Font		buttonTextFont								= null;
	Font		yourComponentHereDefaultFont				= null;
	int			yourComponentHereScrollBarSpeed				= 0;
	Color		colorForTitlesInTheInsideWindow				= null;
	Font		fontForTitlesInTheInsideWindow				= null;
	Color		colorForButtonTextOnBottomRowOfInsideWindow	= null;
	Font		fontForButtonsOnBottomRowOfInsideWindow		= null;
	int			leftSideIndentAmountForTheInsideWindow		= 0;
	int			topIndentAmountForTheInsideWindow			= 0;
	Color		yourComponentHereDefaultTextColor			= null;
	int			indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow	= 0;
	int			verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow		= 0;
	Color		yourComponentHereTextAreaBackgroundColor	= null;
	/**
	 * Fixed at 10, unlike its neighbours, which initialize reads from outsideWindow.
	 */
	int			verticalSpaceBetweenTopTitleAndWhatsBelow	= 10;
	
	/**
	 * Package-list mode: the OS flag is false and no diskette names are passed, so initialize
	 * builds PackagesWindow2 first, and unless cdWeAreRunningFrom is NA2_CD it keeps the given
	 * locale and loads nothing into dfh1 or dfh2.
	 */
	public PackagesWindow(
		OutsideWindowInterface		outsideWindow,
		boolean						runningDisketteFactory,
		boolean						runningFromInstalledToPCVersion,
		int							cdWeAreRunningFrom,
		String						packageGroup,
		InsideWindowInterface		componentToGoBackTo,
		InsideWindowInterface		componentToGoBackToLeavingDFCompletely,
		boolean						validCDFilesFound,
		String						cdDriveLetter,
		String						updateZIPFileName,
		boolean						usingInternet,
		String						locationOfTemp,
		String						finalFTPHost,
		String						finalFTPHostUserID,
		String						finalFTPHostPW,
		String						finalFTPSub,
		String						FTPHostSlash,
		Locale						sgLocale,
		String						topicHeader,
		DFHelper1					dfh1,
		DFHelper2					dfh2
	){
		initialize(outsideWindow, false, runningDisketteFactory, runningFromInstalledToPCVersion, cdWeAreRunningFrom,
				   packageGroup, null, null, componentToGoBackTo, componentToGoBackToLeavingDFCompletely,
				   validCDFilesFound, cdDriveLetter, updateZIPFileName, usingInternet, locationOfTemp,
				   finalFTPHost, finalFTPHostUserID, finalFTPHostPW, finalFTPSub, FTPHostSlash, sgLocale,
				   topicHeader, dfh1, dfh2);
	}
	
	/**
	 * Diskette mode: runningDisketteFactory is forced true and the diskette names go through, so a
	 * non-null vector makes DiskettesWindow the first card while a null vector falls back to the
	 * package card.
	 */
	public PackagesWindow(
		OutsideWindowInterface		outsideWindow,
		boolean						runningFromInstalledToPCVersion,
		int							cdWeAreRunningFrom,
		Vector						disketteNames,
		InsideWindowInterface		componentToGoBackTo,
		InsideWindowInterface		componentToGoBackToLeavingDFCompletely,
		boolean						validCDFilesFound,
		String						cdDriveLetter,
		String						updateZIPFileName,
		boolean						usingInternet,
		String						locationOfTemp,
		String						finalFTPHost,
		String						finalFTPHostUserID,
		String						finalFTPHostPW,
		String						finalFTPSub,
		String						FTPHostSlash,
		Locale						sgLocale,
		String						topicHeader,
		DFHelper1					dfh1,
		DFHelper2					dfh2
	){
		initialize(outsideWindow, false, true, runningFromInstalledToPCVersion, cdWeAreRunningFrom,
				   null, null, disketteNames, componentToGoBackTo, componentToGoBackToLeavingDFCompletely,
				   validCDFilesFound, cdDriveLetter, updateZIPFileName, usingInternet, locationOfTemp,
				   finalFTPHost, finalFTPHostUserID, finalFTPHostPW, finalFTPSub, FTPHostSlash, sgLocale,
				   topicHeader, dfh1, dfh2);
	}

	
	/**
	 * OS-from-NSI-CD mode with fresh helpers: because the OS flag is true, initialize loads every
	 * bundle itself using Locale.getDefault(), so the sgLocale passed here, still the null field
	 * at this point, is not used for the locale. The null update archive name makes the
	 * information tables come from the class path.
	 */
	public PackagesWindow(
		OutsideWindowInterface		outsideWindow,
		String						categoryName,
		String						packagesThatCanBeOverwritten,
		InsideWindowInterface		componentToGoBackTo,
		String						topicHeader
	){
		initialize(outsideWindow, true, true, false, NSI_CD, categoryName, packagesThatCanBeOverwritten,
				   null, componentToGoBackTo, null, true, "", null,
				   false, null, null, null, null, null, null, sgLocale, topicHeader,
				   new DFHelper1(), new DFHelper2());
	}
	
	/**
	 * Standalone mode: NA2_CD with "dfdata.zip" as the update archive, a relative name that
	 * ZipFile resolves against the working directory, so the information tables load from that
	 * archive and the exit pop-up text is set with tab 3.
	 */
	public PackagesWindow(
		OutsideWindowInterface		outsideWindow,
		String						topicHeader
	){
		initialize(outsideWindow, false, false, false, NA2_CD, null, null, null,
			   null, null, true, "..",
			   "dfdata.zip",
			   false, null, null, null, null, null, null, null, topicHeader, new DFHelper1(), new DFHelper2());
	}

	
	/**
	 * Order matters: fields are stored first, then bundles are loaded when needed before the
	 * OK/CANCEL strings and exit pop-up read them, styling is cached before the icon error path
	 * uses outmostComponent, and the layout is set before showWindow adds the first card.
	 */
	private void initialize(
		OutsideWindowInterface		outsideWindow,
		boolean						runningAsPartOfANOSFromNSICD,
		boolean						runningDisketteFactory,
		boolean						runningFromInstalledToPCVersion,
		int							cdWeAreRunningFrom,
		String						packageGroup,
		String						packagesThatCanBeOverwritten,
		Vector						disketteNames,
		InsideWindowInterface		componentToGoBackTo,
		InsideWindowInterface		componentToGoBackToLeavingDFCompletely,
		boolean						validCDFilesFound,
		String						cdDriveLetter,
		String						updateZIPFileName,
		boolean						usingInternet,
		String						locationOfTemp,
		String						finalFTPHost,
		String						finalFTPHostUserID,
		String						finalFTPHostPW,
		String						finalFTPSub,
		String						FTPHostSlash,
		Locale						sgLocale,
		String						topicHeader,
		DFHelper1					dfh1,
		DFHelper2					dfh2
	){
		// The password argument is logged as stars rather than its value.
		if (debug>10) System.out.println("At start of PackagesWindow.initialize (runningAsPartOfANOSFromNSICD_ = '" + runningAsPartOfANOSFromNSICD + "', "
			+ "runningDisketteFactory_ = '" + runningDisketteFactory + "', "
			+ "runningFromInstalledToPCVersion_ = '" + runningFromInstalledToPCVersion + "', "
			+ "cdWeAreRunningFrom_ = '" + cdWeAreRunningFrom + "', "
			+ "packagesInCategory_ = '" + packageGroup + "', "
			+ "optionalPackages_ = '" + packagesThatCanBeOverwritten + "', "
			+ "validCDFilesFound_ = '" + validCDFilesFound + "', "
			+ "cdDriveLetter_ = '" + cdDriveLetter + "', "
			+ "updateZIPFileName_ = '" + updateZIPFileName + "', "
			+ "usingInternet_ = '" + usingInternet + "', "
			+ "locationOfTemp_ = '" + locationOfTemp + "', "
			+ "finalFTPHost_ = '" + finalFTPHost + "', "
			+ "finalFTPHostUserID_ = '" + finalFTPHostUserID + "', "
			+ "finalFTPHostPW_ = '****', "
			+ "finalFTPSub_ = '" + finalFTPSub + "', "
			+ "FTPHostSlash_ = '" + FTPHostSlash + "', "
			+ "sgLocale_ = '" + sgLocale + "', "
			+ "topicHeader_ = '" + topicHeader + "')");

		this.outsideWindow							= outsideWindow;
		this.runningAsPartOfANOSFromNSICD			= runningAsPartOfANOSFromNSICD;
		this.runningDisketteFactory					= runningDisketteFactory;
		this.runningFromInstalledToPCVersion		= runningFromInstalledToPCVersion;
		this.cdWeAreRunningFrom						= cdWeAreRunningFrom;
		this.componentToGoBackTo					= componentToGoBackTo;
		this.componentToGoBackToLeavingDFCompletely = componentToGoBackToLeavingDFCompletely;
		this.validCDFilesFound						= validCDFilesFound;
		this.cdDriveLetter							= cdDriveLetter;
		this.updateZIPFileName						= updateZIPFileName;
		this.usingInternet							= usingInternet;
		this.locationOfTemp							= locationOfTemp;
		this.topicHeader							= topicHeader;
		this.finalFTPHost							= finalFTPHost;
		this.finalFTPHostUserID						= finalFTPHostUserID;
		this.finalFTPHostPW							= finalFTPHostPW;
		this.finalFTPSub							= finalFTPSub;
		this.FTPHostSlash							= FTPHostSlash;
		this.dfh1									= dfh1;
		this.dfh2									= dfh2;
		
		// set up unzip destination
		if( System.getProperty( "os.name" ).toUpperCase().indexOf( "LINUX" ) == -1 )
		{
			// not Linux: use the C: drive
			unzip_destination = "C:\\";
		}
		else
		{
			unzip_destination = "/tmp";
		}

		// Reads the JVM default locale, not sgLocale, and runs before the locale choice below.
		if (this.cdWeAreRunningFrom == NA2_CD)
 		{
 			if (  Locale.getDefault().getLanguage().equals( SGLocale.JAPANESE.getLanguage() )  )
 			{
 				thisStandaloneVersionDefaultLocale = STANDALONE_JA_VERSION;
 			} else {
 				thisStandaloneVersionDefaultLocale = STANDALONE_EMEA_VERSION;
 			}
 		}

		// Only a non-standalone CD run outside OS mode keeps the caller's locale and loads
		// nothing, so on that path dfh1 and dfh2 must already hold the bundles and tables read
		// further down, such as packageInformationStrings.
		if( this.cdWeAreRunningFrom != NA2_CD && !this.runningAsPartOfANOSFromNSICD )
		{
			this.sgLocale = sgLocale;
		}
		else
		{
			this.sgLocale = Locale.getDefault();
			// Must run before the next four lines, which read commonStringsLS that this call sets
			// in dfh1.
			initializePropertiesFilesFromDFdotJAR(this.outsideWindow, this.dfh1, this.sgLocale, this.cdWeAreRunningFrom, this.runningFromInstalledToPCVersion);

			dialogBoxOK		= this.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_OK");
			dialogBoxCANCEL	= this.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_CANCEL");
			dialogBoxYES	= this.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_YES");
			dialogBoxNO		= this.dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_NO");

			// The second argument is fixed to false, so the tables land in the _CD slots, which
			// are then promoted below.
			if( initializePropertiesFilesFromDFDATAdotZIP(
								this.dfh2,									// only parameter that has return info
								false,										// CD instead of Installed to PC
								this.runningDisketteFactory,
								this.sgLocale,
								this.updateZIPFileName,
								this.dfh1.language
				)  )
			{
				// Only the package, diskette and combined info slots are promoted; the category
				// tables and window bundles stay in their _CD slots and their active fields are
				// not set here.
				this.dfh2.packageInformationStrings			= this.dfh2.packageInformationStrings_CD;
				this.dfh2.disketteInformationStrings		= this.dfh2.disketteInformationStrings_CD;
				this.dfh2.packageAndDisketteInfoStringsLS	= this.dfh2.packageAndDisketteInfoStringsLS_CD;
			}
			else
			{
				// couldn't open either PackageInformation.properties or DisketteInformation.properties
				KDialog kd = new KDialog(
					this.outsideWindow.getOutMostWindowsComponent(),
					"Couldn't open either PackageInformation.properties or DisketteInformation.properties.",
					"Couldn't open either PackageInformation.properties or DisketteInformation.properties.",
					true,
						"OK",
						"",
						this.outsideWindow.getYourComponentHereScrollBarSpeed(),
						this.outsideWindow.getYourComponentHereBackground(),
						this.outsideWindow.getYourComponentHereDefaultFont(),
						this.outsideWindow.getYourComponentHereDefaultFont()
				);
				kd.show();
				// Construction stops after destroy, because the lines below read
				// dfh2.packageInformationStrings, which was never set on this path.
				this.outsideWindow.destroy();
				return;
			}
		}

		// The standalone run gets the tab 3 exit title; its bundle comes from dfh1 as loaded
		// above, since NA2_CD always takes the loading branch.
		if( this.cdWeAreRunningFrom == NA2_CD )
		{
			setExitPopUpStuff( outsideWindow, 3, this.sgLocale, this.dfh1.disketteFactoryCommonStringsLS );
		}

		outmostComponent						= this.outsideWindow.getOutMostWindowsComponent();
		backButtonValue							= this.outsideWindow.getBackButtonsValue();
		nextButtonValue							= this.outsideWindow.getNextButtonsValue();
		exitButtonValue							= this.outsideWindow.getExitButtonsValue();
		helpButtonValue							= this.outsideWindow.getHelpButtonsValue();
		yourComponentHereBackground				= this.outsideWindow.getYourComponentHereBackground();
		buttonTextColor							= this.outsideWindow.getTextColorOfButtonsOnWideBorderAroundInsideWindow();
		buttonTextFont							= this.outsideWindow.getTextFontOfButtonsOnWideBorderAroundInsideWindow();
		yourComponentHereDefaultFont			= this.outsideWindow.getYourComponentHereDefaultFont();
		yourComponentHereScrollBarSpeed			= this.outsideWindow.getYourComponentHereScrollBarSpeed();
		colorForTitlesInTheInsideWindow			= this.outsideWindow.getColorForTitlesInTheInsideWindow();
		fontForTitlesInTheInsideWindow			= this.outsideWindow.getFontForTitlesInTheInsideWindow();
		colorForButtonTextOnBottomRowOfInsideWindow	= this.outsideWindow.getColorForButtonTextOnBottomRowOfInsideWindow();
		fontForButtonsOnBottomRowOfInsideWindow		= this.outsideWindow.getFontForButtonsOnBottomRowOfInsideWindow();
		leftSideIndentAmountForTheInsideWindow		= this.outsideWindow.getLeftSideIndentAmountForTheInsideWindow();
		topIndentAmountForTheInsideWindow			= this.outsideWindow.getTopIndentAmountForTheInsideWindow();
		yourComponentHereDefaultFont				= this.outsideWindow.getYourComponentHereDefaultFont();
		yourComponentHereDefaultTextColor			= this.outsideWindow.getYourComponentHereDefaultTextColor();
		indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow = this.outsideWindow.getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow();
		verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow		= this.outsideWindow.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();
		yourComponentHereTextAreaBackgroundColor						= this.outsideWindow.getYourComponentHereTextAreaBackgroundColor();

		// On FileNotFoundException the outer window is destroyed but, unlike the properties
		// failure above, construction carries on and still builds the cards.
		try{
			String resourcesPathPrefixString		= "com" + slashForJarFiles + "ibm" + slashForJarFiles + "nsi" + slashForJarFiles + "dfactory2" + slashForJarFiles + "resources" + slashForJarFiles;
			default_CD 		= LoadImageIcon.twoLocations(resourcesPathPrefixString + "Images" + slashForJarFiles + "256-Color" + slashForJarFiles + "Default-CD.GIF",
														 resourcesPathPrefixString + "Images" + slashForJarFiles + "16-Color" + slashForJarFiles	+ "Default-CD.GIF"
														);
			checked_CD 		= LoadImageIcon.twoLocations(resourcesPathPrefixString + "Images" + slashForJarFiles + "256-Color" + slashForJarFiles + "Checked-CD.GIF",
														 resourcesPathPrefixString + "Images" + slashForJarFiles + "16-Color" + slashForJarFiles	+ "Checked-CD.GIF"
														);
			default_WWW 	= LoadImageIcon.twoLocations(resourcesPathPrefixString + "Images" + slashForJarFiles + "256-Color" + slashForJarFiles + "Default-WWW.GIF",
														 resourcesPathPrefixString + "Images" + slashForJarFiles + "16-Color" + slashForJarFiles	+ "Default-WWW.GIF"
														);
			checked_WWW 	= LoadImageIcon.twoLocations(resourcesPathPrefixString + "Images" + slashForJarFiles + "256-Color" + slashForJarFiles + "Checked-WWW.GIF",
														 resourcesPathPrefixString + "Images" + slashForJarFiles + "16-Color" + slashForJarFiles	+ "Checked-WWW.GIF"
														);

		}catch (FileNotFoundException e){
			JOptionPane.showMessageDialog(
				outmostComponent,
				"File not found exception:  " + e,
				"File not found exception",
				JOptionPane.ERROR_MESSAGE
			);
			System.err.println("There was a file not found exception: " + e);
			this.outsideWindow.destroy();
		}

		// The layout must be installed before showWindow adds the first card; the red background
		// shows only where no card covers the container.
		cardLayout	  = new   CardLayout();
		setLayout(cardLayout);
		setBackground(Color.red);

		if (disketteNames == null){
			String packagesThatWereOverwritten = "";
			// Outside diskette mode with no group given, the default package list is read from
			// packageInformationStrings under its all-packages key.
			if (runningDisketteFactory == false)
			{
				if( packageGroup == null )
				{
					packageGroup = this.dfh2.packageInformationStrings.getProperty("ALL_NETFINITY_APPS_PACKAGES");
				}
			}
			packagesWindow2 = new PackagesWindow2(this, this.outsideWindow, packageGroup, packagesThatCanBeOverwritten);
			showWindow(PACKAGESWINDOW);
		} else {
			diskettesWindow = new DiskettesWindow(this, this.outsideWindow, disketteNames);
			showWindow(DISKETTESWINDOW);
		}
		
						// Queued on the event thread to run after the current event finishes, so
						// the revalidate and repaint see the first card already added.
						SwingUtilities.invokeLater(
							new Runnable()
							{
								public void run()
								{
					PackagesWindow.this.revalidate();
					PackagesWindow.this.outsideWindow.getOutMostWindowsComponent().repaint();
				}
			}
		);

		if (debug>10) System.out.println("At end   of PackagesWindow.initialize (runningAsPartOfANOSFromNSICD_ = '" + runningAsPartOfANOSFromNSICD + "', "
			+ "runningDisketteFactory_ = '" + runningDisketteFactory + "', "
			+ "runningFromInstalledToPCVersion_ = '" + runningFromInstalledToPCVersion + "', "
			+ "cdWeAreRunningFrom_ = '" + cdWeAreRunningFrom + "', "
			+ "packagesInCategory_ = '" + packageGroup + "', "
			+ "optionalPackages_ = '" + packagesThatCanBeOverwritten + "', "
			+ "validCDFilesFound_ = '" + validCDFilesFound + "', "
			+ "cdDriveLetter_ = '" + cdDriveLetter + "', "
			+ "updateZIPFileName_ = '" + updateZIPFileName + "', "
			+ "usingInternet_ = '" + usingInternet + "', "
			+ "locationOfTemp_ = '" + locationOfTemp + "', "
			+ "finalFTPHost_ = '" + finalFTPHost + "', "
			+ "finalFTPHostUserID_ = '" + finalFTPHostUserID + "', "
			+ "finalFTPHostPW_ = '****', "
			+ "finalFTPSub_ = '" + finalFTPSub + "', "
			+ "FTPHostSlash_ = '" + FTPHostSlash + "', "
			+ "sgLocale_ = '" + sgLocale + "', "
			+ "topicHeader_ = '" + topicHeader + "')");
	}

	/**
	 * Maps the locale to a short code stored in dfh1.language, loads fifteen interface bundles for
	 * that locale into fromdfh1_, and sets the help file and help access method on outsideWindow.
	 * A missing bundle throws MissingResourceException, which this method does not catch.
	 */
	public static void initializePropertiesFilesFromDFdotJAR(
		OutsideWindowInterface		outsideWindow,
		DFHelper1					fromdfh1_,
		Locale						sgLocale,
		int							cdWeAreRunningFrom_,
		boolean						runningFromInstalledToPCVersion
		)
	{
		String slashForJarFiles = "/"; //Not OS dependent, resource paths in jar files always use "/"
		String resourcesPathPrefixString =  "com" + slashForJarFiles + "ibm" + slashForJarFiles + "nsi" + slashForJarFiles + "dfactory"  + slashForJarFiles + "resources"         + slashForJarFiles;
		String resourcesPathPrefixString2 = "com" + slashForJarFiles + "ibm" + slashForJarFiles + "nsi" + slashForJarFiles + "dfactory2" + slashForJarFiles + "resources"         + slashForJarFiles;
		String resourcesPathPrefixString3 = "com" + slashForJarFiles + "ibm" + slashForJarFiles + "nsi" + slashForJarFiles + "outsidewindow" + slashForJarFiles + "resources"    + slashForJarFiles;
		
		// German through Japanese match on language alone, so a German locale with any country
		// gives "de"; the two Chinese cases compare the whole locale, and a locale matching none
		// of them gives "en".
		if(	 sgLocale.getLanguage().equals( SGLocale.GERMAN.getLanguage() )  )
			{
				fromdfh1_.language = "de";
			} else if(  sgLocale.getLanguage().equals( SGLocale.ENGLISH.getLanguage() )  ) {
				fromdfh1_.language = "en";
			} else if(  sgLocale.getLanguage().equals( SGLocale.SPANISH.getLanguage() )  ) {
				fromdfh1_.language = "es";
			} else if(  sgLocale.getLanguage().equals( SGLocale.FRENCH.getLanguage() )  ) {
				fromdfh1_.language = "fr";
			} else if(  sgLocale.getLanguage().equals( SGLocale.ITALIAN.getLanguage() )  ) {
				fromdfh1_.language = "it";
			} else if(  sgLocale.getLanguage().equals( SGLocale.JAPANESE.getLanguage() )  ) {
				fromdfh1_.language = "ja";
			} else if(  sgLocale.equals( SGLocale.SIMPLIFIED_CHINESE )  ) {
			    fromdfh1_.language= "cn";
			} else if(  sgLocale.equals( SGLocale.TRADITIONAL_CHINESE ) ) {
			    fromdfh1_.language = "tw";
			} else { // default to English
				fromdfh1_.language = "en";
			}

		// Names use '/' separators; the first five come from the dfactory resources, the next nine
		// from dfactory2 and the last from outsidewindow.
		fromdfh1_.pickDForNAWindowStringsLS                   = ResourceBundle.getBundle(resourcesPathPrefixString  + "LocaleSpecific" + slashForJarFiles + "PickDForNAWindow", sgLocale);
		fromdfh1_.chooseCDDriveLetterWindowStringsLS          = ResourceBundle.getBundle(resourcesPathPrefixString  + "LocaleSpecific" + slashForJarFiles + "ChooseCDDriveLetterWindow", sgLocale);
		fromdfh1_.initialFTPConnectWindowStringsLS            = ResourceBundle.getBundle(resourcesPathPrefixString  + "LocaleSpecific" + slashForJarFiles + "InitialFTPConnectWindow", sgLocale);
		fromdfh1_.disketteFactoryCommonStringsLS              = ResourceBundle.getBundle(resourcesPathPrefixString  + "LocaleSpecific" + slashForJarFiles + "DisketteFactoryCommon", sgLocale);
		fromdfh1_.searchWindowStringsLS                       = ResourceBundle.getBundle(resourcesPathPrefixString  + "LocaleSpecific" + slashForJarFiles + "SearchWindow", sgLocale);
		fromdfh1_.chooseDestinationWindowStringsLS            = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "ChooseDestinationWindow", sgLocale);
		fromdfh1_.diskettesWindowStringsLS                    = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "DiskettesWindow", sgLocale);
		fromdfh1_.insertDisketteWindowStringsLS               = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "InsertDisketteWindow", sgLocale);
		fromdfh1_.downloadDisketteImageWindowStringsLS        = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "DownloadDisketteImageWindow", sgLocale);
		fromdfh1_.oKToExplodeFileWindowStringsLS              = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "OKToExplodeFileWindow", sgLocale);
		fromdfh1_.packagesWindowStringsLS                     = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "PackagesWindow", sgLocale);
		fromdfh1_.runExplodingWindowStringsLS                 = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "RunExplodingWindow", sgLocale);
		fromdfh1_.runLoadDSKFWindowStringsLS                  = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "RunLoadDSKFWindow", sgLocale);
		fromdfh1_.runUnzipWindowStringsLS                     = ResourceBundle.getBundle(resourcesPathPrefixString2 + "LocaleSpecific" + slashForJarFiles + "RunUnzipWindow", sgLocale);
		fromdfh1_.commonStringsLS        = ResourceBundle.getBundle(resourcesPathPrefixString3 + "LocaleSpecific" + slashForJarFiles + "CommonStrings", sgLocale);

		// Japanese on Windows NT 5.x uses the English help directory
		String language;
		// substring(0,2) keeps the major version and dot, e.g. "5.1" gives "5." and passes while
		// "4.0" gives "4." and fails; the override changes only the local help path, never
		// dfh1.language.
		if(
			System.getProperty("os.name").equals("Windows NT")
			&&
			System.getProperty("os.version").substring(0,2).equals("5.")
			&&
			sgLocale.getLanguage().equals(SGLocale.JAPANESE.getLanguage())
		)
		{
			language = "en";
		} else {
			language = fromdfh1_.language;
		}

		// Three cases: an NA2_CD run not installed to the PC gets the aphelp files, an NA1_CD run
		// or any installed run gets the suhelp files, and other CD runs not installed set no help
		// file; on Linux neither file is set. For a French non-Linux run from NA1_CD the file is
		// ..\help\fr\suhelpen.hlp.
		if( cdWeAreRunningFrom_ != NA1_CD  &&  !runningFromInstalledToPCVersion )
		{
			if( cdWeAreRunningFrom_ == NA2_CD )
			{
				String separator = File.separator;
				if( System.getProperty( "os.name" ).toUpperCase().indexOf( "LINUX" ) == -1 )
				{
					SGHelp.SetHelpFile(    ".." + separator + "help" + separator + language + separator + "aphelpen.hlp" );
					SGHelp.SetHelpWindows( ".." + separator +    "ini" + separator + "aphelp.ini"                         );
				}
			}
		} else {
			String separator = File.separator;
			if( System.getProperty( "os.name" ).toUpperCase().indexOf( "LINUX" ) == -1 )
			{
				SGHelp.SetHelpFile(    ".." + separator + "help" + separator + language + separator + "suhelpen.hlp" );
				SGHelp.SetHelpWindows( ".." + separator +    "ini" + separator + "suhelp.ini"                         );
			}
		}

		//Set the help system here:
		if( cdWeAreRunningFrom_ == NSI_CD )
		{
			outsideWindow.setHelpAccessMethod( new SGHelpAccess( "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/HelpVersion_" + sgLocale.getLanguage() + ".html" ) );

		} else {
			outsideWindow.setHelpAccessMethod( new SGHelpAccess( "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/HelpVersionNA_" + sgLocale.getLanguage() + ".html" ) );
		}
	}

	
	// returns:  false if a resource bundle or properties file could not be loaded
	//           true otherwise
	public static boolean initializePropertiesFilesFromDFDATAdotZIP(
		DFHelper2					takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt,
		boolean						runningFromInstalledToPCVersion,
		boolean						runningDisketteFactory,
		Locale						sgLocale,
		String						updateZIPFileName,
		String						language
		)
	{
		boolean worked = true;
		DFHelper2 dfhTemp = new DFHelper2();
		String slashForJarFiles = "/"; //Not OS dependent, resource paths in jar files always use "/"
		String resourcesPathPrefixString7 = "com" + slashForJarFiles +  "ibm" + slashForJarFiles +  "nsi" + slashForJarFiles +  "dfactory"  + slashForJarFiles +  "resources"       + slashForJarFiles;
		String resourcesPathPrefixString8 = "com" + slashForJarFiles +  "ibm" + slashForJarFiles +  "nsi" + slashForJarFiles +  "dfactory2"  + slashForJarFiles + "resources"       + slashForJarFiles;
		String resourcesPathPrefixString9 = "com" + slashForJarFiles +  "ibm" + slashForJarFiles +  "nsi" + slashForJarFiles +  "netapps"  + slashForJarFiles +  "resources"       + slashForJarFiles;
		// Every '/' becomes '.', giving dotted prefixes ending in '.', so class-path bundle names
		// can be built by appending "LocaleSpecific." and a base name.
		String resourcesPathPrefixString1_Periods = resourcesPathPrefixString7.replace( slashForJarFiles.toCharArray()[0], '.' );
		String resourcesPathPrefixString2_Periods = resourcesPathPrefixString8.replace( slashForJarFiles.toCharArray()[0], '.' );
		String resourcesPathPrefixString3_Periods = resourcesPathPrefixString9.replace( slashForJarFiles.toCharArray()[0], '.' );

		// Fresh empty tables, so load() fills them with only this run's keys.
		dfhTemp.categoryInformationStrings		= new Properties();
		dfhTemp.packageInformationStrings		= new Properties();
		dfhTemp.disketteInformationStrings		= new Properties();


		try {
			// When an update archive name is given, every bundle and table comes from that
			// archive; otherwise everything comes from the class path.
			if( updateZIPFileName != null && updateZIPFileName != "" )
			{
				// The three bundles are read from the archive through SGLocale before the archive
				// is opened here for the tables.
				dfhTemp.categoriesWindowStringsLS			= SGLocale.getResourceBundleFromJarFile(resourcesPathPrefixString7 + "LocaleSpecific" + slashForJarFiles + "CategoriesWindow", sgLocale, updateZIPFileName, true);
				if (runningDisketteFactory)
				{
					dfhTemp.packageAndDisketteInfoStringsLS = SGLocale.getResourceBundleFromJarFile(resourcesPathPrefixString8 + "LocaleSpecific" + slashForJarFiles + "PackageAndDisketteInfo", sgLocale, updateZIPFileName, true);
				} else {
					dfhTemp.packageAndDisketteInfoStringsLS = SGLocale.getResourceBundleFromJarFile(resourcesPathPrefixString9 + "LocaleSpecific" + slashForJarFiles + "ApplicationInfo", sgLocale, updateZIPFileName, true);
				}
				dfhTemp.unsupportedVersionMessageStringsLS = SGLocale.getResourceBundleFromJarFile(resourcesPathPrefixString7 + "LocaleSpecific" + slashForJarFiles + "UnsupportedVersionMessage", sgLocale, updateZIPFileName, true);

				ZipFile zipFile = new ZipFile( updateZIPFileName );


				// language is uppercased into the entry name, e.g. "fr" looks for
				// CategoryInformation-FR.properties, and a missing entry falls back to the -EN
				// file; the package and diskette tables have no such fallback.
				ZipEntry entryR =					zipFile.getEntry( resourcesPathPrefixString7 + "CategoryInformation-" + language.toUpperCase() + ".properties" );
				if( entryR == null )
				{
					entryR = 						zipFile.getEntry( resourcesPathPrefixString7 + "CategoryInformation-EN" + ".properties" );	//fall back to English
				}
				dfhTemp.categoryInformationStrings.load(		zipFile.getInputStream( entryR ) );

				// Outside diskette mode the package slot gets NOSInformation and the diskette slot
				// ApplicationInformation, so readers of packageInformationStrings see the OS
				// entries in that mode.
				if (runningDisketteFactory )
				{
					ZipEntry entryF =				zipFile.getEntry( resourcesPathPrefixString8 + "PackageInformation.properties" );
					dfhTemp.packageInformationStrings.load(			zipFile.getInputStream( entryF ) );

					                  entryF =				zipFile.getEntry( resourcesPathPrefixString8 + "DisketteInformation.properties" );
					dfhTemp.disketteInformationStrings.load(			zipFile.getInputStream( entryF ) );
				} else {
					ZipEntry entryN =				zipFile.getEntry( resourcesPathPrefixString9 + "NOSInformation.properties" );
					dfhTemp.packageInformationStrings.load(			zipFile.getInputStream( entryN ) );

					                  entryN =				zipFile.getEntry( resourcesPathPrefixString9 + "ApplicationInformation.properties" );
					dfhTemp.disketteInformationStrings.load(			zipFile.getInputStream( entryN ) );
				}

				zipFile.close();
			} else { // no update zip file: load from the class path
				dfhTemp.categoriesWindowStringsLS			= ResourceBundle.getBundle(resourcesPathPrefixString1_Periods + "LocaleSpecific" + "." + "CategoriesWindow", sgLocale);
				if( runningDisketteFactory )
				{
					dfhTemp.packageAndDisketteInfoStringsLS			= ResourceBundle.getBundle(resourcesPathPrefixString2_Periods + "LocaleSpecific" + "." + "PackageAndDisketteInfo", sgLocale);
				} else {
					dfhTemp.packageAndDisketteInfoStringsLS			= ResourceBundle.getBundle(resourcesPathPrefixString3_Periods + "LocaleSpecific" + "." + "ApplicationInfo", sgLocale);
				}
				dfhTemp.unsupportedVersionMessageStringsLS			= ResourceBundle.getBundle(resourcesPathPrefixString1_Periods + "LocaleSpecific" + "." + "UnsupportedVersionMessage", sgLocale);

				// The check looks for that relative path as a file under the working directory,
				// while the load reads the same name through the system class loader, so the
				// language-specific table is picked only when such a file exists on disk.
				File fileR = new File( resourcesPathPrefixString7 + "CategoryInformation-" + language.toUpperCase() + ".properties");
				if( fileR.exists() )
				{
					dfhTemp.categoryInformationStrings.load(		ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString7 + "CategoryInformation-" + language.toUpperCase() + ".properties" ) );
				} else {
					dfhTemp.categoryInformationStrings.load(		ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString7 + "CategoryInformation-EN" + ".properties" ) );	//fall back to English
				}

				if (runningDisketteFactory)
				{
					dfhTemp.packageInformationStrings.load(			ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString8 + "PackageInformation.properties" ) );
					dfhTemp.disketteInformationStrings.load(		ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString8 + "DisketteInformation.properties" ) );
				} else {
					dfhTemp.packageInformationStrings.load(		ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString9 + "NOSInformation.properties" ) );
					dfhTemp.disketteInformationStrings.load(		ClassLoader.getSystemResourceAsStream( resourcesPathPrefixString9 + "ApplicationInformation.properties" ) );
				}
			}


			// All six loaded objects go into one slot group; the group not chosen is left as it
			// was.
			if( runningFromInstalledToPCVersion )
			{
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.categoryInformationStrings_I = dfhTemp.categoryInformationStrings; // .I for Installed to PC
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.packageInformationStrings_I  = dfhTemp.packageInformationStrings;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.disketteInformationStrings_I = dfhTemp.disketteInformationStrings;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.categoriesWindowStringsLS_I     = dfhTemp.categoriesWindowStringsLS;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.packageAndDisketteInfoStringsLS_I = dfhTemp.packageAndDisketteInfoStringsLS;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.unsupportedVersionMessageStringsLS_I = dfhTemp.unsupportedVersionMessageStringsLS;
			} else {
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.categoryInformationStrings_CD = dfhTemp.categoryInformationStrings; // .CD for CD
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.packageInformationStrings_CD  = dfhTemp.packageInformationStrings;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.disketteInformationStrings_CD = dfhTemp.disketteInformationStrings;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.categoriesWindowStringsLS_CD     = dfhTemp.categoriesWindowStringsLS;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.packageAndDisketteInfoStringsLS_CD = dfhTemp.packageAndDisketteInfoStringsLS;
				takethisPlaceholdeTofillIntoAnotherdfhSomeDayImeanIt.unsupportedVersionMessageStringsLS_CD = dfhTemp.unsupportedVersionMessageStringsLS;
			}
		} catch (MissingResourceException e)
		{
			System.err.println("There was a missing resource exception" + e);
			worked = false;
		} catch (IOException e)
		{
			System.err.println("There was an IOException" + e);
			worked = false;
		}

		return worked;
	}

	/**
	 * Copies one slot group into the active fields: installed runs take _I and keep it, CD runs
	 * take _CD and clear every _I slot. Unless keepTheCdFieldsTooForNow is true the _CD slots are
	 * cleared too, e.g. a CD run with false leaves the active fields pointing at the former _CD
	 * objects and all twelve slots null.
	 */
	public static void assignProperiesFilesToFinalVariables(
		DFHelper2					dfh2,
		boolean						runningFromInstalledToPCVersion,
		boolean						keepTheCdFieldsTooForNow
	)
	{   // Copy either the Installed to PC (_I) or the CD (_CD) data to the fields in use.
		if( runningFromInstalledToPCVersion )
		{
			dfh2.categoryInformationStrings = dfh2.categoryInformationStrings_I; // .I for Installed to PC
			dfh2.packageInformationStrings  = dfh2.packageInformationStrings_I;
			dfh2.disketteInformationStrings = dfh2.disketteInformationStrings_I;

			dfh2.categoriesWindowStringsLS     = dfh2.categoriesWindowStringsLS_I;
			dfh2.packageAndDisketteInfoStringsLS = dfh2.packageAndDisketteInfoStringsLS_I;
			dfh2.unsupportedVersionMessageStringsLS = dfh2.unsupportedVersionMessageStringsLS_I;
		} else {
			dfh2.categoryInformationStrings = dfh2.categoryInformationStrings_CD; // .CD for CD
			dfh2.packageInformationStrings  = dfh2.packageInformationStrings_CD;
			dfh2.disketteInformationStrings = dfh2.disketteInformationStrings_CD;

			dfh2.categoriesWindowStringsLS     = dfh2.categoriesWindowStringsLS_CD;
			dfh2.packageAndDisketteInfoStringsLS = dfh2.packageAndDisketteInfoStringsLS_CD;
			dfh2.unsupportedVersionMessageStringsLS = dfh2.unsupportedVersionMessageStringsLS_CD;

			dfh2.categoryInformationStrings_I = null;
			dfh2.packageInformationStrings_I  = null;
			dfh2.disketteInformationStrings_I = null;

			dfh2.categoriesWindowStringsLS_I     = null;
			dfh2.packageAndDisketteInfoStringsLS_I = null;
			dfh2.unsupportedVersionMessageStringsLS_I = null;
		}
		
		if( !keepTheCdFieldsTooForNow )
		{
			dfh2.categoryInformationStrings_CD = null;
			dfh2.packageInformationStrings_CD  = null;
			dfh2.disketteInformationStrings_CD = null;
			dfh2.categoriesWindowStringsLS_CD     = null;
			dfh2.packageAndDisketteInfoStringsLS_CD = null;
			dfh2.unsupportedVersionMessageStringsLS_CD = null;
		}
	}

	/**
	 * Cleanup runs before the outer window is destroyed; a second destroy call repeats only the
	 * outer window's destroy.
	 */
	public void destroy()
	{
		cleanUpBeforeEnding();
		outsideWindow.destroy();
	}


	// Reads the CD label following "fromcd" in dfl.bat
	String figureOutWhichCDThisIs(String dirFromWhichWeAreRunning_)
	{
		// Stays null when dfl.bat cannot be opened or read.
		String whichCD = null;
		try{
			// Only the first 150 characters are read, so "fromcd" must appear within them.
			FileReader h = new FileReader( dirFromWhichWeAreRunning_ + File.separator + "dfl.bat" );
			char[] chars = new char[150];
			int nr = h.read(chars,0,150);
			String text = new String( chars );

			// The label starts one character after "fromcd", skipping the separator: for "fromcd
			// DFNA2" the first two characters are "DF", so five are taken, giving "DFNA2"; for
			// "fromcd XYZ" three are taken, giving "XYZ".
			int index = text.indexOf( "fromcd" );

			if(
					text.substring(index+(                             "fromcd".length()) + 1,
							              index+((                           "fromcd".length()) + 1) + 2
					).toUpperCase().equals("DF")
			){// labels starting with DF are 5 characters long
				whichCD = text.substring(index+(                             "fromcd".length()) + 1,
						                         index+((                           "fromcd".length()) + 1) + 5         );
			}else{// otherwise take 3 characters
				whichCD = text.substring(index+(                             "fromcd".length()) + 1,
						              index+((                           "fromcd".length()) + 1) + 3
				);
			}
		 }catch (FileNotFoundException e){
		 }catch (IOException e){
		 }

		return whichCD;
	}

	private void cleanUpBeforeEnding()
	{   // may be called more than once, so only run it once
        if( ! cleanUpBeforeEndingRun )
        {
        	cleanUpBeforeEndingRun = true;

        	// Both null checks are needed: the load card may never have been created, and its ld
        	// may already be null.
        	if( runLoadDSKFWindow != null )
        	{
        		// stop the diskette loading thread
                if( runLoadDSKFWindow.ld != null )
                {
                    runLoadDSKFWindow.ld.stop();
                    runLoadDSKFWindow.ld = null;
                }
        	}
            if( runExplodingWindow != null )
            {
            }


            // The list is static, so this deletes files recorded by any instance and does not
            // clear the vector; a SecurityException on one file is swallowed so the rest are still
            // tried, and File.delete's false result for an undeletable file is ignored.
            if( downloadedFiles != null )
        	{
        		Enumeration e = downloadedFiles.elements();
        		while( e.hasMoreElements() )
        		{
        			File F = (File)e.nextElement();

        			if( debug > 20 )
                	{
                		System.out.println( "Trying to delete:  " + F );
                	}
        			try
        			{
        				F.delete();
        			} catch (SecurityException e2)
        			{
        				// unable to delete one downloaded file - keep going with the others.
        			}
        		}
        	}
        }
	}


	/**
	 * Shows the card whose number is given: wait cursor, pick the field, push its header and
	 * button visibility to the outer window, add it under the number's text (323 becomes "323"),
	 * flip the layout to that name, give it focus and restore the default cursor. Container.add
	 * removes a card already in this container before re-adding it, and CardLayout maps the name
	 * to it again, so a card shown twice stays a single child.
	 */
	void showWindow(int cardNumber)
	{
		if (debug>10) System.err.println("At start of PackagesWindow.showWindow ('" + cardNumber + "')");

		outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switch (cardNumber){
			case (PACKAGESWINDOW)				: currentCard = packagesWindow2; break;
			case (DISKETTESWINDOW)				: currentCard = diskettesWindow; break;
			case (INSERTDISKETTEWINDOW)			: currentCard = insertDisketteWindow; break;
			case (DOWNLOADDISKETTEIMAGEWINDOW)	: currentCard = downloadDisketteImageWindow; break;
			case (RUNLOADDSKFWINDOW)			: currentCard = runLoadDSKFWindow; break;
			case (OKTOEXPLODEFILEWINDOW)		: currentCard = oKToExplodeFileWindow; break;
			case (RUNEXPLODINGWINDOW)			: currentCard = runExplodingWindow; break;
			case (CHOOSEDESTINATIONWINDOW)		: currentCard = chooseDestinationWindow; break;
			case (RUNUNZIPWINDOW)				: currentCard = runUnzipWindow; break;
			// An unknown number shows an error dialog and destroys the outer window.
			default:{
				JOptionPane.showMessageDialog(
					outmostComponent,
					"Invalid Diskette Factory Card name: " + cardNumber,
					"Invalid Diskette Factory Card Name",
					JOptionPane.ERROR_MESSAGE
				);
				System.err.println("There was an invalid Diskette Factory card name: '" + cardNumber + "'");
				outsideWindow.destroy();
				}
		}

		// Header and buttons are set before the card is added and shown, so the outer window
		// already matches the new card when it becomes visible.
		outsideWindow.setTopicHeaderString(currentCard.getTopicHeaderString());
		currentCard.setButtonsVisibility();
		add(currentCard, new Integer(cardNumber).toString());
		cardLayout.show(this, new Integer(cardNumber).toString());
		currentCard.setThisWindowsFocus();

		outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (debug>10) System.err.println("At end   of PackagesWindow.showWindow ('" + cardNumber + "')");
	}


	/**
	 * CardLayout.removeLayoutComponent drops the card only from the layout's own list; the
	 * component stays a child of this container, and a later add under the same name registers it
	 * again.
	 */
	void removeWindowFromCardLayout( Component c )
	{
		if (debug>10) System.err.println("At start of PackagesWindow.removeWindowFromCardLayout (DisketteFactoryWindowCard c)");

		cardLayout.removeLayoutComponent(       c );

		if (debug>10) System.err.println("At end   of PackagesWindow.removeWindowFromCardLayout (DisketteFactoryWindowCard c)");
	}

	/**
	 * Each of the four button handlers passes the event straight to currentCard; this class adds
	 * nothing to the handling.
	 */
	public void backButtonClicked(ActionEvent e)
	{
		if (debug>20) System.err.println("At start of PackagesWindow.backButtonClicked (ActionEvent e)");

		currentCard.backButtonClicked(e);

		if (debug>20) System.err.println("At end   of PackagesWindow.backButtonClicked (ActionEvent e)");
	}

	public void nextButtonClicked(ActionEvent e)
	{
		if (debug>20) System.err.println("At start of PackagesWindow.nextButtonClicked (ActionEvent e)");

		currentCard.nextButtonClicked(e);

		if (debug>20) System.err.println("At end   of PackagesWindow.nextButtonClicked (ActionEvent e)");
	}

	public void exitButtonClicked(ActionEvent e)
	{
		if (debug>20) System.err.println("At start of PackagesWindow.exitButtonClicked (ActionEvent e)");

		currentCard.exitButtonClicked(e);

		if (debug>20) System.err.println("At end   of PackagesWindow.exitButtonClicked (ActionEvent e)");
	}
	
	public void helpButtonClicked(ActionEvent e)
	{
		if (debug>20) System.err.println("At start of PackagesWindow.helpButtonClicked (ActionEvent e)");

		currentCard.helpButtonClicked(e);

		if (debug>20) System.err.println("At end   of PackagesWindow.helpButtonClicked (ActionEvent e)");
	}

	/**
	 * Answers from the current card, so the header follows whichever card showWindow last
	 * displayed.
	 */
	public String getTopicHeaderString()
	{
		return currentCard.getTopicHeaderString();
	}


	/**
	 * Repeats showWindow's button and header steps without changing the card, for when this window
	 * is put back into the outer window.
	 */
	public void setThingsForBeingPutBackInInsideWindow()
	{
		currentCard.setButtonsVisibility();
		outsideWindow.setTopicHeaderString(currentCard.getTopicHeaderString());
	}


	/**
	 * Builds the exit pop-up title from two outsidewindow Strings entries joined by a space, tab 3
	 * using the TAB3 pair and any other value the TAB2 pair, then substitutes it into rb's
	 * MRI_DF_EXIT_POPUP_TITLE and MRI_DF_EXIT_POPUP texts and passes both to the outer window.
	 */
	public static void setExitPopUpStuff(
		OutsideWindowInterface		outsideWindow,
		int                         tab,
		Locale                      locale,
		ResourceBundle              rb
	)
	{
		// Loaded with the given locale on every call; a missing bundle or key throws
		// MissingResourceException to the caller.
		ResourceBundle rbSGCommon = ResourceBundle. getBundle( "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/Strings", locale );
		
		String exitPopUpTitle = "";
		if( tab == 3 )
		{
			exitPopUpTitle = rbSGCommon.getString( "MRI_OUTSIDE_WINDOW_TAB3_TITLE1" ) + " " + rbSGCommon.getString( "MRI_OUTSIDE_WINDOW_TAB3_TITLE2" );
		}
		else
		{
			exitPopUpTitle = rbSGCommon.getString( "MRI_OUTSIDE_WINDOW_TAB2_TITLE1" ) + " " + rbSGCommon.getString( "MRI_OUTSIDE_WINDOW_TAB2_TITLE2" );
		}
		
		outsideWindow.setExitPopUpText(
			StringTools.replaceParametersInString(
				                                  rb.getString("MRI_DF_EXIT_POPUP_TITLE") ,
				                                                     exitPopUpTitle
				                                  ),
			StringTools.replaceParametersInString(rb.getString ("MRI_DF_EXIT_POPUP"),
				                                                     exitPopUpTitle
				                                  )
		);
	}
}
