/*
 * A final wizard page where the user picks a time from a calendar to run the migration. A calendar
 * listener enables Apply (navigator button 2) only when the hour and minute are filled in, the
 * hour is at least 1, and the time passes validateSelectedTime. Leaving with a null direction
 * stores the schedule and date and asks for confirmation. Any other direction clears the schedule
 * and shows the "summary" panel instead.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

class MigrationSchedulePanel extends WizardPanel implements Constants {

	private MigrationWizard wizard;
	private WizardNavigator navigator;
	private JCRMHelpTextArea helpText;
	private JCRMCalendarPanel calendar;
	
	public MigrationSchedulePanel(WizardNavigator wNavigator, MigrationWizard wizard) {
		super(wNavigator);

		this.navigator = wNavigator;
		this.wizard = wizard;

		// buildGUI has to run first, because addListeners attaches to the calendar that buildGUI
		// creates.
		buildGUI();
		addListeners();		
	}

	private void buildGUI() {
		// add the help text area
		this.setLayout(new BorderLayout(0, 0));
		helpText = new com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea(JCRMUtil.getNLSString("schedulePanelHelpLDM"));
		this.add(helpText, BorderLayout.NORTH);

		// create the main panel with a main border, etc.
		JPanel mainPanel = new JPanel();
		JPanel calendarPanel = new JPanel();

		BevelBorder mainBorder = new BevelBorder(BevelBorder.LOWERED);
		BevelBorder calBorder = new BevelBorder(BevelBorder.RAISED);

		mainPanel.setBorder(mainBorder);
		calendarPanel.setBorder(calBorder);

		calendar = new JCRMCalendarPanel(java.util.Calendar.getInstance());
		mainPanel.add(calendarPanel);
		calendarPanel.add(calendar);

		this.add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Adds a listener to the calendar panel
	 */
	private void addListeners() {
		calendar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// button 2 is the next/apply button
				if (calendar.getHour().equals("") || calendar.getMinute().equals(""))
					navigator.setButtonEnabled(2, false);
				else {
					try {
						// An hour below 1 disables Apply. A non-numeric hour is ignored here and
						// falls through to the time validation below.
						if (Integer.parseInt(calendar.getHour()) < 1) {
							navigator.setButtonEnabled(2, false);
							return;
						}
					} catch (NumberFormatException nfe) {
					}

					// The calendar panel returns a Calendar, and its Date is what
					// validateSelectedTime judges.
					Date d = calendar.getTime().getTime();
					navigator.setButtonEnabled(2, JCRMCalendarPanel.validateSelectedTime(d));
				}
			}
		});
	}

	public void enteringPanel(String direction) {
		wizard.getLaunch().setHelpContext("helpLDMSchedule");
		helpText.requestFocus();

		super.enteringPanel(direction);

		navigator.setButtonText(2, JCRMUtil.getNLSString("reviewTableApplyButton"));
		// Apply is enabled on every entry before any validation; the calendar listener turns it
		// off later if the chosen time fails its checks.
		navigator.setButtonEnabled(2, true);

		calendar.packNicely();
	}

	public boolean exitingPanel(String direction) {
		// With a null direction the schedule is recorded, and declining the confirm dialog returns
		// false so the page stays open. Any other direction unschedules, shows the summary page
		// and returns false.
		if (direction == null) {
			wizard.setScheduled(true);
			wizard.setDate(calendar.getTime().getTime());

			// The adapter's display ID fills the confirmation message.
			Object[] args = { new Integer(wizard.getAdapter().getDisplayID()) };
			ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(),
																							 "reviewTableConfirmScheduleLDM", args);
			if ( !dialog.show())
				return false;
		} else {
			wizard.setScheduled(false);
			navigator.showPanelByName("summary", false);
			return false;
		}

		return super.exitingPanel(direction);
	}

	public java.lang.String toString() {
		return new java.lang.String("migration schedule panel");
	}
}
