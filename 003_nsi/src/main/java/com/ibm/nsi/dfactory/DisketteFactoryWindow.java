/*
 * Hosts the Diskette Factory wizard as a card-layout panel inside an outside window, and swaps its
 * cards as the user moves through it. The constructor copies look-and-feel values from the
 * OutsideWindowInterface and works out the run mode from whereToGoBackTo and the "fromcd" system
 * property. It then has PackagesWindow load the properties and data zip and shows the categories
 * card, or ends the run if the NSICD data check fails. showWindow maps an int card id to a card,
 * registers it under that id's string and makes it currentCard; the button handlers and
 * getTopicHeaderString all forward to currentCard, which stays null until showWindow has run.
 * destroy deletes, at most once, the files held in PackagesWindow.downloadedFiles, then destroys
 * the outside window.
 */
package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.DFHelper1;
import com.ibm.nsi.common.misc.DFHelper2;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.InsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;


/**
 *   This class controls the workings of the Diskette Factory.<br>
 *
 *   @see InsideWindowBaseClass
 */


public class DisketteFactoryWindow extends InsideWindowBaseClass
{
	/**
	 * Supplies the look-and-feel values read in the constructor, receives the topic header for
	 * each card, and is destroyed to end the run.
	 */
	private OutsideWindowInterface	  outsideWindow      = null;
	/**
	 * Created on first request in showWindow and then reused on later requests.
	 */
	ChooseCDDriveLetterWindow         chooseCDDriveLetterWindow = null;
	/**
	 * Replaced by a fresh instance on every showWindow(INITIALFTPCONNECTWINDOW) call.
	 */
	InitialFTPConnectWindow           initialFTPConnectWindow = null;
	/**
	 * Created by the constructor in both run modes; showWindow creates it only if it is still
	 * null.
	 */
	CategoriesWindow		          categoriesWindow	 = null;
	/**
	 * Replaced by a fresh instance on every showWindow(SEARCHDISKETTETITLESWINDOW) call.
	 */
	SearchDisketteTitlesWindow 		  searchDisketteTitlesWindow = null;
	ListOfAllDiskettes                listOfAllDiskettes = null;
	/**
	 * Created on first request in showWindow and then reused on later requests.
	 */
	PickDForNAWindow                  pickDForNAWindow = null;
	/**
	 * Layout of this panel; cards are added to it under the decimal string of their id, so 265 is
	 * stored as "265".
	 */
	private CardLayout                cardLayout	     = null;
	/**
	 * The card that every button click and header request is forwarded to; it is null until the
	 * first showWindow call.
	 */
	private DisketteFactoryWindowCard currentCard 	 = null;

	/**
	 * Passed to PackagesWindow.initializePropertiesFilesFromDFdotJAR before its string bundles and
	 * language are read in the constructor.
	 */
	DFHelper1 dfh1 = new DFHelper1();
	/**
	 * Passed to PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP in both run modes.
	 */
	DFHelper2 dfh2 = new DFHelper2();

	String locationOfTemp                           = "";
	/**
	 * Set only in the non-NSICD branch of the constructor, to a path two levels up, such as
	 * "..\.." on Windows.
	 */
	String cdDriveLetter                            = "";
	String updateZIPFileName = "";
	
	/**
	 * Set true by the constructor after the data zip has been loaded.
	 */
	boolean validCDFilesFound     = false;

    /**
    *   Shows whether the Internet is being used for accessing the data
    */
	volatile boolean usingInternet  = true;
	
	/**
	 * Only ever assigned false in this class.
	 */
	boolean    runningAsPartOfANOSFromNSICD = false;
	/**
	 * True only in the NSICD mode (cdWeAreRunningFrom 1); when false,
	 * setThingsForBeingPutBackInInsideWindow shows the categories card again.
	 */
	boolean    runningDisketteFactory             = false;
	/**
	 * True when there is neither a card to go back to nor a non-empty "fromcd" property.
	 */
	boolean    runningFromInstalledToPCVersion    = false;

