/*
 * Keeps a summary report's first information line showing the current local date and time while it
 * runs. start launches a background thread that polls the clock every 250 ms and rebuilds the text
 * whenever the second changes. The thread then hands the text to the given text area on the Swing
 * event thread. stop clears a flag that the thread checks each time round its loop, so the thread
 * ends after its current sleep.
 */
package com.ibm.nsi.setup.summary;

import com.ibm.nsi.common.locale.SGLocale;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class DateAndTimeReport extends SummaryReport {

    JTextArea dateAndTimeDisplay = null;
    
    // Display updater
    DateAndTimeUpdateThread dAndTUpdate = null;
    
    // Stopper
    private boolean keepUpdating = false;

    /**
     * The given information array is passed to SummaryReport; updateDisplay later overwrites its
     * element 0 with the formatted date and time.
     */
    public DateAndTimeReport(String displayName, String[] information) {
        super(displayName, information);
    }

    //
    // Start the update thread and display the date and time on the passed-in 
    // component.
    //
    public void start(JTextArea display) {
        // A second start while running is ignored, so the first display and thread are kept.
        if (!keepUpdating) {
            dateAndTimeDisplay = display;
            dAndTUpdate = new DateAndTimeUpdateThread(this, dateAndTimeDisplay);
            keepUpdating = true;
            dAndTUpdate.start();
        }
    }
    
    /**
     * Does not interrupt the thread; it sees the flag at its next check, up to about 250 ms later.
     */
    public void stop() {
        keepUpdating = false;
    }
    
    public boolean isRunning() {
        return keepUpdating;
    }
    
    static class DateAndTimeUpdateThread extends Thread {
    
    	final DateAndTimeReport dateAndTimeReport;
    	
        // the item that will be updated in here
        JTextArea componentToUpdate = null;
        
        /**
         * Zero-padded text for each field, such as a second of 5 stored as "05"; the year is not
         * padded.
         */
        String monthStr = null,
               dayStr = null,
               yearStr = null,
               hourStr = null,
               minuteStr = null,
               secondStr = null;
        
        // The current stored time values
        int month = -1,
            day = -1,
            year = -1,
            hour = -1,
            minute = -1,
            second = -1;
            
        GregorianCalendar calendar = null;

        public DateAndTimeUpdateThread(DateAndTimeReport report, JTextArea component) {
        	
        	dateAndTimeReport = report; 
        	
            // Initialize
            componentToUpdate = null;
            month = day = year = hour = minute = second = -1;
            calendar = null;
            
            // Adopt
            componentToUpdate = component;
        }
        
        public void run() {
            while (dateAndTimeReport.keepUpdating) {
                // A fresh calendar is made on each pass, and check reads the current time from it.
                calendar = new GregorianCalendar();
                
                // A larger unit is only checked when the next smaller one changed.
                if (check(Calendar.SECOND)) {
                    // Larger units are checked in a cascade. For example, going from 59 to 0
                    // seconds leads to a minute check, and the hour is checked only if the minute
                    // changed too.
                    if (check(Calendar.MINUTE))
                        if (check(Calendar.HOUR_OF_DAY))
                            if (check(Calendar.DATE))
                                if (check(Calendar.MONTH))
                                    if (check(Calendar.YEAR))
                                        ;
                    
                    // Update the display
                    updateDisplay();    
                }
                
                // Sleep for a quarter of a second so no change of the second is missed
                try {
                    Thread.sleep(250);
                }
                catch(InterruptedException ex) {
                    // An interrupt is ignored, and the loop goes on while keepUpdating is true.
                    ;
                }
                
            }
        }
        
        /**
         * Compares one field of the current calendar with the stored value. On a change it stores
         * the new value and its padded text and returns true; for any other constant it returns
         * false.
         */
        private boolean check(int constant) {
            switch(constant) {
            
                case Calendar.SECOND:
                    if (second != calendar.get(Calendar.SECOND)) {
                        second = calendar.get(Calendar.SECOND);
                        secondStr = "" + second;
                        if (secondStr.length() < 2)
                            secondStr = "0" + secondStr;
                        return true;    
                    }
                    else 
                        return false;
                        
                case Calendar.MINUTE:
                    if (minute != calendar.get(Calendar.MINUTE)) {
                        minute = calendar.get(Calendar.MINUTE);
                        minuteStr = "" + minute;
                        if (minuteStr.length() < 2)
                            minuteStr = "0" + minuteStr;
                        return true;    
                    }
                    else 
                        return false;
                        
                case Calendar.HOUR_OF_DAY:
                    if (hour != calendar.get(Calendar.HOUR_OF_DAY)) {
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        hourStr = "" + hour;
                        if (hourStr.length() < 2)
                            hourStr = "0" + hourStr;
                        return true;    
                    }
                    else 
                        return false;
                        
                case Calendar.DATE:
                    if (day != calendar.get(Calendar.DATE)) {
                        day = calendar.get(Calendar.DATE);
                        dayStr = "" + day;
                        if (dayStr.length() < 2)
                            dayStr = "0" + dayStr;
                        return true;    
                    }
                    else 
                        return false;
                
                case Calendar.MONTH:
                    // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12; January becomes
                    // "01".
                    if (month != (calendar.get(Calendar.MONTH) + 1)) {
                        month = calendar.get(Calendar.MONTH) + 1;
                        monthStr = "" + month;
                        if (monthStr.length() < 2)
                            monthStr = "0" + monthStr;
                        return true;    
                    }
                    else 
                        return false;
                
                case Calendar.YEAR:
                    if (year != calendar.get(Calendar.YEAR)) {
                        year = calendar.get(Calendar.YEAR);
                        yearStr = "" + year;
                        return true;    
                    }
                    else 
                        return false;
                    
                default:
                    return false;    
            }
        }
        
        private void updateDisplay() {
        
            // Get proper date strings
            if (Locale.getDefault().equals(SGLocale.US))
                dateAndTimeReport.information[0] = monthStr + "/" + dayStr + "/" + yearStr;
            else if (Locale.getDefault().getLanguage().equals(SGLocale.JAPANESE.getLanguage())) 
                dateAndTimeReport.information[0] = yearStr + "/" + monthStr + "/" + dayStr;
            else
                dateAndTimeReport.information[0] = dayStr + "/" + monthStr + "/" + yearStr;
            
            // Merge the display information
            dateAndTimeReport.information[0] = dateAndTimeReport.information[0] + ", " + hourStr + ":" + minuteStr + ":" + secondStr;

            // Update the component on the event dispatch thread
            SwingUtilities.invokeLater(
                
                new Runnable() {
                    public void run() {
                        // Reads information[0] again when the queued task runs, so it shows
                        // whatever text is there at that moment.
                        componentToUpdate.setText(dateAndTimeReport.information[0]);
                        componentToUpdate.revalidate();
                        componentToUpdate.repaint();
                    }
                }
            );
        }
    }
}
