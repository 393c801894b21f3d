/*
 * Keeps one Calendar, a clone of the one passed in, as the selected date. The month and year
 * choosers and the day labels change it, and showMonth rebuilds the day grid from it after each
 * month change. The hour, minute and AM/PM controls are never written into that Calendar. getTime
 * reads them on each call and applies them to a copy. Every change calls fireActionPerformed,
 * including each keystroke in a time field, so listeners see each edit.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Picks a date and a time of day: month and year choosers, a month sheet whose days are clicked,
 * and hour (1 to 12), minute and AM/PM fields. Each change is told to the action listeners.
 */
public class JCRMCalendarPanel extends JPanel
{
    private Calendar selected;
    private boolean anyDate;
    private int firstYear;

    private JComboBox monthCombo;
    private JComboBox yearCombo;
    private JPanel daysPanel;
    private JTextField hourField;
    private JTextField minuteField;
    private JComboBox ampmCombo;
    private Vector dateLabels = new Vector();
    private Vector listeners = new Vector();
    /**
     * True while showMonth sets the choosers itself, so the month listener ignores the events this
     * causes.
     */
    private boolean updating = false;

    /**
     * A calendar for a time to come: days before today cannot be picked.
     */
    public JCRMCalendarPanel(Calendar cal)
    {
        this(cal, false, new GregorianCalendar().get(Calendar.YEAR));
    }

    /**
     * @param anyDate whether days before today can be picked too
     * @param firstYear the first year the year chooser offers (it offers ten)
     */
    public JCRMCalendarPanel(Calendar cal, boolean anyDate, int firstYear)
    {
        this.selected = (Calendar) cal.clone();
        this.anyDate = anyDate;
        this.firstYear = firstYear;
        buildGUI();
        showMonth();
    }

