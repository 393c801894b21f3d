package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.LoadImageIcon;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.outsidewindow.SGEtchedBorder;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
* This class provides the NLSPath region window, where the user chooses
* the keyboard and the country.
*
* It implements <A HREF="../nlspath/NLSPathWindowCard.html">NLSPathWindowCard</A> interface.
*
* @see NLSPathWindowCard
*/
public class RegionWindow extends JPanel implements NLSPathWindowCard {
	/** instance of the NLSPathWindow  */	
	NLSPathWindow nw     		 = null; 	
	/** internal instance of the Main application  */	
	OutsideWindowInterface mainApplication = null;  	
	/** SGLocale used to get the current NLS settings for SuperGuide */
	SGLocale sgl = new SGLocale();	


	JLabel regionLabel1 = new JLabel();
	JLabel regionLabel3 = new JLabel();
	JLabel regionLabel4 = new JLabel();
	JLabel regionLabel5 = new JLabel();
	JLabel regionLabel6 = new JLabel();
	JLabel regionLabel7 = new JLabel();
	JScrollPane regionScrollPane1 = new JScrollPane();
	JScrollPane regionScrollPane2 = new JScrollPane();
	
    private JList keyboardListBox = new JList();
    private JList countryListBox = new JList();	
    
    
	/** 
	* Constructor for the region window.
	*
	* <P>The RegionWindow will
	* <OL>
	* <LI> call the local private method <A HREF="#createScreen()">createScreen()</A>.
	* </OL>
	*
	* @param nw instance of the NLSPathWindow
	* @param mainApplication the main application
	*/
	public RegionWindow(NLSPathWindow nw, OutsideWindowInterface mainApplication ) {
		// initialize NLSPathWindow
		this.nw = nw;
		this.mainApplication = mainApplication;
		createScreen();
	}


