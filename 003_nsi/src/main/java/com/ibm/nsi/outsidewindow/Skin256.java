/*
 * Assigns every inherited Skin setting for the 256-color variant in a single constructor, so an
 * instance is complete as soon as it is built. Colors and fonts are fixed literals, and image
 * locations are built by string concatenation from two base directories, with every image under a
 * 256-Color folder. The left-side tab data fills two tab slots in a set of parallel arrays.
 */
package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Font;

/********************************************************************************************************
The Skin256 class is the child class for rendering the program (image, text, colors, etc) with the
"256 color" images and settings.
********************************************************************************************************/
public class Skin256 extends Skin {

	/**
	 * Order matters only at the end: numberOfLeftSideVerticalTabs must be set before the tab
	 * arrays are allocated from it, and the arrays must exist before their elements are filled.
	 */
	public Skin256() { 
		onlySixteenColors = false;
		
		spaceBetweenRightMostButtonAndEndOfItsPanel = 15;
	
		// The two side panels and the wide border around the inside window share one RGB value, so
		// changing this skin's main panel color means editing all three lines.
		westMiddlePanel = new Color(51, 51, 153);
		southLeftPanel = new Color(51, 51, 153);
		topRightQuadrant = new Color(0, 0, 0);
		yourComponentHereBackground = new Color(204, 204, 204);
		yourComponentHereDefaultTextColor = new Color(0, 0, 0);
		topicHeaderFont = new Font("Dialog", Font.BOLD, 14);
		topicHeaderColor = new Color(255, 255, 255);
		wideBorderAroundInsideWindow = new Color(51, 51, 153);
		// The wide border is 10 on the left and 5 on the right, unlike every other border size in
		// this skin, which is 1.
		wideBorderAroundInsideWindowLeftWidth = 10;
		wideBorderAroundInsideWindowRightWidth = 5;
		colorOfTextOnButtonsOnBottomRow = new Color(255, 255, 255);
		// Uses the java.awt.Color.yellow constant, unlike the RGB literals around it; the tab text
		// highlight further down uses CommonConstants.yellow instead.
		colorOfTextOnButtonsOnBottomRowHiLighted = Color.yellow;
		wideBorderAroundInsideWindowOutsideBottomHiLight = new Color(51, 101, 203);
		wideBorderAroundInsideWindowOutsideBottomHiLightHeight = 1;
		wideBorderAroundInsideWindowOutsideBottomShadow = new Color(0, 0, 0);
		wideBorderAroundInsideWindowOutsideBottomShadowHeight = 1;
		wideBorderAroundInsideWindowOutsideLeftBorder = new Color(0, 0, 0);
		wideBorderAroundInsideWindowOutsideLeftBorderWidth = 1;
		wideBorderAroundInsideWindowOutsideTopBorder = new Color(0, 0, 0);
		wideBorderAroundInsideWindowOutsideTopBorderHeight = 1;
		// HiLight, HiLight2 and Shadow get identical RGB values on the inside-left and inside-top
		// edges, so the two edges are drawn with matching colors.
		wideBorderAroundInsideWindowInsideLeftHiLight = new Color(102, 102, 102);
		wideBorderAroundInsideWindowInsideLeftHiLightWidth = 1;
		wideBorderAroundInsideWindowInsideLeftHiLight2 = new Color(153, 153, 153);
		wideBorderAroundInsideWindowInsideLeftHiLight2Width = 1;
		wideBorderAroundInsideWindowInsideLeftShadow = new Color(0, 0, 0);
		wideBorderAroundInsideWindowInsideLeftShadowWidth = 1;
		wideBorderAroundInsideWindowInsideTopHiLight = new Color(102, 102, 102);
		wideBorderAroundInsideWindowInsideTopHiLightHeight = 1;
		wideBorderAroundInsideWindowInsideTopHiLight2 = new Color(153, 153, 153);
		wideBorderAroundInsideWindowInsideTopHiLight2Width = 1;
		wideBorderAroundInsideWindowInsideTopShadow = new Color(0, 0, 0);
		wideBorderAroundInsideWindowInsideTopShadowHeight = 1;
		// The inside bottom and right borders share one RGB value with the chisel highlight below.
		wideBorderAroundInsideWindowInsideBottomBorder = new Color(255, 255, 255);
		wideBorderAroundInsideWindowInsideBottomBorderHeight = 1;
		wideBorderAroundInsideWindowInsideRightBorder = new Color(255, 255, 255);
		wideBorderAroundInsideWindowInsideRightBorderWidth = 1;
		colorForButtonTextOnBottomRowOfInsideWindow = new Color(0, 0, 0);
		chiselAboveButtonsOnBottomRowOfInsideWindowHiLight = new Color(255, 255, 255);
		chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight = 1;
		chiselAboveButtonsOnBottomRowOfInsideWindowShadow = new Color(153, 153, 153);
		chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight = 1;
		colorForTitlesInTheInsideWindow = new Color(49, 49, 150);
		
		focusPaintColorForOutsideWindowButtons = new Color(255, 255, 255);
		
		// Fixed literals for every systemColor_ field, so these values do not depend on the host
		// system's own colors.
		systemColor_window = new Color(255, 255, 255);
		systemColor_windowBorder = new Color(0, 0, 0);
		systemColor_windowText = new Color(0, 0, 0);
		systemColor_menu = new Color(192, 192, 192);
		systemColor_menuPressedItemB = new Color(0, 0, 128);
		systemColor_menuPressedItemF = new Color(255, 255, 255);
		systemColor_menuText = new Color(0, 0, 0);
		systemColor_text = new Color(192, 192, 192);
		systemColor_textText = new Color(0, 0, 0);
		systemColor_textHighlight = new Color(0, 0, 128);
		systemColor_textHighlightText = new Color(255, 255, 255);
		systemColor_textInactiveText = new Color(128, 128, 128);
		systemColor_control = new Color(192, 192, 192);
		systemColor_controlText = new Color(0, 0, 0);
		systemColor_controlHighlight = new Color(192, 192, 192);
		systemColor_controlLtHighlight = new Color(255, 255, 255);
		systemColor_controlShadow = new Color(128, 128, 128);
		systemColor_controlDkShadow = new Color(0, 0, 0);
		systemColor_scrollbar = new Color(224, 224, 224);
		systemColor_info = new Color(255, 255, 225);
		systemColor_infoText = new Color(0, 0, 0);
		systemColor_treeHash = new Color(128, 128, 128);
		systemColor_treeSelectionBorder = new Color(0, 0, 0);
		systemColor_scrollbarBackground = new Color(224, 224, 224);
			
		// All four fonts use the Dialog logical font at size 12, bold except the default component
		// font.
		buttonsFont = new Font("Dialog", Font.BOLD, 12);
		yourComponentHereDefaultFont = new Font("Dialog", Font.PLAIN, 12);
		fontForButtonsOnBottomRowOfInsideWindow = new Font("Dialog", Font.BOLD, 12);
		fontForTitlesInTheInsideWindow = new Font("Dialog", Font.BOLD, 12);
		
		scrollBarSpeed = 10;

		String s = "/";//Resource paths always use '/' as the separator.
		// Example: with s = "/" this evaluates to com/ibm/nsi/outsidewindow/resources/Images/ with
		// a trailing separator and no leading one, so each path below is a suffix appended to it,
		// such as 256-Color/Top-Left-Of-Main-Screen.GIF.
		String topLevelImagesLocation = "com" + s + "ibm" + s + "nsi" + s + "outsidewindow" + s + "resources" + s + "Images" + s;
		// Base for the tab popup entries below; appending NSISplash yields
		// com/ibm/nsi/outsidewindow/resources/LocaleSpecific/NSISplash, with no file extension.
		String localeSpecificDirLocation = "com" + s + "ibm" + s + "nsi" + s + "outsidewindow" + s + "resources" + s + "LocaleSpecific" + s;
		aboveTopLeftButtonOfMainScreen_location = topLevelImagesLocation + "256-Color" + s + "Above-Top-Left-Button-Of-Main-Screen.GIF";
		// The only main-screen image left null in this skin; its SticksToTheTop flag is still set.
		bottomLeftCornerOfMainScreen_location = null;
		bottomLeftCornerOfMainScreen_SticksToTheTop = false;
		bottomOfMainScreen_location = topLevelImagesLocation + "256-Color" + s + "Bottom-Of-Main-Screen.GIF";
		// Both bottom-of-screen images have their right-sticking flag true, while the far-right
		// image does not stick to the top.
		bottomOfMainScreen_SticksToTheRight = true;
		bottomOfMainScreenHiLightLine_location = topLevelImagesLocation + "256-Color" + s + "Bottom-Of-Main-Screen-HiLight-Line.GIF";
		bottomOfMainScreenHiLightLine_SticksToTheRight = true;
		farRightOfMainScreen_location = topLevelImagesLocation + "256-Color" + s + "Far-Right-Of-Main-Screen.GIF";
		farRightOfMainScreen_SticksToTheTop = false;
		topLeftOfMainScreen_location = topLevelImagesLocation + "256-Color" + s + "Top-Left-Of-Main-Screen.GIF";
		topRightOfMainScreen_location = topLevelImagesLocation + "256-Color" + s + "Top-Right-Of-Main-Screen.GIF";
		// Changing this count alone is not enough: the elements for any added index must also be
		// assigned below, or they stay null or 0.
		numberOfLeftSideVerticalTabs = 2;
		// Length is the tab count plus one, here 3, so tabs use indices 1 and 2; all sixteen
		// arrays use this same length to stay parallel.
		colorOfTextOnLeftSideVerticalTabDefault = new Color[numberOfLeftSideVerticalTabs+1];
		colorOfTextOnLeftSideVerticalTabHiLight = new Color[numberOfLeftSideVerticalTabs+1];
		fontForLeftSideVerticalTab = new Font[numberOfLeftSideVerticalTabs+1];
		textIndentFromTopForLeftSideVerticalTab = new int[numberOfLeftSideVerticalTabs+1];
		resourceBundleContainingTextForLeftSideVerticalTab = new String[numberOfLeftSideVerticalTabs+1];
		keywordForTopText = new String[numberOfLeftSideVerticalTabs+1];
		keywordForBottomText = new String[numberOfLeftSideVerticalTabs+1];
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab = new String[numberOfLeftSideVerticalTabs+1];
		keywordForContentsOfPopUp = new String[numberOfLeftSideVerticalTabs+1];
		urlForContentsOfPopUp = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_HiLighted_location = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_HiLighted_HasFocus_location = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_NotHiLighted_location = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_NotHiLighted_BeingClicked_location = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_NotHiLighted_HasFocus_location = new String[numberOfLeftSideVerticalTabs+1];
		leftSideVerticalTab_NotHiLighted_RollOver_location = new String[numberOfLeftSideVerticalTabs+1];

		//Should start at 1 because the element with the index of 0 is (default value) not used.
		colorOfTextOnLeftSideVerticalTabDefault[1] = CommonConstants.white;
		// Tab 1 block: each parallel array gets its index-1 element here, and the tab 2 block
		// repeats the same sixteen assignments with index 2.
		colorOfTextOnLeftSideVerticalTabHiLight[1] = CommonConstants.yellow;
		fontForLeftSideVerticalTab[1] = new Font("Dialog", Font.PLAIN, 12);
		textIndentFromTopForLeftSideVerticalTab[1] = 5;
		// Bundle names use '.' as separator rather than '/', and tab text and popup text come from
		// the same bundle.
		resourceBundleContainingTextForLeftSideVerticalTab[1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		// Keys differ between tabs only in the TAB1 or TAB2 part; TITLE1 goes to the top text
		// array and TITLE2 to the bottom one.
		keywordForTopText[1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE1";
		keywordForBottomText[1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE2";
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab[1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForContentsOfPopUp[1] = "MRI_OUTSIDE_WINDOW_TAB1_INFO";
		urlForContentsOfPopUp[1] = localeSpecificDirLocation + "NSISplash";
		// Each tab has six image paths differing only in the state folders between
		// Left-Side-Vertical-Tabs and the file name, for example
		// HiLighted/HasFocus/Side-Button-1.GIF; the file number matches the array index.
		leftSideVerticalTab_HiLighted_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "HiLighted" + s + "Side-Button-1.GIF";
		leftSideVerticalTab_HiLighted_HasFocus_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "HiLighted" + s + "HasFocus" + s + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_BeingClicked_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "BeingClicked" + s + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_HasFocus_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "HasFocus" + s + "Side-Button-1.GIF";
		leftSideVerticalTab_NotHiLighted_RollOver_location[1] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "RollOver" + s + "Side-Button-1.GIF";
			
		// Tab 2 uses the same colors, font and indent as tab 1; only the keys, popup url and image
		// file numbers change.
		colorOfTextOnLeftSideVerticalTabDefault[2] = CommonConstants.white;
		colorOfTextOnLeftSideVerticalTabHiLight[2] = CommonConstants.yellow;
		fontForLeftSideVerticalTab[2] = new Font("Dialog", Font.PLAIN, 12);
		textIndentFromTopForLeftSideVerticalTab[2] = 5;
		resourceBundleContainingTextForLeftSideVerticalTab[2] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForTopText[2] = "MRI_OUTSIDE_WINDOW_TAB2_TITLE1";
		keywordForBottomText[2] = "MRI_OUTSIDE_WINDOW_TAB2_TITLE2";
		resourceBundleContainingTextForPopUpForLeftSideVerticalTab[2] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
		keywordForContentsOfPopUp[2] = "MRI_OUTSIDE_WINDOW_TAB2_INFO";
		// Gives com/ibm/nsi/outsidewindow/resources/LocaleSpecific/DrvRepSplash, built the same
		// way as the tab 1 url.
		urlForContentsOfPopUp[2] = localeSpecificDirLocation + "DrvRepSplash";
		leftSideVerticalTab_HiLighted_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "HiLighted" + s + "Side-Button-2.GIF";
		leftSideVerticalTab_HiLighted_HasFocus_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "HiLighted" + s + "HasFocus" + s + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_BeingClicked_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "BeingClicked" + s + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_HasFocus_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "HasFocus" + s + "Side-Button-2.GIF";
		leftSideVerticalTab_NotHiLighted_RollOver_location[2] = topLevelImagesLocation + "256-Color" + s + "Left-Side-Vertical-Tabs" + s + "NotHiLighted" + s + "RollOver" + s + "Side-Button-2.GIF";
		
	}

}