    private void buildGUI()
    {
        setLayout(new BorderLayout(4, 4));
        DateFormatSymbols symbols = new DateFormatSymbols();

        String[] months = symbols.getMonths();
        monthCombo = new JComboBox();
        for (int i = 0; i < 12; i++)
            monthCombo.addItem(months[i]);
        yearCombo = new JComboBox();
        int year = selected.get(Calendar.YEAR);
        // The range always contains the selected year. With firstYear Y and a selected year of Y +
        // 12, it runs from Y to Y + 12, thirteen entries. With a year inside the ten, it is
        // exactly Y to Y + 9.
        for (int y = Math.min(firstYear, year); y < Math.max(firstYear + 10, year + 1); y++)
            yearCombo.addItem(Integer.toString(y));
        // These are set before the listeners are added, so this first selection fires nothing.
        monthCombo.setSelectedIndex(selected.get(Calendar.MONTH));
        yearCombo.setSelectedItem(Integer.toString(year));
        ActionListener monthChange = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (updating)
                    return;
                // The day is moved to 1 before the month and year change, because a lenient
                // Calendar would otherwise roll over: 31 January set to February would become a
                // day in March. The old day is then clamped to the new month's length, giving 28
                // or 29 February.
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(Calendar.MONTH, monthCombo.getSelectedIndex());
                selected.set(Calendar.YEAR, Integer.parseInt((String) yearCombo.getSelectedItem()));
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                showMonth();
                fireActionPerformed();
            }
        };
        monthCombo.addActionListener(monthChange);
        yearCombo.addActionListener(monthChange);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER));
        top.add(monthCombo);
        top.add(yearCombo);
        add(top, BorderLayout.NORTH);

        daysPanel = new JPanel(new GridLayout(0, 7, 2, 2));
        daysPanel.setBorder(BorderFactory.createEtchedBorder());
        add(daysPanel, BorderLayout.CENTER);

        int hour = selected.get(Calendar.HOUR);
        // Calendar.HOUR is 0 for both midnight and noon, so 0 is shown as 12.
        hourField = new JTextField(Integer.toString(hour == 0 ? 12 : hour), 2);
        int minute = selected.get(Calendar.MINUTE);
        minuteField = new JTextField((minute < 10 ? "0" : "") + minute, 2);
        // The AM/PM strings come in the order of Calendar.AM and PM, so the index equals the AM_PM
        // value.
        ampmCombo = new JComboBox(symbols.getAmPmStrings());
        ampmCombo.setSelectedIndex(selected.get(Calendar.AM_PM));
        // Added after the fields get their first text, so building the panel fires nothing. After
        // that, each insertion or removal fires, so typing two digits gives two events.
        DocumentListener timeChange = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { fireActionPerformed(); }
            public void removeUpdate(DocumentEvent e) { fireActionPerformed(); }
            public void changedUpdate(DocumentEvent e) { fireActionPerformed(); }
        };
        hourField.getDocument().addDocumentListener(timeChange);
        minuteField.getDocument().addDocumentListener(timeChange);
        ampmCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed();
            }
        });
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.CENTER));
        bottom.add(hourField);
        bottom.add(new JLabel(":"));
        bottom.add(minuteField);
        bottom.add(ampmCombo);
        add(bottom, BorderLayout.SOUTH);
    }

    /** Fills the month sheet of the selected month, the selected day marked. */
    private void showMonth()
    {
        updating = true;
        monthCombo.setSelectedIndex(selected.get(Calendar.MONTH));
        yearCombo.setSelectedItem(Integer.toString(selected.get(Calendar.YEAR)));
        updating = false;

        // New labels are built for every month shown. A size set by packNicely stays only on the
        // labels it was given.
        daysPanel.removeAll();
        dateLabels.removeAllElements();
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] weekdays = symbols.getShortWeekdays();
        Calendar first = (Calendar) selected.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = first.getFirstDayOfWeek();
        // The headers start at the locale's first day of the week. getShortWeekdays is indexed 1
        // to 7 from Sunday, so with Monday first (2), i = 0 gives index 2 and i = 6 wraps to 1,
        // Sunday.
        for (int i = 0; i < 7; i++)
            daysPanel.add(new JLabel(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1], SwingConstants.CENTER));
        // Counts the empty cells before day 1. A month starting on Wednesday (4) with Sunday first
        // (1) needs (4 - 1 + 7) % 7 = 3; one starting on Sunday with Monday first needs 6.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        for (int i = 0; i < blanks; i++)
            daysPanel.add(new JLabel());

        // Today is set to midnight so that today itself can still be picked, while earlier days
        // are disabled unless anyDate is set.
        Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int days = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            Calendar date = (Calendar) first.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            boolean enabled = anyDate || !date.before(today);
            DateLabel label = new DateLabel(this, day, enabled);
            label.setSelected(day == selected.get(Calendar.DAY_OF_MONTH));
            dateLabels.addElement(label);
            daysPanel.add(label);
        }
        daysPanel.revalidate();
        daysPanel.repaint();
    }

    /** A day of the month sheet was clicked. */
    void notifyDateClicked(int day)
    {
        // Only the marks on the existing labels change; the grid is not rebuilt, because the month
        // stays the same.
        selected.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 0; i < dateLabels.size(); i++) {
            DateLabel label = (DateLabel) dateLabels.elementAt(i);
            label.setSelected(label.getDate() == day);
        }
        fireActionPerformed();
    }

    public void addActionListener(ActionListener l)
    {
        listeners.addElement(l);
    }

    private void fireActionPerformed()
    {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
        // Loops over a copy, so a listener that adds another listener during the event does not
        // change this pass.
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((ActionListener) v.elementAt(i)).actionPerformed(e);
    }

    /** The hour as typed, 1 to 12. */
    public String getHour()
    {
        return hourField.getText().trim();
    }

    /** The minute as typed. */
    public String getMinute()
    {
        return minuteField.getText().trim();
    }

    /** The selected date at the typed time; a time field that is not a number counts as 0. */
    public Calendar getTime()
    {
        Calendar cal = (Calendar) selected.clone();
        // 12 becomes 0 before AM/PM is applied: 12 with AM gives midnight, 12 with PM gives noon,
        // and 7 with PM gives 19:00. Anything that is not a number, including empty text, gives 0.
        int hour = toInt(getHour()) % 12;
        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.AM_PM, ampmCombo.getSelectedIndex());
        cal.set(Calendar.MINUTE, toInt(getMinute()));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static int toInt(String s)
    {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A time can be scheduled when it is still to come. */
    public static boolean validateSelectedTime(Date time)
    {
        return time.after(new Date());
    }

    /** Gives every day of the sheet the same size, the size of the widest. */
    public void packNicely()
    {
        // Measures only the day labels, not the weekday headers or blanks. With no labels, nothing
        // changes.
        Dimension size = new Dimension(0, 0);
        for (int i = 0; i < dateLabels.size(); i++) {
            Dimension d = ((DateLabel) dateLabels.elementAt(i)).getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height = Math.max(size.height, d.height);
        }
        for (int i = 0; i < dateLabels.size(); i++)
            ((DateLabel) dateLabels.elementAt(i)).setPreferredSize(size);
        revalidate();
    }

    /**
     * A day of the month sheet.
     */
    static class DateLabel extends JLabel
    {
        JCRMCalendarPanel parent;
        private int day;

        DateLabel(JCRMCalendarPanel parent, int day, boolean enabled)
        {
            super(Integer.toString(day), SwingConstants.CENTER);
            this.parent = parent;
            this.day = day;
            setEnabled(enabled);
            setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
            // Only enabled days get a mouse listener, so clicks on disabled days reach no listener
            // of this label.
            if (enabled)
                addMouseListener(new JCRMCalendarPanelClosure5(this));
        }

        int getDate()
        {
            return day;
        }

        void setSelected(boolean selected)
        {
            // Opaque only when selected, so the blue background shows just on the marked day. Null
            // colours let an unselected label take its parent's colours.
            setOpaque(selected);
            setBackground(selected ? Color.blue : null);
            setForeground(selected ? Color.white : null);
        }
    }
}
