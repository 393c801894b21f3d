package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*  EventTable.java is a class that enables us to modify the
 *  default JTable as needed.  Currently, we are attempting to
 *  give the Severity Column (0) a nice little icon.
 */
public class EventTable extends JTable implements Constants
{


    public EventTable(AbstractTableModel model)
    {
        super(model);

        // set the column properties (width, resizing, etc)

        TableColumnModel tcm = getColumnModel();
        // The model must have at least five columns or getColumn throws.
        TableColumn col0 = tcm.getColumn(0);
        TableColumn col3 = tcm.getColumn(3);
        TableColumn col1 = tcm.getColumn(1);
        TableColumn col2 = tcm.getColumn(2);
        TableColumn col4 = tcm.getColumn(4);

        // Sizing runs before widths are set, so the preferred and maximum widths below override
        // it.
        sizeColumnsToFit(-1);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        col0.setMaxWidth(25);
        col0.setPreferredWidth(18);
        col1.setMaxWidth(150);
        col1.setPreferredWidth(100);
        col2.setMaxWidth(150);
        col2.setPreferredWidth(110);
        col3.setPreferredWidth(140);
        col3.setMaxWidth(170);

        // Column 0 values are JLabels from the model, which this renderer displays.
        col0.setCellRenderer(new EventIconCellRenderer());

        setShowGrid(false);
        setRowSelectionAllowed(true);
        
        // Sets the correct row selection and background color so that
        // when you select a row the numbers stay in focus (Serverside)
        // and in a readable format (Browserside)
        setBackground(UIManager.getColor("window")); 
        setForeground(UIManager.getColor("windowText"));        
        setSelectionBackground(UIManager.getColor("textHighlight"));
        setSelectionForeground(UIManager.getColor("textHighlightText"));
        
    }


    /**
     *  this method allows the tool tip text to be specific
     *  per cell object.  we use it to set the text for the
     *  icons in column 0 to be "Information", "Warning", or "Error"
     *  depending on the state of that cell's value.
     */
    public String getToolTipText (MouseEvent e) {
        String tip = null;
        Point p = e.getPoint();
        int columnIndex = columnAtPoint(p);
        int rowIndex = rowAtPoint(p);
        // The view column is mapped to the model so the icon tip follows column 0 even if columns
        // are reordered.
        int realColumnIndex = convertColumnIndexToModel(columnIndex);

        RaidEvent theEvent = null;
        
        if (rowIndex == -1) {
            // not on a table entry (empty space)
            return super.getToolTipText(e);
        } else {
            // The model is assumed to be an EventViewerSorter; any other model causes a
            // ClassCastException here.
            if (rowIndex >= ((EventViewerSorter) getModel()).getSortedEventSize()){
                theEvent = null;
            } else {
                // The row may vanish while the table refreshes, so any failure just leaves no
                // event and gives an empty tip.
                try {
                    theEvent = ((EventViewerSorter) getModel()).getSortedEventAt(rowIndex);
                } catch (Exception ie) {
                    // potential errors here are not handled; just fall thru
                    // with no event.
                    theEvent = null;
                } // end catch
            } // end try
        } // end else

        if (theEvent == null) {
            return "";
        }

        switch (realColumnIndex) {
            case 0:
                // check the event type and return a tool tip
                // that is reflective of that.
                switch (theEvent.getEventType()) {
                    // Event types 1 and 8 share the info tip; the same mapping picks the icon in
                    // EventTableModel.getValueAt.
                    case 1 :
                    case 8 :
                        tip = JCRMUtil.makeNLSString("eventViewerInfo", null);
                        break;
                    case 2 :
                        tip = JCRMUtil.makeNLSString("eventViewerWarning", null);
                        break;
                    case 4 :
                        tip = JCRMUtil.makeNLSString("eventViewerError", null);
                        break;
                    default                 :
                        tip = "";
                } // end switch (theEvent)
                break;
            
            default : 
                tip = super.getToolTipText(e);
                break;    

        } // end switch (realColumnIndex)

        return tip;
    } // end getToolTipText

    
    public void tableChanged(TableModelEvent e) {
        // If this is a sorted model, tell it to check to see if it needs re-sorting.
        ((EventViewerSorter)getModel()).checkModel();
        super.tableChanged(e);
    }
}
