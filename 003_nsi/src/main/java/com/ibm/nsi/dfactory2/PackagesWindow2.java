package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.JCheckBox2;
import com.ibm.nsi.common.misc.JCheckBox2Interface;
import com.ibm.nsi.common.misc.LayoutTools;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
  * A window of the DisketteFactory application that lists the packages
  * with a check box each for the user to choose from.
 */
class PackagesWindow2 extends DisketteFactoryWindowCard implements ActionListener, JCheckBox2Interface, LanguageButtonListener {

  private  PackagesWindow pw;
  private  OutsideWindowInterface outsideWindow = null;
  private  JPanel buttonPanel = null;
  private  String packagesInCategory = "";
  private  String optionalPackages = "";
  private  JButton resetButton = null;
  private  Vector packageCheckBoxes = null;

  // *************************************************************************
  //
  // F I E L D S
  //
  // *************************************************************************
  Vector disketteCheckBoxes = null;

  // *************************************************************************
  //
  // C O N S T R U C T O R
  //
  // *************************************************************************
  /**
    * Constructor for the PackagesWindow2.
    */
  PackagesWindow2( PackagesWindow p, OutsideWindowInterface owi, String pi, String opi ) {
    this( p, owi, pi, opi, null );
  }

  PackagesWindow2( PackagesWindow p, OutsideWindowInterface owi, String pi, String opi, boolean[] userChoices ) {
    int verbosity = 0;
    if( verbosity > 10 ) System.err.println( "At start of " + "PackagesWindow2" );

    pw = p;
    outsideWindow = owi;
    packagesInCategory = pi;
    optionalPackages   = opi;

    // Set up the inside window.
    setLayout( new BorderLayout() );
    setBackground( pw.yourComponentHereBackground );

    mainPanel = new JPanel();
    fillInMainPanel();

    // The language buttons appear only when the "fromcd" property is NA2 in any case; in other
    // cases outside the DisketteFactory the window has no button panel.
    if( pw.runningDisketteFactory == false ) {
      String fromcd = System.getProperty( "fromcd" );
      if( fromcd != null && fromcd.toUpperCase().equals( "NA2" ) == true ) {

        // Create panel with buttons
        buttonPanel = new LanguageButtonPanel( outsideWindow, this );
        add( buttonPanel, BorderLayout.SOUTH );
      }

    }
    else {
      buttonPanel = new JPanel();
      fillInButtonPanel();
      add( buttonPanel, BorderLayout.SOUTH );
    }

    if( userChoices != null ) {
      // userChoices is matched to check boxes by index, so it must come from a window built from
      // the same package strings; a shorter array throws ArrayIndexOutOfBoundsException, and a
      // longer one leaves its extra entries unused.
      for( int i = 0; i < packageCheckBoxes.size(); i++ ) {
        ( (JCheckBox2) packageCheckBoxes.elementAt(i) ).setSelected( userChoices[i] );
      }
    }

    add( mainPanel, BorderLayout.CENTER );

    // Set initial values.
    pw.disketteCheckBoxes = null;

    if( verbosity > 10 ) System.err.println( "At end   of " + "PackagesWindow2" );
  }
  // *************************************************************************
  //
  // M A I N  C O N S T R U C T O R  H E L P E R S
  //
  // *************************************************************************

