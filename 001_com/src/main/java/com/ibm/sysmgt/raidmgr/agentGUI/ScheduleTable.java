package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is used when displaying the Scheduler Table.
 */


public class ScheduleTable extends JCRMTable {

	public ScheduleTable(ScheduleTableModel rModel) {

		super(rModel);

		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(JLabel.CENTER);
		
		// size and set some custom renderers for the table
		TableColumnModel columnModel = getColumnModel();

		// These column positions are hardcoded and must match the order of ScheduleTableModel's
		// columns.
		TableColumn statusColumn =
			columnModel.getColumn(0);
		TableColumn nameColumn =
			columnModel.getColumn(1);
		TableColumn typeColumn =
			columnModel.getColumn(2);
		TableColumn statusTextColumn =
			columnModel.getColumn(3);
		TableColumn lastRunColumn =
			columnModel.getColumn(4);

		statusColumn.setMaxWidth(25);		
		statusColumn.setPreferredWidth(18);
		
		// center renderer
		nameColumn.setMaxWidth(50);
		nameColumn.setPreferredWidth(25);
		nameColumn.setCellRenderer(centerRenderer);		

		// center renderer
		typeColumn.setMaxWidth(300);
		typeColumn.setPreferredWidth(200);
		typeColumn.setCellRenderer(centerRenderer);		
		
		// center renderer
		statusTextColumn.setMaxWidth(75);
		statusTextColumn.setPreferredWidth(75);
		statusTextColumn.setCellRenderer(centerRenderer);	
		
		lastRunColumn.setMaxWidth(75);
		lastRunColumn.setPreferredWidth(75);
		lastRunColumn.setCellRenderer(centerRenderer);		
		
		// Column 5 is only centered; its width is left to the auto-resize mode set below.
		columnModel.getColumn(5).setCellRenderer(centerRenderer);	

		// set the accessible name of the schedule table
		AccessibleContext a_Acc = getAccessibleContext();

		String s_SetString = JCRMUtil.getNLSString("scheduleTitleAbbrev");
		a_Acc.setAccessibleName(s_SetString);
		
		
		// bubble help
		JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
		
		String [] theTT = rModel.getHeaderToolTips();
		header.setToolTipStrings(theTT);
		// A non-null text registers the header with the tooltip manager so the per-column tips
		// show.
		header.setToolTipText("");		
		setTableHeader(header);
		sizeColumnsToFit(-1);
        // Resizing the last column absorbs width changes, so the fixed widths above are kept.
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	}
	
		
	/**
	 * Used for bubble help.  
	 *
	 * Display the tool tip if the mouse is over a row that really 
	 * contains something, and its in the error severity column
	 *
	 * @param theEvent to display the tool tip for
	 * @return String to display.
	 */
	public String getToolTipText(MouseEvent theEvent)
	{
		Point thePoint          = theEvent.getPoint();
		int   theIndex          = columnAtPoint(thePoint);
		int   theRow            = rowAtPoint(thePoint);
		int   theCol            = convertColumnIndexToModel(theIndex);
		
	    if(theRow == -1)
	    {
	    	return(super.getToolTipText(theEvent));   
	    }
	    		
		// Column 0, the status column, is the only one with a per-row tip.
		if(theCol != 0)
		 	return(super.getToolTipText(theEvent));
		    
		    
		ScheduleTableModel theTableModel = (ScheduleTableModel)getModel();
		Job theRecord = theTableModel.getRow(theRow);
		    
		if(theRecord == null)
			return(super.getToolTipText(theEvent));    

		String theToolTip = JCRMUtil.getNLSString("scheduleTableHeaderNormalTT");   
		
	    // Severity 1 gives the warning tip and 2 gives the fatal tip; any other value keeps the
	    // normal tip.
	    if(theRecord.getErrorSeverity() == 1)
	    	theToolTip = JCRMUtil.getNLSString("scheduleTableHeaderWarningTT");   
	    	
		else 
			if(theRecord.getErrorSeverity() == 2)
	    		theToolTip = JCRMUtil.getNLSString("scheduleTableHeaderFatalTT");
			    	
	    return(theToolTip); 
	}
}
