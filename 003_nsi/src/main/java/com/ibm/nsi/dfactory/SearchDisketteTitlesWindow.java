/*
 * Shows a search card with a keyword field and an OR/AND choice, and on Next turns the keywords
 * into a list of packages for the user to pick from. nextButtonClicked lowercases the text and
 * rejects an empty entry. It then waits until dfw.listOfAllDiskettes has finished building its
 * diskette and package lists, and calls getPackageList, which matches keywords against diskette
 * titles. A null result brings up a no-matches dialog. Otherwise a PackagesWindow is built from
 * the returned packages and the factory window's settings, and it replaces this card in the
 * outside window.
 */
package com.ibm.nsi.dfactory;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.dfactory2.DisketteFactoryWindowCard;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.KDialog;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.sghelp.SGHelp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

class SearchDisketteTitlesWindow extends DisketteFactoryWindowCard {
    private DisketteFactoryWindow dfw = null;
    OutsideWindowInterface outsideWindow = null;
    /**
     * Holds the OR and AND radio buttons so only one can be selected at a time; nextButtonClicked
     * reads the action command of whichever button is selected.
     */
    private ButtonGroup group = null;
    /**
     * Read by nextButtonClicked for the keywords, and given the focus when the card is first
     * built.
     */
    private JTextField tf = null;
	
    SearchDisketteTitlesWindow(DisketteFactoryWindow dfw, OutsideWindowInterface outsideWindow) {
        if (0 > 10)
	    System.err.println("At start of SearchDisketteTitlesWindow");

	this.dfw = dfw;
	this.outsideWindow = outsideWindow;

        setLayout(new BorderLayout());

	setBackground(dfw.yourComponentHereBackground);

	// Create the main panel where it will
	// be inserted and filled in.
	mainPanel = new JPanel();
	// mainPanel has to exist before this call, because fillInMainPanel sets its layout and adds
	// every child panel to it.
	fillInMainPanel();

	this.add(mainPanel,BorderLayout.CENTER);

        if (0 > 10)
	    System.err.println("At end   of SearchDisketteTitlesWindow");
    };

