/*
 * Shows a modal calendar for choosing a new date for a StorageEnclosure, starting from the
 * enclosure's current time value. Instructions sit above the calendar and OK, Cancel and help
 * buttons sit below it. OK copies the chosen date into dateTime as a long and disposes the dialog;
 * Cancel only disposes it. Callers read the result with getTimeDate once the dialog has closed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChangeDateDialog extends CenteredDialog implements ActionListener
{

	private StorageEnclosure enclosure;
	private JButton buttonOk;
	private JButton buttonCancel;
	private JCRMCalendarPanel calendarPanel;
	/**
	 * Stays 0 until OK is pressed, then holds the calendar's chosen time as a long.
	 */
	private long dateTime;

	//****************************************************************************
	/**
	 * Creates a modal dialog to change the date of the given enclosure.
	 */
	//****************************************************************************
	public ChangeDateDialog(Component component, StorageEnclosure enclosure)
	{
		// Because the dialog is modal, a caller's setVisible(true) blocks until actionPerformed
		// disposes it, after which getTimeDate holds the result.
		super(component, JCRMUtil.getNLSString("changeDateTitle"), true);
		this.enclosure = enclosure;
		init(enclosure);
	}


	//****************************************************************************
	/**
		initialize the dialog box
	*/
	//****************************************************************************
	private void init(StorageEnclosure enclosure)
	{
		// A fresh BorderLayout panel replaces the default content pane, so the instructions,
		// calendar and buttons fill north, center and south.
		Container content = new JPanel();
		setContentPane(content);
		content.setLayout(new BorderLayout());

		// add instructions
		Container instructionPanel = new JPanel(new BorderLayout());
		Container lowerPanel = new JPanel();
		lowerPanel.add(new JLabel(JCRMUtil.getNLSString("changeDateInstruction")));
		instructionPanel.add(lowerPanel);
		content.add(instructionPanel, BorderLayout.NORTH);

		// add "OK" and "Cancel" buttons
		Container buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonOk = new JButton(JCRMUtil.getNLSString("changeDateOK"));
		buttonCancel = new JButton(JCRMUtil.getNLSString("changeDateCancel"));
		JCRMHelpButton helpButton = getHelpButton();
		buttonOk.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonPanel.add(buttonOk);
		buttonPanel.add(buttonCancel);
		buttonPanel.add(helpButton);
		helpButton.setHelpTopicID("helpChangeDate");
		content.add(buttonPanel, BorderLayout.SOUTH);

		// create date panel
		Calendar currentCal = new GregorianCalendar();
		int currentYear = currentCal.get(Calendar.YEAR);

		Calendar originalCal = new GregorianCalendar();
		// The enclosure's time value is passed to Date(long), so it is treated as milliseconds
		// since the epoch.
		originalCal.setTime(new Date(enclosure.getTimeDate()));
		calendarPanel = new JCRMCalendarPanel(originalCal, true, currentYear);
		content.add(calendarPanel);

		validate();
		pack();
	}


	//****************************************************************************
	/*
	 * Get Time & Date
	 */
	//****************************************************************************
	public long getTimeDate()
	{
		// Returns 0 if the dialog was cancelled or closed without OK.
		return dateTime;
	}


	//****************************************************************************
	/**
	 * Stores the chosen date when OK is pressed and closes the dialog on OK or
	 * Cancel.
	 * @param e the event that triggered this call
	 */
	//****************************************************************************
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == buttonOk)
		{
			// The chain reduces the panel's selection to a long before the dialog is disposed.
			dateTime = calendarPanel.getTime().getTime().getTime();
			dispose();
		}
		else if (e.getSource() == buttonCancel)
		{
			// Cancel leaves dateTime unchanged, so getTimeDate still returns 0.
			dispose();
		}
	}
}
