/*
 * Skin256 fills in the inherited Skin fields with fixed values for a 256-color display: RGB
 * colors, Dialog fonts, pixel widths and heights, and resource paths. Every path is built from one
 * slash-separated base under com/ibm/nsi/outsidewindow/resources/, and every image path goes
 * through the Images/256-Color directory. Order matters in the tab section:
 * numberOfLeftSideVerticalTabs must be assigned before the per-tab arrays are allocated, because
 * their lengths are computed from it. Only tab index 1 is then filled.
 */
package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Font;

/**
 * The Skin256.class contains the characteristics of the system's OutsideWindow
 * skin for 256 colors.
 * 
 */
public class Skin256 extends Skin {
    

    /**
     * constructor
     *
     */
    public Skin256 () {
        
        /** onlySixteenColors specifies if only 16 colors should be used
        or if 256 colors can be used. */
        onlySixteenColors = false;
        
        /** spaceBetweenRightMostButtonAndEndOfItsPanel */
        spaceBetweenRightMostButtonAndEndOfItsPanel = 15;
        
        /** specifies the background colors that are used for certain sections of the main screen */
        westMiddlePanel = new Color (51, 51, 153);
        // The same RGB value (51, 51, 153) is used for westMiddlePanel, southLeftPanel and
        // wideBorderAroundInsideWindow, so changing the blue in only one of them makes these areas
        // differ.
        southLeftPanel = new Color (51, 51, 153);
        // topRightQuadrant is plain black, unlike the two blue panels above it.
        topRightQuadrant = new Color (0, 0, 0);

        /** specifies the default background color of components */
        yourComponentHereBackground = new Color (204, 204, 204);

        /** specifies the default foreground color of text */
        yourComponentHereDefaultTextColor = new Color (0, 0, 0);
        
        /** font and color for the topic header */
        topicHeaderFont = new Font ("Dialog", Font.BOLD, 14);
        // White text, paired with the bold 14-point Dialog topicHeaderFont set just before it.
        topicHeaderColor = new Color (255, 255, 255);
        
        /** wideBorderAroundInsideWindow */
        wideBorderAroundInsideWindow = new Color (51, 51, 153);

        /** wideBorderAroundInsideWindowLeftWidth */
        wideBorderAroundInsideWindowLeftWidth = 10;

        /** wideBorderAroundInsideWindowRightWidth */
        wideBorderAroundInsideWindowRightWidth = 5;

        /** colorOfTextOnButtonsOnBottomRow */
        colorOfTextOnButtonsOnBottomRow = new Color (255, 255, 255);

        /** colorOfTextOnButtonsOnBottomRowHiLighted */
        colorOfTextOnButtonsOnBottomRowHiLighted = Color.yellow;

        /** wideBorderAroundInsideWindowOutsideBottomHiLight */
        wideBorderAroundInsideWindowOutsideBottomHiLight = new Color (51, 101, 203);

        /** wideBorderAroundInsideWindowOutsideBottomHiLightHeight */
        wideBorderAroundInsideWindowOutsideBottomHiLightHeight = 1;

        /** wideBorderAroundInsideWindowOutsideBottomShadow */
        wideBorderAroundInsideWindowOutsideBottomShadow = new Color (0, 0, 0);

        /** wideBorderAroundInsideWindowOutsideBottomShadowHeight */
        wideBorderAroundInsideWindowOutsideBottomShadowHeight = 1;

        /** wideBorderAroundInsideWindowOutsideLeftBorder */
        wideBorderAroundInsideWindowOutsideLeftBorder = new Color (0, 0, 0);

        /** wideBorderAroundInsideWindowOutsideLeftBorderWidth */
        wideBorderAroundInsideWindowOutsideLeftBorderWidth = 1;

        /** wideBorderAroundInsideWindowOutsideTopBorder */
        wideBorderAroundInsideWindowOutsideTopBorder = new Color (0, 0, 0);

        /** wideBorderAroundInsideWindowOutsideTopBorderHeight */
        wideBorderAroundInsideWindowOutsideTopBorderHeight = 1;

        /** wideBorderAroundInsideWindowInsideLeftHiLight */
        wideBorderAroundInsideWindowInsideLeftHiLight = new Color (102, 102, 102);
        
        /** wideBorderAroundInsideWindowInsideLeftHiLightWidth */
        wideBorderAroundInsideWindowInsideLeftHiLightWidth = 1;

        /** wideBorderAroundInsideWindowInsideLeftHiLight2 */
        wideBorderAroundInsideWindowInsideLeftHiLight2 = new Color (153, 153, 153);
        
        /** wideBorderAroundInsideWindowInsideLeftHiLight2Width */
        wideBorderAroundInsideWindowInsideLeftHiLight2Width = 1;

        /** wideBorderAroundInsideWindowInsideLeftShadow */
        wideBorderAroundInsideWindowInsideLeftShadow = new Color (0, 0, 0);

        /** wideBorderAroundInsideWindowInsideLeftShadowWidth */
        wideBorderAroundInsideWindowInsideLeftShadowWidth = 1;

        /** wideBorderAroundInsideWindowInsideTopHiLight */
        wideBorderAroundInsideWindowInsideTopHiLight = new Color (102, 102, 102);

        /** wideBorderAroundInsideWindowInsideTopHiLightHeight */
        wideBorderAroundInsideWindowInsideTopHiLightHeight = 1;

        /** wideBorderAroundInsideWindowInsideTopHiLight2 */
        wideBorderAroundInsideWindowInsideTopHiLight2 = new Color (153, 153, 153);
        
        /** wideBorderAroundInsideWindowInsideTopHiLight2Width */
        wideBorderAroundInsideWindowInsideTopHiLight2Width = 1;

        /** wideBorderAroundInsideWindowInsideTopShadow */
        wideBorderAroundInsideWindowInsideTopShadow = new Color (0, 0, 0);

        /** wideBorderAroundInsideWindowInsideTopShadowHeight */
        wideBorderAroundInsideWindowInsideTopShadowHeight = 1;

        /** wideBorderAroundInsideWindowInsideBottomBorder */
        wideBorderAroundInsideWindowInsideBottomBorder = new Color (255, 255, 255);

        /** wideBorderAroundInsideWindowInsideBottomBorderHeight */
        wideBorderAroundInsideWindowInsideBottomBorderHeight = 1;

        /** wideBorderAroundInsideWindowInsideRightBorder */
        wideBorderAroundInsideWindowInsideRightBorder = new Color (255, 255, 255);

        /** wideBorderAroundInsideWindowInsideRightBorderWidth */
        wideBorderAroundInsideWindowInsideRightBorderWidth = 1;

        /** colorForButtonTextOnBottomRowOfInsideWindow */
        colorForButtonTextOnBottomRowOfInsideWindow = new Color (0, 0, 0);

        /** chiselAboveButtonsOnBottomRowOfInsideWindowHiLight */
        chiselAboveButtonsOnBottomRowOfInsideWindowHiLight = new Color (255, 255, 255);

        /** chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight */
        chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight = 1;

        /** chiselAboveButtonsOnBottomRowOfInsideWindowShadow */
        chiselAboveButtonsOnBottomRowOfInsideWindowShadow = new Color (153, 153, 153);

        /** chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight */
        chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight = 1;

        /** colorForTitlesInTheInsideWindow */
        colorForTitlesInTheInsideWindow = new Color (49, 49, 150);
        
        /** focusPaintColorForOutsideWindowButtons */
        focusPaintColorForOutsideWindowButtons = new Color (255, 255, 255);



        /** systemColors */
        systemColor_window = new Color (255, 255, 255);
        // The systemColor_ fields are fixed Color constants built here, so they stay the same
        // whatever the host desktop's colors are.
        systemColor_windowBorder = new Color (0, 0, 0);
        // Window text and the window border are both black, while systemColor_window is white.
        systemColor_windowText = new Color (0, 0, 0);
        // The menu color (192, 192, 192) is the same gray used for systemColor_text,
        // systemColor_control and systemColor_controlHighlight.
        systemColor_menu = new Color (192, 192, 192);
        // This pair, (0, 0, 128) with white, is the same combination as systemColor_textHighlight
        // and systemColor_textHighlightText below.
        systemColor_menuPressedItemB = new Color (0, 0, 128);
        systemColor_menuPressedItemF = new Color (255, 255, 255);
        systemColor_menuText = new Color (0, 0, 0);
        // systemColor_text is the gray (192, 192, 192), not white, and systemColor_textText is
        // black on it.
        systemColor_text = new Color (192, 192, 192);
        systemColor_textText = new Color (0, 0, 0);
        // The text highlight is dark blue with white highlighted text, matching the
        // menuPressedItemB and menuPressedItemF pair.
        systemColor_textHighlight = new Color (0, 0, 128);
        systemColor_textHighlightText = new Color (255, 255, 255);
        // Inactive text is mid-gray (128, 128, 128), the same value as controlShadow and treeHash.
        systemColor_textInactiveText = new Color (128, 128, 128);
        systemColor_control = new Color (192, 192, 192);
        systemColor_controlText = new Color (0, 0, 0);
        // controlHighlight equals control (192, 192, 192); only controlLtHighlight, set next, is
        // white.
        systemColor_controlHighlight = new Color (192, 192, 192);
        systemColor_controlLtHighlight = new Color (255, 255, 255);
        // The control shading goes from controlLtHighlight white through controlShadow gray to
        // controlDkShadow black.
        systemColor_controlShadow = new Color (128, 128, 128);
        systemColor_controlDkShadow = new Color (0, 0, 0);
        // scrollbar and scrollbarBackground are both (224, 224, 224).
        systemColor_scrollbar = new Color (224, 224, 224);
        // The info color is (255, 255, 225), a near-white with slightly less blue, and infoText is
        // black.
        systemColor_info = new Color (255, 255, 225);
        systemColor_infoText = new Color (0, 0, 0);
        systemColor_treeHash = new Color (128, 128, 128);
        systemColor_treeSelectionBorder = new Color (0, 0, 0);
        // This is the last of the systemColor_ assignments.
        systemColor_scrollbarBackground = new Color (224, 224, 224);



        /** buttonsFont */
        buttonsFont = new Font ("Dialog", Font.BOLD, 12);
        
        /** yourComponentHereDefaultFont */
        yourComponentHereDefaultFont = new Font ("Dialog", Font.PLAIN, 12);

        /** fontForButtonsOnBottomRowOfInsideWindow */
        fontForButtonsOnBottomRowOfInsideWindow = new Font ("Dialog", Font.BOLD, 12);

        /** fontForTitlesInTheInsideWindow */
        fontForTitlesInTheInsideWindow = new Font ("Dialog", Font.BOLD, 12);
        
        /** specify the scrollBarSpeed */
        scrollBarSpeed = 10;
        
        // The separator is hard-coded as "/" rather than taken from the platform, so every path
        // string built below is the same on every operating system.
        String fileSeparator = "/";
        
        // set the base directory path for the outsidewindow resources
        String resourcesDirectory = "com" + fileSeparator + "ibm" + fileSeparator + "nsi" + fileSeparator + "outsidewindow" + 
            fileSeparator + "resources" + fileSeparator;
        // With the base above, imageDir is "com/ibm/nsi/outsidewindow/resources/Images/". Its
        // trailing separator lets file and directory names be appended directly.
        String imageDir = resourcesDirectory + "Images" + fileSeparator;
        // localeDir is "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/". Here it is used only
        // for urlForContentsOfPopUp[1].
        String localeDir = resourcesDirectory + "LocaleSpecific" + fileSeparator;

        
        /** aboveTopLeftButtonOfMainScreen_location */
        aboveTopLeftButtonOfMainScreen_location = imageDir + "256-Color" + fileSeparator + 
          "Above-Top-Left-Button-Of-Main-Screen.GIF";

        /** bottomLeftCornerOfMainScreen_location */
        bottomLeftCornerOfMainScreen_location = null;

        /** bottomLeftCornerOfMainScreen_SticksToTheTop */
        bottomLeftCornerOfMainScreen_SticksToTheTop = false;

        /** bottomOfMainScreen_location */
        bottomOfMainScreen_location = imageDir + "256-Color" + fileSeparator + 
          "Bottom-Of-Main-Screen.GIF";

        /** bottomOfMainScreen_SticksToTheRight */
        bottomOfMainScreen_SticksToTheRight = true;

        /** bottomOfMainScreenHiLightLine_location */
        bottomOfMainScreenHiLightLine_location = imageDir + "256-Color" + fileSeparator + 
          "Bottom-Of-Main-Screen-HiLight-Line.GIF";

        /** bottomOfMainScreenHiLightLine_SticksToTheRight */
        bottomOfMainScreenHiLightLine_SticksToTheRight = true;

        /** farRightOfMainScreen_location */
        farRightOfMainScreen_location = imageDir + "256-Color" + fileSeparator + 
          "Far-Right-Of-Main-Screen.GIF";

        /** farRightOfMainScreen_SticksToTheTop */
        farRightOfMainScreen_SticksToTheTop = false;

        /** topLeftOfMainScreen_location */
        topLeftOfMainScreen_location = imageDir + "256-Color" + fileSeparator + 
          "Top-Left-Of-Main-Screen.GIF";

        /** topRightOfMainScreen_location */
        topRightOfMainScreen_location = imageDir + "256-Color" + fileSeparator + 
          "Top-Right-Of-Main-Screen.GIF";

        /** indicate to the system how many left side vertical tabs exist */
        numberOfLeftSideVerticalTabs = 1;

        /** instantiate arrays to work with the left side vertical tabs */
        colorOfTextOnLeftSideVerticalTabDefault = new Color [numberOfLeftSideVerticalTabs + 1];
        // Each tab array has numberOfLeftSideVerticalTabs + 1 slots so that tabs are indexed from
        // 1. With one tab, every array has length 2 and index 0 is never assigned here, so it
        // stays null.
        colorOfTextOnLeftSideVerticalTabHiLight = new Color [numberOfLeftSideVerticalTabs + 1];
        fontForLeftSideVerticalTab = new Font [numberOfLeftSideVerticalTabs + 1];
        // Being an int array, the unused index 0 holds 0 rather than null.
        textIndentFromTopForLeftSideVerticalTab = new int [numberOfLeftSideVerticalTabs + 1];
        resourceBundleContainingTextForLeftSideVerticalTab = new String [numberOfLeftSideVerticalTabs + 1];
        // keywordForTopText and keywordForBottomText give each tab two separate keys. For tab 1
        // they are set to the TITLE1 and TITLE2 keywords below.
        keywordForTopText = new String [numberOfLeftSideVerticalTabs + 1];
        keywordForBottomText = new String [numberOfLeftSideVerticalTabs + 1];

        // The pop-up arrays follow the same 1-based sizing as the tab text arrays above.
        resourceBundleContainingTextForPopUpForLeftSideVerticalTab = new String [numberOfLeftSideVerticalTabs + 1];
        keywordForContentsOfPopUp = new String [numberOfLeftSideVerticalTabs + 1];
        urlForContentsOfPopUp = new String [numberOfLeftSideVerticalTabs + 1];

        // There are six image-path arrays, one for each visual state of a tab. Each tab index
        // needs all six filled.
        leftSideVerticalTab_HiLighted_location = new String [numberOfLeftSideVerticalTabs + 1];
        leftSideVerticalTab_HiLighted_HasFocus_location = new String [numberOfLeftSideVerticalTabs + 1];
        leftSideVerticalTab_NotHiLighted_location = new String [numberOfLeftSideVerticalTabs + 1];
        leftSideVerticalTab_NotHiLighted_BeingClicked_location = new String [numberOfLeftSideVerticalTabs + 1];
        leftSideVerticalTab_NotHiLighted_HasFocus_location = new String [numberOfLeftSideVerticalTabs + 1];
        leftSideVerticalTab_NotHiLighted_RollOver_location = new String [numberOfLeftSideVerticalTabs + 1];

        //*********************************************************************************************************
        // *** configure left side vertical tab 1
        //*********************************************************************************************************
        
        colorOfTextOnLeftSideVerticalTabDefault [1] = CommonConstants.white;
        // The tab text colors come from CommonConstants rather than new Color objects, unlike
        // colorOfTextOnButtonsOnBottomRowHiLighted, which uses Color.yellow.
        colorOfTextOnLeftSideVerticalTabHiLight [1] = CommonConstants.yellow;

        // The tab uses the plain 12-point Dialog font, while buttonsFont is the bold variant.
        fontForLeftSideVerticalTab [1] = new Font ("Dialog", Font.PLAIN, 12);

        // The indent of 5 is stored per tab, so each tab can be given its own value.
        textIndentFromTopForLeftSideVerticalTab [1] = 5;

        // The bundle name is dot-separated, unlike the slash-built paths, but it names the same
        // LocaleSpecific package under resources.
        resourceBundleContainingTextForLeftSideVerticalTab [1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
        // This key and the TITLE2 key on the next line are the two keywords stored for tab 1.
        keywordForTopText [1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE1";
        keywordForBottomText [1] = "MRI_OUTSIDE_WINDOW_TAB1_TITLE2";
    
        // The pop-up text for tab 1 uses the same Strings bundle as the tab titles.
        resourceBundleContainingTextForPopUpForLeftSideVerticalTab [1] = "com.ibm.nsi.outsidewindow.resources.LocaleSpecific.Strings";
        // keywordForContentsOfPopUp[1] is the INFO keyword, alongside the TITLE1 and TITLE2
        // keywords above.
        keywordForContentsOfPopUp [1] = "MRI_OUTSIDE_WINDOW_TAB1_INFO";
        // This resolves to "com/ibm/nsi/outsidewindow/resources/LocaleSpecific/NSISplash", with no
        // file extension appended.
        urlForContentsOfPopUp [1] = localeDir + "NSISplash";

        // Traced through imageDir, this is
        // "com/ibm/nsi/outsidewindow/resources/Images/256-Color/Left-Side-Vertical-Tabs/HiLighted/Side-Button-1.GIF".
        leftSideVerticalTab_HiLighted_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "HiLighted" + fileSeparator + "Side-Button-1.GIF";
        // This adds a HasFocus subdirectory under HiLighted and keeps the same Side-Button-1.GIF
        // file name.
        leftSideVerticalTab_HiLighted_HasFocus_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "HiLighted" + fileSeparator + 
          "HasFocus" + fileSeparator + "Side-Button-1.GIF";
        // The NotHiLighted paths mirror the HiLighted ones, so across the six states only the
        // directory changes, not the file name.
        leftSideVerticalTab_NotHiLighted_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "NotHiLighted" + fileSeparator + "Side-Button-1.GIF";
        // BeingClicked exists only under NotHiLighted; no HiLighted clicked path is set.
        leftSideVerticalTab_NotHiLighted_BeingClicked_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "NotHiLighted" + fileSeparator + 
          "BeingClicked" + fileSeparator + "Side-Button-1.GIF";
        // This is the focus variant for the non-highlighted state, parallel to the
        // HiLighted/HasFocus path above.
        leftSideVerticalTab_NotHiLighted_HasFocus_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "NotHiLighted" + fileSeparator + 
          "HasFocus" + fileSeparator + "Side-Button-1.GIF";
        // RollOver is likewise set only for NotHiLighted. Adding a second tab means raising
        // numberOfLeftSideVerticalTabs and filling index 2 of every array allocated above.
        leftSideVerticalTab_NotHiLighted_RollOver_location [1] = imageDir + "256-Color" + fileSeparator + 
          "Left-Side-Vertical-Tabs" + fileSeparator + "NotHiLighted" + fileSeparator + 
          "RollOver" + fileSeparator + "Side-Button-1.GIF";


        //*********************************************************************************************************
        // *** finished setting values for the Left Side Vertical Tabs
        //*********************************************************************************************************
    }
}
