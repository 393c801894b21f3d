/*
 * Collects the time zone, the primary language and a set of language groups for the installation,
 * and stores them in wim.winInstData when the user moves on. jbInit builds a header, two combo
 * boxes created by wim.createDefaultComboBox from resource strings, and one check box per line of
 * the language group string. It then calls setInitialScreenSelections to preselect entries from
 * per-locale defaults. Choosing a primary language resets the check boxes to that language's
 * default group from WinInstDefs.WI_DEFAULTLANGUAGEGROUP. Next, or Enter in any combo box or check
 * box, requires at least one checked group before saving and showing window 310.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class RegionalSettingsWindow extends JPanel implements WinInstMainCard
{
	public RegionalSettingsWindow(WinInstMain wim, OutsideWindowInterface owi)
	{
		if (wim.debug > 10)
			System.err.println("dtzw start constructor");

		this.wim = wim;
		this.owi = owi;

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			EH.signal(1, "RegionalSettingsWindow.RegionalSettingsWindow()", e);
		}

		setButtonsVisibility();

		if (wim.debug > 10)
			System.err.println("dtzw end constructor");
	}

	private void jbInit() throws Exception
	{
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// create the header area.
		String jtaHeaderString = wim.winInstStrings.getString("MRI_REGIONALSETTINGS_HEADER");
		jtaHeader = CommonComponents.createJTextAreaForTitles(owi, jtaHeaderString);
		jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, jtaHeaderString, 20, 1));
		jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// create the timezone section.
		jlTimezone = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_REGIONALSETTINGS_TIMEZONE"));
		wim.formatSubTitle(jlTimezone);

		JPanel jlTimezonePanel = new JPanel();
		jlTimezonePanel.setLayout(new BorderLayout());
		jlTimezonePanel.setOpaque(false);
		jlTimezonePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		jlTimezonePanel.add(jlTimezone, BorderLayout.WEST);

		// Enter in this combo box acts like a Next click, including its validation, through
		// EnterKeyPressed.
		jcbTimezones = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_REGIONALSETTINGS_TIMEZONES"));
		jcbTimezones.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke)
			{
				EnterKeyPressed(ke);
			}
		});

		JPanel jlAndComboPanel = new JPanel();
		jlAndComboPanel.setLayout(new BoxLayout(jlAndComboPanel, BoxLayout.Y_AXIS));
		jlAndComboPanel.setOpaque(false);
		jlAndComboPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		jlAndComboPanel.add(jlTimezonePanel);
		jlAndComboPanel.add(jcbTimezones);

		JPanel timezonePanel = new JPanel();
		timezonePanel.setLayout(new BorderLayout());
		timezonePanel.setOpaque(false);
		timezonePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		timezonePanel.add(jlAndComboPanel, BorderLayout.NORTH);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// create the primary language section.
		jlPrimaryLanguage = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_REGIONALSETTINGS_PRIMARYLANGUAGE"));
		wim.formatSubTitle(jlPrimaryLanguage);

		JPanel jlPrimaryLanguagePanel = new JPanel();
		jlPrimaryLanguagePanel.setLayout(new BorderLayout());
		jlPrimaryLanguagePanel.setOpaque(false);
		jlPrimaryLanguagePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		jlPrimaryLanguagePanel.add(jlPrimaryLanguage, BorderLayout.WEST);

		jcbPrimaryLanguages = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_REGIONALSETTINGS_PRIMARYLANGUAGES"));
		// Every action on the primary language combo resets the language group check boxes, so
		// groups the user checked by hand are lost if the language is changed afterwards.
		jcbPrimaryLanguages.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jcbPrimaryLanguages_actionPerformed();
			}
		});
		jcbPrimaryLanguages.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke)
			{
				EnterKeyPressed(ke);
			}
		});

		JPanel jlAndComboPanel2 = new JPanel();
		jlAndComboPanel2.setLayout(new BoxLayout(jlAndComboPanel2, BoxLayout.Y_AXIS));
		jlAndComboPanel2.setOpaque(false);
		jlAndComboPanel2.setBorder(new EmptyBorder(0, 0, 0, 0));
		jlAndComboPanel2.add(jlPrimaryLanguagePanel);
		jlAndComboPanel2.add(jcbPrimaryLanguages);

		JPanel primaryLanguagePanel = new JPanel();
		primaryLanguagePanel.setLayout(new BorderLayout());
		primaryLanguagePanel.setOpaque(false);
		primaryLanguagePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		primaryLanguagePanel.add(jlAndComboPanel2, BorderLayout.NORTH);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// create the language group section.
		jlLanguageGroup = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_REGIONALSETTINGS_LANGUAGEGROUP"));
		wim.formatSubTitle(jlLanguageGroup);

		JPanel jlLanguageGroupPanel = new JPanel();
		jlLanguageGroupPanel.setLayout(new BorderLayout());
		jlLanguageGroupPanel.setOpaque(false);
		jlLanguageGroupPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		jlLanguageGroupPanel.add(jlLanguageGroup, BorderLayout.WEST);

		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
		checkBoxPanel.setOpaque(true);
		checkBoxPanel.setBackground(Color.white);
		checkBoxPanel.setBorder(new EmptyBorder(0, wim.leftIndent, 0, 0));

		// startPos stays 0. Each pass cuts the consumed line and its newline off the front of
		// languageGroupString, so the next line always starts at index 0.
		int startPos = 0;
		int endPos = 0;
		String languageGroupString = wim.winInstStrings.getString("MRI_REGIONALSETTINGS_LANGUAGEGROUPS");
		// Only newline-terminated lines become check boxes: "A\nB\n" gives A and B, while text
		// after the last newline, as in "A\nB", is left unused. Each line is trimmed, so
		// surrounding spaces do not show in the labels.
		while ((endPos = languageGroupString.indexOf("\n")) != -1)
		{
			String actualLanguageString = languageGroupString.substring(startPos, endPos);
			actualLanguageString = actualLanguageString.trim();
			languageGroupString = languageGroupString.substring(endPos + 1);

			JCheckBox jcb = CommonComponents.createDefaultJCheckBox(owi, actualLanguageString);
			jcb.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent ke)
				{
					EnterKeyPressed(ke);
				}
			});
			jcb.setBackground(Color.white);
			checkBoxPanel.add(jcb);
			// A box's position in vectorLanguageGroups is the group index that
			// jcbPrimaryLanguages_actionPerformed compares against and that saveScreenSelections
			// saves. The order of lines in the resource string therefore defines the numbering.
			vectorLanguageGroups.addElement(jcb);
		}

		JScrollPane languageGroupScrollPane = new JScrollPane();
		languageGroupScrollPane.setOpaque(false);
		languageGroupScrollPane.setBorder(new EtchedBorder());
		languageGroupScrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
		languageGroupScrollPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		languageGroupScrollPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		languageGroupScrollPane.getViewport().add(checkBoxPanel);

		JPanel languageGroupPanel = new JPanel();
		languageGroupPanel.setLayout(new BorderLayout());
		languageGroupPanel.setOpaque(false);
		languageGroupPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		languageGroupPanel.add(jlLanguageGroupPanel, BorderLayout.NORTH);
		// The check box list sits in CENTER so it takes whatever height is left, and scrolls when
		// the list is longer than that.
		languageGroupPanel.add(languageGroupScrollPane, BorderLayout.CENTER);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// build panel
		JPanel noLabelPanel = new JPanel();
		noLabelPanel.setLayout(new BoxLayout(noLabelPanel, BoxLayout.Y_AXIS));
		noLabelPanel.setOpaque(false);
		noLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		noLabelPanel.add(jtaHeader);
		noLabelPanel.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
		noLabelPanel.add(timezonePanel);
		noLabelPanel.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
		noLabelPanel.add(primaryLanguagePanel);
		noLabelPanel.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// build actual window panel
		JPanel actualPanel = new JPanel();
		actualPanel.setLayout(new BorderLayout());
		actualPanel.setOpaque(true);
		actualPanel.setBackground(wim.bgColor);
		actualPanel.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
		// The header, time zone and primary language sections keep their preferred height in
		// NORTH, while the language group panel fills the remaining space.
		actualPanel.add(noLabelPanel, BorderLayout.NORTH);
		actualPanel.add(languageGroupPanel, BorderLayout.CENTER);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		setInitialScreenSelections();

		////////////////////////////////////////////////////////////////////////////////////////////////
		// build final panel
		this.setLayout(new BorderLayout());
		this.setBackground(wim.bgColor);
		this.add(actualPanel, BorderLayout.CENTER);
	}

	/**
	 * Picks defaults keyed by the upper-cased language code of the JVM default locale; for
	 * example, language "de" reads DEFAULT_TIMEZONE_DE and DEFAULT_LANGUAGE_DE. Each value is
	 * parsed as a base-10 index into its combo box. A non-numeric value or an index outside the
	 * combo's range throws, and when this is called from jbInit that exception reaches the
	 * constructor's catch.
	 */
	public void setInitialScreenSelections()
	{
		// select the default timezone for the current locale's language from the install strings file
		Locale currentLocale = Locale.getDefault();
		int timezone = Integer.parseInt(wim.winInstStrings.getString("DEFAULT_TIMEZONE_"+ currentLocale.getLanguage().toUpperCase()), 10);
		jcbTimezones.setSelectedIndex(timezone);

		// select the default language for the current locale's language from the install strings file
		int defaultLanguage = Integer.parseInt(wim.winInstStrings.getString("DEFAULT_LANGUAGE_"+ currentLocale.getLanguage().toUpperCase()), 10);
		jcbPrimaryLanguages.setSelectedIndex(defaultLanguage);
		// Called explicitly so the check boxes match the preselected language without depending on
		// setSelectedIndex having raised an action event.
		jcbPrimaryLanguages_actionPerformed();
	}

	/**
	 * Checks only the box whose position equals the default group for the selected language and
	 * clears all others. For example, if WI_DEFAULTLANGUAGEGROUP holds 2 for the chosen entry, the
	 * third box is checked. If that value is not a valid box position, every box ends up cleared.
	 */
	public void jcbPrimaryLanguages_actionPerformed()
	{
		int lg = WinInstDefs.WI_DEFAULTLANGUAGEGROUP[jcbPrimaryLanguages.getSelectedIndex()];

		int max = vectorLanguageGroups.size();
		for (int i = 0; i < max; i++)
		{
			JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
			if (i == lg)
				jcb.setSelected(true);
			else
				jcb.setSelected(false);
		}
	}

	/**
	 * On Enter, the key is consumed, the outside Next button gets focus, and the Next handler
	 * runs, so validation and saving happen exactly as for a click. Other keys pass through
	 * unchanged.
	 */
	public void EnterKeyPressed(KeyEvent ke)
	{
		if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// stop Enter from going to component, link or button below this
			ke.consume();

			// then process next button.
			owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
			nextButtonClicked(null);
		}
	}

	/**
	 * Returns true as soon as any language group is checked. With no check boxes at all it returns
	 * false, so Next never proceeds.
	 */
	private boolean validateRequiredFields()
	{
		boolean oneSelected = false;

		int max = vectorLanguageGroups.size();
		for (int i = 0; i < max; i++)
		{
			JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
			if (jcb.isSelected())
			{
				oneSelected = true;
				break;
			}
		}

		return (oneSelected);
	}

	/**
	 * Stores both combo indices as they are and the checked groups as their vector positions
	 * joined by commas; for example, boxes 0 and 3 checked gives "0,3". An empty string cannot be
	 * saved from Next, because nextButtonClicked validates first.
	 */
	private void saveScreenSelections()
	{
		wim.winInstData.setTimeZone(jcbTimezones.getSelectedIndex());
		wim.winInstData.setLanguageIndex(jcbPrimaryLanguages.getSelectedIndex());

		String languageGroups = "";

		int max = vectorLanguageGroups.size();
		for (int i = 0; i < max; i++)
		{
			JCheckBox jcb = (JCheckBox) vectorLanguageGroups.get(i);
			if (jcb.isSelected())
			{
				if (!languageGroups.equals(""))
					languageGroups += ",";

				Integer integerRep = new Integer(i);
				languageGroups += integerRep.toString();
			}
		}
		wim.winInstData.setLanguageGroups(languageGroups);
	}

	public void backButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("dtzw backButton start");

		// Back leads to window 290 or window 270, depending on
		// WinInstTools.displayDisplaySettingsWindow.
		if (WinInstTools.displayDisplaySettingsWindow())
			wim.showWindow(290);
		else
			wim.showWindow(270);

		if (wim.debug > 20)
			System.err.println("dtzw backButton end");
	}

	public void nextButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("dtzw next start");

		// Nothing is saved and the window does not change until at least one language group is
		// checked; a popup is shown instead.
		if (!validateRequiredFields())
		{
			WinInstPopups.displayNoLanguageGroup(wim);
			return;
		}

		saveScreenSelections();
		wim.showWindow(310);

		if (wim.debug > 20)
			System.err.println("dtzw next end");
	}

	public void exitButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("dtzw exit start");

		// Unlike Next, Exit saves none of the screen's selections before shutting down.
		WinInstTools.shutdownServer(owi);

		if (wim.debug > 20)
			System.err.println("dtzw exit end");
	}

	public void helpButtonClicked(ActionEvent e)
	{
		if (wim.debug > 20)
			System.err.println("dtzw help start");

		if (wim.debug > 20)
			System.err.println("dtzw help end");
	}

	public String getTopicHeaderString()
	{
		return (wim.winInstStrings.getString("MRI_REGIONALSETTINGS_TITLE"));
	}

	/**
	 * Help is hidden, which is why helpButtonClicked only logs.
	 */
	public void setButtonsVisibility()
	{
		owi.setButtonVisible(wim.backButtonValue, true);
		owi.setButtonVisible(wim.nextButtonValue, true);
		owi.setButtonVisible(wim.exitButtonValue, true);
		owi.setButtonVisible(wim.helpButtonValue, false);
	}

	WinInstMain wim = null;
	OutsideWindowInterface owi = null;

	JTextArea jtaHeader = new JTextArea();

	JComboBox jcbColors = new JComboBox();
	JComboBox jcbResolutions = new JComboBox();
	JComboBox jcbRefreshRates = new JComboBox();

	JLabel jlTimezone = new JLabel();
	JComboBox jcbTimezones = new JComboBox();

	JLabel jlPrimaryLanguage = new JLabel();
	JComboBox jcbPrimaryLanguages = new JComboBox();

	JLabel jlLanguageGroup = new JLabel();
	/**
	 * Holds the language group JCheckBox objects in resource string order. It is a raw Vector, so
	 * every read casts back to JCheckBox.
	 */
	Vector vectorLanguageGroups = new Vector();
}
