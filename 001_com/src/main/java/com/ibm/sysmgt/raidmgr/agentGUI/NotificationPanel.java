/*
 * Shows the agent's notification entries in a table stacked above an event viewer in a vertical
 * split pane, and keeps the add, delete, modify, send-test and last-event actions in step with the
 * table selection. The constructor builds the table and registers this panel as the selection
 * listener. It puts one NotificationPanelMouseListener on both the table and its scroll pane, then
 * creates the actions, and valueChanged enables or disables them on each selection change. The
 * host frame supplies the notification manager and calls setActionsMenuItems and setToolBarItems
 * to put these same action objects into its own menu and tool bar.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableNotificationsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestEventAction;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel builds the JTable that holds the notification entries.  
 * It will handle the menu and tool bar creation.
 */
public class NotificationPanel extends JPanel implements ListSelectionListener{
    
    // host application frame
    private ManagementAgentGUI mainFrame;
    
    // Table model that provides the data
    private NotificationTableModel tableModel;
    
    // Table/Pane that displays the data
    private JTable notifyTable;
    private JScrollPane notifyTablePane;
    
    //the popup menu for notification tab.
    private JCRMPopupMenu theNotifyPopup;
    
    //Action handles all of menu/toolbar interaction
    private EnableNotificationsAction enableNotificationsAction;
    
    /**
     * Created in buildMenuAndToolBar and shared by the popup, the frame's menu and the tool bar,
     * so one setEnabled call in valueChanged changes the item in every place it was added.
     */
    private DeleteNotificationEntryAction theDelNEntryAction;
    private AddNotificationEntryAction theAddNEntryAction;
    private ModifyNotificationEntryAction theModifyAction;
    private SendTestEventAction theSendTestEventAction;
    private HelpCurrentTopicAction theHelpAction;
    
    /**
     * Enabled only while exactly one row is selected; unlike the other actions it is built on the
     * table itself rather than on this panel.
     */
    private LastEventDetailAction theLastEventDetailAction;
    
    /**
     * Lower half of the split pane; hideMenuPopups also hides its popup menu.
     */
    private EventViewer eventViewer;
    private NotifyEventTableModel eventTableModel;
    
    /* 
     *  This notification panel is actually a vertical splitpane which 
     *  contains the Notification Table above the Event Viewer
     */
    public NotificationPanel(NotificationTableModel tableModel,
                             EventViewer eventViewer,
                             NotifyEventTableModel eventTableModel,
                             ManagementAgentGUI frame)
    {
        this.tableModel = tableModel;
        this.eventViewer = eventViewer;
        this.eventTableModel = eventTableModel;
        this.mainFrame = frame;
        
        this.setLayout(new BorderLayout());
        
        // The table must exist before the split pane and the listeners below, which all refer to
        // it.
        notifyTable = new NotificationTable(this.tableModel);
        notifyTablePane = new JScrollPane(notifyTable);
        
        notifyTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Gives the empty area under the last row the same window color as the rows.
        notifyTablePane.getViewport().setBackground(UIManager.getColor("window"));
        
        // A 1x1 minimum lets the split divider shrink the table pane almost to nothing, while the
        // preferred size asks for 600 by 200 when there is room.
        notifyTablePane.setMinimumSize(new java.awt.Dimension(1, 1));
        notifyTablePane.setPreferredSize(new java.awt.Dimension(600, 200));
        
        this.setBackground(UIManager.getColor("window"));
        notifyTablePane.setBackground(UIManager.getColor("window"));
        
        // The split pane moves its divider to half the height on its first paint.
        this.add(new NotificationPanelSplitPane(this,
            JSplitPane.VERTICAL_SPLIT,
            notifyTablePane,
            this.eventViewer)
          ,BorderLayout.CENTER);
        
        
        // Registering this panel makes valueChanged run on each selection change; the shared mouse
        // listener is added to the pane as well as the table, so the pane's mouse events reach it
        // too.
        notifyTable.getSelectionModel().addListSelectionListener(this);
        NotificationPanelMouseListener notifyTableMouse = new NotificationPanelMouseListener(this);
        notifyTablePane.addMouseListener(notifyTableMouse);
        notifyTable.addMouseListener(notifyTableMouse);
        
        // The actions are built last; their starting states (add and help enabled, the row actions
        // disabled) match what valueChanged sets for an empty selection.
        this.buildMenuAndToolBar();
        
        // set the accessible name for the viewer
        eventViewer.getEventTable().getAccessibleContext().
           setAccessibleName(JCRMUtil.getNLSString("notEventViewerDesc"));
    }

    
    
    
    //--------------------------------------------------------
    //  All Actions and Menus are handled here!
    //--------------------------------------------------------
    private void buildMenuAndToolBar() {
        
        // Stays false if the manager cannot be reached, since any exception is caught and dropped,
        // so the enable action then starts as if notifications were off.
        boolean notificationsEnabled = false;
        try
        {
            notificationsEnabled = mainFrame.getNotificationManager().isNotificationsEnabled();
        }
        catch( Exception e){}
        
        // Delete, send-test, last-event and modify need a selected row, so they start disabled;
        // add and help stay enabled.
        theDelNEntryAction = new DeleteNotificationEntryAction(this);
        theDelNEntryAction.setEnabled(false);
        theAddNEntryAction = new AddNotificationEntryAction(this);
        theSendTestEventAction = new SendTestEventAction(this);
        theSendTestEventAction.setEnabled(false);
        
        theLastEventDetailAction = new LastEventDetailAction(notifyTable,"eventViewerLastEvent");
        theLastEventDetailAction.setEnabled(false);
        
        theModifyAction = new ModifyNotificationEntryAction(this);
        theModifyAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);
        
