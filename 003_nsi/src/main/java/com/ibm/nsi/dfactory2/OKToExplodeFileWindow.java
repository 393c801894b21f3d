package com.ibm.nsi.dfactory2;

import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//------------------------------------------------------------------------------------------------
/**
 * This class is the window that appears in the inside window to ask the user whether it is OK
 * to run the executable of the selected package.
 */

class OKToExplodeFileWindow extends DisketteFactoryWindowCard {

    //.
    //.  Our own variables...

    private PackagesWindow pw                         = null;
    private OutsideWindowInterface outsideWindow      = null;
    private int                    nextWindow         = 0;

    private JCheckBox      selectedDiskette = null;

    private String    mri_df_ok_to_kill_after_starting_exe_title           = null;
    private String    mri_df_ok_to_kill_after_starting_exe                 = null;

    //.
    //.
    //--------------------------------------------------------------------------------------------
    /**
     * This constructor sets up the layout on the screen.
     */

    OKToExplodeFileWindow( PackagesWindow pw, OutsideWindowInterface outsideWindow, int nextWindow ) {

        if (0 > 10) {
            System.err.println( "At start of OKToExplodeFileWindow" );
        }

        this.pw            = pw;
        this.outsideWindow = outsideWindow;
        this.nextWindow    = nextWindow;

        setLayout( new BorderLayout() );
        setBackground( pw.yourComponentHereBackground );

        //.
        //.  Fill in the whole basic window (that contains the title, etc.)...

        mainPanel = new JPanel();
        mri_df_ok_to_kill_after_starting_exe_title           = pw.dfh1.oKToExplodeFileWindowStringsLS.getString( "MRI_DF_OK_TO_KILL_AFTER_STARTING_EXE_TITLE" );
        mri_df_ok_to_kill_after_starting_exe                 = pw.dfh1.oKToExplodeFileWindowStringsLS.getString( "MRI_DF_OK_TO_KILL_AFTER_STARTING_EXE" );
        fillInMainPanel();
        add( mainPanel, BorderLayout.CENTER );

        if (0 > 10) {
            System.err.println( "At end   of OKToExplodeFileWindow" );
        }
    }


    //.
    //.
    //--------------------------------------------------------------------------------------------
    /**
     *  Fill the mainPanel with the labels and stuff that the user will see on the screen.
     */

