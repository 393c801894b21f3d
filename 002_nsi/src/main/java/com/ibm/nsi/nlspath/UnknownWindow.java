package com.ibm.nsi.nlspath;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
* This class provides the Unknown Window, which shows the list of
* supported servers.
*
* It implements <A HREF="../nlspath/NLSPathWindowCard.html">NLSPathWindowCard</A> interface.
*
* @see NLSPathWindowCard
*/
public class UnknownWindow extends JPanel implements NLSPathWindowCard {

    NLSPathWindow  nlspathWindow      = null;      // instance of the NLSPathWindow
    OutsideWindowInterface outsideWindow = null;  // internal instance of the Main application


    	/**
	* Constructor.
	*
	* @param nlspathWindow the NLSPathWindow object
	* @param outsideWindow the OutsideWindowInterface object
	*/
	public UnknownWindow(NLSPathWindow nlspathWindow, OutsideWindowInterface outsideWindow ) {
		// Initialize NLSPathWindow.
		this.nlspathWindow = nlspathWindow;
		this.outsideWindow = outsideWindow;

		// Build the screen.
		createScreen();
	}


	/**
	 * Create the UnknownWindow for the NLSPath application
	 */
	private void createScreen() {
        setLayout(new BorderLayout());

        // add the header, list and bottom text
        add(createHeaderText(), BorderLayout.NORTH);
        add(this.createListBoxArea(), BorderLayout.CENTER);
        add(createTextAtBottomOfScreen(), BorderLayout.SOUTH);


        // Set the focus for the "exit" button.
        outsideWindow.setFocusOnOutsideWindowButton(outsideWindow.getExitButtonsValue());
	}




	/** This will create the header text for the screen.
	* The text area will be found in the NLSPathStrings.getString():
	* <OL>
	* <LI> NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_HEADER_TEXT")
	* </OL>
	*/
	private JPanel createHeaderText() {
	  	return (CommonComponents.createJPanelWithJTextAreaForTitlesForTop(outsideWindow, nlspathWindow.NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_HEADER_TEXT")));
	}





	/**
	* Create the list box panel.
	* This includes the title text for the list plus the
	* scrollable list of supported servers.
	*/
	private JPanel createListBoxArea() {
	    final JPanel    mainPanel       = CommonComponents.createDefaultJPanel(outsideWindow);
	    final JScrollPane jScrollPane1    = new JScrollPane();
	    final Box         verticalBox     = Box.createVerticalBox();

	    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
        

        //put the list in a scroll pane
        jScrollPane1.getViewport().add( createListOfSupportedServers(), null);

        mainPanel.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow())); // Left side.

        verticalBox.add(CommonComponents.createJTextAreaForTitles(outsideWindow, nlspathWindow.NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_LIST_TEXT")));
        verticalBox.add(Box.createVerticalStrut(5));
        verticalBox.add(jScrollPane1);
        
        mainPanel.add(verticalBox);
        // This strut is added after the box was placed in mainPanel, so it still appears below the
        // scroll pane as bottom spacing inside the same box.
        verticalBox.add(Box.createVerticalStrut(8));

        mainPanel.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow())); // Right side

        return (mainPanel);
	} // private JPanel createListBoxArea()