	// 0 = Installed PC version, 1 = NSICD, 2 = DFNA1, 3 = DFNA2
	int        cdWeAreRunningFrom = 0;

	String finalFTPHost = "";
	String finalFTPHostUserID = "";
	String finalFTPHostPW = "";
	String finalFTPSub = "";
	String FTPHostSlash = "/";

	/**
	 * Card ids used as the showWindow switch cases and, as strings, as CardLayout names, so each
	 * must stay distinct.
	 */
	static final int PICKDFORNAWINDOW	            = 90210;
	static final int CHOOSECDDRIVELETTERWINDOW	    = 314;
	static final int INITIALFTPCONNECTWINDOW        = 159;
	static final int CATEGORIESWINDOW		= 265;
	static final int SEARCHDISKETTETITLESWINDOW	= 358;

	final String VersionOfDisketteFactory = "7.0";

	/**
	 * English defaults, replaced in the constructor by the strings from dfh1.commonStringsLS.
	 */
	String  dialogBoxOK      = "OK";
	String  dialogBoxCANCEL  = "CANCEL";
	String  dialogBoxYES     = "YES";
	String  dialogBoxNO      = "NO";

	String topicHeader                             = "";
	int verticalSpaceBetweenTopTitleAndWhatsBelow  = 10;

	// where to go back to
	InsideWindowInterface whereToGoBackTo          = null;

	/**
	 * Makes cleanUpBeforeEnding do its work on the first call only, even if destroy is called more
	 * than once.
	 */
	private boolean cleanUpBeforeEndingRun         = false;
	
	//-----------------------------------------------------------------

	final int debug = 0;

	/**
	 * These values are copied from the outside window in the constructor and handed to dialogs and
	 * cards.
	 */
	Component        outmostComponent               = null;
	int              backButtonValue                = 0;
	int              nextButtonValue                = 0;
	int              exitButtonValue                = 0;
	int              helpButtonValue                = 0;
	Color            yourComponentHereBackground             = null;
	Color            buttonTextColor                = null;
	Font             buttonTextFont                 = null;
	Font             yourComponentHereDefaultFont            = null;
	int              yourComponentHereScrollBarSpeed         = 0;
	Color            colorForTitlesInTheInsideWindow = null;
	Font             fontForTitlesInTheInsideWindow  = null;
	Color            colorForButtonTextOnBottomRowOfInsideWindow = null;
	Font             fontForButtonsOnBottomRowOfInsideWindow     = null;
	int              leftSideIndentAmountForTheInsideWindow      = 0;
	int              topIndentAmountForTheInsideWindow           = 0;
	Color            yourComponentHereDefaultTextColor       = null;
	int              indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow      = 0;
	int              verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow          = 0;  
	Locale			 sgLocale				   = null;
	Color            yourComponentHereTextAreaBackgroundColor = null;
		
	//*****************************************************************
	//  !! IMPORTANT !!
	//
	//  IF YOU ADD MORE CARDS ADD THEIR ID TO 'showWindow'
	//*****************************************************************
	

	public DisketteFactoryWindow(OutsideWindowInterface ow)
	{
		// A null card to go back to means the run mode is then chosen from the "fromcd" system
		// property.
		this (ow, null);
	}

	//*****************************************************************

