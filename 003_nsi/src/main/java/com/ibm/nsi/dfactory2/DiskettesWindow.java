/*
 * Builds the Swing card that lists diskette images as checkboxes, either grouped under bold
 * package labels taken from a Vector of DFPackage objects or taken from a comma-separated list of
 * image keys, plus a bottom-row Select All/Deselect All toggle. Each constructor sets up shared
 * state, fills the main panel and then the button panel, and every checkbox is stored in
 * pw.disketteCheckBoxes. That shared list is what the toggle, the Next handler and the
 * PackagesWindow read afterwards. The outside window calls the back, next, exit, help, visibility
 * and focus methods, and right-clicking an entry opens an info dialog or an HTML page for its key.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.JCheckBox2;
import com.ibm.nsi.common.misc.JCheckBox2Interface;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.CommunicatingInsideWindowInterface;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Acts as an inside-window card whose outside-window buttons are routed to the *ButtonClicked
 * methods, and as the JCheckBox2Interface listener for every checkbox it creates, receiving each
 * box's prefixed key on mouse clicks.
 */
class DiskettesWindow extends DisketteFactoryWindowCard implements ActionListener, JCheckBox2Interface
{
  /**
   * Supplies the shared resource bundles, colours, fonts, flags and the disketteCheckBoxes list
   * that this window fills and reads.
   */
  private PackagesWindow pw = null;
  private OutsideWindowInterface outsideWindow = null;
  private JPanel buttonPanel = null;
  /**
   * Comma-separated image keys, set only when the first constructor receives a String; it is read
   * only when fillInMainPanel is given null.
   */
  private String diskettes = "";
  /**
   * Packages shown when the entries come from a Vector; it stays null in the comma-list case.
   */
  private Vector packagesList = null;
  
  // The buttonPanel
  private JButton selectAllButton = null;
  /**
   * True while the button offers "Select All", false while it offers "Deselect All";
   * fillInButtonPanel starts it at true and actionPerformed and setSelectKey flip it.
   */
  private boolean selectAllButtonToggle = false;
  
  /**
   * Set only by the second constructor; it suppresses the grayed-out extra prompt and makes Back
   * return to pw.componentToGoBackTo instead of calling pw.showWindow.
   */
  private boolean fromSearch = false;
  
  private String selectAll_Text = "";
  private String deSelectAll_Text = "";

  // All the checkboxes get added to pw.disketteCheckBoxes so that the 'Select All' / 'Deselect All'
  // button can update them.

  private boolean atLeastOneUpdateNotGrayedOut = false;
  
  
  /**
   * Java overload resolution sends any argument statically typed Vector to the second constructor,
   * so this one's Vector branch runs only when the caller's static type is Object or similar; any
   * other runtime type leaves mainPanel empty but still added.
   */
  DiskettesWindow(PackagesWindow pw, OutsideWindowInterface outsideWindow, Object packagesOrDiskettes)
    {
    // packagesOrDiskettes is either a Vector of packages or a comma separated list of diskette names.
    
    if (PackagesWindow.trace > 10)
      System.out.println("At start of DiskettesWindow 1");

    this.pw = pw;
    this.outsideWindow = outsideWindow;
    
    this.setLayout(new BorderLayout());
    this.setBackground(pw.yourComponentHereBackground);
    
    this.mainPanel = new JPanel();

		buttonPanel = new JPanel();      // We only have the "Select All"/"Deselect All" button on this panel.  No "Exit" button.
    
    // A Vector is treated as a list of DFPackage objects and shown grouped; a String is stored and
    // parsed later as comma-separated image keys.
    if (packagesOrDiskettes instanceof Vector)
    	{
    	packagesList = (Vector) packagesOrDiskettes;
    	
      // The following will fill in the mainPanel
      fillInMainPanel(packagesList);
      }
    else if (packagesOrDiskettes instanceof String)
    	{
    	diskettes = (String) packagesOrDiskettes;
    	
      // The following will fill in the mainPanel
      fillInMainPanel(null);
    	}
    
		// The button panel is built after the main panel, so pw.disketteCheckBoxes already holds
		// every checkbox that the toggle will act on.
		fillInButtonPanel();
    
    this.add(mainPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);

    if (PackagesWindow.trace > 10)
      System.out.println("At end   of DiskettesWindow 1");
    }
  
 
  //===========================================================================================================================================
  
  
  DiskettesWindow(PackagesWindow pw, OutsideWindowInterface outsideWindow, Vector packagesList)
    {
    // Note that this is being done for the Search Window.
    
    if (PackagesWindow.trace > 10)
      System.out.println("At start of DiskettesWindow 2");

    this.pw = pw;
    this.outsideWindow = outsideWindow;
    this.packagesList = packagesList;
    
    // Only the diskette-factory mode sets the topic header here; the other mode leaves the outside
    // window's header unchanged.
    if (this.pw.runningDisketteFactory)
      {
      // Set the header text at the top of this inside window
      pw.topicHeader = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SEL_DISK_TITLE");
      outsideWindow.setTopicHeaderString(pw.topicHeader);
      }
    
    // Must be set before fillInMainPanel runs, because that method reads fromSearch to decide
    // whether to append the grayed-out prompt.
    this.fromSearch = true;
    
    this.setLayout(new BorderLayout());
    this.setBackground(pw.yourComponentHereBackground);
    
    this.mainPanel = new JPanel();
    
		buttonPanel = new JPanel();      // We only have the "Select All"/"Deselect All" button on this panel.  No "Exit" button.
    
		// The following will fill in the mainPanel
    fillInMainPanel(this.packagesList);

		fillInButtonPanel();
    
    this.add(mainPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);

    if (PackagesWindow.trace > 10)
      System.out.println("At end   of DiskettesWindow 2");
    }
  