	/** 
	* Used to create and display the region window for the NLSPath 
	* application.
	*
	* <P>The region window will :
	* <OL>
	* <LI>create a labels for the window
	* <LI>create two ListBoxs the keyboard list box and the country list box.
	* <LI>create 2 labels for the for the ListBoxs
	* <LI>create 2 scrollpanes so the user can scroll for choices that do not fit in the window
	* <LI>create the graphic icons.
	* <LI>add the items above to the window
	* <LI>set the colors for the window
	* <LI>activate the window by setting the keyboard and country selected
	* </OL>
	*
	*
	*/
	private void createScreen() {
        // Use a null layout and place the components by absolute bounds.
        setLayout(null);

        int heightOfDialog = 360;
		
 		// This label is placed before the others and covers almost the whole panel, so it forms
 		// the background area behind the other components.
 		regionLabel1.setBounds(new Rectangle(1, 2, 490, 357));

		regionLabel3.setText(nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_HEADER_TEXT"));
		regionLabel3.setBounds(new Rectangle(nw.leftIndent, nw.topIndent, 350, 17));
		regionLabel4.setText(nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_KEYBOARD"));
		regionLabel4.setBounds(new Rectangle(nw.leftIndent, 30, 350, 17));
		regionLabel5.setText(nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_COUNTRY"));
		regionLabel5.setBounds(new Rectangle(nw.leftIndent, 194, 350, 17));

 		regionScrollPane1.setBounds(new Rectangle(nw.leftIndent, 47, 300, 140));

  		// Japanese only: drop five keyboard entries after the first one.
  		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
  			// The Japanese list keeps entry 0, then drops the five entries at indexes 1 to 5, so
  			// list index 1 shows the keyboard that was at index 6. The full list needs at least
  			// six entries or removeElementAt throws. nextButtonClicked adds 5 back for that row,
  			// so the two places must change together.
  			Vector fullKeyboardList = sgl.getAllKeyboardNames();
  			for (int i = 1; i <= 5; i++) {
  				fullKeyboardList.removeElementAt(1);
  			}
  		    keyboardListBox.setListData(fullKeyboardList);
  		}
  		else
	        keyboardListBox.setListData(sgl.getAllKeyboardNames());

        regionScrollPane1.getViewport().add(keyboardListBox, null);
      	regionScrollPane1.setViewportBorder(null);
      	
      	int currentKeyboardSelected = 0;
      	
      if (nw.keyboardSet) {
      		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
      			// Keyboard numbers are 1-based. On the Japanese list, keyboard 7 is the one shown
      			// at index 1; any other saved keyboard falls back to index 0, since only entries 0
      			// and 6 of the full list are shown.
      			if (sgl.getKeyboardNumber() == 7) {
      				currentKeyboardSelected = 1;
      			}
      			else
      				currentKeyboardSelected = 0;
      		}
      		else
      			currentKeyboardSelected = sgl.getKeyboardNumber() - 1;
		}
      else {
      		// The default keyboard is mapped onto the Japanese list the same way.
      		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
      			currentKeyboardSelected = (sgl.getDefaultKeyboard() == 7) ? 1 : 0;
      		else
      			currentKeyboardSelected = sgl.getDefaultKeyboard() - 1;
      }

      	keyboardListBox.setSelectedIndex(currentKeyboardSelected);
      	// The view is scrolled so the selected row is at the top; the selection alone would not
      	// bring a row below the visible area into view.
      	if (currentKeyboardSelected >= 0)
      		regionScrollPane1.getViewport().setViewPosition(keyboardListBox.indexToLocation(currentKeyboardSelected));

		regionScrollPane2.setBounds(new Rectangle(nw.leftIndent, 211, 300, 140));
       	regionScrollPane2.setViewportBorder(null);

        // the last entry ("other") stands for the default country
        Vector fullCountryList = sgl.getAllCountryNames();
        // The appended "other" entry sits at index size() of the unmodified country list.
        // nextButtonClicked compares against that same size to map it back to the default country.
        fullCountryList.addElement(nw.NLSPathStrings.getString("MRI_NLSPATH_OTHER"));
        countryListBox.setListData(fullCountryList);
        regionScrollPane2.getViewport().add(countryListBox, null);
		
      	int currentCountrySelected = 0;
      	
      if (nw.countrySet) 
      		currentCountrySelected = sgl.getCountryNumber() - 1;
      else 
      		currentCountrySelected = sgl.getDefaultCountry() - 1;
      	// A saved or default country number of 0 gives index -1, which leaves the list with no
      	// selection, and Next then asks the user to choose.
      	countryListBox.setSelectedIndex(currentCountrySelected);
      	if (currentCountrySelected >= 0)
      		regionScrollPane2.getViewport().setViewPosition(countryListBox.indexToLocation(currentCountrySelected));

      	keyboardListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      	countryListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// the visible row count sets the height of the lists
    	keyboardListBox.setVisibleRowCount(7);

    	// The visible row count of 7 is only a preferred size; the scroll panes' fixed 140-pixel
    	// height decides what is actually shown.
    	countryListBox.setVisibleRowCount(7);

		// the keyboard image
		regionLabel6.setBounds(new Rectangle(nw.leftIndent+350, 80, 92, 102));
		try {
			// A missing image is only logged; the window still works without the picture.
			ImageIcon regionImage = LoadImageIcon.oneLocation("com/ibm/nsi/nlspath/resources/Images/256-Color/region2.gif");
			regionLabel6.setIcon(regionImage);
		}
		catch (FileNotFoundException e) {
			System.err.println("RegionWindow:: Could not find iamge icon for keyboard.");
		}		

		// the country image
		regionLabel7.setBounds(new Rectangle(nw.leftIndent+350, 240, 92, 102));
		try {
			ImageIcon regionImage = LoadImageIcon.oneLocation("com/ibm/nsi/nlspath/resources/Images/256-Color/region1.gif");
			regionLabel7.setIcon(regionImage);
		}
		catch (FileNotFoundException e) {
			System.err.println("RegionWindow:: Could not find iamge icon for country.");
		}		

		this.add(regionLabel1, null);
		this.add(regionLabel3, null);
		this.add(regionLabel4, null);
		this.add(regionLabel5, null);
		this.add(regionLabel6, null);
		this.add(regionLabel7, null);
		this.add(regionScrollPane1, null);
		this.add(regionScrollPane2, null);
		
		setBackground(nw.backgroundColor);
        setFont(NLSPathWindow.defaultFont);
        setForeground(nw.defaultTextColor);

        regionLabel1.setBackground(nw.backgroundColor);
        regionLabel1.setFont(NLSPathWindow.titleFont);
        regionLabel1.setForeground(nw.titleColor);

        regionLabel3.setBackground(nw.backgroundColor);
        regionLabel3.setFont(NLSPathWindow.titleFont);
        regionLabel3.setForeground(nw.titleColor);

        regionLabel4.setBackground(nw.backgroundColor);
        regionLabel4.setFont(NLSPathWindow.titleFont);
        regionLabel4.setForeground(nw.titleColor);

        regionLabel5.setBackground(nw.backgroundColor);
        regionLabel5.setFont(NLSPathWindow.titleFont);
        regionLabel5.setForeground(nw.titleColor);

        regionScrollPane1.setFont(nw.defaultFont);
        regionScrollPane1.setForeground(nw.defaultTextColor);
        regionScrollPane1.setBorder(new SGEtchedBorder());

        regionScrollPane2.setFont(nw.defaultFont);
        regionScrollPane2.setForeground(nw.defaultTextColor);
        regionScrollPane2.setBorder(new SGEtchedBorder());

        keyboardListBox.setFont(nw.defaultFont);
        keyboardListBox.setForeground(nw.defaultTextColor);
        keyboardListBox.setBorder(null);


        countryListBox.setFont(nw.defaultFont);
        countryListBox.setForeground(nw.defaultTextColor);
        countryListBox.setBorder(null);

	}			


	/** 
	*  The action performed when the back button for the RegionWindow
	*  is clicked.
	*
	* <P>The RegionWindow Back Button will :
	* <OL>
	* <LI> Remove the outside window from the display.
	* <LI> Instanciate a new <A HREF="../nlspath/LanguageWindow.html">LanguageWindow</A> window.
	* <LI> Call the <A HREF="../nlspath/LanguageWindow.html">LanguageWindow</A> windowActivated method.
	* <LI> Add the new <A HREF="../nlspath/LanguageWindow.html">LanguageWindow</A> window to the outside window.
	* <LI> Reset the main display - calling the revalidate and repaint methods
	* </OL>
	*
	* @param e ActionEvent that contains information about the event.
	* 
	*/
	public void backButtonClicked(ActionEvent e) {
		// The outside window is removed before the LanguageWindow is added, so the display never
		// holds both windows at once.
		nw.dispW.remove(nw.ow);	// remove should be first
		LanguageWindow lw = new LanguageWindow(nw.ow, null, true, nw, nw.dispW );

		// activate the window before it is added to the display
		lw.windowActivated(null);
		
		nw.dispW.add( lw, "Center" );
		nw.dispW.revalidate();
		nw.dispW.repaint();
	}


	/** 
	* The action performed when the next button for the region window
	* is clicked.
	*
	* <P>The RegionWindow Next Button will :
	* <OL>
	* <LI> Ask the user to choose if a keyboard or country is not selected.
	* <LI> Set the country for SuperGuide
	* <LI> Calculate which keyboard is selected
	* <LI> If the keyboard layout changes, ask the user to confirm; on OK save the
	*      NLS information and restart through /sguide/bin/run.sh.
	* <LI> Otherwise set the keyboard and show the next window.
	* </OL>
	*
	*/
	public void nextButtonClicked(ActionEvent e) {
if ((keyboardListBox.isSelectionEmpty() == true) || (countryListBox.isSelectionEmpty() == true)){
	 	// A single OK button is shown because the second label is empty. The method returns
	 	// without saving anything, so the user can choose and press Next again.
	 	KDialog dialogTest = new KDialog( this,
	 															nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_POPUP_TITLE"),
	 															nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_POPUP"),
							  									true,
	 															nw.CommonStrings.getString("MRI_DIALOG_BOX_OK"),
	 															"",  // the second button is empty - only one button
	 															mainApplication.getYourComponentHereScrollBarSpeed(),
	 															mainApplication.getYourComponentHereBackground(),
	 															mainApplication.getYourComponentHereDefaultFont(),
	 															mainApplication.getYourComponentHereDefaultFont()
																);
	 	dialogTest.show();
	 	return;
}
else {

		nw.countrySel = countryListBox.getSelectedIndex();

		// The "other" entry is the only index equal to the count of real countries, so it saves
		// the default country instead of a country number one past the end.
		if (nw.countrySel == sgl.getAllCountryNames().size()) {
			sgl.setCountry(sgl.getDefaultCountry());
		}
		else {
			sgl.setCountry(nw.countrySel+1);
		}

		int addJapaneseValue = 0;
		// Japanese only: the second list entry maps past the five removed keyboards.
  		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())){
  			if (keyboardListBox.getSelectedIndex() == 1) {
  				addJapaneseValue = 5;
  			}
  			else
  				addJapaneseValue = 0;
  		}


     	// The selected index becomes a 1-based keyboard number. On the Japanese list, index 1 plus
     	// 1 plus 5 gives keyboard 7, which is full-list index 6.
     	if ( sgl.compareKeyboardLayoutTo(keyboardListBox.getSelectedIndex()+1+addJapaneseValue) != true) {
     		// if this is not the current keyboard then ask if they want to change
     		KDialog dialogTest = new KDialog( this,
															nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_KEYBOARD_TITLE"),
    														nw.NLSPathStrings.getString("MRI_NLSPATH_REGION_KEYBOARD_MSG"),
															true,
    														nw.CommonStrings.getString("MRI_DIALOG_BOX_OK"),
															nw.CommonStrings.getString("MRI_DIALOG_BOX_CANCEL"),
    														mainApplication.getYourComponentHereScrollBarSpeed(),
    														mainApplication.getYourComponentHereBackground(), 
    														mainApplication.getYourComponentHereDefaultFont(), 
    														mainApplication.getYourComponentHereDefaultFont() 
															);
													
													dialogTest.show();
			// Only button 1 (OK) saves and restarts. On Cancel, or if the dialog is closed,
			// nothing is saved, this window stays shown, and the flags below are still set.
			if (dialogTest.getButtonClicked() == 1) {

		     	// save the new keyboard and restart
		     	nw.keybSel = keyboardListBox.getSelectedIndex()+addJapaneseValue;
		        	sgl.setKeyboard(nw.keybSel+1);
				// The NLS settings are written to file before the shutdown call, because the new
				// keyboard layout only takes effect after the restart.
				sgl.saveNLSToFile(nw.keybChangeCookie);
				OSTools.shutdownJavaAndRunAnExecutable("/sguide/bin/run.sh", "");
				}
     	}
		else {
			nw.keybSel = keyboardListBox.getSelectedIndex() + addJapaneseValue;
			sgl.setKeyboard(nw.keybSel+1);
			// The keyboard layout is unchanged, so no restart is needed and the wizard moves on to
			// window 200.
			nw.showWindow(200);
		}

		// These flags make a later rebuild of this window select the saved keyboard and country
		// instead of the defaults.
		nw.keyboardSet = true;
		nw.countrySet = true;
		}

	}


	/** 
	* The action performed when the exit button for the region window
	* is clicked.
	*
	* <P>The RegionWindow Exit Button will :
	* <OL>
	* <LI> Shut down the server.
	* </OL>
	*
	* @param e the action event
	*/ 
	public void exitButtonClicked(ActionEvent e) {
		// shuts down the server but does not ask the user if they want to shutdown
		OSTools.shutdownServer();
	}

	/** 
	* No help for this window.
	*
	* @param e the action event
	*/ 	
	public void helpButtonClicked(ActionEvent e){
	}
	
	
	/** 
	* This method will call the main application and tell it which of the 
	* buttons should be visible for this window
	*/
	public void setButtonsVisibility() {
		mainApplication.setButtonVisible(nw.backButtonValue, true);
		mainApplication.setButtonVisible(nw.nextButtonValue, true);
		mainApplication.setButtonVisible(nw.exitButtonValue, true);
		mainApplication.setButtonVisible(nw.helpButtonValue, false);
	}

}
