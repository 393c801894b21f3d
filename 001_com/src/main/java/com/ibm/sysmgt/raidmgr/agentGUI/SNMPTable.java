package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventIconCellRenderer;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is used when displaying the table of SNMP
 * hosts in the Management Agent GUI.
 * 
 * This class takes in a TableModel, then sets the renderer
 * for the last trap sent column.
 */


public class SNMPTable extends JCRMTable {

	public SNMPTable(SNMPTableModel rModel) {

		super(rModel);

		// set some custom renderers for the table
		TableColumnModel columnModel = getColumnModel();

		TableColumn hostnameColumn =
			columnModel.getColumn(SNMPTableModel.HOSTNAME);
		TableColumn ipAddressColumn =
			columnModel.getColumn(SNMPTableModel.IPADDRESS);
		TableColumn portColumn =
			columnModel.getColumn(SNMPTableModel.PORTNO);
		TableColumn communityColumn =
			columnModel.getColumn(SNMPTableModel.COMMUNITY);
		TableColumn lastTrapSentColumn =
			columnModel.getColumn(SNMPTableModel.LAST_TRAP_SENT);

		// Only the last-trap column gets a custom renderer; the other columns keep the default
		// renderer for their class.
		lastTrapSentColumn.setCellRenderer(new EventIconCellRenderer());

		// set the accessible name of the table
		AccessibleContext a_Acc = getAccessibleContext();
		String s_SetString = JCRMUtil.getNLSString("snmpTitleAbbrev");
		a_Acc.setAccessibleName(s_SetString);
		
		
		// bubble help
		JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
		// The header tool tips are indexed by model column, so the model's tip array must stay in
		// step with its header array.
		String [] theTT = rModel.getHeaderToolTips();
		header.setToolTipStrings(theTT);
		// A non-null tool tip text registers the header with the tooltip manager; without it the
		// per-column tips would never be asked for.
		header.setToolTipText("");		
		setTableHeader(header);
	}
	
	/**
	 * Used for bubble help.  
	 *
	 * Display the tool tip if the mouse is over a row that really 
	 * contains something, and its in the "last trap sent" column
	 *
	 * @param theEvent to display the tool tip for
	 * @return String to display.
	 */
	public String getToolTipText(MouseEvent theEvent)
	{
		Point thePoint          = theEvent.getPoint();
		int   theIndex          = columnAtPoint(thePoint);
		int   theRow            = rowAtPoint(thePoint);
		// The view index is converted to a model index so the check below still holds after the
		// user drags columns into a new order.
		int   theCol            = convertColumnIndexToModel(theIndex);
		
	    // Pointing below the last row gives -1, which falls back to the default tip.
	    if(theRow == -1)
	    {
	    	return(super.getToolTipText(theEvent));   
	    }
	    		
		if(theCol != SNMPTableModel.LAST_TRAP_SENT)
		 	return(super.getToolTipText(theEvent));
		    
		    
		SNMPTableModel theTableModel = (SNMPTableModel)getModel();
		SNMPHostIntf   theRecord     = theTableModel.getRow(theRow);
		    
		if(theRecord == null)
			return(super.getToolTipText(theEvent));    

		String theToolTip = "";   
			    
	    // A null last-event date means no trap has ever been sent, and this is checked before the
	    // sent/not-sent flag.
	    if (theRecord.getLastEventDate() == null)
		{
	        theToolTip = JCRMUtil.getNLSString("notEventNeverSent");
		}
	    else 
		{
			if (theRecord.isLastTrapSent()) 
				theToolTip = JCRMUtil.getNLSString("snmpEventSent");		
			else 
				theToolTip = JCRMUtil.getNLSString("eventEventNotSent");
		}
			    	
	    return(theToolTip); 
	}
}
