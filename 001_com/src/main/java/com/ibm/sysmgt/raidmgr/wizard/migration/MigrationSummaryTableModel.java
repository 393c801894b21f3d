/*
 * Turns a migrated array's display data into a read-only table: each row is a String array held in
 * a Vector, column names come from a separate array, and every column is reported as String. The
 * data is read once, in the constructor.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MigrationSummaryTableModel
	extends AbstractTableModel
{
	public MigrationSummaryTableModel(MigratedBasicArray migratedBasicArray)
	{
		//
		// Save constructor parameters
		//
		this.migratedBasicArray = migratedBasicArray;

		//
		// Create the result set and result names
		//
		dataSet = this.migratedBasicArray.getDisplayDataSet();
		dataSetNames = this.migratedBasicArray.getDisplayDataSetNames();

		fireTableStructureChanged();
	}

	public int getRowCount()
	{
		// A null data set gives an empty table instead of an error.
		return ((dataSet == null) ? 0 : dataSet.size());
	}

	public int getColumnCount()
	{
		return ((dataSetNames == null) ? 0 : dataSetNames.length);
	}

	public String getColumnName(int index)
	{
		return (dataSetNames[index]);
	}

	public Class getColumnClass(int column)
	{
		return (String.class);
	}

	public Object getValueAt(int row, int column)
	{
		// Rows out of range or shorter than the header count give null, so with 3 column names and
		// a 2-string row, column 2 shows blank.
		if (dataSet == null || row >= dataSet.size())
		{
			return (null);
		}
		else
		{
			String dataVector[] = (String []) dataSet.elementAt(row);
			if (column >= dataVector.length)
			{
				return (null);
			}
			else
			{
				return (dataVector[column]);
			}
		}
	}

	//
	// Private instance variables
	//
	private Vector dataSet;
	private String dataSetNames[];
	private MigratedBasicArray migratedBasicArray;
}
