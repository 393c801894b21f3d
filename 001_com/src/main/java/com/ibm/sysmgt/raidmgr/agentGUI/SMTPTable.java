package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventIconCellRenderer;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is the Java 2 JTable for the SMTP server table on the SMTP page.  It
 * utilizes the tooltip header to describe each column heading.  Also, the
 * tooltip on a cell provides a description if the last event was sent or not.
 * This class renders the tooltip on the last column and sets its cell
 * renderer to draw the icon.
 *
 */
public class SMTPTable extends JCRMTable
{
    /**
     * Lines up the columns, attaches the last-message renderer, names the table for accessibility
     * and installs a header that shows a tooltip per column.
     */
    public SMTPTable(SMTPTableModel model)
    {
        super(model);
        
        TableColumnModel tcm=getColumnModel();
        TableColumn column=null;
        
        // setup the Recipient Name column
        column=tcm.getColumn(SMTPTableModel.RECIPIENTNAME);

        // setup the Email Address column
        column=tcm.getColumn(SMTPTableModel.EMAILADDRESS);

        // setup the Event Types column
        column=tcm.getColumn(SMTPTableModel.EVENTTYPE);

        // setup the last message sent column
        column = tcm.getColumn(SMTPTableModel.LAST_MESSAGE_SENT);
        // Custom renderer for the JLabel values the model returns in this column.
        column.setCellRenderer(new EventIconCellRenderer());

        // accessibility
        String message = JCRMUtil.getNLSString("smtpTitleAbbrev");
        this.getAccessibleContext().setAccessibleName(message);

        // allow tool tips on the header
        JCRMToolTipHeader tableHeader = new JCRMToolTipHeader(this.getColumnModel());
        // Tips are indexed by model column, in the same order as the model's column constants.
        tableHeader.setToolTipStrings(model.getHeaderToolTips());
        // A non-null tooltip text registers the header with the Swing tooltip manager; without it
        // the per-column tips never appear.
        tableHeader.setToolTipText("");
        setTableHeader(tableHeader);
    }

    /**
     * Override the tool tip for the last column to return if the last event
     * was actually sent.
     */
    public String getToolTipText(MouseEvent e)
    {
        Point p = e.getPoint();
        int columnAtPoint = columnAtPoint(p);
        // rowAtPoint returns -1 below the last row, and such points fall back to the default tip.
        int rowAtPoint = rowAtPoint(p);
        // Map the view column to the model column so the check still holds after columns are
        // dragged into a new order.
        columnAtPoint = convertColumnIndexToModel(columnAtPoint);
        // verify that we have a valid point
        if(rowAtPoint==-1)
            return super.getToolTipText(e);
        if(columnAtPoint!=SMTPTableModel.LAST_MESSAGE_SENT)
            return super.getToolTipText(e);

        SMTPTableModel model = (SMTPTableModel) this.getModel();
        EmailRecipientIntf record = model.getRow(rowAtPoint);
        // The row may have been removed since the table painted, in which case getRow returns
        // null.
        if(record==null)
            return super.getToolTipText(e);
        String tip = "";
        java.util.Date date = record.getLastEventDate();
        // No event date means nothing was ever sent; otherwise the sent flag picks the success or
        // failure text.
        if(date==null)
            tip = JCRMUtil.getNLSString("notEventNeverSent");
        else if(record.isLastEmailSent())
            tip = JCRMUtil.getNLSString("smtpEventSent");
        else
            tip = JCRMUtil.getNLSString("eventEventNotSent");
        return tip;
    }
}
