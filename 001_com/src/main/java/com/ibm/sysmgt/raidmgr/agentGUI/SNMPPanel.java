/*
 * Shows the SNMP host table above the shared event viewer in a vertical split and drives the
 * actions that work on those hosts. The constructor builds the table, split pane and listeners,
 * then buildMenuAndToolBar creates the actions and popup menu. The same action objects are later
 * placed into the application's Actions menu and toolbar through setActionsMenuItems and
 * setToolBarItems. Table selection changes reach valueChanged, which enables or disables the
 * actions by how many rows are selected. Host data comes from the SNMP manager that the main frame
 * exposes, and refreshSNMPHostList reloads it into the table model.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSNMPTrapsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestTrapAction;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel;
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

/**
 * This panel contains the SNMPTable and the EventViewer.  It also sets up all
 * of the Action classes used within this panel.
 *
 */
public class SNMPPanel extends JPanel implements ListSelectionListener
{

    /**
     * Owner window, used as the source of the SNMP manager and passed to the help and enable-traps
     * actions.
     */
    private ManagementAgentGUI mainFrame;
    private SNMPTableModel tableModel;
    private JTable snmpTable = null;
    private JScrollPane snmpTablePane;


    /**
     * Built in buildMenuAndToolBar and shown by SNMPPanelMouseListener on a right-button release.
     */
    private JCRMPopupMenu theSnmpPopup;
    private EnableSNMPTrapsAction enableSNMPTrapsAction;
    private DeleteHostAction theDelAction;
    private AddHostAction theAddAction;
    private ModifyHostAction theModifyAction;
    private SendTestTrapAction theSendTestAction;
    private com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction theHelpAction;

    /**
     * Enabled only while exactly one row is selected.
     */
    private com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction theLastEventDetailAction;

    EventViewer eventViewer;
    private SNMPEventTableModel eventTableModel;







    /**
     * Creates a SNMP host panel.
     * @param aModel TableModel for the list of hosts
     * @param anEventViewer the event viewer panel.
     * @param anEventTableModel the TableModel for the event viewer.
     */
    public SNMPPanel(SNMPTableModel aModel,
                       EventViewer anEventViewer,
                       SNMPEventTableModel anEventTableModel,
                       ManagementAgentGUI mainFrame)
    {
        // The fields must be set before buildMenuAndToolBar runs, because the actions it creates
        // receive this panel and read mainFrame.
        tableModel = aModel;
        eventViewer = anEventViewer;
        eventTableModel = anEventTableModel;
        this.mainFrame = mainFrame;

        setLayout(new BorderLayout());
        snmpTable = new SNMPTable(tableModel);

        snmpTablePane   = new JScrollPane(snmpTable);
        snmpTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        /*
         * set the table viewport and background colors
         */

        snmpTablePane.getViewport().setBackground(UIManager.getColor("window"));

        snmpTablePane.setMinimumSize(new Dimension(1, 1));
        snmpTablePane.setPreferredSize(new Dimension(600,200));

        setBackground(UIManager.getColor("window"));
        snmpTablePane.setBackground(UIManager.getColor("window"));

        // The proportional divider position is computed from the split pane's current size, so it
        // is set on the first paint, once the pane has been laid out, rather than here.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, snmpTablePane, this.eventViewer)
        {
            boolean firstPaint = true;

            public void paint(Graphics g)
            {
                // The first paint only places the divider and asks for a repaint instead of
                // drawing; the flag keeps this to one time, so a divider the user moves later is
                // not reset.
                if (firstPaint)
                {
                    setDividerLocation(0.5);
                    firstPaint = false;
                    repaint();
                }
                else
                    super.paint(g);
            }
        };
        add(split, BorderLayout.CENTER);

        // Register for list selection events to enable/disable the actions
        snmpTable.getSelectionModel().addListSelectionListener(this);

        // Register for mouse events within the table itself.
        SNMPPanelMouseListener snmpTableMouseListener = new SNMPPanelMouseListener(  this );
        // The listener is also put on the scroll pane, so a right-click popup or a click that
        // clears the selection still works on the empty area below the last row.
        snmpTablePane.addMouseListener(snmpTableMouseListener);

        snmpTable.addMouseListener(snmpTableMouseListener);

        // Must run after snmpTable exists, because LastEventDetailAction is given the table.
        buildMenuAndToolBar();

        this.eventViewer.getEventTable().getAccessibleContext().setAccessibleName(
            JCRMUtil.getNLSString("snmpEventViewerDesc"));

    }

    private void buildMenuAndToolBar()
    {
        // Stays false if the manager lookup or the remote query throws, so the enable-traps action
        // then starts in its off state.
        boolean val=false;
        try
        {
            val=mainFrame.getSNMPManager().isSNMPTrapsEnabled();
        }
        catch (Exception exp)
        {
            //ignore error
        }

        // These starting states match the no-selection branch of valueChanged: only Add is
        // enabled.
        theDelAction  = new DeleteHostAction(this);
        theDelAction.setEnabled(false);
        theAddAction = new AddHostAction(this);

        theSendTestAction = new SendTestTrapAction(this);
        theSendTestAction.setEnabled(false);

        theLastEventDetailAction = new LastEventDetailAction(snmpTable,"eventViewerLastEvent");
        theLastEventDetailAction.setEnabled(false);

        theModifyAction = new ModifyHostAction(this);
        theModifyAction.setEnabled(false);
        theHelpAction = new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.
            HelpCurrentTopicAction(mainFrame);


        // Add, Delete and Modify come first, then a separator and the test-trap action; the
        // enable-traps and help actions go only to the menu and toolbar.
        theSnmpPopup=new JCRMPopupMenu();

        theAddAction.addTo(theSnmpPopup);
        theDelAction.addTo(theSnmpPopup);
        theModifyAction.addTo(theSnmpPopup);
        theSnmpPopup.addSeparator();
        theSendTestAction.addTo(theSnmpPopup);

        enableSNMPTrapsAction=new EnableSNMPTrapsAction(mainFrame,val);

    }