	public DisketteFactoryWindow(OutsideWindowInterface ow, InsideWindowInterface itbcgtobackto)
	{
		// debug is a final 0, so none of the debug prints in this class ever run.
		if (debug>10)
			System.err.println ("At start of DisketteFactoryWindow");

		outsideWindow      = ow;
		// A non-null value selects the NSICD mode below.
		whereToGoBackTo    = itbcgtobackto;

		
		// Set the default locale to English
		Locale.setDefault(Locale.ENGLISH);
		// The process-wide default was set to English just above, so sgLocale is English here; it
		// is passed to every PackagesWindow initializer.
		sgLocale = Locale.getDefault();

		// Get the outside windows properties

		outmostComponent                                = outsideWindow.getOutMostWindowsComponent();
		backButtonValue                                 = outsideWindow.getBackButtonsValue();
		nextButtonValue                                 = outsideWindow.getNextButtonsValue();
		exitButtonValue                                 = outsideWindow.getExitButtonsValue();
		helpButtonValue                                 = outsideWindow.getHelpButtonsValue();
		yourComponentHereBackground                          	= outsideWindow.getYourComponentHereBackground();
		buttonTextColor                                 = outsideWindow.getTextColorOfButtonsOnWideBorderAroundInsideWindow();
		buttonTextFont                                  = outsideWindow.getTextFontOfButtonsOnWideBorderAroundInsideWindow();
		yourComponentHereDefaultFont                         	= outsideWindow.getYourComponentHereDefaultFont();
		yourComponentHereScrollBarSpeed                      	= outsideWindow.getYourComponentHereScrollBarSpeed();
		colorForTitlesInTheInsideWindow                 = outsideWindow.getColorForTitlesInTheInsideWindow();
		fontForTitlesInTheInsideWindow                  = outsideWindow.getFontForTitlesInTheInsideWindow();
		colorForButtonTextOnBottomRowOfInsideWindow     = outsideWindow.getColorForButtonTextOnBottomRowOfInsideWindow();
		fontForButtonsOnBottomRowOfInsideWindow         = outsideWindow.getFontForButtonsOnBottomRowOfInsideWindow();
		leftSideIndentAmountForTheInsideWindow          = outsideWindow.getLeftSideIndentAmountForTheInsideWindow();
		topIndentAmountForTheInsideWindow               = outsideWindow.getTopIndentAmountForTheInsideWindow();
		yourComponentHereDefaultFont                                    = outsideWindow.getYourComponentHereDefaultFont();
		yourComponentHereDefaultTextColor                               = outsideWindow.getYourComponentHereDefaultTextColor();
		indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow  = outsideWindow.getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow();
		verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow      = outsideWindow.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();
		yourComponentHereTextAreaBackgroundColor                        = outsideWindow.getYourComponentHereTextAreaBackgroundColor();
		
		// Running as part of NSICD - 'whereToGoBackTo' is not null
		// Running from DFNA1 or DFNA2 - that string is the value of the 'fromcd'
		// system property, and 'whereToGoBackTo' is null
		// Running the installed PC version - there is no 'fromcd' system property,
		// and 'whereToGoBackTo' is null
		String fromcd = System.getProperty("fromcd");

		// The final else pairs with the outer if, so any non-null whereToGoBackTo gives NSICD mode
		// (1). With no card to go back to, fromcd "dfna2" upper-cases to "DFNA2" and gives 3; an
		// empty or absent fromcd gives the installed PC mode; any other fromcd value leaves
		// cdWeAreRunningFrom at 0 with runningFromInstalledToPCVersion false.
		if (whereToGoBackTo==null)
	    	if (fromcd!=null &&
	    		fromcd.equals("")==false)
	    	{
		    	runningFromInstalledToPCVersion = false;
		    	
				if (fromcd.toUpperCase().equals("DFNA1".toUpperCase()))
					cdWeAreRunningFrom = 2;				
				else if (fromcd.toUpperCase().equals("DFNA2".toUpperCase()))
					cdWeAreRunningFrom = 3;				
	    	}
	    	else
	    	{
		    	runningFromInstalledToPCVersion = true;
	    	}
	    else
	    {
	    	runningFromInstalledToPCVersion = false;	    	
			cdWeAreRunningFrom = 1;
			runningDisketteFactory = true;
	    	runningAsPartOfANOSFromNSICD = false;
	    }


		// Only DFNA1 and the installed PC version set the standalone default locale: 10 when the
		// default language matches SGLocale.JAPANESE, else 11.
		if ((cdWeAreRunningFrom==2) || runningFromInstalledToPCVersion)
		{	
			if (Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage()))
				PackagesWindow.thisStandaloneVersionDefaultLocale = 10;
			else
				PackagesWindow.thisStandaloneVersionDefaultLocale = 11;
			
		}

		//***********************************************************

		cardLayout        = new CardLayout();
		// All cards share this one CardLayout, and showWindow switches among them by name.
		setLayout(cardLayout);
		setBackground(Color.red);

