package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *
 * This class listens for mouse events, then processes them.
 *
 */
public class SchedulePanelMouseListener extends MouseAdapter
{
	SchedulePanel tablePanel;
	/**
	 *
	 * Constructor for the SchedulePanelMouseListener object.
	 *
	 * @param tablePanel the panel whose table we are listening on
	 */
	public SchedulePanelMouseListener( SchedulePanel tablePanel )
	{
		this.tablePanel = tablePanel;
	}

	/**
	 *
	 * This method is called when the mouse is clicked
	 *
	 * Display the job properties dialog when double click on a job
	 *
	 * @param e          - The mouse event object
	 */
	public void mouseClicked(MouseEvent e)
	{		
		// This gives -1 when the click is below the last row.
		int row = tablePanel.getScheduleTable().rowAtPoint(e.getPoint());

		// get the current column
		int currCol = tablePanel.getScheduleTable().getColumnModel().getColumnIndexAtX(e.getX());

		// get the model index of this column
		int modelCol = tablePanel.getScheduleTable().convertColumnIndexToModel( currCol );

		// handle the double click
		if( e.getClickCount() >= 2 )
		{
			if( row == -1 )
			{
				return;
			}
		
	
			Job theRecord = tablePanel.getTableModel().getRow(row);
	
			if(theRecord == null)
			{
				return;    
			}
	
	        // The dialog is modal (true), so setVisible blocks until it closes and dispose then
	        // frees it.
	        JobPropertyDialog jobProperties =
				new JobPropertyDialog(
					theRecord,
					tablePanel,
					true );
	        jobProperties.setVisible(true);
		  	jobProperties.dispose();
		}
	}


	/**
	*
	* This method is called when the mouse is released
	*
	* Checks for right mouse button press and displays the popup menu, if necessary
	*
	* @param e              - The mouse event object
	*
	*/
	public void mouseReleased(MouseEvent e)
	{
		int row = tablePanel.getScheduleTable().rowAtPoint(e.getPoint());

		// BUTTON3 is the right button; the popup is shown wherever the click lands, even outside
		// any row.
		if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
		{
			tablePanel.getPopupMenu().show(
				e.getComponent(),
			    e.getX(),
				e.getY());
			e.consume();
			return;        
		}

		
		// Release events from a double click are ignored so that the selection stays for
		// mouseClicked, which opens the dialog.
		if( e.getClickCount() == 2 )
		{
			return;
		}    
        
		// The selection is cleared only on a plain click in empty space below the rows.
		if(!(row == -1))
		{
			return;
		}
		
		tablePanel.getScheduleTable().clearSelection();
	}
}