        // The popup holds add, delete, modify and send-test, but not the enable or help actions.
        theNotifyPopup=new JCRMPopupMenu();
        
        theAddNEntryAction.addTo(theNotifyPopup);
        theDelNEntryAction.addTo(theNotifyPopup);
        theModifyAction.addTo(theNotifyPopup);
        theNotifyPopup.addSeparator();
        theSendTestEventAction.addTo(theNotifyPopup);
        
        // Given the flag read above, so its state reflects the manager's setting at the time the
        // panel was built.
        this.enableNotificationsAction = new EnableNotificationsAction(mainFrame,notificationsEnabled);
    }
    
    EnableNotificationsAction getEnableNotificationsAction() {
        return enableNotificationsAction;
    }
    /**
     * This method refreshes the list via the NotificationManager
     */
    public void refreshNotificationList(){
        // Fetches the list from the remote manager and hands it to the model; on RemoteException
        // nothing changes and the old rows stay shown.
        try{
            tableModel.refreshNotificationList(this.getNotificationManager().getNotificationList());
            // Clearing the selection fires valueChanged when rows had been selected, which returns
            // the actions to the no-selection state for the new rows.
            notifyTable.clearSelection();
        } catch (RemoteException reme){
            
        }
    }
    
    public NotificationManagerIntf getNotificationManager() {
        return mainFrame.getNotificationManager();
    }
    
    public EventTableModel getEventTableModel() {
        return eventTableModel;
    }
    
    public EventViewer getEventViewer() {
        return eventViewer;
    }
    
    public JTable getNotificationTable() {
        return notifyTable;
    }
    
    public JScrollPane getNotifyTablePane()  {
        return notifyTablePane;
    }
    
    public JCRMPopupMenu getPopupMenu() {
        return theNotifyPopup;
    }
    
    public ManagementAgentGUI getAgentGUI() {
        return mainFrame;
    }
       
    public NotificationTableModel getTableModel() {
        return tableModel;
    }
    
    public void hideMenuPopups(){
        // Hides both this panel's popup and the event viewer's popup, whichever is showing.
        if (theNotifyPopup.isVisible()){
            theNotifyPopup.setVisible(false);
        }
        getEventViewer().getPopupMenu().setVisible(false);
    }
    
    /**
     * Adds changeInHeight pixels to the table pane's current height and keeps the width; for
     * example a 600x200 pane given 50 becomes 600x250, and a negative value shrinks it.
     */
    public void increaseTableHeight(int changeInHeight) {
        Dimension oldSize = notifyTablePane.getSize();
        oldSize.height += changeInHeight;
        notifyTablePane.setSize(oldSize);
    }

    
    /**
     * This method fills the given menu with the notification specific
     * menu items, replacing any existing items.
     */
    public void setActionsMenuItems(JCRMMenu  theMenu)  {
        // Clears the menu first so repeated calls don't stack a second copy of the items.
        if (theMenu.getMenuComponentCount()>0) { theMenu.removeAll();}
        theAddNEntryAction.addTo(theMenu);
        theDelNEntryAction.addTo(theMenu);
        theModifyAction.addTo(theMenu);
        theMenu.addSeparator();
        theSendTestEventAction.addTo(theMenu);
        theMenu.addSeparator();
        // Unlike the popup, the menu ends with the enable-notifications action after a second
        // separator.
        enableNotificationsAction.addTo(theMenu);
    }
    
    
    
    
    
    /**
     * This method fills the given tool bar with the notification specific
     * elements, replacing any existing items.
     */
    public void setToolBarItems(JCRMToolBar theToolBar)  {
        // The tool bar gets add, delete, modify and help, but not send-test; invalidate, validate
        // and repaint then lay it out again after its contents were replaced.
        theToolBar.removeAll();
        theAddNEntryAction.addTo(theToolBar);
        theDelNEntryAction.addTo(theToolBar);
        theModifyAction.addTo(theToolBar);
        theToolBar.addSeparator();
        theHelpAction.addTo(theToolBar);
        theToolBar.invalidate();
        theToolBar.validate();
        theToolBar.repaint();
    }

    


