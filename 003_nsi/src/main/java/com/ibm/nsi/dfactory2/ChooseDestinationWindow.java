package com.ibm.nsi.dfactory2;

import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileView;

class ChooseDestinationWindow extends DisketteFactoryWindowCard implements ActionListener
{
	/**
	 * Source of the bundles, fonts, colours, checkboxes and pw.unzip_destination that every method
	 * here reads; it must be non-null before the fill methods run.
	 */
	private PackagesWindow pw = null;
	private OutsideWindowInterface outsideWindow = null;

	private int nextWindow = 0;

	/**
	 * First checked diskette checkbox, found once in fillInMainPanel; nextButtonClicked reads its
	 * action command again to choose the next card.
	 */
	private JCheckBox selectedDiskette = null;
	private JPanel buttonPanel = null;
	private JButton browseButton = null;
	private JLabel l1 = null;
	private JLabel l2 = null;
	private JLabel l3 = null;
	private JLabel l4 = null;
	private JLabel l5 = null;
	private JLabel l6 = null;
	private JLabel l7 = null;
	/**
	 * Kept as a field so actionPerformed can replace its text after the user picks a folder.
	 */
	private JLabel l8 = null;
	private JLabel l9 = null;
	private JLabel l10 = null;

	ChooseDestinationWindow(PackagesWindow pwin, OutsideWindowInterface oww, int next)
	{
		if(0 > 10) System.err.println("At start of ChooseDestinationWindow");

		// The fields are assigned before the fill methods run, because both methods read pw and
		// fillInButtonPanel also calls outsideWindow.
		pw = pwin;
		outsideWindow = oww;
		nextWindow = next;

		setLayout(new BorderLayout());
		setBackground(pw.yourComponentHereBackground);

		// mainPanel is inherited from DisketteFactoryWindowCard; both panels must exist before the
		// fill methods lay them out and before they are added below.
		mainPanel = new JPanel();
		buttonPanel = new JPanel();

		fillInMainPanel();
		fillInButtonPanel();

		add(mainPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		if(0 > 10) System.err.println("At end   of ChooseDestinationWindow");
	}

	private void fillInMainPanel()
	{
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setBackground(pw.yourComponentHereBackground);

		selectedDiskette = null;
		// At least one checkbox in pw.disketteCheckBoxes must be checked, otherwise nextElement
		// throws NoSuchElementException; the first checked one in enumeration order wins.
		Enumeration disketteCheckBoxesElements = pw.disketteCheckBoxes.elements();
		selectedDiskette = (JCheckBox)disketteCheckBoxesElements.nextElement();
		while(selectedDiskette.isSelected()==false)
		{
			selectedDiskette = (JCheckBox)disketteCheckBoxesElements.nextElement();
		}

		// Drops the first two characters of the action command, so "xyIMG" gives the key prefix
		// "IMG"; nextButtonClicked tests the first of those characters.
		String selectedDisketteAllCapsImageName = selectedDiskette.getActionCommand().substring(2);
		JPanel vpanel = null;

		JPanel p1 = new JPanel();
		p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));
		p1.setBackground(pw.yourComponentHereBackground);