	/**
	 *   Creates the list of supported servers into a JList object.
	 *   In order to get the names to be displayed the ResourceBundle
	 *   containing the names is examined and added to a Vector.  That
	 *   Vector is then made the JList's ListData.
	 *
	 *   @return The JList containing the list of supported servers.
	 */
	private JList createListOfSupportedServers() {
		JList    serverListBox = new JList();
		Vector   languageNameList = new Vector();

		serverListBox.setBorder(BorderFactory.createEtchedBorder());
		serverListBox.setEnabled(true);
		serverListBox.setFont(outsideWindow.getYourComponentHereDefaultFont());
		serverListBox.setForeground(outsideWindow.getYourComponentHereDefaultTextColor());
		serverListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Put list of all servers supported into the list box.
		try {
			ResourceBundle languageBundle = ResourceBundle.getBundle("com/ibm/nsi/hardware/resources/LocaleSpecific/SysCfg", Locale.getDefault());
			String      fileName = OSTools.getCdDriveLetter() + File.separator + "sguide" +
			                       File.separator + "ini" + File.separator + "syscfg.ini";
			INIFile file = new INIFile(fileName);
			// The Systems key under SystemsSupport holds a comma-separated list of resource keys.
			// Each key is looked up in the SysCfg bundle of the default locale to get the server's
			// display name.
			StringTokenizer tokenizer = new StringTokenizer(file.getString("SystemsSupport", "Systems"), ",");
			while (tokenizer.hasMoreTokens()) {
				try{
					languageNameList.addElement(languageBundle.getString(tokenizer.nextToken()));
				} catch (MissingResourceException e) {
					System.err.println("UnknownWindow: Couldn't find the name for a server: " + e);
				}
			}
		} catch(Exception e) {
			System.err.println("NLSPath.UnknownWindow: Exception creating list of systems:" + "\n   " + e);
			languageNameList.addElement("Internal Error Locating List of Servers");
		}
		serverListBox.setListData(languageNameList);
		// Setting index -1 clears the selection. The list is display-only here, because Next is
		// hidden and no handler reads a selection.
		serverListBox.setSelectedIndex(-1);
		serverListBox.setVisibleRowCount(30);
		return(serverListBox);
	} // private JList createListOfSupportedServers()




	/** This will create the text panel which goes at the botom of the screen.
	* <P>It will use these Strings
	* <OL>
	* <LI>nlspathWindow.NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_CLICK_NEXT");
	* </OL>
	*
	* @return the text panel that can be placed on this window.
	*/
	private JPanel createTextAtBottomOfScreen() {
	    final JPanel booBoxWithText = CommonComponents.createDefaultJPanel(outsideWindow);
	    booBoxWithText.setLayout(new BoxLayout(booBoxWithText, BoxLayout.Y_AXIS));

	    // Add the main box.
	    Box horizontalBox = Box.createHorizontalBox();
	    horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow())); // Left part of the horizontal box.
	    // The BorderLayout.SOUTH constraint has no effect in a Box, which uses BoxLayout and
	    // ignores it, so the text area simply sits between the two struts.
	    horizontalBox.add(CommonComponents.createJTextAreaForTitles(outsideWindow, nlspathWindow.NLSPathStrings.getString("MRI_NLSPATH_UNKNOWN_CLICK_NEXT")), BorderLayout.SOUTH); // Middle part of the Horizontal box.
	    horizontalBox.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow())); // Right part of the horizontal box.

	    // Set the positions of the containers.  Use invisible quanta for adjusting the positions.
	    booBoxWithText.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));      // Top of the vertical box.
	    booBoxWithText.add(horizontalBox);                                                                  // The middle part of the vertical box.
	    booBoxWithText.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));      // Bottom of the vertical box.

	    return (booBoxWithText);
	} // private JPanel createTextAtBottomOfScreen()



	/**
	* <P>The Unknown Window Back Button will :
	* <OL>
	* <LI> Show the NLSPath window with id 300.
	* </OL>
	*/
	public void backButtonClicked(ActionEvent e) {
		// Back returns the wizard to window 300 instead of building a new card, unlike the region
		// window's Back.
		nlspathWindow.showWindow(300);
	}


	/**
	* The next button is hidden on this window; nothing to do.
	*/
	public void nextButtonClicked(ActionEvent e) {}


	/**
	* <P>The Unknown Window Exit Button will :
	* <OL>
	* <LI> Shut down the server.
	* </OL>
	*/
	public void exitButtonClicked(ActionEvent e) {
		OSTools.shutdownServer();
	}


	/**
	* No help for this window.
	*/
	public void helpButtonClicked(ActionEvent e) {}


	/** This method will call the main application and tell it which of the
	* buttons should be visible for this window
	*/
	public void setButtonsVisibility() {
		outsideWindow.setButtonVisible(nlspathWindow.backButtonValue, true);
		// Next stays hidden because this window offers no way forward; the user can only go back
		// or exit.
		outsideWindow.setButtonVisible(nlspathWindow.nextButtonValue, false);
		outsideWindow.setButtonVisible(nlspathWindow.exitButtonValue, true);
		outsideWindow.setButtonVisible(nlspathWindow.helpButtonValue, true);
	}




}
