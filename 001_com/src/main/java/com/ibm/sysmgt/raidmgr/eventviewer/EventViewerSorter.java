/*
 * Sorts an event table and maps sorted rows back to RaidEvent objects. compareRowsByColumn puts
 * null cells first, ranks JLabel cells by a fixed order of event types, orders columns 1 and 2 by
 * event timestamp, and otherwise compares text. Several methods cast getModel() to EventTableModel
 * and read its eventList, and the inherited indexes array turns a sorted row into a model row.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.TableSorter;

import java.util.Date;

import javax.swing.table.TableModel;

public class EventViewerSorter extends TableSorter
{

public EventViewerSorter( TableModel model)
{
	super();
	setModel( model);
}

/**
 * Returns -1, 0 or 1; row1 and row2 are model rows and index eventList directly.
 */
public int compareRowsByColumn( int row1, int row2, int column) 
{
	Class type = model.getColumnClass( column);
	TableModel data = model;

	// Check for nulls.
Object o1 = data.getValueAt( row1, column);
Object o2 = data.getValueAt( row2, column);

		// If both values are null
		if (o1 == null && o2 == null) 
			return 0;
		else if (o1 == null) // Define null less than everything.
			return -1;
		else if (o2 == null) 
			return 1;
	
//Custom sort on the event severity
if (o1 instanceof javax.swing.JLabel && o2 instanceof javax.swing.JLabel ) {
	
	// Label cells hold nothing comparable, so the events at these rows are ranked by type: type 4
	// gets 0 and type 1 gets 3, so 4 sorts before 1, and any unlisted type takes rank 5, after all
	// listed ones.
	RaidEvent event1 = (RaidEvent) ((EventTableModel)getModel()).eventList.elementAt(row1);
	RaidEvent event2 =  (RaidEvent) ((EventTableModel)getModel()).eventList.elementAt(row2);
	int type1 = event1.getEventType();
	int type2 = event2.getEventType();
	
	int val1 = 0;
	int val2 = 0;
	
	// mapped sort order for each event type
	switch( type1 )
	{
	case 1:
		val1=  3;
	break;
	case 2:
	    val1 = 1;
    break;
	case 4:
	    val1 = 0;
	break;
	case 8:
	    val1 = 2;
	break;
	case 9:
	    val1 =4;
	break;
	default:
	    val1 = 5;
	break;
	}
	
	switch( type2 )
	{
	case 1:
		val2=  3;
	break;
	case 2:
	    val2 = 1;
    break;
	case 4:
	    val2 = 0;
	break;
	case 8:
	    val2 = 2;
	break;
	case 9:
	    val2 =4;
	break;
	default:
	    val2=5;
	break;
	
	}
	if (val1 < val2)
	    return -1;
	else if (val1 > val2)
	    return 1;
	else
	    return 0;
	
	}

   else if (column == 1 || column == 2) {
	
	int retVal =  0;
		
	// Both columns compare the full timestamp in milliseconds, so sorting by either gives the same
	// order.
	RaidEvent event1 = (RaidEvent) ((EventTableModel)getModel()).eventList.elementAt(row1);
	RaidEvent event2 =  (RaidEvent) ((EventTableModel)getModel()).eventList.elementAt(row2);
	
	Date date1 = event1.getEventDate();
	Date date2 = event2.getEventDate();
	
	
	long elapsedTime1 =date1.getTime();
	long elapsedTime2= date2.getTime();

	if (elapsedTime1 < elapsedTime2) retVal =-1;
	else if (elapsedTime1 > elapsedTime2) retVal =1;
	return retVal;
	}
					
	else if ( type == String.class) {
		String s1 = (String) data.getValueAt( row1, column);
		String s2 = (String) data.getValueAt( row2, column);
		int result = s1.compareTo( s2);
		if (result < 0) 
			return -1;
		else if (result > 0) 
			return 1;
		else 
			return 0;
	}

	// Other column types compare by their toString text, so numbers sort as text, e.g. 10 before
	// 9.
	Object v1 = data.getValueAt( row1, column);
	String s1 = v1.toString();
	Object v2 = data.getValueAt( row2, column);
	String s2 = v2.toString();
	int result = s1.compareTo( s2);
			
	if (result < 0) 
		return -1;
	else if (result > 0) 
		return 1;
	else 
		return 0;

}

/**
 * Returns null when rowIndex is not below the model's row count.
 */
public RaidEvent getSortedEventAt(int rowIndex){
	if (rowIndex < model.getRowCount()) { 
	int eventIndex = indexes[rowIndex];
	EventTableModel eventTableModel = (EventTableModel) getModel();
	
	return ((RaidEvent) eventTableModel.eventList.elementAt(eventIndex));}
	else
	return null;
}

public int getSortedRow(int row) {
	return indexes[row];
}

public int getNextSortedRow(int row) {
	return indexes[row+1];
}

public int getPrevSortedRow(int row) {
	return indexes[row-1];
}

public int getSortedEventSize() {
	return ((EventTableModel)getModel()).getEvents().size();
}


public RaidEvent[] getEventList() {
    return ((EventTableModel)getModel()).getEventList(); 
    }
    
}
