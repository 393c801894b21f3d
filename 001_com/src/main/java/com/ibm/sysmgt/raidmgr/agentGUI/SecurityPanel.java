/*
 * Builds the user-security view: a table of user accounts above an event viewer in a vertical
 * split pane, plus the actions that add, delete and modify users or toggle security. Selection
 * changes in the table reach valueChanged, which enables or disables the user actions to suit the
 * number of selected rows. SecurityPanelMouseListener reaches the table, popup menu and security
 * manager through this panel's getters. The host ManagementAgentGUI supplies the security manager
 * and calls setActionsMenuItems and setToolBarItems to place the actions in its own menu and
 * toolbar. Those setters read action fields that are created only in buildMenuAndToolBar, which
 * the constructor calls.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddUserAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteUserAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSecurityAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyUserAction;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SecurityPanel extends JPanel implements ListSelectionListener {
    /**
     * Host window; it provides the security manager and is passed to the help and enable-security
     * actions.
     */
    private ManagementAgentGUI mainFrame;
    private SecurityTableModel tableModel;
    private JTable securityTable;
    private JScrollPane securityTablePane;

    private JCRMPopupMenu theSecurityPopup;
    private EnableSecurityAction enableSecurityAction;
    private DeleteUserAction theDelUserAction;
    private AddUserAction theAddUserAction;
    private ModifyUserAction theModifyUserAction;
    private HelpCurrentTopicAction theHelpAction;

    private EventViewer eventViewer;
    private SecurityEventTableModel eventTableModel;

    public SecurityPanel(SecurityTableModel tableModel1, EventViewer eventViewer1, SecurityEventTableModel eventTableModel1, ManagementAgentGUI mainFrame1) {
        // plug in the table models for the tables
        tableModel = tableModel1;
        eventViewer = eventViewer1;
        eventTableModel = eventTableModel1;
        mainFrame = mainFrame1;

        setLayout(new BorderLayout());
        securityTable = new SecurityTable(tableModel);
        securityTablePane = new JScrollPane(securityTable);
        securityTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        securityTablePane.getViewport().setBackground(UIManager.getColor("window"));
        securityTablePane.setBackground(UIManager.getColor("window"));
        setBackground(UIManager.getColor("window"));
        // The 1x1 minimum lets the split divider shrink the table pane almost completely.
        securityTablePane.setPreferredSize(new Dimension(600, 200));
        securityTablePane.setMinimumSize(new Dimension(1, 1));
        // The first paint only sets the divider to half the height and asks for another repaint;
        // the proportional location needs the pane's real size, which exists only after layout.
        JSplitPane jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, securityTablePane, eventViewer) {
            boolean firstPaint = true;

            public void paint(Graphics g) {
                if (firstPaint) {
                    setDividerLocation(.5d);
                    firstPaint = false;
                    repaint();
                } else
                    super.paint(g);
            }
        };

        add(jsp, BorderLayout.CENTER);
        // Every selection change runs valueChanged, which keeps the action states in line with the
        // selection.
        securityTable.getSelectionModel().addListSelectionListener(this);

        // set up the listeners
        SecurityPanelMouseListener eventMouseListener = new SecurityPanelMouseListener(this);
        // The listener is also attached to the scroll pane, so a click in the empty area below the
        // rows reaches it and clears the selection.
        securityTablePane.addMouseListener(eventMouseListener);
        securityTable.addMouseListener(eventMouseListener);

        buildMenuAndToolBar();
        this.eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("secEventViewerDesc"));
    }

    private void buildMenuAndToolBar() {
        // go get the current state of the security enablement
        boolean securityEnabled = false;
        // If the security manager cannot be queried for any reason, security is treated as
        // disabled.
        try {
            securityEnabled = mainFrame.getSecurityManager().isSecurityEnabled();
        } catch (Exception e) {
        }
        // set up the actions
        theDelUserAction = new DeleteUserAction(this);
        theDelUserAction.setEnabled(false);
        theAddUserAction = new AddUserAction(this);
        theModifyUserAction = new ModifyUserAction(this);
        theModifyUserAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);

        // set up the popup menu
        theSecurityPopup = new JCRMPopupMenu();
        theAddUserAction.addTo(theSecurityPopup);
        theDelUserAction.addTo(theSecurityPopup);
        theModifyUserAction.addTo(theSecurityPopup);

        // set up the misc action for enabling security
        enableSecurityAction = new EnableSecurityAction(mainFrame, securityEnabled);
    }

    EnableSecurityAction getEnableSecurityAction() {
        return enableSecurityAction;
    }

    public void refreshUserAccountList() {
        try {
            // On a RemoteException the table and selection stay as they were. On success, clearing
            // the selection fires valueChanged and resets the actions to the no-selection state.
            tableModel.refreshUserAccountList(getSecurityManager().getUserAccountList());
            securityTable.clearSelection();
        } catch (RemoteException e) {
        }
    }

    public SecurityManagerIntf getSecurityManager() {
        return mainFrame.getSecurityManager();
    }

    public EventTableModel getEventTableModel() {
        return eventTableModel;
    }

    public EventViewer getEventViewer() {
        return eventViewer;
    }

    public JCRMPopupMenu getPopupMenu() {
        return theSecurityPopup;
    }

    public JTable getSecurityTable() {
        return securityTable;
    }

    public ManagementAgentGUI getAgentGUI() {
        return mainFrame;
    }

    public SecurityTableModel getTableModel() {
        return tableModel;
    }

    // hide the security popup and the event viewer popup
    public void hideMenuPopups() {
        if (theSecurityPopup.isVisible())
            theSecurityPopup.setVisible(false);
        // hide the event viewer popup
        getEventViewer().getPopupMenu().setVisible(false);
    }

    // increase the height of the table pane
    public void increaseTableHeight(int extraHeight) {
        // getSize returns a new Dimension, so the changed copy must be written back with setSize.
        Dimension tableSize = securityTablePane.getSize();

        tableSize.height += extraHeight;
        securityTablePane.setSize(tableSize);
    }

    public void setActionsMenuItems(JCRMMenu theMenu) {
        // Emptying the menu first keeps repeated calls from adding duplicate items.
        if (theMenu.getMenuComponentCount() > 0)
            theMenu.removeAll();

        theAddUserAction.addTo(theMenu);
        theDelUserAction.addTo(theMenu);
        theModifyUserAction.addTo(theMenu);
        theMenu.addSeparator();
        enableSecurityAction.addTo(theMenu);
    }

    public void setToolBarItems(JCRMToolBar theToolBar) {
        // Rebuilds the toolbar from scratch on every call, then revalidates and repaints so the
        // new buttons are laid out and drawn.
        theToolBar.removeAll();
        theAddUserAction.addTo(theToolBar);
        theDelUserAction.addTo(theToolBar);
        theModifyUserAction.addTo(theToolBar);
        theToolBar.addSeparator();
        theHelpAction.addTo(theToolBar);

        // repaint the screen
        theToolBar.invalidate();
        theToolBar.validate();
        theToolBar.repaint();
    }

    /**
     * No selection enables only add. One row enables add and modify, and enables delete unless it
     * is the default user. Several rows enable only delete.
     */
    public void valueChanged(ListSelectionEvent evt) {
        UserAccount tempRow;
        int[] selectedRowsArray = securityTable.getSelectedRows();
        int selectedRows = selectedRowsArray.length;
        if (selectedRows == 0) {
            if (theDelUserAction.isEnabled())
                theDelUserAction.setEnabled(false);
            if (theModifyUserAction.isEnabled())
                theModifyUserAction.setEnabled(false);
            if (theAddUserAction.isEnabled() == false)
                theAddUserAction.setEnabled(true);
        } else if (selectedRows == 1) {
            // Only row 0 is checked for the default user; a single selected row at any other index
            // can always be deleted.
            if (securityTable.getSelectedRow() == 0) {
                tempRow = tableModel.getRow(securityTable.getSelectedRow());
                // A null row returns early, so modify and add keep whatever state they had before.
                if (tempRow == null)
                    return;

                // the default user cannot be deleted
                if (tempRow.getLoginName() != null && tempRow.getLoginName().equals(JCRMUtil.getNLSString("secDefaultUsername")))
                    theDelUserAction.setEnabled(false);
                else
                    theDelUserAction.setEnabled(true);
            } else
                theDelUserAction.setEnabled(true);

            if (!theModifyUserAction.isEnabled())
                theModifyUserAction.setEnabled(true);
            if (!theAddUserAction.isEnabled())
                theAddUserAction.setEnabled(true);
        } else {
            if (!theDelUserAction.isEnabled())
                theDelUserAction.setEnabled(true);
            if (theModifyUserAction.isEnabled())
                theModifyUserAction.setEnabled(false);
            if (theAddUserAction.isEnabled())
                theAddUserAction.setEnabled(false);
        }
    }
}
