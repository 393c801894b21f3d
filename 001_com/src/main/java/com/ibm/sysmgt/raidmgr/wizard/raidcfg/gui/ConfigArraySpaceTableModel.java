/*
 * Supplies a read-only three-by-three Swing table of total, used and free array space for the
 * logical drives tab, computing each amount from the tab on every getValueAt call instead of
 * storing cell values. When a drive definition changes, driveDefinitionChanged posts a whole-table
 * change event onto the Swing event thread so attached views redraw with fresh numbers. Column
 * types are resolved by reflection and cached in static fields shared by all instances.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.gui;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/********************************************************************************
**   Module Name:   ConfigArraySpaceTableModel.java
**
**   Description:   This class is the table model for the table on the config
**		    logical drives tab that displays the array space depending on the
**		    'units' selection.
********************************************************************************/

public class ConfigArraySpaceTableModel extends DefaultTableModel implements ConfigDriveDefinitionListener     {

/********************************************************************************
** Constants
********************************************************************************/
		public static final int SPACETYPE = 0;
		/**
		 * These are the column indexes for the label, the amount and the units, and both
		 * getValueAt and getColumnClass switch on them.
		 */
		public static final int AMOUNT = 1;
		public static final int UNITS = 2;
		
/********************************************************************************
** Member Variables
********************************************************************************/
		private String[] spaceColumnStrings = { JCRMUtil.getNLSString("logPanelPieTotal"),
											    JCRMUtil.getNLSString("logPanelPieUsed"),
												JCRMUtil.getNLSString("logPanelPieFree")};
        private ConfigLogicalDrivesTab tab;
	
/********************************************************************************
** Constructor
********************************************************************************/
        public ConfigArraySpaceTableModel(ConfigLogicalDrivesTab tab)   {
		
		    // This fixes the row and column counts at three; getValueAt here never reads the
		    // inherited cell storage, because it computes every value.
		    super(3,3);

			this.tab = tab;
		}

        /**
         * It only delegates, and it is the call that updateTable's runnable makes on the event
         * thread.
         */
        public void fireTableChanged(TableModelEvent e) {
	        super.fireTableChanged(e);
	    }

/********************************************************************************
** Method to determine the class of each column
********************************************************************************/
		static Class integerClass;
		/**
		 * Both cached classes are filled lazily by getColumnClass on first use and are shared by
		 * all instances.
		 */
		static Class stringClass;
			
		public Class getColumnClass(int column)    {
		
			if(column == AMOUNT)	{
				if(integerClass == null)	{
					integerClass = findClass("java.lang.Integer");
				}
				return integerClass;
			}
			
			else	{
				if(stringClass == null)	{
					stringClass = findClass("java.lang.String");
				}
				return stringClass;
			}
		}
		
/********************************************************************************
** Method to get the value of a cell
********************************************************************************/
        public Object getValueAt(int row, int col)  {

	        switch(col)   {
		        // Rows 0, 1 and 2 map to total, used and free in both the label column and the
		        // amount column.
		        case SPACETYPE : return spaceColumnStrings[row];
		        case AMOUNT    :
				    switch (row)   {
		                case 0:  return JCRMUtil.getDisplayUnitValuePercision(tab.getTotalArraySpace());
		                case 1:  return JCRMUtil.getDisplayUnitValuePercision(tab.getTotalUsedSpace());
		                case 2:  return JCRMUtil.getDisplayUnitValuePercision(tab.getFreeSpace());
                        default: return new Integer(0);
			        }
		        // Every row shows the same units text, built from the current display units.
		        case UNITS   :  return JCRMUtil.makeNLSString("logPanelUnits", new Object[] {JCRMUtil.getDisplayUnits()});
			    default  :  return "";
			}
	    }

/********************************************************************************
** Method to determine if a cell is editable
********************************************************************************/
        public boolean isCellEditable(int row, int col)  {
            // No cell can be edited, so the editing path never reaches setValueAt.
            return false;
	    }

/********************************************************************************
** Cells are read-only, so changing a value does nothing
********************************************************************************/
    public void setValueAt(Object value, int row, int col) { }
	
	/**
	 * The index is ignored, because a TableModelEvent built from the model alone marks all rows as
	 * changed, so every amount is read again.
	 */
	public void driveDefinitionChanged(int index)    {
		TableModelEvent evt = new TableModelEvent(this);
		updateTable(evt);
	}
	
	public void updateTable(final TableModelEvent evt)   {
	    // invokeLater moves the fire onto the event dispatch thread, so a caller of
	    // driveDefinitionChanged on another thread still notifies listeners on the Swing thread.
	    SwingUtilities.invokeLater(new Runnable()  
		{
			public void run()   
			{
				fireTableChanged(evt);
				}	
			});
	}
	
/********************************************************************************
** Method to find a class
********************************************************************************/
        static Class findClass(String className)   {

			Class theClass = null;

	        try   {
    		    theClass =  Class.forName(className);
	        }
	        catch(ClassNotFoundException e)  {
	            // A missing core class is turned into an unchecked NoClassDefFoundError, so
	            // getColumnClass needs to declare no checked exception.
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	
	        return theClass;
	    }
	
}