    EnableSNMPTrapsAction getEnableSNMPTrapsAction()
    {
        return enableSNMPTrapsAction;
    }

    /**
     * Pulls the current host list from the SNMP manager and hands it to the table model. Clearing
     * the selection sends the actions back to their no-selection state through valueChanged. On a
     * RemoteException the table keeps its previous rows and selection.
     */
    public void refreshSNMPHostList()
    {
        try
        {
            tableModel.refreshSNMPHostList(getSNMPManager().getSNMPHostList());
            snmpTable.clearSelection();
        }
        catch(RemoteException rex)
        {
            //ignore error
        }
    }

    /**
     * Returns the reference to the SNMP agent.
     * @return the SNMPManagerIntf
     */
    public SNMPManagerIntf getSNMPManager()
    {
        return mainFrame.getSNMPManager();
    }

    public EventTableModel getEventTableModel()
    {
        return eventTableModel;
    }

    public EventViewer getEventViewer()
    {
        return eventViewer;
    }

    public JCRMPopupMenu getPopupMenu()
    {
        return theSnmpPopup;
    }

    public JTable getSNMPTable()
    {
        return snmpTable;
    }

    public JScrollPane getSNMPTablePane()
    {
        return snmpTablePane;
    }

    public ManagementAgentGUI getAgentGUI()
    {
        return mainFrame;
    }

    public SNMPTableModel getTableModel()
    {
        return tableModel;
    }


    /**
     * Hides both this panel's popup and the event viewer's popup, so neither stays open, for
     * example when another page is shown.
     */
    public void hideMenuPopups()
    {
        if(theSnmpPopup.isVisible())
            theSnmpPopup.setVisible(false);
        getEventViewer().getPopupMenu().setVisible(false);
    }

    /**
     * Adds height to the scroll pane's current size; a negative value shrinks it.
     */
    public void increaseTableHeight(int height)
    {
        Dimension size = snmpTablePane.getSize();
        size.height+=height;
        snmpTablePane.setSize(size);
    }

    /**
     * Add the menu items for the current panel to the Actions menu.
     */
    public void setActionsMenuItems(JCRMMenu actionsMenu)
    {
        // The menu is emptied first so that repeated calls, such as each time this page is shown,
        // do not add the items twice.
        if(actionsMenu.getMenuComponentCount()>0)
           actionsMenu.removeAll();

        theAddAction.addTo(actionsMenu);
        theDelAction.addTo(actionsMenu);
        theModifyAction.addTo(actionsMenu);
        actionsMenu.addSeparator();
        theSendTestAction.addTo(actionsMenu);
        actionsMenu.addSeparator();
        enableSNMPTrapsAction.addTo(actionsMenu);
    }

    /**
     * Add the toolbar icons for the current panel to the toolbar.
     */
    public void setToolBarItems(JCRMToolBar appToolBar)
    {
        // The toolbar is always emptied and refilled; invalidate, validate and repaint make the
        // new buttons show at once.
        appToolBar.removeAll();

        theAddAction.addTo(appToolBar);
        theDelAction.addTo(appToolBar);
        theModifyAction.addTo(appToolBar);
        appToolBar.addSeparator();
        theHelpAction.addTo(appToolBar);

        appToolBar.invalidate();
        appToolBar.validate();
        appToolBar.repaint();
    }


    // implemented for ListSelectionListener
    public void valueChanged(ListSelectionEvent evt)
    {
        // Zero rows enables only Add; one row enables every action; several rows leave only Delete
        // on. For example, selecting rows 2 and 5 keeps Delete enabled and turns off Modify, Send
        // Test, Add and Last Event Detail. The isEnabled checks skip setEnabled calls that would
        // not change anything.
        int[] selRows = snmpTable.getSelectedRows();

        if(selRows.length==0)
        {
            theLastEventDetailAction.setEnabled(false);
            theDelAction.setEnabled(false);
            if(theModifyAction.isEnabled())
                theModifyAction.setEnabled(false);
            if(theSendTestAction.isEnabled())
                theSendTestAction.setEnabled(false);
            if(!theAddAction.isEnabled())
                theAddAction.setEnabled(true);
        }
        else if(selRows.length==1)
        {
            theLastEventDetailAction.setEnabled(true);
            if(!theDelAction.isEnabled())
                theDelAction.setEnabled(true);
            if(!theModifyAction.isEnabled())
                theModifyAction.setEnabled(true);
            if(!theSendTestAction.isEnabled())
                theSendTestAction.setEnabled(true);
            if(!theAddAction.isEnabled())
                theAddAction.setEnabled(true);
        }
        else
        {
            theLastEventDetailAction.setEnabled(false);
            if(!theDelAction.isEnabled())
                theDelAction.setEnabled(true);

            if(theModifyAction.isEnabled())
                theModifyAction.setEnabled(false);
            if(theSendTestAction.isEnabled())
                theSendTestAction.setEnabled(false);
            if(theAddAction.isEnabled())
                theAddAction.setEnabled(false);
        }

    }
}
