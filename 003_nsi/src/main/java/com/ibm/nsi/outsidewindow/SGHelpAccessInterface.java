package com.ibm.nsi.outsidewindow;

import java.util.Locale;

/**
 * Handles the Help button of the outside window in place of the inside window, once it has been
 * set with OutsideWindow.setHelpAccessMethod.
 */
public interface SGHelpAccessInterface
{
	/**
	 * Gets the outside window whose Help button was clicked, together with a locale.
	 */
	void helpButtonClicked(OutsideWindowInterface outsideWindow, Locale locale);
}
