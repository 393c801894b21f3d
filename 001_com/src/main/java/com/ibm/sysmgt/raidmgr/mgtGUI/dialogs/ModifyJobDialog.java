/*
 * Edits an existing scheduler Job in place. The constructor copies the job's description,
 * recurrence index and start time into a text field, a combo box and a calendar panel, then
 * attaches listeners. showDialog makes the dialog visible (blocking if it is modal) and returns
 * which button closed it. Only the OK handler writes the edited values back into the same Job,
 * which getModifiedJob then returns. The calendar listener keeps OK disabled while the chosen time
 * is incomplete, has a zero hour, or fails validation.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Scheduler;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ModifyJobDialog extends CenteredDialog {
	/**
	 * Values returned by showDialog; each is set by its button's listener just before the dialog
	 * hides.
	 */
	public static final int	OK_OPTION			= 1;
	public static final int	CANCEL_OPTION	= 2;

	Job											newJob;
	JCRMTextField						description;
	JCRMCalendarPanel				calendar;
	JButton									okButton;
	JButton									cancelButton;
	JComboBox		           recurringCombo;

	/**
	 * Stays 0, matching neither constant, if the dialog is closed without either button.
	 */
	private int							selectedOption;

	public ModifyJobDialog (Job newJob, Component parent, String title, boolean modal) {
		super(parent, title, modal);
		this.newJob = newJob;

		buildGUI ();
		addListeners ();
	}

	private void buildGUI () {
		//info fields
		JLabel descriptionLabel = new JLabel (JCRMUtil.getNLSString ("scheduleDescriptionLabel"));
		description = new JCRMTextField ();
		description.setColumns (30);
		description.setMargin (new Insets (1, 5, 1, 5));
		description.setText (newJob.getDescription ());

		JLabel recurringLabel   = new JLabel(JCRMUtil.getNLSString ("recurring"));

    Object[] items = {
    JCRMUtil.getNLSString ("never"),
    JCRMUtil.getNLSString ("daily"),
    JCRMUtil.getNLSString ("weekly"),
    JCRMUtil.getNLSString ("monthly")
    };

    // The item order makes the selected index 0 to 3 for never, daily, weekly, monthly; that index
    // is stored unchanged by setRecurringInterval, so reordering the items changes the saved
    // interval.
    recurringCombo       = new JComboBox<>(items);

    recurringCombo.setSelectedIndex (newJob.getRecurringInterval()); 
    // When disabled, the combo still holds the job's current index, and OK writes that same value
    // back.
    recurringCombo.setEnabled(newJob.isAbleToRecurr());
    JPanel infoPanel = new JPanel (new GridBagLayout ());
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		infoPanel.add (descriptionLabel, gbc);
		gbc.gridy = 1;
		infoPanel.add (description, gbc);
		gbc.gridy = 2;
		infoPanel.add (recurringLabel, gbc);
		gbc.gridy = 3;
		infoPanel.add (recurringCombo, gbc);
		infoPanel.setBorder (new EmptyBorder (0, 0, 15, 0));

		//calendar
		Calendar calInstance = Calendar.getInstance ();
		calInstance.setTime (newJob.getScheduledStartTime ());
		calendar = new JCRMCalendarPanel (calInstance);

		//buttons
		okButton = new JButton (JCRMUtil.getNLSString ("ok"));
		// A time-rogue job starts with OK disabled; the calendar listener can re-enable it once a
		// valid time is picked.
		okButton.setEnabled (! newJob.isRogue (Scheduler.ROGUE_TIME));
		cancelButton = new JButton (JCRMUtil.getNLSString ("cancel"));
		Container buttonPanel = new JPanel ();
		buttonPanel.add (okButton);
		buttonPanel.add (cancelButton);

		JPanel mainPanel = new JPanel (new BorderLayout ());
		mainPanel.add (infoPanel, BorderLayout.NORTH);
		mainPanel.add (calendar, BorderLayout.CENTER);
		mainPanel.add (buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder (new EmptyBorder (10, 10, 10, 10));
		getContentPane ().add (mainPanel);
		this.setResizable (false);
		pack ();
	}

	public int showDialog () {
		super.setVisible (true);
		return selectedOption;
	}

	public Job getModifiedJob () {
		return newJob;
	}

	private void addListeners () {
		okButton.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent ae) {
				selectedOption = OK_OPTION;
				// The OK handler overwrites all four job properties at once, so fields the user
				// did not touch are written back with their loaded values.
				newJob.setScheduledStartTime (calendar.getTime().getTime());
				newJob.setDescription (description.getText ().trim ());
				newJob.setRecurringInterval (recurringCombo.getSelectedIndex()); 
				newJob.setRogue (false);// wouldn't be here if wasn't correctable
				setVisible (false);
			}
		});
		cancelButton.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent ae) {
				selectedOption = CANCEL_OPTION;
				setVisible (false);
			}
		});
		calendar.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent ae) {
				//hour and minute must both be filled in
				if (calendar.getHour ().equals ("") || calendar.getMinute ().equals ("")) {
					okButton.setEnabled (false);
					return;
				}

				//can't have zero hour
				try {
					// An hour of "0" disables OK, while "12" passes on to validation; text that
					// does not parse skips this check and still reaches validateSelectedTime.
					int hour = Integer.parseInt (calendar.getHour ());
					if (hour < 1) {
						okButton.setEnabled (false);
						return;
					}
				}
				catch (NumberFormatException e) {
				}

				Date selectedTime = calendar.getTime ().getTime ();
				// With both fields filled and a nonzero hour, validateSelectedTime alone decides
				// whether OK is enabled.
				okButton.setEnabled (JCRMCalendarPanel.validateSelectedTime (selectedTime));
			}
		});
	}

}
