/*
 * Declares, as public fields with no methods, the full set of colors, fonts, sizes, image resource
 * paths and left-side tab settings that describe one skin of the outside window. Being abstract,
 * it is used only through a subclass such as Skin256, whose constructor assigns the values; any
 * field a subclass leaves alone keeps null, 0 or false. Many colors come paired with an int
 * holding that element's width or height. The last group is a set of parallel arrays indexed by
 * tab number, which a subclass sizes from numberOfLeftSideVerticalTabs.
 */
package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Font;

/********************************************************************************************************
The Skin class is the super class for all of the skins.
This allows for all of their variables to be identical.
********************************************************************************************************/
public abstract class Skin {
	public boolean onlySixteenColors = false;
	public int spaceBetweenRightMostButtonAndEndOfItsPanel = 0;
	public Color westMiddlePanel = null;
	public Color southLeftPanel = null;
	public Color topRightQuadrant = null;
	public Color yourComponentHereBackground = null;
	public Color yourComponentHereDefaultTextColor = null;
	public Font topicHeaderFont = null;
	public Color topicHeaderColor = null;
	
	/**
	 * From here on most border and chisel entries come as a Color followed by an int for its width
	 * or height; Skin256 sets each such size to 1 except the left and right widths of the wide
	 * border itself.
	 */
	public Color wideBorderAroundInsideWindow = null;
	public int wideBorderAroundInsideWindowLeftWidth = 0;
	public int wideBorderAroundInsideWindowRightWidth = 0;
	public Color colorOfTextOnButtonsOnBottomRow = null;
	public Color colorOfTextOnButtonsOnBottomRowHiLighted = null;
	public Color wideBorderAroundInsideWindowOutsideBottomHiLight = null;
	public int wideBorderAroundInsideWindowOutsideBottomHiLightHeight = 0;
	public Color wideBorderAroundInsideWindowOutsideBottomShadow = null;
	public int wideBorderAroundInsideWindowOutsideBottomShadowHeight = 0;
	public Color wideBorderAroundInsideWindowOutsideLeftBorder = null;
	public int wideBorderAroundInsideWindowOutsideLeftBorderWidth = 0;
	public Color wideBorderAroundInsideWindowOutsideTopBorder = null;
	public int wideBorderAroundInsideWindowOutsideTopBorderHeight = 0;
	public Color wideBorderAroundInsideWindowInsideLeftHiLight = null;
	public int wideBorderAroundInsideWindowInsideLeftHiLightWidth = 0;
	public Color wideBorderAroundInsideWindowInsideLeftHiLight2 = null;
	public int wideBorderAroundInsideWindowInsideLeftHiLight2Width = 0;
	public Color wideBorderAroundInsideWindowInsideLeftShadow = null;
	public int wideBorderAroundInsideWindowInsideLeftShadowWidth = 0;
	public Color wideBorderAroundInsideWindowInsideTopHiLight = null;
	public int wideBorderAroundInsideWindowInsideTopHiLightHeight = 0;
	public Color wideBorderAroundInsideWindowInsideTopHiLight2 = null;
	public int wideBorderAroundInsideWindowInsideTopHiLight2Width = 0;
	public Color wideBorderAroundInsideWindowInsideTopShadow = null;
	public int wideBorderAroundInsideWindowInsideTopShadowHeight = 0;
	public Color wideBorderAroundInsideWindowInsideBottomBorder = null;
	public int wideBorderAroundInsideWindowInsideBottomBorderHeight = 0;
	public Color wideBorderAroundInsideWindowInsideRightBorder = null;
	public int wideBorderAroundInsideWindowInsideRightBorderWidth = 0;
	public Color colorForButtonTextOnBottomRowOfInsideWindow = null;
	public Color chiselAboveButtonsOnBottomRowOfInsideWindowHiLight = null;
	public int chiselAboveButtonsOnBottomRowOfInsideWindowHiLightHeight = 0;
	public Color chiselAboveButtonsOnBottomRowOfInsideWindowShadow = null;
	public int chiselAboveButtonsOnBottomRowOfInsideWindowShadowHeight = 0;
	public Color colorForTitlesInTheInsideWindow = null;
	
	public Color focusPaintColorForOutsideWindowButtons = null;
	
