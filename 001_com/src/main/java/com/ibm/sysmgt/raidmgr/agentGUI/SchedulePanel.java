package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSchedulerAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ViewJobAction;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.ScheduleEventTableModel;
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

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is used to display the Schedule Panel of the Management Agent GUI.
 *
 */
public class SchedulePanel
	extends JPanel
	implements ListSelectionListener 
{
	private  ManagementAgentGUI 	  	mainFrame;
	private  ScheduleTableModel 		tableModel;
	private  JTable                  	table = null;
	private  JScrollPane             	tablePane;
	private  JCRMPopupMenu           	thePopup;

	private EnableSchedulerAction	 enableSchedulerAction;
	private DeleteJobAction         theDelAction;
	private AddJobAction         	theAddAction;
	private ModifyJobAction        	theModifyAction;
	private ViewJobAction        	theViewAction;
	private HelpCurrentTopicAction 	theHelpAction;

	EventViewer					 	eventViewer;
	private ScheduleEventTableModel eventTableModel;
	
	/**
	*
	* Class constructor.
	*/
   public SchedulePanel(
      ScheduleTableModel model,
      EventViewer eventViewer,
      ScheduleEventTableModel eventTableModel,
      ManagementAgentGUI mainFrame )
   {
	   this.tableModel = model;

		this.eventViewer = eventViewer;
		this.eventTableModel = eventTableModel;

		this.mainFrame = mainFrame;

		setLayout(new BorderLayout());

		table = new ScheduleTable( tableModel );

		// create the scroll pane and add the table to it
		tablePane = new JScrollPane(table);
		tablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		tablePane.getViewport().setBackground(
			UIManager.getColor("window"));
		tablePane.setMinimumSize(
			new Dimension(1,1));

		tablePane.setPreferredSize(new Dimension(600,200));
		setBackground(UIManager.getColor("window"));
        tablePane.setBackground(UIManager.getColor("window"));

		// add the table pane; the divider is centered on the first paint
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePane, this.eventViewer)
			{
				// The divider is placed by proportion only once the split pane has a real size,
				// which is known on the first paint.
				boolean firstPaint = true;

				public void paint(Graphics g)
				{
					// The first paint only sets the divider and asks for a repaint, so nothing is
					// drawn until the divider is in place.
					if(firstPaint)
					{
						setDividerLocation(.5);
						firstPaint = false;
						repaint();
					}
					else
					{
						super.paint(g);
					}
				}
			}
			, 
			BorderLayout.CENTER);

		// Action enablement follows the table selection; see valueChanged.
		table.getSelectionModel().addListSelectionListener(this);

		SchedulePanelMouseListener mouseListener = new SchedulePanelMouseListener(this);
		// The listener is on both the scroll pane and the table, so a click on the empty area
		// below the rows can still clear the selection.
		tablePane.addMouseListener(mouseListener);
		table.addMouseListener(mouseListener);

		buildMenuAndToolBar();
        
		// set the accessible name of the event viewer
		AccessibleContext a_Acc = this.eventViewer.getEventTable().getAccessibleContext();

		String s_SetString = JCRMUtil.getNLSString("smtpEventViewerDesc");
		a_Acc.setAccessibleName(s_SetString);
   }
   
   
   /**
	*
	* Construct the actions and the popup menu
	*
	*/
	private void buildMenuAndToolBar()
	{
		// If the query fails, the enable-scheduler action starts out showing the scheduler as
		// disabled.
		boolean isSchedulerEnabled = false;

		try {
			isSchedulerEnabled = mainFrame.getScheduleManager().isSchedulerEnabled();
		}
		catch(Exception e) {
		// ignored; the scheduler is treated as disabled
		}
			
		// All job actions start out disabled until valueChanged sees a selection.
		theDelAction = new DeleteJobAction(this);
		theDelAction.setEnabled(false);

		theAddAction = new AddJobAction(this);
		// Add is never enabled anywhere in this panel, and it is left out of the popup, menu and
		// toolbar.
		theAddAction.setEnabled(false);

		enableSchedulerAction = new EnableSchedulerAction( mainFrame, isSchedulerEnabled );

		theModifyAction = new ModifyJobAction(this);
		theModifyAction.setEnabled(false);

		theHelpAction 	= new HelpCurrentTopicAction(mainFrame);
		
		theViewAction = new ViewJobAction(this);
		theViewAction.setEnabled(false);

		thePopup = new JCRMPopupMenu();
	
		theDelAction.addTo(thePopup);
		theModifyAction.addTo(thePopup);
		theViewAction.addTo(thePopup);
		thePopup.addSeparator();
	}
	EnableSchedulerAction getEnableSchedulerAction()
	{
		return enableSchedulerAction;
	}

	
	public void refreshJobList()
	{
		try {
			// The selection is cleared only after a successful refresh, so stale row indices do
			// not keep actions enabled; a RemoteException leaves both the list and the selection
			// as they were.
			tableModel.refreshJobList(getScheduleManager().getJobList() );
			table.clearSelection();
		} catch (RemoteException e) {
		}
	}
	

	/**
	*
	* Returns the schedule manager
	*
	* @return      the schedule manager of mainFrame 
	*
	*/
	public ScheduleManagerIntf getScheduleManager()
	{
	   return mainFrame.getScheduleManager();
	}
	
	/**
	*
	* Returns eventTableModel object
	*
	* @return      eventTableModel 
	*
	*/
	public EventTableModel getEventTableModel()
	{
	   return eventTableModel;
	}

	
	/**
	*
	* Returns eventViewer object
	*
	* @return      eventViewer 
	*
	*/
	public EventViewer getEventViewer()
	{
	   return eventViewer;
	}



	/**
	*
	* Returns the popup menu
	*
	*
	* @return      thePopup 
	*
	*/
	public JCRMPopupMenu getPopupMenu()
	{
		return thePopup;
	}


	/**
	*
	* Get the schedule table
	*
	* @return schedule table
	*
	*/
	public JTable getScheduleTable()
	{
		return table;
	}
	
   /**
   *
   * Get the table pane
   *
   * @return table pane in which the table is placed.
   *
   */
	public JScrollPane getScheduleTablePane()
	{
	    return tablePane;
	}


	public ManagementAgentGUI getAgentGUI()
	{
		return mainFrame;
	}
	
	/**
	*
	* Get the schedule table model
	*
	* @return tableModel
	*
	*/
	public ScheduleTableModel getTableModel()
	{
		return tableModel;
	}
	

	/**
	*
	* Hide the popup menus of this panel and of the event viewer.
	*
	*/
	public void hideMenuPopups()
	{
		if(thePopup.isVisible())
		{
			thePopup.setVisible(false);
		}
		getEventViewer().getPopupMenu().setVisible(false);
	}

	/**
	*
	* Increase the height of the table pane
	*
	* @param diff - The height to add in pixels
	*
	*/
	public void increaseTableHeight(int diff)
	{
		Dimension currentSize = tablePane.getSize();
		currentSize.height += diff;
		tablePane.setSize(currentSize);
	}

	public void setActionsMenuItems(JCRMMenu theMenu)
	{
		// The menu is rebuilt from scratch each time so that repeated calls do not add the items
		// twice.
		if(theMenu.getMenuComponentCount() > 0)
		{
			theMenu.removeAll();
		}

		theDelAction.addTo(theMenu);
		theModifyAction.addTo(theMenu);
		theViewAction.addTo(theMenu);
		theMenu.addSeparator();
		theMenu.addSeparator();
		enableSchedulerAction.addTo(theMenu);
	}		
	/**
	*
	* Construct the toolbar
	*
	* @param theToolBar to construct
	*
	*
	*/
	public void setToolBarItems(JCRMToolBar theToolBar)
	{
		theToolBar.removeAll();
	
		theDelAction.addTo(theToolBar);
		theModifyAction.addTo(theToolBar);
		theViewAction.addTo(theToolBar);
		theToolBar.addSeparator();
		theHelpAction.addTo(theToolBar);
		// The toolbar is revalidated and repainted because its components were replaced while it
		// may be on screen.
		theToolBar.invalidate();
		theToolBar.validate();
		theToolBar.repaint();
	}



	/**
	*
	* Handles the list selection event
	*
	* @param theEvent The event to handle.
	*
	*
	*/
	public void valueChanged(ListSelectionEvent theEvent)
	{
		int[]       selectedRows = table.getSelectedRows();
		int         selectedCount = selectedRows.length;
		int         singleRow     = table.getSelectedRow();
		// getRow returns null when nothing is selected (row -1); row is only used in the
		// single-selection branch, where it is non-null.
		Job row = tableModel.getRow(singleRow);

		if(selectedCount == 0)
		{
			// no selections 
			theDelAction.setEnabled(false);
			theModifyAction.setEnabled(false);
			theViewAction.setEnabled(false);
			theAddAction.setEnabled(false);
		} 
		else if(selectedCount == 1)
		{

			// A job whose getState_2 is 2 may be deleted and viewed but not modified.
			if(row.getState_2() == 2)
			{
				theDelAction.setEnabled(true);
				theModifyAction.setEnabled(false);
				theViewAction.setEnabled(true);
				theAddAction.setEnabled(false);
			}
			else
			{
				if( !(row.getState_2() == 0 ||
					  row.getState_2() == 3 ))
				{
					// only 1 job in any other state - view only
					theDelAction.setEnabled(false);
					theModifyAction.setEnabled(false);
					theViewAction.setEnabled(true);
					theAddAction.setEnabled(false);
				}
				else
				{
					// only 1 job in state 0 or 3 - delete, modify and view
					theDelAction.setEnabled(true);
					theModifyAction.setEnabled(true);
					theViewAction.setEnabled(true);
					theAddAction.setEnabled(false);
				}
			}
		} 
		else
		{
            // more than 1 job - view is not supported
			theDelAction.setEnabled(true);
			theModifyAction.setEnabled(false);
			theViewAction.setEnabled(false);
			theAddAction.setEnabled(false);
		}
	}

}
