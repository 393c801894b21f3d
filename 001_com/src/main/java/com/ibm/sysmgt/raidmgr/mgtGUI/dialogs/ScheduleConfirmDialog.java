/*
 * Asks a yes/no question in a modal dialog and can optionally offer a Schedule button. Schedule
 * swaps in a calendar panel with a recurrence choice, relabels Yes/No as OK/Cancel, and shows the
 * task-specific help text and title. showDialog blocks until a button hides the dialog and then
 * returns the chosen option. isScheduled, getDate and getRecurringInterval report what the user
 * picked, and are meant to be read after showDialog returns. The scheduled flag tracks which view
 * is shown and changes how the No button behaves.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ScheduleConfirmDialog extends CenteredDialog {
    public static final int YES_OPTION = 1;
    public static final int NO_OPTION = 2;
    
    private Dimension defaultSize = new Dimension(400, 150);
    private Dimension withCalendarSize = new Dimension(400, 350);
    private String message;
    private String title;
    private String helpMessage;
    private String helpTitle;
    private JCRMTextArea messageArea;
    private JButton yesButton;
    private JButton noButton;
    private JButton scheduleButton;
    /**
     * This stays NO_OPTION unless Yes/OK is pressed, so any other way of closing the dialog reads
     * as No.
     */
    private int selectedOption = NO_OPTION;
    private JCRMCalendarPanel calendar;
    private JPanel buttonPanel;
    JPanel calendarPanel;
    private JPanel mainPanel;
    private JComboBox recurringCombo;
    private boolean showRecurringOption = true;
    private boolean scheduled = false;
    
    public ScheduleConfirmDialog(Frame parent, String msg,
        String ttl, String taskName, boolean showScheduleOption) {
        super(parent, ttl, true);
        message = msg;
        title = ttl;
        Object[] obj = new Object[1];
        obj[0] = taskName;
        // Both strings embed the task name, and they replace the message and title only while the
        // calendar view is shown.
        helpMessage = JCRMUtil.makeNLSString("scheduleConfirmDialogHelp", obj);
        helpTitle = JCRMUtil.makeNLSString("scheduleConfirmDialogTitle", obj);
        
        buildGUI(message, showScheduleOption);
        addListeners();
        setResizable(false);
        this.locationOffset = new Dimension(0,-85);
    }
    
    /**
     * The dialog is modal, so setVisible(true) returns only after a button listener hides it;
     * selectedOption is read at that point.
     */
    public int showDialog() {
        super.setVisible(true);
        return selectedOption;
    }
    
    public boolean isScheduled() {
        return scheduled;
    }
    
    /**
     * The calendar is created in buildGUI, so this works even if the calendar view was never
     * opened, and then returns the time it was built with.
     */
    public Calendar getDate() {
        return calendar.getTime();
    }

    /**
     * This takes effect only if called before the calendar view is opened, because showCalendar
     * reads the flag when it builds the panel.
     */
    public void setRecurringEnabled(boolean showRecurringOption) {
        this.showRecurringOption = showRecurringOption;
    }

    /**
     * Indexes 0 to 3 follow the combo order: never, daily, weekly, monthly. The combo exists only
     * after the calendar view has been opened at least once.
     */
    public int getRecurringInterval() {
        return recurringCombo.getSelectedIndex();
    }

    /**
     * Layout the dialog
     */
    private void buildGUI(String message, boolean showScheduleOption) {
        messageArea = new JCRMTextArea(message);
        calendar = new JCRMCalendarPanel(Calendar.getInstance());
        yesButton = new JButton(JCRMUtil.getNLSString("yes"));
        noButton = new JButton(JCRMUtil.getNLSString("no"));
        scheduleButton = new JButton(JCRMUtil.getNLSString("schedule"));

        buttonPanel = new JPanel();
        buttonPanel.add(yesButton);
        buttonPanel.add(noButton);

        if (showScheduleOption)
            buttonPanel.add(scheduleButton);

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(messageArea, BorderLayout.NORTH);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.setPreferredSize(defaultSize);

        getContentPane().add(mainPanel);
        pack();        
    }
    
    /**
     * Passing true rebuilds the recurrence combo each time, so the recurrence choice resets to the
     * first entry (never) after Cancel and Schedule. Passing false restores the original message,
     * title, labels and Schedule button.
     */
    private void showCalendar(boolean b) {
        if (b) {
            // adding the calendar
            JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
            
            Object[] items = {	JCRMUtil.getNLSString("never"),
								JCRMUtil.getNLSString("daily"),
								JCRMUtil.getNLSString("weekly"),
								JCRMUtil.getNLSString("monthly")
								};
							
            recurringCombo = new JComboBox(items);
			
            calendarPanel = new JPanel(new BorderLayout());
			
            JPanel recurringPanel = new JPanel();
            recurringPanel.add(recurringLabel);
            recurringPanel.add(recurringCombo);

            if (showRecurringOption)
                calendarPanel.add(recurringPanel, BorderLayout.NORTH);
            calendarPanel.add(calendar, BorderLayout.SOUTH);
			mainPanel.add(calendarPanel, BorderLayout.CENTER);
			buttonPanel.remove(scheduleButton);
			// now renaming yes&no
			yesButton.setText(JCRMUtil.getNLSString("ok"));
			noButton.setText(JCRMUtil.getNLSString("cancel"));
			// and updating the text
			messageArea.setText(helpMessage);
			setTitle(helpTitle);
			mainPanel.setPreferredSize(withCalendarSize);
			calendar.packNicely();
            invalidate();
            validate();
            pack();
            repaint();
			scheduled = true;
		} else {
			// removing the calendar
			mainPanel.remove(calendarPanel);
			// ressurecting the button
			buttonPanel.add(scheduleButton);
			// and restoring the yes&no labels
			yesButton.setText(JCRMUtil.getNLSString("yes"));
			noButton.setText(JCRMUtil.getNLSString("no"));
			// and updating the text
			messageArea.setText(message);
			setTitle(title);
			mainPanel.setPreferredSize(defaultSize);
			scheduled = false;
		}
		
		invalidate();
        validate();
        pack();
        repaint();
    }
    
    /**
     * Attach all the listeners
     */
    private void addListeners() {
        yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedOption = YES_OPTION;
                setVisible(false);
            }
        });
        
        noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// In the calendar view this button is labelled Cancel and returns to the plain
				// confirmation instead of closing.
				if (scheduled) {
					// it means NO is transformed into cancel for getting 
					// back to the other dialog
					showCalendar(!scheduled);
				}
				else {
					selectedOption = NO_OPTION;
					setVisible(false);
				}
            }
        });
        
        scheduleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				showCalendar(!scheduled);
            }
        });

        // Yes/OK is disabled when the hour or minute is empty or the hour is below 1; for example,
        // hour "0" disables it. A non-numeric hour skips the hour check, and the final state then
        // comes from JCRMCalendarPanel.validateSelectedTime.
        calendar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (calendar.getHour().equals("") || calendar.getMinute().equals("")) {
                    yesButton.setEnabled(false);
                    return;
                } 
                
                try {
                    int hour = Integer.parseInt(calendar.getHour());
                    if (hour < 1) {
                        yesButton.setEnabled(false);
                        return;
                    }
                } catch (NumberFormatException nfex) {
                }

                Date d = getDate().getTime();
                yesButton.setEnabled(JCRMCalendarPanel.validateSelectedTime(d));
            }
        });
    }
}