		JPanel p2 = new JPanel();
		p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));
		p2.setBackground(pw.yourComponentHereBackground);

		JPanel p3 = new JPanel();
		p3.setLayout(new BoxLayout(p3, BoxLayout.X_AXIS));
		p3.setBackground(pw.yourComponentHereBackground);

		JPanel p4 = new JPanel();
		p4.setLayout(new BoxLayout(p4, BoxLayout.X_AXIS));
		p4.setBackground(pw.yourComponentHereBackground);

		JPanel p5 = new JPanel();
		p5.setLayout(new BoxLayout(p5, BoxLayout.X_AXIS));
		p5.setBackground(pw.yourComponentHereBackground);

		JPanel p6 = new JPanel();
		p6.setLayout(new BoxLayout(p6, BoxLayout.X_AXIS));
		p6.setBackground(pw.yourComponentHereBackground);

		JPanel p7 = new JPanel();
		p7.setLayout(new BoxLayout(p7, BoxLayout.X_AXIS));
		p7.setBackground(pw.yourComponentHereBackground);

		JPanel p8 = new JPanel();
		p8.setLayout(new BoxLayout(p8, BoxLayout.X_AXIS));
		p8.setBackground(pw.yourComponentHereBackground);

		JPanel p9 = new JPanel();
		p9.setLayout(new BoxLayout(p9, BoxLayout.X_AXIS));
		p9.setBackground(pw.yourComponentHereBackground);

		JPanel p10 = new JPanel();
		p10.setLayout(new BoxLayout(p10, BoxLayout.X_AXIS));
		p10.setBackground(pw.yourComponentHereBackground);

		String temps = null;
		String title = null;
		String pn = null;
		String version = null;
		String copyright = null;
		// Indexes 1 to 4 match the "_(C)1" to "_(C)4" key suffixes, so the display loop further
		// down runs from 1 to 4.
		String[] copyrightArray = new String [5];
		copyrightArray[1] = null;
		copyrightArray[2] = null;
		copyrightArray[3] = null;
		copyrightArray[4] = null;
		String copyrightLine1 = null;
		String copyrightLine2 = null;
		String copyrightLine3 = null;
		String copyrightLine4 = null;

		// Only add the PN, version and copyright rows when there is text for them.
		// Copyright text goes either in copyright or in copyrightArray, not both.

		title = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_Title");
		// The "_Title" lookup is outside any try, so a missing title key throws
		// MissingResourceException out of the constructor.
		title = "   " + title;

		try
		{
			temps = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_PN");
			pn = "   " + temps;
		}
		catch(MissingResourceException e1){}

		try
		{
			temps = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_Version");
			version = "   " + temps;
		}
		catch(MissingResourceException e1){}

		try
		{
			temps = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_(C)1");
			copyrightArray[1] = "   " + temps;
			for(int i = 2; i <= 4; i++)
			{
				try
				{
					temps = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_(C)" + new Integer(i).toString());
					copyrightArray[i] = "   " + temps;
				}
				catch(MissingResourceException e2){i = 5;} // Ends the loop
			}
		}
		catch(MissingResourceException e1)
		{
			try
			{
				temps = pw.dfh2.packageAndDisketteInfoStringsLS.getString(selectedDisketteAllCapsImageName + "_(C)");
				copyright = "   " + temps;
			}
			catch(MissingResourceException e3){}
		}

