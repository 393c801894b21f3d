package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SNMPHostPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Provide interactive mouse capability for any SNMP table cell in the SNMP
 * table.  A double-click on a row pops up the last event dialog for the last
 * event column, or the host property dialog for the other columns.  A right
 * click shows the popup menu.
 *
 */
public class SNMPPanelMouseListener extends MouseAdapter
{

  SNMPPanel         tablePanel;

  public SNMPPanelMouseListener( SNMPPanel snmpTablePanel )
  {
    this.tablePanel = snmpTablePanel;
  }

    @Override
    public void mouseClicked( MouseEvent evt )
    {
        int clickedRow = tablePanel.getSNMPTable().rowAtPoint(evt.getPoint());
        int columnIndex = tablePanel.getSNMPTable().getColumnModel().getColumnIndexAtX(evt.getX());
        // Only the x coordinate picks the column, then the view index is mapped to the model index
        // so reordered columns still compare correctly.
        columnIndex = tablePanel.getSNMPTable().convertColumnIndexToModel(columnIndex);

        // Two or more clicks count, so a triple click also opens a dialog.
        if (evt.getClickCount() >= 2)
        {
            // make sure we clicked on a real row
            if (clickedRow == -1)
                return;

            // The row can be gone from the model by now, in which case getRow returns null.
            SNMPHostIntf target = tablePanel.getTableModel().getRow(clickedRow);
            if (target == null)
                return;

            //handle the last event detail dialog
            if (columnIndex == 4)
            {
                // Model column 4 opens the last-event dialog; every other column opens the host's
                // property dialog.
                LastEventDlg dialog = new LastEventDlg(tablePanel.getSNMPTable());
                dialog.setVisible(true);
                dialog.dispose();
            }
            else     //handle the rest of the columns
            {
                // The property dialog is filled from the clicked row, with the port turned into
                // text.
                SNMPHostPropertyDialog dialog = new SNMPHostPropertyDialog(tablePanel,tablePanel.getSNMPManager());
                dialog.setHostname(target.getHostname());
                dialog.setIPAddress(target.getAddress());
                dialog.setPortNo("" + target.getPort());
                dialog.setCommunity(target.getCommunity());
                dialog.enableFields(true);
                dialog.setVisible(true);
                dialog.dispose();
            }
        }
        return;
    }

   public void mouseReleased( MouseEvent evt )
   {
        int clickedRow = tablePanel.getSNMPTable().rowAtPoint( evt.getPoint() );
        int modifiers = evt.getModifiers();

        // Just pull-up a menu if this was the right mouse button
        if ( ((modifiers & InputEvent.BUTTON3_MASK) != 0) )
        {
            JCRMPopupMenu snmpPopupMenu = tablePanel.getPopupMenu();
            snmpPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            // Consumed so later listeners can see the right click was already handled.
            evt.consume();
            return;
        }

        // A click other than a double click on empty space below the rows clears the selection.
        if ( evt.getClickCount() != 2 )              // not a double click
        {
            if ( clickedRow == -1)
            {
                tablePanel.getSNMPTable().clearSelection();
            }
            return;

        }
   }



}
