/*
 * Hosts the setup summary screen inside an outer window, using a CardLayout whose cards are keyed
 * by the decimal text of an int constant. The constructor stores the outer window and loads the
 * Setup string bundle before calling showWindow, which needs both. showWindow builds the card and
 * makes it current, then refreshes its buttons, shows it and passes its header text to the outer
 * window. The button handlers forward each click to the current card.
 */
package com.ibm.nsi.setup.summary;

import com.ibm.nsi.outsidewindow.InsideWindowBaseClass;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.setup.SetupWindowCard;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class SummaryWindow extends InsideWindowBaseClass
{
    OutsideWindowInterface outsideWindow = null;
    /**
     * Static, so constructing another SummaryWindow replaces the value seen through every
     * instance.
     */
    public static Component callingComponent = null;

    SetupSummaryWindow setupSummaryWindow = null;

    final static int SETUPSUMMARYWINDOW = 100;
    ResourceBundle summaryStrings = null;

    private CardLayout cardLayout = null;
    SetupWindowCard currentCard = null;
    String headerTopicString = "";

    public SummaryWindow(OutsideWindowInterface myOutsideWindow, Component myCallingComponent)
    {
	outsideWindow = myOutsideWindow;
	callingComponent = myCallingComponent;
	cardLayout = new CardLayout();
	this.setLayout(cardLayout);
	this.setBackground(Color.red);
	summaryStrings = ResourceBundle.getBundle("com/ibm/nsi/setup/resources/LocaleSpecific/Setup", Locale.getDefault());

	//start with the summary card
	showWindow(SETUPSUMMARYWINDOW);
    }

    //show which card they ask us to show in the inside window
    public void showWindow(int whichWindowToShow)
    {
	headerTopicString = "";
	switch (whichWindowToShow)
	    {
	    case SETUPSUMMARYWINDOW:
		// Each call builds a fresh card and adds it under the same key.
		setupSummaryWindow = new SetupSummaryWindow(this, outsideWindow);
		addWindowToCardLayout(setupSummaryWindow, SETUPSUMMARYWINDOW);
		headerTopicString = summaryStrings.getString("MRI_SETUP_SUMMARY");
		currentCard = setupSummaryWindow;
		break;
	    default:
		// An unknown card number is reported in a dialog, logged to standard error, and then the
		// outer window is destroyed.
		JOptionPane.showMessageDialog(outsideWindow.getOutMostWindowsComponent(), "Invalid Card name: " + whichWindowToShow, "Invalid Card Name", JOptionPane.ERROR_MESSAGE);
		System.err.println("There was an invalid card name: '" + whichWindowToShow + "'");
		outsideWindow.destroy();
	    }
	// Runs after the switch so that it acts on the card just made current.
	currentCard.setButtonsVisibility();
	// The key must match the one used in addWindowToCardLayout, the decimal text of the number,
	// such as "100".
	cardLayout.show(this, new Integer(whichWindowToShow).toString());
	outsideWindow.setTopicHeaderString(headerTopicString);
    }

    public void backButtonClicked(ActionEvent e)
    {
	currentCard.backButtonClicked(e);
    }

    public void nextButtonClicked(ActionEvent e)
    {
	currentCard.nextButtonClicked(e);
    }

    public void exitButtonClicked(ActionEvent e)
    {
	currentCard.exitButtonClicked(e);
    }

    public void helpButtonClicked(ActionEvent e)
    {
	currentCard.helpButtonClicked(e);
    }

    public String getTopicHeaderString()
    {
	return headerTopicString;
    }

    private void addWindowToCardLayout(Container CardWithComponentInIt, int WhatNumberShouldTheWindowBe)
    {
	try
	    {
		add(CardWithComponentInIt, new Integer(WhatNumberShouldTheWindowBe).toString());
	    }
	catch (Exception e)
	    {
		// A failed add is shown in a dialog instead of being thrown, so showWindow carries on
		// afterwards.
		JOptionPane.showMessageDialog(this,e);
	    }
    }

    //nothing to do here
    public void calledComponentAboutToTransferControl(int OptionState, Object CallingCardObject)
    {
    }

    public void setThingsForBeingPutBackInInsideWindow()
    {
	// Re-applies the current card's button visibility; no other state is restored here.
	currentCard.setButtonsVisibility();
    }

}
