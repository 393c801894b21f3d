/*
 * Table model that takes a snapshot of all threads in the JVM, found from the root thread group,
 * and shows name, group, priority, alive and interrupted per row. The constructor loads the
 * snapshot once; refresh replaces it and notifies listeners.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class ThreadDebuggerTableModel extends AbstractTableModel {
	Vector threads;
	/**
	 * headers and columnClasses are matched by column index, so both arrays must keep the same
	 * length and order.
	 */
	String[] headers = {JCRMUtil.getNLSString("debugThreadsThread"), JCRMUtil.getNLSString("debugThreadsThreadGroup"), JCRMUtil.getNLSString("debugThreadsPriority"), JCRMUtil.getNLSString("debugThreadsAlive"), JCRMUtil.getNLSString("debugThreadsInterrupted")};
	String yes = JCRMUtil.getNLSString("yes");
	String no = JCRMUtil.getNLSString("no");
	Class columnClasses[] = {String.class, String.class, Integer.class, String.class, String.class};

	ThreadDebuggerTableModel() {
		threads = new Vector();
		refresh();
	}
	
	public void refresh() {
		threads.removeAllElements();
		// walk up to the root thread group
		ThreadGroup group = Thread.currentThread().getThreadGroup();
		while (group.getParent() != null) {
			group = group.getParent();
		}
		// activeCount is only an estimate, so twice that size leaves room for threads started
		// before enumerate runs.
		Thread threadsArray[] = new Thread[2 * group.activeCount()];
		group.enumerate(threadsArray, true);
		
		int i = 0;
		// Enumerate fills from index 0, so copying stops at the first empty slot.
		while ((i < threadsArray.length) && (threadsArray[i] != null)) {
			threads.addElement(threadsArray[i]);
			i++;
		}
		fireTableDataChanged();
	}
	
	public Vector getThreads() {
		// A shallow copy: the Vector is new, but the Thread objects are shared.
		return (Vector)threads.clone();
	}
	
	public int getRowCount() { return threads == null ? 0 : threads.size(); }
	public int getColumnCount() { return headers.length; }
	public String getColumnName(int column) { return headers[column];	}
	public Class getColumnClass(int column) { 
		return columnClasses[column];
	}

	public boolean isCellEditable(int row, int column) {
		// Only non-String columns are editable, which here is the Integer priority column alone.
		return !getColumnClass(column).equals(String.class);
	}
	
	public Object getValueAt(int row, int col) {
		Thread	thread = (Thread)threads.elementAt(row);					
		if(thread  == null)
			return "null";

		String threadName = thread.getName();
		ThreadGroup threadGroup = thread.getThreadGroup();
		String   threadGroupName = threadGroup == null ? "" : threadGroup.getName();
		
		switch(col)
		{
			case 0: {
				return threadName;
			}
			case 1: {
				return threadGroupName;
			}
			case 2: {
				return new Integer(thread.getPriority());
			}
			case 3: {
				return thread.isAlive() ? yes : no;
			}
			case 4: {
				return thread.isInterrupted() ? yes : no;
			}
		}
		// Columns outside 0–4 give null.
		return null;
	}
}