		// This must run before the four reads below, which take their text from
		// dfh1.commonStringsLS.
		PackagesWindow.initializePropertiesFilesFromDFdotJAR(outsideWindow,dfh1,sgLocale,cdWeAreRunningFrom,runningFromInstalledToPCVersion);

		dialogBoxOK      = dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_OK");
		dialogBoxCANCEL  = dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_CANCEL");
		dialogBoxYES     = dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_YES");
		dialogBoxNO      = dfh1.commonStringsLS.getString("MRI_DIALOG_BOX_NO");
		
		
		// If running as part of NSICD, NOT from the Internet
		if (cdWeAreRunningFrom==1)
		{
			// Both branches set usingInternet to false; only the NSICD branch checks whether the
			// data zip loaded.
			usingInternet = false;

    		// A null file name is passed here; a true result leads to the categories card, while
    		// false shows a modal KDialog and destroys the outside window.
    		if (PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP (dfh2,
    		                                                              false,
						    		                                      true,
						    		                                      sgLocale,
						    		                                      null,
						    		                                      dfh1.language)==true)
    		{
    			validCDFilesFound = true;

     	        // If the above's true create the category window
    	        categoriesWindow = new CategoriesWindow(this,outsideWindow);

    	        // And in that case - show the category window
    	   	    showWindow (CATEGORIESWINDOW);
   	    	}
    	    else
    	    {
      	        // Tell the user that the 'DFDATA.ZIP' file isn't on the Main CD
      	        new KDialog(outmostComponent,
                            "Diskette Factory data not on Main CD",
                            "The DFDATA.ZIP file isn't on the Main CD, or its contents are wrong!",
                            true,
                            dialogBoxOK,"",yourComponentHereScrollBarSpeed,yourComponentHereBackground,yourComponentHereDefaultFont,yourComponentHereDefaultFont).show();

      	        // And end the run
      	        outsideWindow.destroy();
    	    }
        }
	    else
	    {    	
	    	// The exit pop-up is set up only outside NSICD mode, with the Diskette Factory common
	    	// strings.
	    	PackagesWindow.setExitPopUpStuff(outsideWindow,cdWeAreRunningFrom,sgLocale,dfh1.disketteFactoryCommonStringsLS);
	    	
	    	usingInternet = false;
	    	
			// Here "dfdata.zip" is named explicitly, and the categories card is shown whatever
			// this call returns.
			PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP (dfh2,
                    												  false,
             						        						  true,
			            						        		      sgLocale,
			            						        		      "dfdata.zip",
			            						        		      dfh1.language);
            // With File.separator "\" this gives "..\..", a path relative to the working
            // directory.
            cdDriveLetter = ".." + File.separator + "..";
			validCDFilesFound = true;
				        		      
	        // Create the category window
		    categoriesWindow = new CategoriesWindow(this,outsideWindow);

		    // And show the category window
		    showWindow (CATEGORIESWINDOW);
	    }

