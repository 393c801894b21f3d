/*
 * Builds and runs the outer frame of a paged Swing GUI: one panel that wraps a replaceable inner
 * component in skin-drawn image borders, with a column of vertical tabs, a topic header and a row
 * of Back, Next, Exit and Help buttons. The constructor loads the images and strings named by a
 * Skin, rewrites the Swing UI defaults, and nests three BorderLayout panels around the slot that
 * setYourComponentHere later fills. Clicks arrive in actionPerformed, which debounces Back and
 * Next and forwards events to the current InsideWindowInterface. setButtonVisible,
 * setActiveLeftSideVerticalTab and setTopicHeaderString let that inner component change the frame.
 * Shutdown runs through destroy, which lets the inner component handle exit once before the JVM
 * exits or the server is shut down.
 */
package com.ibm.nsi.outsidewindow;

import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.common.ostools.OSTools;
import com.ibm.nsi.sghelp.SGHelp;
import com.sun.java.swing.plaf.windows.WindowsBorders;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * <p>The outer frame of the GUI.</p>
 *
 * <p>The left side of the window contains the vertical tabs, the lower part of the window has the back, next, exit, and help buttons,
 * and the remaining sides are made of border panels.  What's left in the middle is the yourComponentHere panel, which holds
 * the inside window component.</p>
 */
public class OutsideWindow extends JPanel implements ActionListener, OutsideWindowInterface, WindowListener 

{

	/**
	 * Equal to 1, so every product with it, such as the 1*magnifier loop starts and the 1* border
	 * widths, leaves the other factor unchanged.
	 */
	private final int magnifier = 1;
	/**
	 * Supplies the image locations, colors, fonts, sizes and resource keys used here; it is read
	 * for the whole life of the object, not only while the GUI is built.
	 */
	private Skin skin = null;

	/**
	 * Identifiers 1 to 4 for the four bottom-row buttons; setButtonVisible and
	 * setFocusOnOutsideWindowButton branch on them, and the inner component obtains them through
	 * the get...ButtonsValue methods.
	 */
	private final int backButtonValue = 1*magnifier;
	private final int nextButtonValue = 2*magnifier;
	private final int exitButtonValue = 3*magnifier;
	private final int helpButtonValue = 4*magnifier;
	

	/**
	 * Parent for dialogs and the window whose activation is listened for; buildTheGUI and
	 * recoverFromFocusProblems cast it to Window, so it must be a Window or those casts throw
	 * ClassCastException.
	 */
	private Component containingComponent = null;

	private String defaultTopicHeader = null;
	
	private ImageIcon topLeftOfMainScreen = null;
	private ImageIcon topRightOfMainScreen = null;
	private ImageIcon farRightOfMainScreen = null;
	private ImageIcon bottomOfMainScreen = null;
	private ImageIcon aboveTopLeftButtonOfMainScreen = null;
	private ImageIcon bottomLeftCornerOfMainScreen = null;
	private ImageIcon bottomOfMainScreenHiLightLine = null;

	/**
	 * Tab images for each visual state; like the other per-tab arrays they have
	 * numberOfLeftSideVerticalTabs+1 slots and use indexes 1 to numberOfLeftSideVerticalTabs,
	 * leaving slot 0 null.
	 */
	private ImageIcon leftSideVerticalTab_HiLighted[] = null;
	private ImageIcon leftSideVerticalTab_HiLighted_HasFocus[] = null;
	private ImageIcon leftSideVerticalTab_NotHiLighted[] = null;
	private ImageIcon leftSideVerticalTab_NotHiLighted_BeingClicked[] = null;
	private ImageIcon leftSideVerticalTab_NotHiLighted_HasFocus[] = null;
	private ImageIcon leftSideVerticalTab_NotHiLighted_RollOver[] = null;

	/**
	 * The clickable tabs, indexed from 1 like the image arrays, so a tab's array index is the
	 * number passed to leftSideVerticalTabClicked and accepted by setActiveLeftSideVerticalTab.
	 */
	private KButton leftSideVerticalTabs[] = null;

	/**
	 * Most recently loaded tab text bundle and the name it was loaded from; buildTheGUI compares
	 * the name to skip reloading when consecutive tabs share a bundle, and processPopUpWindow and
	 * updateOutsideWindowForNewLocale overwrite both.
	 */
	private ResourceBundle leftSideVerticalTabsTextLS = null;
	private String leftSideVerticalTabsTextLSLocation = null;


	// debug level; 0 for production code.
	private final int debug = 0*magnifier;
	private java.util.Locale myLocale = null;
	private ResourceBundle stringsLS = null;
	private ResourceBundle commonStringsLS = null;

	private KButton backButton = null;
	private KButton nextButton = null;
	private KButton exitButton = null;
	private KButton helpButton = null;
	/**
	 * Invisible twins of the four buttons with the same text, font, mnemonic and margin; they are
	 * placed in the button row only on Linux and are shown while their real button is hidden, so
	 * the row keeps its positions.
	 */
	private KButton backButtonDummy = null;
	private KButton nextButtonDummy = null;
	private KButton exitButtonDummy = null;
	private KButton helpButtonDummy = null;
	/**
	 * Set when the fromcd system property is absent; setButtonVisible then keeps both the real and
	 * dummy Help buttons hidden whatever the caller asks for.
	 */
	private boolean helpDisabled = false;

	/**
	 * Time in milliseconds of the last accepted Next or Back click; -1 means none yet, which lets
	 * the first click pass the interval test because the current time minus -1 is far above 500.
	 */
	private long lastNextButtonClick = -1;
	private long lastBackButtonClick = -1;
	/**
	 * Minimum gap in milliseconds between accepted Next clicks, and separately between accepted
	 * Back clicks.
	 */
	private final long minIntervalBetweenNextBackClicks = (long)500;

	/**
	 * Set on the first destroy call so that any later call, including one made while the inner
	 * component handles the exit event, does nothing.
	 */
	private boolean destroyInProgress = false;

	/**
	 * The inner component now shown; null until setYourComponentHere runs, and actionPerformed
	 * dereferences it for Back, Next, tab and default Help clicks.
	 */
	private InsideWindowInterface yourComponentHere = null;


	/**
	 * The innermost panel whose CENTER slot holds the inner component; its screen position and
	 * size also place the tab pop-ups.
	 */
	private JPanel yourComponentHerePanel = null;
	/**
	 * Holds only the topic header label; each header change clears it and adds a new label.
	 */
	private JPanel yourComponentHerePanelPanel_north = null;
	private JPanel yourComponentHerePanelPanelPanel_west1 = null;
	/**
	 * One spacer panel per tab in the west column of the outermost middle panel, sized to the tab
	 * beside it so setActiveLeftSideVerticalTab can recolor the strip next to the active tab.
	 */
	private JPanel yourComponentHerePanelPanelPanel_west[] = null;

	// label showing the current topic header
	private JLabel topicHeader = null;
	
	// Globals for text strings to be used in Dialogs
	private String dialogBoxOK = "OK";
	private String dialogBoxCANCEL = "CANCEL";
	private String dialogBoxYES = "YES";
	private String dialogBoxNO = "NO";
	/**
	 * Title and text of the exit confirmation; loaded from the bundle, replaceable through
	 * setExitPopUpText and reloaded by updateOutsideWindowForNewLocale, which discards text set
	 * earlier.
	 */
	private String exitPopUpTitle = null;
	private String exitPopUpText = null;
	
	/**
	 * Pixel heights read from the image above the tabs and from each tab image;
	 * buildYourComponentHerePanelPanelPanel uses them so the west strips line up with the tabs.
	 */
	private int heightOfAreaAboveTopLeftSideVerticalTab = 0;
	private int heightOfLeftSideVerticalTabs[] = null;
	
	/**
	 * A place to save the SGHelpAccess method
	 * 
	 * @see SGHelpAccessInterface
	 */
	SGHelpAccessInterface helpAccessInterface = null;

	/**
	 * @param containingComponent - the Window that contains this panel
	 */
	public OutsideWindow(Component containingComponent) {
		// Uses Skin256CD when the caller gives no skin.
		this(containingComponent, new Skin256CD());
	}


	/**
	 * Stores the parent and skin before building because buildTheGUI reads both; a missing
	 * resource or I/O error while building ends in destroy instead of a normal return.
	 */
	public OutsideWindow(Component containingComponent, Skin skin) 
		{

		// set the containingComponent as a variable in the OutsideWindow class so we
		// can shutdown the application if necessary.
		this.containingComponent = containingComponent;
		this.skin = skin;
		
		buildTheGUI();

	}