	/**
	 * Colors under the systemColor_ prefix; Skin256 fills all of them with fixed RGB values.
	 */
	public Color systemColor_window = null;
	public Color systemColor_windowBorder = null;
	public Color systemColor_windowText = null;
	public Color systemColor_menu = null;
	public Color systemColor_menuPressedItemB = null;
	public Color systemColor_menuPressedItemF = null;
	public Color systemColor_menuText = null;
	public Color systemColor_text = null;
	public Color systemColor_textText = null;
	public Color systemColor_textHighlight = null;
	public Color systemColor_textHighlightText = null;
	public Color systemColor_textInactiveText = null;
	public Color systemColor_control = null;
	public Color systemColor_controlText = null;
	public Color systemColor_controlHighlight = null;
	public Color systemColor_controlLtHighlight = null;
	public Color systemColor_controlShadow = null;
	public Color systemColor_controlDkShadow = null;
	public Color systemColor_scrollbar = null;
	public Color systemColor_info = null;
	public Color systemColor_infoText = null;
	public Color systemColor_treeHash = null;
	public Color systemColor_treeSelectionBorder = null;
	public Color systemColor_scrollbarBackground = null;
	
	public Font buttonsFont = null;
	public Font yourComponentHereDefaultFont = null;
	public Font fontForButtonsOnBottomRowOfInsideWindow = null;
	public Font fontForTitlesInTheInsideWindow = null;
	
	public int scrollBarSpeed = 0;
	
	/**
	 * Image resource paths for the main screen, stored as '/'-separated names with no leading
	 * separator; Skin256 leaves only the bottom-left corner null.
	 */
	public String aboveTopLeftButtonOfMainScreen_location = null;
	public String bottomLeftCornerOfMainScreen_location = null;
	/**
	 * Each _SticksTo flag is paired with the location just above it; Skin256 sets the two
	 * bottom-of-screen flags true and the others false.
	 */
	public boolean bottomLeftCornerOfMainScreen_SticksToTheTop = false;
	public String bottomOfMainScreen_location = null;
	public boolean bottomOfMainScreen_SticksToTheRight = false;
	public String bottomOfMainScreenHiLightLine_location = null;
	public boolean bottomOfMainScreenHiLightLine_SticksToTheRight = false;
	public String farRightOfMainScreen_location = null;
	public boolean farRightOfMainScreen_SticksToTheTop = false;
	public String topLeftOfMainScreen_location = null;
	public String topRightOfMainScreen_location = null;
	
	/**
	 * Number of left-side vertical tabs; the arrays that follow are parallel and indexed by tab
	 * number starting at 1, so a subclass allocates each with length numberOfLeftSideVerticalTabs
	 * + 1 and index 0 keeps its default.
	 */
	public int numberOfLeftSideVerticalTabs = 0;
	public Color[] colorOfTextOnLeftSideVerticalTabDefault = null;
	public Color[] colorOfTextOnLeftSideVerticalTabHiLight = null;
	public Font[] fontForLeftSideVerticalTab = null;
	public int[] textIndentFromTopForLeftSideVerticalTab = null;
	/**
	 * In Skin256 these hold dotted resource bundle names, while the keyword arrays hold entry keys
	 * for the same tab index.
	 */
	public String[] resourceBundleContainingTextForLeftSideVerticalTab = null;
	public String[] keywordForTopText = null;
	public String[] keywordForBottomText = null;
	public String[] resourceBundleContainingTextForPopUpForLeftSideVerticalTab = null; 
	public String[] keywordForContentsOfPopUp = null;
	public String[] urlForContentsOfPopUp = null;
	/**
	 * Six image paths per tab, one for each state named in the field, all indexed like the other
	 * tab arrays.
	 */
	public String[] leftSideVerticalTab_HiLighted_location = null; 
	public String[] leftSideVerticalTab_HiLighted_HasFocus_location = null;
	public String[] leftSideVerticalTab_NotHiLighted_location = null;
	public String[] leftSideVerticalTab_NotHiLighted_BeingClicked_location = null;
	public String[] leftSideVerticalTab_NotHiLighted_HasFocus_location = null;
	public String[] leftSideVerticalTab_NotHiLighted_RollOver_location = null;
	

}
