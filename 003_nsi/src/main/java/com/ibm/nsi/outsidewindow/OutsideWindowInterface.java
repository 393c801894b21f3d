/*
 * Declares what an inside window can ask of the window that holds it. DisketteFactoryBed builds a
 * test implementation of it as a proxy. That proxy keeps the component passed to
 * setYourComponentHere and the topic header, answers the four button value getters with 1 to 4,
 * and gives fixed defaults for the rest.
 */
package com.ibm.nsi.outsidewindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * What the inside windows may ask of the outside window that holds them (implemented by
 * OutsideWindow): its buttons, the skin's colors, fonts and indents, the topic header, the
 * component in the middle, and the end of the program.
 */
public interface OutsideWindowInterface
{
	/**
	 * buttonValue is one of the numbers from the four button value getters. The test proxy uses it
	 * as an index into a five-entry array, so there those getters must return 1 to 4.
	 */
	void setButtonVisible(int buttonValue, boolean visible);

	int getDebug();

	Color getTextColorOfButtonsOnWideBorderAroundInsideWindow();

	Font getTextFontOfButtonsOnWideBorderAroundInsideWindow();

	Font getYourComponentHereDefaultFont();

	Color getYourComponentHereDefaultTextColor();

	int getYourComponentHereScrollBarSpeed();

	Color getYourComponentHereBackground();

	String getCountry();

	Component getOutMostWindowsComponent();

	int getBackButtonsValue();

	int getNextButtonsValue();

	int getExitButtonsValue();

	int getHelpButtonsValue();

	/**
	 * Callers must catch or pass on the declared Exception. The test proxy reads the topic header
	 * from the new component here, so that component has to be an InsideWindowInterface.
	 */
	void setYourComponentHere(Component panel) throws Exception;

	void destroy();

	Font getFontForButtonsOnBottomRowOfInsideWindow();

	Color getColorForButtonTextOnBottomRowOfInsideWindow();

	int getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();

	JPanel getChiselToGoAboveButtonsOnBottomRowOfInsideWindow();

	Color getChiselToGoAboveButtonsOnBottomRowOfInsideWindowHiLight();

	Color getChiselToGoAboveButtonsOnBottomRowOfInsideWindowShadow();

	Font getFontForTitlesInTheInsideWindow();

	Color getColorForTitlesInTheInsideWindow();

	int getLeftSideIndentAmountForTheInsideWindow();

	int getTopIndentAmountForTheInsideWindow();

	int getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow();

	int getSpacingBetweenButtonsForButtonsOnBottomRowOfInsideWindow();

	/**
	 * In the test proxy this overwrites the header taken on setYourComponentHere, so whichever
	 * call comes later wins.
	 */
	void setTopicHeaderString(String s);

	Dimension getInsideWindowDimension();

	Color getYourComponentHereTextAreaBackgroundColor();

	void setFocusOnOutsideWindowButton(int outsideButton);

	void exit();

	void setExitPopUpText(String exitPopUpTitle, String exitPopUpText);

	void recoverFromFocusProblems();

	void setFocusEnabledOnOutsideWindowButtons(boolean focusable);

	void updateOutsideWindowForNewLocale(Locale newLocale);

	void setHelpAccessMethod(SGHelpAccessInterface helpAccessInterface);

	/**
	 * The test proxy returns the component last passed to setYourComponentHere.
	 */
	InsideWindowInterface getYourComponentHere();
}
