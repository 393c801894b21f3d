/*
 * Modal debug dialog for viewing and overriding the help system's character encodings per locale.
 * For each locale name that HelpSystem reports, it creates a Java VM field and an Internet field,
 * both filled from HelpSystem's current per-locale values. Pressing Set writes the trimmed text of
 * every field back through HelpSystem and hides the dialog. A panel above the grid shows the
 * default locale and the current encodings.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class DebugLocaleDialog extends CenteredDialog
{
	/**
	 * Both tables get the same locale keys, so a key taken from one always finds its field in the
	 * other. A repeated locale name overwrites its earlier fields and yields a single row.
	 */
	private Hashtable javaCharacterEncodings = new Hashtable();
	private Hashtable internetCharacterEncodings = new Hashtable();

	private JButton set;
	
	private static final int TEXTFIELDSIZE  = 10;

	public DebugLocaleDialog(Launch launch)
	{
		this(launch.getFrame());
	}

	public DebugLocaleDialog(Frame parent)
	{
		super(parent,JCRMUtil.getNLSString("titleGUI"),true);

		// The GUI is built before pack so that the packed size fits one row for every locale.
		buildGUI();

		setResizable(false);
		pack();
	}

	private void buildGUI()
	{
		getContentPane().setLayout(new BorderLayout());

		Enumeration e = HelpSystem.getEncodingLocaleNames();
		String locale;

		while(e.hasMoreElements())
		{
			locale = (String)e.nextElement();

			javaCharacterEncodings.put(locale,new JCRMTextField(TEXTFIELDSIZE));
			internetCharacterEncodings.put(locale,new JCRMTextField(TEXTFIELDSIZE));
		}

		// Must run after both tables are filled, since it only sets text on fields that already
		// exist.
		updateValues();

		JPanel top = new JPanel();

		// One header row plus one row per locale, in three columns: locale, Java encoding and
		// Internet encoding. With 4 locales that gives 5 rows.
		top.setLayout(new GridLayout(javaCharacterEncodings.size() + 1,3,5,5));
		top.setBorder(new EmptyBorder(10,10,10,10));

		top.add(new JLabel("Locale",JLabel.CENTER));
		top.add(new JLabel("Java VM",JLabel.CENTER));
		top.add(new JLabel("Internet",JLabel.CENTER));

		// Rows follow Hashtable key order, which is not sorted and need not match the order
		// HelpSystem gave.
		e = javaCharacterEncodings.keys();

		while(e.hasMoreElements())
		{
			locale = (String)e.nextElement();

			top.add(new JLabel(locale,JLabel.CENTER));
			top.add((Component)javaCharacterEncodings.get(locale));
			top.add((Component)internetCharacterEncodings.get(locale));
		}

		set = new JButton("Set");

		Container standardButtons = Box.createHorizontalBox();

		standardButtons.add(Box.createHorizontalGlue());
		standardButtons.add(set);
		standardButtons.add(Box.createHorizontalGlue());

		ActionListener doIt = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String locale;

				JTextComponent javaCharacterEncoding;
				JTextComponent internetCharacterEncoding;

				Enumeration e = javaCharacterEncodings.keys();

				while(e.hasMoreElements())
				{
					locale = (String)e.nextElement();

					javaCharacterEncoding = (JCRMTextField)javaCharacterEncodings.get(locale);
					internetCharacterEncoding = (JCRMTextField)internetCharacterEncodings.get(locale);

					// Every locale is written, including those whose fields were left unchanged.
					// Surrounding blanks are trimmed before each value is stored.
					HelpSystem.setCharacterEncoding(locale,javaCharacterEncoding.getText().trim());
					HelpSystem.setInternetCharacterEncoding(locale,internetCharacterEncoding.getText().trim());
				}

				setVisible(false);
			}
		};

		set.addActionListener(doIt);

		JPanel middle = new JPanel();

		middle.setLayout(new GridLayout(3,2,5,5));
		middle.setBorder(new EmptyBorder(10,10,10,10));

		// Shows the JVM default locale and HelpSystem's current encodings, read once when the
		// dialog is built.
		middle.add(new JLabel("Current locale:",SwingConstants.RIGHT));
		middle.add(new JLabel(Locale.getDefault().getDisplayName(),SwingConstants.LEFT));
		middle.add(new JLabel("Java encoding:",SwingConstants.RIGHT));
		middle.add(new JLabel(HelpSystem.getCharacterEncoding(),SwingConstants.LEFT));
		middle.add(new JLabel("Internet encoding:",SwingConstants.RIGHT));
		middle.add(new JLabel(HelpSystem.getInternetCharacterEncoding(),SwingConstants.LEFT));

		getContentPane().add(middle,BorderLayout.NORTH);
		getContentPane().add(top,BorderLayout.CENTER);
		getContentPane().add(standardButtons,BorderLayout.SOUTH);
	}

	private void updateValues()
	{
		JTextComponent javaCharacterEncoding;
		JTextComponent internetCharacterEncoding;

		Enumeration e = javaCharacterEncodings.keys();
		String locale;

		while(e.hasMoreElements())
		{
			locale = (String)e.nextElement();

			javaCharacterEncoding = (JCRMTextField)javaCharacterEncodings.get(locale);
			internetCharacterEncoding = (JCRMTextField)internetCharacterEncodings.get(locale);

			javaCharacterEncoding.setText(HelpSystem.getCharacterEncoding(locale));
			internetCharacterEncoding.setText(HelpSystem.getInternetCharacterEncoding(locale));
		}
	}
}
