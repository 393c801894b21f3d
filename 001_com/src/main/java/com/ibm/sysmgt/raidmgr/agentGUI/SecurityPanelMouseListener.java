/*
 * Mouse handler shared by SecurityPanel's table and its scroll pane. A double-click on a row opens
 * the user properties dialog, releasing the right button shows the panel's popup menu, and any
 * other single release outside the rows clears the selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.UserPropertiesDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SecurityPanelMouseListener extends MouseAdapter {
    SecurityPanel tablePanel;

    public SecurityPanelMouseListener(SecurityPanel tablePanel1) {
        tablePanel = tablePanel1;
    }

    public void mouseClicked(MouseEvent e) {
        // rowAtPoint returns -1 when no row lies under the pointer, for example below the last
        // row.
        int mouseRowIndex = tablePanel.getSecurityTable().rowAtPoint(e.getPoint());
        if (e.getClickCount() >= 2) {
            if (mouseRowIndex == -1)
                return;

            // The dialog gets the panel and its security manager, and it is disposed as soon as
            // setVisible returns.
            UserPropertiesDialog theUserPropsDialog = new UserPropertiesDialog(tablePanel, tablePanel.getSecurityManager());
            theUserPropsDialog.setVisible(true);
            theUserPropsDialog.dispose();
        }
    }

    // look for popupTriggers
    public void mouseReleased(MouseEvent evt) {
        int mouseRowIndex = tablePanel.getSecurityTable().rowAtPoint(evt.getPoint());
        // The popup appears for right-button releases whether or not a row is under the pointer.
        if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            tablePanel.getPopupMenu().show(evt.getComponent(), evt.getX(), evt.getY());

            return;
        } else if (evt.getClickCount() == 2) {
            return;
        } else {
            if (mouseRowIndex == -1)
                tablePanel.getSecurityTable().clearSelection();
        }
    }
}
