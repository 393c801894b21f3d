package com.ibm.nsi.dfactory2;

import com.ibm.nsi.common.locale.SGLocale;
import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.StringTools;
import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class InsertDisketteWindow extends DisketteFactoryWindowCard{

	private PackagesWindow pw = null;
	private OutsideWindowInterface outsideWindow = null;
	private int nextWindow = 0;
	/**
	 * Set by fillInMainPanel to the first checked diskette box. The first character of its action
	 * command picks the next card, and the text from index 2 on is the diskette key used in every
	 * string lookup.
	 */
	private JCheckBox selectedDiskette = null;

	InsertDisketteWindow(PackagesWindow pw, OutsideWindowInterface outsideWindow, int ids) {
		if (0 > 10) {
			System.err.println("At start of InsertDisketteWindow");
		} // end if

		this.pw = pw;
		this.outsideWindow = outsideWindow;
		this.nextWindow = ids;

		setLayout(new BorderLayout());
		setBackground(pw.yourComponentHereBackground);
		// mainPanel must exist before fillInMainPanel runs, because that method sets its layout
		// and adds the content to it.
		mainPanel = new JPanel();
		fillInMainPanel();
		add(mainPanel, BorderLayout.CENTER);

		if (0 > 10) {
			System.err.println("At end   of InsertDisketteWindow");
		} // end if
	}

	private void fillInMainPanel() {
		JPanel contentBox;

		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setBackground(pw.yourComponentHereBackground);

		//We need to determine the size of the selected diskette
		selectedDiskette = null;
		// Walks pw.disketteCheckBoxes in order and stops at the first selected box. At least one
		// box must be selected, because the enumeration is read with no end check.
		Enumeration e = pw.disketteCheckBoxes.elements();
		selectedDiskette = (JCheckBox)e.nextElement();
		while (selectedDiskette.isSelected() == false) {
			selectedDiskette = (JCheckBox)e.nextElement();
		} // end while

		// The diskette key is the action command with its first two characters dropped, so a
		// command of "ab1234" gives the key "1234".
		String selectedDisk = selectedDiskette.getActionCommand().substring(2);
		// Two-step lookup: the key_Size property in disketteInformationStrings names a resource
		// key, and that key's text in insertDisketteWindowStringsLS is the size put into the
		// prompt, so both entries must exist.
		String sizeString = pw.dfh1.insertDisketteWindowStringsLS.getString(pw.dfh2.disketteInformationStrings.getProperty(selectedDisk+"_"+"Size"));

		contentBox = CommonComponents.createDefaultJPanel(outsideWindow);
		contentBox.setLayout(new BorderLayout());

		JPanel topPanelBox = new JPanel();
		topPanelBox.setLayout(new BoxLayout(topPanelBox, BoxLayout.Y_AXIS));
		topPanelBox.setBackground(pw.yourComponentHereBackground);

		JPanel infoPanelPlusButtonsBox = new JPanel();
		infoPanelPlusButtonsBox.setLayout(new BoxLayout(infoPanelPlusButtonsBox, BoxLayout.Y_AXIS));
		infoPanelPlusButtonsBox.setBackground(pw.yourComponentHereBackground);

		JPanel row1Box = new JPanel();
		row1Box.setLayout(new BoxLayout(row1Box, BoxLayout.X_AXIS));
		row1Box.setBackground(pw.yourComponentHereBackground);

		JPanel row2Box = new JPanel();
		row2Box.setLayout(new BoxLayout(row2Box, BoxLayout.X_AXIS));
		row2Box.setBackground(pw.yourComponentHereBackground);

		JPanel titleBox = new JPanel();
		titleBox.setLayout(new BoxLayout(titleBox, BoxLayout.X_AXIS));
		titleBox.setBackground(pw.yourComponentHereBackground);

		JPanel row3Box = new JPanel();
		row3Box.setLayout(new BoxLayout(row3Box, BoxLayout.X_AXIS));
		row3Box.setBackground(pw.yourComponentHereBackground);

		JPanel row4Box = new JPanel();
		row4Box.setLayout(new BoxLayout(row4Box, BoxLayout.X_AXIS));
		row4Box.setBackground(pw.yourComponentHereBackground);

		JPanel row5Box = new JPanel();
		row5Box.setLayout(new BoxLayout(row5Box, BoxLayout.X_AXIS));
		row5Box.setBackground(pw.yourComponentHereBackground);

		JPanel row6Box = new JPanel();
		row6Box.setLayout(new BoxLayout(row6Box, BoxLayout.X_AXIS));
		row6Box.setBackground(pw.yourComponentHereBackground);

		JPanel row3_1_Box = new JPanel();
		row3_1_Box.setLayout(new BoxLayout(row3_1_Box, BoxLayout.X_AXIS));
		row3_1_Box.setBackground(pw.yourComponentHereBackground);

		JPanel row3_2_Box = new JPanel();
		row3_2_Box.setLayout(new BoxLayout(row3_2_Box, BoxLayout.X_AXIS));
		row3_2_Box.setBackground(pw.yourComponentHereBackground);

		JPanel row3_3_Box = new JPanel();
		row3_3_Box.setLayout(new BoxLayout(row3_3_Box, BoxLayout.X_AXIS));
		row3_3_Box.setBackground(pw.yourComponentHereBackground);

		String row1String = null;
		String row3String = null;
		String row4String = null;
		String row6String = null;
		//Numbered copyright lines, indexes 1 to 4
		String[] copyrightStrings = new String[5];
		// Index 0 is left unused so that array indexes match the (C)1 to (C)4 key suffixes.
		copyrightStrings[1] = null;
		copyrightStrings[2] = null;
		copyrightStrings[3] = null;
		copyrightStrings[4] = null;

		// The title has no try block, so a missing key_Title entry lets MissingResourceException
		// escape the constructor. Part number and version are optional and stay null when absent,
		// which later skips their rows. The three leading spaces indent each label.
		row1String = "   "+pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"Title");
		try {
			row3String = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"PN");
			row3String = "   "+row3String;
		} catch (MissingResourceException mre) {
		} //end catch
		try {
			row4String = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"Version");
			row4String = "   "+row4String;
		} catch (MissingResourceException mre) {
		} //end catch
		try {
			copyrightStrings[1] = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"(C)1");
			copyrightStrings[1] = "   "+copyrightStrings[1];
			for (int ndx=2; ndx<=4; ndx++) {
				try {
					copyrightStrings[ndx] = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"(C)"+(new Integer(ndx)).toString());
					copyrightStrings[ndx] = "   "+copyrightStrings[ndx];
				} catch (MissingResourceException mre2) {
					ndx = 5;
				} //end catch
			} // end for
		} catch (MissingResourceException mre) {
			try {
				row6String = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisk+"_"+"(C)");
				row6String = "   "+row6String;
			} catch (MissingResourceException mre1) {
			} //end catch
		} //end catch

		topPanelBox.add(Box.createVerticalStrut(outsideWindow.getTopIndentAmountForTheInsideWindow()));

		// The size string is substituted into the parameter of the first message template, and the
		// result is shown in a title text area.
		String row1_1String = StringTools.replaceParametersInString( pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_INSERT_DISKETTE1"), sizeString);
		JTextArea textArea = CommonComponents.createJTextAreaForTitles(outsideWindow, row1_1String);
		// When the default locale's language is Japanese, the title area is given three rows.
		if (Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage())) {
			textArea.setRows(3);
		} // end if

		JScrollPane localTextAreaHolder = null;
		// On a runtime that reports java.version 1.1.8, the AccessibleJScrollPane variant, which
		// also takes the outside window, wraps the text. Any other version uses a plain
		// JScrollPane.
		if (System.getProperty("java.version").equals("1.1.8")) {
	    	localTextAreaHolder = new AccessibleJScrollPane(textArea, outsideWindow);
	    } else {
		    localTextAreaHolder = new JScrollPane(textArea);
	    } // end if
		localTextAreaHolder.setBorder(null);

		row1Box.add(localTextAreaHolder);

		row1Box.add(Box.createHorizontalStrut(outsideWindow.getLeftSideIndentAmountForTheInsideWindow()));

		topPanelBox.add(row1Box);

		contentBox.add(topPanelBox, BorderLayout.NORTH);

		infoPanelPlusButtonsBox.add(Box.createVerticalStrut(20));

		JLabel jLabel1 = new JLabel(row1String);
		jLabel1.setFont(pw.yourComponentHereDefaultFont);
		jLabel1.setBackground(pw.yourComponentHereBackground);
		jLabel1.setForeground(pw.yourComponentHereDefaultTextColor);
		titleBox.add(jLabel1);
		titleBox.add(Box.createHorizontalGlue());
		infoPanelPlusButtonsBox.add(titleBox);

		if (row3String != null) {
			JLabel jLabel3 = new JLabel(row3String);
			jLabel3.setFont(pw.yourComponentHereDefaultFont);
			jLabel3.setBackground(pw.yourComponentHereBackground);
	 		jLabel3.setForeground(pw.yourComponentHereDefaultTextColor);
	 		row3Box.add(jLabel3);
			row3Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row3Box);
		} // end if

		if (row4String != null) {
			JLabel jLabel4 = new JLabel(row4String);
			jLabel4.setFont(pw.yourComponentHereDefaultFont);
			jLabel4.setBackground(pw.yourComponentHereBackground);
	 		jLabel4.setForeground(pw.yourComponentHereDefaultTextColor);
	 		row4Box.add(jLabel4);
			row4Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row4Box);
		} // end if

		if (row6String != null) {
			JLabel jLabel5 = new JLabel(row6String);
			jLabel5.setFont(pw.yourComponentHereDefaultFont);
			jLabel5.setBackground(pw.yourComponentHereBackground);
	 		jLabel5.setForeground(pw.yourComponentHereDefaultTextColor);
			row5Box.add(jLabel5);
			row5Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row5Box);
		} else {
			for (int ndx=1; ndx<=4; ndx++) {
				if (copyrightStrings[ndx] != null) {
					JLabel jLabel5 = new JLabel(copyrightStrings[ndx]);
					jLabel5.setFont(pw.yourComponentHereDefaultFont);
					jLabel5.setBackground(pw.yourComponentHereBackground);
			 		jLabel5.setForeground(pw.yourComponentHereDefaultTextColor);
					JPanel copyrightBox = new JPanel();
					copyrightBox.setLayout(new BoxLayout(copyrightBox, BoxLayout.X_AXIS));
					copyrightBox.setBackground(pw.yourComponentHereBackground);
					copyrightBox.add(jLabel5);
					copyrightBox.add(Box.createHorizontalGlue());
					infoPanelPlusButtonsBox.add(copyrightBox);
				} // end if
			} // end for
		} // end if, else

		infoPanelPlusButtonsBox.add(Box.createVerticalStrut(20));

		JLabel jLabel6 = new JLabel( pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_INSERT_DISKETTE2"));
		jLabel6.setFont(pw.yourComponentHereDefaultFont);
		jLabel6.setBackground(pw.yourComponentHereBackground);
 		jLabel6.setForeground(pw.yourComponentHereDefaultTextColor);
		row6Box.add(jLabel6);
		row6Box.add(Box.createHorizontalGlue());
		infoPanelPlusButtonsBox.add(row6Box);

  		//Add a warning for SCO diskettes
  		String scoDiskette = pw.dfh2.disketteInformationStrings.getProperty(selectedDisk+"_"+"SCO_Diskette");
  		// The SCO_Diskette property is compared to TRUE ignoring case. A missing property adds no
  		// warning rows.
  		if (scoDiskette!=null && scoDiskette.toUpperCase().equals("TRUE")) {
  			infoPanelPlusButtonsBox.add(Box.createVerticalStrut(35));

  			JLabel jLabel7a = new JLabel( pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_SCO_DISKETTE_WARNING_1"));
			jLabel7a.setFont(pw.yourComponentHereDefaultFont);
			jLabel7a.setBackground(pw.yourComponentHereBackground);
			jLabel7a.setForeground(pw.yourComponentHereDefaultTextColor);
			row3_1_Box.add(jLabel7a);
			row3_1_Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row3_1_Box);

  			JLabel jLabel7b = new JLabel( pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_SCO_DISKETTE_WARNING_2"));
			jLabel7b.setFont(pw.yourComponentHereDefaultFont);
			jLabel7b.setBackground(pw.yourComponentHereBackground);
			jLabel7b.setForeground(pw.yourComponentHereDefaultTextColor);
			row3_2_Box.add(jLabel7b);
			row3_2_Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row3_2_Box);

  			JLabel jLabel7c = new JLabel( pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_SCO_DISKETTE_WARNING_3"));
			jLabel7c.setFont(pw.yourComponentHereDefaultFont);
			jLabel7c.setBackground(pw.yourComponentHereBackground);
			jLabel7c.setForeground(pw.yourComponentHereDefaultTextColor);
			row3_3_Box.add(jLabel7c);
			row3_3_Box.add(Box.createHorizontalGlue());
			infoPanelPlusButtonsBox.add(row3_3_Box);
 		} // end if

		// Vertical glue below the last row takes the spare height, so the rows stay packed at the
		// top.
		infoPanelPlusButtonsBox.add(Box.createVerticalGlue());

		// Same runtime version check as for the title area, applied here to the scrolling
		// information rows.
		JScrollPane scrollHolder = null;
		if (System.getProperty("java.version").equals("1.1.8")) {
	    	scrollHolder = new AccessibleJScrollPane(infoPanelPlusButtonsBox, outsideWindow);
	    } else {
		    scrollHolder = new JScrollPane(infoPanelPlusButtonsBox);
	    } // end if
		scrollHolder.setBorder(null);
		contentBox.add(scrollHolder, BorderLayout.CENTER);

		// The left indent comes from pw, while the top indent above came from the outside window.
		mainPanel.add(Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow));
		mainPanel.add(contentBox);
	}

	public void backButtonClicked(ActionEvent e) {
		// Goes back by asking pw to show card 323; nothing built by this card is cleared.
		pw.showWindow(323);
	}

	/**
	 * An action command starting with "i" builds a DownloadDisketteImageWindow for the selected
	 * box, stores it in pw and shows card 264. Any other command builds a RunLoadDSKFWindow for an
	 * image file on the CD and shows card 338. Both paths read selectedDiskette, so
	 * fillInMainPanel must have run first.
	 */
	public void nextButtonClicked(ActionEvent e) {
		if (selectedDiskette.getActionCommand().substring(0, 1).equals("i")) {
			pw.downloadDisketteImageWindow = new DownloadDisketteImageWindow(pw, outsideWindow, selectedDiskette);
			pw.showWindow(264);
		} else {
			String separator = System.getProperty("file.separator");
			String dsktFFN = "";
			String language;
			// The image language falls back to en when there is no key_CRC_<language> entry for
			// the current language. With key abc, language fr and separator "/", an existing entry
			// gives cdDriveLetter + "/images/fr/abc.fr"; a missing entry gives cdDriveLetter +
			// "/images/en/abc.en".
			if (pw.dfh2.disketteInformationStrings.getProperty(selectedDiskette.getActionCommand().substring(2)+"_"+"CRC_"+pw.dfh1.language) == null) {
				language = "en"; //default
				dsktFFN = pw.cdDriveLetter+separator+"images"+separator+language+separator+selectedDiskette.getActionCommand().substring(2)+"."+language;
			} else {
				language = pw.dfh1.language;
				dsktFFN = pw.cdDriveLetter+separator+"images"+separator+language+separator+selectedDiskette.getActionCommand().substring(2)+"."+language;
			} // end if, else
			pw.runLoadDSKFWindow = new RunLoadDSKFWindow(pw, outsideWindow, dsktFFN, selectedDiskette);
			pw.showWindow(338);
		} // end if, else
	}

	public void exitButtonClicked(ActionEvent e) {
		// Exit calls destroy on the whole PackagesWindow, not only on this card.
		pw.destroy();
	}

	/**
	 * Help does nothing here; setButtonsVisibility hides the help button.
	 */
	public void helpButtonClicked(ActionEvent e) {
	}

	public void setButtonsVisibility() {
		// Back, next and exit are shown, help is hidden, and keyboard focus goes to next.
		outsideWindow.setButtonVisible(pw.backButtonValue, true);
		outsideWindow.setButtonVisible(pw.nextButtonValue, true);
		outsideWindow.setButtonVisible(pw.exitButtonValue, true);
		outsideWindow.setButtonVisible(pw.helpButtonValue, false);
		outsideWindow.setFocusOnOutsideWindowButton(pw.nextButtonValue);
	}


	public String getTopicHeaderString() {
		// The card heading is the localized MRI_DF_INSERT_DISKETTE_TITLE text.
		return pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_INSERT_DISKETTE_TITLE");
	}
}