    private void fillInMainPanel() {
        // Initially, this mainPanel has a horizontal box layout to add the spaces where the
	// topIndentAmountForTheInsideWindow is displayed.  The other panel, the "real" panel, has a vertical
	// layout so we can add our information in a vertical manner.
	mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));

	mainPanel.setBackground(dfw.yourComponentHereBackground);

	// The group is used to hold the OR/AND radio buttons.
	group = new ButtonGroup();

	JRadioButton jr = null;

	JPanel layerOfPanelsForInsideWindow = new JPanel();
	layerOfPanelsForInsideWindow.setLayout(new BoxLayout(layerOfPanelsForInsideWindow,BoxLayout.Y_AXIS));
	layerOfPanelsForInsideWindow.setBackground(dfw.yourComponentHereBackground);

	JPanel radioButtonPanelForBackAndForthRows = new JPanel();
	radioButtonPanelForBackAndForthRows.setLayout(new BoxLayout(radioButtonPanelForBackAndForthRows, BoxLayout.Y_AXIS));
	radioButtonPanelForBackAndForthRows.setBackground(dfw.yourComponentHereBackground);

	JPanel searchCriteriaEtcPanel = new JPanel();
	searchCriteriaEtcPanel.setLayout(new BoxLayout(searchCriteriaEtcPanel,BoxLayout.Y_AXIS));
	searchCriteriaEtcPanel.setBackground(dfw.yourComponentHereBackground);

	JPanel informationTitlePanel = new JPanel();
	informationTitlePanel.setLayout(new BoxLayout(informationTitlePanel,BoxLayout.X_AXIS));
	informationTitlePanel.setBackground(dfw.yourComponentHereBackground);

	JPanel searchCriteriaBox = new JPanel();
	searchCriteriaBox.setLayout(new BoxLayout(searchCriteriaBox,BoxLayout.X_AXIS));
	searchCriteriaBox.setBackground(dfw.yourComponentHereBackground);

	JPanel panelThatContainsTheText = new JPanel();
	panelThatContainsTheText.setLayout(new BoxLayout(panelThatContainsTheText,BoxLayout.X_AXIS));
	panelThatContainsTheText.setBackground(dfw.yourComponentHereBackground);

	JPanel radioButtonPanelTop = new JPanel();
	radioButtonPanelTop.setLayout(new BoxLayout(radioButtonPanelTop,BoxLayout.X_AXIS));
	radioButtonPanelTop.setBackground(dfw.yourComponentHereBackground);

	JPanel radioButtonPanelBottom = new JPanel();
	radioButtonPanelBottom.setLayout(new BoxLayout(radioButtonPanelBottom,BoxLayout.X_AXIS));
	radioButtonPanelBottom.setBackground(dfw.yourComponentHereBackground);

	JPanel radioButtonLeftImageHorizontalBox = new JPanel();
	radioButtonLeftImageHorizontalBox.setLayout(new BorderLayout());
	radioButtonLeftImageHorizontalBox.setBackground(dfw.yourComponentHereBackground);

	JPanel radioButtonPanelInsideLeftImageHorizontalBox = new JPanel();
	radioButtonPanelInsideLeftImageHorizontalBox.setLayout(new BoxLayout(radioButtonPanelInsideLeftImageHorizontalBox, BoxLayout.Y_AXIS));
	radioButtonPanelInsideLeftImageHorizontalBox.setBackground(dfw.yourComponentHereBackground);

	// Top panel...
	informationTitlePanel.add(CommonComponents.createJPanelWithJTextAreaForTitlesForTop(outsideWindow, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_INFORMATION_TITLE")));

	// The horizontal glue to the right of the label forces the label to the far left.
	searchCriteriaBox.add(CommonComponents.createDefaultJLabel(outsideWindow, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_ENTRY_FIELD_TITLE")));
	searchCriteriaBox.add(Box.createHorizontalGlue());

	// The text field takes its colours and font from the factory window so it matches the rest of
	// the inside window.
	tf = new JTextField();
	tf.setBackground(dfw.yourComponentHereTextAreaBackgroundColor);
	tf.setForeground(dfw.yourComponentHereDefaultTextColor);
	tf.setFont(dfw.yourComponentHereDefaultFont);

	panelThatContainsTheText.add(tf);
	panelThatContainsTheText.add(Box.createHorizontalGlue());

       // Change the cursor from a default cursor to the text cursor when the
	// cursor is inside the text field.
	tf.addMouseListener(new MouseAdapter() {
	    // Holds the outer window's cursor type from the moment the mouse entered, so mouseExited
	    // restores whatever cursor was there before, such as a wait cursor, and not always the
	    // default one.
	    int currentCursor = Cursor.DEFAULT_CURSOR;

	    public void mouseEntered(MouseEvent e) {
		currentCursor = outsideWindow.getOutMostWindowsComponent().getCursor().getType();
		outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    }

	    public void mouseExited(MouseEvent e) {
		outsideWindow.getOutMostWindowsComponent().setCursor(Cursor.getPredefinedCursor(currentCursor));
	    }
	});

	// If the user presses enter, this is the same as if they pressed OK.
	KeyStroke.getKeyStroke('\n', 0, false);
	// Enter arrives here as a typed carriage return and runs the same code as the Next button; the
	// synthetic ActionEvent's source is this listener, and nextButtonClicked never reads the
	// event.
	tf.addKeyListener(new KeyAdapter() {
	    public void keyTyped(KeyEvent ke) {
		if (ke.getKeyChar() == '\r')
		    nextButtonClicked(new ActionEvent(this, 0, "Enter pressed"));
	    }
	});

	// Put the focus on the text field to start with.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		tf.requestFocus();
	    }
	});

	jr = CommonComponents.createDefaultJRadioButton(outsideWindow, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_RADIO_OR_BUTTON_TITLE"));
	// OR starts selected, so a selection exists as soon as the card is shown. The "OR" and "AND"
	// action commands are the strings nextButtonClicked compares against.
	jr.setSelected(true);
	jr.setActionCommand("OR");
	group.add(jr);
	radioButtonPanelTop.add(jr);
	radioButtonPanelTop.add(Box.createHorizontalGlue());

	jr = CommonComponents.createDefaultJRadioButton(outsideWindow, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_RADIO_AND_BUTTON_TITLE"));
	jr.setActionCommand("AND");
	group.add(jr);
	radioButtonPanelBottom.add(jr);
	radioButtonPanelBottom.add(Box.createHorizontalGlue());

	radioButtonPanelForBackAndForthRows.add(radioButtonPanelTop);
	radioButtonPanelForBackAndForthRows.add(radioButtonPanelBottom);

	// Put a border around the radio button panel
	TitledBorder outerBorder = new TitledBorder(BorderFactory.createEtchedBorder(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindowHiLight(), outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindowShadow()),
						dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_RADIO_BUTTON_TITLE"));
	outerBorder.setTitleColor(outsideWindow.getYourComponentHereDefaultTextColor());
	radioButtonPanelForBackAndForthRows.setBorder(outerBorder);
	radioButtonPanelInsideLeftImageHorizontalBox.add(Box.createVerticalStrut(15));
	radioButtonPanelInsideLeftImageHorizontalBox.add(radioButtonPanelForBackAndForthRows);
	radioButtonPanelInsideLeftImageHorizontalBox.add(Box.createVerticalGlue());

	radioButtonLeftImageHorizontalBox.add(panelThatContainsTheText,BorderLayout.NORTH);
	radioButtonLeftImageHorizontalBox.add(radioButtonPanelInsideLeftImageHorizontalBox,BorderLayout.CENTER);

	// The same dfw.topIndentAmountForTheInsideWindow value sets the gap above the content here and
	// the left and right margins added to mainPanel below.
	layerOfPanelsForInsideWindow.add(Box.createVerticalStrut(dfw.topIndentAmountForTheInsideWindow));
	layerOfPanelsForInsideWindow.add(informationTitlePanel);
	layerOfPanelsForInsideWindow.add(Box.createVerticalStrut(10));
	layerOfPanelsForInsideWindow.add(searchCriteriaBox);
	layerOfPanelsForInsideWindow.add(radioButtonLeftImageHorizontalBox);

	mainPanel.add(Box.createHorizontalStrut(dfw.topIndentAmountForTheInsideWindow));
	mainPanel.add(layerOfPanelsForInsideWindow);
	mainPanel.add(Box.createHorizontalStrut(dfw.topIndentAmountForTheInsideWindow));

    };


    public void backButtonClicked(ActionEvent evt) {
	dfw.showWindow(265);
    };

    public void nextButtonClicked(ActionEvent evt) {
        if (0 > 10)
	    System.err.println("At start of SearchDisketteTitlesWindow.nextButtonClicked()");

	boolean andNotOr = false;
	String unparsedSearchCriteria = "";
	String searchCriteria = "";

	// Only the AND button gives true. With AND, every space-separated keyword must occur somewhere
	// in a diskette's lowercased title. With OR, one keyword is enough. For example, "print
	// driver" matches the title "printer utilities" under OR, because "print" is found, but not
	// under AND, because "driver" is missing.
	andNotOr = group.getSelection().getActionCommand().equals("AND");

	// This puts the whole string in lower case to make searching easier down the road.
	unparsedSearchCriteria = tf.getText().toLowerCase();

	// Only an empty field is caught here. A field holding nothing but spaces gets through: under
	// AND it then matches every diskette, because there are no keywords left to fail, and under OR
	// it matches none.
	if ( (unparsedSearchCriteria == null) || (unparsedSearchCriteria.equals("")) ) {
	    new KDialog(dfw.outmostComponent, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_ERROR_NO_KEYWORDS_ENTERED_TITLE"),
			dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_ERROR_NO_KEYWORDS_ENTERED"), true,
			dfw.dialogBoxOK,"",
			dfw.yourComponentHereScrollBarSpeed,
			dfw.yourComponentHereBackground,
			dfw.yourComponentHereDefaultFont,
			dfw.yourComponentHereDefaultFont).show();
	} else {
	    // The wait cursor stays up while this thread waits for the list and searches it; on the
	    // no-match path it is set back to the default after the dialog.
	    dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    // Make sure our list has been built...
	    if (!dfw.listOfAllDiskettes.listIsBuilt) {
		// listIsBuilt is set to true only at the end of ListOfAllDiskettes.run, after both sorted
		// lists are complete. This loop checks it once a second on the thread that called
		// nextButtonClicked. An interrupt is ignored and polling carries on.
		while (!dfw.listOfAllDiskettes.listIsBuilt) {
		    try {
			Thread.sleep(1000);
		    } catch (InterruptedException ie) {

		    }
		};
	    }

	    // Figure out which windows to show next to the user.
	    Vector packageListToShowToUser = dfw.listOfAllDiskettes.getPackageList(unparsedSearchCriteria, andNotOr);
	    // getPackageList returns null only when no diskette title matched. Otherwise each matched
	    // diskette contributes one package chosen by pickTheRightPackage: the first of its
	    // packages whose own title matches the keywords, or else the one with the most diskettes.
	    // The list is kept in name order without duplicates.
	    if (packageListToShowToUser == null) {
		new KDialog(dfw.outmostComponent, dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_ERROR_NO_MATCHES_FOUND_TITLE"),
			    dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_ERROR_NO_MATCHES_FOUND"), true,
			    dfw.dialogBoxOK,"",
			    dfw.yourComponentHereScrollBarSpeed,
			    dfw.yourComponentHereBackground,
			    dfw.yourComponentHereDefaultFont,
			    dfw.yourComponentHereDefaultFont).show();
		dfw.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    } else {
		// The new window receives the package list together with the factory window's run-time
		// state, such as the CD number, drive letter, FTP host settings and string holders, so it
		// can carry on without referring back to this card.
		PackagesWindow packagesWindow = new PackagesWindow(outsideWindow,
								dfw.runningFromInstalledToPCVersion,
								dfw.cdWeAreRunningFrom,
								packageListToShowToUser, 
								dfw,
								dfw.whereToGoBackTo,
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
								dfw.dfh1,
								dfw.dfh2);

		// If installing the packages window into the outside window throws, the error goes to
		// standard error and the whole outside window is destroyed.
		try {
		    outsideWindow.setYourComponentHere(packagesWindow);
		} catch (Exception ie) {
		    System.err.println("Couldn't load package window into the 'inside window'!  "+ie);
		    outsideWindow.destroy();
		}
	    }
	}

	if (0 > 10)
	    System.err.println("At end   of SearchDisketteTitlesWindow.nextButtonClicked()");
    };

    public void exitButtonClicked(ActionEvent evt) {
	dfw.destroy();
    };

    public void helpButtonClicked(ActionEvent evt) {
	// The help context depends on whether the program runs from CD 2 or from the version installed
	// to the PC; every other case uses the second context.
	if ((dfw.cdWeAreRunningFrom == 2) || (dfw.runningFromInstalledToPCVersion)) {
	    SGHelp.DisplayHelpContext(7);
	} else {
	    SGHelp.DisplayHelpContext(2003);
	}
    };

    /**
     * All four buttons are requested as visible; outsideWindow makes the final decision about
     * which ones actually show.
     */
    public void setButtonsVisibility() {
        // The method in the outsideWindow class will decide for us as to which button we
	// can actually show and which buttons we have to hide.  All we need to do here is
	// say which buttons are in a situation that they should appear.
	outsideWindow.setButtonVisible(dfw.backButtonValue, true);
	outsideWindow.setButtonVisible(dfw.nextButtonValue, true);
	outsideWindow.setButtonVisible(dfw.exitButtonValue, true);
	outsideWindow.setButtonVisible(dfw.helpButtonValue, true);
    };

    /**
     * The card's heading is a localized string looked up by key in the search-window string
     * bundle.
     */
    public String getTopicHeaderString() {
	return (dfw.dfh1.searchWindowStringsLS.getString("MRI_DF_SEARCH_TITLE"));
    };

}
