package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 *
 * This class is the table model for the SMTPTable object that contains all
 * of the SMTP host data in rows suitable for display within a JTable
 */


public class SMTPTableModel extends AbstractTableModel
{
    /**
     * One shared formatter for every row, built from the date pattern and the time pattern joined
     * by a space, fixed when the class loads.
     */
    private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString() + " " + JCRMUtil.getTimeFormatString());
    /**
     * Entries must stay in the order of the column constants below; getColumnCount is their
     * length.
     */
    private static final String[] headers =
    {
        JCRMUtil.getNLSString("smtpRecipientName"),
        JCRMUtil.getNLSString("smtpRecipientEmailAddress"),
        JCRMUtil.getNLSString("smtpEventTypes"),
        JCRMUtil.getNLSString("smtpLastMessage")

    };
    /**
     * Same order as headers; SMTPTable hands this array to its tooltip header.
     */
    private static final String[] headerToolTips =
    {
        JCRMUtil.getNLSString("TTsmtpRecipientName"),
        JCRMUtil.getNLSString("TTsmtpEmailAddress"),
        JCRMUtil.getNLSString("TTsmtpEventType"),
        JCRMUtil.getNLSString("TTsmtpLastMessage")
    };
    /** to indicate the column of the recipient names */
    public static final int RECIPIENTNAME = 0;
    /** to indicate the column of the email addresses */
    public static final int EMAILADDRESS = 1;
    /** to indicate the column of the event types */
    public static final int EVENTTYPE = 2;
    /** to indicate the last message column */
    public static final int LAST_MESSAGE_SENT = 3;

    protected Vector list;
    private transient EventViewer eventViewer = null;

    /**
     * Creates a table model for the SMTPHostList.
     * @param list SMTP list of recipients.
     * @param eventViewer the event viewer associated with this table.
     */

    public SMTPTableModel(Vector list, EventViewer eventViewer)
    {
        super();
        // The caller's vector is kept by reference, not copied, so changes made through either
        // side are seen by both.
        this.list = list;
        this.eventViewer = eventViewer;
    }

    public String[] getHeaderToolTips()
    {
        return headerToolTips;
    }

    public void refreshSMTPHostList(Vector list)
    {
        // Swaps in the new vector by reference and redraws the whole table.
        this.list = list;
        updateTable(new TableModelEvent(this));
    }


    public void addHost(EmailRecipientIntf recipient)
        throws AlreadyInListException
    {
        // Addresses are compared with equals, so a duplicate is only caught when it matches
        // exactly, case included.
        if (getRecord(recipient.getEmailAddress()) != null)
            throw new AlreadyInListException();
        list.addElement(recipient);
        updateTable(new TableModelEvent(this));
    }

    public boolean removeHost(EmailRecipientIntf record)
    {
        // removeElement drops only the first equal entry; when the record is absent nothing is
        // removed and no event is sent.
        if (list.removeElement(record))
        {
            updateTable(new TableModelEvent(this));
            return true;
        }
        return false;
    }

    public boolean removeHost(String emailRecipient) throws UnknownHostException
    {
        // A null address is rejected up front, and an address not in the list raises
        // UnknownHostException rather than returning false.
        if (null == emailRecipient)
            throw new IllegalArgumentException("null emailAddress");
        EmailRecipientIntf record = getRecord(emailRecipient);
        if (record == null)
            throw new UnknownHostException();
        return removeHost(record);
    }

    public boolean modifyHost(EmailRecipientIntf oldRecord, EmailRecipientIntf newRecord)
        throws UnknownHostException
    {
        if (oldRecord.getEmailAddress() == null)
            throw new IllegalArgumentException("null emailAddress");
        // Holding the list lock makes lookup and replace one step against other code that locks
        // the list; replaceRecord takes the same lock again, which Java allows.
        synchronized(list)
        {
            if (replaceRecord(oldRecord.getEmailAddress(), newRecord))
                return true;
            throw new UnknownHostException();
        }
    }

    public void fireTableChanged(TableModelEvent evt)
    {
        super.fireTableChanged(evt);
    }

    public void fireTableDataChanged()
    {
        super.fireTableDataChanged();
    }

    /**
     * Return the type of Object contained at the specified column index
     */
    static Class jLabelClass = null, stringClass = null;

    public Class getColumnClass(int column)
    {
        switch (column)
        {
            case LAST_MESSAGE_SENT:
                // Class objects are looked up once and cached in these statics; this column
                // reports JLabel because getValueAt returns a JLabel here.
                if (null == jLabelClass)
                    jLabelClass = classForName("javax.swing.JLabel");
                return jLabelClass;

            default:
                if (null == stringClass)
                    stringClass = classForName("java.lang.String");
                return stringClass;
        }
    }

    /**
     * Return the number of columns in the table
     */
    public int getColumnCount()
    {
        return headers.length;
    }

    /**
     * Return the name of the columns in the table
     */
    public String getColumnName(int column)
    {
        // Indexes past the headers get a generic name instead of throwing.
        if (column < headers.length)
            return headers[column];
        else
            return JCRMUtil.getNLSString("default");
    }

    public EventViewer getEventViewer()
    {
        return eventViewer;
    }

    /**
     * Return a copy of the EmailRecipientIntf list
     */
    public Vector getHostList()
    {
        Vector copy;
        // Shallow copy: the vector is new, but the recipient objects are shared with the model.
        copy = (Vector) list.clone();

        return copy;
    }

    /**
     * Return the EmailRecipientIntf identified by the emailAddress.
     * Return null if not in list.
     */
    public EmailRecipientIntf getRecord(String emailAddress)
    {
        // Searches a snapshot so an add or remove on the list cannot shift elements during the
        // loop; returns the first match.
        Vector copy = (Vector) list.clone();
        EmailRecipientIntf er;
        int    size = copy.size();
        for (int i = 0; i < size; i++)
        {
            er = (EmailRecipientIntf) copy.elementAt(i);
            if (er.getEmailAddress().equals(emailAddress))
                return er;
        }
        return null;
    }

    /**
     * Replace the old EmailRecipientIntf record with the new EmailRecipientIntf record.
     *
     * @return True, if element is replaced
     */
    public boolean replaceRecord(String emailAddress,
                                 EmailRecipientIntf newRecord)
    {
        synchronized (list)
        {
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                EmailRecipientIntf rec = (EmailRecipientIntf) list.elementAt(i);
                if (rec.getEmailAddress().equals(emailAddress))
                {
                    // Replaced in place, so the record keeps its row position.
                    list.setElementAt(newRecord, i);
                    updateTable(new TableModelEvent(this));
                        return true;
                    }
                }
                return false;
            }
        }

        /**
         * Return the recipient at the specified row, or null if the row is out of range
         */
    public EmailRecipientIntf getRow(int row)
    {
        synchronized (list)
        {
            // Bounds check and fetch run under one lock so the size cannot change between them.
            if (row < 0 || row >= list.size())
                return null;
            return ((EmailRecipientIntf) list.elementAt(row));
        }
    }

    public int getRowCount()
    {
        return list.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        EmailRecipientIntf resultHost = null;
        // Out-of-range rows render as an empty string rather than throwing.
        if (rowIndex >= 0 && rowIndex < list.size())
        {
            resultHost = (EmailRecipientIntf) list.elementAt(rowIndex);
        }
        if (resultHost == null)
        {
            return "";
        }
        switch (columnIndex)
        {
            case RECIPIENTNAME:
                return resultHost.getRecipientName();
            case EMAILADDRESS:
                return resultHost.getEmailAddress();
            case EVENTTYPE:
                String retVal = "";
                // Event type values other than 0, 1 and 2 render as an empty string.
                switch (resultHost.getEventType())
                {
                        case 0 :
                            retVal = JCRMUtil.getNLSString("smtpFatalEvent");
                            break;
                        case 1 :
                            retVal = JCRMUtil.getNLSString("smtpFatalWarning");
                            break;
                        case 2 :
                            retVal = JCRMUtil.getNLSString("smtpFatalWarningInformational");
                            break;
                    }
                    return retVal;
                case LAST_MESSAGE_SENT:
                    String nlsString = "";
                    JCRMImageIcon icon;
                    String msgStr ="";
                    java.util.Date date=resultHost.getLastEventDate();
                    // With no date the text says never and the icon is blank; with a date, the
                    // error icon marks a message that was not sent.
                    if(date==null)
                    {
                        icon = JCRMImageIcon.getIcon("blank.gif");
                        msgStr = JCRMUtil.getNLSString("notEventNever");
                    }
                    else
                    {
                        msgStr = df.format(date);
                        if(resultHost.isLastEmailSent())
                            icon = JCRMImageIcon.getIcon("blank.gif");
                        else
                            icon = JCRMImageIcon.getIcon("s_error.gif");
                    }
                    final String msg = msgStr;
                    // toString returns the shown text, so anything that turns the cell value into
                    // a string gets the date or never text rather than the label's default
                    // description.
                    JLabel label = new JLabel(msg, icon, JLabel.CENTER) {
                                public String toString() {
                                    return msg;
                                }
                            };

                    return label;

        }
        return "";
    }




    /**
    * Return if the cell identified by the row and column indices is editable
    *
    * @param rowIndex int value of row index
    * @param columnIndex int value of column index
    * @return boolean value indicating if the cell is editable
    */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    public void removeRows(int[] selRows)
    {
        synchronized (list)
        {
            // The indices refer to rows before any removal, so they are resolved against this
            // snapshot; indices at or past its end are skipped.
            Vector tmpList = (Vector) list.clone();

            for (int i = 0; i < selRows.length; i++)
            {
                if (selRows[i] < tmpList.size())
                {
                    list.removeElement(tmpList.elementAt(selRows[i]));
                }
            }
        }

        fireTableDataChanged();
    }

    public void updateTable(final TableModelEvent evt)
    {
        // Listeners are notified later on the event dispatch thread, so they may run after the
        // caller returns and see any further changes.
        SwingUtilities.invokeLater(new Runnable()
        {
             public void run()
             {
                 fireTableChanged(evt);
             }
        });
    }

    /**
     * @param name the class name to find.
     * @return the class that is found
     */
    static Class classForName(String name)
    {
        Class t = null;
        try
        {
            t = Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            // Turns the checked exception into an unchecked error so getColumnClass needs no
            // throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return t;
    }


}
