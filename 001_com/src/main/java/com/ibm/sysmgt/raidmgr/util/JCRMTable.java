package com.ibm.sysmgt.raidmgr.util;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

public class JCRMTable extends JTable {
	public JCRMTable(TableModel tableModel) {
    	super(tableModel);
		// -1 leaves the column resize mode unspecified; colors are taken from the current look and
		// feel's system color keys.
		sizeColumnsToFit(-1);
		setBackground(UIManager.getColor("window"));
		setForeground(UIManager.getColor("windowText"));
		setSelectionBackground(UIManager.getColor("textHighlight"));
		setSelectionForeground(UIManager.getColor("textHighlightText"));
	}
	
	public String getToolTipText(MouseEvent e) {
		String tip = null;
    	Point p = e.getPoint();
		// A point outside any cell gives -1 indexes, and a null cell value has no text, so
		// neither case gives a tooltip.
		int colIndex = columnAtPoint(p);
		int rowIndex = rowAtPoint(p);
		int realColumnIndex = convertColumnIndexToModel(colIndex);		
		if (colIndex < 0 || rowIndex < 0) return null;
		Object obj = (Object) null;
    	obj = getModel().getValueAt(rowIndex, realColumnIndex);
		if (obj != null) tip = obj.toString();
		return tip;
	}

}