	//===========================================================================================================================================
	
	
  private void fillInMainPanel (Vector packagesList)
    {
    // Note that if packagesList is NULL, then the entries come from the comma separated
    // diskettes list instead of from the packages.
    
  if (PackagesWindow.trace > 10) {
      if (packagesList == null)
        System.out.println("At start of DiskettesWindow.fillInMainPanel(null)");
      else
        System.out.println("At start of DiskettesWindow.fillInMainPanel(Vector)");
  	}
    
    // Lays out a horizontal mainPanel holding a left indent strut and then a BorderLayout panel
    // whose NORTH is the prompt and whose CENTER is the scrollable entry list. A null argument
    // takes the entries from the comma-separated diskettes field, otherwise from the packages.
    // pw.disketteCheckBoxes is replaced with a new Vector here, so the most recently built window
    // owns the list that the toggle and Next read.
    JPanel maybeScrollingPanel = new JPanel();
    maybeScrollingPanel.setBackground(pw.yourComponentHereBackground);    
    maybeScrollingPanel.setLayout(new BorderLayout());
    
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
    mainPanel.setBackground(pw.yourComponentHereBackground);
		
    JPanel listWrapperPanel = new JPanel();
    listWrapperPanel.setLayout(new BoxLayout(listWrapperPanel, BoxLayout.Y_AXIS));
    listWrapperPanel.setBackground(pw.yourComponentHereBackground);
    JPanel entryListPanel = new JPanel();
    entryListPanel.setLayout(new BoxLayout(entryListPanel, BoxLayout.Y_AXIS));
    entryListPanel.setBackground(pw.yourComponentHereBackground);

    // Holds the prompt text, which is the base prompt plus, in the grayed-out case, the extra
    // explanation.
    String sliceOfTheLongStringToUse = "";    // ("MRI_DF_SEL_DISK_PROMPT" followed
    //   						   possibly by line(s) about anything grayed out.)    
    pw.disketteCheckBoxes = new Vector();
    
    Diskette diskette = null;
    DFPackage packageObject = null;
    Enumeration disketteEnumeration = null;
    Enumeration packageEnumeration = null;
    // Starts at two rows, and the grayed-out case adds the row count read from the bundle, so the
    // text area is tall enough for the longer prompt.
    int numberOfLinesInPrompt = 2;

    // Build the message box prompt
    JTextArea titleJTA = null;
    if (pw.runningDisketteFactory)
      {
      sliceOfTheLongStringToUse = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SEL_DISK_PROMPT");

			// The extra prompt and rows are added only when cdWeAreRunningFrom is 1 and this is
			// not the search window, which matches the case below where non-TYPE1 entries are
			// disabled.
			if ((pw.cdWeAreRunningFrom == 1) && !fromSearch)
        {
        sliceOfTheLongStringToUse = sliceOfTheLongStringToUse + pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SEL_DISK_GRAYED_OUT_EXTRA_PROMPT");
        numberOfLinesInPrompt = numberOfLinesInPrompt +
          (new Integer(pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SEL_DISK_GRAYED_OUT_EXTRA_PROMPT_ROWS"))).intValue();
        }

			titleJTA = CommonComponents.createJTextAreaForTitles(this.outsideWindow, sliceOfTheLongStringToUse);
			titleJTA.setRows(numberOfLinesInPrompt);
      }
    else
      {
      titleJTA = CommonComponents.createJTextAreaForTitles(this.outsideWindow, pw.dfh1.diskettesWindowStringsLS.getString("MRI_NA_SEL_DISK_PROMPT"));
      }
    
    JScrollPane titleScrollPane = new JScrollPane(titleJTA);
    titleScrollPane.setBorder(null);

    // Places a top indent strut, the prompt and a gap strut in a vertical box so the prompt sits
    // above the list with the spacing PackagesWindow defines.
    Box hb = Box.createVerticalBox();
    hb.add(Box.createVerticalStrut(pw.topIndentAmountForTheInsideWindow));
    hb.add(titleScrollPane);
    hb.add(Box.createVerticalStrut(pw.verticalSpaceBetweenTopTitleAndWhatsBelow));
		maybeScrollingPanel.add(hb, BorderLayout.NORTH);
    
    if (packagesList == null)
      {
			// Entries come from the comma separated diskettes list

			boolean shouldBeSelected = false;
			boolean shouldBeEnabled = false;
      
      // Each comma-separated token is trimmed before use, so "A, B" yields the keys "A" and "B".
      StringTokenizer tokenizer = new StringTokenizer(diskettes, ",");
      while (tokenizer.hasMoreTokens())
        {
        String key = tokenizer.nextToken().trim();
        
        // The "_Image_Exe" property is upper-cased before the comparison, so a value of "type1" is
        // treated as "TYPE1".
        String type = pw.dfh2.disketteInformationStrings.getProperty(key + "_Image_Exe").toUpperCase();

        // When cdWeAreRunningFrom is 1, only TYPE1 images are enabled, and they are preselected
        // only when pw.runningAsPartOfANOSFromNSICD is set. For example, a TYPE1 key in that mode
        // is enabled and checked, while any other type is disabled and unchecked. In every other
        // case each entry is enabled and unchecked.
        if (pw.cdWeAreRunningFrom == 1)
          {
        	// Only TYPE1 images can be chosen here; all others are grayed out
        	if (type.equals("TYPE1") == true)
            {
        		shouldBeEnabled = true;
        		if (pw.runningAsPartOfANOSFromNSICD)
          		shouldBeSelected = true;
        		else
          		shouldBeSelected = false;
            }
        	else
          	{
        		shouldBeEnabled = false;
        		shouldBeSelected = false;
          	}
          }
        else
          {
          // All types can be chosen
          shouldBeSelected = false;
          shouldBeEnabled = true;
					}

			  // Passes group=false, so each key becomes a checkbox rather than a bold label.
			  addEntryToDisketteTitleList(entryListPanel, key, false, shouldBeSelected, shouldBeEnabled);
        }
      }
    else
      {
			// Entries come from the packages, each followed by its diskettes
			packageEnumeration = packagesList.elements();
			// Each package adds a header entry followed by one checkbox per diskette in its
			// disketteList. The diskettes inherit the package's installable flag as their enabled
			// state, and their initial check comes from diskette.matched.
			while (packageEnumeration.hasMoreElements())
			  {
			  packageObject = (DFPackage) packageEnumeration.nextElement();
			  // group=true makes this a bold label, yet installable still counts toward
			  // atLeastOneUpdateNotGrayedOut.
			  addEntryToDisketteTitleList(entryListPanel, packageObject.name, true, false, packageObject.installable);

			  disketteEnumeration = packageObject.disketteList.elements();
			  while (disketteEnumeration.hasMoreElements())
			    {
			    diskette = (Diskette) disketteEnumeration.nextElement();
			    addEntryToDisketteTitleList(entryListPanel, diskette.imageName, false, diskette.matched, packageObject.installable);
			    }
			  }
			}

		// Trailing vertical glue takes up the spare height, so the entries stay packed at the top
		// of the list.
		entryListPanel.add(Box.createVerticalGlue());

		// Only the entry list scrolls; the prompt above it stays in place.
		JScrollPane usedAsScrollPane = new AccessibleJScrollPane(entryListPanel, outsideWindow);
		usedAsScrollPane.setBorder(null);
     
		listWrapperPanel.add(usedAsScrollPane);
		maybeScrollingPanel.add(listWrapperPanel, BorderLayout.CENTER);
    
		mainPanel.add(Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow));
		mainPanel.add(maybeScrollingPanel);

	 	if (PackagesWindow.trace > 10) {
        if (packagesList == null)
          System.out.println("At end   of DiskettesWindow.fillInMainPanel(null)");
        else
          System.out.println("At end   of DiskettesWindow.fillInMainPanel(Vector)");
      }    
    }

  
	//===========================================================================================================================================
	

  private void fillInButtonPanel ()
    {
    
    // Stacks a chisel line, a spacer, the right-aligned toggle button and another spacer
    // vertically along the bottom of the card.
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    buttonPanel.setBackground(pw.yourComponentHereBackground);

    JPanel internalButtonPanel = new JPanel();
    internalButtonPanel.setLayout(new BoxLayout(internalButtonPanel, BoxLayout.X_AXIS));
    internalButtonPanel.setBackground(pw.yourComponentHereBackground);

            // Both labels are loaded once and reused, because actionPerformed and setSelectKey
            // swap the button text between them.
            deSelectAll_Text = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_DESELECT");
            selectAll_Text = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SELECT");
            selectAllButton = new JButton(selectAll_Text);
            // The button starts by offering "Select All", so the first click selects.
            selectAllButtonToggle = true;
            selectAllButton.setToolTipText(pw.dfh1.diskettesWindowStringsLS.getString("MRI_HOVERH_SEL_DESEL_ALL"));

            String mnemonic = pw.dfh1.diskettesWindowStringsLS.getString("MRI_SEL_DESEL_ALL_MNEMONIC");
            // An empty mnemonic string leaves no mnemonic; otherwise its first character is used.
            if (mnemonic.length() != 0)
              selectAllButton.setMnemonic(mnemonic.toCharArray()[0]);

            selectAllButton.setBorderPainted(false);
            selectAllButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow);
            selectAllButton.setBackground(pw.yourComponentHereBackground);
            selectAllButton.setForeground(pw.colorForButtonTextOnBottomRowOfInsideWindow);
            selectAllButton.setMargin(new Insets(0,0,0,0));
            selectAllButton.addActionListener(this);
            
            internalButtonPanel.add(Box.createHorizontalGlue());
            internalButtonPanel.add(selectAllButton);
            internalButtonPanel.add(Box.createHorizontalStrut(pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));

    buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
    buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
    buttonPanel.add(internalButtonPanel);
    buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
    }

  
	//===========================================================================================================================================
	
	
  private void addEntryToDisketteTitleList(JPanel title_checkboxPanel, String key, boolean group, boolean shouldBeSelected,
                                           boolean shouldBeEnabled)
    {
    // 'group' will be true if this is called for a package name, which is shown as a bold label
    // instead of a checkbox.
		
	  JCheckBox2 cBox = null;
    // Versions default to empty, and getCorrectToolTipText reads an empty version as "no version"
    // when it picks the tooltip.
    String versionInternet = "";
    String versionOnCD = "";
    
		// Any enabled entry, including an installable package header, sets this flag, which then
		// controls whether Next is shown and where the focus goes.
		if (shouldBeEnabled == true)
    	atLeastOneUpdateNotGrayedOut = true;
    
    // A package header is only a label; it is not added to pw.disketteCheckBoxes, so the toggle,
    // Next and right-click never act on it.
    if (group)
      {
      // Put header for Package on the screen too
			JLabel label = new JLabel
        (pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title"));
      label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
      label.setForeground(outsideWindow.getYourComponentHereDefaultTextColor());
      title_checkboxPanel.add(label);
      }
     else
      {
      // Get version #'s for the diskettes too if they are present
      // Use them in the tooltips
      try
        {
        // Each bundle is queried only if present. A missing "_Version" key throws
        // MissingResourceException, which is ignored so that the entry is still shown.
        if (pw.dfh2.packageAndDisketteInfoStringsLS_I != null)
          versionInternet = pw.dfh2.packageAndDisketteInfoStringsLS_I.getString(key + "_Version");
        if (pw.dfh2.packageAndDisketteInfoStringsLS_CD != null)
          versionOnCD = pw.dfh2.packageAndDisketteInfoStringsLS_CD.getString(key + "_Version");
        }
      catch (MissingResourceException e)
        {
        }
      
    	// Computed once and appended to the title in every checkbox branch below.
    	String infoThatWeAddOnToTheTitle = getAnyInfoThatShouldBeAppendedToTheTitle(key);
	    
      // Chooses the icon source for each entry. With valid CD files and Internet use, the WWW icon
      // and an "i " key are used only when the Internet image is newer, otherwise the CD icon and
      // a "c " key. With valid CD files and no Internet use, the CD icon is always used. Without
      // valid CD files, the WWW icon is always used.
      if (pw.validCDFilesFound)
        {
        if (pw.usingInternet)
          {
  				// The key is passed as the "packageName" argument; the CRC comparison there
  				// decides between the Internet and CD variants.
  				if (newerImageOnInternet(key))
            {
	      		// The prefix "i " or "c " is two characters, which rightMouseButtonClicked strips
	      		// with substring(2) to recover the key.
	      		cBox = new JCheckBox2
              (pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title") + infoThatWeAddOnToTheTitle,
               pw.default_WWW, true, "i " + key, this);
  	      		cBox.setSelectedIcon(pw.checked_WWW);
  	      		cBox.setFont(pw.yourComponentHereDefaultFont);
  	      		cBox.setBackground(pw.yourComponentHereBackground);
  	      		cBox.setForeground(pw.yourComponentHereDefaultTextColor);
  	      		cBox.setEnabled(shouldBeEnabled);
              getCorrectToolTipText(cBox, versionInternet, true, shouldBeEnabled);
              }
  				else
            {
	      		cBox = new JCheckBox2(
              pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title") + infoThatWeAddOnToTheTitle,
              pw.default_CD, true, "c " + key, this);
  	      		cBox.setSelectedIcon(pw.checked_CD);
  	      		cBox.setFont(pw.yourComponentHereDefaultFont);
  	      		cBox.setBackground(pw.yourComponentHereBackground);
  	      		cBox.setForeground(pw.yourComponentHereDefaultTextColor);
  	      		cBox.setEnabled(shouldBeEnabled);
              getCorrectToolTipText(cBox, versionOnCD, false, shouldBeEnabled);
              }
          title_checkboxPanel.add(cBox);
		  	  }
        else
          {
	      	// Same CD-variant checkbox as above, used when Internet images are not in use.
	      	cBox = new JCheckBox2(
            pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title") + infoThatWeAddOnToTheTitle,
            pw.default_CD, true, "c " + key, this);
  	      cBox.setSelectedIcon(pw.checked_CD);
  	      cBox.setFont(pw.yourComponentHereDefaultFont);
  	      cBox.setBackground(pw.yourComponentHereBackground);
  	      cBox.setForeground(pw.yourComponentHereDefaultTextColor);
  	      cBox.setEnabled(shouldBeEnabled);
	        getCorrectToolTipText(cBox, versionOnCD, false, shouldBeEnabled);
	      	title_checkboxPanel.add(cBox);
	        }
        }
      else
        {
	      // Without valid CD files the Internet variant is the only choice, with the Internet
	      // version in its tooltip.
	      cBox = new JCheckBox2(
          pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title") + infoThatWeAddOnToTheTitle,
          pw.default_WWW, true, "i " + key, this);
  	    cBox.setSelectedIcon(pw.checked_WWW);
  	    cBox.setFont(pw.yourComponentHereDefaultFont);
  	    cBox.setBackground(pw.yourComponentHereBackground);
  	    cBox.setForeground(pw.yourComponentHereDefaultTextColor);
  	    cBox.setEnabled(shouldBeEnabled);
        getCorrectToolTipText(cBox, versionInternet, true, shouldBeEnabled);
      	title_checkboxPanel.add(cBox);
        }
	    // Applies the initial check state after construction and registers the box in the shared
	    // list that the toggle and Next iterate.
	    cBox.setSelected(shouldBeSelected);
    	pw.disketteCheckBoxes.addElement(cBox);

	  	}
    }

  
	//===========================================================================================================================================
	
	
	private String getAnyInfoThatShouldBeAppendedToTheTitle(String key)
		{
    if (PackagesWindow.trace > 10)
      System.out.println("At start of getAnyInfoThatShouldBeAppendedToTheTitle");

		// The suffix is empty in diskette-factory mode; in the other mode it starts as "
		// (English)" and is cleared when a language matches.
		String returnValue = "";
    
    if (!pw.runningDisketteFactory)
      {
      // Mark the title as English unless the image lists the default locale's language
      
      returnValue = " (English)";
      // Reads a comma-separated list of language codes for the image. For example, "en, de" with a
      // default locale language of "de" returns "", while a locale of "fr" keeps " (English)".
      String theListOfLanguages = pw.dfh2.disketteInformationStrings.getProperty(key + "_Languages");      
      StringTokenizer tokenizer = new StringTokenizer(theListOfLanguages, ",");
      
      String thisOneOfTheLanguages = "";
      
      while (tokenizer.hasMoreTokens())
        {
        thisOneOfTheLanguages = tokenizer.nextToken().trim();
        
        // Compared with the bare language code of the default locale, so a country or variant part
        // plays no role.
        if (thisOneOfTheLanguages.equals(Locale.getDefault().getLanguage()))
          {
          returnValue = "";
          }
        }
      }

    if (PackagesWindow.trace > 10)
      System.out.println ("At end of getAnyInfoThatShouldBeAppendedToTheTitle.  Return Value = " + returnValue);
    
		return returnValue;
		}
	
	  
	//===========================================================================================================================================
	
	
  private boolean newerImageOnInternet(String packageName)
    {
    // The Internet image counts as newer unless the CD image has the same CRC.
    // The English CRCs are used when there is none for the current language.
    
    String crcOnInternet = "";
    String crcOnCD = "";
    // Defaults to true, so the Internet image counts as newer unless a CD CRC is found and
    // matches.
    boolean returnValue = true;
    int engIndicator = 0;
    
    // Looks up a CRC keyed by image and current language, such as KEY_CRC_de, from the Internet
    // information.
    crcOnInternet = pw.dfh2.disketteInformationStrings_I.getProperty(packageName + "_CRC_" + pw.dfh1.language);
    // When there is no language-specific Internet CRC, both sides fall back to the "_CRC_en" keys,
    // so the comparison always uses the same language on both sides.
    if ((crcOnInternet == null) || (crcOnInternet.equals("")))
      {
      engIndicator = 1;
      crcOnInternet = pw.dfh2.disketteInformationStrings_I.getProperty(packageName + "_CRC_en");
      }

    if (engIndicator != 0)
      crcOnCD = pw.dfh2.disketteInformationStrings_CD.getProperty(packageName + "_CRC_en");
    else
      crcOnCD = pw.dfh2.disketteInformationStrings_CD.getProperty(packageName + "_CRC_" + pw.dfh1.language);
    
    // equals is called on the CD value, so a null Internet CRC with a non-null CD CRC still counts
    // as newer. For example, CD "1234" and Internet "1234" returns false, while CD null returns
    // true.
    if ((crcOnCD != null) && (crcOnCD.equals(crcOnInternet)))
      returnValue = false;
    
    return returnValue;
    }

    
	//===========================================================================================================================================
	
	
  private void getCorrectToolTipText(JCheckBox2 cBox, String version, boolean onInternet, boolean shouldBeEnabled)
    {
    // Grayed out entries get a tooltip telling why they cannot be chosen.
    if ((!shouldBeEnabled) && (pw.cdWeAreRunningFrom == 1))
      {
      // Disabled entries when running from CD 1 get only the "not allowed" tooltip, whatever their
      // source or version.
      cBox.setToolTipText(pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_HOVERH_ZIPEXE_NOT_ALLOWED"));
      }
    else if (onInternet)
      {
      // Only the version string decides between the plain tooltip and the one with a parameter; an
      // empty version from a missing bundle key selects the plain one.
      if (version.equals(""))
        {
        cBox.setToolTipText(pw.dfh1.diskettesWindowStringsLS.getString("MRI_IMAGE_OFF_INTERNET_NO_VERSION"));
        }
      else
        {
        // The Internet message template has its parameter replaced by the version string.
        cBox.setToolTipText(StringTools.replaceParametersInString(pw.
                                                                  dfh1.diskettesWindowStringsLS.getString("MRI_IMAGE_OFF_INTERNET"),
                                                                  version));
        }
      }
    else
      {
      if (version.equals(""))
        {
        cBox.setToolTipText(pw.dfh1.diskettesWindowStringsLS.getString("MRI_IMAGE_OFF_CD_NO_VERSION"));
        }
      else 
        {
        cBox.setToolTipText(StringTools.replaceParametersInString(pw.dfh1.diskettesWindowStringsLS.getString("MRI_IMAGE_OFF_CD"),
                                                                  version));
        }
      }
    }

  
	//===========================================================================================================================================
	
		
  public void actionPerformed(ActionEvent e)
	  {
	  // Right now, we only handle the "Select All"/"Deselect All" button.  Nothing else.
    if (PackagesWindow.trace > 10)
      System.out.println("At start of DiskettesWindow.actionPerformed (ActionEvent e)");

	  // Handles only the select-all button; events from any other source just fall through to the
	  // trace output.
	  JCheckBox2 cBox = null;
    Enumeration disketteCheckboxesEnumeration = null;
    
	  if (e.getSource() == selectAllButton)
	    {
	    // With the toggle true, this click selects and the button switches to offer "Deselect
	    // All".
	    if (selectAllButtonToggle)
	    	{
	    	selectAllButtonToggle = false;
	    	selectAllButton.setText(deSelectAll_Text);

	    	disketteCheckboxesEnumeration = pw.disketteCheckBoxes.elements();
	    	while (disketteCheckboxesEnumeration.hasMoreElements())
	      	{
	      	cBox = (JCheckBox2) disketteCheckboxesEnumeration.nextElement();

          // Disabled boxes are skipped, so grayed-out entries never become checked through Select
          // All.
          if (cBox.isEnabled())
	        	cBox.setSelected(true);
	      	}
	    	}
	    else
	    	{
	    	// Deselecting flips the toggle back to true and the label back to "Select All".
	    	selectAllButtonToggle = true;
	    	selectAllButton.setText(selectAll_Text);
        
        // WE ALWAYS DESELECT ALL
        disketteCheckboxesEnumeration = pw.disketteCheckBoxes.elements();
        while (disketteCheckboxesEnumeration.hasMoreElements())
          {
          cBox = (JCheckBox2) disketteCheckboxesEnumeration.nextElement();

          // Unlike selection, this clears every box, enabled or not.
          cBox.setSelected(false);
          }

	    	}
	    }

    if (PackagesWindow.trace > 10)
      System.out.println("At end   of DiskettesWindow.actionPerformed (ActionEvent e)");
	  }

  
	//===========================================================================================================================================
	
	
  public void setSelectKey(boolean key)
    {
    if (PackagesWindow.trace > 10)
      System.out.println("At start of DiskettesWindow.setSelectKey (" + key + ")");

    // Lets other code resync the toggle state and button label, for example after boxes were
    // changed elsewhere; it does not touch the checkboxes themselves.
    this.selectAllButtonToggle = key;
    if (key)
      selectAllButton.setText(selectAll_Text);
    else
      selectAllButton.setText(deSelectAll_Text);

    if (PackagesWindow.trace > 10)
      System.out.println("At end   of DiskettesWindow.setSelectKey (" + key + ")");
    }
 
	//===========================================================================================================================================
	
	
  public void backButtonClicked(ActionEvent e)
    {
    if (PackagesWindow.trace > 20)
      System.out.println("At start of DiskettesWindow.backButtonClicked");
    
    // A search-created window returns directly to the component saved in pw.componentToGoBackTo;
    // otherwise the header is restored and PackagesWindow is asked to show the window it selects
    // with this argument.
    if (fromSearch)
      {
      try
        {
        // The cast requires componentToGoBackTo to be a Component; any exception here ends the
        // whole outside window.
        outsideWindow.setYourComponentHere((Component) pw.componentToGoBackTo);
        }
      catch (Exception ex)
        {
        // This is a fatal error
        System.out.println("For some reason, I couldn't switch to the component before the Search Window!");
        outsideWindow.destroy();
        }
      }
    else
      {
      // Set the header text at the top of this inside window
      outsideWindow.setTopicHeaderString(pw.topicHeader);
      pw.showWindow(979);
      }

    if (PackagesWindow.trace > 20)
      System.out.println("At end   of DiskettesWindow.backButtonClicked");
    }


  public void nextButtonClicked(ActionEvent e)
    {
    if (PackagesWindow.trace > 20)
      System.out.println("At start of DiskettesWindow.nextButtonClicked");
    
    // Determine if anything was checked
    Enumeration allImagesAvailableEnumeration = null;
    
    JCheckBox2 cBox = null;
    boolean foundOne = false;
    // Scans pw.disketteCheckBoxes and stops at the first selected box, so cBox ends up being that
    // first checked box.
    allImagesAvailableEnumeration = pw.disketteCheckBoxes.elements();
    
    while ((!foundOne) && allImagesAvailableEnumeration.hasMoreElements())
      {
      cBox = (JCheckBox2) allImagesAvailableEnumeration.nextElement();

      if (cBox.isSelected())
        foundOne = true;
      }

    // Only the first checked box is passed on; DetermineImageType uses it together with pw, which
    // holds the full checkbox list.
    if (foundOne)
      DetermineImageType.displayCorrectTypePrompt(pw, outsideWindow, cBox);
			else
		  {
      // With nothing checked, the NOS-from-CD mode returns quietly to the saved calling component;
      // the other modes show a "none selected" dialog instead.
      if (pw.runningAsPartOfANOSFromNSICD)
        {
      	// Shows a wait cursor while control passes back, and restores the default cursor after the
      	// switch or after a failed switch.
      	pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      	// Let the calling window know that we are about to transfer control
      	if (pw.componentToGoBackTo instanceof CommunicatingInsideWindowInterface)
      	  ((CommunicatingInsideWindowInterface) pw.componentToGoBackTo).calledComponentAboutToTransferControl
            (1, null);
      	                
        try
          {
          // The calling component is notified before it is made current; if the switch throws, the
          // outside window is destroyed.
          outsideWindow.setYourComponentHere((Component) pw.componentToGoBackTo);
	  				}
        catch (Exception ex)
          {
          // This is a fatal error
          System.out.println("For some reason, I couldn't switch to the component before the Package Window!");
          outsideWindow.destroy();
          }
	  			
        
        pw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      	}
      else
        {
      	String message = "";
        String title = "";
        KDialog dialog = null;

        // The dialog title and text come from the diskette-factory keys or the other mode's keys,
        // matching the mode used for the prompt.
        if (pw.runningDisketteFactory)
          {
          title = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_NONE_SELECTED_TITLE");
          message = pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_NONE_SELECTED");
          }
        else
          {
          title = pw.dfh1.diskettesWindowStringsLS.getString("MRI_NA_NONE_SELECTED_TITLE");
          message = pw.dfh1.diskettesWindowStringsLS.getString("MRI_NA_NONE_SELECTED");
          }
      	// A modal OK dialog styled with the shared colours, font and scroll speed.
      	dialog = new KDialog(pw.outmostComponent, title, message,
                 							true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed,
                 							pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont,
                 							pw.yourComponentHereDefaultFont);
      	dialog.show();
        }
			}
    
    if (PackagesWindow.trace > 20)
      System.out.println("At end   of DiskettesWindow.nextButtonClicked");
    }


  public void exitButtonClicked(ActionEvent e)
    {
    if (PackagesWindow.trace > 20)
      System.out.println("At start of DiskettesWindow.exitButtonClicked");

    // Exit hands all teardown to PackagesWindow.destroy.
    pw.destroy();
    
    if (PackagesWindow.trace > 20)
      System.out.println("At end   of DiskettesWindow.exitButtonClicked");
    }


  public void helpButtonClicked(ActionEvent e)
    {
    // The help context depends on the mode and on whether cdWeAreRunningFrom is not 2 and the
    // installed-to-PC flag is off; the four context numbers are passed to SGHelp as they stand.
    int helpContext = 0;
    
    if (pw.runningDisketteFactory)
      {
      if (pw.cdWeAreRunningFrom != 2 &&
          !pw.runningFromInstalledToPCVersion)
        helpContext = 2005;
      else
        helpContext = 9;
      }
    else
      {
      if (pw.cdWeAreRunningFrom != 2 &&
          !pw.runningFromInstalledToPCVersion)
        helpContext = 504;
      else
        helpContext = 4;
      }
    
    SGHelp.DisplayHelpContext(helpContext);
    }

  
	//===========================================================================================================================================
	
	
  public void leftMouseButtonClicked(String key)
    {
    // Required by JCheckBox2Interface; nothing is done on a left click in this window.
    }

  
	//===========================================================================================================================================
	
	
  public void rightMouseButtonClicked(String keyPlusPrefix)
    {
    if (PackagesWindow.trace > 20)
      System.out.println("At start of DiskettesWindow.rightMouseButtonClicked ('" + keyPlusPrefix + "')");
    
   	String key = "";
    // Strips the two-character "i " or "c " prefix added when the checkbox was created, so "c KEY"
    // yields "KEY".
    key = keyPlusPrefix.substring(2);
    
  	KDialog disketteOrPackageInfoDialog = null;
    
    try
      {
      // A "_Info" text, when present, is shown in a modal dialog; a missing key throws
      // MissingResourceException and switches to the HTML path.
      String displayText = pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Info");
	    
      // The info text is wrapped at about 60 characters before display, and the title is a single
      // space.
      disketteOrPackageInfoDialog = new KDialog(pw.outmostComponent, " ", breakIntoSmallerLines(displayText),
																			true, pw.dialogBoxOK, "", pw.yourComponentHereScrollBarSpeed,
																			pw.yourComponentHereBackground, pw.yourComponentHereDefaultFont,
																			pw.yourComponentHereDefaultFont);

	    disketteOrPackageInfoDialog.show();
      }
    catch (MissingResourceException exception)
      {
      // Display a page from HTML IF a key + "_Info" does not exist.
      String filename = pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Description");
      // The HTML page name is the "_Description" value plus "_" and the default locale's language
      // code plus ".html", under a fixed resource path. If "_Description" is also missing, the
      // exception propagates from this handler.
      filename = filename + "_" + Locale.getDefault().getLanguage() + ".html";
      String filename1 = "";
      filename1 = "com/ibm/nsi/netapps/resources/LocaleSpecific/html/" + filename;

      String title = pw.dfh2.packageAndDisketteInfoStringsLS.getString(key + "_Title");
      // The page is shown in an InformationDialog titled with the entry's "_Title" text.
      InformationDialog htmlInfoDialog = new InformationDialog(this.outsideWindow, filename1, title);
      
      htmlInfoDialog.show();
      }

   	if (PackagesWindow.trace > 20)
      System.out.println("At end   of DiskettesWindow.rightMouseButtonClicked ('" + key + "')");
  	}
  
	//===========================================================================================================================================
	
	
  private String breakIntoSmallerLines(String inputString)
    {
    // Splits on spaces and rebuilds the text with a newline whenever adding the next word would
    // pass the limit; runs of spaces collapse because empty tokens are never produced.
    String returnString = "";
    
    final int MAXIMUM_LINE_LENGTH = 60;
    
    int currentLineLength = 0;
    // An empty input yields no tokens, so the method returns "".
    StringTokenizer words = new StringTokenizer(inputString, " ");
    while (words.hasMoreTokens())
      {
      String word = words.nextToken().trim();
      
      // The running length includes a space counted before every word on the line, even the first.
      // For example, two 30-character words give 31 after the first, and 31+30=61 is over 60, so
      // the second word starts a new line.
      if (currentLineLength + word.length() > MAXIMUM_LINE_LENGTH)
        {
        returnString = returnString + "\n" + word;
        currentLineLength = word.length();
        }
      else
        {
        if (returnString.length() > 0)
          returnString = returnString + " " + word;
        else
          returnString = word;

        // After a wrap, the length restarts at the word's own length with no leading space
        // counted.
        currentLineLength = currentLineLength + 1 + word.length();
        }
      }
    
    return returnString;
    }

  /**
   * Called by the outside window to show Back, Exit and Help always, and Next only when
   * fillInMainPanel produced at least one enabled entry.
   */
  public void setButtonsVisibility()
    {
    // NEXT is only shown when at least one entry can be chosen
    outsideWindow.setButtonVisible(pw.backButtonValue, true);
    outsideWindow.setButtonVisible(pw.nextButtonValue, atLeastOneUpdateNotGrayedOut);
    outsideWindow.setButtonVisible(pw.exitButtonValue, true);
    outsideWindow.setButtonVisible(pw.helpButtonValue, true);
    }


  /**
   * Called by the outside window; when some entry is enabled, the focus is left where it is.
   */
  public void setThisWindowsFocus()
    {
    // When nothing can be chosen, put the focus on the Back button
    if (!atLeastOneUpdateNotGrayedOut)
      outsideWindow.setFocusOnOutsideWindowButton(pw.backButtonValue);
    }
  
  
  /**
   * Returns the diskette-factory or the other mode's title; the second constructor uses the same
   * diskette-factory key when it sets the header itself.
   */
  public String getTopicHeaderString()
    {
    if (pw.runningDisketteFactory)
      return pw.dfh1.diskettesWindowStringsLS.getString("MRI_DF_SEL_DISK_TITLE");
    else
      return pw.dfh1.diskettesWindowStringsLS.getString("MRI_NA_SEL_DISK_TITLE");
    }
	}