/**
*  Enables or disables the actions to match the current selection.
*/
public void valueChanged(ListSelectionEvent evt){

    // The action states depend only on how many rows are selected: none, exactly one, or several.
    int[] selectedRows = this.notifyTable.getSelectedRows();
    int rowCount = selectedRows.length;
    // No selection: only add can run, so every action that needs a row is turned off.
    if (rowCount == 0) {
        theLastEventDetailAction.setEnabled(false);
        theDelNEntryAction.setEnabled(false);
        if (theModifyAction.isEnabled()) {
            theModifyAction.setEnabled(false);
        }
        if ( theSendTestEventAction.isEnabled()) {
            theSendTestEventAction.setEnabled(false);
        }
        if (!this.theAddNEntryAction.isEnabled()) {
            theAddNEntryAction.setEnabled(true);
        }
    }
    else {
        if (rowCount == 1) {
            // One row: every action is enabled, including the last-event detail for that row.
            theLastEventDetailAction.setEnabled(true);
            getTableModel().getRow(notifyTable.getSelectedRow());
            
            if (!theDelNEntryAction.isEnabled()) {
                theDelNEntryAction.setEnabled(true);
            }
            if (!theModifyAction.isEnabled()) {
                theModifyAction.setEnabled(true);
            }
            
            if (!theSendTestEventAction.isEnabled()){
                theSendTestEventAction.setEnabled(true);
            }
            
            if (!theAddNEntryAction.isEnabled()) {
                theAddNEntryAction.setEnabled(true);
            }
        }
        
        else {   //multi-selection
            // Several rows: only delete applies to all of them, so modify, send-test, last-event
            // and even add stay disabled until the selection shrinks to one row or none.
            theLastEventDetailAction.setEnabled(false);
            if (!theDelNEntryAction.isEnabled()) {
                theDelNEntryAction.setEnabled(true);
            }
            if (theModifyAction.isEnabled()) {
                theModifyAction.setEnabled(false);
            }
            
            if ( theSendTestEventAction.isEnabled()) {
                theSendTestEventAction.setEnabled(false);
            }
            
            if (theAddNEntryAction.isEnabled()) {
                theAddNEntryAction.setEnabled(false);
            }
        }
    }
}

} // end class  NotificationPanel
