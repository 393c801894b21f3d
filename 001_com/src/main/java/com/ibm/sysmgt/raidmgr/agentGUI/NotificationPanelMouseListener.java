/*
 * Handles mouse use on the notification table and its scroll pane. A double-click on a row opens
 * either the last-event dialog or the host property dialog for that entry. A right-button release
 * shows the panel's popup menu, and a plain release outside any row clears the selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class NotificationPanelMouseListener extends MouseAdapter {
    
    NotificationPanel tablePanel;
    
    public NotificationPanelMouseListener(NotificationPanel panel) {
        tablePanel = panel;
    }
    
    public void mouseClicked(MouseEvent evt) {
        
        int row = tablePanel.getNotificationTable().rowAtPoint(evt.getPoint());
        // The column is mapped from view to model order so that 3 means the event-icon column even
        // after the user drags columns around.
        int col = tablePanel.getNotificationTable().getColumnModel().getColumnIndexAtX(evt.getX());
        col = tablePanel.getNotificationTable().convertColumnIndexToModel(col);
        
        // if double click and the row is a valid row
        if (evt.getClickCount() >= 2) {
            
            // if invalid row, ie the table is empty or you didn't click on a row
            if (row == -1) {
                return;
            }
        
            AlertListenerRecord rec = tablePanel.getTableModel().getRow(row);
            
            if (rec == null) { // invalid record..this shouldn't ever happen
                return;
            }
            
            //col has been reverse mapped to normal order so this makes sense..
            if (col == 3) {
        
                // A double-click on the event-icon column opens the last-event dialog built from
                // the table; any other column opens the host dialog filled from the clicked
                // record's hostname, IP address and port, and each dialog is disposed once
                // setVisible returns.
                LastEventDlg dlg = new LastEventDlg(tablePanel.getNotificationTable());
      
                dlg.setVisible(true);
                dlg.dispose();
            }
            else {
                HostPropertyDialog dlg =
                    new HostPropertyDialog(tablePanel,tablePanel.getNotificationManager());
                dlg.setHostname(rec.getHostname());
                dlg.setIPAddress(rec.getIpAddress());
                dlg.setPortNo(String.valueOf(rec.getPortNo()));
                dlg.setVisible(true);
                dlg.dispose();
            }
        }
    }
    
    public void mouseReleased(MouseEvent evt) {
        int row = tablePanel.getNotificationTable().rowAtPoint(evt.getPoint());
        // A right-button release shows the popup at the pointer and skips the selection handling
        // below.
        if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            tablePanel.getPopupMenu().show(evt.getComponent(),evt.getX(),evt.getY());
            return;
        }
        
        // The release that ends a double-click keeps the selection the dialog was opened for.
        if (evt.getClickCount() == 2) {
            return;
        }
        if (row == -1) {
            tablePanel.getNotificationTable().clearSelection();
        }
    }
}
