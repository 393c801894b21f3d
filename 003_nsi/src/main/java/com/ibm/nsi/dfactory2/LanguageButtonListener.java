package com.ibm.nsi.dfactory2;

/**
 * Callback for the language buttons of LanguageButtonPanel.
 */
public interface LanguageButtonListener {

/**
 * Invoked when a languageButton is pressed.
 * @param actionCommand the actionCommand (language) of the button pressed.
 * @param secondCardToShow the second card to show.
 */
public void languageButtonPressed (String actionCommand, String secondCardToShow);
}