  /**
    * There are two modes which this window can have:
    * 1) Normal: all packages are listed together.
    * 2) As part of the NSI/CD: required and optional packages are listed
    *    under their own titles.
    */
  private void fillInMainPanel() {
    JPanel titleComponent = new JPanel();
    titleComponent.setBackground( pw.yourComponentHereBackground );

    titleComponent.setLayout( new BorderLayout() );
    mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.X_AXIS ) );
    mainPanel.setBackground( pw.yourComponentHereBackground );

    JPanel centerContainer = new JPanel();
    centerContainer.setLayout( new BoxLayout( centerContainer, BoxLayout.Y_AXIS ) );
    centerContainer.setBackground( pw.yourComponentHereBackground );

    JPanel labelsPanel = new JPanel();
    labelsPanel.setLayout( new BoxLayout( labelsPanel, BoxLayout.Y_AXIS ) );
    labelsPanel.setBackground( pw.yourComponentHereBackground );
    packageCheckBoxes = new Vector();

    JTextArea titlePanel = null;
    if( pw.runningDisketteFactory == true) {
      titlePanel = CommonComponents.createJTextAreaForTitles( outsideWindow, pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_PACKAGE_PROMPT") );
    }
    else {
      titlePanel = CommonComponents.createJTextAreaForTitles( outsideWindow, pw.dfh1.packagesWindowStringsLS.getString("MRI_NA_PACKAGE_PROMPT") );
    }
    Box verticalBox = Box.createVerticalBox();
    JScrollPane titleScrollPane = new JScrollPane( titlePanel );
    titleScrollPane.setBorder( null );
    verticalBox.add( Box.createVerticalStrut( pw.topIndentAmountForTheInsideWindow ) );
    verticalBox.add( titleScrollPane );
    verticalBox.add( Box.createVerticalStrut( pw.verticalSpaceBetweenTopTitleAndWhatsBelow ) );
    titleComponent.add( verticalBox, BorderLayout.NORTH );


    // With required and optional lists both filled, the current-OS package of the optional list
    // goes to the top of that list's own section, because each call keeps its own layout list.
    if( pw.runningAsPartOfANOSFromNSICD == true ) {
      Font font = new Font( pw.yourComponentHereDefaultFont.getName(), Font.BOLD, pw.yourComponentHereDefaultFont.getSize() );
      JLabel label = null;

      if( packagesInCategory != null && packagesInCategory.length() > 0 ) {
        label = new JLabel( pw.dfh2.packageAndDisketteInfoStringsLS.getString("REQUIRED_TITLE") );
        label.setFont(font);
        label.setBackground(pw.yourComponentHereBackground);
        label.setForeground( pw.yourComponentHereDefaultTextColor );
        labelsPanel.add( LayoutTools.shoveToTheFarLeft( label, pw.yourComponentHereBackground ) );

        fillInPackageNames( packagesInCategory, labelsPanel );
      }

      if( optionalPackages != null && optionalPackages.length() > 0 ) {
        label = new JLabel( pw.dfh2.packageAndDisketteInfoStringsLS.getString("OPTIONAL_TITLE") );
        label.setFont(font);
        label.setBackground(pw.yourComponentHereBackground);
        label.setForeground( pw.yourComponentHereDefaultTextColor );
        labelsPanel.add( LayoutTools.shoveToTheFarLeft( label, pw.yourComponentHereBackground ) );

        fillInPackageNames( optionalPackages, labelsPanel );
      }
    }
    else {
      fillInPackageNames( packagesInCategory, labelsPanel );
    }

    labelsPanel.add( Box.createVerticalGlue() );

    JScrollPane uga = new AccessibleJScrollPane( labelsPanel, outsideWindow );
    uga.setBorder( null );

    centerContainer.add( uga );

    titleComponent.add( centerContainer, BorderLayout.CENTER );
    mainPanel.add( Box.createHorizontalStrut( pw.leftSideIndentAmountForTheInsideWindow ) );
    mainPanel.add( titleComponent );
  }

  private JPanel setWindowTitleText() {
    JPanel titleBar = new JPanel();
    titleBar.setBackground( pw.yourComponentHereBackground );
    titleBar.setLayout(new BorderLayout());

    JTextPane generalInfo = new JTextPane();
    if( pw.runningDisketteFactory == true ) generalInfo.setText( pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_PACKAGE_PROMPT") );
    else                                    generalInfo.setText( pw.dfh1.packagesWindowStringsLS.getString("MRI_NA_PACKAGE_PROMPT") );
    generalInfo.setFont( pw.fontForTitlesInTheInsideWindow );
    generalInfo.setForeground( pw.colorForTitlesInTheInsideWindow );
    generalInfo.setEnabled( false );
    generalInfo.setDisabledTextColor( pw.colorForTitlesInTheInsideWindow );
    generalInfo.setBackground( Color.red );
    generalInfo.setEditable( false );
    generalInfo.setEnabled( false );

    generalInfo.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
    titleBar.add( generalInfo, BorderLayout.CENTER );

    return titleBar;
  }


  // *************************************************************************
  //
  // B U T T O N S
  //
  // *************************************************************************

  private void fillInButtonPanel() {
    buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.Y_AXIS ) );
    buttonPanel.setBackground( pw.yourComponentHereBackground );

    JPanel thisContainer = new JPanel();
    thisContainer.setLayout( new BoxLayout( thisContainer, BoxLayout.X_AXIS ) );
    thisContainer.setBackground( pw.yourComponentHereBackground );

    buttonPanel.add( outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow() );
    buttonPanel.add( Box.createVerticalStrut( pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow ) );

      resetButton = new JButton( pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_RESET") );
      resetButton.setToolTipText( pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_HOVERH_RESET") );
      // Only the first character of the mnemonic string is used, and an empty string throws
      // ArrayIndexOutOfBoundsException.
      char mnemonic = pw.dfh1.packagesWindowStringsLS.getString( "MRI_DF_RESET_MNEMONIC" ).toCharArray()[0];
      resetButton.setMnemonic( mnemonic );
      resetButton.setBorderPainted(false);
      resetButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow);
      resetButton.setMargin( new Insets(0, 0, 0, 0) );
      resetButton.setBackground(pw.yourComponentHereBackground);
      resetButton.setForeground( pw.colorForButtonTextOnBottomRowOfInsideWindow );
      resetButton.addActionListener(this);

    thisContainer.add( Box.createHorizontalGlue() );
    thisContainer.add( resetButton );
    thisContainer.add( Box.createHorizontalStrut( pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow ) );
    buttonPanel.add( thisContainer );
    buttonPanel.add( Box.createVerticalStrut( pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow ) );
  }

  // *************************************************************************
  //
  // M A I N  C O N S T R U C T O R  H E L P E R S
  //
  // *************************************************************************

  private void fillInPackageNames( String packageNameText, JPanel labelsPanel ) {
    int verbosity = 20;
    if( verbosity > 20) System.err.println("At start of " + "PackagesWindow2.fillInPackageNames");

    JCheckBox2 packageJCheckBox = null;
    // Bold font for the header labels.
    Font    font = new Font( pw.yourComponentHereDefaultFont.getName(), Font.BOLD, pw.yourComponentHereDefaultFont.getSize() );
    JLabel  staticJLabel = null;

    // Names are separated by commas and each token is trimmed; empty tokens are skipped by
    // StringTokenizer, and a null string throws NullPointerException.
    StringTokenizer st = new StringTokenizer( packageNameText, "," );

    Vector mainPanelLayoutInstructions = new Vector();

    while( st.hasMoreTokens() ) {
      String thisPackageName = st.nextToken().trim();

      // Headers get a plain label, everything else a check box.
      String packageType = pw.dfh2.packageInformationStrings.getProperty( thisPackageName + "_Type" );
      // Header entries are only labels and are never added to packageCheckBoxes, so they are never
      // counted as selections.
      if( packageType != null && packageType.toUpperCase().equals("HEADER") == true ) {
        staticJLabel = new JLabel( pw.dfh2.packageAndDisketteInfoStringsLS.getString(thisPackageName + "_Title") );
        staticJLabel.setFont(font);
        staticJLabel.setBackground(pw.yourComponentHereBackground);
        staticJLabel.setForeground( pw.yourComponentHereDefaultTextColor );
        mainPanelLayoutInstructions.addElement( LayoutTools.shoveToTheFarLeft( staticJLabel, pw.yourComponentHereBackground ) );
      }
      // Else...it's a package with a checkbox.
      else {
        try {
          // When not running the DisketteFactory, preselect and mark the package for the OS we are running on.
          String packageTitleString = pw.dfh2.packageAndDisketteInfoStringsLS.getString( thisPackageName + "_Title" );
          boolean currentWindowsPlatform = false;
          boolean addToFrontOfList = false;
          if( pw.runningDisketteFactory == false ) {
            // The OS is matched against the translated title, so the preselection depends on the
            // title text containing "2000", "NT", "95" or "98".
            if( isCurrentOS(packageTitleString) == true ) {
              currentWindowsPlatform = true;
              String prefix = pw.dfh1.packagesWindowStringsLS.getString( "MRI_NA_CURRENT" );
              packageTitleString = StringTools.replaceParametersInString( prefix, packageTitleString );
              addToFrontOfList = true;
            }
          }

          packageJCheckBox = new JCheckBox2( packageTitleString, currentWindowsPlatform, thisPackageName, this );
          packageJCheckBox.setFont(pw.yourComponentHereDefaultFont);
          packageJCheckBox.setBackground(pw.yourComponentHereBackground);
          packageJCheckBox.setForeground( pw.yourComponentHereDefaultTextColor );

          // The package for the current OS goes to the front of the list.
          if( addToFrontOfList == true ) {
            // Only the last check box marked for the current OS stays first, because each later
            // match is inserted in front of the earlier ones.
            mainPanelLayoutInstructions.insertElementAt( LayoutTools.shoveToTheFarLeft( packageJCheckBox, pw.yourComponentHereBackground ), 0 );
            // Both lists get the entry at index 0, so packageCheckBoxes keeps the same order as
            // the displayed rows; getPackagesToDisplay and the saved userChoices depend on that
            // order.
            packageCheckBoxes.insertElementAt( packageJCheckBox, 0 );
          }
          // Else...add it to the end of the list, as usual.
          else {
            mainPanelLayoutInstructions.addElement( LayoutTools.shoveToTheFarLeft( packageJCheckBox, pw.yourComponentHereBackground ) );
            packageCheckBoxes.addElement( packageJCheckBox );
          }
        }
        catch( java.util.MissingResourceException mre ) {
          // A package without a title gets no check box and the loop goes on, so packageCheckBoxes
          // can hold fewer entries than there are tokens.
          new KDialog( pw.outmostComponent, "Missing Resource", "In " + "PackagesWindow2.fillInMainPanel()" + ", the package name '" + thisPackageName + "' was not found in pw.packageAndDisketteInfoStringsLS!", true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed, pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont).show();
        }
      }
    }

    // Do mainPanelLayoutInstructions now.
    for( int ii=0; ii<mainPanelLayoutInstructions.size(); ii++ ) {
      labelsPanel.add( (JComponent) mainPanelLayoutInstructions.elementAt(ii) );
    }
    if( verbosity > 20) System.err.println("At end of " + "PackagesWindow2.fillInPackageNames");
  }

  /**
   * Return whether the OS named in the text passed in is the one we are running on.
   * "2000" matches an NT system with version 5.x, "NT" an NT system with version 4.0,
   * and "95" or "98" a system whose name contains "95" or "98".
   */
  private boolean isCurrentOS(String os) {
    String currentOS_Name;

    currentOS_Name    = System.getProperty("os.name");
    // "2000" is checked before "NT", so a title that holds both is handled by the 5.x rule and not
    // by the 4.0 rule.
    if(os.indexOf("2000") != -1) {
      // substring(0,2) throws StringIndexOutOfBoundsException when os.version is shorter than two
      // characters; for example "5.0" matches through its prefix "5.".
      if(currentOS_Name.indexOf("NT") != -1 && System.getProperty("os.version").substring(0,2).equals("5.") == true ) {
        return true;
      }
      else {
        return false;
      }
    }
    else if( os.indexOf("NT") != -1 ) {
      // Only the exact version "4.0" counts as NT; for example "4.00" does not match.
      if(currentOS_Name.indexOf("NT") != -1 && System.getProperty("os.version").equals("4.0") == true ) {
        return true;
      }
      else {
        return false;
      }
    }
    else if( os.indexOf("95") != -1 || os.indexOf("98") != -1 ) {
      // Both "95" and "98" titles match a system whose name contains "95" or "98".
      if( currentOS_Name.indexOf("95") != -1 || currentOS_Name.indexOf("98") != -1 ) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  // *************************************************************************
  //
  // H E L P E R  M E T H O D S
  //
  // *************************************************************************

  /**
    * Return a comma delimited list of the diskettes of all selected packages,
    * each diskette only once.
    */
  private String getDiskettesToDisplay() {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.getDiskettesInAllSelectedPackages");

    String allDiskettes = "", currentPackage, currentDiskette;
    for( Enumeration e = packageCheckBoxes.elements(); e.hasMoreElements(); ) {
      JCheckBox2 currentJCheckBox = (JCheckBox2) e.nextElement();

      if( currentJCheckBox.isSelected() == true ) {
        currentPackage = currentJCheckBox.getActionCommand();
        currentDiskette = pw.dfh2.packageInformationStrings.getProperty( currentPackage + "_Diskettes" );
        // Packages that share a diskette contribute it only once. For example "D1,D2" followed by
        // "d2,D3" gives "D1,D2,D3".
        allDiskettes = addToStringIfNotAlreadyThere( currentDiskette, allDiskettes );
      }
    }
    if( verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.getDiskettesInAllSelectedPackages");

    return allDiskettes;
  }

  /**
    * Build a DFPackage for each selected package, holding the diskettes of
    * that package which are on the current CD.
    */
  private Vector getPackagesToDisplay() {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.getPackagesToDisplay");

    Vector v = new Vector();
    String currentPackage, currentDiskette;
    DFPackage currentDFPackage = null;
    Diskette  currentDiskettObject = null;
    StringTokenizer st, st2;

    for( Enumeration e = packageCheckBoxes.elements(); e.hasMoreElements(); ) {
      JCheckBox2 currentJCheckBox = (JCheckBox2) e.nextElement();

      if( currentJCheckBox.isSelected() == true ) {
        currentPackage = currentJCheckBox.getActionCommand();
        currentDFPackage = new DFPackage( currentPackage );
        // A package that is neither for the current OS nor for NetWare
        // is not installable.
        if(    isCurrentOS(currentJCheckBox.getText()) == false
            && currentJCheckBox.getText().indexOf("NetWare") == -1) {
          currentDFPackage.installable = false;
        }

        currentDiskette = pw.dfh2.packageInformationStrings.getProperty( currentPackage + "_Diskettes" );
        // The _Diskettes property must be present for every selectable package, because a null
        // value here throws NullPointerException.
        st = new StringTokenizer( currentDiskette, "," );
        while( st.hasMoreTokens() == true ) {
          currentDiskette = st.nextToken().trim();

          // Get the CD info for this disk
          String cinfo = pw.dfh2.disketteInformationStrings.getProperty( currentDiskette + "_CDs");
          if(cinfo == null){
            new KDialog( pw.outmostComponent, pw.dfh1.packagesWindowStringsLS.getString("MRI_CD_KEYWORD_MISSING_TITLE"), pw.dfh1.packagesWindowStringsLS.getString("MRI_CD_KEYWORD_MISSING") + ": " + currentDiskette, true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed, pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont).show();
          } else {
            if( verbosity > 20) System.err.println("Retrieved " + currentDiskette + "_CDs from file, and it was equal to " + cinfo);

            // Enter into the list of diskettes only if we run on the correct CD
            // Split up the list of CDs for this disk into individual CDs
            st2 = new StringTokenizer(pw.dfh2.disketteInformationStrings.getProperty( currentDiskette + "_CDs"),",");
            cinfo = "";
            // The current CD is worked out again for every diskette, so an installed copy asks
            // figureOutWhichCDThisIs once per diskette.
            if (pw.runningFromInstalledToPCVersion == true) {
              // get the CD
              cinfo = pw.figureOutWhichCDThisIs( pw.cdDriveLetter );
              if (cinfo == null) {
                // program corrupt
                new KDialog( pw.outmostComponent, pw.dfh1.packagesWindowStringsLS.getString("MRI_CORRUPT_DFL_DOT_BAT_TITLE"), pw.dfh1.packagesWindowStringsLS.getString("MRI_CORRUPT_DFL_DOT_BAT"), true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed, pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont).show();
                  // After destroy() the loop still runs with cinfo null, so no token can match and
                  // this diskette is left out.
                  outsideWindow.destroy();
              }
            } else {
              // get the CD from the "fromcd" system property
              cinfo = System.getProperty( "fromcd" );
            }
            if( verbosity > 20) System.err.println("Current Cd is: " + cinfo);

            // Diskettes that are only on other CDs are left out.
            while( st2.hasMoreTokens() == true ) {
              // Tokens are compared exactly, after trimming and with case kept, so "na1" does not
              // match "NA1". A CD that appears twice in the list adds the same diskette twice.
              if ( st2.nextToken().trim().equals(cinfo) == true ) {
                currentDiskettObject = new Diskette( currentDiskette, pw.dfh2.packageAndDisketteInfoStringsLS.getString( currentDiskette + "_Title" ) );
                currentDFPackage.disketteList.addElement( currentDiskettObject );
              }
            }
          }
        }
        // A selected package is returned even when none of its diskettes are on this CD, so the
        // result can hold packages with empty diskette lists.
        v.addElement( currentDFPackage );
      }
    }
    if(verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.getPackagesToDisplay");
    return v;
  }

  // *************************************************************************
  //
  // H E L P E R  F U N C T I O N S
  //
  // *************************************************************************


  /**
    * Add one or more comma delimited tokens to a given string only if they are not already there.
    */
  private String addToStringIfNotAlreadyThere( String tokensToBeAdded, String beingAddedTo ) {
    String  stringToBeReturned = beingAddedTo;

    // Loop through each of the tokens in the first argument.
    StringBuffer currentElementInTokensToBeAdded = null;
    StringTokenizer st, st2;
    st = new StringTokenizer( tokensToBeAdded, "," );
    while( st.hasMoreTokens() == true ) {
      currentElementInTokensToBeAdded = new StringBuffer( st.nextToken().trim() );

      // Now we have the current token in question.  Loop through the string built so far and see if it exists.
      st2 = new StringTokenizer( stringToBeReturned, "," );
      boolean alreadyExists = false;
      while( alreadyExists == false && st2.hasMoreTokens() == true ) {
        // The comparison ignores case, and the first spelling seen is the one kept.
        if( st2.nextToken().trim().toUpperCase().equals( currentElementInTokensToBeAdded.toString().toUpperCase() ) ) {
          alreadyExists = true;
        }
      }

      if( alreadyExists == false ) {
        // The first token added to an empty string gets no leading comma.
        if( stringToBeReturned.equals("") ) {
          stringToBeReturned = currentElementInTokensToBeAdded.toString();
        }
        else {
          stringToBeReturned = stringToBeReturned + "," + currentElementInTokensToBeAdded.toString();
        }
      }
    }
    return stringToBeReturned;
  }

  // *************************************************************************
  //
  // B U T T O N S
  //
  // *************************************************************************

  /**
    * Method to handle any button that is pressed.
    */
  public void actionPerformed(ActionEvent e) {
    int verbosity = 10;
    if(verbosity > 10) System.err.println("At start of " + "PackagesWindow2.actionPerformed (ActionEvent e)");

    if( e.getSource() == resetButton ) {
      resetButtonClicked( e );
    }

    if(verbosity > 10) System.err.println("At end   of " + "PackagesWindow2.actionPerformed (ActionEvent e)");
  }

  public void backButtonClicked(ActionEvent e) {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.backButtonClicked");

    pw.outmostComponent.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

    // Now reset the outsideWindows
    if( pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface ) ( (CommunicatingInsideWindowInterface) pw.componentToGoBackTo).calledComponentAboutToTransferControl( 0, null );
    try {
      outsideWindow.setYourComponentHere( (Component) pw.componentToGoBackTo );
    }
    catch( Exception ex ) {
      System.err.println("For some reason, I couldn't switch to the component before the Package Window!");
      outsideWindow.destroy();
    }
    pw.outmostComponent.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

    if(verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.backButtonClicked");
  }

  public void nextButtonClicked(ActionEvent e) {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.nextButtonClicked");

    // The old diskettes window is removed first, so each Next builds a new one from the current
    // selection.
    if( pw.diskettesWindow != null ) {
      pw.removeWindowFromCardLayout( pw.diskettesWindow );
      pw.diskettesWindow = null;
    }

    //*******************************************************************
    // The DisketteFactory works on a string of diskettes, otherwise a
    // Vector of packages is built.
    //*******************************************************************
    boolean nothingIsSelected = true;
    Object whateverToProcessInNext = null;
    if( pw.runningDisketteFactory == true ) {
      String diskettesString = getDiskettesToDisplay();
      // An empty string means no selected package had any diskette, and that case is treated the
      // same as no selection at all.
      if( diskettesString.length() > 0 ) nothingIsSelected = false;
      whateverToProcessInNext = diskettesString;
    }
    else {
      Vector vectorOfDFPackages = getPackagesToDisplay();
      // Here any selected package counts, even one with no diskettes on this CD.
      if( vectorOfDFPackages.size() > 0 ) nothingIsSelected = false;
      whateverToProcessInNext = vectorOfDFPackages;
    }

    if( nothingIsSelected == true ) {
      // On the NSI/CD, Next with nothing selected returns to the earlier component with code 1
      // instead of showing the warning; Back passes code 0.
      if( pw.runningAsPartOfANOSFromNSICD == true ) {
        pw.outmostComponent.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

        // Now reset the outsideWindows
        if( pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface ) ( (CommunicatingInsideWindowInterface) pw.componentToGoBackTo).calledComponentAboutToTransferControl( 1, null );
        try {
          outsideWindow.setYourComponentHere( (Component) pw.componentToGoBackTo );
        }
        catch( Exception ex ) {
          System.err.println("For some reason, I couldn't switch to the component before the Package Window!");
          outsideWindow.destroy();
        }
        pw.outmostComponent.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

      }
      else {
        //*******************************************************************
        // Else, if no package was selected, let the user know that
        // something needs to be done before moving on.
        //*******************************************************************
        String pckr0 = null;
        String pckr1 = null;
        if( pw.runningDisketteFactory == true ) {
          pckr0   = pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_PACKAGE_NONE_SEL_TITLE");
          pckr1 = pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_PACKAGE_NONE_SEL");
        }
        else {
          pckr0   = pw.dfh1.packagesWindowStringsLS.getString("MRI_NA_PACKAGE_NONE_SEL_TITLE");
          pckr1 = pw.dfh1.packagesWindowStringsLS.getString("MRI_NA_PACKAGE_NONE_SEL");
        }
        new KDialog( pw.outmostComponent, pckr0, pckr1, true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed, pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont ).show();
      }
    }
    else {
      pw.diskettesWindow = new DiskettesWindow( pw, outsideWindow, whateverToProcessInNext );
      pw.showWindow( 323 );
    }

    if( verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.nextButtonClicked");
  }

  public void exitButtonClicked(ActionEvent e) {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.exitButtonClicked");

    pw.destroy();

    if(verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.exitButtonClicked");
  }

  public void helpButtonClicked(ActionEvent e) {
    if( pw.runningDisketteFactory == true ) {
      // Checks for if we run from CD or the installed version
      if ( pw.cdWeAreRunningFrom == 2 || pw.runningFromInstalledToPCVersion == true ) {
        SGHelp.DisplayHelpContext( 8 );
      }
      else {
        SGHelp.DisplayHelpContext( 2004 );
      }
    }
    else {
      // Checks for if we run from CD or the installed version
      if ( pw.cdWeAreRunningFrom == 2 || pw.runningFromInstalledToPCVersion == true ) {
        SGHelp.DisplayHelpContext( 13 );
      }
      else {
        SGHelp.DisplayHelpContext( 503 );
      }
    }
  }

  /**
   * Only check boxes are cleared; header labels have no state.
   */
  public void resetButtonClicked(ActionEvent e) {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.resetButtonClicked");

    for( Enumeration e1 = packageCheckBoxes.elements(); e1.hasMoreElements(); ) {
      JCheckBox2 cb = (JCheckBox2) e1.nextElement();
      cb.setSelected( false );
    }

    if( verbosity > 20) System.err.println("At end   of " + "PackagesWindow2.resetButtonClicked");
  }

  // *************************************************************************
  //
  // L A N G U A G E  B U T T O N
  //
  // *************************************************************************
  /**
    * A language button was pressed; rebuild this window for the new locale,
    * keeping the user's selections.
    */
  public void languageButtonPressed( String newLanguageCode, String newCountryCode ) {
    Locale newLocale = new Locale( newLanguageCode, newCountryCode );
    // The default locale is set before the property files are reloaded and the outside window is
    // updated, so that the resource lookups during the rebuild use the new language.
    Locale.setDefault(newLocale);
    PackagesWindow.initializePropertiesFilesFromDFdotJAR(outsideWindow, pw.dfh1, newLocale, pw.cdWeAreRunningFrom, pw.runningFromInstalledToPCVersion);
    outsideWindow.updateOutsideWindowForNewLocale( newLocale );

    // Selections are copied by position before the rebuild, because the new window builds new
    // check boxes that carry none of this window's state.
    boolean userChoices[] = new boolean[packageCheckBoxes.size()];
    for( int i=0; i<packageCheckBoxes.size(); i++ ) {
      userChoices[i] = ( (JCheckBox2) packageCheckBoxes.elementAt(i) ).isSelected();
    }

    // The new window is built from the same package strings, so its check boxes come out in the
    // same order and the saved choices line up by index.
    pw.packagesWindow2 = new PackagesWindow2( pw, outsideWindow, packagesInCategory, optionalPackages, userChoices );
    pw.showWindow( 979 );
  }


  /**
    * A left mouse button was clicked on JCheckBox2.
    */
  public void leftMouseButtonClicked( String packageName ) {
  }

  /**
    * A right mouse button was clicked on JCheckBox2; show the package's info, if it has any.
    */
  public void rightMouseButtonClicked( String packageName ) {
    int verbosity = 20;
    if(verbosity > 20) System.err.println("At start of " + "PackagesWindow2.rightMouseButtonClicked ('" + packageName + "')");

    String info = "";
    try {
      info = pw.dfh2.packageAndDisketteInfoStringsLS.getString( packageName + "_Info" );
    }
    catch( MissingResourceException mre ) {
    }
    // A missing _Info key leaves info empty, so no dialog is shown.
    if( !info.equals("") ) {
      new KDialog( pw.outmostComponent, " ", info, true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed, pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont, pw.yourComponentHereDefaultFont ).show();
    }

    if( verbosity > 20) System.err.println( "At end   of " + "PackagesWindow2.rightMouseButtonClicked ('" + packageName + "')" );
  }

  /**
    * Set the initial button visibility for this window.
    */
  public void setButtonsVisibility() {
    // The back button is hidden when not running the DisketteFactory from a CD other than DFNA1
    String fromcd = System.getProperty( "fromcd" );

    // When "fromcd" is not set, the back button stays visible.
    if (pw.runningDisketteFactory == false &&
        fromcd != null && 
        fromcd.toUpperCase().equals( "DFNA1" ) == false) {
      outsideWindow.setButtonVisible( pw.backButtonValue, false );
    }
    else {
      outsideWindow.setButtonVisible( pw.backButtonValue, true );
    }
    outsideWindow.setButtonVisible( pw.nextButtonValue, true );
    outsideWindow.setButtonVisible( pw.exitButtonValue, true );
    outsideWindow.setButtonVisible( pw.helpButtonValue, true );
  }

  /**
    * Return the topic header string which should appear above the InsideWindow.
    */
  public String getTopicHeaderString() {
    if( pw.runningDisketteFactory == true ) return pw.dfh1.packagesWindowStringsLS.getString("MRI_DF_PACKAGE_TITLE");
    return pw.dfh1.packagesWindowStringsLS.getString("MRI_NA_PACKAGE_TITLE");
  }
}