		if (debug>10)
			System.err.println ("At end   of DisketteFactoryWindow");
    }

    //*****************************************************************

    public void destroy()
    {
        if (this.debug>20) 
			System.out.println("At start of DisketteFactoryWindow.destroy()");

        // Downloaded files are deleted first, because destroying the outside window ends the run.
        cleanUpBeforeEnding();        

        outsideWindow.destroy();

        if (this.debug>20) 
			System.out.println("At end   of DisketteFactoryWindow.destroy()");
    }
    
    //*****************************************************************

    private void cleanUpBeforeEnding()
    {
    	if (debug>20) System.out.println ("At start of DisketteFactoryWindow.cleanUpBeforeEnding()");
        
    	// The flag is set before any delete, so an exception from a later step cannot make a
    	// second call repeat the loop.
    	if (cleanUpBeforeEndingRun==false)
    	{
    		cleanUpBeforeEndingRun = true;
    	
    		// Our file objects are stored in downloadedFiles
    		if (PackagesWindow.downloadedFiles!=null)
    		{
        		// Deletes each listed File in turn; the boolean result of delete is ignored, and a
        		// SecurityException is caught so that the remaining files are still tried.
        		for (Enumeration e = PackagesWindow.downloadedFiles.elements() ; e.hasMoreElements() ;) 
        		{
        			File filePtr = (File) e.nextElement();
        			if (debug>20) System.out.println("Trying to delete:  "+filePtr);
         			try
         			{
         				filePtr.delete();
        			} 
        			catch (java.lang.SecurityException err)
        			{
        				if (debug>20) err.printStackTrace();
        			}
        		}
        	}
    	}
        
        if (debug>20) System.out.println ("At end   of DisketteFactoryWindow.cleanUpBeforeEnding()");
    }
    
    //*****************************************************************

    void showWindow (int nameOfWindowToShow)
    {
    	// Passes "" for the shared files directory and null for the check box.
    	showWindow (nameOfWindowToShow,"",null);
    }
    
    //***************************************************************
    
    void showWindow (int nameOfWindowToShow,
                     String sharedFilesDirectory)
    {   
    	// Passes null for the check box.
    	showWindow (nameOfWindowToShow,sharedFilesDirectory,null);
    }

    //***************************************************************

    void showWindow (int nameOfWindowToShow,
			         JCheckBox onlyIBMLCardJCB)			         			         
    {   
    	// Passes "" for the shared files directory.
    	showWindow (nameOfWindowToShow,"",onlyIBMLCardJCB);
    }

    //***************************************************************

    void showWindow (int nameOfWindowToShow,
            		 String sharedFilesDirectory,
			         JCheckBox onlyIBMLCardJCB)			         			         
    {
    	if (debug>10)
    		System.err.println ("At start of DisketteFactoryWindow.showWindow ('"+nameOfWindowToShow+"')");

    	// The wait cursor stays up while the card is built and is reset to the default cursor at
    	// the end of this method.
    	outmostComponent.setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    			
        switch (nameOfWindowToShow)
        {
        	// Reused once created; CATEGORIESWINDOW is passed to its constructor.
        	case CHOOSECDDRIVELETTERWINDOW:
        		// If we don't have a 'ChooseCDDriveLetterWindow' yet
		    	// create one
        		if (chooseCDDriveLetterWindow==null)
        			chooseCDDriveLetterWindow = new ChooseCDDriveLetterWindow(this,outsideWindow,CATEGORIESWINDOW);

        		currentCard = chooseCDDriveLetterWindow;
        		break;

        	// A new instance each time, so any earlier one is replaced in the field.
        	case INITIALFTPCONNECTWINDOW:
        		// Create a new Initial FTP Connect Window
		    	initialFTPConnectWindow = new InitialFTPConnectWindow(this,outsideWindow);
        		currentCard = initialFTPConnectWindow;
        		break;

        	case CATEGORIESWINDOW:
            	// If we don't have a 'categoriesWindow' yet
    	    	// create one
            	if (categoriesWindow==null)
	        		categoriesWindow=new CategoriesWindow(this,outsideWindow);

            	currentCard = categoriesWindow;
            	break;

        	// A new instance each time, so any earlier one is replaced in the field.
        	case SEARCHDISKETTETITLESWINDOW:
	    		// Create a new Search Titles Window
				searchDisketteTitlesWindow=new SearchDisketteTitlesWindow(this,outsideWindow);
				currentCard = searchDisketteTitlesWindow;
				break;

        	case PICKDFORNAWINDOW:
            	// If we don't have a 'pickDForNAWindow' yet
    	    	// create one
            	if (pickDForNAWindow==null)
            		pickDForNAWindow = new PickDForNAWindow(this,outsideWindow);

            	currentCard = pickDForNAWindow;
            	break;

        	default:

        		// An id that matches no case shows an error dialog, logs it to stderr and destroys
        		// the outside window.
        		String errorString = "Invalid Diskette Factory Card name: "+ nameOfWindowToShow;
        		// Default case
        		JOptionPane.showMessageDialog(outmostComponent,
        			                          errorString,"Invalid Diskette Factory Card Name",JOptionPane.ERROR_MESSAGE);

        		System.err.println("There was an invalid Diskette Factory card name: '"+nameOfWindowToShow+"'");

        		outsideWindow.destroy();
        }


        // The header and the button visibility come from the new card before it is shown.
        outsideWindow.setTopicHeaderString (currentCard.getTopicHeaderString());

        currentCard.setButtonsVisibility();

        // The same decimal string is used to add and to show the card; for example,
        // CATEGORIESWINDOW is added and shown as "265".
        this.add(currentCard,new Integer(nameOfWindowToShow).toString());

        cardLayout.show(this,new Integer(nameOfWindowToShow).toString());

        // Focus is set after cardLayout.show, once the card has been made visible.
        currentCard.setThisWindowsFocus();

        outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    	if (debug>10)
    		System.err.println ("At end   of DisketteFactoryWindow.showWindow ('"+nameOfWindowToShow+"')");
    }

    //***************************************************************

    /** Handles removing any Diskette Factory Window from the card that was passed in
     * @param c The card to be removed (note: the card is not destroyed!)
     */
    void removeWindowFromCardLayout (Component c)
    {
        if (debug>10)
        	System.err.println ("At start of DisketteFactoryWindow.removeWindowFromCardLayout (DisketteFactoryWindowCard c)");

    	// Only the CardLayout forgets the card; the component stays a child of this panel and is
    	// not destroyed.
    	cardLayout.removeLayoutComponent (c);

    	if (debug>10)
    		System.err.println ("At end   of DisketteFactoryWindow.removeWindowFromCardLayout (DisketteFactoryWindowCard c)");
	}
    //*****************************************************************

    public void backButtonClicked(ActionEvent e)
    {
        if (debug>20)
			System.err.println("At start of DisketteFactoryWindow.backButtonClicked (ActionEvent e)");

        // Each button handler forwards its event to whichever card showWindow last made current.
        currentCard.backButtonClicked(e);

        if (debug>20)
			System.err.println ("At end   of DisketteFactoryWindow.backButtonClicked (ActionEvent e)");
    }

    //*****************************************************************

    public void nextButtonClicked(ActionEvent e)
    {
        if (debug>20)
			System.err.println("At start of DisketteFactoryWindow.nextButtonClicked (ActionEvent e)");

        // Delegates to the current card, which decides the next step.
        currentCard.nextButtonClicked(e);

        if (debug>20)
			System.err.println ("At end   of DisketteFactoryWindow.nextButtonClicked (ActionEvent e)");
    }

    //*****************************************************************

    public void exitButtonClicked(ActionEvent e)
    {
        if (debug>20)
			System.err.println("At start of DisketteFactoryWindow.exitButtonClicked (ActionEvent e)");

        // Delegates to the current card, which decides how the run ends.
        currentCard.exitButtonClicked(e);

        if (debug>20)
			System.err.println ("At end   of DisketteFactoryWindow.exitButtonClicked (ActionEvent e)");
    }

    //*****************************************************************
    
    public void helpButtonClicked(ActionEvent e)
    {
        if (debug>20)
			System.err.println("At start of DisketteFactoryWindow.helpButtonClicked (ActionEvent e)");

        // Delegates to the current card, which supplies its own help.
        currentCard.helpButtonClicked(e);

        if (debug>20)
			System.err.println ("At end   of DisketteFactoryWindow.helpButtonClicked (ActionEvent e)");
    }

    //*****************************************************************

    public String getTopicHeaderString()
    {

        // Reflects whichever card showWindow last made current.
        return (currentCard.getTopicHeaderString());
    }

    //*****************************************************************

    public void setThingsForBeingPutBackInInsideWindow()
    {
		// Refigure the buttons that will be shown again
		currentCard.setButtonsVisibility();
        
		// Let the outside window know what the topic header string is
		outsideWindow.setTopicHeaderString (currentCard.getTopicHeaderString());

		// If not running the Diskette Factory, show the category window again
		if (runningDisketteFactory==false)
			showWindow (CATEGORIESWINDOW);						
    }

    //*****************************************************************
 
}
