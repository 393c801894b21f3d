/*
 * Shows RAID events from an EventTableModel in a sortable table inside a scroll pane, with a
 * right-click popup that holds the model's clear action and an event-detail action. addEvent puts
 * each new event at the top or the bottom of the model, may beep, and then picks a row to select
 * on the event dispatch thread. A double-click, or the space key, on the table or its scroll pane
 * opens an EventViewerDlg that follows the table's selection. setDialogVisible tells the panel
 * whether that dialog is showing, which decides where addEvent moves the selection. When hideGUI
 * is set, only the model is kept and no Swing parts are built.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.EventDetailAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Registers itself on its own table's selection model, so valueChanged can enable or disable the
 * detail action as the selection changes.
 */
public class EventViewer extends javax.swing.JPanel implements javax.swing.event.ListSelectionListener
{
    /**
     * True makes addEvent call insertEvent, so the newest event appears first; false makes it
     * append with addEvent.
     */
    private boolean                  growListUp  = true;
    /**
     * Gates only the beep for events of type 4; test events beep whether or not this is set.
     */
    private boolean                  alertUser   = true;
    /**
     * Set through setDialogVisible; when true, addEvent keeps the dialog's current event selected
     * instead of jumping to the first row.
     */
    private boolean                  dialogVisible;
    EventTableModel                  eventTableModel;
    /**
     * Backed by the sorter rather than directly by the model, so its row order follows the sorter.
     */
    EventTable                       eventTable;
    private JScrollPane              scrollPane;
    private EventViewerSorter        sorter;
    JCRMPopupMenu                    thePopupMenu;
    private AbstractRaidAction       theClearEventAction;
    javax.swing.JMenuItem            theClearEventItem;
    private AbstractRaidAction       theEventDetailAction;
	
	/**
	 * When true, the constructor stores the model and returns before creating the table, sorter,
	 * scroll pane, menu and listeners, so those fields stay null.
	 */
	private boolean hideGUI = false;

    /**
     * Constructor 
     */
    public EventViewer(EventTableModel theModel)
    {
        // Defaults to inserting new events at the top.
        this(theModel,true);
    }

    /**
     * Constructor 
     */
    public EventViewer(EventTableModel theModel,boolean theGrowListUp)
    {
        // Defaults to building the full GUI.
        this(theModel, theGrowListUp, false);
    }

	public EventViewer(EventTableModel theModel, boolean theGrowListUp, boolean hideGUI)
	{
		eventTableModel = theModel;
        growListUp      = theGrowListUp;
		this.hideGUI = hideGUI;
		
		// From here on, the model must already be set, because the sorter, tooltips and menu
		// actions all read it.
		if (hideGUI) {
			return;
		}

        this.setLayout(new java.awt.BorderLayout());

        sorter = new EventViewerSorter(eventTableModel);

        eventTable = new EventTable(sorter);

        // The header shows a tooltip per column taken from the model; setting a non-null text
        // registers the header with Swing's tooltip manager.
        com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader toolTipHeader = new com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader(eventTable.getColumnModel());
        toolTipHeader.setToolTipStrings(eventTableModel.getHeaderToolTips());
        toolTipHeader.setToolTipText("");
        eventTable.setTableHeader(toolTipHeader);
        // Connects the sorter to the table, so actions on the table can reorder the rows.
        sorter.addTableSortListeners(eventTable);

        scrollPane = new JScrollPane(eventTable);
        scrollPane.getViewport().setBackground(UIManager.getColor("window"));
        scrollPane.setBackground(UIManager.getColor("window"));
        this.setBackground(UIManager.getColor("window"));
        // A 1x1 minimum lets a containing layout shrink the panel almost completely.
        setMinimumSize(new java.awt.Dimension(1, 1));

        this.add(scrollPane, "Center");

        // The popup menu and actions must exist before any mouse or selection event arrives,
        // because the listeners and valueChanged use them.
        buildMenuItems();
        addListeners();
    }

