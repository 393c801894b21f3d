/*
 * Notification table that draws column 3 with event icons and puts a tooltip on each column
 * header. For cells in column 3 it shows a tooltip telling whether that entry's last event was
 * sent.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.EventIconCellRenderer;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NotificationTable extends JCRMTable {
    
    /** Creates a new instance of NotificationTable */
    public NotificationTable(NotificationTableModel model) {
        super(model);
        TableColumn col;
        TableColumnModel cm=getColumnModel();
        
        col=cm.getColumn(0);
        
        col=cm.getColumn(1);
        
        col=cm.getColumn(2);
        
        col=cm.getColumn(3);
        // Only the fourth column gets a custom renderer; columns 0 to 2 keep the JCRMTable
        // defaults.
        col.setCellRenderer(new EventIconCellRenderer());
        
        // set the accessible name
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("notTitleAbbrev"));
        
        // set the tool tips for the column headers
        JCRMToolTipHeader jcrmheader = new JCRMToolTipHeader(getColumnModel());
        jcrmheader.setToolTipStrings(model.getHeaderToolTips());
        // A non-null tooltip text registers the header with Swing's ToolTipManager, so the
        // per-column strings can appear at all.
        jcrmheader.setToolTipText(""); //  added to enable the tool tip
        setTableHeader(jcrmheader);
        
    }
    
    public String getToolTipText(MouseEvent evt) {
        
        String tooltip;
        Point p = evt.getPoint();
        // The column is converted to model order so moving columns does not move the event
        // tooltip.
        int col = columnAtPoint(p);
        int row = rowAtPoint(p);
        col = convertColumnIndexToModel(col);
        
        // Outside any row, in any other column, or for a row with no record, the default tooltip
        // is used.
        if (row == -1) {
            tooltip = super.getToolTipText(evt);
        }
        else {
            // check column and return appropriately
            if (col == 3){
                AlertListenerRecord rec = ((NotificationTableModel)getModel()).getRow(row);
                if (rec == null) {
                   tooltip = super.getToolTipText(evt);
                } else {
                    // No last-event date means no event was ever sent; otherwise isLastEventSent
                    // picks the sent or the not-sent message.
                    if (rec.getLastEventDate() == null) {
                        tooltip = JCRMUtil.getNLSString("notEventNeverSent");
                    } else {
                        if (rec.isLastEventSent()) {
                            tooltip = JCRMUtil.getNLSString("notEventSent");
                        } else {
                            tooltip = JCRMUtil.getNLSString("eventEventNotSent");
                        }
                    }
                }
            } else {
                tooltip = super.getToolTipText(evt);
            }
        } 
        return tooltip;
    }
}
