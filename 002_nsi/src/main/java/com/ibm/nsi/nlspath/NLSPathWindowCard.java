package com.ibm.nsi.nlspath;

import java.awt.event.ActionEvent;

/**
 * Interface for the cards shown in NLSPathWindow.
 */
public interface NLSPathWindowCard
{
	/**
	 * Called by NLSPathWindow for the card currently on top.
	 */
	public void backButtonClicked(ActionEvent ae);
	public void nextButtonClicked(ActionEvent ae);
	public void exitButtonClicked(ActionEvent ae);
	public void helpButtonClicked(ActionEvent ae);
	
	/** Sets which buttons are visible for this card. */
	public void setButtonsVisibility();
}
