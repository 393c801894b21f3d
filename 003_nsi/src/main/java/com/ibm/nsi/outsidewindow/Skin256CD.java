/*
 * Sets up one skin by filling the fields inherited from Skin with fixed values: colors and pixel
 * sizes for the panels and layered borders, fonts, a scroll speed, image resource paths and
 * per-tab settings for two left-side vertical tabs. All of the work happens in the constructor,
 * which runs the superclass constructor and then assigns each field in turn. The only value it
 * reads back is numberOfLeftSideVerticalTabs, which must be set before the per-tab arrays are
 * created because it decides their length.
 */
package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Font;

/**
 * Contains the settings for the 256 color CD skin.
**/
public class Skin256CD extends Skin
{


	/**
	 * Specifies the color and text settings for a 256 color skin.
	**/
	public Skin256CD ()
	{
		// Java requires this call to come first, so every assignment below replaces any value the
		// Skin constructor gave the same field.
		super ();

		onlySixteenColors = false;
		spaceBetweenRightMostButtonAndEndOfItsPanel = 15;
		

		//
		//  COLORS
		//

		westMiddlePanel = new Color ( 51, 51, 153);
		// The same blue (51, 51, 153) is used for westMiddlePanel, southLeftPanel and
		// wideBorderAroundInsideWindow, but each line builds its own Color, so changing one of
		// these lines leaves the others as they are.
		southLeftPanel = new Color ( 51, 51, 153);
		topRightQuadrant = new Color ( 0, 0, 0);
		yourComponentHereBackground = new Color ( 204, 204, 204);
		yourComponentHereDefaultTextColor = new Color ( 0, 0, 0);
		// "Dialog" is one of Java's logical font names, which the runtime maps to a font installed
		// on the platform.
		topicHeaderFont = new Font ("Dialog", Font.BOLD, 14);
		topicHeaderColor = new Color ( 255, 255, 255 );


		//  Main Screen
		wideBorderAroundInsideWindow = new Color ( 51, 51, 153);

		// The wide border is not symmetric: 10 pixels on the left and 5 on the right.
		wideBorderAroundInsideWindowLeftWidth = 10;
		wideBorderAroundInsideWindowRightWidth = 5;
		wideBorderAroundInsideWindowOutsideLeftBorder = new Color ( 0, 0, 0);
		wideBorderAroundInsideWindowOutsideLeftBorderWidth = 1;
		wideBorderAroundInsideWindowOutsideTopBorder = new Color ( 0, 0, 0);
		wideBorderAroundInsideWindowOutsideTopBorderHeight = 1;
		// This highlight is the border blue with green and blue each raised by 50: (51, 51, 153)
		// becomes (51, 101, 203), a lighter edge of the same hue.
		wideBorderAroundInsideWindowOutsideBottomHiLight = new Color ( 51, 101, 203);
		// The semicolon on the next line ends this statement, so the height is simply 1.
		wideBorderAroundInsideWindowOutsideBottomHiLightHeight = 1
				;
		wideBorderAroundInsideWindowOutsideBottomShadow = new Color ( 0, 0, 0);
		wideBorderAroundInsideWindowOutsideBottomShadowHeight = 1;

		// The inner left edge is made of three layers, each 1 wide: gray 102, then gray 153, then
		// black, for 3 pixels in total. The inner top edge uses the same three colors.
		wideBorderAroundInsideWindowInsideLeftHiLight = new Color ( 102, 102, 102);
		wideBorderAroundInsideWindowInsideLeftHiLightWidth = 1;
		wideBorderAroundInsideWindowInsideLeftHiLight2 = new Color ( 153, 153, 153);
		wideBorderAroundInsideWindowInsideLeftHiLight2Width = 1;
		wideBorderAroundInsideWindowInsideLeftShadow = new Color ( 0, 0, 0);
		wideBorderAroundInsideWindowInsideLeftShadowWidth = 1;
		wideBorderAroundInsideWindowInsideTopHiLight = new Color ( 102, 102, 102);
		wideBorderAroundInsideWindowInsideTopHiLightHeight = 1;
		wideBorderAroundInsideWindowInsideTopHiLight2 = new Color ( 153, 153, 153);
		wideBorderAroundInsideWindowInsideTopHiLight2Width = 1;
		wideBorderAroundInsideWindowInsideTopShadow = new Color ( 0, 0, 0);
		wideBorderAroundInsideWindowInsideTopShadowHeight = 1;
		// The inner bottom and right edges are plain white lines, 1 pixel each.
		wideBorderAroundInsideWindowInsideBottomBorder = new Color ( 255, 255, 255);
		wideBorderAroundInsideWindowInsideBottomBorderHeight = 1;
		wideBorderAroundInsideWindowInsideRightBorder = new Color ( 255, 255, 255);
		wideBorderAroundInsideWindowInsideRightBorderWidth = 1;

		colorOfTextOnButtonsOnBottomRow = new Color ( 255, 255, 255);
		// Color.yellow is (255, 255, 0); it replaces the white text when a bottom-row button is
		// highlighted.
		colorOfTextOnButtonsOnBottomRowHiLighted = Color.yellow;

		// Button text inside the inner window is black, while the outside bottom-row buttons above
		// use white.
		colorForButtonTextOnBottomRowOfInsideWindow = new Color ( 0, 0, 0);
				
		// The chisel is a white line above a gray (153) line, each 1 high, so it adds 2 pixels
		// above the inner window's button row.
		chiselAboveButtonsOnBottomRowOfInsideWindowHiLight = new Color ( 255, 255, 255);
		chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight = 1;
		chiselAboveButtonsOnBottomRowOfInsideWindowShadow = new Color ( 153, 153, 153);
		chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight = 1;
		

		// This blue (49, 49, 150) is close to the border blue (51, 51, 153) but not the same
		// value.
		colorForTitlesInTheInsideWindow = new Color ( 49, 49, 150);
		focusPaintColorForOutsideWindowButtons = new Color ( 255, 255, 255);

		//  System colors

		systemColor_window = new Color ( 255, 255, 255 );
		systemColor_windowBorder = new Color ( 0, 0, 0 );
		systemColor_windowText = new Color ( 0, 0, 0 );
		systemColor_menu = new Color ( 192, 192, 192 );
		systemColor_menuPressedItemB = new Color ( 0, 0, 128 );
		systemColor_menuPressedItemF = new Color ( 255, 255, 255 );
		systemColor_menuText = new Color ( 0, 0, 0 );
		systemColor_text = new Color ( 192, 192, 192 );
		systemColor_textText = new Color ( 0, 0, 0 );
		systemColor_textHighlight = new Color ( 0, 0, 128 );
		systemColor_textHighlightText = new Color ( 255, 255, 255 );
		systemColor_textInactiveText = new Color ( 128, 128, 128 );
		systemColor_control = new Color ( 192, 192, 192 );
		systemColor_controlText = new Color ( 0, 0, 0 );
		systemColor_controlHighlight = new Color ( 192, 192, 192 );
		systemColor_controlLtHighlight = new Color ( 255, 255, 255 );
		systemColor_controlShadow = new Color ( 128, 128, 128 );
		systemColor_controlDkShadow = new Color ( 0, 0, 0 );
		systemColor_scrollbar = new Color ( 224, 224, 224 );
		// The info background is (255, 255, 225); its blue is 225, not 255, which gives a pale
		// yellow instead of white.
		systemColor_info = new Color ( 255, 255, 225 );
		systemColor_infoText = new Color ( 0, 0, 0 );
		systemColor_treeHash = new Color ( 128, 128, 128 );
		systemColor_treeSelectionBorder = new Color ( 0, 0, 0 );
		systemColor_scrollbarBackground = new Color ( 224, 224, 224 );


		//
		//  TEXT
		//

		buttonsFont = new Font ("Dialog", Font.BOLD, 12);
		yourComponentHereDefaultFont = new Font ("Dialog", Font.PLAIN, 12);
		fontForButtonsOnBottomRowOfInsideWindow = new Font ("Dialog", Font.BOLD, 12);
		fontForTitlesInTheInsideWindow = new Font ("Dialog", Font.BOLD, 12);



		//
		//  Miscellaneous
		//
		scrollBarSpeed = 10;
		


		//
		//    IMAGES
		//

		String fs = "/";

		// s ends in "resources/Images/" and s2 ends in "resources/LocaleSpecific/"; both keep
		// their trailing slash, so the names added after them need no separator in front.
		String s = "com" + fs + "ibm" + fs + "nsi" + fs + "outsidewindow" + fs + "resources" + fs + "Images" + fs;
		String s2 = "com" + fs + "ibm" + fs + "nsi" + fs + "outsidewindow" + fs + "resources" + fs + "LocaleSpecific" + fs;


		// For example, this gives
		// "com/ibm/nsi/outsidewindow/resources/Images/256-ColorCD/Above-Top-Left-Button-Of-Main-Screen.GIF".
		// Only this image, the bottom-left corner and the top-left image use the 256-ColorCD
		// folder; the other main-screen images come from 256-Color.
		aboveTopLeftButtonOfMainScreen_location = s + "256-ColorCD"	+ fs + "Above-Top-Left-Button-Of-Main-Screen.GIF";
		bottomLeftCornerOfMainScreen_location = s + "256-ColorCD"	+ fs + "Bottom-Left-Corner-Of-Main-Screen.GIF";
		bottomLeftCornerOfMainScreen_SticksToTheTop = false;
		bottomOfMainScreen_location = s + "256-Color"	+ fs + "Bottom-Of-Main-Screen.GIF";
		bottomOfMainScreen_SticksToTheRight = true;
		bottomOfMainScreenHiLightLine_location = s + "256-Color"	+ fs + "Bottom-Of-Main-Screen-HiLight-Line.GIF";
		bottomOfMainScreenHiLightLine_SticksToTheRight = true;
		farRightOfMainScreen_location = s + "256-Color"	+ fs + "Far-Right-Of-Main-Screen.GIF";
		farRightOfMainScreen_SticksToTheTop = false;

		topLeftOfMainScreen_location = s + "256-ColorCD"	+ fs + "Top-Left-Of-Main-Screen.GIF";
		topRightOfMainScreen_location = s + "256-Color"	+ fs + "Top-Right-Of-Main-Screen.GIF";



		
		//  Buttons on left

                numberOfLeftSideVerticalTabs = 2;
		// Each array has count + 1 slots, so with 2 tabs the valid indexes are 0, 1 and 2. Tabs
		// are numbered from 1, so slot 0 is never filled: it stays null, or 0 in the int array. To
		// add a tab, raise the count and fill the new index in every one of these arrays.
		colorOfTextOnLeftSideVerticalTabDefault = new Color[numberOfLeftSideVerticalTabs + 1];
		colorOfTextOnLeftSideVerticalTabHiLight = new Color[numberOfLeftSideVerticalTabs + 1];
		fontForLeftSideVerticalTab = new Font[numberOfLeftSideVerticalTabs + 1];
		textIndentFromTopForLeftSideVerticalTab = new int[numberOfLeftSideVerticalTabs + 1];
		resourceBundleContainingTextForLeftSideVerticalTab = new String[numberOfLeftSideVerticalTabs + 1];
		keywordForTopText = new String[numberOfLeftSideVerticalTabs + 1];
		keywordForBottomText = new String[numberOfLeftSideVerticalTabs + 1];
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab = new String[numberOfLeftSideVerticalTabs + 1];
		keywordForContentsOfPopUp = new String[numberOfLeftSideVerticalTabs + 1];
		urlForContentsOfPopUp = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_HiLighted_location = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_HiLighted_HasFocus_location = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_NotHiLighted_location = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_NotHiLighted_BeingClicked_location = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_NotHiLighted_HasFocus_location = new String[numberOfLeftSideVerticalTabs + 1];
		leftSideVerticalTab_NotHiLighted_RollOver_location = new String[numberOfLeftSideVerticalTabs + 1];
		colorOfTextOnLeftSideVerticalTabDefault [1] = CommonConstants.white;
		colorOfTextOnLeftSideVerticalTabHiLight [1] = CommonConstants.yellow;
		fontForLeftSideVerticalTab [1] = new Font ("Dialog", Font.PLAIN, 12);
		textIndentFromTopForLeftSideVerticalTab [1] = 5;
		// The resource bundle is named with dots, while the image and pop-up paths use slashes.
		resourceBundleContainingTextForLeftSideVerticalTab[1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForTopText[1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE1";
		keywordForBottomText[1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE2";
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab[1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForContentsOfPopUp[1] = "MRI_OUTSIDE_WINDOW_TAB1_INFO";
		// This gives "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/NSISplash", with no file
		// extension.
		urlForContentsOfPopUp[1] =  s2 + "NSISplash";
		// The six image paths for a tab differ only in the state folders (HiLighted or
		// NotHiLighted, then HasFocus, BeingClicked or RollOver) and in the file name, which
		// carries the tab number.
		leftSideVerticalTab_HiLighted_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "HiLighted" + fs + "Side-Button-1.GIF";
		leftSideVerticalTab_HiLighted_HasFocus_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "HiLighted" + fs + "HasFocus" + fs + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_BeingClicked_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "BeingClicked" + fs + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_HasFocus_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "HasFocus" + fs + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_RollOver_location[1] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "RollOver" + fs + "Side-Button-1.GIF";

		// Tab 2 repeats tab 1's colors, font and indent, and differs only in the TAB2 keys, the
		// DrvRepSplash pop-up path and the Side-Button-2 images.
		colorOfTextOnLeftSideVerticalTabDefault [2] = CommonConstants.white;
		colorOfTextOnLeftSideVerticalTabHiLight [2] = CommonConstants.yellow;
		fontForLeftSideVerticalTab [2] = new Font ("Dialog", Font.PLAIN, 12);
		textIndentFromTopForLeftSideVerticalTab [2] = 5;
		resourceBundleContainingTextForLeftSideVerticalTab[2] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForTopText[2] = "MRI_OUTSIDE_WINDOW_TAB2_TITLE1";
		keywordForBottomText[2] = "MRI_OUTSIDE_WINDOW_TAB2_TITLE2";
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab[2] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForContentsOfPopUp[2] = "MRI_OUTSIDE_WINDOW_TAB2_INFO";
		urlForContentsOfPopUp[2] =  s2 + "DrvRepSplash";
		leftSideVerticalTab_HiLighted_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "HiLighted" + fs + "Side-Button-2.GIF";
		leftSideVerticalTab_HiLighted_HasFocus_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "HiLighted" + fs + "HasFocus" + fs + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_BeingClicked_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "BeingClicked" + fs + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_HasFocus_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "HasFocus" + fs + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_RollOver_location[2] = s + "256-Color"	+ fs + "Left-Side-Vertical-Tabs" + fs + "NotHiLighted" + fs + "RollOver" + fs + "Side-Button-2.GIF";

	}
	


}