    /**
     * Called to add a new event to the model, update the row selection, and alert the user if required.
     *
     * @param     theEvent         the new event
     */
    public void addEvent(RaidEvent theEvent)
    {
        // The model is updated even when hideGUI is set; only the UI work below is skipped.
        if(isGrowListUp())
            eventTableModel.insertEvent(theEvent);
        else
            eventTableModel.addEvent(theEvent);
         
		if(hideGUI) {
			return;
		}

		// Read after the model change, and captured for use in the deferred runnable below.
		int selectedRow = eventTable.getSelectedRow();

        // Turns the clear action on once the model holds at least two events, for example when the
        // count goes from 1 to 2; this method never turns it off.
        if(eventTableModel.getEventCount() > 1 && !theClearEventAction.isEnabled())
        {
            theClearEventAction.setEnabled(true);
        }

        if(isAlertUser(theEvent))
        {
           // play the beep
           java.awt.Toolkit.getDefaultToolkit().beep();
        }
            
        // The selection change is queued on the event dispatch thread and runs after this call
        // returns, using the row captured above.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // deselect row before automatically selecting the next row
                eventTable.clearSelection();

                // if the details dlg is not visible, select the first row.
                // Otherwise keep the previously selected event selected, making sure that such a row is there.
                if(!dialogVisible)
                {
                    // With no detail dialog open, the first row is selected; when growListUp is
                    // set, that row is the newest event.
                    if (eventTableModel.getRowCount()>0)
                        eventTable.setRowSelectionInterval(0,0);
                }
                else if(isGrowListUp())
                {
                    // Inserting at row 0 pushed the previously selected event down one row, so the
                    // selection follows it; for example, row 3 becomes row 4. If nothing was
                    // selected (-1), row 0 is selected.
                    if ((selectedRow+1)<eventTableModel.getRowCount())
                        eventTable.setRowSelectionInterval(selectedRow+1,selectedRow+1);
                }
                else
                {
                    // When appending, rows above the end keep their indexes, so the same row is
                    // selected again.
                    eventTable.setRowSelectionInterval(selectedRow,selectedRow);
                }
            }
        });
    }

    /**
     *  Adds desired "listener" events for user events and selection changes.
     */
    private void addListeners()
    {
        // Handles right-click popups, clicks on empty space and double-clicks that open the detail
        // dialog.
        eventTable.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // rowAtPoint returns -1 when the click is below the last row or otherwise not on a
                // row.
                int selectedRow = eventTable.rowAtPoint(e.getPoint());

                // right click or not
                if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                    // Relabels the clear item to match the model type; other model types keep the
                    // label the item already has.
                    if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.GUIEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearConfig"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearNotify"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearSecure"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearSnmp"));
                    thePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
                else
                {
                    // left click and double click
                    if(e.getClickCount() < 2)
                    {
                        // A single click outside every row clears the selection.
                        if(selectedRow == -1)
                            eventTable.clearSelection();
                    }
                    else // double click
                    {
                        if(selectedRow == -1)
                            return;

                        // The dialog is registered as a selection listener so it can follow later
                        // selection changes; dispose runs once setVisible returns.
                        EventViewerDlg theDlg = new EventViewerDlg(EventViewer.this);
                        eventTable.getSelectionModel().addListSelectionListener(theDlg);
                        theDlg.setVisible(true);
                        theDlg.dispose();
                    }
                }
            }
        });

        // Hot key for event details
        eventTable.addKeyListener(new KeyAdapter()
        {

            // Space opens the detail dialog for the selected row and does nothing when no row is
            // selected; any other key clears the selection only when none exists.
            public void keyReleased(KeyEvent e)
            {
				int selectedRow = eventTable.getSelectedRow();

				int modifiers = e.getModifiers() & InputEvent.ALT_MASK;
				if((e.getKeyChar() == KeyEvent.VK_SPACE))
                {
					if(selectedRow == -1)
						return;

					EventViewerDlg theDlg = new EventViewerDlg(EventViewer.this);
					eventTable.getSelectionModel().addListSelectionListener(theDlg);
					theDlg.setVisible(true);
					theDlg.dispose();
                }
				else if (selectedRow == -1)
						eventTable.clearSelection();
            }
        });

        eventTable.getSelectionModel().addListSelectionListener(this);

        // Repeats the table's mouse handling for mouse releases delivered to the scroll pane
        // instead of the table.
        scrollPane.addMouseListener(new MouseAdapter()
		{
            public void mouseReleased(MouseEvent e)
            {
                int selectedRow = eventTable.rowAtPoint(e.getPoint());

                // right click or not
                if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                    if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.GUIEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearConfig"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearNotify"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearSecure"));
                    else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel)
                        theClearEventItem.setText(JCRMUtil.getNLSString("eventViewerClearSnmp"));
                    thePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
                else
                {
                    // left click and double click
                    if(e.getClickCount() < 2)
                    {
                        if(selectedRow == -1)
                            eventTable.clearSelection();
                    }
                    else // double click
                    {
                        if(selectedRow == -1)
                            return;

                        EventViewerDlg theDlg = new EventViewerDlg(EventViewer.this);
                        eventTable.getSelectionModel().addListSelectionListener(theDlg);
                        theDlg.setVisible(true);
                        theDlg.dispose();
                    }
                }
            }
        });

        // Hot key for event details
        scrollPane.addKeyListener(new java.awt.event.KeyAdapter()
        {

            // Repeats the table's space-key handling for key releases received by the scroll pane.
            public void keyReleased(java.awt.event.KeyEvent e)
            {
				int selectedRow = eventTable.getSelectedRow();

				int modifiers = e.getModifiers() & InputEvent.ALT_MASK;
                if((e.getKeyChar() == e.VK_SPACE))
				{
					if(selectedRow == -1)
						return;

					EventViewerDlg theDlg = new EventViewerDlg(EventViewer.this);
					eventTable.getSelectionModel().addListSelectionListener(theDlg);
					theDlg.setVisible(true);
					theDlg.dispose();
				}
				else if (selectedRow == -1)
					eventTable.clearSelection();
            }
        });
    }

    /**
     * Create and add menu items
     */
    private void buildMenuItems()
    {
        // The clear action comes from the model, so the model decides what clearing does; its menu
        // item gets a generic label until a right-click relabels it.
        thePopupMenu = new JCRMPopupMenu();

        theClearEventAction = eventTableModel.getClearEventAction();
        theClearEventItem   = thePopupMenu.add(theClearEventAction);
        theClearEventItem.setText(JCRMUtil.makeNLSString("eventViewerActionClear", null));

        // Picks the detail action's text key by model type; any model not listed, including
        // GUIEventTableModel, gets the config key.
        if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel)
            theEventDetailAction = new EventDetailAction(this, "eventViewerNotifyDetail", "eventViewerDetailS");
        else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel)
            theEventDetailAction = new EventDetailAction(this, "eventViewerSecureDetail", "eventViewerDetailS");
        else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel)
            theEventDetailAction = new EventDetailAction(this, "eventViewerSnmpDetail", "eventViewerDetailS");
        else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.SMTPEventTableModel)
            theEventDetailAction = new EventDetailAction(this, "eventViewerSmtpDetail", "eventViewerDetailS");
        else if(eventTableModel instanceof com.ibm.sysmgt.raidmgr.eventviewer.ScheduleEventTableModel)
            theEventDetailAction = new EventDetailAction(this, "eventViewerScheduleDetail", "eventViewerDetailS");
        else
            theEventDetailAction = new EventDetailAction(this, "eventViewerConfigDetail", "eventViewerDetailS");

        javax.swing.AbstractButton theEventDetailItem = theEventDetailAction.addTo(thePopupMenu);

        // Starts disabled; valueChanged enables it only when exactly one row is selected.
        theEventDetailAction.setEnabled(false);

        // For the GUI event model, the detail menu item shows no icon.
        if(  eventTableModel instanceof GUIEventTableModel ) 
            theEventDetailItem.setIcon(null);
            
    }

    /**
     * Clear all events currently in table
     */
    public void clearEvents()
    {
        // Empties the model first, then drops any selection left in the table.
        eventTableModel.clearEvents();
        eventTable.clearSelection();
    }

	/**
     * Returns the clear event action being used
     *
     * @return the Clear event action
     */
    public AbstractRaidAction getClearEventAction()
    {
        return theClearEventAction;
    }

    /**
     * Returns the clear event item
     *
     * @return the Clear event menu item
     */
    public javax.swing.JMenuItem getClearEventItem()
    {
        return theClearEventItem;
    }

    /**
     * Returns the event detail action
     *
     * @return the event detail action
     */
    public EventDetailAction getEventDetailAction()
    {
        // buildMenuItems stores only EventDetailAction instances here, so the cast holds whenever
        // the field is set.
        return (EventDetailAction)theEventDetailAction;
    }

    /**
     * Returns the event table
     *
     * @return the event table
     */
    public EventTable getEventTable()
    {
        return eventTable;
    }

    /**
     * Returns this tables table model
     *
     * @return the event table model
     */
    public EventTableModel getTableModel()
    {
        return eventTableModel;
    }

    /**
     * Returns the default menu popup
     *
     * @return the default menu popup
     */
    public javax.swing.JPopupMenu getPopupMenu()
    {
        return thePopupMenu;
    }

    /**
     * Returns false in applet mode. Otherwise it returns true for a type 4 event when alertUser is
     * set, or for an event whose key is "notEventTestEvent", whatever alertUser is.
     */
    private boolean isAlertUser(RaidEvent newEvent)
    {
        if (JCRMUtil.isAppletMode()) return false;

        if ((alertUser) && (newEvent.getEventType() == 4))
            return true;

        if ((newEvent.getEventKey() != null) && (newEvent.getEventKey().equals("notEventTestEvent")))
            return true;
        else
            return false;
    }

    public boolean isGrowListUp()
    {
        return(growListUp);
    }

    /**
     * Must track whether the detail dialog is showing, or addEvent will move the selection away
     * from the event the dialog is displaying.
     */
    public void setDialogVisible(boolean theValue)
    {
        dialogVisible = theValue;
    }

    /**
     * Affects only later addEvent calls; rows already in the model are not reordered.
     */
    public void setGrowListUp(boolean b)
    {
        growListUp = b;
    }

    /**
     * Enables the detail action only for a single selected row; for example, rows {2, 5} or no
     * selection disable it.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e)
    {
        int[] selectedRows = eventTable.getSelectedRows();
        int   selAmt       = selectedRows.length;

        if(selAmt > 0)
        {
            switch(selAmt)
            {
                case 1:
                    getEventDetailAction().setEnabled(true);
                    break;
                default:                           // anything greater than 1
                    getEventDetailAction().setEnabled(false);
                    break;
            }
        }
        else
            getEventDetailAction().setEnabled(false);
    }
}