    private void fillInMainPanel() {

        mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.X_AXIS) );
        mainPanel.setBackground( pw.yourComponentHereBackground );

        //.
        //.  Find the checkbox or radio button that is selected and get the package name out of what
        //.  we find...

        selectedDiskette= null;
        // Assumes at least one checkbox is selected; if none is, nextElement() throws
        // NoSuchElementException once the enumeration runs out. The first selected box in
        // enumeration order wins.
        Enumeration e = pw.disketteCheckBoxes.elements();
        selectedDiskette = (JCheckBox) (e.nextElement());
        while ( !(selectedDiskette.isSelected()) ) {
            selectedDiskette = (JCheckBox) (e.nextElement());
        }
        // Action commands carry a one-character kind flag and a separator before the package name,
        // so "i_FOO" yields "FOO". The same flag is tested in nextButtonClicked.
        String packageName = selectedDiskette.getActionCommand().substring( (2) );

        //.
        //.
        //............................................................................................
        //.
        //.  The screen is made of horizontal strips, each one a panel, stacked one on top of another.
        //.
        //.  This panel will contain all of the "strips", so we can lay these out one on top of another...

        JPanel insideWindowArrayBox = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, so the strips stack vertically; the strip panels below use
        // axis 0 (X_AXIS) to lay out their contents left to right.
        insideWindowArrayBox.setLayout( new BoxLayout( insideWindowArrayBox, (1) ) );
        insideWindowArrayBox.setBackground( pw.yourComponentHereBackground );
        JPanel promptPanel    = new JPanel();             promptPanel.setLayout( new BoxLayout( promptPanel,    (0) ) );    promptPanel.setBackground( pw.yourComponentHereBackground );
        JPanel titlePanel = new JPanel();  titlePanel.setLayout( new BoxLayout( titlePanel, (0) ) ); titlePanel.setBackground( pw.yourComponentHereBackground );
        JPanel pnPanel    = new JPanel();              pnPanel.setLayout( new BoxLayout( pnPanel,    (0) ) );    pnPanel.setBackground( pw.yourComponentHereBackground );
        JPanel versionPanel = new JPanel();          versionPanel.setLayout( new BoxLayout( versionPanel, (0) ) ); versionPanel.setBackground( pw.yourComponentHereBackground );
        JPanel copyrightPanel = new JPanel();      copyrightPanel.setLayout( new BoxLayout( copyrightPanel, (0) ) ); copyrightPanel.setBackground( pw.yourComponentHereBackground );
        JPanel insertPanel    = new JPanel();             insertPanel.setLayout( new BoxLayout( insertPanel,    (0) ) );    insertPanel.setBackground( pw.yourComponentHereBackground );

        JLabel label;

        String title          = null;
        String partNumber     = null;
        String version        = null;
        String copyright      = null;
        String[] copyrightStr = new String[5];
        int i                 = 1;
                             copyrightStr[1]= null;
                             copyrightStr[2]= null;
                             copyrightStr[3]= null;
                             copyrightStr[4]= null;

        // The title key is required: a missing "_Title" entry throws MissingResourceException out
        // of the constructor, unlike the optional keys below.
        title =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_Title" );
        try {   partNumber =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_PN"    ); }
        catch ( MissingResourceException mre ) {}
        try {   version  =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_Version" ); }
        catch ( MissingResourceException mre ) {}
        try {   copyrightStr[1] =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_(C)1"   );
                for ( i = 2; i <=  4; i++) {
                    // Setting i to 5 ends the loop at the first gap. With "_(C)1", "_(C)2" and
                    // "_(C)4" present, only lines 1 and 2 are shown.
                    try {   copyrightStr[i] =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_(C)" + (new Integer(i)).toString() );
                    } catch ( MissingResourceException mre ) {   i = 5;  }
                }
        }
        catch ( MissingResourceException mre ) {
            try {   copyright  =  "   " +  pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_(C)" ); }
            catch ( MissingResourceException mre2 ) {}
        }

        //.
        //.  Strip 0 of the array...

        insideWindowArrayBox.add( Box.createVerticalStrut( (pw.topIndentAmountForTheInsideWindow) ) );

        //.
        //.
        //............................................................................................
        //.
        //.  The user needs to see the prompt label...

        label = new JLabel(pw.dfh1.oKToExplodeFileWindowStringsLS.getString( "MRI_DF_OK_TO_RUN_PROMPT" ));
        label.setFont( pw.fontForTitlesInTheInsideWindow );
        label.setBackground( pw.yourComponentHereBackground );
        label.setForeground( pw.colorForTitlesInTheInsideWindow );
        promptPanel.add( label );
        promptPanel.add( Box.createHorizontalGlue() );
        insideWindowArrayBox.add( promptPanel );

        insideWindowArrayBox.add( Box.createVerticalStrut( (20) ) );

        //.
        //.
        //............................................................................................
        //.
        //.  The user needs to see the title label...

        label = new JLabel( title );
        label.setFont( pw.yourComponentHereDefaultFont );
        label.setBackground( pw.yourComponentHereBackground );
        label.setForeground( pw.yourComponentHereDefaultTextColor );
        titlePanel.add( label );
        titlePanel.add( Box.createHorizontalGlue() );
        insideWindowArrayBox.add( titlePanel );

        //.
        //.
        //............................................................................................
        //.
        //.  The user needs to see the part number label, if it exists...

        if ( (partNumber != null) ) {
            label = new JLabel( partNumber );
            label.setFont( pw.yourComponentHereDefaultFont );
            label.setBackground( pw.yourComponentHereBackground );
            label.setForeground( pw.yourComponentHereDefaultTextColor );
            pnPanel.add( label );
            pnPanel.add( Box.createHorizontalGlue() );
            insideWindowArrayBox.add( pnPanel );
        }

        //.
        //.
        //............................................................................................
        //.
        //.  The user needs to see the version label, if it exists...

        if ( (version != null) ) {
            label = new JLabel( version );
            label.setFont( pw.yourComponentHereDefaultFont );
            label.setBackground( pw.yourComponentHereBackground );
            label.setForeground( pw.yourComponentHereDefaultTextColor );
            versionPanel.add( label );
            versionPanel.add( Box.createHorizontalGlue() );
            insideWindowArrayBox.add( versionPanel );
        }

        //.
        //.
        //............................................................................................
        //.
        //.  The user needs to see the copyright label, if it exists...

        if ( (copyright == null) ) {
            for (int scanDownCopyrights = 1; scanDownCopyrights <= 4; scanDownCopyrights++) {
                if ( (copyrightStr[scanDownCopyrights] != null) ) {
                    label = new JLabel( copyrightStr[scanDownCopyrights] );
                    label.setFont( pw.yourComponentHereDefaultFont );
                    label.setBackground( pw.yourComponentHereBackground );
                    label.setForeground( pw.yourComponentHereDefaultTextColor );
                    JPanel copyright0NPanel = new JPanel();  copyright0NPanel.setLayout( new BoxLayout( copyright0NPanel, (0) ) ); copyright0NPanel.setBackground( pw.yourComponentHereBackground );
                    copyright0NPanel.add( label );    copyright0NPanel.add( Box.createHorizontalGlue() );
                    insideWindowArrayBox.add( copyright0NPanel );
                }
            }
        } else {
            label = new JLabel( copyright );  copyright = null;
            label.setFont( pw.yourComponentHereDefaultFont );
            label.setBackground( pw.yourComponentHereBackground );
            label.setForeground( pw.yourComponentHereDefaultTextColor );
            copyrightPanel.add( label );        copyrightPanel.add( Box.createHorizontalGlue() );
            insideWindowArrayBox.add( copyrightPanel );
        }

        insideWindowArrayBox.add( Box.createVerticalStrut( (20) ) );

        //.
        //.
        //............................................................................................
        //.
        //.  Tell the user to insert a diskette...

        label = new JLabel(pw.dfh1.insertDisketteWindowStringsLS.getString( "MRI_DF_INSERT_DISKETTE2" ));
        label.setFont( pw.yourComponentHereDefaultFont );
        label.setBackground( pw.yourComponentHereBackground );
        label.setForeground( pw.yourComponentHereDefaultTextColor );
        insertPanel.add( label );    insertPanel.add( Box.createHorizontalGlue() );
        insideWindowArrayBox.add( insertPanel );

        //.
        //.
        //............................................................................................
        //.
        //.  Add a filler, so that the scrolling does not look strange when we have to scroll down a bit
        //.  to see what's going on...

        insideWindowArrayBox.add( Box.createVerticalGlue() );

        //.
        //.
        //............................................................................................
        //.
        //.  Make the strips scrollable...

        JScrollPane scrollPane = new JScrollPane( insideWindowArrayBox );
        scrollPane.setBorder( null );
        scrollPane.getVerticalScrollBar(  ).setUnitIncrement( pw.yourComponentHereScrollBarSpeed );
        scrollPane.getHorizontalScrollBar(  ).setUnitIncrement( pw.yourComponentHereScrollBarSpeed );

        mainPanel.add( Box.createHorizontalStrut( (pw.leftSideIndentAmountForTheInsideWindow) ) );
        mainPanel.add( scrollPane );

    }

    /**
     * Assumes s contains "en". lastIndexOf returns -1 otherwise, and substring(0, -1) throws
     * StringIndexOutOfBoundsException. For "D:\top\en\app\en.exe" with "fr", only the final "en"
     * changes, giving "D:\top\en\app\fr.exe".
     */
    private String replaceLastOccurenceOfEN( String s, String replaceWith ) {
        int lastENIndex = s.lastIndexOf( "en" );
        String beforeEN = s.substring( 0              , lastENIndex     );
        String afterEN  = s.substring( lastENIndex + 2, s.length() );
        return ( beforeEN + replaceWith + afterEN );
    }

    public void backButtonClicked(  ActionEvent ae ) {
        pw.showWindow( 323 );
    }

    public void nextButtonClicked(  ActionEvent ae ) {
        // An action command starting with "i" marks a diskette image to download rather than an
        // executable to run.
        if ( (selectedDiskette.getActionCommand().substring( (0), (1) ).equals( "i" )) ) {
            // The download window is stored on pw before showWindow so that the card can find it
            // when it is shown.
            pw.downloadDisketteImageWindow = new DownloadDisketteImageWindow( pw, outsideWindow, selectedDiskette );
            pw.showWindow( 264 );
        } else {

            String c = System.getProperty( "file.separator" );
            File file = null;

            String tmp = "";

            String exeToRun = "";
            if ( (pw.runningDisketteFactory) ) {
                tmp = selectedDiskette.getActionCommand().substring( (2) ) + "_CRC_" + pw.dfh1.language;
                // A "_CRC_<language>" entry signals that a language-specific image exists. Without
                // one, the English image directory is used.
                if ( (pw.dfh2.disketteInformationStrings.getProperty( tmp ) == null) ) {
                    exeToRun = pw.cdDriveLetter + c + "images" + c + "en" + c + selectedDiskette.getActionCommand().substring( (2) ) + "." + "exe";
                } else {
                    exeToRun = pw.cdDriveLetter + c + "images" + c + pw.dfh1.language + c + selectedDiskette.getActionCommand().substring( (2) ) + "." + "exe";
                }
            } else {
                //.
                //.  When we are NOT running Diskette Factory, we are going to look for the executable
                //.  in a bit more complicated fashion...

                String packageName     = selectedDiskette.getActionCommand().substring( (2) );
                // Both subdirectory properties must exist, because trim() on a missing property
                // throws NullPointerException, which is not caught here.
                String topSubdirectory  = pw.dfh2.disketteInformationStrings.getProperty( packageName + "_Top_Subdirectory"         ).trim();
                String applicationSubdirectory  = pw.dfh2.disketteInformationStrings.getProperty( packageName + "_Application_Subdirectory" ).trim();
                String appExe = null;

                //.
                //.  We are going to try it first with the application name specific to this language,
                //.  and fall back to the generic name if there is none...

                try {
                    // A missing language-specific property makes trim() throw
                    // NullPointerException, and that is what triggers the fallback to the generic
                    // executable name. If the generic name is also missing, the exception
                    // propagates.
                    appExe = pw.dfh2.disketteInformationStrings.getProperty( packageName + "_Application_Executable" + "_" + pw.dfh1.language.toUpperCase() ).trim();
                } catch ( NullPointerException npe2 ) {
                    appExe = pw.dfh2.disketteInformationStrings.getProperty( packageName + "_Application_Executable"                                   ).trim();
                }

                //.
                //.  Default to being from the the language-specific subdirectory...

                exeToRun = pw.cdDriveLetter + c + topSubdirectory + c + pw.dfh1.language + c + applicationSubdirectory + c + appExe;

                //.
                //.  If that is not right, then we need to take a step back to "en"...

                file = new File( exeToRun );
                // Order of fallbacks: the language directory with appExe; then, only if that
                // language directory has an "install" entry, the "en" path with its last "en"
                // replaced; and finally the plain "en" path.
                if ( (! file.exists()) ) {

                    //.
                    //.  Okay, not in this language-specific subdirectory; check whether there is an
                    //.  "install" entry in the language-specific subdirectory...

                    file = new File( pw.cdDriveLetter + c + topSubdirectory + c + pw.dfh1.language + c + applicationSubdirectory + c + "install" );
                    if ( (file.exists()) ) {

                        //.
                        //.  When we get here, it seems like maybe we were supposed to find the
                        //.  native-language version of this executable, so we try to find it by
                        //.  replacing the last "en" in the "en" path with the language we want...

                        exeToRun = pw.cdDriveLetter + c + topSubdirectory + c + "en" + c + applicationSubdirectory + c + appExe;
                        // Replaces the last "en" anywhere in the path, which may fall inside
                        // appExe or applicationSubdirectory rather than the "en" directory itself.
                        // The result is only kept if that file exists.
                        exeToRun = replaceLastOccurenceOfEN( exeToRun, pw.dfh1.language );

                        file = new File( exeToRun );
                        if ( (! file.exists()) ) {

                            //.
                            //.  If we still can't find the file, we settle for the "en" path...

                            exeToRun = pw.cdDriveLetter + c + topSubdirectory + c + "en" + c + applicationSubdirectory + c + appExe;
                        }

                    } else {

                        //.
                        //.  This application does not have a native-language version, so we
                        //.  have to take a step back to "en"...

                        exeToRun = pw.cdDriveLetter + c + topSubdirectory + c + "en" + c + applicationSubdirectory + c + appExe;
                    }
                }

                //.
                //.  We have now finished determining exeToRun
            }


            // Upper-cased so the check against "DISKETTE_FACTORY" does not depend on the case of
            // the action command.
            String itemToCheckForKill = selectedDiskette.getActionCommand().substring( (2) ).toUpperCase();

            // Running the installed copy of this program's own package asks first, because the
            // program may be killed after the executable starts.
            if (    (pw.runningFromInstalledToPCVersion)
                 &&  (itemToCheckForKill.equals( "DISKETTE_FACTORY" ))
            ) {

                KDialog kDialog = new KDialog( pw.outmostComponent, mri_df_ok_to_kill_after_starting_exe_title, mri_df_ok_to_kill_after_starting_exe, (true)
                                                , pw.dialogBoxOK, pw.dialogBoxCANCEL, pw.yourComponentHereScrollBarSpeed,pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont );

                // The dialog is created with its modal flag true, so getButtonClicked is read only
                // after the user closes it.
                kDialog.show();
                // Button 1 is the OK choice. Any other result, including cancel, clears the kill
                // flag and goes back to the previous window.
                if ( (kDialog.getButtonClicked() == 1) ) {
                    // The kill flag is set before RunExplodingWindow is built, so that window sees
                    // the user's choice.
                    pw.killAfterStartingEXE = true;
                    pw.runExplodingWindow = new RunExplodingWindow( pw, outsideWindow, exeToRun, selectedDiskette );
                    pw.showWindow( 950 );
                } else {
                    pw.killAfterStartingEXE = false;
                    pw.showWindow( 323 );
                }

            } else {

                pw.runExplodingWindow = new RunExplodingWindow( pw, outsideWindow, exeToRun, selectedDiskette );
                pw.showWindow( 950 );
            }
        }
    }

    public void exitButtonClicked(  ActionEvent ae ) {
        pw.destroy();
    }

    public void helpButtonClicked(  ActionEvent ae ) {

        //.
        //.  Currently, we do not use this...

    }

    public void setButtonsVisibility() {

        outsideWindow.setButtonVisible( pw.backButtonValue,       (true) );
        outsideWindow.setButtonVisible( pw.nextButtonValue,       (true) );
        outsideWindow.setButtonVisible( pw.exitButtonValue,       (true) );
        // Help stays hidden because helpButtonClicked does nothing.
        outsideWindow.setButtonVisible( pw.helpButtonValue, (false) );

        //.
        //.  Put the focus on the "next" button...

        outsideWindow.setFocusOnOutsideWindowButton( pw.nextButtonValue );

    }

    public String getTopicHeaderString() {
        // The topic header comes from the run window's strings, since this card leads into that
        // step.
        return( pw.dfh1.runExplodingWindowStringsLS.getString( "MRI_DF_RUNNING_EXECUTABLE_TOPIC_HEADER" ) );
    }
}