// vpanel (vertical panel) has a BoxLayout with a Y_AXIS, so its rows stack vertically.
// Each row is an X_AXIS panel with horizontal glue after its label, which keeps the
// label flush left. Struts add the vertical gaps between rows.

		vpanel = new JPanel();
		vpanel.setLayout(new BoxLayout(vpanel, BoxLayout.Y_AXIS));
		vpanel.setBackground(pw.yourComponentHereBackground);
		vpanel.add(Box.createVerticalStrut(pw.topIndentAmountForTheInsideWindow));

		l1 = new JLabel(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_SELECTED_FILE"));
		l1.setFont(pw.fontForTitlesInTheInsideWindow);
		l1.setBackground(pw.yourComponentHereBackground);
		l1.setForeground(pw.colorForTitlesInTheInsideWindow);
		p1.add(l1);
		p1.add(Box.createHorizontalGlue());
		vpanel.add(p1);

		// Gap between the heading row and the title row.
		vpanel.add(Box.createVerticalStrut(20));

		l2 = new JLabel(title);
		l2.setFont(pw.yourComponentHereDefaultFont);
		l2.setBackground(pw.yourComponentHereBackground);
		l2.setForeground(pw.yourComponentHereDefaultTextColor);
		p2.add(l2);
		p2.add(Box.createHorizontalGlue());
		vpanel.add(p2);

		if(pn != null)
		{
			l3 = new JLabel(pn);
			l3.setFont(pw.yourComponentHereDefaultFont);
			l3.setBackground(pw.yourComponentHereBackground);
			l3.setForeground(pw.yourComponentHereDefaultTextColor);
			p3.add(l3);
			p3.add(Box.createHorizontalGlue());
			vpanel.add(p3);
		}

		if(version != null)
		{
			l4 = new JLabel(version);
			l4.setFont(pw.yourComponentHereDefaultFont);
			l4.setBackground(pw.yourComponentHereBackground);
			l4.setForeground(pw.yourComponentHereDefaultTextColor);
			p4.add(l4);
			p4.add(Box.createHorizontalGlue());
			vpanel.add(p4);
		}

		if(copyright != null)
		{
			l5 = new JLabel(copyright);
			l5.setFont(pw.yourComponentHereDefaultFont);
			l5.setBackground(pw.yourComponentHereBackground);
			l5.setForeground(pw.yourComponentHereDefaultTextColor);
			p5.add(l5);
			p5.add(Box.createHorizontalGlue());
			vpanel.add(p5);
		}
		else
		{
			for(int i = 1; i <= 4; i++)
			{
				if(copyrightArray[i] != null)
				{
					l5 = new JLabel(copyrightArray[i]);
					l5.setFont(pw.yourComponentHereDefaultFont);
					l5.setBackground(pw.yourComponentHereBackground);
					l5.setForeground(pw.yourComponentHereDefaultTextColor);
					JPanel tempp = new JPanel();
					tempp.setLayout(new BoxLayout(tempp, BoxLayout.X_AXIS));
					tempp.setBackground(pw.yourComponentHereBackground);
					tempp.add(l5);
					tempp.add(Box.createHorizontalGlue());
					vpanel.add(tempp);
				}
			}
		}

		// Together with the next strut this leaves a 30-pixel gap before the destination text.
		vpanel.add(Box.createVerticalStrut(20));

		vpanel.add(Box.createVerticalStrut(10));

		l7 = new JLabel(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_DESTINATION_TEXT"));
		l7.setFont(pw.yourComponentHereDefaultFont);
		l7.setBackground(pw.yourComponentHereBackground);
		l7.setForeground(pw.yourComponentHereDefaultTextColor);
		p7.add(l7);
		p7.add(Box.createHorizontalGlue());
		vpanel.add(p7);

		// Three leading spaces indent the path like the rows above it; actionPerformed later sets
		// the chosen path on this label.
		l8 = new JLabel("   " + pw.unzip_destination);
		l8.setFont(pw.yourComponentHereDefaultFont);
		l8.setBackground(pw.yourComponentHereBackground);
		l8.setForeground(pw.yourComponentHereDefaultTextColor);
		p8.add(l8);
		p8.add(Box.createHorizontalGlue());
		vpanel.add(p8);


		vpanel.add(Box.createVerticalStrut(20));

		l9 = new JLabel(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_USE_BROWSE_TO_CHANGE"));
		l9.setFont(pw.yourComponentHereDefaultFont);
		l9.setBackground(pw.yourComponentHereBackground);
		l9.setForeground(pw.yourComponentHereDefaultTextColor);
		p9.add(l9);
		p9.add(Box.createHorizontalGlue());
		vpanel.add(p9);

		// This line comes from the insert-diskette bundle, not from
		// chooseDestinationWindowStringsLS.
		l10 = new JLabel(pw.dfh1.insertDisketteWindowStringsLS.getString("MRI_DF_INSERT_DISKETTE2"));
		l10.setFont(pw.yourComponentHereDefaultFont);
		l10.setBackground(pw.yourComponentHereBackground);
		l10.setForeground(pw.yourComponentHereDefaultTextColor);
		p10.add(l10);
		p10.add(Box.createHorizontalGlue());
		vpanel.add(p10);

// This makes stuff start at top:
		vpanel.add(Box.createVerticalGlue());

		JScrollPane scrollPane = new JScrollPane(vpanel);
		// With no border, the scrolled column sits directly on the card background.
		scrollPane.setBorder(null);
// Trying to get the scrollbar to zip along faster...
		JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		verticalScrollBar.setUnitIncrement(pw.yourComponentHereScrollBarSpeed);
		JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
		horizontalScrollBar.setUnitIncrement(pw.yourComponentHereScrollBarSpeed);


		// In the X_AXIS mainPanel this strut indents the scroll pane from the left edge.
		mainPanel.add(Box.createHorizontalStrut(pw.leftSideIndentAmountForTheInsideWindow));
		mainPanel.add(scrollPane);
	}

	private void fillInButtonPanel()
	{
		// Stacks, from top to bottom, the outside window's chisel, a gap, the Browse row and a
		// matching gap.
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setBackground(pw.yourComponentHereBackground);

		JPanel browseButtonPanel = new JPanel();
		browseButtonPanel.setLayout(new BoxLayout(browseButtonPanel, BoxLayout.X_AXIS));
		browseButtonPanel.setBackground(pw.yourComponentHereBackground);

		browseButton = new JButton(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_BROWSE_BUTTON"));
		browseButton.setToolTipText(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_HOVERH_BROWSE"));
		// The first character of the mnemonic string becomes the Alt key, so that resource must
		// not be empty.
		browseButton.setMnemonic(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_BROWSE_MNEMONIC").toCharArray()[0]);
		browseButton.setBorderPainted(false);
		browseButton.setFont(pw.fontForButtonsOnBottomRowOfInsideWindow);
		browseButton.setMargin(new Insets(0, 0, 0, 0));
		browseButton.setBackground(pw.yourComponentHereBackground);
		browseButton.setForeground(pw.colorForButtonTextOnBottomRowOfInsideWindow);
		browseButton.addActionListener(this);

		// Glue before the button pushes it to the right, and the strut after it keeps it away from
		// the right edge.
		browseButtonPanel.add(Box.createHorizontalGlue());
		browseButtonPanel.add(browseButton);
		browseButtonPanel.add(Box.createHorizontalStrut(pw.indentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow));

		buttonPanel.add(outsideWindow.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
		buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
		buttonPanel.add(browseButtonPanel);
		buttonPanel.add(Box.createVerticalStrut(pw.verticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow));
	}

	public void actionPerformed(ActionEvent e)
	{
		if(0 > 10) System.err.println("At start of ChooseDestinationWindow.actionPerformed(ActionEvent e)");

		JFileChooser fc = null;
		String dialogTitle = pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_ZIP_DIALOG_TITLE");


		// Only browseButton has this listener added here, but the source is checked before the
		// chooser is opened.
		if(e.getSource() == browseButton)
		{
			fc = new JFileChooser();
			// Only folders can be chosen, since the selection becomes the destination directory.
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        fc.setDialogTitle(dialogTitle);
			fc.setFileView(new dfFileView());
			// showDialog blocks until the user closes the chooser and then returns which button
			// closed it.
			int returnVal = fc.showDialog(this, pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_OK_BUTTON"));
        	        fc.setApproveButtonMnemonic('o');
                	fc.setApproveButtonToolTipText(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_HOVERH_OK"));
	                if(returnVal==JFileChooser.APPROVE_OPTION)
        	        {
				// On cancel or close nothing changes; on approve the absolute path replaces the
				// shared destination and the label text.
				pw.unzip_destination = fc.getSelectedFile().getAbsolutePath();
				l8.setText(pw.unzip_destination);
			}
		}

		if(0 > 10) System.err.println("At end   of ChooseDestinationWindow.actionPerformed(ActionEvent e)");
	}

	public void backButtonClicked(ActionEvent e)
	{
		pw.showWindow(323);
	}

	public void nextButtonClicked(ActionEvent e)
	{
		// A first character of "i" sends the user to a download card; every other value takes the
		// unzip path below.
		if(selectedDiskette.getActionCommand().substring(0,1).equals("i"))
		{
			pw.downloadDisketteImageWindow = new DownloadDisketteImageWindow(pw, outsideWindow, selectedDiskette);
			pw.showWindow(264);
		}
		else
		{
			String fileSeparator = System.getProperty("file.separator");
			String zipFileString = null;

			// The language folder is used only when a "_CRC_" property exists for the current
			// language. For image "ABC" and language "fr", with no "ABC_CRC_fr", the path is
			// cdDriveLetter/images/en/ABC.zip on a "/" separator.
			if(pw.dfh2.disketteInformationStrings.getProperty(selectedDiskette.getActionCommand().substring(2) + "_CRC_" + pw.dfh1.language) == null)
			{
				zipFileString = pw.cdDriveLetter + fileSeparator + "images" + fileSeparator + "en" + fileSeparator + selectedDiskette.getActionCommand().substring(2) + "." + "zip";
			}
			else
			{
				zipFileString = pw.cdDriveLetter + fileSeparator + "images"  + fileSeparator + pw.dfh1.language + fileSeparator + selectedDiskette.getActionCommand().substring(2) + "." + "zip";
			}
			// The unzip card is built and stored in pw before showWindow is called.
			pw.runUnzipWindow = new RunUnzipWindow(pw, outsideWindow, zipFileString, selectedDiskette);
			pw.showWindow(419);
		}
	}

	public void exitButtonClicked(ActionEvent e)
	{
		pw.destroy();
	}

	public void helpButtonClicked(ActionEvent e)
	{
// Help not implemented yet
	}

	public void setButtonsVisibility()
	{
		// Back, Next and Exit are shown and Help is hidden; focus goes to Next so that Enter moves
		// forward.
		outsideWindow.setButtonVisible(pw.backButtonValue, true);
		outsideWindow.setButtonVisible(pw.nextButtonValue, true);
		outsideWindow.setButtonVisible(pw.exitButtonValue, true);
		outsideWindow.setButtonVisible(pw.helpButtonValue, false);
		outsideWindow.setFocusOnOutsideWindowButton(pw.nextButtonValue);
	}

	public String getTopicHeaderString()
	{
		return(pw.dfh1.chooseDestinationWindowStringsLS.getString("MRI_DF_CHOOSE_DEST_TOPIC_HEADER"));
	}

	/**
	 * Replaces each file's short name in the chooser with its absolute path.
	 */
	public class dfFileView extends FileView
	{
		public String getName(File file)
		{
			return file.getAbsolutePath();
		}
	}
}
