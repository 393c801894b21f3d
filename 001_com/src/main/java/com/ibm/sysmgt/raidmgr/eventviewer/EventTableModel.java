package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventLog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * A Table model for an event table
 */
public abstract class EventTableModel extends AbstractTableModel implements Constants
{
    /** Maximum number of events to allow. */
    public static final int MAX_NUM_EVENTS = 100;

    /** Number of the icon column in the table. */
    public static final int ICON = 0;

    /** Number of the date column in the table. */
    public static final int DATE = 1;

    /** Number of the time column in the table. */
    public static final int TIME = 2;

    /** Number of the name column in the table. */
    public static final int NAME = 3;

    /** Number of the description column in the table. */
    public static final int DESCRIPTION = 4;

    /** Vector contain all events to be displayed. */
    protected Vector eventList = new Vector();

    /** File to log all events to. */
    private EventLog eventLog = null;


    // Formatters for date and time
    private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString());
    /**
     * Shared static formatters; SimpleDateFormat is not thread-safe, so formatting is expected on
     * the Swing thread.
     */
    private static SimpleDateFormat tf = new SimpleDateFormat(JCRMUtil.getTimeFormatString());

    static {
        if (Launch.isInCDMode()) {
            // In CD mode a separate time format is used; a missing resource makes class loading
            // fail.
            tf = new SimpleDateFormat(JCRMUtil.getNLSStringThrows("TimeFormatCD"));
        }
    }


    /**
     * Adds an event to the list
     *
     * @param newEvent    a RaidEvent to be added to the table/list
     */
    public void addEvent(RaidEvent newEvent)
    {

        synchronized (eventList) {
            // New events go to the end; past 100 the oldest, at index 0, is dropped, so the list
            // never holds more than 100.
            eventList.addElement(newEvent);
            int theSize = eventList.size();
            if (theSize > MAX_NUM_EVENTS) {
                eventList.removeElementAt(0);
            }
            updateTable(new TableModelEvent(this));


            // The clear action is enabled only when more than one event is present.
            if (theSize > 1) {
                if (!getClearEventAction().isEnabled()) {
                    updateAction(true);
                }
            }
        }

        if (!Launch.isInCDMode()) {
            if (eventLog == null) {
                // The log is created on first use from the file name only.
                eventLog = new EventLog(getEventLogFile().getName());
            }

            eventLog.writeEvent(newEvent);
        }
    }


    /**
     * Clears all events from the table
     */
    public void clearEvents()
    {

        synchronized (eventList) {
            // updateAction(false) disables the clear action whatever its state.
            eventList.removeAllElements();
            updateTable(new TableModelEvent(this));
            updateAction(false);
        }
    }


    /**
     * Clears all events from the table and sets it to the Vector input
     *
     * @param theEvents  a vector containing RaidEvents to be added to table/list
     */
    public void replaceEvents(Vector theEvents)
    {

        synchronized (eventList) {
            // An empty input vector leaves the current events unchanged.
            if (theEvents.size() > 0) {
                eventList.removeAllElements();
                Enumeration eventElements = theEvents.elements();
                while (eventElements.hasMoreElements()) {
                    eventList.addElement(eventElements.nextElement());
                    int elistSize = eventList.size();
                    // Trimming from the front keeps only the last 100 input events.
                    if (elistSize > MAX_NUM_EVENTS) {
                        eventList.removeElementAt(0);
                    }
                }
                updateTable(new TableModelEvent(this));
            }

            if (eventList.size() > 1) {
                if (!getClearEventAction().isEnabled()) {
                    updateAction(true);
                }
            }
        }
    }


    /**
     * Notifies the listeners of a change in the table.
     */
    public void fireTableChanged(TableModelEvent evt)
    {
        super.fireTableChanged(evt);
    }


    /**
     * Subclasses supply the clear action; it is enabled or disabled as events are added or
     * cleared.
     */
    public abstract AbstractRaidAction getClearEventAction();


    public Class getColumnClass(int column)
    {
        if (column == ICON) {
            // Column 0 holds JLabel icons, which lets JTable pick a matching renderer.
            return JLabel.class;
        }
        return String.class;
    }


    public int getColumnCount()
    {
        return getHeaders().length;
    }


    /**
     * Return the column header string from the column number
     *
     * @param columnNumber    the column number of the requested column name
     *
     * @return               the column name
     */
    public String getColumnName(int columnNumber)
    {
        if (columnNumber < getHeaders().length) {
            return getHeaders()[columnNumber];
        }
        // A column past the headers gets the name "default" instead of an index error.
        return "default";
    }


    /**
     * Returns the number of events in the table
     *
     * @return               the count of events in the table
     */
    public int getEventCount()
    {
        // Read without locking, so the count may change right after it is returned.
        return eventList.size();
    }


    /**
     * Returns all of the events in the table
     *
     * @return               an Array of the events in the table
     */
    public RaidEvent[] getEventList()
    {

        synchronized (eventList) {
            RaidEvent[] theEvents = new RaidEvent[eventList.size()];
            // Copied under the lock, so the array is a stable snapshot.
            eventList.copyInto(theEvents);
            return theEvents;
        }
    }


    public abstract File getEventLogFile();


    /** Returns the vector of events. */
    public Vector getEvents()
    {
        // Returns the live vector; callers should lock it before iterating.
        return eventList;
    }


    public abstract String[] getHeaders();


    public abstract String[] getHeaderToolTips();


    public int getRowCount()
    {
        return eventList.size();
    }


    /**
     * Return the event at a particular location in the table
     *
     * @param row    the row of the requested event
     * @param column    the column of the requested event
     *
     * @return               the event at [row,column]
     */
    public Object getValueAt(int row, int column)
    {
        RaidEvent theEvent = null;

        // A row past the end, for example while a change is queued, gives an empty string.
        if (row < eventList.size()) {
            theEvent = (RaidEvent) eventList.elementAt(row);
        }

        if (theEvent == null) {
            return "";
        }

        Object theValue = "";
        switch (column) {
            // case for the severity which is an icon - return the
            // "appropriateto the event" icon through a switch statement
            case ICON :
                ImageIcon severityIcon;

                if ((theEvent.getEventType() == 1)
                    || (theEvent.getEventType() == 8)) {
                    severityIcon = JCRMImageIcon.getIcon("s_info.gif");
                    severityIcon.setDescription(JCRMUtil.makeNLSString("eventViewerInfo", null));
                } else if (theEvent.getEventType() == 2) {
                    severityIcon = JCRMImageIcon.getIcon("s_alert.gif");
                    severityIcon.setDescription(JCRMUtil.makeNLSString("eventViewerWarning", null));
                } else if (theEvent.getEventType() == 4) {
                    severityIcon = JCRMImageIcon.getIcon("s_error.gif");
                    severityIcon.setDescription(JCRMUtil.makeNLSString("eventViewerError", null));
                } else {
                    severityIcon = JCRMImageIcon.getIcon("s_blank.gif");
                    severityIcon.setDescription("");
                }

                // A new label and icon are made on every call.
                JLabel severityIconLabel = new JLabel(severityIcon,JLabel.CENTER);
                severityIconLabel.getAccessibleContext().setAccessibleName(severityIcon.getDescription());
                severityIconLabel.getAccessibleContext().setAccessibleDescription(
                                                    severityIcon.getDescription());
                theValue = severityIconLabel;
                break;

            // case for the Date which formats the event date
            //  with the configured date format
            case DATE :
                theValue = df.format(theEvent.getEventDate());
                break;

            // case for the time needs to be in String
            // format from the Date object.
            case TIME :
                theValue = tf.format(theEvent.getEventDate());
                break;

            // case for the name returns the server name
            case NAME :
                theValue = theEvent.getServerName();
                break;

            // specify the string description of the event
            case DESCRIPTION :
                if (theEvent.getEventKey() != null) {
                    try {
                        // Events with a key are translated; if the resource is missing, the raw
                        // event string is shown.
                        theValue = JCRMUtil.makeNLSStringThrows(theEvent.getEventKey(),
                                                            theEvent.getEventKeyArgs());
                    } catch (MissingResourceException mre) {
                        theValue = theEvent.getEventString();
                    } /* endcatch*/
                } else {
                    theValue = theEvent.getEventString();
                } // endif
                break;

            // return the empty string in default case
            //  should not be needed.
            default :
                theValue = "";
                break;
        }
        return theValue;
    }


    /**
     * Adds an event at the beginning of the list
     *
     * @param newEvent    a RaidEvent to be added to the beginning of the table/list
     */
    public void insertEvent(RaidEvent newEvent)
    {

        synchronized (eventList) {
            // put the new event into the beginning of the vector of events
            eventList.insertElementAt(newEvent, 0);
            // check to see if the max number of events has been exceed and
            // if so, remove the last event.  In any case we need to tell the
            // table to refresh itself
            int theSize = eventList.size();
            // Inserting at the front pushes out the last, oldest entry; a full refresh follows
            // because two rows changed. Otherwise only row 0 is inserted.
            if (theSize > MAX_NUM_EVENTS) {
                eventList.removeElementAt(theSize-1);
                updateTable(new TableModelEvent(this));
            } else {
                updateTable(new TableModelEvent(this, 0, 0, -1, TableModelEvent.INSERT));
            } // end if (theSize)

            if (theSize > 1) {
                if (!getClearEventAction().isEnabled()) {
                    updateAction(true);
                } // end if (clr action is not enabled)
            } // end if (the size > 1)

        } // end synchronized (eventList)

        // Unlike addEvent, applet mode also skips writing the log.
        if (!Launch.isInCDMode() && !JCRMUtil.isAppletMode()) {
            // Create the log on first use and write the new event to it
            if (eventLog == null) {
                eventLog = new EventLog(getEventLogFile().getName());
            }

            eventLog.writeEvent(newEvent);
        }
    }


    /**
     * Returns false
     *
     * @param row    the row of the requested event
     * @param column    the column of the requested event
     *
     * @return       false
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }


    /**
     * Does nothing
     *
     * @param aValue    the value to set
     * @param row    the row of the event to be edited
     * @param column    the column of the event to be edited
     */
    public void setValueAt(Object aValue, int row, int column)
    {
    }


    public void updateTable(final TableModelEvent evt)
    {
        // Changes happen on any thread under the eventList lock, but listeners are notified later
        // on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run()
            {
                fireTableChanged(evt);
            }
        });
    }


    public void updateAction(final boolean enableFlag)
    {
        // Deferred to the Swing thread, so isEnabled checks made just before may see a stale
        // state.
        SwingUtilities.invokeLater(new Runnable() {

            public void run()
            {
                getClearEventAction().setEnabled(enableFlag);
            }
        });
    }
}
