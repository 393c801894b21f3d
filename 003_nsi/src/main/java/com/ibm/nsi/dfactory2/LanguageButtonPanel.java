/*
 * Builds a panel with the outside window's separator line above a right-aligned row of buttons,
 * one for each language in a comma-separated list chosen for the CD set. Each button is labelled
 * with the language's own name and carries the language code as its action command. A click sends
 * that code to the LanguageButtonListener with an empty second-card string. The button for the
 * current default language, or for English when that language isn't in the list, is disabled.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class LanguageButtonPanel extends JPanel implements ActionListener {
	OutsideWindowInterface outsideWindow = null;
	LanguageButtonListener lbl = null;

	/**
	 * Constructor method.
	 */
	public LanguageButtonPanel(OutsideWindowInterface outsideWindow, LanguageButtonListener listener) {
		//Save off inputs.
		this.outsideWindow = outsideWindow;
		this.lbl = listener;

		//Layout manager.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(this.outsideWindow.getYourComponentHereBackground());

		String languagesString = null;
		StringTokenizer languageTokenizer = null;
		StringTokenizer countryTokenizer = null;
		// A locale setting of 10 selects the JA_CD language list, and any other value selects
		// EMEA_CD. Both tokenizers split the same list, so the language and country tokens are
		// always the same code.
		if (PackagesWindow.thisStandaloneVersionDefaultLocale == 10) {
			SGLocale sgLocale = new SGLocale();
			languagesString = sgLocale.getSupportedLangsByCD("JA_CD");
			languageTokenizer = new StringTokenizer(languagesString, ",");
			countryTokenizer = new StringTokenizer(sgLocale.getSupportedLangsByCD("JA_CD"), ",");
		} else {
			SGLocale sgLocale = new SGLocale();
			languagesString = sgLocale.getSupportedLangsByCD("EMEA_CD");
			languageTokenizer = new StringTokenizer(languagesString, ",");
			countryTokenizer = new StringTokenizer(sgLocale.getSupportedLangsByCD("EMEA_CD"), ",");
		} //end if, else

		String disabledLanguage = null;
		// The language whose button is disabled is the default locale's language when
		// currentLocaleIsSupported finds it in the list, and otherwise English.
		if (currentLocaleIsSupported(languagesString)) {
			disabledLanguage = Locale.getDefault().getLanguage();
		} else {
			disabledLanguage = SGLocale.ENGLISH.getLanguage();
		} // end if, else

		Box openInstallButtonsBox = Box.createHorizontalBox();
		openInstallButtonsBox.add(Box.createHorizontalGlue());
		while (languageTokenizer.hasMoreTokens()) {
			JButton langButton = new JButton();
			langButton.setBorderPainted(false);
			langButton.setFont(this.outsideWindow.getFontForButtonsOnBottomRowOfInsideWindow());
			langButton.setBackground(this.outsideWindow.getYourComponentHereBackground());
			langButton.setForeground(this.outsideWindow.getColorForButtonTextOnBottomRowOfInsideWindow());
			int yIn = this.outsideWindow.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow();
			langButton.setMargin(new Insets(yIn, 0, yIn, 0));
			langButton.addActionListener(this);
			String language = languageTokenizer.nextToken();
			String country = countryTokenizer.nextToken();
			// The display language is asked for in the language itself, and its first character is
			// uppercased for the label. The display name must be non-empty, since its first
			// character is read.
			Locale temp = new Locale(language, country);
			String displayLanguage = temp.getDisplayLanguage(temp);
			char[] cArray = displayLanguage.toCharArray();
			cArray[0] = Character.toUpperCase(cArray[0]);
			langButton.setText((new String(cArray)));
			langButton.setActionCommand(language);
			// The comparison ignores case, so at most the one matching code's button is disabled.
			if (language.toUpperCase().equals(disabledLanguage.toUpperCase())) { langButton.setEnabled(false); }
			openInstallButtonsBox.add(langButton);
			// A spacing strut goes only between buttons; after the last button, the right indent
			// strut follows instead.
			if (languageTokenizer.hasMoreTokens()) {
				openInstallButtonsBox.add(Box.createHorizontalStrut(this.outsideWindow.getSpacingBetweenButtonsForButtonsOnBottomRowOfInsideWindow()));
			}
		} // end while
		openInstallButtonsBox.add(Box.createHorizontalStrut(this.outsideWindow.getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow()));

		//Add the chisel and buttons to this panel
		add(this.outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
		add(openInstallButtonsBox);
	} //end constructor


	public boolean currentLocaleIsSupported(String languagesString) {
		// Substring test ignoring case: a default language of "de" checked against "en,de,fr" is
		// found, so the method returns true.
		if (languagesString.toUpperCase().indexOf(Locale.getDefault().getLanguage().toUpperCase()) != -1) { return true; }
		return false;
	} // end method


	/**
	 * Implementation method from the java.awt.event.ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) {
		// Every button forwards its language code; the second card argument is always the empty
		// string.
		lbl.languageButtonPressed(e.getActionCommand(), "");
	}
} //end class LanguageButtonPanel
