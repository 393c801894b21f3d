package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.Stylizer;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
  * ChooseCDDriveLetterWindow - lets the user choose the drive letter
  *   where the program can find the CD
  */
class ChooseCDDriveLetterWindow extends DisketteFactoryWindowCard
  {
   // We keep a reference to the "container" DisketteFactoryWindow (dfw),
   //   so that we can use it when we need to call showWindow() and
   //   other procedures in its class.
   private DisketteFactoryWindow dfw = null;

   private OutsideWindowInterface outsideWindow = null;

   // cb is our combo box where the user can pick the drive letter for the
   //   CD they want to use:
   private JComboBox cb = null;
   
   private int nextWindow = 0;

   private String mri_wrong_drive_for_cd = "";
   private String mri_wrong_drive_for_cd_title = "";
   private String mri_df_error_unsupported_version_title = "";
   private String mri_df_error_unsupported_version_cd = "";

  /**
    * The constructor takes the dfw that created it as an input parameter
    *   so that it can use the dfw's built-in procedures.
    */
   ChooseCDDriveLetterWindow( DisketteFactoryWindow dfw,
                              OutsideWindowInterface outsideWindow,
                              int nextWindowNumber )
     {
      // Debug tracing, switched off:
      if ( 0 > 10)
        System.err.println( "At start of ChooseCDDriveLetterWindow");
      // We will use our window's 'mainPanel' which it already has from it
      //   inheriting from DisketteFactoryWindowCard, so we don't need
      //   to do "super();".
      this.dfw = dfw;
      this.outsideWindow = outsideWindow;
      this.nextWindow = nextWindowNumber;
   
      // Set our window's layout and background color:
      setLayout( new BorderLayout());
      setBackground( dfw.yourComponentHereBackground );
   
      // Use the mainPanel that comes to us already from DisketteFactoryWindowCard
      //   which this window extends
      mainPanel = new JPanel();
      fillInMainPanel();
      add( mainPanel, BorderLayout.CENTER);

      // The message and title differ by mode; they are read here because driveTheyChoseCheckedOut
      // shows them when the drive has no valid files.
      if (dfw.runningDisketteFactory)
        { // Fill in the "wrong drive" message and its title:
          mri_wrong_drive_for_cd =
           dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
            ("MRI_DF_WRONG_DRIVE_FOR_CD");
          mri_wrong_drive_for_cd_title =
           dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
            ("MRI_DF_WRONG_DRIVE_FOR_CD_TITLE");
        } // end of if running diskette factory
      else
        { // Fill in the "wrong drive" message and its title:
          mri_wrong_drive_for_cd =
           dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
            ("MRI_NA_WRONG_DRIVE_FOR_CD");
          mri_wrong_drive_for_cd_title =
           dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
            ("MRI_NA_WRONG_DRIVE_FOR_CD_TITLE");
        } // end of else (of if running diskette factory)...
      
      if ( 0 > 10)
        System.err.println( "At end of ChooseCDDriveLetterWindow");
     } // End of the ChooseCDDriveLetterWindow constructor...

   private void fillInMainPanel()
     { // Set the placement and color attribute of the main panel
       // to use Box Layout and follow X axis
       mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.X_AXIS));
       mainPanel.setBackground( dfw.yourComponentHereBackground );

       // Define more panels, which we will place into the mainPanel:

       JPanel yourInnerCenterCard = new JPanel();
       yourInnerCenterCard.setLayout
         ( new BoxLayout( yourInnerCenterCard, BoxLayout.Y_AXIS));
       yourInnerCenterCard.setBackground( dfw.yourComponentHereBackground );
   
       JPanel stuffUnderInnerCenterCard = new JPanel();
       stuffUnderInnerCenterCard.setLayout
         ( new BoxLayout( stuffUnderInnerCenterCard, BoxLayout.Y_AXIS));
       stuffUnderInnerCenterCard.setBackground( dfw.yourComponentHereBackground );
   
       // Set up a combo box to let the user choose which hard disk drive letter
       //   they want from C: to Z:
       cb = new JComboBox();
       // Only C through Z are offered; A and B are never listed, so every saved letter outside
       // C..Z falls back to "D".
       for( char letter = 'C'; letter <= 'Z'; letter++)
          cb.addItem( new String( new char[]{letter}));
       cb.getAccessibleContext().setAccessibleName( "Valid Hard Disk Drive Letters");
       cb.getAccessibleContext().setAccessibleDescription
         ( "All valid hard disk drive letters");
       // Read in the drive letter where the user last put the CD...
       String cdDriveLetterFromFile = "";
       try
         { FileReader inStream =
             new FileReader( "CDDrive");
           char[] st = new char[2];
           // A single read() may return fewer than two chars; the unfilled slots stay '\0', so the
           // first char still decides the letter.
           inStream.read( st);
           inStream.close();
           // The file holds at most one letter; only the first char is kept and upper-cased. A
           // missing file leaves "" (the IOException is swallowed), which fails the C..Z test
           // below and selects "D". A file shorter than two chars leaves '\0' padding, which is
           // dropped by substring(0, 1).
           cdDriveLetterFromFile = new String( st).toUpperCase().substring( 0, 1);
         } // end of trying to read the CDDrive file in
       catch (IOException e)
         { 
         }
       // If the user had chosen a valid hard disk letter from C: to Z:
       //   then initialize the combo box to that letter:
       if ( (  cdDriveLetterFromFile.compareTo( "C") >= 0)
            && (cdDriveLetterFromFile.compareTo( "Z") <= 0))
         cb.setSelectedItem( cdDriveLetterFromFile);
        else
         cb.setSelectedItem( "D");
   
       // subCard1 holds the explanation text:
       JPanel subCard1       = new JPanel();
       subCard1.setLayout
         ( new BoxLayout( subCard1, BoxLayout.X_AXIS));
       subCard1.setBackground( dfw.yourComponentHereBackground );
   
       JPanel stuffInStuffToImplementKeylessChoice = new JPanel();
       stuffInStuffToImplementKeylessChoice.setLayout
         ( new BoxLayout( stuffInStuffToImplementKeylessChoice, BoxLayout.X_AXIS));
       stuffInStuffToImplementKeylessChoice.setBackground
         ( dfw.yourComponentHereBackground );
   
       JPanel stuffToImplementKeylessChoice =
         CommonComponents.createDefaultJPanel (outsideWindow);
       stuffToImplementKeylessChoice.setLayout ( new BorderLayout());
       
       // If we are running in Diskette Factory:
       if (dfw.runningDisketteFactory)
         { // Then we display this long text:
           JTextArea
             chooseDriveOptionsInDFRunning =
               new JTextArea( dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
                ( "MRI_DF_CHOOSE_DRIVE_LETTER"));
           Stylizer.styleJTextAreaForTitles
             ( outsideWindow, chooseDriveOptionsInDFRunning);
           // Diskette Factory shows two rows of text, the other mode four, inside a borderless
           // scroll pane.
           chooseDriveOptionsInDFRunning.setRows ( 2);
           JScrollPane openSourceJTextAreaThatTakesLessSpace
              = new JScrollPane( chooseDriveOptionsInDFRunning);
           openSourceJTextAreaThatTakesLessSpace.setBorder( null);
           subCard1.add
             ( Box.createHorizontalStrut
                ( dfw.leftSideIndentAmountForTheInsideWindow));
           subCard1.add (openSourceJTextAreaThatTakesLessSpace);
           subCard1.add
             ( Box.createHorizontalStrut
                ( dfw.leftSideIndentAmountForTheInsideWindow));
         } // end of if running in the context of Diskette Factory
         // If we're not running in Diskette Factory, then we display
         //   the options text:
        else
         { // Then we display this text:
           JTextArea
             chooseDriveOptionsInOtherRunning =
               new JTextArea( dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
                ( "MRI_NA_CHOOSE_DRIVE_LETTER_OPTIONS"));
           Stylizer.styleJTextAreaForTitles
             ( outsideWindow, chooseDriveOptionsInOtherRunning);
           chooseDriveOptionsInOtherRunning.setRows ( 4);
           JScrollPane openSourceJTextAreaThatTakesLessSpace
              = new JScrollPane( chooseDriveOptionsInOtherRunning);
           openSourceJTextAreaThatTakesLessSpace.setBorder( null);
           subCard1.add
             ( Box.createHorizontalStrut
                ( dfw.leftSideIndentAmountForTheInsideWindow));
           subCard1.add (openSourceJTextAreaThatTakesLessSpace);
           subCard1.add
             ( Box.createHorizontalStrut
                ( dfw.leftSideIndentAmountForTheInsideWindow));
         } // end of else (not running in the context of Diskette Factory)...

       stuffInStuffToImplementKeylessChoice.add( Box.createHorizontalGlue());
       stuffInStuffToImplementKeylessChoice.add( cb);
       stuffInStuffToImplementKeylessChoice.add( Box.createHorizontalGlue());
   
       JPanel mriStuffToImplementKeylessChoice =
         CommonComponents.createDefaultJPanel (outsideWindow);
       mriStuffToImplementKeylessChoice.setLayout ( new BorderLayout());
       mriStuffToImplementKeylessChoice.add
         ( stuffInStuffToImplementKeylessChoice, BorderLayout.NORTH);
       
       stuffUnderInnerCenterCard.add
         ( Box.createVerticalStrut
            ( dfw.topIndentAmountForTheInsideWindow));
       stuffUnderInnerCenterCard.add ( subCard1);
       stuffToImplementKeylessChoice.add (stuffUnderInnerCenterCard, BorderLayout.NORTH);
   
       yourInnerCenterCard.add ( Box.createVerticalStrut(10));
       yourInnerCenterCard.add ( mriStuffToImplementKeylessChoice);
       yourInnerCenterCard.add ( Box.createVerticalGlue());

       // We allow it to have a vertical scroll bar if our overall
       //   window shrinks a lot:
       JScrollPane openSourceJTextAreaThatWrapsText
          = new JScrollPane( yourInnerCenterCard);
       openSourceJTextAreaThatWrapsText.setBorder( null);
       openSourceJTextAreaThatWrapsText.getVerticalScrollBar().
         setUnitIncrement(dfw.yourComponentHereScrollBarSpeed);
       openSourceJTextAreaThatWrapsText.getHorizontalScrollBar().
         setUnitIncrement(dfw.yourComponentHereScrollBarSpeed);
       stuffToImplementKeylessChoice.add
          (openSourceJTextAreaThatWrapsText, BorderLayout.CENTER);
       mainPanel.add ( stuffToImplementKeylessChoice);
     } // end of ChooseCDDriveLetterWindow.fillInMainPanel()...
   
  /**
    * driveTheyChoseCheckedOut returns a boolean flag
    *   of whether the properties files are all there and contain
    *   all of the needed keys and information ...
    */
   private boolean driveTheyChoseCheckedOut ( String sourceCDFolder)
     { if ( 0 > 10)
         System.err.println( "At start of ChooseCDDriveLetterWindow." +
                             "driveTheyChoseCheckedOut (\"" +
                             sourceCDFolder + "\")");
       boolean validPropertiesFilesFound = false;
       boolean validFileVersionFound = false;
       String tempString = "";

       // The CD root is "X:" with no trailing separator, so for drive E this builds
       // "E:\bin\dfdata.zip".
       String dfdataDotZIPFileName =
            sourceCDFolder +
            "\\" +
            "bin" +
            "\\" +
            "dfdata.zip";

       // On success this fills the dfw.dfh2 *_CD property sets from the zip; they are read right
       // below and must be cleared again on failure.
       validPropertiesFilesFound =
         PackagesWindow.initializePropertiesFilesFromDFDATAdotZIP
          ( dfw.dfh2, false,
            dfw.runningDisketteFactory,
            dfw.sgLocale, dfdataDotZIPFileName, dfw.dfh1.language);
       if (validPropertiesFilesFound)
         { tempString =
             dfw.dfh2.categoryInformationStrings_CD.getProperty
               ("SUPPORTED_DISKETTE_FACTORY_VERSIONS");
           // The loop stops at the first match; tokens are split on single spaces and compared
           // upper-cased, so "7.0" must appear as its own token.
           for( StringTokenizer tokenizer = new StringTokenizer( tempString, " ");
                (validFileVersionFound == false)
                 && (tokenizer.hasMoreTokens());
              )
              { String possiblyValidVersion =
                   tokenizer.nextToken().trim().toUpperCase();
                if ( possiblyValidVersion.equals
                       ( "7.0".toUpperCase()))
                  validFileVersionFound = true;
                } // end of for() loop stepping through the supported
                  //   version strings in the properties file, looking
                  //   for the version of this program
              if (validFileVersionFound == false)
                { mri_df_error_unsupported_version_title =
                    dfw.dfh2.unsupportedVersionMessageStringsLS_CD.getString
                      ( "MRI_DF_ERROR_UNSUPPORTED_VERSION_TITLE");
                  mri_df_error_unsupported_version_cd =
                    dfw.dfh2.unsupportedVersionMessageStringsLS_CD.getString
                      ( "MRI_DF_ERROR_UNSUPPORTED_VERSION_CD");
                  new KDialog(dfw.outmostComponent, mri_df_error_unsupported_version_title,
                      mri_df_error_unsupported_version_cd, true, dfw.dialogBoxOK, "",
                      dfw.yourComponentHereScrollBarSpeed, dfw.yourComponentHereBackground,
                      dfw.yourComponentHereDefaultFont, dfw.yourComponentHereDefaultFont).show();
                  outsideWindow.destroy();
                } // end of if we have not found the version string of the
                  //   program among those that the properties files support
              } // end of if the properties files were successfully set up
       // Reached only when the zip could not be read; every *_CD reference is nulled so no later
       // window can use half-loaded data from a wrong drive.
       if (validPropertiesFilesFound == false)
         { // Then this is not a valid place to put CD #1 for this program:
           dfw.dfh2.categoryInformationStrings_CD = null;
           dfw.dfh2.packageInformationStrings_CD = null;
           dfw.dfh2.disketteInformationStrings_CD = null;
           dfw.dfh2.categoriesWindowStringsLS_CD = null;
           dfw.dfh2.packageAndDisketteInfoStringsLS_CD = null;
           dfw.dfh2.unsupportedVersionMessageStringsLS_CD = null;
           new KDialog(dfw.outmostComponent, mri_wrong_drive_for_cd_title,
        		   mri_wrong_drive_for_cd, true, dfw.dialogBoxOK, "", 
        		   dfw.yourComponentHereScrollBarSpeed, dfw.yourComponentHereBackground, 
        		   dfw.yourComponentHereDefaultFont, dfw.yourComponentHereDefaultFont).show();
         } // end of else (we don't have the properties files)...
       
       if ( 0 > 10)
         System.err.println( "At end   of ChooseCDDriveLetterWindow." +
                             "driveTheyChoseCheckedOut (\"" +
                             sourceCDFolder + "\")");
       // The result reflects only whether the properties files loaded, not whether the version
       // matched.
       return validPropertiesFilesFound;
      } // End of the driveTheyChoseCheckedOut() method...

   public void backButtonClicked(ActionEvent event)
     { dfw.chooseCDDriveLetterWindow = null;
       // 90210 is passed as a window number; this window's reference on dfw is dropped first so a
       // fresh one is built next time.
       dfw.showWindow( 90210);
     } // End of "back button clicked" for ChooseCDDriveLetterWindow.java...

   public void nextButtonClicked(ActionEvent event)
     { // Get the drive letter the user picked...
       String newDriveWithoutSeparatorCharacter = (String) cb.getSelectedItem();
       String newDriveWithSeparatorCharacter =
        newDriveWithoutSeparatorCharacter + ":";
       // The wait cursor is reset only on the failure path below; on success the next window is
       // expected to take over the cursor.
       dfw.outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	   // Open up the CD properties files to see if we can read them:
       if (driveTheyChoseCheckedOut( newDriveWithSeparatorCharacter))
         { // Set up the drive letter:
           // The drive is stored with its colon, e.g. "E:", while the CDDrive file gets only "E",
           // matching what fillInMainPanel reads back.
           dfw.cdDriveLetter = newDriveWithSeparatorCharacter;
           dfw.validCDFilesFound = true;
            // Remember the last drive we were sucessful with:
             try
               { FileWriter outStream = new FileWriter( "CDDrive");
                 outStream.write
                  ( newDriveWithSeparatorCharacter.substring( 0, 1));
                 outStream.close();
               } // end of trying to write the CDDrive file back out
             catch (IOException e)
               { 
               }
         // In Diskette Factory the next card number given to the constructor is shown; otherwise a
         // PackagesWindow is built directly from the CD data just validated.
         if (dfw.runningDisketteFactory)
           { dfw.showWindow
              ( nextWindow);
           } // end of if running in the context of DFACTORY.EXE...
          else
           { // Read in which packages there are on the CDs out of
            	//   the properties files:
              PackagesWindow.assignProperiesFilesToFinalVariables
                ( dfw.dfh2, false, true);
        	  String dispositionInToPCVersion  =
              	dfw.dfh2.packageInformationStrings.getProperty
              		( "ALL_NETFINITY_APPS_PACKAGES");
        	  PackagesWindow pw = new PackagesWindow(outsideWindow,false,dfw.runningFromInstalledToPCVersion,dfw.cdWeAreRunningFrom,
        			  dispositionInToPCVersion,dfw,dfw.whereToGoBackTo, dfw.validCDFilesFound, dfw.cdDriveLetter,
        			  dfw.updateZIPFileName, dfw.usingInternet, dfw.locationOfTemp, dfw.finalFTPHost, dfw.finalFTPHostUserID, dfw.finalFTPHostPW,
        			  dfw.finalFTPSub, dfw.FTPHostSlash, dfw.sgLocale, dfw.getTopicHeaderString(), dfw.dfh1, dfw.dfh2);
        	  // If the packages window cannot be installed, the whole outside window is closed
        	  // rather than left on this card.
        	  try{
        		  outsideWindow.setYourComponentHere(pw);
        	  }
        	  catch(Exception e)
        	  {
        		  System.err.println("Couldn't load package window into the 'inside window'!  " + e);
        		  outsideWindow.destroy();
        	  }
           } // end of else (not running in the context of DFACTORY.EXE)
         } // end of if they chose a valid drive with valid properties files
       else
         dfw.outmostComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } // End of "next button clicked" for ChooseCDDriveLetterWindow.java...

   public void exitButtonClicked(ActionEvent event)
     { dfw.destroy();
     } // End of "exit button clicked" for ChooseCDDriveLetterWindow.java...

   
   public void helpButtonClicked(ActionEvent event)
   	{
   	}

	/**
	 * Help is hidden because helpButtonClicked does nothing.
	 */
	public void setButtonsVisibility()	{
		outsideWindow.setButtonVisible(dfw.backButtonValue, true);
		outsideWindow.setButtonVisible(dfw.nextButtonValue, true);
		outsideWindow.setButtonVisible(dfw.exitButtonValue, true);
		outsideWindow.setButtonVisible(dfw.helpButtonValue, false);
	}	

	public String getTopicHeaderString()
	{
		 return dfw.dfh1.chooseCDDriveLetterWindowStringsLS.getString
		 	("MRI_CHOOSE_DRIVE_LETTER_TOPIC_HEADER");
	}

  }  // End of the ChooseCDDriveLetterWindow class...
