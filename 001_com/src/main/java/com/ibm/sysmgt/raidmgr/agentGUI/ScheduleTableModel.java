/*
 * Adapts a Vector of Job objects into a read-only, six-column Swing table model, where each row is
 * the job at that position in the list and getValueAt derives every cell from the job's fields.
 * The Vector is held by reference, so the caller and this model share it, and several methods lock
 * on it while reading or changing it. addJob, removeJob, replaceRecord and refreshJobList change
 * the list and then pass a TableModelEvent to updateTable. updateTable queues that event so
 * listeners are notified on the Swing event thread. removeRows is the exception: it fires its
 * change notice directly on the calling thread.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ScheduleTableModel extends AbstractTableModel {
    /**
     * One formatter shared by every instance, built from a localized pattern and used only for the
     * START_TIME column.
     */
    private static SimpleDateFormat df;
    /**
     * Column indexes; the headers and headerToolTips arrays must list their entries in this same
     * order.
     */
    public static final int ERRORICON = 0;
    public static final int JOB_ID = 1;
    public static final int START_TIME = 2;
    public static final int STATE = 3;
    public static final int RECURRING = 4;
    public static final int JOB_DESCRIPTION = 5;
    /**
     * Column titles indexed by the column constants; the array length alone sets getColumnCount,
     * and the ERRORICON title is only spaces.
     */
    private static final String[] headers;
    private static final String[] headerToolTips;
    /**
     * Shared job Vector; row n is element n, and replacing the reference in refreshJobList swaps
     * the whole table content.
     */
    protected Vector list;
    private transient EventViewer eventViewer;
    /**
     * Class objects for getColumnClass, filled on first use by class$ and then reused.
     */
    static Class class$com$ibm$sysmgt$raidmgr$images$JCRMImageIcon;
    static Class class$java$lang$Integer;
    static Class class$java$lang$String;

    static {
        df = new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatShort"));
        headers = new String[]{
                "   ",
                JCRMUtil.getNLSString("scheduleTableHeaderID"),
                JCRMUtil.getNLSString("scheduleTableHeaderStartTime"),
                JCRMUtil.getNLSString("scheduleTableHeaderStatus"),
                JCRMUtil.getNLSString("recurring"),
                JCRMUtil.getNLSString("scheduleTableHeaderDescription")};
        // Tool tips kept in the same column order as headers and handed out unchanged by
        // getHeaderToolTips.
        headerToolTips = new String[]{
                JCRMUtil.getNLSString("scheduleTableHeaderErrorTT"),
                JCRMUtil.getNLSString("scheduleTableHeaderIDTT"),
                JCRMUtil.getNLSString("scheduleTableHeaderStartTimeTT"),
                JCRMUtil.getNLSString("scheduleTableHeaderStatusTT"),
                JCRMUtil.getNLSString("recurring"),
                JCRMUtil.getNLSString("scheduleTableHeaderDescriptionTT")};
    }

    public ScheduleTableModel(Vector jobList, EventViewer viewer) {
        list = jobList;
        eventViewer = viewer;
    }

    public String[] getHeaderToolTips() {
        return headerToolTips;
    }

    /**
     * A TableModelEvent built with only a source means all table data may have changed, so the
     * whole table is redrawn.
     */
    public void refreshJobList(Vector refreshedList) {
        list = refreshedList;
        updateTable(new TableModelEvent(this));
    }

    /**
     * Duplicates are found with Job.equals through getRecord; if one is found the list is left
     * unchanged and AlreadyInListException is thrown.
     */
    public void addJob(Job newJob) throws AlreadyInListException, DateExpiredException {
        if (getRecord(newJob) == null) {
            list.addElement(newJob);
            updateTable(new TableModelEvent(this));
        } else
            throw new com.ibm.sysmgt.raidmgr.util.AlreadyInListException();
    }

    /**
     * removeElement drops only the first equal element, and listeners are notified only when
     * something was actually removed.
     */
    public boolean removeJob(Job oldJob) {
        boolean found = list.removeElement(oldJob);
        if (found)
            updateTable(new TableModelEvent(this));

        return found;
    }

    /**
     * Holds the list's monitor while replaceRecord runs; replaceRecord locks the same Vector
     * again, which works because Java monitors are reentrant.
     */
    public boolean modifyJob(Job oldJob, Job newJob) {
        synchronized (list) {
            if (replaceRecord(oldJob, newJob))
                return true;

            return false;
        }
    }

    public void fireTableChanged(TableModelEvent evt) {
        super.fireTableChanged(evt);
    }

    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    /**
     * Tells the JTable which renderer to use: the icon class for the error column, Integer for ID
     * and state, and String otherwise, including for unknown columns.
     */
    public Class getColumnClass(int column) {
        switch (column) {
            case ERRORICON:
                if (class$com$ibm$sysmgt$raidmgr$images$JCRMImageIcon == null)
                    class$com$ibm$sysmgt$raidmgr$images$JCRMImageIcon = class$("com.ibm.sysmgt.raidmgr.images.JCRMImageIcon");
                return class$com$ibm$sysmgt$raidmgr$images$JCRMImageIcon;

            case JOB_ID:
                if (class$java$lang$Integer == null)
                    class$java$lang$Integer = class$("java.lang.Integer");
                return class$java$lang$Integer;

            case START_TIME:
                if (class$java$lang$String == null)
                    class$java$lang$String = class$("java.lang.String");
                return class$java$lang$String;

            case STATE:
                if (class$java$lang$Integer == null)
                    class$java$lang$Integer = class$("java.lang.Integer");
                return class$java$lang$Integer;

            case RECURRING:
                if (class$java$lang$String == null)
                    class$java$lang$String = class$("java.lang.String");
                return class$java$lang$String;

            case JOB_DESCRIPTION:
                if (class$java$lang$String == null)
                    class$java$lang$String = class$("java.lang.String");
                return class$java$lang$String;
        }
        if (class$java$lang$String == null)
            class$java$lang$String = class$("java.lang.String");

        return class$java$lang$String;
    }

    public int getColumnCount() {
        return headers.length;
    }

    /**
     * Columns past the end get a localized fallback title, while a negative index would throw
     * ArrayIndexOutOfBoundsException from the array access.
     */
    public String getColumnName(int column) {
        if (column < headers.length)
            return headers[column];

        return JCRMUtil.getNLSString("default");
    }

    public EventViewer getEventViewer() {
        return eventViewer;
    }

    /**
     * Vector.clone is shallow: callers can iterate the copy while the model changes, but the Job
     * objects themselves are shared.
     */
    public Vector getJobList() {
        return (Vector) list.clone();
    }

    /**
     * Scans a snapshot copy and returns the argument itself, not the stored element, when an equal
     * job exists; otherwise it returns null, which addJob uses as a presence test.
     */
    public Job getRecord(Job jobToCheck) {
        Vector tempVector = (Vector) list.clone();

        // look for a job equal to the one given
        for (int i = 0, counti = tempVector.size(); i < counti; i++) {
            if (jobToCheck.equals((Job) tempVector.elementAt(i))) {
                return jobToCheck;
            }
        }
        return null;
    }

    /**
     * Only the first equal element is replaced, and one table event is queued for it; if nothing
     * matches, it returns false and sends no event.
     */
    public boolean replaceRecord(Job oldJob, Job newJob) {
        synchronized (list) {
            // go through and find the record equal to the old job
            for (int i = 0, counti = list.size(); i < counti; i++) {
                if (((Job) list.elementAt(i)).equals(oldJob)) {
                    list.setElementAt(newJob, i);
                    updateTable(new TableModelEvent(this));
                    return true;
                }
            }
            return false;
        }
    }

    public Job getRow(int rowNum) {
        synchronized (list) {
            // An out-of-range index returns null instead of throwing, so callers must check the
            // result.
            if (rowNum < 0 || rowNum >= list.size())
                return null;

            return (Job) list.elementAt(rowNum);
        }
    }

    public int getRowCount() {
        return list.size();
    }

    public Object getValueAt(int row, int col) {
        Job aJob = null;
        // A row outside the list yields an empty string; for example, row 5 of a 3-job list shows
        // "" in every column.
        if (row >= 0 && row < list.size())
            aJob = (Job) list.elementAt(row);

        if (aJob == null)
            return "";

        switch (col) {
            case ERRORICON:
                // Severity 1 shows the alert icon and severity 2 the error icon, while any other
                // value gets a blank icon; a new icon object is created on every call.
                if (aJob.getErrorSeverity() == 1)
                    return new JCRMImageIcon("s_alert.gif");
                else if (aJob.getErrorSeverity() == 2)
                    return new JCRMImageIcon("s_error.gif");
                else
                    return new JCRMImageIcon("blank.gif");

            case JOB_ID:
                // Boxed so that the value matches the Integer class reported for this column.
                return new Integer(aJob.getID());

            case START_TIME:
                return df.format(aJob.getScheduledStartTime());

            case STATE:
                // For example, state 2 with severity 0 shows the complete text, but state 2 with
                // severity 1 shows the error text. State 0 with a recurring count of 3 shows the
                // scheduled text followed by "*".
                if (aJob.getState_2() == 2 &&
                    aJob.getErrorSeverity() == 0) {
                    return JCRMUtil.getNLSString("scheduleStateComplete");
                } else if (aJob.getState_2() == 2 &&
                           aJob.getErrorSeverity() != 0) {
                    return JCRMUtil.getNLSString("scheduleStateError");
                } else if (aJob.getState_2() == 0) {
                    if (aJob.getRecurringCount() > 0)
                        return JCRMUtil.getNLSString("scheduleStateScheduled") +
                               "*";
                    else
                        return JCRMUtil.getNLSString("scheduleStateScheduled");
                } else if (aJob.getState_2() == 1) {
                    return JCRMUtil.getNLSString("scheduleStateRunning");
                } else if (aJob.getState_2() == 3) {
                    return JCRMUtil.getNLSString("scheduleStateError");
                }

            case RECURRING:
                // Intervals 0 to 4 map to localized names; any other value shows an empty string.
                if (aJob.getRecurringInterval() == 0) {
                    return JCRMUtil.getNLSString("never");
                } else if (aJob.getRecurringInterval() == 1) {
                    return JCRMUtil.getNLSString("daily");
                } else if (aJob.getRecurringInterval() == 2) {
                    return JCRMUtil.getNLSString("weekly");
                } else if (aJob.getRecurringInterval() == 3) {
                    return JCRMUtil.getNLSString("monthly");
                } else if (aJob.getRecurringInterval() == 4) {
                    return JCRMUtil.getNLSString("debug");
                } else
                    return "";

            case JOB_DESCRIPTION:
                return aJob.getDescription();

            default:
                return "";
        }

    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    // removes rows
    public void removeRows(int[] rowNums) {
        // Indexes refer to a clone taken before any removal, so earlier removals do not shift
        // later targets. For example, rows {0,2} of [A,B,C] remove A, then C, leaving [B]. Indexes
        // at or past the size are skipped.
        synchronized (list) {
            Vector tempClone = (Vector) list.clone();
            for (int i = 0; i < rowNums.length; i++) {
                if (rowNums[i] < tempClone.size())
                    list.removeElement(tempClone.elementAt(rowNums[i]));
            }
        }

        fireTableDataChanged();
    }

    /**
     * Defers the notification to the event dispatch thread with invokeLater, so the JTable
     * repaints on the Swing thread even when the list changed on another thread.
     */
    public void updateTable(final TableModelEvent evt) {
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    fireTableChanged(evt);
                }
            }
            );
    }

    /**
     * Loads a class by name for getColumnClass and turns a ClassNotFoundException into a
     * NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }

    }
}