	/**
	 * Builds in dependency order: look and feel, images, UI defaults from the skin, image heights,
	 * strings, the four edge panels, the buttons, the three nested middle panels, then listeners
	 * and key bindings. The UI defaults are written before any component is created because Swing
	 * components read them when their UI is installed. A missing resource or I/O error shows an
	 * error dialog, logs it and calls destroy.
	 */
	private void buildTheGUI() {
	
		// set our look and feel
		try {
			
			// Any os.name that does not contain LINUX in upper case selects the Windows look and
			// feel, and Linux gets Metal; a failure is only logged and building continues with
			// whatever look and feel is active.
			if ( System.getProperty("os.name").toUpperCase().indexOf("LINUX") == -1 ) {
				UIManager.setLookAndFeel(new WindowsLookAndFeel());
			} else {
				UIManager.setLookAndFeel(new MetalLookAndFeel());
			}

		} catch ( Exception e ) {
			System.err.println("Couldn't set the look and feel!");
			e.printStackTrace();
		}

		
		// FileNotFoundException is caught before IOException below; being its subclass, it has to
		// stay first, since Java rejects a subclass catch placed after its superclass catch.
		try {

			// images whose location is not defined by the skin are left null
			if (null != skin.topLeftOfMainScreen_location) {
				topLeftOfMainScreen = LoadImageIcon.oneLocation(skin.topLeftOfMainScreen_location);
			}
			if (null != skin.topRightOfMainScreen_location) {
				topRightOfMainScreen = LoadImageIcon.oneLocation(skin.topRightOfMainScreen_location);
			}
			// The far-right, bottom, above-tab and bottom highlight line images are loaded without
			// a null check, so the skin has to name them; the top-left, top-right and bottom-left
			// corner images stay null when their location is null.
			farRightOfMainScreen = LoadImageIcon.oneLocation(skin.farRightOfMainScreen_location);
			bottomOfMainScreen = LoadImageIcon.oneLocation(skin.bottomOfMainScreen_location);
			aboveTopLeftButtonOfMainScreen = LoadImageIcon.oneLocation(skin.aboveTopLeftButtonOfMainScreen_location);
			if (null != skin.bottomLeftCornerOfMainScreen_location) {
				bottomLeftCornerOfMainScreen = LoadImageIcon.oneLocation(skin.bottomLeftCornerOfMainScreen_location);
			}
			bottomOfMainScreenHiLightLine = LoadImageIcon.oneLocation(skin.bottomOfMainScreenHiLightLine_location);

			// Each array gets one extra slot so tabs can be indexed from 1; with four tabs the
			// arrays have length 5 and slot 0 stays null.
			leftSideVerticalTab_HiLighted = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];
			leftSideVerticalTab_HiLighted_HasFocus = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];
			leftSideVerticalTab_NotHiLighted = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];
			leftSideVerticalTab_NotHiLighted_BeingClicked = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];
			leftSideVerticalTab_NotHiLighted_HasFocus = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];
			leftSideVerticalTab_NotHiLighted_RollOver = new ImageIcon[skin.numberOfLeftSideVerticalTabs+1];

			// Loads six state images per tab, so every tab needs all six locations in the skin.
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {

				leftSideVerticalTab_HiLighted[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_HiLighted_location[i]);
				leftSideVerticalTab_HiLighted_HasFocus[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_HiLighted_HasFocus_location[i]);
				leftSideVerticalTab_NotHiLighted[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_NotHiLighted_location[i]);
				leftSideVerticalTab_NotHiLighted_BeingClicked[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_NotHiLighted_BeingClicked_location[i]);
				leftSideVerticalTab_NotHiLighted_HasFocus[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_NotHiLighted_HasFocus_location[i]);
				leftSideVerticalTab_NotHiLighted_RollOver[i] = LoadImageIcon.oneLocation(skin.leftSideVerticalTab_NotHiLighted_RollOver_location[i]);

			}
			

			// change the look and feel colors according to the skin
			setupSystemColorsForServerGuideLookAndFeel();


			// Tab heights come from the highlighted images only, so the strips beside the tabs
			// match only if the other state images share these heights.
			heightOfAreaAboveTopLeftSideVerticalTab = aboveTopLeftButtonOfMainScreen.getIconHeight();
			heightOfLeftSideVerticalTabs = new int[skin.numberOfLeftSideVerticalTabs+1];
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
				heightOfLeftSideVerticalTabs[i] = leftSideVerticalTab_HiLighted[i].getIconHeight();
			}

			// Placeholder shown by the header label until an inner component or
			// setTopicHeaderString supplies text.
			defaultTopicHeader = new String("Default Topic Header");
			

			// Set up text strings to use in dialog boxes
			myLocale = Locale.getDefault();
			// Both bundles are looked up for the default locale; a missing bundle or key throws
			// MissingResourceException, which reaches the catch at the end and calls destroy.
			stringsLS = ResourceBundle.getBundle("com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings", myLocale);
			commonStringsLS = ResourceBundle.getBundle("com.ibm.nsi.outsidewindow.resources.LocaleSpecific.CommonStrings", myLocale);
			// OK and CANCEL label the exit and pop-up dialogs; YES and NO are loaded the same way.
			dialogBoxOK = commonStringsLS.getString("MRI_DIALOG_BOX_OK");
			dialogBoxCANCEL = commonStringsLS.getString("MRI_DIALOG_BOX_CANCEL");
			dialogBoxYES = commonStringsLS.getString("MRI_DIALOG_BOX_YES");
			dialogBoxNO = commonStringsLS.getString("MRI_DIALOG_BOX_NO");
			exitPopUpTitle = stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP_TITLE");
			exitPopUpText = stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP");


			// Outermost layout: image panels on the four sides and the nested middle panels in
			// CENTER.
			setLayout(new BorderLayout());
			
			setBackground(Color.blue);
			
			// build the top Panel
			JPanel topPanel = new JPanel();
			// Top edge: optional left image, glue, optional right image, so the two images are
			// pushed to opposite ends as the window widens.
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
			topPanel.setBackground(skin.topRightQuadrant);
			if (null != skin.topLeftOfMainScreen_location) {
				topPanel.add(new JLabel(topLeftOfMainScreen));
			}
			topPanel.add(Box.createHorizontalGlue());
			if (null != skin.topRightOfMainScreen_location) {
				topPanel.add(new JLabel(topRightOfMainScreen));
			}
	

			// build the left side Panel
			JPanel leftPanel = new JPanel();
			leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
			leftPanel.setBackground(skin.westMiddlePanel);

			// Tabs are created and styled here and added in a later loop after the above-tab
			// image, giving the column order: that image, tab 1 to tab n, then the corner area.
			leftSideVerticalTabs = new KButton[skin.numberOfLeftSideVerticalTabs+1];
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
			
				// Reloads the text bundle only when this tab names a different bundle from the
				// previous tab; if tabs 1 to 3 all name the same bundle, getBundle runs once.
				if(leftSideVerticalTabsTextLSLocation == null || !((skin.resourceBundleContainingTextForLeftSideVerticalTab[i]).equals(leftSideVerticalTabsTextLSLocation))) {
					leftSideVerticalTabsTextLSLocation= skin.resourceBundleContainingTextForLeftSideVerticalTab[i];
					leftSideVerticalTabsTextLS = ResourceBundle.getBundle(leftSideVerticalTabsTextLSLocation, myLocale);
				}

				// Each tab starts with its not-highlighted image and two text lines from the
				// bundle, looked up by the skin's top and bottom keywords.
				leftSideVerticalTabs[i] = new KButton(leftSideVerticalTab_NotHiLighted[i], skin.fontForLeftSideVerticalTab[i],
									skin.colorOfTextOnLeftSideVerticalTabDefault[i],
									skin.colorOfTextOnLeftSideVerticalTabHiLight[i],
									skin.textIndentFromTopForLeftSideVerticalTab[i],
									leftSideVerticalTabsTextLS.getString(skin.keywordForTopText[i]), 
									leftSideVerticalTabsTextLS.getString(skin.keywordForBottomText[i])
									);

				// No border, margin or focus painting, so the button's size and look come from its
				// images.
				leftSideVerticalTabs[i].setBorder(null);
				leftSideVerticalTabs[i].setBorderPainted(false);
				leftSideVerticalTabs[i].setMargin(new Insets(0,0,0,0));
				leftSideVerticalTabs[i].setFocusPainted(false);
				leftSideVerticalTabs[i].setRolloverEnabled(true);
				// Rollover, pressed and keyboard-focus images for the not-highlighted state;
				// setActiveLeftSideVerticalTab swaps these sets when a tab becomes active.
				leftSideVerticalTabs[i].setRolloverIcon(leftSideVerticalTab_NotHiLighted_RollOver[i]);
				leftSideVerticalTabs[i].setPressedIcon(leftSideVerticalTab_NotHiLighted_BeingClicked[i]);
				leftSideVerticalTabs[i].setKeyboardSelectedIcon(leftSideVerticalTab_NotHiLighted_HasFocus[i]);
				leftSideVerticalTabs[i].setBackground(skin.westMiddlePanel);

			}

			leftPanel.add(new JLabel(aboveTopLeftButtonOfMainScreen));
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
				leftPanel.add(leftSideVerticalTabs[i]);
			}
			// Without a corner image, glue fills the rest of the column; with one, SticksToTheTop
			// decides whether the glue goes below the image, keeping it right under the tabs, or
			// above it, pushing it to the bottom.
			if (null == skin.bottomLeftCornerOfMainScreen_location) {
				leftPanel.add(Box.createVerticalGlue());
			} else {
				if (skin.bottomLeftCornerOfMainScreen_SticksToTheTop == false) {
					leftPanel.add(Box.createVerticalGlue());
				}
				leftPanel.add(new JLabel(bottomLeftCornerOfMainScreen));
				if (skin.bottomLeftCornerOfMainScreen_SticksToTheTop == true) {
					leftPanel.add(Box.createVerticalGlue());
				}
			}

			// build the right side Panel
			JPanel rightPanel = new JPanel();
			rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
			rightPanel.setBackground(skin.topRightQuadrant);
			// The far-right image is pinned to the top when SticksToTheTop is true, otherwise to
			// the bottom, by placing glue on the opposite side.
			if (skin.farRightOfMainScreen_SticksToTheTop == false) {
				rightPanel.add(Box.createVerticalGlue());
			}
			rightPanel.add(new JLabel(farRightOfMainScreen));
			if (skin.farRightOfMainScreen_SticksToTheTop == true) {
				rightPanel.add(Box.createVerticalGlue());
			}


			// build the bottom Panel
			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
			bottomPanel.setBackground(skin.southLeftPanel);
			// Glue before the bottom image pushes it to the right; glue after it keeps it at the
			// left.
			if (skin.bottomOfMainScreen_SticksToTheRight) bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(new JLabel(bottomOfMainScreen));
			if (!skin.bottomOfMainScreen_SticksToTheRight) bottomPanel.add(Box.createHorizontalGlue());

				
			// Back, Next, Help and Exit are built alike: localized text, mnemonic, skin font and
			// colors, and a custom focus paint color, each followed by its dummy twin.
			backButton = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK"));
			// The mnemonic is the first character of the bundle string; an empty string makes the
			// [0] index throw ArrayIndexOutOfBoundsException, which none of the catch clauses here
			// handle.
			backButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK_MNEMONIC")).toCharArray())[0] );
			backButton.setBorderPainted(false); 
			backButton.setFont(skin.buttonsFont);
			backButton.setMargin(new Insets(0,0,0,0));
			backButton.setTextColors(skin.colorOfTextOnButtonsOnBottomRowHiLighted,skin.colorOfTextOnButtonsOnBottomRow);
			backButton.setBackground(skin.wideBorderAroundInsideWindow);
			backButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
			backButton.setUseCustomFocusPaint(true);
			backButton.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);

			// Matches backButton in text, font, mnemonic and margin so it fills the same width
			// when shown in its place.
			backButtonDummy = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK"));
			backButtonDummy.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK_MNEMONIC")).toCharArray())[0] );
			backButtonDummy.setBorderPainted(false); 
			backButtonDummy.setFont(skin.buttonsFont);
			backButtonDummy.setMargin(new Insets(0,0,0,0));

			// the dummy button's text is painted in the background color so it stays invisible
			backButtonDummy.setTextColors(skin.wideBorderAroundInsideWindow,skin.wideBorderAroundInsideWindow);

			backButtonDummy.setBackground(skin.wideBorderAroundInsideWindow);
			backButtonDummy.setForeground(skin.wideBorderAroundInsideWindow);
			backButtonDummy.setUseCustomFocusPaint(true);
			backButtonDummy.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);
			backButtonDummy.setReceiveFocus(false);

			nextButton = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT"));
			nextButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT_MNEMONIC")).toCharArray())[0] );
			nextButton.setBorderPainted(false); 
			nextButton.setFont(skin.buttonsFont);
			nextButton.setMargin(new Insets(0,0,0,0));
			nextButton.setTextColors(skin.colorOfTextOnButtonsOnBottomRowHiLighted,skin.colorOfTextOnButtonsOnBottomRow);
			nextButton.setBackground(skin.wideBorderAroundInsideWindow);
			nextButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
			nextButton.setUseCustomFocusPaint(true);
			nextButton.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);

			nextButtonDummy = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT"));
			nextButtonDummy.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT_MNEMONIC")).toCharArray())[0] );
			nextButtonDummy.setBorderPainted(false); 
			nextButtonDummy.setFont(skin.buttonsFont);
			nextButtonDummy.setMargin(new Insets(0,0,0,0));
			nextButtonDummy.setTextColors(skin.wideBorderAroundInsideWindow,skin.wideBorderAroundInsideWindow);
			nextButtonDummy.setBackground(skin.wideBorderAroundInsideWindow);
			nextButtonDummy.setForeground(skin.wideBorderAroundInsideWindow);
			nextButtonDummy.setUseCustomFocusPaint(true);
			nextButtonDummy.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);
			nextButtonDummy.setReceiveFocus(false);

			helpButton = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP"));
			helpButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP_MNEMONIC")).toCharArray())[0] );
			helpButton.setBorderPainted(false); 
			helpButton.setFont(skin.buttonsFont);
			helpButton.setMargin(new Insets(0,0,0,0));
			helpButton.setTextColors(skin.colorOfTextOnButtonsOnBottomRowHiLighted,skin.colorOfTextOnButtonsOnBottomRow);
			helpButton.setBackground(skin.wideBorderAroundInsideWindow);
			helpButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
			helpButton.setUseCustomFocusPaint(true);
			helpButton.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);

			
			helpButtonDummy = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP"));
			helpButtonDummy.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP_MNEMONIC")).toCharArray())[0] );
			helpButtonDummy.setBorderPainted(false); 
			helpButtonDummy.setFont(skin.buttonsFont);
			helpButtonDummy.setMargin(new Insets(0,0,0,0));

			// the dummy button's text is painted in the background color so it stays invisible
			helpButtonDummy.setTextColors(skin.wideBorderAroundInsideWindow,skin.wideBorderAroundInsideWindow);

			helpButtonDummy.setBackground(skin.wideBorderAroundInsideWindow);
			helpButtonDummy.setForeground(skin.wideBorderAroundInsideWindow);
			helpButtonDummy.setUseCustomFocusPaint(true);
			helpButtonDummy.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);
			helpButtonDummy.setReceiveFocus(false);

			// Help stays hidden unless the JVM was started with a fromcd system property; its
			// value is not examined.
			if (System.getProperty("fromcd") == null) {
				helpDisabled = true;
			}

						
			exitButton = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT"));
			exitButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_MNEMONIC")).toCharArray())[0] );
			exitButton.setBorderPainted(false); 
			exitButton.setFont(skin.buttonsFont);
			exitButton.setMargin(new Insets(0,0,0,0));
			exitButton.setTextColors(skin.colorOfTextOnButtonsOnBottomRowHiLighted,skin.colorOfTextOnButtonsOnBottomRow);
			exitButton.setBackground(skin.wideBorderAroundInsideWindow);
			exitButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
			exitButton.setUseCustomFocusPaint(true);
			exitButton.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);

			exitButtonDummy = new KButton(stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT"));
			exitButtonDummy.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_MNEMONIC")).toCharArray())[0] );
			exitButtonDummy.setBorderPainted(false); 
			exitButtonDummy.setFont(skin.buttonsFont);
			exitButtonDummy.setMargin(new Insets(0,0,0,0));

			// the dummy button's text is painted in the background color so it stays invisible
			exitButtonDummy.setTextColors(skin.wideBorderAroundInsideWindow,skin.wideBorderAroundInsideWindow);

			exitButtonDummy.setBackground(skin.wideBorderAroundInsideWindow);
			exitButtonDummy.setForeground(skin.wideBorderAroundInsideWindow);
			exitButtonDummy.setUseCustomFocusPaint(true);
			exitButtonDummy.setFocusPaintColor(skin.focusPaintColorForOutsideWindowButtons);
			exitButtonDummy.setReceiveFocus(false);



			// build the your component here Panel
			yourComponentHerePanel = buildYourComponentHerePanel();
			
			// The middle area is built inside out: the bordered slot, then the panel adding header
			// and buttons around it, then the outermost panel adding the tab-side strips, each
			// build call receiving the previous result.
			yourComponentHerePanelPanel_north = new JPanel();
			JPanel yourComponentHerePanelPanel = buildYourComponentHerePanelPanel(yourComponentHerePanel, yourComponentHerePanelPanel_north);


			yourComponentHerePanelPanelPanel_west1 = new JPanel();
			// Strips are created here and kept in a field, then laid out by the builder, so
			// setActiveLeftSideVerticalTab can recolor them later.
			yourComponentHerePanelPanelPanel_west = new JPanel[skin.numberOfLeftSideVerticalTabs+1];
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
				yourComponentHerePanelPanelPanel_west[i] = new JPanel();
			}
			JPanel yourComponentHerePanelPanelPanel = buildYourComponentHerePanelPanelPanel(yourComponentHerePanelPanel, yourComponentHerePanelPanelPanel_west1, yourComponentHerePanelPanelPanel_west);
	

			// add the component to the console frame
			add(topPanel, BorderLayout.NORTH);
			// The nested middle panel in CENTER is stretched by BorderLayout to fill what the four
			// edge panels leave.
			add(leftPanel, BorderLayout.WEST);		
			add(rightPanel, BorderLayout.EAST);		
			add(bottomPanel, BorderLayout.SOUTH);
			add(yourComponentHerePanelPanelPanel, BorderLayout.CENTER);

			// This object handles clicks from the four buttons and from every tab in
			// actionPerformed.
			helpButton.addActionListener(this);
			backButton.addActionListener(this);
			nextButton.addActionListener(this);
			exitButton.addActionListener(this);

			// Only Exit starts visible; the inner component reveals the others through
			// setButtonVisible, and until then the dummy twins remain visible.
			helpButton.setVisible(false);
			backButton.setVisible(false);
			nextButton.setVisible(false);

			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
				leftSideVerticalTabs[i].addActionListener(this);
			}


			// register F1 and ALT-F4 so they work no matter where the focus is
			f1Prep(this);
			altF4Prep(this);


			// listen for the containing Window being activated so the Next button gets the first focus
			((Window)containingComponent).addWindowListener(this);


		} catch (MissingResourceException e) {

			// With no inner component yet, destroy goes straight to System.exit or the server
			// shutdown, so the process ends once the dialog is closed.
			JOptionPane.showMessageDialog(containingComponent, "Missing Resource Exception:  " + e, "Missing Resource Exception", JOptionPane.ERROR_MESSAGE);
			System.err.println("There was a missing resource exception: " + e);
			destroy();

		} catch (java.io.FileNotFoundException e) {

			JOptionPane.showMessageDialog(containingComponent, "File not found exception:  " + e, "File not found exception",  JOptionPane.ERROR_MESSAGE);
			System.err.println("There was a file not found exception: " + e);
			destroy();

		} catch (java.io.IOException e) {

			JOptionPane.showMessageDialog(containingComponent, "IO exception:  " + e, "IO exception", JOptionPane.ERROR_MESSAGE);
			System.err.println("There was an IO exception: " + e);
			destroy();

		}

	}


	/**
	 * Overwrites entries in the shared UIManager defaults table with skin colors, borders and
	 * icons, affecting every Swing component created afterwards in this JVM, not only those in
	 * this frame.
	 */
	private void setupSystemColorsForServerGuideLookAndFeel() {

		UIDefaults defaults = UIManager.getDefaults();
		
		// The lowercase keys are system color names; the Component.property keys further down set
		// per-component values, mostly by reusing the same skin colors.
		defaults.put("window", skin.systemColor_window);
		defaults.put("windowBorder", skin.systemColor_windowBorder);
		defaults.put("windowText", skin.systemColor_windowText);

		defaults.put("menu", skin.systemColor_menu);
		defaults.put("menuPressedItemB", skin.systemColor_menuPressedItemB);
		defaults.put("menuPressedItemF", skin.systemColor_menuPressedItemF);
		defaults.put("menuText", skin.systemColor_menuText);

		defaults.put("text", skin.systemColor_text);
		defaults.put("textText", skin.systemColor_textText);
		defaults.put("textHighlight", skin.systemColor_textHighlightText);
		defaults.put("textInactiveText", skin.systemColor_textInactiveText);

		defaults.put("control", skin.systemColor_control);
		defaults.put("controlText", skin.systemColor_controlText);

		defaults.put("controlHighlight", skin.systemColor_controlHighlight);
		defaults.put("controlLtHighlight", skin.systemColor_controlLtHighlight);
		defaults.put("controlShadow", skin.systemColor_controlShadow);
		defaults.put("controlDkShadow", skin.systemColor_controlDkShadow);

		defaults.put("scrollbar", skin.systemColor_scrollbar);

		defaults.put("info", skin.systemColor_info);
		defaults.put("infoText", skin.systemColor_infoText);

		// Required to set the border color for JToggleButton.
		Border marginBorder = new BasicBorders.MarginBorder();
		// Borders wrapped in BorderUIResource count as look-and-feel supplied, so Swing replaces
		// them rather than keeping them when a component's UI is reinstalled.
		Border radioButtonCompoundBorder = new BorderUIResource.CompoundBorderUIResource(
			new BasicBorders.RadioButtonBorder(
				skin.systemColor_controlShadow, 
				skin.systemColor_controlDkShadow, 
				skin.systemColor_controlHighlight, 
				skin.systemColor_controlLtHighlight ), marginBorder);


		// Required to set the border color for JProgressBar
		Border progressBarCompoundBorder = new BorderUIResource.CompoundBorderUIResource(
			new WindowsBorders.ProgressBarBorder(
				skin.systemColor_controlShadow, 
				skin.systemColor_controlLtHighlight), 
				new EmptyBorder(1,1,1,1));

		// Required to set the border color for JButton
		Border buttonCompoundBorder = new BorderUIResource.CompoundBorderUIResource(
			new BasicBorders.ButtonBorder(
				skin.systemColor_controlShadow, 
				skin.systemColor_controlDkShadow, 
				skin.systemColor_controlHighlight, 
				skin.systemColor_controlLtHighlight ), marginBorder);
			
		// Required to set the border for a Tooltip 
		Border blackLineBorderUIResource = BorderUIResource.getBlackLineBorderUIResource();

		// Required to set the border color for text fields
		Border fieldBorder = new BasicBorders.FieldBorder(
			skin.systemColor_controlShadow, 
			skin.systemColor_controlDkShadow, 
			skin.systemColor_controlHighlight, 
			skin.systemColor_controlLtHighlight 
			);
			

		// CheckBox
		defaults.put("CheckBox.shadow", skin.systemColor_controlShadow);
		defaults.put("CheckBox.highlight", skin.systemColor_controlLtHighlight);
		defaults.put("CheckBox.darkShadow", skin.systemColor_controlDkShadow);
		defaults.put("CheckBox.background", skin.systemColor_control);
		defaults.put("CheckBox.focus", skin.systemColor_controlShadow);

		// Radio Button
		defaults.put("RadioButton.background", skin.systemColor_control);
		defaults.put("RadioButton.shadow", skin.systemColor_controlShadow);
		defaults.put("RadioButton.darkShadow", skin.systemColor_controlDkShadow);
		defaults.put("RadioButton.highlight", skin.systemColor_controlLtHighlight);
		defaults.put("RadioButton.focus", skin.systemColor_controlShadow);

		// Required to set the tooltip text color
		defaults.put("ToolTip.background", skin.systemColor_info);
		defaults.put("ToolTip.foreground", skin.systemColor_infoText);
		defaults.put("ToolTip.border", blackLineBorderUIResource);

		// Toggle Button
		defaults.put("ToggleButton.background", skin.systemColor_control);
		defaults.put("ToggleButton.foreground", skin.systemColor_controlText);
		defaults.put("ToggleButton.focus", skin.systemColor_controlShadow);
		defaults.put("ToggleButton.border", radioButtonCompoundBorder);


		// Menu
		defaults.put("Menu.foreground", skin.systemColor_menuText);
		defaults.put("Menu.background", skin.systemColor_menu);
		defaults.put("Menu.selectionForeground", skin.systemColor_textHighlightText);
		defaults.put("Menu.selectionBackground", skin.systemColor_textHighlight);

		// MenuItem
		defaults.put("MenuItem.foreground", skin.systemColor_menuText);
		defaults.put("MenuItem.background", skin.systemColor_menu);
		defaults.put("MenuItem.selectionForeground", skin.systemColor_textHighlightText);
		defaults.put("MenuItem.selectionBackground", skin.systemColor_textHighlight);

		// SplitPane
		defaults.put("SplitPane.background", skin.systemColor_control);
		defaults.put("SplitPane.highlight", skin.systemColor_controlHighlight);
		defaults.put("SplitPane.shadow", skin.systemColor_controlShadow);

		// Tabbed Pane
		defaults.put("TabbedPane.focus", skin.systemColor_controlShadow);
		defaults.put("TabbedPane.background", skin.systemColor_control);
		defaults.put("TabbedPane.tabBackground", skin.systemColor_control);
		defaults.put("TabbedPane.highlight", skin.systemColor_textHighlight);
		defaults.put("TabbedPane.shadow", skin.systemColor_controlShadow);

		// JProgressBar
		defaults.put("ProgressBar.foreground", skin.systemColor_textHighlight);
		defaults.put("ProgressBar.background", skin.systemColor_control);
		defaults.put("ProgressBar.selectionForeground", skin.systemColor_control);
		defaults.put("ProgressBar.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("ProgressBar.border", progressBarCompoundBorder);

		// Tree
		defaults.put("Tree.background", skin.systemColor_window);
		defaults.put("Tree.foreground", skin.systemColor_textText);
		defaults.put("Tree.hash", skin.systemColor_treeHash);
		defaults.put("Tree.textForeground", skin.systemColor_textText);
		defaults.put("Tree.textBackground", skin.systemColor_window);
		defaults.put("Tree.selectionForeground", skin.systemColor_textHighlightText);
		defaults.put("Tree.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("Tree.selectionBorderColor", skin.systemColor_treeSelectionBorder);

		// internal frame icons use the same colors as the buttons
		defaults.put("InternalFrame.minimizeIconBackground", skin.systemColor_control);
		defaults.put("InternalFrame.resizeIconHighlight", skin.systemColor_controlHighlight);
		defaults.put("InternalFrame.resizeIconShadow", skin.systemColor_controlShadow);

		// comboBox background and selections
		defaults.put("ComboBox.background", skin.systemColor_window);
		defaults.put("ComboBox.foreground", skin.systemColor_textText);
		defaults.put("ComboBox.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("ComboBox.selectionForeground", skin.systemColor_textHighlightText);
		defaults.put("ComboBox.focus", skin.systemColor_textHighlight);

		// button colors and border
		defaults.put("Button.background", skin.systemColor_control);
		defaults.put("Button.foreground", skin.systemColor_controlText);
		defaults.put("Button.border", buttonCompoundBorder);
		defaults.put("Button.focus", skin.systemColor_controlShadow);

		// Lists
		defaults.put("List.background", skin.systemColor_window);
		defaults.put("List.foreground", skin.systemColor_textText);
		defaults.put("List.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("List.selectionForeground", skin.systemColor_textHighlightText);
		defaults.put("List.focusCellHighlightBorder", skin.systemColor_textHighlight);

		// PopupMenu background
		defaults.put("PopupMenu.background", skin.systemColor_menu);
		defaults.put("PopupMenu.background", skin.systemColor_menuText);

		// Slider
		defaults.put("Slider.foreground", skin.systemColor_control);
		defaults.put("Slider.background", skin.systemColor_control);
		defaults.put("Slider.highlight", skin.systemColor_controlLtHighlight);
		defaults.put("Slider.shadow", skin.systemColor_controlShadow);
		defaults.put("Slider.focus", skin.systemColor_controlDkShadow);

		// TextField
		defaults.put("TextField.border", fieldBorder);
		defaults.put("TextField.background", skin.systemColor_window);
		defaults.put("TextField.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("TextField.selectionForeground", skin.systemColor_textHighlightText);

		// TextArea
		defaults.put("TextArea.background", skin.systemColor_window);
		defaults.put("TextArea.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("TextArea.selectionForeground", skin.systemColor_textHighlightText);

		// TextPane
		defaults.put("TextPane.background", skin.systemColor_window);
		defaults.put("TextPane.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("TextPane.selectionForeground", skin.systemColor_textHighlightText);

		// EditorPane
		defaults.put("EditorPane.background", skin.systemColor_window);
		defaults.put("EditorPane.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("EditorPane.selectionForeground", skin.systemColor_textHighlightText);

		// ScrollPane
		defaults.put("ScrollPane.background", skin.systemColor_control);
		defaults.put("ScrollPane.foreground", skin.systemColor_controlText);

		// PasswordField
		defaults.put("PasswordField.background", skin.systemColor_window);
		defaults.put("PasswordField.selectionBackground", skin.systemColor_textHighlight);
		defaults.put("PasswordField.selectionForeground", skin.systemColor_textHighlightText);

		// Panel
		defaults.put("Panel.background", skin.systemColor_control);
		defaults.put("Panel.foreground", skin.systemColor_controlText);

		// ScrollBar
		defaults.put("ScrollBar.background", skin.systemColor_scrollbarBackground);
		defaults.put("ScrollBar.foreground", skin.systemColor_control);
		defaults.put("ScrollBar.highlight", skin.systemColor_control);
		defaults.put("ScrollBar.track", skin.systemColor_scrollbar);
		defaults.put("ScrollBar.trackHighlight", skin.systemColor_controlDkShadow);
		defaults.put("ScrollBar.thumb", skin.systemColor_control);
		defaults.put("ScrollBar.thumbHighlight", skin.systemColor_controlLtHighlight);
		defaults.put("ScrollBar.thumbDarkShadow", skin.systemColor_controlDkShadow);
		defaults.put("ScrollBar.thumbLightShadow", skin.systemColor_controlShadow);
		defaults.put("ScrollBar.thumbShadow", skin.systemColor_controlShadow);

		defaults.put("SplitPane.background", skin.systemColor_control);
		defaults.put("SplitPane.highlight", skin.systemColor_controlHighlight);
		defaults.put("SplitPane.shadow", skin.systemColor_controlShadow);

		// Check boxes and radio buttons get their icons from the icon factory class instead of the
		// look and feel.
		defaults.put("CheckBox.icon", ServerGuideIconFactory.getCheckBoxIcon());
		defaults.put("RadioButton.icon", ServerGuideIconFactory.getRadioButtonIcon());
	
	} /* end of setupSystemColorsForServerGuideLookAndFeel */

	
	/**
	 * Builds the slot for the inner component: a BorderLayout panel with bevel-like bands on the
	 * top, left, right and bottom and an empty CENTER that setYourComponentHere fills.
	 */
	private JPanel buildYourComponentHerePanel() {


		// build the panel that holds the inside window component
		JPanel southEastPanel = new JPanel();
		southEastPanel.setLayout(new BorderLayout());
		southEastPanel.setBackground(skin.yourComponentHereBackground);


		JPanel westMiddlePanel = null;
		// With only sixteen colors the left border is a shadow band and a highlight band of twice
		// the skin width; otherwise it is three bands with their own widths.
		if ( skin.onlySixteenColors == true ) {
			westMiddlePanel = createTwoColorBorder(true, 1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth,
								   1*skin.wideBorderAroundInsideWindowInsideLeftHiLightWidth, 
								   skin.wideBorderAroundInsideWindowInsideLeftShadow,
								   skin.wideBorderAroundInsideWindowInsideLeftHiLight
						  		  );
		} else {
			westMiddlePanel = createThreeColorBorder(true, 1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth,
								   1*skin.wideBorderAroundInsideWindowInsideLeftHiLightWidth, 
								   1*skin.wideBorderAroundInsideWindowInsideLeftHiLight2Width, 
								   skin.wideBorderAroundInsideWindowInsideLeftShadow,
								   skin.wideBorderAroundInsideWindowInsideLeftHiLight,
								   skin.wideBorderAroundInsideWindowInsideLeftHiLight2
						  		  );
		}

		// The right border is one vertical band InsideRightBorderWidth pixels wide.
		JPanel eastMiddlePanel = createOneColorBorder(true, 1*skin.wideBorderAroundInsideWindowInsideRightBorderWidth,
							    skin.wideBorderAroundInsideWindowInsideRightBorder);


		// add the borders around the inside window area
		southEastPanel.add(buildTheInsideWindowInsideTopBorder(), BorderLayout.NORTH);
		southEastPanel.add(westMiddlePanel, BorderLayout.WEST);		
		southEastPanel.add(eastMiddlePanel, BorderLayout.EAST);		
		southEastPanel.add(buildTheInsideWindowInsideBottomBorder(), BorderLayout.SOUTH);
			

		return southEastPanel;

	}



	/**
	 * Wraps the slot in the wide border area: the topic header row on top, the button row at the
	 * bottom and struts of the skin's left and right widths on the sides. It also creates the
	 * first header label, so topicHeader is non-null from here on.
	 */
	private JPanel buildYourComponentHerePanelPanel(JPanel yourComponentHerePanel, JPanel yourComponentHerePanelPanel_north) {


		// build the panel with the topic header and the bottom row of buttons
		JPanel southEastPanel = new JPanel();
		southEastPanel.setLayout(new BorderLayout());
		southEastPanel.setBackground(skin.yourComponentHereBackground);


		JPanel northMiddleThinLineTopPanel = new JPanel();
		northMiddleThinLineTopPanel.setLayout(new BoxLayout(northMiddleThinLineTopPanel, BoxLayout.Y_AXIS));
		northMiddleThinLineTopPanel.setBackground(skin.wideBorderAroundInsideWindow);

		JPanel northMiddleThinLineBottomPanel = new JPanel();
		northMiddleThinLineBottomPanel.setLayout(new BoxLayout(northMiddleThinLineBottomPanel, BoxLayout.Y_AXIS));
		northMiddleThinLineBottomPanel.setBackground(skin.wideBorderAroundInsideWindow);

		JPanel northMiddleMiddleBottomPanel = new JPanel();
		northMiddleMiddleBottomPanel.setLayout(new BoxLayout(northMiddleMiddleBottomPanel, BoxLayout.X_AXIS));
		northMiddleMiddleBottomPanel.setBackground(skin.wideBorderAroundInsideWindow);

		JPanel northMiddlePanel = new JPanel();
		northMiddlePanel.setLayout(new BoxLayout(northMiddlePanel, BoxLayout.Y_AXIS));
		northMiddlePanel.setBackground(skin.wideBorderAroundInsideWindow);


		// The caller keeps a reference to this panel, where header labels are swapped later.
		yourComponentHerePanelPanel_north.setLayout(new BoxLayout(yourComponentHerePanelPanel_north, BoxLayout.X_AXIS));
		yourComponentHerePanelPanel_north.setBackground(skin.wideBorderAroundInsideWindow);



		JPanel westMiddlePanel = new JPanel();
		westMiddlePanel.setLayout(new BoxLayout(westMiddlePanel, BoxLayout.Y_AXIS));
		westMiddlePanel.setBackground(skin.wideBorderAroundInsideWindow);

		JPanel southMiddlePanel = new JPanel();
		southMiddlePanel.setLayout(new BoxLayout(southMiddlePanel, BoxLayout.X_AXIS));
		southMiddlePanel.setBackground(skin.wideBorderAroundInsideWindow);

	      	
		JPanel eastMiddlePanel = new JPanel();
		eastMiddlePanel.setLayout(new BoxLayout(eastMiddlePanel, BoxLayout.Y_AXIS));
		eastMiddlePanel.setBackground(skin.wideBorderAroundInsideWindow);


		// A horizontal strut inside a Y_AXIS box sets this side's width; the east side does the
		// same with its own width.
		westMiddlePanel.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowLeftWidth));

		eastMiddlePanel.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowRightWidth));

		// on Linux invisible dummy buttons stand in for hidden buttons
		String osName = System.getProperty("os.name");
		// On Linux the dummy twins are placed in the row; elsewhere they are never added, so
		// toggling their visibility there has no effect on layout.
		boolean showDummyButtons= false;
		if (osName.toUpperCase().indexOf("LINUX") != -1) {
			showDummyButtons= true;
		} else {
			showDummyButtons= false;
		}

		// Leading glue pushes the buttons to the right end of the row.
		southMiddlePanel.add(Box.createHorizontalGlue());

		southMiddlePanel.add(backButton);
		if(showDummyButtons) {
			southMiddlePanel.add(backButtonDummy);
		}
		// Fixed 15-pixel gaps separate the buttons;
		// getSpacingBetweenButtonsForButtonsOnBottomRowOfInsideWindow returns the same 15 so inner
		// rows can match.
		southMiddlePanel.add(Box.createHorizontalStrut(15));
		southMiddlePanel.add(nextButton);
		if(showDummyButtons) {
			southMiddlePanel.add(nextButtonDummy);
		}
		southMiddlePanel.add(Box.createHorizontalStrut(15));
		southMiddlePanel.add(exitButton);
		if(showDummyButtons) {
			southMiddlePanel.add(exitButtonDummy);
		}
		southMiddlePanel.add(Box.createHorizontalStrut(15));
		southMiddlePanel.add(helpButton);
		if(showDummyButtons) {
			southMiddlePanel.add(helpButtonDummy);
		}

		// Right margin of the row, which
		// getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow uses to align inner
		// buttons.
		southMiddlePanel.add(Box.createHorizontalStrut(1*skin.spaceBetweenRightMostButtonAndEndOfItsPanel));

		// Starts with the placeholder header text set in buildTheGUI.
		topicHeader = new JLabel(defaultTopicHeader);
		topicHeader.setForeground(skin.topicHeaderColor);
		topicHeader.setFont(skin.topicHeaderFont);
		yourComponentHerePanelPanel_north.add(topicHeader);

		// Two-pixel strips above and below the header row.
		northMiddleThinLineTopPanel.add(Box.createVerticalStrut(2));
		northMiddleThinLineBottomPanel.add(Box.createVerticalStrut(2));


		// The header is indented 20 pixels and kept left by trailing glue.
		northMiddleMiddleBottomPanel.add(Box.createHorizontalStrut(20));
		northMiddleMiddleBottomPanel.add(yourComponentHerePanelPanel_north);
		northMiddleMiddleBottomPanel.add(Box.createHorizontalGlue());


		northMiddlePanel.add(northMiddleThinLineTopPanel);
		northMiddlePanel.add(northMiddleMiddleBottomPanel);
		northMiddlePanel.add(northMiddleThinLineBottomPanel);


		// The slot sits in CENTER, so the inner component grows with the window.
		southEastPanel.add(northMiddlePanel, BorderLayout.NORTH);
		southEastPanel.add(westMiddlePanel, BorderLayout.WEST);		
		southEastPanel.add(southMiddlePanel, BorderLayout.SOUTH);
		southEastPanel.add(eastMiddlePanel, BorderLayout.EAST);		
		southEastPanel.add(yourComponentHerePanel, BorderLayout.CENTER);
			

		return southEastPanel;

	}


	/**
	 * Adds the outermost ring of the middle area: a top band, a bottom shadow line over a
	 * highlight image, and a west column made of one strip for the area above the tabs plus one
	 * strip per tab, each as tall as the image beside it.
	 */
	private JPanel buildYourComponentHerePanelPanelPanel(JPanel yourComponentHerePanelPanel, JPanel yourComponentHerePanelPanelPanel_west1, JPanel yourComponentHerePanelPanelPanel_west[]) {


		// build the outside window's outermost Panel
		JPanel southEastPanel = new JPanel();
		southEastPanel.setLayout(new BorderLayout());
		southEastPanel.setBackground(skin.yourComponentHereBackground);


		// the west side has one panel per vertical tab so the active tab can be connected to the inside window
		JPanel westMiddlePanel = new JPanel();
		westMiddlePanel.setLayout(new BoxLayout(westMiddlePanel, BoxLayout.Y_AXIS));
		westMiddlePanel.setBackground(skin.wideBorderAroundInsideWindowOutsideLeftBorder);

		yourComponentHerePanelPanelPanel_west1.setLayout(new BoxLayout(yourComponentHerePanelPanelPanel_west1, BoxLayout.Y_AXIS));
		yourComponentHerePanelPanelPanel_west1.setBackground(skin.wideBorderAroundInsideWindowOutsideLeftBorder);

		for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
			yourComponentHerePanelPanelPanel_west[i].setLayout(new BoxLayout(yourComponentHerePanelPanelPanel_west[i], BoxLayout.Y_AXIS));
			yourComponentHerePanelPanelPanel_west[i].setBackground(skin.wideBorderAroundInsideWindowOutsideLeftBorder);
		}

		// The first strip is shorter than the above-tab image by the top band height, because this
		// panel's NORTH band already covers that height; with a 60-pixel image and a 4-pixel band
		// it is 56 pixels, so strip 1 starts level with tab 1.
		yourComponentHerePanelPanelPanel_west1.add(Box.createRigidArea(new Dimension(1*skin.wideBorderAroundInsideWindowOutsideLeftBorderWidth, heightOfAreaAboveTopLeftSideVerticalTab-1*skin.wideBorderAroundInsideWindowOutsideTopBorderHeight)));

		westMiddlePanel.add(yourComponentHerePanelPanelPanel_west1);

		for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
			// Each strip takes its tab's image height, so strip i sits beside tab i.
			yourComponentHerePanelPanelPanel_west[i].add(Box.createRigidArea(new Dimension(1*skin.wideBorderAroundInsideWindowOutsideLeftBorderWidth, heightOfLeftSideVerticalTabs[i])));
			westMiddlePanel.add(yourComponentHerePanelPanelPanel_west[i]);
		}


		JPanel northMiddlePanel = null;

		// A horizontal band OutsideTopBorderHeight pixels tall across the full width, including
		// above the west column.
		northMiddlePanel = createOneColorBorder(false, 1*skin.wideBorderAroundInsideWindowOutsideTopBorderHeight,
							skin.wideBorderAroundInsideWindowOutsideTopBorder);


		// build the bottom Panel

		// border with a HiLight
		JPanel southMiddlePanel = new JPanel();
		southMiddlePanel.setLayout(new BoxLayout(southMiddlePanel, BoxLayout.X_AXIS));
		southMiddlePanel.setBackground(skin.wideBorderAroundInsideWindowOutsideBottomHiLight);
		// Same glue rule as the bottom image panel, applied to the highlight line image.
		if (skin.bottomOfMainScreenHiLightLine_SticksToTheRight) southMiddlePanel.add(Box.createHorizontalGlue());
		southMiddlePanel.add(new JLabel(bottomOfMainScreenHiLightLine));
		if (!skin.bottomOfMainScreenHiLightLine_SticksToTheRight) southMiddlePanel.add(Box.createHorizontalGlue());

		// shadow line above the hiLight line
		JPanel southMiddleMiddlePanel = new JPanel();
		southMiddleMiddlePanel.setLayout(new BoxLayout(southMiddleMiddlePanel, BoxLayout.Y_AXIS));
		southMiddleMiddlePanel.setBackground(skin.wideBorderAroundInsideWindowOutsideBottomShadow);

		// A vertical strut of the shadow height above the highlight row gives a shadow line
		// followed by the highlight.
		southMiddleMiddlePanel.add(Box.createVerticalStrut(1*skin.wideBorderAroundInsideWindowOutsideBottomShadowHeight));
		southMiddleMiddlePanel.add(southMiddlePanel);
			

		// No EAST component here; the right edge comes from the outer rightPanel.
		southEastPanel.add(northMiddlePanel, BorderLayout.NORTH);
		southEastPanel.add(westMiddlePanel, BorderLayout.WEST);		
		southEastPanel.add(southMiddleMiddlePanel, BorderLayout.SOUTH);
		southEastPanel.add(yourComponentHerePanelPanel, BorderLayout.CENTER);
			

		return southEastPanel;

	}


	/**
	 * Builds the slot's top border as stacked rows, each indented by the left border widths so the
	 * horizontal lines meet the matching vertical bands at the top-left corner.
	 */
	private JPanel buildTheInsideWindowInsideTopBorder() {

		JPanel topPanel = null;
		// Sixteen-color skins get one shadow row, then a row indented by the left shadow width
		// holding a highlight band of twice the top highlight height, mirroring the doubled band
		// in createTwoColorBorder.
		if ( skin.onlySixteenColors == true ) {
			topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
			topPanel.setBackground(skin.wideBorderAroundInsideWindowInsideTopShadow);

			JPanel topPanelMiddle = new JPanel();
			topPanelMiddle.setLayout(new BoxLayout(topPanelMiddle, BoxLayout.X_AXIS));
			topPanelMiddle.setBackground(skin.wideBorderAroundInsideWindowInsideLeftShadow);

			JPanel topPanelMiddleLowerPanel = createOneColorBorder(false, 2*skin.wideBorderAroundInsideWindowInsideTopHiLightHeight,
						skin.wideBorderAroundInsideWindowInsideTopHiLight);

			topPanelMiddle.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth));
			topPanelMiddle.add(topPanelMiddleLowerPanel);

			topPanel.add(Box.createVerticalStrut(1*skin.wideBorderAroundInsideWindowInsideTopShadowHeight));
			topPanel.add(topPanelMiddle);
		} else {
			topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
			topPanel.setBackground(skin.wideBorderAroundInsideWindowInsideTopShadow);

			JPanel topPanelMiddle1 = new JPanel();
			topPanelMiddle1.setLayout(new BoxLayout(topPanelMiddle1, BoxLayout.X_AXIS));
			topPanelMiddle1.setBackground(skin.wideBorderAroundInsideWindowInsideLeftShadow);

			JPanel topPanelMiddle2 = new JPanel();
			topPanelMiddle2.setLayout(new BoxLayout(topPanelMiddle2, BoxLayout.X_AXIS));
			topPanelMiddle2.setBackground(skin.wideBorderAroundInsideWindowInsideLeftShadow);

			JPanel topPanelMiddle2Panel = new JPanel();
			topPanelMiddle2Panel.setLayout(new BoxLayout(topPanelMiddle2Panel, BoxLayout.X_AXIS));
			topPanelMiddle2Panel.setBackground(skin.wideBorderAroundInsideWindowInsideLeftHiLight);



			// The first highlight row is indented by the left shadow width, the second also by the
			// left highlight width, forming a stepped corner.
			JPanel topPanelMiddle1Panel = createOneColorBorder(false, 1*skin.wideBorderAroundInsideWindowInsideTopHiLightHeight,
						skin.wideBorderAroundInsideWindowInsideTopHiLight);

			// Its height comes from TopHiLight2Width because createOneColorBorder with false uses
			// the width argument as a height.
			JPanel topPanelMiddle2PanelPanel = createOneColorBorder(false, 1*skin.wideBorderAroundInsideWindowInsideTopHiLight2Width,
						skin.wideBorderAroundInsideWindowInsideTopHiLight2);

			topPanelMiddle1.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth));
			topPanelMiddle1.add(topPanelMiddle1Panel);

			topPanelMiddle2Panel.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowInsideLeftHiLightWidth));
			topPanelMiddle2Panel.add(topPanelMiddle2PanelPanel);

			topPanelMiddle2.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth));
			topPanelMiddle2.add(topPanelMiddle2Panel);


			topPanel.add(Box.createVerticalStrut(1*skin.wideBorderAroundInsideWindowInsideTopShadowHeight));
			topPanel.add(topPanelMiddle1);
			topPanel.add(topPanelMiddle2);
		}

		return topPanel;

	}



	/**
	 * Bottom band of the slot, indented by the left shadow plus left highlight widths; with widths
	 * 2 and 1 the band starts 3 pixels in.
	 */
	private JPanel buildTheInsideWindowInsideBottomBorder() {


		JPanel southMiddlePanel = null;

		southMiddlePanel = new JPanel();
		southMiddlePanel.setLayout(new BoxLayout(southMiddlePanel, BoxLayout.X_AXIS));
		southMiddlePanel.setBackground(skin.wideBorderAroundInsideWindow);

		southMiddlePanel.add(Box.createHorizontalStrut(1*skin.wideBorderAroundInsideWindowInsideLeftShadowWidth+1*skin.wideBorderAroundInsideWindowInsideLeftHiLightWidth));
		southMiddlePanel.add(createOneColorBorder(false, 1*skin.wideBorderAroundInsideWindowInsideBottomBorderHeight,
						skin.wideBorderAroundInsideWindowInsideBottomBorder));
		
		return southMiddlePanel;

	}




	/**
	 * Makes a solid band: with the flag true, an X_AXIS box holding a horizontal strut, giving a
	 * vertical band that many pixels wide; with false, a Y_AXIS box with a vertical strut, giving
	 * a horizontal band that many pixels tall. The color comes from the panel background.
	 */
	private JPanel createOneColorBorder(boolean underForHorizontalBoxHorizontalOtherwiseVertical, int widthOfHorizontalBox, Color color) {


		JPanel j = new JPanel();
		if ( underForHorizontalBoxHorizontalOtherwiseVertical ) {
			j.setLayout(new BoxLayout(j, BoxLayout.X_AXIS));
			j.add(Box.createHorizontalStrut(widthOfHorizontalBox));
			j.setBackground(color);
		} else {
			j.setLayout(new BoxLayout(j, BoxLayout.Y_AXIS));
			j.add(Box.createVerticalStrut(widthOfHorizontalBox));
			j.setBackground(color);
		}

		return j;

	}

	/**
	 * Two bands side by side (flag true) or stacked (false); the second is twice
	 * widthOfHorizontalBoxOne, so 2 and 1 give 2 pixels of colorZero then 2 of colorOne.
	 */
	private JPanel createTwoColorBorder(boolean underForHorizontalBoxHorizontalOtherwiseVertical, int widthOfHorizontalBoxZero, int widthOfHorizontalBoxOne, Color colorZero, Color colorOne) {


		JPanel j = new JPanel();
		if ( underForHorizontalBoxHorizontalOtherwiseVertical ) {
			j.setLayout(new BoxLayout(j, BoxLayout.X_AXIS));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxZero, colorZero));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, 2*widthOfHorizontalBoxOne, colorOne));
		} else {
			j.setLayout(new BoxLayout(j, BoxLayout.Y_AXIS));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxZero, colorZero));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, 2*widthOfHorizontalBoxOne, colorOne));
		}

		return j;

	}

	/**
	 * Three bands with the widths as given, without doubling.
	 */
	private JPanel createThreeColorBorder(boolean underForHorizontalBoxHorizontalOtherwiseVertical, int widthOfHorizontalBoxZero, int widthOfHorizontalBoxOne, int widthOfHorizontalBoxTwo, Color colorZero, Color colorOne, Color colorTwo) {


		JPanel j = new JPanel();
		if ( underForHorizontalBoxHorizontalOtherwiseVertical ) {
			j.setLayout(new BoxLayout(j, BoxLayout.X_AXIS));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxZero, colorZero));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxOne, colorOne));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxTwo, colorTwo));
		} else {
			j.setLayout(new BoxLayout(j, BoxLayout.Y_AXIS));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxZero, colorZero));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxOne, colorOne));
			j.add(createOneColorBorder(underForHorizontalBoxHorizontalOtherwiseVertical, widthOfHorizontalBoxTwo, colorTwo));
		}

		return j;

	}

	/**
	 * Routes each click by its source: Help, Back, Next and tabs go to the inner component, or
	 * Help to SGHelpAccess, and Exit asks for confirmation first. Back, Next, tab and default Help
	 * clicks call yourComponentHere directly, so they throw NullPointerException before an inner
	 * component is set.
	 */
	public void actionPerformed(ActionEvent e) {

		getClass();
		if ( debug >= 10 ) System.err.println("actionPerformed start");

		if (e.getSource() == helpButton) {
			
			// Without an SGHelpAccess interface, focus moves to Back and the inner component
			// handles help; with one, help is shown for the current locale.
			if (helpAccessInterface == null) { 
				// no SGHelpAccess; let the inside window handle help
				setFocusOnOutsideWindowButton(backButtonValue);
				yourComponentHere.helpButtonClicked(e);
			} else {
				// SGHelpAccess
				helpAccessInterface.helpButtonClicked(this, myLocale);
			}

		} else if (e.getSource() == backButton) {

			// ignore repeated clicks within the minimum interval
			if ( (System.currentTimeMillis() - lastBackButtonClick) > minIntervalBetweenNextBackClicks  ||
				(lastBackButtonClick - System.currentTimeMillis()) > minIntervalBetweenNextBackClicks  ) {
				// The timestamp is taken before calling the inner component, so a slow handler
				// does not widen the blocked window.
				lastBackButtonClick = System.currentTimeMillis();
				setFocusOnOutsideWindowButton(backButtonValue);
				yourComponentHere.backButtonClicked(e);
			}

		} else if (e.getSource() == nextButton) {

			// A click passes when more than 500 ms separate it from the last accepted click in
			// either direction, the second test covering a clock set back. With an accepted Next
			// at 1000, a click at 1300 is ignored (300 and -300) and one at 1600 passes (600).
			// Ignored clicks leave the timestamp alone; Back uses the same rule with its own
			// timestamp.
			if ( (System.currentTimeMillis() - lastNextButtonClick) > minIntervalBetweenNextBackClicks  ||
				(lastNextButtonClick - System.currentTimeMillis()) > minIntervalBetweenNextBackClicks 
				) {

				lastNextButtonClick = System.currentTimeMillis();
	
				// reset the focus to an outside window button so that space bar or CR doesn't run the same action a second time.
				setFocusOnOutsideWindowButton(nextButtonValue);
	
				yourComponentHere.nextButtonClicked(e);

			}

		} else if (e.getSource() == exitButton) {

		
			// Modal confirmation in the skin's inner-window colors and fonts; a getButtonClicked
			// result of 1 counts as OK, and any other result leaves the program running.
			KDialog kDialog = new KDialog(containingComponent, exitPopUpTitle, exitPopUpText, true, dialogBoxOK, dialogBoxCANCEL, skin.scrollBarSpeed, skin.yourComponentHereBackground, skin.yourComponentHereDefaultFont, skin.yourComponentHereDefaultFont);
			kDialog.show();
			if (kDialog.getButtonClicked() == 1) {
					
				// without an inside window there is nobody to handle the exit
				if ( yourComponentHere == null ) {
					destroy(); 
				} else {
					yourComponentHere.exitButtonClicked(e);
				}
			}
	
		} else {
			// Finds the tab that fired by identity, passes its 1-based number to the inner
			// component, then opens that tab's pop-up; setting i past the bound ends the loop
			// after the match.
			for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {
				if (e.getSource() == leftSideVerticalTabs[i]) {
					yourComponentHere.leftSideVerticalTabClicked(i, e);
					processPopUpWindow(i);
					i = skin.numberOfLeftSideVerticalTabs+1;
				}
			}
		}

		getClass();
		if ( debug >= 10 ) System.err.println("actionPerformed end");

	}



	/**
	 * Shows the pop-up for tab i over the inner window area, using an HTML resource when one
	 * exists for the current language, otherwise localized text.
	 */
	private void processPopUpWindow(int i) {

		java.awt.Point upperLeftCornerOfInsideWindowPanel;
		java.awt.Dimension sizeOfInsideWindowPanel;
		// From a booted CD the pop-up uses a fixed screen area inset 60 pixels from each side and
		// 40 from top and bottom; on a 1024x768 screen that is 904x688 at (60, 40).
		if ( SGEnv.areWeRunningFromBootedCD() ) {
			upperLeftCornerOfInsideWindowPanel = new java.awt.Point(60, 40);
			int insideWindowWidth = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-60*2;
			int insideWindowHeight = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height-40*2;
			sizeOfInsideWindowPanel = new java.awt.Dimension(insideWindowWidth, insideWindowHeight);
		} else {
			// Otherwise the area is the slot's current screen position and size;
			// getLocationOnScreen throws IllegalComponentStateException if the slot is not
			// showing.
			upperLeftCornerOfInsideWindowPanel = yourComponentHerePanel.getLocationOnScreen();
			sizeOfInsideWindowPanel = yourComponentHerePanel.getSize();
		}

		try {

			// Pop-up text can come from a different bundle than the tab labels; this overwrites
			// the shared bundle fields.
			leftSideVerticalTabsTextLSLocation= skin.resourceBundleContainingTextForPopUpForLeftSideVerticalTab[i];
			
			leftSideVerticalTabsTextLS = ResourceBundle.getBundle(leftSideVerticalTabsTextLSLocation, myLocale);

			KDialog kDialog = null;
			
			
			String lang = myLocale.getLanguage();
			// The resource name is the skin's base name, an underscore, the language code and
			// .html, looked up on the system class path; for language de and base help/tab1 it is
			// help/tab1_de.html.
			java.net.URL url2 = ClassLoader.getSystemResource(skin.urlForContentsOfPopUp[i] + "_" +lang +".html");

			// The localized body passes through replaceParametersInString with the sguide.version
			// system property, or !error! when it is unset.
			String messageKeys = StringTools.replaceParametersInString((leftSideVerticalTabsTextLS.getString(skin.keywordForContentsOfPopUp[i])), System.getProperty("sguide.version", "!error!"));
			// The title is the tab's two text lines joined by a space; with an HTML resource the
			// dialog also receives its URL and this frame.
			if (url2 == null) {
			kDialog = new KDialog(containingComponent, leftSideVerticalTabsTextLS.getString(skin.keywordForTopText[i]) + " " +leftSideVerticalTabsTextLS.getString(skin.keywordForBottomText[i]), messageKeys, true, dialogBoxOK, "", skin.scrollBarSpeed, skin.yourComponentHereBackground, skin.yourComponentHereDefaultFont, skin.yourComponentHereDefaultFont, skin.yourComponentHereDefaultTextColor);
			}else{
				kDialog = new KDialog(containingComponent, leftSideVerticalTabsTextLS.getString(skin.keywordForTopText[i]) + " " + leftSideVerticalTabsTextLS.getString(skin.keywordForBottomText[i]), messageKeys, url2, true, dialogBoxOK, "", skin.scrollBarSpeed, skin.yourComponentHereBackground, skin.yourComponentHereDefaultFont, skin.yourComponentHereDefaultFont, skin.yourComponentHereDefaultTextColor, this );
			}
				// Only the non-CD branch shrinks the area computed above.
				if ( SGEnv.areWeRunningFromBootedCD() ) {
					kDialog.setLocation(upperLeftCornerOfInsideWindowPanel.x, upperLeftCornerOfInsideWindowPanel.y);
					kDialog.setSize( sizeOfInsideWindowPanel );
				} else {
					// cover the inside window, leaving a 10 pixel margin on every side
					kDialog.setLocation(upperLeftCornerOfInsideWindowPanel.x+10, upperLeftCornerOfInsideWindowPanel.y+10);
					// A 600x400 slot at (200, 100) gives a 580x380 pop-up at (210, 110).
					kDialog.setSize( new java.awt.Dimension(sizeOfInsideWindowPanel.width-10*2, sizeOfInsideWindowPanel.height-10*2) );
				}
				kDialog.show();

		} catch (MissingResourceException mre) {
			// A missing bundle or key ends the program through destroy after the error dialog.
			JOptionPane.showMessageDialog(containingComponent, "Missing Resource Exception:  " + mre, "Missing Resource Exception", JOptionPane.ERROR_MESSAGE);
			System.err.println("There was a missing resource exception: " + mre);		
			destroy();
		}		

	}


	/**
	 * Shows or hides one button and sets its dummy twin to the opposite state, so on Linux the row
	 * keeps the same spacing whichever buttons are hidden. Any value other than the back, next and
	 * exit values is treated as Help.
	 */
	public void setButtonVisible(int buttonValue, boolean visible) {


		getClass();
		if ( debug >= 10 ) System.err.println("At start of OutsideWindow.setButtonVisible (int b = " + buttonValue + ", boolean v = " + visible + ")");

		if (buttonValue == backButtonValue) {
			backButton.setVisible(visible);
			backButtonDummy.setVisible(!visible);
		} else if (buttonValue == nextButtonValue) {
			nextButton.setVisible(visible);
			nextButtonDummy.setVisible(!visible);
		} else if (buttonValue == exitButtonValue) {
			exitButton.setVisible(visible);
			exitButtonDummy.setVisible(!visible);
		} else {
			// helpButtonValue 
			if (helpDisabled) {
				// While help is disabled neither Help nor its twin is shown, so no gap is reserved
				// for it.
				helpButton.setVisible(false);
				helpButtonDummy.setVisible(false);
			} else {
				helpButton.setVisible(visible);
				helpButtonDummy.setVisible(!visible);
			}
		}

		getClass();
		if ( debug >= 10 ) System.err.println("At end   of OutsideWindow.setButtonVisible (int b = " + buttonValue + ", boolean v = " + visible + ")");

	}


	/**
	 * debug is the constant 0, so the prints guarded by thresholds of 10 or 20 are skipped.
	 */
	public int getDebug() {
		getClass();
		return debug;
	}


	public Color getWideBorderAroundInsideWindowColor() 
		{
		return skin.wideBorderAroundInsideWindow;
		}

	public Color getTextColorOfButtonsOnWideBorderAroundInsideWindow() 
		{
		return skin.colorOfTextOnButtonsOnBottomRow;
		}

	public java.awt.Font getTextFontOfButtonsOnWideBorderAroundInsideWindow() 
		{
		return skin.buttonsFont;
		}


	public java.awt.Font getYourComponentHereDefaultFont() {
	
		return skin.yourComponentHereDefaultFont;
	}


	public java.awt.Color getYourComponentHereDefaultTextColor() {
	
		return skin.yourComponentHereDefaultTextColor;
	}


	public int getYourComponentHereScrollBarSpeed() {
	
		return skin.scrollBarSpeed;
	}



	public Color getYourComponentHereBackground() 
		{
		return skin.yourComponentHereBackground;
		}


	/**
	 * Returns the fixed value en whatever myLocale is.
	 */
	public java.lang.String getCountry() {

		return "en";

	}


	/**
	 * The parent given to the constructor.
	 */
	public Component getOutMostWindowsComponent() {
		return containingComponent;
	}

	public int getBackButtonsValue() {
		return backButtonValue;
	}

	public int getNextButtonsValue() {
		return nextButtonValue;
	}

	public int getExitButtonsValue() {
		return exitButtonValue;
	}

	public int getHelpButtonsValue() {
		return helpButtonValue;
	}




	/**
	 * Swaps the inner component: removes the old one from the slot, clears the header row, adds
	 * the new one in CENTER, shows its topic header and binds F1 and Alt-F4 on the slot. A panel
	 * not implementing InsideWindowInterface changes nothing and causes an Exception.
	 */
	public void setYourComponentHere(Component panel) throws Exception {

		getClass();
		if ( debug >= 10 ) System.err.println("At start of OutsideWindow.setYourComponentHere ()");

		if ( panel instanceof InsideWindowInterface ) {

				// remove what is now yourComponentHere from the JPanel.

				if ( yourComponentHere != null ) {

					yourComponentHerePanel.remove((Component)yourComponentHere);
				}


				// topicHeader is set once buildYourComponentHerePanelPanel has run, so after a
				// full build the header row is cleared before the new label is added.
				if ( topicHeader != null ) yourComponentHerePanelPanel_north.removeAll();

				// reassign reference of yourComponentHere to be panel
				yourComponentHere = (InsideWindowInterface)panel;

				// add yourComponentHere back into the JPanel.
				yourComponentHerePanel.add(panel, BorderLayout.CENTER); 

				// show the new component's topic header
				String topicHeaderString = yourComponentHere.getTopicHeaderString();

				topicHeader = new JLabel(topicHeaderString);
				topicHeader.setForeground(skin.topicHeaderColor);
				topicHeader.setFont(skin.topicHeaderFont);
				yourComponentHerePanelPanel_north.add(topicHeader);

				// InsideWindowBaseClass instances get setThingsForBeingPutBackInInsideWindow after
				// being added to the slot and before the layout is refreshed.
				if ( panel instanceof InsideWindowBaseClass ) ((InsideWindowBaseClass)panel).setThingsForBeingPutBackInInsideWindow();

				// Both the header row and the slot had children removed and added, so both are
				// revalidated and repainted.
				yourComponentHerePanelPanel_north.revalidate();
				yourComponentHerePanelPanel_north.repaint();
				// re-layout and revalidate the window so we can see the new component
				yourComponentHerePanel.revalidate();
				yourComponentHerePanel.repaint();

				// register F1 and ALT-F4 so they work no matter where the focus is
				f1Prep(yourComponentHerePanel);
				altF4Prep(yourComponentHerePanel);
				
				// immediately get the focus on this panel
				panel.requestFocus();

		} else {
			throw new Exception("The Component passed to com.ibm.nsi.OutsideWindow.setYourComponentHere doesn't implement the com.ibm.nsi.InsideWindowInterface.");
		}

		getClass();
		if ( debug >= 20 ) System.err.println("Inside window's dimension: " + getInsideWindowDimension());

		getClass();
		if ( debug >= 10 ) System.err.println("At end   of OutsideWindow.setYourComponentHere ()");


	}


	/**
	 * Highlights the tab with the given 1-based number and resets every other tab; a number
	 * outside 1 to numberOfLeftSideVerticalTabs returns false and leaves no tab highlighted.
	 */
	public boolean setActiveLeftSideVerticalTab(int thisComponentsVerticalTab) {

		boolean foundPanel = false;

		// Every tab is updated on each call, so the previously active one is reset without being
		// tracked.
		for (int i=1 ; i<= skin.numberOfLeftSideVerticalTabs ; i++) {
			if (i == thisComponentsVerticalTab) {
				// color the West panel beside this tab so it matches the HiLighted tab
				yourComponentHerePanelPanelPanel_west[i].setBackground(skin.wideBorderAroundInsideWindow);


				// An active tab uses its highlighted image for normal, rollover and pressed
				// states; only keyboard focus has a separate image.
				leftSideVerticalTabs[i].setIcon(leftSideVerticalTab_HiLighted[i]);
				leftSideVerticalTabs[i].setRolloverIcon(leftSideVerticalTab_HiLighted[i]);
				leftSideVerticalTabs[i].setPressedIcon(leftSideVerticalTab_HiLighted[i]);
				leftSideVerticalTabs[i].setKeyboardSelectedIcon(leftSideVerticalTab_HiLighted_HasFocus[i]);
				foundPanel = true;
			} else {

				// give the West panel beside this tab the outside border color
				yourComponentHerePanelPanelPanel_west[i].setBackground(skin.wideBorderAroundInsideWindowOutsideLeftBorder);

				// Restores the not-highlighted state images set in buildTheGUI.
				leftSideVerticalTabs[i].setIcon(leftSideVerticalTab_NotHiLighted[i]);
				leftSideVerticalTabs[i].setRolloverIcon(leftSideVerticalTab_NotHiLighted_RollOver[i]);
				leftSideVerticalTabs[i].setPressedIcon(leftSideVerticalTab_NotHiLighted_BeingClicked[i]);
				leftSideVerticalTabs[i].setKeyboardSelectedIcon(leftSideVerticalTab_NotHiLighted_HasFocus[i]);
			}
		}

		return foundPanel;

	}


	// always make sure that this gets called instead of exit because
	// it lets the inside window clean up first.
	public void destroy() {
		
		// The flag is set before calling the inner component, so a nested destroy from its exit
		// handler returns at once.
		if (!destroyInProgress) {
			destroyInProgress = true;
	
			// The inner component receives a synthetic Exit event with id 1 and this frame as
			// source.
			if (yourComponentHere != null) 
				yourComponentHere.exitButtonClicked(new ActionEvent(this, 1, "Exit"));
			// if running from CD shutdown the server.
			if (SGEnv.areWeRunningFromBootedCD()) {
				// From a booted CD the server is shut down through exit(); otherwise the JVM exits
				// with status 0.
				exit();
			} else {
				// else just exit
				System.exit(0);
			}
		}

	} 

	
	public java.awt.Font getFontForButtonsOnBottomRowOfInsideWindow() {
		
		return skin.fontForButtonsOnBottomRowOfInsideWindow;
	}



	public java.awt.Color getColorForButtonTextOnBottomRowOfInsideWindow() {
	
		return skin.colorForButtonTextOnBottomRowOfInsideWindow;

	}


	/**
	 * Returns 1, since magnifier is 1.
	 */
	public int getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow() {
		
		return 1*magnifier;
	}


	/**
	 * Builds a new chisel line on each call: a shadow strut of the skin height above a highlight
	 * row whose height comes from two 1-pixel-wide rigid areas, with glue between them so the row
	 * stretches across.
	 */
	public JPanel getChiselToGoAboveButtonsOnBottomRowOfInsideWindow() {
	
		JPanel completeChiselPanel = new JPanel();
		completeChiselPanel.setLayout(new BoxLayout(completeChiselPanel, BoxLayout.Y_AXIS));
		completeChiselPanel.setBackground(skin.chiselAboveButtonsOnBottomRowOfInsideWindowShadow);

		JPanel chiselHiLightPanel = new JPanel();
		chiselHiLightPanel.setLayout(new BoxLayout(chiselHiLightPanel, BoxLayout.X_AXIS));
		chiselHiLightPanel.setBackground(skin.chiselAboveButtonsOnBottomRowOfInsideWindowHiLight);

		chiselHiLightPanel.add(Box.createRigidArea( new Dimension(1, skin.chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight) ));
		chiselHiLightPanel.add(Box.createHorizontalGlue());
		chiselHiLightPanel.add(Box.createRigidArea( new Dimension(1, skin.chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight) ));

		completeChiselPanel.add(Box.createVerticalStrut( skin.chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight ));
		completeChiselPanel.add(chiselHiLightPanel);

		return completeChiselPanel;

	}




	public Color getChiselToGoAboveButtonsOnBottomRowOfInsideWindowHiLight() {

		return skin.chiselAboveButtonsOnBottomRowOfInsideWindowHiLight;		

	}




	public Color getChiselToGoAboveButtonsOnBottomRowOfInsideWindowShadow() {
		return skin.chiselAboveButtonsOnBottomRowOfInsideWindowShadow;		

	}

	public java.awt.Font getFontForTitlesInTheInsideWindow() {

		return skin.fontForTitlesInTheInsideWindow;
	}

	public java.awt.Color getColorForTitlesInTheInsideWindow() {

		return skin.colorForTitlesInTheInsideWindow;
	}


	// indent amounts for the insideWindow
	public int getLeftSideIndentAmountForTheInsideWindow() {

		return 10;
	}

	public int getTopIndentAmountForTheInsideWindow() {

		return 5;
	}

	// indent of the buttons on the bottom row of the inside windows, so they line up with the outside window's buttons
	public int getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow() {

		// The outer button row's right margin is measured from the edge of the wide border area,
		// while the inner window ends RightWidth plus InsideRightBorderWidth further in;
		// subtracting both aligns the rows. With 20, 8 and 2 the inner indent is 10.
		return 1*skin.spaceBetweenRightMostButtonAndEndOfItsPanel-1*skin.wideBorderAroundInsideWindowRightWidth-1*skin.wideBorderAroundInsideWindowInsideRightBorderWidth;

	}

	public int getSpacingBetweenButtonsForButtonsOnBottomRowOfInsideWindow() {

		return 15;
	} 




	/**
	 * Replaces the header label instead of changing its text; topicHeader is non-null after
	 * building, so the row is cleared first.
	 */
	public void setTopicHeaderString(String s) {

		if ( topicHeader != null ) yourComponentHerePanelPanel_north.removeAll();

		topicHeader = new JLabel(s);
		topicHeader.setForeground(skin.topicHeaderColor);
		topicHeader.setFont(skin.topicHeaderFont);
		yourComponentHerePanelPanel_north.add(topicHeader);

		yourComponentHerePanelPanel_north.revalidate();
		yourComponentHerePanelPanel_north.repaint();


	}




	// size of the current inside window component
	public java.awt.Dimension getInsideWindowDimension() {

		// return inside window's dimension
		java.awt.Dimension d = ((Component)yourComponentHere).getSize();
		// Throws NullPointerException when no inner component has been set.
		return d;

	}



	public Color getYourComponentHereTextAreaBackgroundColor() {

		return java.awt.Color.white;
	}

	/**
	 * Defers the focus request with invokeLater so it runs after the current event has been
	 * handled, including any focus changes the inner component makes meanwhile. A value matching
	 * none of the four buttons does nothing.
	 */
	public void setFocusOnOutsideWindowButton(final int outsideButton) {

		javax.swing.SwingUtilities.invokeLater( new Runnable() {

			public void run() {

				JButton jButton = null;
				if ( outsideButton == nextButtonValue ) {
					jButton = nextButton;
				} else if ( outsideButton == backButtonValue ) {
					jButton = backButton;
				} else if ( outsideButton == helpButtonValue ) {
					jButton = helpButton;
				} else if ( outsideButton == exitButtonValue ) {
					jButton = exitButton;
				}

				// sanity check
				if ( jButton != null ) jButton.requestFocus();

			}
		} );

}

	/**
	 * Shuts the server down through OSTools; destroy calls this only when running from a booted
	 * CD.
	 */
	public void exit() {

		// shutdown the server
		OSTools.shutdownServer();
	}


	/**
	 * Shows help through SGHelp, independent of helpAccessInterface and the inner component.
	 */
	class F1Listener implements ActionListener {	    

		public void actionPerformed(ActionEvent ae) {
			SGHelp.DisplayHelp();
		}
	}


	public void f1Prep(JComponent jComponent) {
	    
	    // The true argument binds F1 on key release; WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it
	    // fire while any descendant of jComponent has focus.
	    KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0,true);
	    jComponent.registerKeyboardAction(new F1Listener(), "F1", f1,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}


	/**
	 * Launches the program named in the exec call and shows any failure in a dialog.
	 */
	class CtrlAltDListener implements ActionListener {	    

		public void actionPerformed(ActionEvent ae) {

			try {
				Runtime.getRuntime().exec("DebugBar.exe");
			} catch ( Exception e ) {
				JOptionPane.showMessageDialog(null, e);
				System.err.println(e);
			}

		}
	}

	public void ctrlAltDPrep(JComponent jComponent) {
	    
	    // Bound on key press of D with Ctrl and Alt held, under the same focus condition as F1.
	    KeyStroke ctrlAltD = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false);
	    jComponent.registerKeyboardAction(new CtrlAltDListener(), "CTRL+ALT+D", ctrlAltD,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Asks for confirmation with the current exit strings, a scroll speed of 10 and null colors
	 * and fonts, and on a result of 1 calls System.exit(0) directly, without going through destroy
	 * or notifying the inner component.
	 */
	class AltF4Listener implements ActionListener {	    

		public void actionPerformed(ActionEvent ae) {

			KDialog kDialog = new KDialog(containingComponent, exitPopUpTitle, exitPopUpText, true, dialogBoxOK, dialogBoxCANCEL, 10, null, null, null);
			kDialog.show();
			if (kDialog.getButtonClicked() == 1) {
					System.exit(0);
			}

		}
	}

	public void altF4Prep(JComponent jComponent) {
	    
	    // Bound on key press, unlike F1, which fires on release.
	    KeyStroke altF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK, false);
	    jComponent.registerKeyboardAction(new AltF4Listener(), "ALT+F4", altF4,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Takes effect for the next Exit or Alt-F4 dialog; updateOutsideWindowForNewLocale later
	 * replaces both with bundle strings.
	 */
	public void setExitPopUpText(String exitPopUpTitle, String exitPopUpText) {
		this.exitPopUpTitle = exitPopUpTitle;
		this.exitPopUpText = exitPopUpText;
	}
	

	/**
	 * Resets the focus state of Back, Next, Exit and every tab, then sends the window to the back
	 * and front and requests focus on it to make it active again; Help and the dummies are not
	 * reset.
	 */
	public void recoverFromFocusProblems(){
    
	    backButton.resetFocus();
	    nextButton.resetFocus();
	    exitButton.resetFocus();
	
	    for (int i=1 ; i<= skin.numberOfLeftSideVerticalTabs ; i++) {
			leftSideVerticalTabs[i].resetFocus();
	    }

            ((Window)getOutMostWindowsComponent()).toBack();
            ((Window)getOutMostWindowsComponent()).toFront();
	    ((Window)getOutMostWindowsComponent()).requestFocus();

	}


    	/**
    	 * Applies to Back, Next, Exit and every tab; Help and the dummies keep their setting.
    	 */
    	public void setFocusEnabledOnOutsideWindowButtons(boolean focusable){
	
	    backButton.setReceiveFocus(focusable);
	    nextButton.setReceiveFocus(focusable);
	    exitButton.setReceiveFocus(focusable);

	    for (int i=1 ; i<= skin.numberOfLeftSideVerticalTabs ; i++) {
			leftSideVerticalTabs[i].setReceiveFocus(focusable);
	    }

	}



	// reload all the outside window's texts for the new locale
	public void updateOutsideWindowForNewLocale(java.util.Locale newLocale) 
	{

		// Reloads the frame's strings for newLocale: button texts and mnemonics, tab texts, dialog
		// labels and exit texts, then moves focus to Next.
		myLocale = newLocale;
		
		// A missing bundle or key here throws MissingResourceException out of this method, since
		// nothing catches it.
		stringsLS = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/Strings", myLocale);
		commonStringsLS = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/CommonStrings", myLocale);
				
		backButton.setText(stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK"));
	    // Mnemonics are again the first character of each string, with the same failure on an
	    // empty string as at build time.
	    backButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_BACK_MNEMONIC")).toCharArray())[0] );
	    nextButton.setText(stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT"));
	    nextButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_NEXT_MNEMONIC")).toCharArray())[0] );
	    helpButton.setText(stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP"));
	    helpButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_HELP_MNEMONIC")).toCharArray())[0] );
	    exitButton.setText(stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT"));
	    exitButton.setMnemonic( ((stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_MNEMONIC")).toCharArray())[0] );


	    // Every tab reloads its bundle, without the name comparison used at build time.
	    for ( int i = 1*magnifier ; i<= skin.numberOfLeftSideVerticalTabs ; i++ ) {

			// set the KButtons to have the appropriate text for the new locale
			leftSideVerticalTabsTextLSLocation= skin.resourceBundleContainingTextForLeftSideVerticalTab[i];
			leftSideVerticalTabsTextLS = ResourceBundle.getBundle(leftSideVerticalTabsTextLSLocation, myLocale);

			leftSideVerticalTabs[i].setText(leftSideVerticalTabsTextLS.getString(skin.keywordForTopText[i]), leftSideVerticalTabsTextLS.getString(skin.keywordForBottomText[i]));
			leftSideVerticalTabs[i].setForeground(skin.westMiddlePanel);
			leftSideVerticalTabs[i].revalidate();

		}


		dialogBoxOK = commonStringsLS.getString("MRI_DIALOG_BOX_OK");
		dialogBoxCANCEL = commonStringsLS.getString("MRI_DIALOG_BOX_CANCEL");
		dialogBoxYES = commonStringsLS.getString("MRI_DIALOG_BOX_YES");
		dialogBoxNO = commonStringsLS.getString("MRI_DIALOG_BOX_NO");

		exitPopUpTitle = stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP_TITLE");
		exitPopUpText = stringsLS.getString("MRI_OUTSIDE_WINDOW_EXIT_POPUP");

	    backButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
	    nextButton.setForeground(skin.colorOfTextOnButtonsOnBottomRow);
	    // Next receives focus after the current event completes, because the request goes through
	    // invokeLater.
	    setFocusOnOutsideWindowButton(nextButtonValue);

	}




	// Keeps the interface used for calling SGHelp methods when SGHelpAccess is supported.
	public void setHelpAccessMethod(SGHelpAccessInterface helpAccessInterface){

		// With null, help clicks are handled by the inner component.
		this.helpAccessInterface = helpAccessInterface;
	}


	public InsideWindowInterface getYourComponentHere() {

		return yourComponentHere;
	}


    // once the containing Window is activated, give the Next button the focus
    public void windowActivated(java.awt.event.WindowEvent e) {

		// Only activation of the containing window counts; the Runnable removes this listener, so
		// focus goes to Next on the first activation only.
		if ( e.getSource() == getOutMostWindowsComponent() ) {
			javax.swing.SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					nextButton.requestFocus();	
					// Remove this listener, because we don't need it any more.
					((Window)containingComponent).removeWindowListener(OutsideWindow.this);
				}
			} );
		}


	}

    /**
     * The remaining WindowListener methods are required by the interface and do nothing.
     */
    public void windowDeactivated(java.awt.event.WindowEvent e) {

	}

    public void windowIconified(java.awt.event.WindowEvent e) {

	}

    public void windowDeiconified(java.awt.event.WindowEvent e) {

	}

    public void windowOpened(java.awt.event.WindowEvent e) {

	}

    public void windowClosed(java.awt.event.WindowEvent e) {
		
	}

    public void windowClosing(java.awt.event.WindowEvent e) {
		
	}
	
	
}
